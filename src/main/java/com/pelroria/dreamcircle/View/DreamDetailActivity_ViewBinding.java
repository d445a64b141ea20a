/*
 * Binds the dream detail screen's views into the activity's fields. The constructor looks up each
 * id under the source view and casts it to the field's type, and unbind clears those fields again.
 */
package com.pelroria.dreamcircle.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelroria.dreamcircle.R;

public class DreamDetailActivity_ViewBinding<T extends DreamDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DreamDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at once, naming the quoted field, if the id is missing from the layout or its view is
    // not of the given class, so a layout change fails at bind time rather than later.
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.list_view_comments = Utils.findRequiredViewAsType(source, R.id.list_view_comments, "field 'list_view_comments'", ListView.class);
    target.edt_post_comment = Utils.findRequiredViewAsType(source, R.id.edt_post_comment, "field 'edt_post_comment'", EditText.class);
    target.imv_post_comment = Utils.findRequiredViewAsType(source, R.id.imv_post_comment, "field 'imv_post_comment'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding unbinds only once; a second call throws instead of nulling fields that a newer
    // binding may have set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipe_refresh_layout = null;
    target.layout_back = null;
    target.tv_title = null;
    target.list_view_comments = null;
    target.edt_post_comment = null;
    target.imv_post_comment = null;

    // With the target dropped, the binding no longer holds a reference to the activity.
    this.target = null;
  }
}
