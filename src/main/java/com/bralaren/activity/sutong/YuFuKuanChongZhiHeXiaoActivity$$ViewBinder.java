/*
 * Binds the amount and remark text views and the two verification check boxes to the verification
 * activity. `unbind` then sets all four fields back to null. `findRequiredView` fails with the
 * quoted field name if a view id is absent from the layout.
 */
package com.bralaren.activity.sutong;

import android.view.View;

import butterknife.ButterKnife;

public class YuFuKuanChongZhiHeXiaoActivity$$ViewBinder<T extends YuFuKuanChongZhiHeXiaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvApplyMoney, "field 'tvApplyMoney'");
    target.tvApplyMoney = finder.castView(view, R.id.tvApplyMoney, "field 'tvApplyMoney'");
    view = finder.findRequiredView(source, R.id.tvRemark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tvRemark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.cbOk, "field 'cbOk'");
    target.cbOk = finder.castView(view, R.id.cbOk, "field 'cbOk'");
    view = finder.findRequiredView(source, R.id.cbNotOk, "field 'cbNotOk'");
    target.cbNotOk = finder.castView(view, R.id.cbNotOk, "field 'cbNotOk'");
  }

  /**
   * Clears only the four fields bound above. The commit button is not part of this binding.
   */
  @Override public void unbind(T target) {
    target.tvApplyMoney = null;
    target.tvRemark = null;
    target.cbOk = null;
    target.cbNotOk = null;
  }
}
