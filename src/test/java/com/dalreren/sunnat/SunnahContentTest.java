/*
 * Exercises the reader screen, SunnahContent, after loading the real texts. It covers how ###
 * markers become spaces with Arabic spans, which stored preferences add colour and size spans and
 * where, how the arrows and the number dialog move AppConfig.currentIndex across the 35 sunnahs,
 * and that the menu opens settings. Several tests replace sunnah 0 in ContentStore's live list to
 * feed the reader a small text. SettingActivityTest also uses the static helpers here.
 */
package com.dalreren.sunnat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import common.data.model.SunnahItem;
import common.data.prefs.PreferenceStore;

import com.dalreren.helper.ContentStore;
import com.dalreren.sunnat.dailylife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

/** The reader: styled text, the arrows, the number dialog and the menu. */
@RunWith(RobolectricTestRunner.class)
public class SunnahContentTest {

    @Before
    public void loadTexts() throws IOException {
        // As the splash does before anything else opens.
        ContentStore.from(RuntimeEnvironment.getApplication()).load();
        // needsRefresh is static AppConfig state; clearing it keeps a setting from one test from
        // leaking into the next.
        AppConfig.needsRefresh = false;
    }

    static SunnahContent openReader(int index) {
        // The index is set before the build, since the reader shows whichever index AppConfig
        // holds when it is created.
        AppConfig.currentIndex = index;
        return Robolectric.buildActivity(SunnahContent.class).setup().get();
    }

    static Spanned content(SunnahContent reader) {
        return (Spanned) ((TextView) reader.findViewById(R.id.content_txtv)).getText();
    }

    static String title(SunnahContent reader) {
        return ((TextView) reader.findViewById(R.id.title_txtv)).getText().toString();
    }

    /** The asset that a span's typeface was loaded from. */
    static String fontOf(CustomTypefaceSpan span) {
        TextPaint paint = new TextPaint();
        // updateDrawState puts the span's typeface on the paint. Under Robolectric the shadow
        // typeface's family name is the asset path it was loaded from, such as Muhammadi.ttf.
        span.updateDrawState(paint);
        return ((ShadowLegacyTypeface) Shadow.extract(paint.getTypeface())).getFontDescription().getFamilyName();
    }

    static String covered(Spanned text, Object span) {
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
    }

    @Test
    public void readerShowsTheTextWithItsArabicInTheArabicFont() {
        SunnahContent reader = openReader(0);

        assertEquals("Saying Bismillah before eating", title(reader));
        Spanned text = content(reader);
        // Each ### becomes one space, so the markers around the Arabic leave a double space on
        // each side.
        assertEquals("Before you eat, say  بِسْمِ اللَّهِ  (In the name of Allah).", text.toString());
        CustomTypefaceSpan[] fonts = text.getSpans(0, text.length(), CustomTypefaceSpan.class);
        assertEquals(1, fonts.length);
        assertEquals("بِسْمِ اللَّهِ", covered(text, fonts[0]));
        // With no font-style stored, the Arabic uses Muhammadi.ttf.
        assertEquals("Muhammadi.ttf", fontOf(fonts[0]));
        // Nothing is stored yet, so no colour or size is set.
        assertEquals(0, text.getSpans(0, text.length(), ForegroundColorSpan.class).length);
        assertEquals(0, text.getSpans(0, text.length(), RelativeSizeSpan.class).length);
    }

    @Test
    public void arrowsMoveOneSunnahAndHideAtTheEnds() {
        SunnahContent reader = openReader(0);
        View next = reader.findViewById(R.id.next_btn);
        View previous = reader.findViewById(R.id.pre_btn);
        assertEquals(View.INVISIBLE, previous.getVisibility());

        next.performClick();
        assertEquals("Eating with the right hand", title(reader));
        assertEquals(View.VISIBLE, previous.getVisibility());

        // With the click above, this makes 34 moves, from index 0 to index 34, the last sunnah,
        // where the next arrow hides.
        for (int i = 1; i < 34; i++) {
            next.performClick();
        }
        assertEquals(34, AppConfig.currentIndex);
        assertEquals("Removing harm from the path", title(reader));
        assertEquals(View.INVISIBLE, next.getVisibility());

        // One step back to index 33 shows the next arrow again.
        previous.performClick();
        assertEquals("Closing a gathering", title(reader));
        assertEquals(View.VISIBLE, next.getVisibility());
    }

    static Dialog openNumberDialog(SunnahContent reader) {
        shadowOf(reader).clickMenuItem(R.id.action_app_searching);
        return ShadowDialog.getLatestDialog();
    }

