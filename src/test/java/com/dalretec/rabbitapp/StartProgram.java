/*
 * Launches the splash StartActivity under Robolectric and waits until it finishes. It then builds
 * whichever activity the splash started, letting it run for 500 ms. Next it gathers the texts of
 * its visible views, draws its window into a PNG and prints the class name, texts and file path.
 * Native graphics mode is set so that drawing the window produces real pixels in the image.
 */
package com.dalretec.rabbitapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalretec.rabbitapp.module.StartActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, not a test: `mvn -B test -Dtest=StartProgram` launches StartActivity under
 * RabbitApplication against the backend stand-in, follows where it routes, and reports the screen
 * it lands on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void start() throws Exception {
        final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Polled through AppRule.idleUntil; it answers true once StartActivity is finishing.
        AppRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return start.isFinishing();
            }
        });
        Intent next = shadowOf(start).getNextStartedActivity();
        // The started class is loaded by name; asSubclass throws ClassCastException if it is not
        // an Activity.
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity landed = Robolectric.buildActivity(type, next).setup().get();
        AppRule.idleFor(500);
        StringBuilder texts = new StringBuilder();
        collectTexts(landed.getWindow().getDecorView(), texts);
        View root = landed.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so a window that laid out as 0 by 0 gives a
        // 1 by 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The folder comes from the program.screenshot.dir property and defaults to target,
        // relative to the working directory.
        File png = new File(System.getProperty("program.screenshot.dir", "target"), "start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Landed on: " + type.getName());
        System.out.println("Visible texts: " + texts);
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first and appends each non-empty TextView text in brackets, for
     * example "[OK] [Cancel] ". An INVISIBLE or GONE view is skipped together with its whole
     * subtree; buttons count, being TextViews.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
