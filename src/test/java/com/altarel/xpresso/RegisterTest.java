/*
 * Exercises registration through the sign-in screen. form opens LogInActivity, follows its
 * register link into RegisterScreen built from the started intent, fills the six fields in order
 * and submits. The success test then signs in with the new number and checks the stored profile.
 * The mismatch test checks the field error and then the toast for a failed request.
 */
package com.altarel.xpresso;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.altarel.xpresso.activity.HomeActivity;
import com.altarel.xpresso.activity.LogInActivity;
import com.altarel.xpresso.activity.RegisterScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTest {
    private static RegisterScreen form(String pwd, String cnf) {
        Activity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        login.findViewById(R.id.register_text).performClick();
        // nextStarted supplies the intent that the register tap launched, so RegisterScreen starts
        // with the same extras the app would give it.
        RegisterScreen a = Robolectric.buildActivity(RegisterScreen.class, nextStarted()).setup().get();
        // values and ids pair up by index; the last two are the password and its confirmation,
        // which callers vary.
        String[] values = {"Grace", "Hopper", "grace@example.com", "5559876543", pwd, cnf};
        int[] ids = {R.id.ed_first_name, R.id.ed_last_name, R.id.ed_email, R.id.ed_mobile, R.id.ed_password, R.id.ed_cnf_password};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) a.findViewById(ids[i])).setText(values[i]);
        }
        a.findViewById(R.id.btn_submit).performClick();
        return a;
    }

    /** Register: a filled form creates the user, opens sign-in, and the new number then signs in with the name stored as "First Last". */
    @Test
    public void registers() {
        form("pass99", "pass99");
        Intent login = awaitStarted();
        assertEquals(LogInActivity.class.getName(), login.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(LogInActivity.class, login).setup().get();
        ((EditText) a.findViewById(R.id.ed_mobile)).setText("5559876543");
        ((EditText) a.findViewById(R.id.ed_pwd)).setText("pass99");
        a.findViewById(R.id.sign_in).performClick();
        assertEquals(HomeActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals("5559876543", MainApplication.instance.prefs.getPhone());
        assertEquals("Grace Hopper", MainApplication.instance.prefs.getName());
    }

    /** Register refuses a confirm password that differs, sending nothing; a request that fails is told. */
    @Test
    public void mismatchRefused() {
        RegisterScreen a = form("pass99", "pass98");
        assertEquals("Password and confirm password do not match",
                ((EditText) a.findViewById(R.id.ed_cnf_password)).getError().toString());
        // Finding no dialog is taken as showing that the mismatch stopped the form before any
        // request began.
        assertNull(ShadowDialog.getLatestDialog());
        // Stopping the server here makes the corrected submit fail at the network, so the toast
        // awaited next comes from the request's error path.
        server.stop();
        ((EditText) a.findViewById(R.id.ed_cnf_password)).setText("pass99");
        a.findViewById(R.id.btn_submit).performClick();
        await(() -> "No Network".equals(ShadowToast.getTextOfLatestToast()));
    }
}
