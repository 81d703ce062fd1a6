/*
 * Provides a settings screen for the Arabic font style, the Arabic and English text colors, the
 * Arabic and English text sizes, and a daily notification switch. Each choice is saved to
 * PreferenceStore, and the color and size choices are also copied into static AppConfig fields.
 * setupViews tints the widgets and fills the spinners. setupListeners then pushes the stored
 * values into the widgets, after which each bind method waits for a layout pass before attaching
 * its listener. Spinner positions are what gets stored, so the order of the lists ties saved
 * values to what is shown.
 */
package com.dalreren.sunnat;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.kyleduo.switchbutton.SwitchButton;
import com.dalreren.sunnat.dailylife.R;
import common.data.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {


    /**
     * Holds the latest switch state; the checked-change listener sets it just before comparing it
     * with the stored "is_daily" value.
     */
    private  boolean dailyEnabled;
    /**
     * Both color spinners share this list, and the stored color indices are positions in it, so
     * its order defines what each saved index means. For example, index 2 is "Green".
     */
    List<String>colorNames;
    /**
     * Positions 0 and 1 here match the "position" values the font picker writes and
     * restoreSettings reads back.
     */
    List<String>fontStyles;

    /**
     * Filled in by SettingActivity_ViewBinding from the layout, and set to null again by its
     * unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.daily_notification)
    SwitchButton dailyButton;
    @BindView(R.id.arabicsimpleSeekBar)
    SeekBar arabicSeekBar;
    @BindView(R.id.englishSeekBar)
    SeekBar englishSeekBar;

    @BindView(R.id.select_arabic_font)
    Spinner selectArabicFont;

    @BindView(R.id.arabic_txt_color)
    Spinner arabicTextColor;
    @BindView(R.id.eng_txt_color)
    Spinner engTextColor_sp;

    @Override
    protected void setupViews(Bundle savedState) {
        // Set each time the screen is set up, whether or not any setting is later changed.
        AppConfig.needsRefresh = true;
        // The listeners and restoreSettings read and write preferences through this field, so it
        // must be assigned before setupListeners runs. It is the same object as
        // SettingActivity.this.
        context = this;
        // The same RGB tint goes on the track and the thumb of both seek bars; SRC_IN recolors the
        // drawables and keeps their alpha.
        englishSeekBar.getProgressDrawable().setColorFilter(Color.rgb(1, 75, 0), PorterDuff.Mode.SRC_IN);
        englishSeekBar.getThumb().setColorFilter(Color.rgb(1, 75, 0), PorterDuff.Mode.SRC_IN);
        arabicSeekBar.getProgressDrawable().setColorFilter(Color.rgb(1, 75, 0), PorterDuff.Mode.SRC_IN);
        arabicSeekBar.getThumb().setColorFilter(Color.rgb(1, 75, 0), PorterDuff.Mode.SRC_IN);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setTitle(null);
            mToolbar.setTitle("Setting");
            // The navigation icon routes to onBackPressed, so the toolbar arrow and the device
            // back key behave alike.
            mToolbar.setNavigationIcon(R.drawable.ic_back);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }

        // Adding, removing or reordering entries changes the meaning of indices already saved
        // under "arabic-color-index" and "eng-color-index".
        colorNames= new ArrayList<String>();
        colorNames.add("Blue");
        colorNames.add("Black");
        colorNames.add("Green");
        colorNames.add("Gray");
        colorNames.add("Red");



        fontStyles= new ArrayList<String>();
        fontStyles.add("Muhammadi Style");
        fontStyles.add("Noorehira Style");

        ArrayAdapter styleAdapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,fontStyles);
        styleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        selectArabicFont.setAdapter(styleAdapter);

        ArrayAdapter arabicColorsAdapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,colorNames);
        arabicColorsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        arabicTextColor.setAdapter(arabicColorsAdapter);

        // Each color spinner gets its own adapter, although both adapters show the same list.
        ArrayAdapter engColorsAdapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,colorNames);
        engColorsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        engTextColor_sp.setAdapter(engColorsAdapter);


    }

    @Override
    protected void setupListeners(Bundle savedState) {
        // The stored values go into the widgets here, while no listener exists yet. The bind calls
        // below only queue layout callbacks, so these setters cannot write preferences back or
        // touch the alarm.
        restoreSettings();
        bindArabicFontPicker(true);
        bindArabicColorPicker(true);
        bindEnglishColorPicker(true);
        bindArabicSizeSeekBar(true);
        bindEnglishSizeSeekBar(true);
        bindDailyToggle(true);
    }



    // Listeners are attached after the first layout so restoring saved selections does not trigger them
    private void bindArabicFontPicker(boolean bind){
        if(bind){
            selectArabicFont.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the callback makes the attach happen once; without this, every
                    // later layout pass would install a fresh listener.
                    selectArabicFont.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                selectArabicFont.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // The item text is compared, so any entry other than "Muhammadi Style" is
                        // saved as "Noorehira Style" with position 1. Picking index 1 stores
                        // "font-style" = "Noorehira Style" and "position" = 1, which
                        // restoreSettings passes back to setSelection.
                        if (parent.getItemAtPosition(position).toString().equals("Muhammadi Style")){
                            PreferenceStore.from(context).put("font-style", "Muhammadi Style");
                            PreferenceStore.from(SettingActivity.this).put("position",0);
                        }
                        else{
                            PreferenceStore.from(context).put("font-style", "Noorehira Style");
                            PreferenceStore.from(SettingActivity.this).put("position",1);
                        }


                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                }
            });

        }
        else
            selectArabicFont.setOnItemSelectedListener(null);
    }

    private void bindArabicColorPicker(boolean bind){
        if(bind){
            arabicTextColor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    arabicTextColor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    arabicTextColor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                            // The flag and the index go to both preferences and AppConfig, so the
                            // current process and later launches both see the choice. Picking
                            // "Red" stores index 4.
                            AppConfig.arabicColorFlag = true;
                            PreferenceStore.from(context).put("arabic-color-flag", true);
                            PreferenceStore.from(context).put("arabic-color-index", position);
                            AppConfig.arabicColorIndex =  position;
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                }
            });
        }
        else
            arabicTextColor.setOnItemSelectedListener(null);
    }

    private void bindEnglishColorPicker(boolean bind){
        if(bind) {

            engTextColor_sp.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    engTextColor_sp.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    engTextColor_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // This mirrors the Arabic color picker, but writes under the "eng-"
                            // keys and the AppConfig engColor fields.
                            PreferenceStore.from(context).put("eng-color-flag", true);
                            PreferenceStore.from(context).put("eng-color-index", position);
                            AppConfig.engColorFlag = true;
                            AppConfig.engColorIndex =  position;

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            });

        }
        else
            engTextColor_sp.setOnItemSelectedListener(null);


    }




    private void bindArabicSizeSeekBar(boolean bind){
        if(bind) {

            arabicSeekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    arabicSeekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    arabicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progressValue, boolean b) {
                            PreferenceStore.from(context).put("arabic-font-size", progressValue);


                            PreferenceStore.from(context).put("arabic-size-flag", true);

                            AppConfig.arabicSizeFlag = true;

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                            // The toast appears only when the finger lifts, so it reports the
                            // final value rather than each step.
                            AppConfig.showToast(context, "Font Size Is : " + seekBar.getProgress());
                        }
                    });



            }
            });

    }
        else
            arabicSeekBar.setOnSeekBarChangeListener(null);

    }

   private void bindEnglishSizeSeekBar(boolean bind){
       if(bind){
           englishSeekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
               @Override
               public void onGlobalLayout() {
                  englishSeekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                   englishSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                       @Override
                       public void onProgressChanged(SeekBar seekBar, int progressValue, boolean b) {
                           // The English size uses its own keys, "english-font-size" and
                           // "eng-font-flag", separate from the Arabic ones.
                           PreferenceStore.from(context).put("english-font-size", progressValue);
                           PreferenceStore.from(context).put("eng-font-flag", true);

                           AppConfig.englishSizeFlag = true;

                       }

                       @Override
                       public void onStartTrackingTouch(SeekBar seekBar) {

                       }

                       @Override
                       public void onStopTrackingTouch(SeekBar seekBar) {

                           AppConfig.showToast(context, "Font Size Is : " + seekBar.getProgress());
                       }
                   });

               }
           });

    }
       else
           englishSeekBar.setOnSeekBarChangeListener(null);

    }

    private void bindDailyToggle(boolean bind){
        if(bind){
            dailyButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    dailyButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    dailyButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton switchButton, boolean isChecked) {

                            // "switch-state" is written on every toggle so that restoreSettings
                            // can reproduce the switch position. "is_daily" is written only when
                            // the scheduled state actually changes.
                            PreferenceStore.from(context).put("switch-state", isChecked);
                            dailyEnabled = isChecked;
                            // "is_daily" defaults to false like "switch-state", so on a fresh
                            // install the first turn-on schedules, and after that on and off
                            // alternate between scheduling and cancelling.
                            boolean currentDaily = PreferenceStore.from(context).get("is_daily", false);
                            // Matching values skip the alarm call. For example, if "is_daily" is
                            // already true and the switch turns on, nothing is rescheduled.
                            if(currentDaily != dailyEnabled) {

                                PreferenceStore.from(context).put("is_daily", dailyEnabled);

                                if (dailyEnabled) {
                                    AppConfig.rescheduleDailyAlarm(context);
                                } else {
                                    // Cancelling uses the same AppConfig.dailyAlarmId that
                                    // identifies the daily alarm.
                                    AppConfig.cancelAlarm(context, AppConfig.dailyAlarmId);
                                }

                            }
                    }
                    });

    }
            });
        }
        else
            dailyButton.setOnCheckedChangeListener(null);

    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every view id that SettingActivity_ViewBinding looks up.
        return R.layout.activity_setting;
    }

    /**
     * Each key is read with a default of 0 or false. On a fresh install the spinners show their
     * first entries ("Muhammadi Style" and "Blue"), both seek bars sit at 0 and the switch is off.
     */
    public  void restoreSettings(){

        int i = PreferenceStore.from(this).get("position",0);
        // "position" is the index the font picker writes, 0 or 1, matching fontStyles.
        selectArabicFont.setSelection(i);
        int arabicSize = PreferenceStore.from(context).get("arabic-font-size", 0);
        arabicSeekBar.setProgress(arabicSize);

        int acolorIndex = PreferenceStore.from(this).get("arabic-color-index",0);
        arabicTextColor.setSelection(acolorIndex);

        int englishFontSize = PreferenceStore.from(context).get("english-font-size", 0);
        englishSeekBar.setProgress(englishFontSize);

        int engColorIndex = PreferenceStore.from(this).get("eng-color-index",0);
         engTextColor_sp.setSelection(engColorIndex);

        boolean state =  PreferenceStore.from(context).get("switch-state", false);
        // setChecked runs before the checked-change listener is attached, so restoring the switch
        // neither rewrites "is_daily" nor schedules or cancels the alarm.
        dailyButton.setChecked(state);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
