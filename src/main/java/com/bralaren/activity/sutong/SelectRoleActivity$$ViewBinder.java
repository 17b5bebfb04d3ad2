/*
 * ButterKnife binder for the role screen: bind looks up the two role text views by id in the given
 * source and stores them in the target's fields, and unbind clears both fields so the views are no
 * longer held.
 */
package com.bralaren.activity.sutong;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SelectRoleActivity$$ViewBinder<T extends SelectRoleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_role_center, "field 'tvRoleCenter'");
    target.tvRoleCenter = finder.castView(view, R.id.tv_role_center, "field 'tvRoleCenter'");
    view = finder.findRequiredView(source, R.id.tv_role_driver, "field 'tvRoleDriver'");
    target.tvRoleDriver = finder.castView(view, R.id.tv_role_driver, "field 'tvRoleDriver'");
  }

  @Override public void unbind(T target) {
    target.tvRoleCenter = null;
    target.tvRoleDriver = null;
  }
}
