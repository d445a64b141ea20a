/*
 * Binds the five FragmentSettings view fields from a root view and clears them again on unbind.
 * The constructor looks up each id and casts it to its declared type. unbind nulls every field and
 * then drops the target, so a second unbind finds no target and throws IllegalStateException.
 */
package com.pelroria.dreamcircle.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelroria.dreamcircle.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentSettings_ViewBinding<T extends FragmentSettings> implements Unbinder {
  protected T target;

  @UiThread
  public FragmentSettings_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in any error the lookup raises for a missing or
    // mistyped view.
    target.tv_exit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tv_exit'", TextView.class);
    target.circle_personal_header = Utils.findRequiredViewAsType(source, R.id.circle_personal_header, "field 'circle_personal_header'", CircleImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_my_topic = Utils.findRequiredViewAsType(source, R.id.tv_my_topic, "field 'tv_my_topic'", TextView.class);
    target.imv_settings = Utils.findRequiredViewAsType(source, R.id.imv_settings, "field 'imv_settings'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_exit = null;
    target.circle_personal_header = null;
    target.tv_user_name = null;
    target.tv_my_topic = null;
    target.imv_settings = null;

    this.target = null;
  }
}
