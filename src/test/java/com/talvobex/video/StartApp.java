/*
 * Starts MainActivity, shows the first screen, clicks login and waits the same way loginToHome
 * does, then shows the home screen. NATIVE graphics mode makes root.draw render real pixels into
 * the bitmap, which legacy mode does not. show and printTexts keep no state between calls.
 */
package com.talvobex.video;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvobex.video.controller.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): the app's first screen against the API stand-in, then the home page
 * after a login; prints each screen's texts and saves it as a PNG under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = startMain();
        show(activity, "login");
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(() -> activity.findViewById(R.id.coal_text) != null
                && !((TextView) activity.findViewById(R.id.coal_text)).getText().toString().isEmpty());
        show(activity, "home");
    }

    private static void show(MainActivity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " screen ==");
        printTexts(root);
        // The bitmap takes the laid-out decor view's size, and createBitmap throws if either side
        // is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and a file from an earlier run is
        // overwritten.
        File file = new File("target", "start-" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden or gone view ends the walk for its whole subtree, so texts inside it are never
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Children are visited in index order, so texts print roughly in the order the views were
        // added.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
