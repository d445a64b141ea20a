/*
 * Assigns MainActivity's seven bound view fields from a root view and clears them on unbind. The
 * constructor resolves each id in the source view and casts it to the field's declared type.
 * unbind sets every field to null and then drops the target, so calling it a second time throws
 * IllegalStateException.
 */
package com.pelroria.dreamcircle.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelroria.dreamcircle.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each description string names the target field and is passed along with the id, so a lookup
    // error can point at the field.
    target.bottom_imv_main = Utils.findRequiredViewAsType(source, R.id.bottom_imv_main, "field 'bottom_imv_main'", ImageView.class);
    target.bottom_imv_dream_circle = Utils.findRequiredViewAsType(source, R.id.bottom_imv_dream_circle, "field 'bottom_imv_dream_circle'", ImageView.class);
    target.bottom_imv_person_info = Utils.findRequiredViewAsType(source, R.id.bottom_imv_person_info, "field 'bottom_imv_person_info'", ImageView.class);
    target.layout_bottom_tab_main = Utils.findRequiredViewAsType(source, R.id.layout_bottom_tab_main, "field 'layout_bottom_tab_main'", RelativeLayout.class);
    target.layout_bottom_tab_dream_circle = Utils.findRequiredViewAsType(source, R.id.layout_bottom_tab_dream_circle, "field 'layout_bottom_tab_dream_circle'", RelativeLayout.class);
    target.layout_bottom_tab_person_info = Utils.findRequiredViewAsType(source, R.id.layout_bottom_tab_person_info, "field 'layout_bottom_tab_person_info'", RelativeLayout.class);
    target.frame_layout_content = Utils.findRequiredViewAsType(source, R.id.frame_layout_content, "field 'frame_layout_content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and this guard reports that instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bottom_imv_main = null;
    target.bottom_imv_dream_circle = null;
    target.bottom_imv_person_info = null;
    target.layout_bottom_tab_main = null;
    target.layout_bottom_tab_dream_circle = null;
    target.layout_bottom_tab_person_info = null;
    target.frame_layout_content = null;

    this.target = null;
  }
}
