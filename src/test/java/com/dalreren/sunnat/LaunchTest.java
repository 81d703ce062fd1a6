/*
 * Runs the real startup path. The splash loads the texts on a background thread and then opens
 * MainActivity, whose list leads to SunnahContent. Because state crosses screens through
 * AppConfig, each step is checked there as well as in the started intents. A second test checks
 * that a LINK extra makes the splash open that address in a viewer.
 */
package com.dalreren.sunnat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dalreren.sunnat.dailylife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Starts the app from its launcher, as a user does, and walks from the splash to the list to a sunnah. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherLoadsTheTextsThenTheListOpensTheTappedSunnah() throws InterruptedException {
        // Reset so that the later check proves the splash set the version from the loaded file.
        AppConfig.contentVersion = 0;
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("FROM_NOTIF", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        splash.onBackPressed();
        assertFalse("back does nothing on the splash", splash.isFinishing());

        // The load runs on a background thread; the splash polls for it once a second.
        long deadline = System.currentTimeMillis() + 20000;
        // Each pass sleeps briefly so the loader thread gets time, then advances the paused
        // main-looper clock by one second to trigger the next poll. The 20-second wall-clock
        // deadline ends the loop if no activity is ever started.
        while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash opens the list", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The FROM_NOTIF extra given to the splash must be passed on to the list.
        assertTrue(next.getBooleanExtra("FROM_NOTIF", false));
        assertTrue(splash.isFinishing());
        assertEquals(1, AppConfig.contentVersion);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ListView list = main.findViewById(R.id.sunnah_list);
        // 35 rows means indexes 0 to 34; the first and last titles are checked.
        assertEquals(35, list.getAdapter().getCount());
        assertEquals("Saying Bismillah before eating", list.getAdapter().getItem(0));
        assertEquals("Removing harm from the path", list.getAdapter().getItem(34));
        // The printed output is for reading only; nothing is asserted on it.
        System.out.println("screen: " + main.getSupportActionBar().getTitle());
        for (int row = 0; row < 3; row++) {
            System.out.println("row " + (row + 1) + ": " + list.getAdapter().getItem(row));
        }

        // Row 2 is the third sunnah, whose title the reader must then show.
        shadowOf(list).performItemClick(2);
        assertEquals(2, AppConfig.currentIndex);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SunnahContent.class.getName(), open.getComponent().getClassName());

        SunnahContent content = Robolectric.buildActivity(SunnahContent.class, open).setup().get();
        TextView title = content.findViewById(R.id.title_txtv);
        assertEquals("Praising Allah after eating", title.getText().toString());
    }

    @Test
    public void linkExtraOpensThatAddress() {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("LINK", "https://example.org/sunnah");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The splash must turn the extra into an ACTION_VIEW intent with the same URI.
        assertEquals(Uri.parse("https://example.org/sunnah"), view.getData());
    }
}
