/*
 * Connects BindPhoneNumActivity's annotated fields and click handler to the views in a layout. The
 * constructor looks up each id in source and stores the view in the target's field. For the back,
 * get-code and confirm views it also installs a click listener that forwards to doClicks. Those
 * three views are kept in fields so unbind can remove the listeners. unbind clears every field and
 * listener and may be called only once.
 */
package com.pelroria.dreamcircle.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelroria.dreamcircle.R;

public class BindPhoneNumActivity_ViewBinding<T extends BindPhoneNumActivity> implements Unbinder {
  protected T target;

  private View view2131492996;

  private View view2131493042;

  private View view2131493005;

  @UiThread
  public BindPhoneNumActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and castView throws if the view
    // has a different type; the description string names the field in that message.
    view = Utils.findRequiredView(source, R.id.imv_back, "field 'imv_back' and method 'doClicks'");
    target.imv_back = Utils.castView(view, R.id.imv_back, "field 'imv_back'", ImageView.class);
    view2131492996 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap reaches doClicks once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClicks(p0);
      }
    });
    target.edt_phone_num = Utils.findRequiredViewAsType(source, R.id.edt_phone_num, "field 'edt_phone_num'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_register_code, "field 'tv_get_register_code' and method 'doClicks'");
    target.tv_get_register_code = Utils.castView(view, R.id.tv_get_register_code, "field 'tv_get_register_code'", TextView.class);
    view2131493042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClicks(p0);
      }
    });
    target.edt_validate_code = Utils.findRequiredViewAsType(source, R.id.edt_validate_code, "field 'edt_validate_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'doClicks'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    view2131493005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClicks(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imv_back = null;
    target.edt_phone_num = null;
    target.tv_get_register_code = null;
    target.edt_validate_code = null;
    target.tv_confirm = null;
    target.tv_title = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that reference
    // target.
    view2131492996.setOnClickListener(null);
    view2131492996 = null;
    view2131493042.setOnClickListener(null);
    view2131493042 = null;
    view2131493005.setOnClickListener(null);
    view2131493005 = null;

    this.target = null;
  }
}
