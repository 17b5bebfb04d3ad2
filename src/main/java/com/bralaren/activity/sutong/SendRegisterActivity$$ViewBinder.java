/*
 * Fills SendRegisterActivity's five bound fields when ButterKnife binds it. Each view is looked up
 * by id through the finder, which fails with the quoted field name if the view is missing, and is
 * then cast to the field's type. unbind sets the same fields back to null so the activity no
 * longer holds its views.
 */
package com.bralaren.activity.sutong;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.ButterKnife;

public class SendRegisterActivity$$ViewBinder<T extends com.bralaren.activity.sutong.SendRegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack'");
    target.flBack = (FrameLayout) finder.castView(view, R.id.fl_back, "field 'flBack'");
    view = finder.findRequiredView(source, R.id.rb, "field 'rb'");
    target.rb = (RadioButton) finder.castView(view, R.id.rb, "field 'rb'");
    view = finder.findRequiredView(source, R.id.et_chepai, "field 'etChepai'");
    target.etChepai = (AutoCompleteTextView) finder.castView(view, R.id.et_chepai, "field 'etChepai'");
    view = finder.findRequiredView(source, R.id.fl_chepai, "field 'flChepai'");
    target.flChepai = (FrameLayout) finder.castView(view, R.id.fl_chepai, "field 'flChepai'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = (Button) finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is cleared here, so a new bound field must be added to both methods.
    target.flBack = null;
    target.rb = null;
    target.etChepai = null;
    target.flChepai = null;
    target.btnConfirm = null;
  }
}
