/*
 * Binds and releases SetStandbyTimeDialog's two view fields. The one-argument constructor searches
 * the dialog window's decor view, and the two-argument one searches any given root. etStandbyTime
 * is taken from R.id.etMachineName and tvWarming from R.id.tvWarming, each looked up as required
 * and as its declared type.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrarex.systemsetting.R;

public class SetStandbyTimeDialog_ViewBinding implements Unbinder {
    private SetStandbyTimeDialog target;

    @UiThread
    public SetStandbyTimeDialog_ViewBinding(SetStandbyTimeDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetStandbyTimeDialog_ViewBinding(SetStandbyTimeDialog target, View source) {
        this.target = target;

        target.etStandbyTime = Utils.findRequiredViewAsType(source, R.id.etMachineName, "field 'etStandbyTime'", EditText.class);
        target.tvWarming = Utils.findRequiredViewAsType(source, R.id.tvWarming, "field 'tvWarming'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetStandbyTimeDialog target = this.target;
        // Unbinding works only once: the target is cleared first, so a second call throws instead
        // of touching stale fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etStandbyTime = null;
        target.tvWarming = null;
    }
}
