/*
 * Binds the three duration rows of SelectTimeDialog by view id for ButterKnife.bind, and sets them
 * back to null on unbind.
 */
package com.bralaren.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bralaren.activity.sutong.R;

public class SelectTimeDialog$$ViewBinder<T extends com.bralaren.dialog.SelectTimeDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks this id. The quoted field name is used in that
    // error message.
    view = finder.findRequiredView(source, R.id.ll_one, "field 'llOne'");
    target.llOne = finder.castView(view, R.id.ll_one, "field 'llOne'");
    view = finder.findRequiredView(source, R.id.ll_two, "field 'llTwo'");
    target.llTwo = finder.castView(view, R.id.ll_two, "field 'llTwo'");
    view = finder.findRequiredView(source, R.id.ll_three, "field 'llThree'");
    target.llThree = finder.castView(view, R.id.ll_three, "field 'llThree'");
  }

  @Override
  public void unbind(T target) {
    // Drops the references so that the unbound dialog no longer holds its views.
    target.llOne = null;
    target.llTwo = null;
    target.llThree = null;
  }
}
