/*
 * Wires the review screen's twelve annotated view fields to the layout. For each id, bind calls
 * findRequiredView, which throws with the quoted field description when the view is absent.
 * castView then converts the view to the field's declared type, such as EditText or CheckBox.
 * unbind nulls the same twelve fields.
 */
package com.bralaren.activity.sutong;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class YuFuKuanChongZhiShengHeActivity$$ViewBinder<T extends com.bralaren.activity.sutong.YuFuKuanChongZhiShengHeActivity> implements ViewBinder<T> {
  /**
   * The quoted descriptions appear only in error messages. They should name the field being
   * assigned so a failed lookup points at the right one.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvApplyMoney, "field 'tvApplyMoney'");
    target.tvApplyMoney = finder.castView(view, R.id.tvApplyMoney, "field 'tvApplyMoney'");
    view = finder.findRequiredView(source, R.id.tvRemark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tvRemark, "field 'tvRemark'");
    // Both checkboxes are assigned here before the activity attaches its listeners, because
    // onCreate calls ButterKnife.bind before registering them.
    view = finder.findRequiredView(source, R.id.cbOk, "field 'cbOk'");
    target.cbOk = finder.castView(view, R.id.cbOk, "field 'cbOk'");
    view = finder.findRequiredView(source, R.id.cbNotOk, "field 'cbNotOk'");
    target.cbNotOk = finder.castView(view, R.id.cbNotOk, "field 'cbNotOk'");
    view = finder.findRequiredView(source, R.id.tvApplySite, "field 'tvApplySite'");
    target.tvApplySite = finder.castView(view, R.id.tvApplySite, "field 'tvApplySite'");
    view = finder.findRequiredView(source, R.id.tvCenterName, "field 'tvCenterName'");
    target.tvCenterName = finder.castView(view, R.id.tvCenterName, "field 'tvCenterName'");
    view = finder.findRequiredView(source, R.id.tvConfirmMoney, "field 'tvConfirmMoney'");
    target.tvConfirmMoney = finder.castView(view, R.id.tvConfirmMoney, "field 'tvConfirmMoney'");
    view = finder.findRequiredView(source, R.id.tvApplyMan, "field 'tvApplyMan'");
    target.tvApplyMan = finder.castView(view, R.id.tvApplyMan, "field 'tvApplyMan'");
    view = finder.findRequiredView(source, R.id.tvBlTicketStr, "field 'tvBlTicketStr'");
    target.tvBlTicketStr = finder.castView(view, R.id.tvBlTicketStr, "field 'tvBlTicketStr'");
    view = finder.findRequiredView(source, R.id.tvRemittanceAccount, "field 'tvRemittanceAccount'");
    target.tvRemittanceAccount = finder.castView(view, R.id.tvRemittanceAccount, "field 'tvRemittanceAccount'");
    view = finder.findRequiredView(source, R.id.btnCommit, "field 'btnCommit'");
    target.btnCommit = finder.castView(view, R.id.btnCommit, "field 'btnCommit'");
    view = finder.findRequiredView(source, R.id.ivImageShow, "field 'ivImageShow'");
    target.ivImageShow = finder.castView(view, R.id.ivImageShow, "field 'ivImageShow'");
  }

  /**
   * After this runs, the activity's bound fields are null, so code that touches them later throws
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.tvApplyMoney = null;
    target.tvRemark = null;
    target.cbOk = null;
    target.cbNotOk = null;
    target.tvApplySite = null;
    target.tvCenterName = null;
    target.tvConfirmMoney = null;
    target.tvApplyMan = null;
    target.tvBlTicketStr = null;
    target.tvRemittanceAccount = null;
    target.btnCommit = null;
    target.ivImageShow = null;
  }
}
