/*
 * Wires CompleteUserInfoActivity's annotated fields and click handler. The constructor looks up
 * each required view in source and casts it into the matching field. For the seven clickable views
 * it also attaches a listener that forwards to doClickButtons, and keeps each of those views in a
 * field of its own. unbind nulls the ten view fields, detaches the seven listeners and clears
 * target, so a second call throws.
 */
package com.pelroria.dreamcircle.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelroria.dreamcircle.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CompleteUserInfoActivity_ViewBinding<T extends CompleteUserInfoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener.
   */
  private View view2131492998;

  private View view2131493000;

  private View view2131493003;

  private View view2131493005;

  private View view2131493006;

  private View view2131492996;

  private View view2131492997;

  @UiThread
  public CompleteUserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and is used in the error reported if the
    // layout lacks this view.
    view = Utils.findRequiredView(source, R.id.layout_nick_name, "field 'layout_nick_name' and method 'doClickButtons'");
    target.layout_nick_name = Utils.castView(view, R.id.layout_nick_name, "field 'layout_nick_name'", RelativeLayout.class);
    view2131492998 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap cannot run doClickButtons twice, for example starting two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClickButtons(p0);
      }
    });
    // Display-only text views are bound by type with no listener, and so get no separate view
    // field.
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_sex_name, "field 'layout_sex_name' and method 'doClickButtons'");
    target.layout_sex_name = Utils.castView(view, R.id.layout_sex_name, "field 'layout_sex_name'", RelativeLayout.class);
    view2131493000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClickButtons(p0);
      }
    });
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_birth_name, "field 'layout_birth_name' and method 'doClickButtons'");
    target.layout_birth_name = Utils.castView(view, R.id.layout_birth_name, "field 'layout_birth_name'", RelativeLayout.class);
    view2131493003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClickButtons(p0);
      }
    });
    target.tv_birth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tv_birth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'doClickButtons'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    view2131493005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClickButtons(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tv_skip' and method 'doClickButtons'");
    target.tv_skip = Utils.castView(view, R.id.tv_skip, "field 'tv_skip'", TextView.class);
    view2131493006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClickButtons(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_back, "field 'imv_back' and method 'doClickButtons'");
    target.imv_back = Utils.castView(view, R.id.imv_back, "field 'imv_back'", ImageView.class);
    view2131492996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClickButtons(p0);
      }
    });
    // The avatar view must be a CircleImageView; castView fails with the given description if the
    // layout supplies another type.
    view = Utils.findRequiredView(source, R.id.circle_imv_header, "field 'circle_imv_header' and method 'doClickButtons'");
    target.circle_imv_header = Utils.castView(view, R.id.circle_imv_header, "field 'circle_imv_header'", CircleImageView.class);
    view2131492997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClickButtons(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout_nick_name = null;
    target.tv_nick_name = null;
    target.layout_sex_name = null;
    target.tv_sex = null;
    target.layout_birth_name = null;
    target.tv_birth = null;
    target.tv_confirm = null;
    target.tv_skip = null;
    target.imv_back = null;
    target.circle_imv_header = null;

    // Listeners are detached so the views no longer call into the activity after unbinding.
    view2131492998.setOnClickListener(null);
    view2131492998 = null;
    view2131493000.setOnClickListener(null);
    view2131493000 = null;
    view2131493003.setOnClickListener(null);
    view2131493003 = null;
    view2131493005.setOnClickListener(null);
    view2131493005 = null;
    view2131493006.setOnClickListener(null);
    view2131493006 = null;
    view2131492996.setOnClickListener(null);
    view2131492996 = null;
    view2131492997.setOnClickListener(null);
    view2131492997 = null;

    // Clearing target releases the activity and makes any later unbind call fail at the guard
    // above.
    this.target = null;
  }
}
