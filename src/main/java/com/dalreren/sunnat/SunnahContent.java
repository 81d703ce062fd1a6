/*
 * Shows one sunnah at a time from AppConfig.sunnahs at AppConfig.currentIndex, with arrow buttons,
 * a number-entry dialog and a settings menu entry. Each load reads the raw content, collects the
 * text between ### marker pairs into segments, and shows the content with each marker turned into
 * a space. applySpans then styles the segments with the arabic-* and font-style preferences and
 * the text around them with the eng-* preferences. segments must be cleared before each load
 * because splitting appends to it. After paging and on resume, styling is reapplied only while
 * AppConfig.needsRefresh is set.
 */
package com.dalreren.sunnat;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import common.data.prefs.PreferenceStore;

import com.dalreren.helper.ContentStore;
import com.dalreren.sunnat.dailylife.R;

import java.util.ArrayList;

public class SunnahContent extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.next_btn)
    ImageButton nextBtn;
    @BindView(R.id.pre_btn)
    ImageButton preBtn;

    @BindView(R.id.title_txtv)
    TextView titleTxtV;
    @BindView(R.id.content_txtv)
    TextView contentTxtv;
    private String rawContent;
    private String displayContent;
    /**
     * Marker-delimited pieces of the current item, in order; applySpans relies on this order to
     * search forward through the text.
     */
    private ArrayList<String> segments = new ArrayList<>();
    private Typeface styleTypeface;
    SpannableStringBuilder spannedContent;

    private Button okButton, cancelButton;
    private EditText numberInput;
    private int stepCount;
    private Dialog searchDialog;
    private Typeface contentTypeface;

    /**
     * Builds spans over displayContent, not rawContent: each ### became one space, so raw offsets
     * no longer apply and each segment is found by text search. For example, raw "Hi ###abc### ok"
     * shows as "Hi  abc  ok". abc is found at 4, so English styling covers 0 to 4 and the segment
     * covers 4 to 7. lastEndIdx becomes 8, and the tail from 8 to 11 gets English styling after
     * the loop.
     */
    private void applySpans() {
        int lastEndIdx = 0;
        spannedContent = new SpannableStringBuilder(displayContent);

        if (segments.size() != 0) {
            for (int i = 0; i < segments.size(); i++) {

                // The segment is found by its text, so its first occurrence after the previous
                // segment is the one that gets styled.
                int startIdx = displayContent.indexOf(segments.get(i), lastEndIdx);

                if (PreferenceStore.getInstance(context).getBoolean("eng-font-flag", false) || PreferenceStore.getInstance(context).getBoolean("eng-color-flag", false)) {
                    applyEnglishStyle(lastEndIdx, startIdx);
                }

                int endIdx = startIdx + segments.get(i).length();
                // The +1 skips the space that replaced the closing marker, so the next English
                // range starts after it.
                lastEndIdx = endIdx + 1;

                if (PreferenceStore.getInstance(context).getBoolean("arabic-color-flag", false)) {
                    AppConfig.arabicColorIndex = PreferenceStore.getInstance(context).getInt("arabic-color-index", 0);

                    spannedContent.setSpan(new ForegroundColorSpan(AppConfig.colorPalette[AppConfig.arabicColorIndex]), startIdx,
                            endIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }


                if (PreferenceStore.getInstance(context).getBoolean("arabic-size-flag", false)) {
                    int fontScaleIdx = PreferenceStore.getInstance(context).getInt("arabic-font-size", 0);

                    spannedContent.setSpan(new RelativeSizeSpan(AppConfig.fontSizeScales[fontScaleIdx]), startIdx,
                            endIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // The default makes Muhammadi.ttf apply when font-style was never stored.
                if (PreferenceStore.getInstance(context).getString("font-style", "Muhammadi Style").equals("Muhammadi Style")) {
                    styleTypeface = Typeface.createFromAsset(getAssets(), "Muhammadi.ttf");

                    spannedContent.setSpan(new CustomTypefaceSpan(styleTypeface), startIdx,
                            endIdx, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    styleTypeface = Typeface.createFromAsset(getAssets(), "noorehira.ttf");

                    spannedContent.setSpan(new CustomTypefaceSpan(styleTypeface), startIdx,
                            endIdx, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }

        }

        // Styles the text after the last segment, or the whole text when there are no segments.
        if (PreferenceStore.getInstance(context).getBoolean("eng-font-flag", false) || PreferenceStore.getInstance(context).getBoolean("eng-color-flag", false)) {
            applyEnglishStyle(lastEndIdx, displayContent.length());
        }

        // The SPANNABLE buffer keeps the spans; this replaces the plain text set by updateContent.
        contentTxtv.setText(spannedContent, TextView.BufferType.SPANNABLE);

    }

    // collects the text between each pair of ### markers
    private void splitSegments() {
        // cnt starts at 1 and rises with each marker found, so it is even at every odd-numbered
        // marker. The text from that marker to the next is kept, and the text between a pair's
        // closing marker and the next pair is skipped. For example, "a###x###b###y###c" yields x
        // and y, and the loop ends when indexOf returns -1.
        int startIndex = rawContent.indexOf("###");
        int backDelimiterIndex;

        int cnt = 1;

        while (startIndex >= 0) {
            backDelimiterIndex = rawContent.indexOf("###", startIndex + 1);

            ++cnt;

            if (cnt % 2 == 0) {
                segments.add(rawContent.substring(startIndex + 3, backDelimiterIndex));
            }

            startIndex = backDelimiterIndex;
        }
    }

    /**
     * Sets size and color on the range from..to, each only when its own flag is on; applySpans
     * passes the gaps between segments.
     */
    public void applyEnglishStyle(int from, int to) {
        if (PreferenceStore.getInstance(context).getBoolean("eng-font-flag", false)) {
            int fontScaleIdx = PreferenceStore.getInstance(context).getInt("english-font-size", 0);

            spannedContent.setSpan(new RelativeSizeSpan(AppConfig.fontSizeScales[fontScaleIdx]), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (PreferenceStore.getInstance(context).getBoolean("eng-color-flag", false)) {
            AppConfig.engColorIndex = PreferenceStore.getInstance(context).getInt("eng-color-index", 0);

            spannedContent.setSpan(new ForegroundColorSpan(AppConfig.colorPalette[AppConfig.engColorIndex]), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // Later index lookups and the dialog's accepted range both read this shared list.
        AppConfig.sunnahs = ContentStore.getInstance(context).getSunnahList();

        // The preference reads in the styling methods below use this context.
        context = SunnahContent.this;

        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setTitle(null);
            mToolbar.setTitle("Daily Sunnah");
            mToolbar.setNavigationIcon(R.drawable.ic_back);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }

        nextBtn.setOnClickListener(this);
        preBtn.setOnClickListener(this);
    }

    /**
     * Runs the first load: sets the Naskh typeface on the content view, hides the arrow at either
     * end of the range, then loads, styles and titles the current item. applySpans runs here
     * without checking needsRefresh, so the first view always gets the styling pass.
     */
    @Override
    protected void setupListeners(Bundle savedInstanceState) {
        contentTypeface = Typeface.createFromAsset(getAssets(), "DroidNaskh-Regular.ttf");

        contentTxtv.setTypeface(contentTypeface);

        // Index 0 is the first item and 34 the last one the arrows reach; onClick uses the same
        // bounds.
        if (AppConfig.currentIndex == 0) {
            preBtn.setEnabled(false);
            preBtn.setVisibility(View.INVISIBLE);
        }

        if (AppConfig.currentIndex == 34) {
            nextBtn.setVisibility(View.INVISIBLE);
            nextBtn.setEnabled(false);
        }

        loadSunnah();

        applySpans();

        updateTitle();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                // Segments are cleared before loading; otherwise the previous item's segments
                // would be searched for in the new text.
                if (AppConfig.currentIndex < 34) {
                    ++stepCount;
                    AppConfig.currentIndex += 1;

                    segments.clear();

                    loadSunnah();
                    updateTitle();

                    // Without needsRefresh, the new item keeps the plain text set by
                    // updateContent.
                    if (AppConfig.needsRefresh) {
                        applySpans();
                    }
                } else {
                    AppConfig.showToast(this, "There is no more data");
                }

                if (AppConfig.currentIndex == 34) {
                    nextBtn.setVisibility(View.INVISIBLE);
                    nextBtn.setEnabled(false);
                }

                preBtn.setEnabled(true);
                preBtn.setVisibility(View.VISIBLE);

                break;

            case R.id.pre_btn:
                if (AppConfig.currentIndex >= 1) {
                    --stepCount;
                    AppConfig.currentIndex -= 1;

                    segments.clear();

                    loadSunnah();
                    updateTitle();

                    if (AppConfig.needsRefresh) {
                        applySpans();
                    }
                } else {
                    AppConfig.showToast(this, "There is no more data");
                }

                if (AppConfig.currentIndex == 0) {
                    preBtn.setEnabled(false);
                    preBtn.setVisibility(View.INVISIBLE);

                }

                nextBtn.setVisibility(View.VISIBLE);
                nextBtn.setEnabled(true);

                break;

            case R.id.ok_button:
                String uInput = numberInput.getText().toString();

                // Accepts 1 to the list size and converts it to a zero-based index, so entering 5
                // shows index 4; the dialog stays open after a rejected entry.
                if (!uInput.equals("")) {
                    if (Integer.parseInt(uInput) <= AppConfig.sunnahs.size()
                            && Integer.parseInt(uInput) > 0) {
                        AppConfig.currentIndex = Integer.parseInt(uInput) - 1;

                        segments.clear();

                        loadSunnah();
                        updateTitle();

                        if (AppConfig.needsRefresh) {
                            applySpans();
                        }

                        searchDialog.dismiss();
                    } else {
                        AppConfig.showToast(this,
                                "Please Enter Sunnah 1-" + AppConfig.sunnahs.size());
                    }

                } else {
                    AppConfig.showToast(this, "Pleae Enter Sunnah Number");
                }

                // Both arrows show in the middle; the ends hide one, as the arrows' checks do.
                preBtn.setEnabled(true);
                preBtn.setVisibility(View.VISIBLE);
                nextBtn.setVisibility(View.VISIBLE);
                nextBtn.setEnabled(true);

                if (AppConfig.currentIndex == 0) {
                    preBtn.setEnabled(false);
                    preBtn.setVisibility(View.INVISIBLE);
                    nextBtn.setVisibility(View.VISIBLE);
                    nextBtn.setEnabled(true);
                }

                if (AppConfig.currentIndex == 34) {
                    nextBtn.setVisibility(View.INVISIBLE);
                    nextBtn.setEnabled(false);
                    preBtn.setEnabled(true);
                    preBtn.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.cancel_button:
                searchDialog.dismiss();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_search, menu);
        inflater.inflate(R.menu.menu_setting, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_app_seeting:
                openActivity(SettingActivity.class);

                return true;

            case R.id.action_app_searching:
                // A new dialog is built on each selection. Its OK and Cancel buttons route to this
                // activity's onClick, which reads the numberInput and searchDialog set here.
                searchDialog = new Dialog(this);
                searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                searchDialog.setContentView(R.layout.aya_input);

                String title = "Enter Sunnah Number(1 - " + AppConfig.sunnahs.size() + ")";

                TextView dialogTitle = searchDialog.findViewById(R.id.title_txtv);
                dialogTitle.setText(title);
                numberInput = searchDialog.findViewById(R.id.aya_number);
                okButton = searchDialog.findViewById(R.id.ok_button);
                cancelButton = searchDialog.findViewById(R.id.cancel_button);
                searchDialog.show();
                okButton.setOnClickListener(this);
                cancelButton.setOnClickListener(this);

                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (AppConfig.needsRefresh) {
            applySpans();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sunnah_content;
    }

    /**
     * Order matters: splitSegments needs rawContent set, and updateContent sets the displayContent
     * that applySpans later searches.
     */
    public void loadSunnah() {
        rawContent = AppConfig.sunnahs.get(AppConfig.currentIndex).getContent();

        //split into segments and store in segments array list
        splitSegments();

        updateContent();
    }

    public void updateTitle() {
        titleTxtV.setText(AppConfig.sunnahs.get(AppConfig.currentIndex).getTitle());
    }

    public void updateContent() {
        // Each marker becomes one space, so the shown text is two characters shorter per marker
        // than the raw text.
        displayContent = rawContent.replace("###", " ");

        contentTxtv.setText(displayContent);
    }

}
