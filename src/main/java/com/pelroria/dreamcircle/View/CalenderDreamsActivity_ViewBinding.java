/*
 * Binds the calendar activity's view fields to views found by id in a source view, and clears them
 * again on unbind. The constructor looks up each of the fifteen fields with
 * findRequiredViewAsType, passing a field description for its error message. unbind sets the same
 * fields to null and then drops the target, so a second unbind throws IllegalStateException.
 */
package com.pelroria.dreamcircle.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelroria.dreamcircle.R;
import com.pelroria.dreamcircle.Widget.CalendarGridView;

/**
 * The type bound T lets this binding also serve subclasses of the activity, writing the
 * package-visible fields directly.
 */
public class CalenderDreamsActivity_ViewBinding<T extends CalenderDreamsActivity> implements Unbinder
{
    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    protected T target;

    /**
     * Annotated for the UI thread because it reads the view hierarchy of source, which has to be
     * the inflated activity layout holding all fifteen ids.
     */
    @UiThread
    public CalenderDreamsActivity_ViewBinding(T target, View source)
    {
        this.target = target;

        target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.layout_pre_year = Utils.findRequiredViewAsType(source, R.id.layout_pre_year, "field 'layout_pre_year'", RelativeLayout.class);
        target.layout_next_year = Utils.findRequiredViewAsType(source, R.id.layout_next_year, "field 'layout_next_year'", RelativeLayout.class);
        target.tv_current_year = Utils.findRequiredViewAsType(source, R.id.tv_current_year, "field 'tv_current_year'", TextView.class);
        target.layout_pre_month = Utils.findRequiredViewAsType(source, R.id.layout_pre_month, "field 'layout_pre_month'", RelativeLayout.class);
        target.tv_pre_month = Utils.findRequiredViewAsType(source, R.id.tv_pre_month, "field 'tv_pre_month'", TextView.class);
        target.layout_current_month = Utils.findRequiredViewAsType(source, R.id.layout_current_month, "field 'layout_current_month'", RelativeLayout.class);
        target.tv_current_month = Utils.findRequiredViewAsType(source, R.id.tv_current_month, "field 'tv_current_month'", TextView.class);
        target.layout_next_month = Utils.findRequiredViewAsType(source, R.id.layout_next_month, "field 'layout_next_month'", RelativeLayout.class);
        target.tv_next_month = Utils.findRequiredViewAsType(source, R.id.tv_next_month, "field 'tv_next_month'", TextView.class);
        target.grid_view_calender = Utils.findRequiredViewAsType(source, R.id.grid_view_calender, "field 'grid_view_calender'", CalendarGridView.class);
        target.layout_good_dream_percent = Utils.findRequiredViewAsType(source, R.id.layout_good_dream_percent, "field 'layout_good_dream_percent'", RelativeLayout.class);
        target.layout_normal_dream_percent = Utils.findRequiredViewAsType(source, R.id.layout_normal_dream_percent, "field 'layout_normal_dream_percent'", LinearLayout.class);
        target.layout_bad_dream_percent = Utils.findRequiredViewAsType(source, R.id.layout_bad_dream_percent, "field 'layout_bad_dream_percent'", RelativeLayout.class);
    }

    /**
     * CallSuper requires any overriding subclass to call this so these fields are cleared too.
     */
    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        // A null target means unbind already ran, so a repeat call fails fast instead of silently
        // doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.layout_back = null;
        target.tv_title = null;
        target.layout_pre_year = null;
        target.layout_next_year = null;
        target.tv_current_year = null;
        target.layout_pre_month = null;
        target.tv_pre_month = null;
        target.layout_current_month = null;
        target.tv_current_month = null;
        target.layout_next_month = null;
        target.tv_next_month = null;
        target.grid_view_calender = null;
        target.layout_good_dream_percent = null;
        target.layout_normal_dream_percent = null;
        target.layout_bad_dream_percent = null;

        // Cleared last so every field above is nulled first, and so the null check rejects any
        // further call.
        this.target = null;
    }
}
