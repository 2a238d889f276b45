package com.altarel.xpresso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.Button;

import com.altarel.xpresso.activity.LogInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTest {
    @Test
    public void launcherOpensTheSignInForm() {
        LogInActivity activity = Robolectric.buildActivity(LogInActivity.class).setup().get();
        assertEquals(MainApplication.class, RuntimeEnvironment.getApplication().getClass());
        assertNotNull(activity.findViewById(R.id.ed_mobile));
        assertEquals("Sign in", ((Button) activity.findViewById(R.id.sign_in)).getText().toString());
    }
}
