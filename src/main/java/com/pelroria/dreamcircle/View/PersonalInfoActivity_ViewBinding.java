/*
 * Connects the personal info screen's back row, content list, title and SmartRefreshLayout to the
 * activity's fields, and clears them on unbind.
 */
package com.pelroria.dreamcircle.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelroria.dreamcircle.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    target.content_list = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'content_list'", ListView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Found by type like the others, so the layout must hold a SmartRefreshLayout under this id;
    // any other refresh widget class fails the cast check.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding serves one unbind; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout_back = null;
    target.content_list = null;
    target.tv_title = null;
    target.refreshLayout = null;

    // The binding then no longer references the activity.
    this.target = null;
  }
}
