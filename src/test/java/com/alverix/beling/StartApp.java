/*
 * The loop in start carries one intent from screen to screen. Each pass launches the intent, waits
 * for that screen to start another, records the screen, then takes the started intent as the next.
 * collectTexts walks the view tree to fill the text list. The walk stops after ten screens, when
 * nothing was started, or when the next target is outside the com.alverix. packages.
 */
package com.alverix.beling;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: `mvn -q test -Dtest=StartApp`. Starts the stand-in server, launches the launcher
 * activity as Android would, follows each activity it starts, prints each screen's texts and
 * writes a PNG of it to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server at " + server.host());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        // n numbers both the printed screen and its PNG; for example, pass 2 on LoginActivity2
        // writes 2-LoginActivity2.png.
        for (int n = 1; intent != null && n <= 10; n++) {
            Activity activity = launch(intent);
            long end = System.currentTimeMillis() + 3000;
            // Checks every 50 ms for up to three seconds, so a screen that starts its successor
            // later is still caught. A screen that starts nothing is recorded after the timeout.
            while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
                idle();
                Thread.sleep(50);
            }
            View root = activity.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) collectTexts(dialog.getWindow().getDecorView(), texts);
            String name = activity.getClass().getSimpleName();
            System.out.println("== screen " + n + ": " + name + " ==");
            texts.forEach(t -> System.out.println("  " + t));
            // Each side is at least 1 because createBitmap rejects a zero width or height, which a
            // root that was never laid out would give.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(dir, n + "-" + name + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  -> " + png);
            // getNextStartedActivity consumes the intent, unlike the peek in the wait loop, so the
            // next pass does not meet it again.
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().startsWith("com.alverix."))) {
                break;
            }
        }
    }

    /**
     * Depth-first in child order; a view that is not VISIBLE is skipped with its whole subtree. An
     * empty TextView falls back to its hint.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
