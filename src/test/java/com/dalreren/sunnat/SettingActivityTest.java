/*
 * Checks the settings screen against the reader. Choices made with the spinners, seek bars and
 * reminder switch are stored through PreferenceStore, come back when the screen reopens, and
 * restyle SunnahContent's text when the user returns to it. The static helpers, which
 * DailyReminderTest also uses, drive the widgets as a user would and wait on the main looper where
 * the screen reacts through it.
 */
package com.dalreren.sunnat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.dalreren.helper.ContentStore;
import com.dalreren.sunnat.dailylife.R;
import com.kyleduo.switchbutton.SwitchButton;

import common.data.prefs.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** The settings screen: what the user picks is stored and restyles the reader. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void loadTexts() throws IOException {
        ContentStore.from(RuntimeEnvironment.getApplication()).load();
        // AppConfig fields are static, so each test resets the flag it depends on instead of
        // inheriting another test's value.
        AppConfig.needsRefresh = false;
    }

    static SettingActivity openSettings(Intent intent) {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        // The listeners are attached after the first layout.
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    static void pick(SettingActivity settings, int spinnerId, int position) {
        ((Spinner) settings.findViewById(spinnerId)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void slide(SettingActivity settings, int seekBarId, int progress) {
        SeekBar bar = settings.findViewById(seekBarId);
        // setProgress alone does not end a drag, so onStopTrackingTouch is called by hand, as
        // releasing the thumb would do.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    static <T> T spanAt(Spanned text, int index, Class<T> kind) {
        // Asserts that exactly one span of the kind covers the character at index, then returns
        // that span.
        T[] spans = text.getSpans(index, index + 1, kind);
        assertEquals(1, spans.length);
        return spans[0];
    }

    static int firstArabic(CharSequence text) {
        int i = 0;
        // The text must contain an Arabic character; otherwise charAt runs past the end and
        // throws.
        while (Character.UnicodeBlock.of(text.charAt(i)) != Character.UnicodeBlock.ARABIC) {
            i++;
        }
        return i;
    }

    @Test
    public void chosenStyleRestylesTheReaderOnReturnAndOnEveryMove() {
        AppConfig.currentIndex = 0;
        ActivityController<SunnahContent> readerScreen = Robolectric.buildActivity(SunnahContent.class).setup();
        SunnahContent reader = readerScreen.get();
        // Opening settings from the reader's menu and then pausing and stopping the reader mirrors
        // the reader going into the background.
        shadowOf(reader).clickMenuItem(R.id.action_app_seeting);
        readerScreen.pause().stop();

        SettingActivity settings = openSettings(shadowOf(reader).getNextStartedActivity());
        pick(settings, R.id.select_arabic_font, 1);
        pick(settings, R.id.arabic_txt_color, 4);
        pick(settings, R.id.eng_txt_color, 2);
        slide(settings, R.id.arabicsimpleSeekBar, 3);
        assertEquals("Font Size Is : 3", ShadowToast.getTextOfLatestToast());
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        // The new choices must take effect when the reader is restarted and resumed.
        readerScreen.restart().resume();

        // Two passes check the current sunnah and then the next one after the arrow, so the styles
        // must persist across moves. Font position 1 gives noorehira.ttf, Arabic colour 4 gives
        // red, English colour 2 gives green, and Arabic size 3 gives a size change of 1.8.
        for (int move = 0; move < 2; move++) {
            Spanned text = SunnahContentTest.content(reader);
            int arabic = firstArabic(text);
            assertEquals("noorehira.ttf", SunnahContentTest.fontOf(spanAt(text, arabic, CustomTypefaceSpan.class)));
            assertEquals(Color.RED, spanAt(text, arabic, ForegroundColorSpan.class).getForegroundColor());
            assertEquals(1.8f, spanAt(text, arabic, RelativeSizeSpan.class).getSizeChange(), 0f);
            assertEquals(Color.GREEN, spanAt(text, 0, ForegroundColorSpan.class).getForegroundColor());
            reader.findViewById(R.id.next_btn).performClick();
        }
    }

    @Test
    public void storedChoicesComeBackWhenTheScreenReopens() {
        SettingActivity settings = openSettings(null);
        // Nothing is stored when the screen opens, so the Arabic colour flag still reads as its
        // false default.
        assertFalse("opening the screen stores nothing",
                PreferenceStore.from(settings).getBoolean("arabic-color-flag", false));
        pick(settings, R.id.select_arabic_font, 1);
        pick(settings, R.id.arabic_txt_color, 3);
        pick(settings, R.id.eng_txt_color, 1);
        slide(settings, R.id.arabicsimpleSeekBar, 4);
        slide(settings, R.id.englishSeekBar, 2);
        // This click also schedules the daily alarm; the reopened switch must show as checked.
        settings.findViewById(R.id.daily_notification).performClick();
        settings.onBackPressed();

        SettingActivity again = openSettings(null);
        assertEquals(1, ((Spinner) again.findViewById(R.id.select_arabic_font)).getSelectedItemPosition());
        assertEquals(3, ((Spinner) again.findViewById(R.id.arabic_txt_color)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) again.findViewById(R.id.eng_txt_color)).getSelectedItemPosition());
        assertEquals(4, ((SeekBar) again.findViewById(R.id.arabicsimpleSeekBar)).getProgress());
        assertEquals(2, ((SeekBar) again.findViewById(R.id.englishSeekBar)).getProgress());
        assertTrue(((SwitchButton) again.findViewById(R.id.daily_notification)).isChecked());
    }
}
