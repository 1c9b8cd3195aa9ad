package com.example.interestingwords;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * The start (README): launches MainActivity under Robolectric, the app's host here, against the
 * stand-in server from stubs/, waits for the home feed's answer, prints the texts on the screen and
 * saves it as target/screen.png. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = StandInServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView feed = activity.findViewById(R.id.recyclerView);
            // Runs at most 500 × 20 ms, about 10 s. It stops early on the first feed item or the
            // first toast, so a failed load ends the wait too.
            for (int i = 0; i < 500 && feed.getAdapter().getItemCount() == 0 && ShadowToast.getTextOfLatestToast() == null; i++) {
                Thread.sleep(20);
                shadowOf(getMainLooper()).idle();
            }
            // The decor view is the window's root, so both printing and drawing cover the whole
            // screen, not only the content area.
            View screen = activity.getWindow().getDecorView();
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            printTexts(screen);
            // The width and height come from the laid-out decor view, sized by the w411dp-h891dp
            // qualifiers. `createBitmap` throws if either is zero.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            // Real pixels are drawn only because of the NATIVE graphics mode on the class.
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory; if `target` does not exist there,
            // FileOutputStream throws.
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect on the result.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen saved to " + png.getAbsolutePath());
        } finally {
            server.stop(0);
        }
    }

    /**
     * Walks the tree in pre-order and prints each non-empty TextView text. A view that is not
     * VISIBLE is skipped together with all its children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
