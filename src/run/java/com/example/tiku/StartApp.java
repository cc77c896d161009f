/*
 * Runs the app's launch under Robolectric with native graphics so that drawing produces real
 * pixels. The flow is to start the question server, set up AnswerActivity, and poll the main
 * looper until a visible option list has rows. It then captures the screen, clicks the first row,
 * drains the looper and captures again. Capturing means drawing the decor view to a PNG and
 * printing the visible texts. The server is stopped in a finally block, so a throw during set-up
 * or capture still shuts it down.
 */
package com.example.tiku;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tiku.ui.AnswerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import questionserver.QuestionServer;

/**
 * The app's start under Robolectric: the question server stand-in, then the launcher activity;
 * prints what the screen shows and saves it to target/answer-screen.png, then taps option A and
 * does the same (target/answer-screen-answered.png). Run it with mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        QuestionServer.start();
        try {
            AnswerActivity activity = Robolectric.buildActivity(AnswerActivity.class).setup().get();
            View screen = activity.getWindow().getDecorView();
            // Polls at most 100 times, 50 ms apart, with the looper drained between tries. That is
            // about five seconds. optionList runs again on each try because the list may not be
            // attached or visible yet. The loop simply ends if the condition never holds.
            waitUntil(100, () -> optionList(screen) != null && optionList(screen).getChildCount() > 0);
            // a second for the question's images
            waitUntil(20, () -> false);
            show(screen, "answer-screen");
            // Child 0 is the topmost row the list has laid out.
            optionList(screen).getChildAt(0).performClick();
            // Runs the work the click posted before the second capture reads the screen.
            ShadowLooper.idleMainLooper();
            show(screen, "answer-screen-answered");
        } finally {
            QuestionServer.stop();
        }
    }

    /** The option list of the page on screen. */
    private static RecyclerView optionList(View view) {
        // A RecyclerView counts only if some part of it is on screen, so lists that are hidden or
        // outside the visible area are skipped. The search is depth-first and returns the first
        // match in child order.
        if (view instanceof RecyclerView && view.getGlobalVisibleRect(new Rect())) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = optionList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        // null means no visible list yet, which the wait in start treats as not ready.
        return null;
    }

    /**
     * The condition is checked before each sleep, so an already-true condition costs no wait. Each
     * failing try sleeps on the test thread and then runs what is queued on the main looper, where
     * background results arrive.
     */
    private static void waitUntil(int tries, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void show(View screen, String name) throws Exception {
        System.out.println("== " + name + " ==");
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size. A zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist for the stream to open.
        try (OutputStream out = new FileOutputStream("target/" + name + ".png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/" + name + ".png");
    }

    private static void printTexts(View view) {
        // A view that is not shown or has no on-screen area is skipped together with its whole
        // subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // An empty TextView prints nothing, since it is not a ViewGroup either.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            // The object replacement character, which image spans sit on, is swapped for a visible
            // mark so the printout shows where images are.
            System.out.println(((TextView) view).getText().toString().replace('\uFFFC', '▣'));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
