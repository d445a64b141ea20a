/*
 * Binds PhoneLoginActivity's views for ButterKnife. The constructor looks up six views by id,
 * casts them and stores them in the activity's fields. Clicks on the back image, the code button
 * and the confirm text go to doClicks through debouncing listeners. unbind clears the fields and
 * the listeners and can run only once.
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

public class PhoneLoginActivity_ViewBinding<T extends PhoneLoginActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are also held here, so unbind can remove their listeners after it
   * nulls the activity's fields.
   */
  private View imv_back_view;

  private View tv_get_register_code_view;

  private View tv_confirm_view;

  @UiThread
  public PhoneLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and castView throws when the view
    // is not the expected type.
    view = Utils.findRequiredView(source, R.id.imv_back, "field 'imv_back' and method 'doClicks'");
    target.imv_back = Utils.castView(view, R.id.imv_back, "field 'imv_back'", ImageView.class);
    imv_back_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All three listeners call the same doClicks, which tells the views apart by view.getId().
        target.doClicks(view);
      }
    });
    target.edt_phone_num = Utils.findRequiredViewAsType(source, R.id.edt_phone_num, "field 'edt_phone_num'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_register_code, "field 'tv_get_register_code' and method 'doClicks'");
    target.tv_get_register_code = Utils.castView(view, R.id.tv_get_register_code, "field 'tv_get_register_code'", TextView.class);
    tv_get_register_code_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.doClicks(view);
      }
    });
    target.edt_validate_code = Utils.findRequiredViewAsType(source, R.id.edt_validate_code, "field 'edt_validate_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'doClicks'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tv_confirm_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.doClicks(view);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imv_back = null;
    target.edt_phone_num = null;
    target.tv_get_register_code = null;
    target.edt_validate_code = null;
    target.tv_confirm = null;
    target.tv_title = null;

    imv_back_view.setOnClickListener(null);
    imv_back_view = null;
    tv_get_register_code_view.setOnClickListener(null);
    tv_get_register_code_view = null;
    tv_confirm_view.setOnClickListener(null);
    tv_confirm_view = null;

    // Clearing target last makes a repeated unbind fail the null check above.
    this.target = null;
  }
}