    static void enter(Dialog dialog, String number) {
        ((EditText) dialog.findViewById(R.id.aya_number)).setText(number);
        dialog.findViewById(R.id.ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void numberDialogShowsThatSunnahAndRefusesOtherInput() {
        SunnahContent reader = openReader(0);

        Dialog dialog = openNumberDialog(reader);
        assertEquals("Enter Sunnah Number(1 - 35)",
                ((TextView) dialog.findViewById(R.id.title_txtv)).getText().toString());
        // Empty input and out-of-range input each show a toast, keep the dialog open and leave the
        // index at 0.
        enter(dialog, "");
        assertEquals("Pleae Enter Sunnah Number", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        enter(dialog, "36");
        assertEquals("Please Enter Sunnah 1-35", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, AppConfig.currentIndex);

        // The dialog takes 1-based numbers: entering 2 selects index 1 and closes the dialog.
        enter(dialog, "2");
        assertFalse(dialog.isShowing());
        assertEquals(1, AppConfig.currentIndex);
        assertEquals("Eating with the right hand", title(reader));
        assertEquals(View.VISIBLE, reader.findViewById(R.id.pre_btn).getVisibility());

        dialog = openNumberDialog(reader);
        // 35 is the last sunnah (index 34), so the next arrow hides; entering 34 brings it back.
        enter(dialog, "35");
        assertEquals("Removing harm from the path", title(reader));
        assertEquals(View.INVISIBLE, reader.findViewById(R.id.next_btn).getVisibility());
        dialog = openNumberDialog(reader);
        enter(dialog, "34");
        assertEquals(View.VISIBLE, reader.findViewById(R.id.next_btn).getVisibility());

        dialog = openNumberDialog(reader);
        // Entering 1 returns to index 0 and hides the previous arrow.
        enter(dialog, "1");
        assertEquals("Saying Bismillah before eating", title(reader));
        assertEquals(View.INVISIBLE, reader.findViewById(R.id.pre_btn).getVisibility());

        dialog = openNumberDialog(reader);
        dialog.findViewById(R.id.cancel_button).performClick();
        assertFalse(dialog.isShowing());

        shadowOf(reader).clickMenuItem(R.id.action_app_seeting);
        Intent settings = shadowOf(reader).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void onlyTextAfterAnOpeningMarkerIsArabic() {
        ContentStore.from(RuntimeEnvironment.getApplication()).getSunnahList()
                .set(0, new SunnahItem("Markers", "a###b###c###d###"));
        Spanned text = content(openReader(0));

        assertEquals("a b c d ", text.toString());
        CustomTypefaceSpan[] fonts = text.getSpans(0, text.length(), CustomTypefaceSpan.class);
        assertEquals(2, fonts.length);
        assertEquals("b", covered(text, fonts[0]));
        assertEquals("d", covered(text, fonts[1]));
    }

    @Test
    public void storedStylesCoverTheArabicAndTheEnglishAroundIt() {
        ContentStore.from(RuntimeEnvironment.getApplication()).getSunnahList()
                .set(0, new SunnahItem("Spans", "Hi ###abc### ok"));
        PreferenceStore prefs = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
        prefs.put("font-style", "Noorehira Style");
        prefs.put("arabic-color-flag", true);
        prefs.put("arabic-color-index", 4);
        prefs.put("arabic-size-flag", true);
        prefs.put("arabic-font-size", 5);
        prefs.put("eng-color-flag", true);
        prefs.put("eng-color-index", 2);
        prefs.put("eng-font-flag", true);
        prefs.put("english-font-size", 1);

        Spanned text = content(openReader(0));

        // Indexes after the markers are replaced: Hi at 0-1, marker spaces at 3 and 7, abc at 4-6,
        // then a space and ok at 8-10.
        assertEquals("Hi  abc  ok", text.toString());
        CustomTypefaceSpan font = text.getSpans(0, text.length(), CustomTypefaceSpan.class)[0];
        assertEquals("noorehira.ttf", fontOf(font));
        assertEquals(4, text.getSpanStart(font));
        assertEquals(7, text.getSpanEnd(font));
        // The English colour runs up to the start of the Arabic, so 0-4 includes the opening
        // marker's space, and resumes after the closing marker's space at 7. English is green
        // (ff00ff00) and Arabic red (ffff0000). The sizes fit 1.5 plus a tenth per step: Arabic 5
        // gives 2.0 and English 1 gives 1.6.
        assertEquals(Arrays.asList("0-4 ff00ff00", "4-7 ffff0000", "8-11 ff00ff00"),
                ranges(text, ForegroundColorSpan.class, span -> Integer.toHexString(span.getForegroundColor())));
        assertEquals(Arrays.asList("0-4 1.6", "4-7 2.0", "8-11 1.6"),
                ranges(text, RelativeSizeSpan.class, RelativeSizeSpan::getSizeChange));
    }

    @Test
    public void aRepeatedArabicPhraseIsStyledWhereEachCopyStands() {
        // Using the same phrase twice checks that each copy's span sits at its own position, not
        // both at the first match.
        ContentStore.from(RuntimeEnvironment.getApplication()).getSunnahList()
                .set(0, new SunnahItem("Twice", "###ab### and ###ab###"));
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).put("eng-color-flag", true);

        // After replacement the text is " ab  and  ab ": ab at 1-2 and at 10-11, with marker
        // spaces at 0, 3, 9 and 12.
        Spanned text = content(openReader(0));

        assertEquals(Arrays.asList("1-3 ", "10-12 "), ranges(text, CustomTypefaceSpan.class, span -> ""));
        // Only the English colour flag is set, so only English spans appear, in blue (ff0000ff)
        // since no colour index is stored. They cover 0-1 before the first copy and 4-10 between
        // the copies; nothing follows the last marker.
        assertEquals(Arrays.asList("0-1 ff0000ff", "4-10 ff0000ff"),
                ranges(text, ForegroundColorSpan.class, span -> Integer.toHexString(span.getForegroundColor())));
    }

    /** "start-end value" of each span of a kind, in order of start. */
    static <T> List<String> ranges(Spanned text, Class<T> kind, Function<T, Object> value) {
        List<String> ranges = new ArrayList<>();
        for (T span : text.getSpans(0, text.length(), kind)) {
            ranges.add(text.getSpanStart(span) + "-" + text.getSpanEnd(span) + " " + value.apply(span));
        }
        // Sorting is by string, not by number, so a span starting at 10 sorts before one starting
        // at 2. Callers list the expected ranges in that same order.
        Collections.sort(ranges);
        return ranges;
    }
}
