/*
 * Binds the five views of the first password-reset screen into the activity's fields by resource
 * id, and clears them again on unbind.
 */
package com.bralaren.activity.sutong;

import butterknife.ButterKnife;

public class UpdatePwdOneActivity$$ViewBinder<T extends UpdatePwdOneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description if the id is absent from the
        // layout, so each of these views must exist in the inflated screen.
        target.flBack = finder.castView(finder.findRequiredView(source, R.id.fl_back, "field 'flBack'"), R.id.fl_back, "field 'flBack'");
        target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
        target.etCode = finder.castView(finder.findRequiredView(source, R.id.et_code, "field 'etCode'"), R.id.et_code, "field 'etCode'");
        target.btnCode = finder.castView(finder.findRequiredView(source, R.id.btn_code, "field 'btnCode'"), R.id.btn_code, "field 'btnCode'");
        target.btnNext = finder.castView(finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'"), R.id.btn_next, "field 'btnNext'");
    }

    @Override public void unbind(T target) {
        // Nulling each field drops the activity's references to its views.
        target.flBack = null;
        target.etPhone = null;
        target.etCode = null;
        target.btnCode = null;
        target.btnNext = null;
    }
}
