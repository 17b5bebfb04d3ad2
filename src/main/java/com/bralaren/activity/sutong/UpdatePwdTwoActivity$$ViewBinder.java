/*
 * Binds the new-password field, its confirmation field and the submit button of the second
 * password-reset screen by resource id, failing if any is missing from the layout, and nulls all
 * three on unbind.
 */
package com.bralaren.activity.sutong;

import butterknife.ButterKnife;

public class UpdatePwdTwoActivity$$ViewBinder<T extends UpdatePwdTwoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.etPwd = finder.castView(finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'"), R.id.et_pwd, "field 'etPwd'");
        target.etPwdConfirm = finder.castView(finder.findRequiredView(source, R.id.et_pwd_confirm, "field 'etPwdConfirm'"), R.id.et_pwd_confirm, "field 'etPwdConfirm'");
        target.btn = finder.castView(finder.findRequiredView(source, R.id.btn, "field 'btn'"), R.id.btn, "field 'btn'");
    }

    @Override public void unbind(T target) {
        target.etPwd = null;
        target.etPwdConfirm = null;
        target.btn = null;
    }
}
