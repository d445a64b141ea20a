/*
 * Binds FragmentDreamCircle's RecyclerView and SmartRefreshLayout fields to views found by id in
 * the given root, and sets them back to null on unbind.
 */
package com.pelroria.dreamcircle.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelroria.dreamcircle.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentDreamCircle_ViewBinding<T extends FragmentDreamCircle> implements Unbinder {
  protected T target;

  @UiThread
  public FragmentDreamCircle_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is not found or the view has another
    // type.
    target.recyclerview_dream_circle = Utils.findRequiredViewAsType(source, R.id.recyclerview_dream_circle, "field 'recyclerview_dream_circle'", RecyclerView.class);
    target.swipe_refrsh_dream_circle = Utils.findRequiredViewAsType(source, R.id.swipe_refrsh_dream_circle, "field 'swipe_refrsh_dream_circle'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview_dream_circle = null;
    target.swipe_refrsh_dream_circle = null;

    this.target = null;
  }
}
