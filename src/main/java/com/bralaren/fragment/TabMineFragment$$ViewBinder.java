/*
 * Connects TabMineFragment's llInfo and btnLogout fields to their ids in the source and nulls both
 * on unbind. Binding fails with a field-named error if either view is missing or of the wrong
 * class.
 */
package com.bralaren.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bralaren.activity.sutong.R;

public class TabMineFragment$$ViewBinder<T extends com.bralaren.fragment.TabMineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_info, "field 'llInfo'");
    target.llInfo = (LinearLayout) finder.castView(view, R.id.ll_info, "field 'llInfo'");
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout'");
    target.btnLogout = (Button) finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
  }

  @Override public void unbind(T target) {
    target.llInfo = null;
    target.btnLogout = null;
  }
}
