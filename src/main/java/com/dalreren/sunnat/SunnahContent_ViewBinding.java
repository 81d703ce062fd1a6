/*
 * ButterKnife binding for SunnahContent. The constructor looks up each bound view in the given
 * root by id and assigns it to the activity's field; the quoted field name is used in the error
 * raised when a view is missing or of another type. unbind clears the same fields and the target,
 * and a second unbind throws.
 */
package com.dalreren.sunnat;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalreren.sunnat.dailylife.R;

public class SunnahContent_ViewBinding implements Unbinder {
  private SunnahContent target;

  public SunnahContent_ViewBinding(SunnahContent target, View source) {
    this.target = target;

    target.titleTxtV = Utils.findRequiredViewAsType(source, R.id.title_txtv, "field 'titleTxtV'", TextView.class);
    target.contentTxtv = Utils.findRequiredViewAsType(source, R.id.content_txtv, "field 'contentTxtv'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", ImageButton.class);
    target.preBtn = Utils.findRequiredViewAsType(source, R.id.pre_btn, "field 'preBtn'", ImageButton.class);
  }

  @Override
  public void unbind() {
    SunnahContent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxtV = null;
    target.contentTxtv = null;
    target.mToolbar = null;
    target.nextBtn = null;
    target.preBtn = null;
  }
}
