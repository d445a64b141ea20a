/*
 * Binds 23 view fields of RecordDreamTitleActivcity to views found by id in a source view, and
 * sends clicks from ten of them to its doClicks method. The constructor goes through the ids in a
 * fixed order. Views that are only displayed are looked up and type-checked in one call. Views
 * that are clicked are looked up, cast, stored in a private field and given a listener. unbind
 * nulls the target's fields, detaches the ten listeners and drops the target, so it can run only
 * once per instance.
 */
package com.pelroria.dreamcircle.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelroria.dreamcircle.R;

/**
 * T can be any subclass of the activity, because only fields and doClicks are accessed, and they
 * must be reachable from this package.
 */
public class RecordDreamTitleActivcity_ViewBinding<T extends RecordDreamTitleActivcity> implements Unbinder {
  protected T target;

  /**
   * These ten fields mirror the ten clickable views; they exist only so unbind can find each view
   * again to remove its listener.
   */
  private View imvGoodDreamsView;

  private View imvBadDreamsView;

  private View imvNormalDreamsView;

  private View layoutBackView;

  private View imvVoiceView;

  private View imvStopRecordVoiceView;

  private View imvPlayingStatusAudio1View;

  private View imvPlayingStatusAudio2View;

  private View imvPlayingStatusAudio3View;

  private View tvCompleteView;

