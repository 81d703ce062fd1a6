/*
 * Fills SettingActivity's seven view fields from a root view and clears them again on unbind. The
 * constructor looks up each id in source with ButterKnife's Utils.findRequiredViewAsType, which
 * throws if a view is missing or has the wrong type. The quoted field name passed with each lookup
 * is used only in that error message. unbind drops its own reference first, so a second call
 * throws IllegalStateException; it then nulls every field, and the activity's views must not be
 * used after that.
 */
package com.dalreren.sunnat;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.dalreren.sunnat.dailylife.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.dailyButton = Utils.findRequiredViewAsType(source, R.id.daily_notification, "field 'dailyButton'", SwitchButton.class);
    target.arabicSeekBar = Utils.findRequiredViewAsType(source, R.id.arabicsimpleSeekBar, "field 'arabicSeekBar'", SeekBar.class);
    target.englishSeekBar = Utils.findRequiredViewAsType(source, R.id.englishSeekBar, "field 'englishSeekBar'", SeekBar.class);
    target.selectArabicFont = Utils.findRequiredViewAsType(source, R.id.select_arabic_font, "field 'selectArabicFont'", Spinner.class);
    target.arabicTextColor = Utils.findRequiredViewAsType(source, R.id.arabic_txt_color, "field 'arabicTextColor'", Spinner.class);
    target.engTextColor_sp = Utils.findRequiredViewAsType(source, R.id.eng_txt_color, "field 'engTextColor_sp'", Spinner.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.dailyButton = null;
    target.arabicSeekBar = null;
    target.englishSeekBar = null;
    target.selectArabicFont = null;
    target.arabicTextColor = null;
    target.engTextColor_sp = null;
  }
}
