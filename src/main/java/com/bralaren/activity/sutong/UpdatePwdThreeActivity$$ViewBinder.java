/*
 * Binds the single button of the final password-reset screen into the activity's btn field and
 * clears it on unbind; the button must be present in the layout.
 */
package com.bralaren.activity.sutong;

import butterknife.ButterKnife;

public class UpdatePwdThreeActivity$$ViewBinder<T extends UpdatePwdThreeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.btn = finder.castView(finder.findRequiredView(source, R.id.btn, "field 'btn'"), R.id.btn, "field 'btn'");
    }

    @Override public void unbind(T target) {
        target.btn = null;
    }
}
