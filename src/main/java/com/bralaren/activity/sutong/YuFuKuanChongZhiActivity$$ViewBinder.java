/*
 * Binds nine views of the prepayment recharge application screen to the activity's fields, and
 * later releases them. `bind` finds each id with `findRequiredView`, which fails with the quoted
 * field name if the view is absent. It then casts the view to the field's declared type with
 * `castView`. `unbind` sets the same nine fields back to null, so the activity stops holding the
 * views.
 */
package com.bralaren.activity.sutong;

import android.view.View;

import butterknife.ButterKnife;

public class YuFuKuanChongZhiActivity$$ViewBinder<T extends YuFuKuanChongZhiActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs during `ButterKnife.bind(this)` in `onCreate`, so every field below is set before
   * `initListener` or any click listener touches it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvConfirmMoney, "field 'tvConfirmMoney'");
    target.tvConfirmMoney = finder.castView(view, R.id.tvConfirmMoney, "field 'tvConfirmMoney'");
    view = finder.findRequiredView(source, R.id.tvWatchMoney, "field 'tvWatchMoney'");
    target.tvWatchMoney = finder.castView(view, R.id.tvWatchMoney, "field 'tvWatchMoney'");
    view = finder.findRequiredView(source, R.id.etApplyMoney, "field 'etApplyMoney'");
    target.etApplyMoney = finder.castView(view, R.id.etApplyMoney, "field 'etApplyMoney'");
    view = finder.findRequiredView(source, R.id.blTicket, "field 'blTicket'");
    target.blTicket = finder.castView(view, R.id.blTicket, "field 'blTicket'");
    view = finder.findRequiredView(source, R.id.etRemark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.etRemark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.tvRemittanceAccount, "field 'tvRemittanceAccount'");
    target.tvRemittanceAccount = finder.castView(view, R.id.tvRemittanceAccount, "field 'tvRemittanceAccount'");
    view = finder.findRequiredView(source, R.id.tvFilePath, "field 'tvFilePath'");
    target.tvFilePath = finder.castView(view, R.id.tvFilePath, "field 'tvFilePath'");
    view = finder.findRequiredView(source, R.id.btnUpLoad, "field 'btnUpLoad'");
    target.btnUpLoad = finder.castView(view, R.id.btnUpLoad, "field 'btnUpLoad'");
    view = finder.findRequiredView(source, R.id.tvOpenPath, "field 'tvOpenPath'");
    target.tvOpenPath = finder.castView(view, R.id.tvOpenPath, "field 'tvOpenPath'");
  }

  /**
   * Clears exactly the fields assigned in `bind`. Any code that reads them afterwards would get
   * null.
   */
  @Override public void unbind(T target) {
    target.tvConfirmMoney = null;
    target.tvWatchMoney = null;
    target.etApplyMoney = null;
    target.blTicket = null;
    target.etRemark = null;
    target.tvRemittanceAccount = null;
    target.tvFilePath = null;
    target.btnUpLoad = null;
    target.tvOpenPath = null;
  }
}
