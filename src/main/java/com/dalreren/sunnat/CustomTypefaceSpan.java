/*
 * A text span that sets one typeface on the paint both when text is measured and when it is drawn,
 * so the laid-out widths match the drawn glyphs.
 */
package com.dalreren.sunnat;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class CustomTypefaceSpan extends MetricAffectingSpan
{
    private final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface)
    {
        this.typeface = typeface;
    }

    private static void applyTypeface(Paint paint, Typeface tf)
    {
        paint.setTypeface(tf);
    }

    @Override
    public void updateDrawState(TextPaint drawState)
    {
        applyTypeface(drawState, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint)
    {
        applyTypeface(paint, typeface);
    }
}
