/*
 * Binds the four menu rows of DirMenuDialog by resource id from the given source, and clears them
 * on unbind. ButterKnife's findRequiredView fails when an id is absent, naming the field in its
 * error message, so the layout must contain all four rows.
 */
package com.bralaren.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bralaren.activity.sutong.R;

public class DirMenuDialog$$ViewBinder<T extends DirMenuDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_daohang, "field 'llDaohang'");
    target.llDaohang = (LinearLayout) finder.castView(view, R.id.ll_daohang, "field 'llDaohang'");
    view = finder.findRequiredView(source, R.id.ll_tixing, "field 'llTixing'");
    target.llTixing = (LinearLayout) finder.castView(view, R.id.ll_tixing, "field 'llTixing'");
    view = finder.findRequiredView(source, R.id.ll_duche, "field 'llDuche'");
    target.llDuche = (LinearLayout) finder.castView(view, R.id.ll_duche, "field 'llDuche'");
    view = finder.findRequiredView(source, R.id.ll_chesun, "field 'llChesun'");
    target.llChesun = (LinearLayout) finder.castView(view, R.id.ll_chesun, "field 'llChesun'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field stops the dialog from keeping references to its views after
    // unbind.
    target.llDaohang = null;
    target.llTixing = null;
    target.llDuche = null;
    target.llChesun = null;
  }
}
