/*
 * Binds PhoneRegisterActivity's five view fields to views found by id in a source view, and routes
 * clicks on the back, get-code and confirm views to its doClick. The constructor looks up each id,
 * casts it to the field's type and stores it. The three clickable views are also kept privately so
 * that unbind can detach their listeners. unbind clears everything and throws if called a second
 * time.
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

public class PhoneRegisterActivity_ViewBinding<T extends PhoneRegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the target's fields hold the same views.
   */
  private View imvBackView;

  private View tvGetRegisterCodeView;

  private View tvConfirmView;

  @UiThread
  public PhoneRegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source; the text names the field and method for that error
    // message.
    view = Utils.findRequiredView(source, R.id.imv_back, "field 'imv_back' and method 'doClick'");
    target.imv_back = Utils.castView(view, R.id.imv_back, "field 'imv_back'", ImageView.class);
    imvBackView = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks and then forwards the
    // view, so doClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // Not clickable, so the lookup and the type check happen in one call and no view is kept.
    target.edt_phone_num = Utils.findRequiredViewAsType(source, R.id.edt_phone_num, "field 'edt_phone_num'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_register_code, "field 'tv_get_register_code' and method 'doClick'");
    target.tv_get_register_code = Utils.castView(view, R.id.tv_get_register_code, "field 'tv_get_register_code'", TextView.class);
    tvGetRegisterCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.edt_validate_code = Utils.findRequiredViewAsType(source, R.id.edt_validate_code, "field 'edt_validate_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'doClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tvConfirmView = view;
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
    // target is set to null at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imv_back = null;
    target.edt_phone_num = null;
    target.tv_get_register_code = null;
    target.edt_validate_code = null;
    target.tv_confirm = null;

    // Detaching the listeners stops them from holding the activity through target after unbind.
    imvBackView.setOnClickListener(null);
    imvBackView = null;
    tvGetRegisterCodeView.setOnClickListener(null);
    tvGetRegisterCodeView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;

    this.target = null;
  }
}
