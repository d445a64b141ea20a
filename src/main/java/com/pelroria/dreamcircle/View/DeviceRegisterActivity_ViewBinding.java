/*
 * Connects DeviceRegisterActivity's four entry views to its fields and its doClick handler, and
 * undoes this on unbind. The constructor finds each required view in the source, casts it into the
 * target's field, keeps its own reference and sets a debouncing listener that forwards to doClick.
 * unbind clears the fields and listeners and can succeed only once.
 */
package com.pelroria.dreamcircle.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelroria.dreamcircle.R;

public class DeviceRegisterActivity_ViewBinding<T extends DeviceRegisterActivity> implements Unbinder {
    /**
     * unbind sets this to null, which is how a second unbind call is detected.
     */
    protected T target;

    /**
     * Kept so unbind can remove the listeners; each field holds one of the four views found in the
     * constructor.
     */
    private View view2131493009;

    private View view2131493010;

    private View view2131493008;

    private View view2131493011;

    @UiThread
    public DeviceRegisterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description when the id is absent from the
        // layout, and castView does the same for a wrong view type.
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'doClick'");
        target.tv_register = Utils.castView(view, R.id.tv_register, "field 'tv_register'", TextView.class);
        view2131493009 = view;
        // The debouncing listener drops taps that repeat too quickly and forwards the rest to the
        // activity's doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'doClick'");
        target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
        view2131493010 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_anonymous, "field 'layout_anonymous' and method 'doClick'");
        target.layout_anonymous = Utils.castView(view, R.id.layout_anonymous, "field 'layout_anonymous'", LinearLayout.class);
        view2131493008 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_wechat_login, "field 'layout_wechat_login' and method 'doClick'");
        target.layout_wechat_login = Utils.castView(view, R.id.layout_wechat_login, "field 'layout_wechat_login'", LinearLayout.class);
        view2131493011 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_register = null;
        target.tv_login = null;
        target.layout_anonymous = null;
        target.layout_wechat_login = null;

        // Listeners are removed before the references are dropped, so the views stop holding
        // listeners that capture the activity.
        view2131493009.setOnClickListener(null);
        view2131493009 = null;
        view2131493010.setOnClickListener(null);
        view2131493010 = null;
        view2131493008.setOnClickListener(null);
        view2131493008 = null;
        view2131493011.setOnClickListener(null);
        view2131493011 = null;

        this.target = null;
    }
}
