/*
 * Starts the app through the launch intent that the package manager resolves from the manifest, so
 * the test follows whichever activity is declared as the launcher. It checks that this is the
 * sign-in screen, running under MainApplication. It then walks the window's views to print their
 * visible texts, and draws the decor view with native graphics into a PNG under target/.
 */
package com.altarel.xpresso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altarel.xpresso.activity.LogInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app as a device's launcher would, prints its first screen and draws it to a file. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest extends AppTest {
    @Test
    public void launcherOpensTheSignInForm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Loads the launcher activity by its class name, so no screen is named in advance;
        // asSubclass throws if the class is not an Activity.
        Class<? extends Activity> first = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(first, launch).setup().get();
        assertEquals(MainApplication.class, app.getClass());
        assertEquals(LogInActivity.class, activity.getClass());

        StringBuilder texts = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("First screen:\n" + texts);
        // The texts are printed before this check, so a failure still leaves the screen's contents
        // in the output.
        assertTrue(texts.toString().contains("Sign in"));

        View root = activity.getWindow().getDecorView();
        // setup() has laid the window out, so the decor view has a non-zero size here, which
        // createBitmap needs.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/first-screen.png");
    }

    /**
     * Depth-first walk. A visible TextView adds its text, or its hint in brackets when the text is
     * empty; a hidden TextView adds nothing; a group's children are visited even when the group is
     * hidden.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            TextView text = (TextView) view;
            texts.append(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]").append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
