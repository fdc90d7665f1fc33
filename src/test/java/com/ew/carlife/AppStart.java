/*
 * A Robolectric test that starts the launcher activity, lets the splash run, and follows each
 * activity it starts, recording every screen. show() walks the decor view for visible, non-empty
 * texts, prints them, and draws the view into a PNG with a running number. The loop advances the
 * main looper in 600 ms steps, so delayed posts come due, and then takes the next started
 * activity. It makes no assertions: it passes unless a step throws.
 */
package com.ew.carlife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ew.carlife.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as the launcher does, with Robolectric as the host: prints each screen that opens
 * with its visible texts and saves a picture of it under target/screens/. Run it with
 * mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private int mShot = 0;

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs the activity through create, start, resume and visible, so its views are
        // laid out before they are drawn.
        Activity screen = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        show(screen);
        // The splash steps every 600 ms; each step either shows its next image or opens the next screen.
        for (int i = 0; i < 3; i++) {
            // Runs every main-thread task due within the next 600 ms, which brings the splash's
            // delayed step due.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            // Reads the started intents of this activity one at a time. When nothing was started,
            // the same screen is shown again.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                // The class is loaded from the intent's component name. It must be an Activity
                // subclass, or asSubclass throws.
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                screen = Robolectric.buildActivity(cls, next).setup().get();
            }
            show(screen);
        }
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        collectTexts(root, texts);
        String name = activity.getClass().getSimpleName();
        System.out.println("Screen: " + name + "  texts: " + texts);
        // A zero-sized view would make createBitmap throw, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The counter prefixes the file names with the order they were shot in, so the same screen
        // shown twice gets two files.
        File file = new File("target/screens/" + (++mShot) + "-" + name + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("  saved " + file.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not visible is skipped along with all its children, so hidden texts are
        // never listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