  /**
   * Any missing id or wrong view type throws during construction. Views bound earlier stay
   * assigned, so a failure leaves the target partly filled.
   */
  @UiThread
  public RecordDreamTitleActivcity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView checks the type separately from the lookup. This lets
    // the same view be both stored in the field and given a listener.
    view = Utils.findRequiredView(source, R.id.imv_good_dreams, "field 'imv_good_dreams' and method 'doClicks'");
    target.imv_good_dreams = Utils.castView(view, R.id.imv_good_dreams, "field 'imv_good_dreams'", ImageView.class);
    imvGoodDreamsView = view;
    // All ten listeners call the same doClicks with the clicked view. Telling the buttons apart
    // therefore depends on doClicks switching on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_bad_dreams, "field 'imv_bad_dreams' and method 'doClicks'");
    target.imv_bad_dreams = Utils.castView(view, R.id.imv_bad_dreams, "field 'imv_bad_dreams'", ImageView.class);
    imvBadDreamsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_normal_dreams, "field 'imv_normal_dreams' and method 'doClicks'");
    target.imv_normal_dreams = Utils.castView(view, R.id.imv_normal_dreams, "field 'imv_normal_dreams'", ImageView.class);
    imvNormalDreamsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClicks(p0);
      }
    });
    // A title container that only displays content, so it gets no listener and no private copy.
    target.layout_center_title = Utils.findRequiredViewAsType(source, R.id.layout_center_title, "field 'layout_center_title'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // layout_back is a LinearLayout, not an image, but it is handled like the other clickable
    // views and reaches doClicks too.
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layout_back' and method 'doClicks'");
    target.layout_back = Utils.castView(view, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    layoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_voice, "field 'imv_voice' and method 'doClicks'");
    target.imv_voice = Utils.castView(view, R.id.imv_voice, "field 'imv_voice'", ImageView.class);
    imvVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClicks(p0);
      }
    });
    target.edt_dream_desc = Utils.findRequiredViewAsType(source, R.id.edt_dream_desc, "field 'edt_dream_desc'", EditText.class);
    // Kept as a plain View, with no cast, because the field's type is View; only its presence is
    // required.
    target.view_title_horizontal_line = Utils.findRequiredView(source, R.id.view_title_horizontal_line, "field 'view_title_horizontal_line'");
    // The stop-record container and its two background images are display-only. Only
    // imv_stop_record_voice, bound next, takes clicks.
    target.layout_stop_record_voice = Utils.findRequiredViewAsType(source, R.id.layout_stop_record_voice, "field 'layout_stop_record_voice'", RelativeLayout.class);
    target.imv_bg_stop_record_voice = Utils.findRequiredViewAsType(source, R.id.imv_bg_stop_record_voice, "field 'imv_bg_stop_record_voice'", ImageView.class);
    target.imv_bg_stop_record_voice_front = Utils.findRequiredViewAsType(source, R.id.imv_bg_stop_record_voice_front, "field 'imv_bg_stop_record_voice_front'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imv_stop_record_voice, "field 'imv_stop_record_voice' and method 'doClicks'");
    target.imv_stop_record_voice = Utils.castView(view, R.id.imv_stop_record_voice, "field 'imv_stop_record_voice'", ImageView.class);
    imvStopRecordVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClicks(p0);
      }
    });
    // The three audio rows follow the same pattern: a container and a length text that are
    // display-only, plus a clickable status image. That gives three separate ids, all leading to
    // doClicks.
    target.layout_voice_wma_first = Utils.findRequiredViewAsType(source, R.id.layout_voice_wma_first, "field 'layout_voice_wma_first'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imv_playing_status_audio1, "field 'imv_playing_status_audio1' and method 'doClicks'");
    target.imv_playing_status_audio1 = Utils.castView(view, R.id.imv_playing_status_audio1, "field 'imv_playing_status_audio1'", ImageView.class);
    imvPlayingStatusAudio1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClicks(p0);
      }
    });
    target.tv_length_audio1 = Utils.findRequiredViewAsType(source, R.id.tv_length_audio1, "field 'tv_length_audio1'", TextView.class);
    target.layout_voice_wma_second = Utils.findRequiredViewAsType(source, R.id.layout_voice_wma_second, "field 'layout_voice_wma_second'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imv_playing_status_audio2, "field 'imv_playing_status_audio2' and method 'doClicks'");
    target.imv_playing_status_audio2 = Utils.castView(view, R.id.imv_playing_status_audio2, "field 'imv_playing_status_audio2'", ImageView.class);
    imvPlayingStatusAudio2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClicks(p0);
      }
    });
    target.tv_length_audio2 = Utils.findRequiredViewAsType(source, R.id.tv_length_audio2, "field 'tv_length_audio2'", TextView.class);
    target.layout_voice_wma_third = Utils.findRequiredViewAsType(source, R.id.layout_voice_wma_third, "field 'layout_voice_wma_third'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imv_playing_status_audio3, "field 'imv_playing_status_audio3' and method 'doClicks'");
    target.imv_playing_status_audio3 = Utils.castView(view, R.id.imv_playing_status_audio3, "field 'imv_playing_status_audio3'", ImageView.class);
    imvPlayingStatusAudio3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClicks(p0);
      }
    });
    target.tv_length_audio3 = Utils.findRequiredViewAsType(source, R.id.tv_length_audio3, "field 'tv_length_audio3'", TextView.class);
    // The last clickable view; after this point every field on the target is non-null.
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tv_complete' and method 'doClicks'");
    target.tv_complete = Utils.castView(view, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClicks(p0);
      }
    });
  }

  /**
   * Callers are expected to call through to this method when overriding it.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after construction failed and target was cleared, throws
    // IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are cleared in the same order they were bound, so that a stale reference to a
    // destroyed view cannot be used after unbind.
    target.imv_good_dreams = null;
    target.imv_bad_dreams = null;
    target.imv_normal_dreams = null;
    target.layout_center_title = null;
    target.tv_title = null;
    target.layout_back = null;
    target.imv_voice = null;
    target.edt_dream_desc = null;
    target.view_title_horizontal_line = null;
    target.layout_stop_record_voice = null;
    target.imv_bg_stop_record_voice = null;
    target.imv_bg_stop_record_voice_front = null;
    target.imv_stop_record_voice = null;
    target.layout_voice_wma_first = null;
    target.imv_playing_status_audio1 = null;
    target.tv_length_audio1 = null;
    target.layout_voice_wma_second = null;
    target.imv_playing_status_audio2 = null;
    target.tv_length_audio2 = null;
    target.layout_voice_wma_third = null;
    target.imv_playing_status_audio3 = null;
    target.tv_length_audio3 = null;
    target.tv_complete = null;

    // Each clickable view's listener is removed before its reference is dropped; otherwise the
    // listener would keep the activity reachable through the final target it captured.
    imvGoodDreamsView.setOnClickListener(null);
    imvGoodDreamsView = null;
    imvBadDreamsView.setOnClickListener(null);
    imvBadDreamsView = null;
    imvNormalDreamsView.setOnClickListener(null);
    imvNormalDreamsView = null;
    layoutBackView.setOnClickListener(null);
    layoutBackView = null;
    imvVoiceView.setOnClickListener(null);
    imvVoiceView = null;
    imvStopRecordVoiceView.setOnClickListener(null);
    imvStopRecordVoiceView = null;
    imvPlayingStatusAudio1View.setOnClickListener(null);
    imvPlayingStatusAudio1View = null;
    imvPlayingStatusAudio2View.setOnClickListener(null);
    imvPlayingStatusAudio2View = null;
    imvPlayingStatusAudio3View.setOnClickListener(null);
    imvPlayingStatusAudio3View = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;

    // Set to null last, so a later unbind fails at the check above.
    this.target = null;
  }
}
