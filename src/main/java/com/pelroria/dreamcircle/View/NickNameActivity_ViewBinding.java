/*
 * Binds NickNameActivity's views for ButterKnife: the constructor looks up the nickname EditText
 * and confirm TextView, stores them in the activity's fields, and routes clicks on the confirm
 * text and the back image to doButtonClick through debouncing listeners. unbind reverses all of
 * this and can run only once.
 */
package com.pelroria.dreamcircle.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelroria.dreamcircle.R;

public class NickNameActivity_ViewBinding<T extends NickNameActivity> implements Unbinder {
  protected T target;

  private View tv_confirm_view;

  /**
   * The back view has no activity field, so it is held only here, which lets unbind detach its
   * listener.
   */
  private View imv_back_view;

  @UiThread
  public NickNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.edt_nick_name = Utils.findRequiredViewAsType(source, R.id.edt_nick_name, "field 'edt_nick_name'", EditText.class);
    // findRequiredView throws when the id is absent from source, so a layout without tv_confirm
    // fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'doButtonClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tv_confirm_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.doButtonClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_back, "method 'doButtonClick'");
    imv_back_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.doButtonClick(view);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind clears target at its end, so a second call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edt_nick_name = null;
    target.tv_confirm = null;

    tv_confirm_view.setOnClickListener(null);
    tv_confirm_view = null;
    imv_back_view.setOnClickListener(null);
    imv_back_view = null;

    this.target = null;
  }
}
