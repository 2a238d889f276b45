/*
 * Drives LogInActivity: form builds the screen, fills the number and password and taps sign in.
 * The tests then read what it started, stored or showed. They cover a good sign-in, refusals with
 * and without a request, and the skip to Home when an id is already stored.
 */
package com.altarel.xpresso;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.EditText;

import com.altarel.xpresso.activity.HomeActivity;
import com.altarel.xpresso.activity.LogInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTest {
    private static LogInActivity form(String phone, String pwd) {
        LogInActivity a = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.ed_mobile)).setText(phone);
        ((EditText) a.findViewById(R.id.ed_pwd)).setText(pwd);
        a.findViewById(R.id.sign_in).performClick();
        return a;
    }

    /** Sign in: Ada's number and password open Home and store her profile. */
    @Test
    public void signsIn() {
        LogInActivity a = form("5551234567", "secret1");
        assertEquals(HomeActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals(ADA, MainApplication.instance.prefs.getUniqueId());
        assertTrue(a.isFinishing());
    }

    /** Sign in refuses: empty/malformed number gets a field error and sends nothing; wrong password, tapped twice, toasts the server's message and leaves no spinner. */
    @Test
    public void refuses() {
        // An empty number and a non-numeric one must both hit the same field error before any
        // request is made.
        for (String bad : new String[] {"", "abc"}) {
            LogInActivity a = form(bad, "secret1");
            assertEquals("Please Enter Valid Mobile Number", ((EditText) a.findViewById(R.id.ed_mobile)).getError().toString());
        }
        assertNull(ShadowDialog.getLatestDialog());
        // The second tap can land while the first request is still running. The await below needs
        // two toasts and no dialog still showing, which proves both requests finished and none
        // left its spinner up.
        form("5551234567", "wrong").findViewById(R.id.sign_in).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        await(() -> ShadowToast.shownToastCount() == 2 && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        // After a refusal the stored id reads back as the empty string.
        assertEquals("", MainApplication.instance.prefs.getUniqueId());
    }

    /** Sign in: a stored id goes straight to Home. */
    @Test
    public void storedIdSkips() {
        signInAsAda();
        LogInActivity a = Robolectric.buildActivity(LogInActivity.class).setup().get();
        // No tap is needed: building the activity while an id is stored already starts Home and
        // finishes the sign-in screen.
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
