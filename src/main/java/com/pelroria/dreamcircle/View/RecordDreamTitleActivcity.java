/*
 * Records a dream entry and uploads it. Tapping one of three type icons stores dream_type and
 * animates a text field and a voice button into view. The voice button starts an MP3 recording
 * through a record manager that is created on first use. A stop tap or the record time-out saves
 * the file path into the last entry of audio_entities and plays a bubble animation sized by the
 * clip's length. The complete button opens a confirm dialog, and its confirm tap posts the text,
 * type, visibility and first clip through the model, then closes the screen on success.
 */
package com.pelroria.dreamcircle.View;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qssq666.voiceutil.record.MediaType;
import cn.qssq666.voiceutil.record.RecordFactory;
import cn.qssq666.voiceutil.record.RecordManagerI;
import cn.qssq666.voiceutil.utils.MediaDirectoryUtils;

import com.pelroria.dreamcircle.App.App;
import com.pelroria.dreamcircle.Base.BaseActivity;
import com.pelroria.dreamcircle.Model.Bean.BaseBean;
import com.pelroria.dreamcircle.Model.Bean.RecordAudioEntity;
import com.pelroria.dreamcircle.Model.IDreamModel;
import com.pelroria.dreamcircle.Model.Impl.DreamModelImpl;
import com.pelroria.dreamcircle.R;
import com.pelroria.dreamcircle.Utils.AudioRecoderUtils;
import com.pelroria.dreamcircle.Utils.CommonSubscriber;
import com.pelroria.dreamcircle.Utils.DisplayUtil;
import com.pelroria.dreamcircle.Utils.PreferenceUtils;
import com.pelroria.dreamcircle.Utils.RetrofitUploadFileParameterBuilder;
import com.pelroria.dreamcircle.Utils.ToastUtils;
import com.pelroria.dreamcircle.Utils.TransformUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.RequestBody;

import rx.functions.Action0;

/**
 * setupData calls methods on player, which setupView creates, so setupView has to run before
 * setupData.
 */
public class RecordDreamTitleActivcity extends BaseActivity {

    /**
     * Set only by the three type icons and sent as the text of the "dreamType" parameter.
     */
    private int dream_type = 0;//0.无 1.好梦 2.噩梦
    /**
     * Each voice tap clears this list and adds one fresh entry, so the record listeners always
     * write into the last entry. Upload and the first play button read entry 0. An empty list
     * means the upload carries text only.
     */
    private List<RecordAudioEntity> audio_entities = new ArrayList<>();
    /**
     * True only while the first clip is paused partway through. It decides whether the next tap
     * resumes playback or restarts it, and the completion listener sets it back to false.
     */
    private boolean is_audio1_pause = false;
    /**
     * Checkbox inside the confirm dialog. Checked sends dreamStatus "public", unchecked sends
     * "normal". It is checked again every time the dialog opens.
     */
    private CheckBox radio_btn;
    private Dialog notice_confirm_dialog;
    private TextView tv_publish_confirm,tv_publish_cancel;

    /**
     * Inflated once in setupView. initDialoigViews looks up views inside it and initBindDialog
     * sets it as the dialog content, so it must exist before either call.
     */
    private View notice_confirm_view;
    private AudioRecoderUtils audioRecorder;
    /**
     * Created in setupData and used only by recordMyDream to post the entry.
     */
    private IDreamModel model;
    /**
     * Slides the centre title up from below the screen when the screen first loads.
     */
    private ValueAnimator animation_good_dreams;
    private ValueAnimator wave_animator;
    @Override
    public int getLayoutId() {
        return R.layout.activity_record_dream_title;
    }

    @Override
    public void setupView() {
        // The @BindView fields stay null until this bind, and the lines below already use tv_title
        // and tv_complete.
        ButterKnife.bind(this);
        // The view is inflated first, then its buttons are found, then it becomes the dialog body;
        // the three steps must stay in this order.
        notice_confirm_view = View.inflate(this,R.layout.dialog_confirm_save,null);
        initDialoigViews();
        initBindDialog();
        tv_title.setText("");
        // Complete stays disabled until the description has non-blank text or a recording has
        // stopped.
        tv_complete.setEnabled(false);
        view_title_horizontal_line.setVisibility(View.GONE);
        // Loops until it is cancelled by the stop-record click or by leaving the screen.
        wave_animator = ValueAnimator.ofFloat(0,1).setDuration(2000);
        wave_animator.setRepeatMode(ValueAnimator.RESTART);
        wave_animator.setRepeatCount(ValueAnimator.INFINITE);
        wave_animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Percent goes from 0 to 1 in each 2-second cycle. The back ring grows from 1x to
                // 2.4x while its alpha falls from 0.8 to 0. The front ring moves only in the
                // second half: at 0.75 it is 1 + 0.25 * 1.2 = 1.3x with alpha 0.8 - 0.6 = 0.2, and
                // it ends at 1.6x with alpha 0.
                float percent = (float) animation.getAnimatedValue();
                imv_bg_stop_record_voice.setScaleX(1+percent*1.4f);
                imv_bg_stop_record_voice.setScaleY(1+percent*1.4f);
                imv_bg_stop_record_voice.setAlpha(0.8f-percent*0.8f);
                if (percent>0.5){
                    imv_bg_stop_record_voice_front.setScaleX(1+(percent-0.5f)*1.2f);
                    imv_bg_stop_record_voice_front.setScaleY(1+(percent-0.5f)*1.2f);
                    imv_bg_stop_record_voice_front.setAlpha(0.8f-percent*0.8f);

                }
            }
        });

        //----------recoder audio----------//
        audioRecorder = new AudioRecoderUtils();
        audioRecorder.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
            @Override
            public void onUpdate(double db, long time) {

                // Requires at least one entry in audio_entities; the time goes into the clip
                // currently being recorded.
                audio_entities.get(audio_entities.size()-1).setLength((int)time);
            }

            @Override
            public void onStop(String filePath) {

                // A finished recording is enough to allow publishing, even with an empty
                // description.
                tv_complete.setEnabled(true);
                tv_complete.setTextColor(Color.parseColor("#ffffff"));
                audio_entities.get(audio_entities.size()-1).setAudioPath(filePath);
                showRecordAudioAnimation();

            }
        });

        // Released and set to null in onDestroy. setupData attaches its completion listener, and
        // every play button reuses this one instance.
        player = new MediaPlayer();
        edt_dream_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text disables complete only when nothing has been recorded. For example, "
                // " with no recording disables it, but the same text with a recording leaves it
                // enabled. Any non-blank text enables it.
                if (TextUtils.isEmpty(s.toString().trim())){
                    if (audio_entities.size()==0){
                        tv_complete.setEnabled(false);
                        tv_complete.setTextColor(Color.parseColor("#58626e"));
                    }

                }else {
                    tv_complete.setEnabled(true);
                    tv_complete.setTextColor(Color.parseColor("#ffffff"));
                }

            }
        });


        // Creates the library's cache directory before the custom provider is installed and before
        // any recording starts.
        MediaDirectoryUtils.getCachePath().mkdirs();
        MediaDirectoryUtils.setMediaManagerProvider(new MediaDirectoryUtils.MediaManagerProvider() {
            @Override
            public File getTempCacheWavFileName() {
                return null;
            }

            @Override
            public File getTempAmrFileName() {
                return null;
            }

            @Override
            public File getTempMp3FileName() {
                return null;
            }

            @Override
            public File getTempAACFileName() {
                return null;
            }

            @Override
            public File getTempCachePcmFileName() {
                return null;
            }

            @Override
            public File getCachePath() {
                return null;
            }

            @Override
            public String productFileName(String postfix) {
                return null;
            }
        });



    }


    /**
     * Wires the two dialog buttons. Cancel only dismisses the dialog. Confirm leaves the dialog
     * open while recordMyDream runs, and recordMyDream dismisses it only after a successful
     * upload.
     */
    private void initDialoigViews(){
        radio_btn = (CheckBox) notice_confirm_view.findViewById(R.id.radio_btn);
        tv_publish_cancel = (TextView) notice_confirm_view.findViewById(R.id.tv_publish_cancel);
        tv_publish_confirm = (TextView) notice_confirm_view.findViewById(R.id.tv_publish_confirm);
        tv_publish_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notice_confirm_dialog.dismiss();
            }
        });
        tv_publish_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               recordMyDream();
            }
        });

    }

    private void initBindDialog() {
        notice_confirm_dialog = new Dialog(this, R.style.Theme_Light_Dialog);
        Window window = notice_confirm_dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        //去除dialog左右上下的padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is centred and loses 40dp of screen width, which leaves 20dp on each side.
        // For example, a 1080px screen at density 3 gives 1080 - 120 = 960px.
        lp.width = DisplayUtil.GetDisplayWidth() - DisplayUtil.dip2px(this, 40);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Back and outside taps do not close the dialog. Cancel closes it; confirm starts the
        // upload, and on success the dialog closes and the screen finishes.
        notice_confirm_dialog.setCancelable(false);
        notice_confirm_dialog.setContentView(notice_confirm_view);
    }


    /**
     * Animates from 0 to the entry count over 1800ms per entry; one entry runs from 0 to 1 in
     * 1.8s. Only the first bubble is handled, for values from 0 to 2. It is pinned 80dp above the
     * voice button, and its width grows from 0 to full while percent goes up to 1. It also sets
     * the length label and enables complete.
     */
    private void showRecordAudioAnimation(){
        int audio_size = audio_entities.size();
        float float_percent = audio_size*1.0f;
        ValueAnimator audioAnimation = ValueAnimator.ofFloat(0,float_percent).setDuration((long) (1800*float_percent));
        audioAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (float) animation.getAnimatedValue();
                if (percent>=0&&percent<=2) {
                    // Shows the length in seconds followed by an apostrophe, for example 12'.
                    tv_length_audio1.setText(audio_entities.get(0).getLength() + "'");
                    layout_voice_wma_first.setY(imv_voice.getY() - DisplayUtil.dip2px(RecordDreamTitleActivcity.this, 80));
                    layout_voice_wma_first.setVisibility(View.VISIBLE);
                    if (percent<=1) {
                        int y = (int) ((imv_voice.getY() - DisplayUtil.dip2px(RecordDreamTitleActivcity.this, 80))*percent);
                        Logger.i(""+y);
                        int min_width = DisplayUtil.dip2px(App.GetInstance(),128);
                        int max_width = DisplayUtil.GetDisplayWidth()- DisplayUtil.dip2px(App.GetInstance(),30);
                        // width grows with the recording length, up to 180 seconds
                        int width = min_width+audio_entities.get(0).getLength()*(max_width-min_width)/180;
                        // The width is scaled by percent and applied with requestLayout on every
                        // frame, so the bubble widens smoothly from zero.
                        layout_voice_wma_first.getLayoutParams().width = (int) (width*percent);
                        layout_voice_wma_first.requestLayout();
                    }
                    tv_complete.setEnabled(true);
                    tv_complete.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        });
        audioAnimation.start();




    }

    @Override
    protected void onDestroy() {

        // A recording still running ends with the screen, and so does its wave animation.
        if (recordManager != null && recordManager.isRecordIng()) {
            recordManager.stopRecord();
        }
        wave_animator.cancel();
        // The player is released and set to null here, so it cannot be used after this point.
        player.stop();
        player.reset();
        player.release();
        player = null;
        super.onDestroy();
    }

    /**
     * Runs after a manual stop. It brings the description back and hides the stop controls. Over
     * 800ms the field moves from the top down to 25% of screen height, where showDreamDesc also
     * leaves it.
     */
    private void recordFinished(){
        edt_dream_desc.setVisibility(View.VISIBLE);
        layout_stop_record_voice.setVisibility(View.GONE);
        ValueAnimator upAnimation_desc = ValueAnimator.ofFloat(0,1).setDuration(800);
        upAnimation_desc.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float percent = (float) animation.getAnimatedValue();
                edt_dream_desc.setY(DisplayUtil.GetDisplayHeight()*0.25f*percent);

                // After 60% of the animation, the voice button fades back in (alpha follows
                // percent from 0.6 to 1) and rises toward 85dp above the bottom. The alpha is
                // restored because showRecordVoice faded it to 0.
                if (percent>0.6){
                    imv_voice.setVisibility(View.VISIBLE);
                    imv_voice.setAlpha(percent);
                    imv_voice.setY(DisplayUtil.GetDisplayHeight()-DisplayUtil.dip2px(RecordDreamTitleActivcity.this,85)*percent);
                }
            }
        });
        upAnimation_desc.start();
    }

    @Override
    public void setupData() {

        // The end position, half the screen height minus 100dp, is the start_y that showDreamDesc
        // moves the title from.
        animation_good_dreams = ValueAnimator.ofFloat(DisplayUtil.GetDisplayHeight()+300, DisplayUtil.GetDisplayHeight()/2- DisplayUtil.dip2px(this,100)).setDuration(800);
        animation_good_dreams.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float percent = (float) animation.getAnimatedValue();
                layout_center_title.setY(percent);
            }
        });
        animation_good_dreams.start();
        // Fires when any clip finishes. It clears the paused flag so the next tap on the first
        // clip starts from the beginning, and resets the first icon to idle.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                is_audio1_pause = false;
                imv_playing_status_audio1.setImageResource(R.mipmap.audio_pause);
            }
        });
        model = new DreamModelImpl();
    }


    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * Runs on every type tap, so it replays even when the field is already showing. Over 800ms the
     * title moves from mid-screen to 300dp above the top, and the field rises from the bottom edge
     * to 25% of screen height.
     */
    private void showDreamDesc(){
        edt_dream_desc.setVisibility(View.VISIBLE);
        ValueAnimator upAnimation_desc = ValueAnimator.ofFloat(0,1).setDuration(800);
        final float start_y = DisplayUtil.GetDisplayHeight()/2- DisplayUtil.dip2px(this,100);
        final float end_y = DisplayUtil.dip2px(this,-300);
        upAnimation_desc.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float percent = (float) animation.getAnimatedValue();
                layout_center_title.setY(start_y-(start_y-end_y)*percent);
                edt_dream_desc.setY(DisplayUtil.GetDisplayHeight()-DisplayUtil.GetDisplayHeight()*0.75f*percent);

                // The voice button appears after 60% and ends 85dp above the bottom. Its alpha is
                // not set here.
                if (percent>0.6){
                    imv_voice.setVisibility(View.VISIBLE);
                    imv_voice.setY(DisplayUtil.GetDisplayHeight()-DisplayUtil.dip2px(RecordDreamTitleActivcity.this,85)*percent);
                }
            }
        });
        upAnimation_desc.start();
    }

    /**
     * One handler for every bound click, sorted by the view id.
     */
    @OnClick({R.id.layout_back,R.id.tv_complete,R.id.imv_good_dreams,R.id.imv_bad_dreams,R.id.imv_normal_dreams,R.id.imv_voice,R.id.imv_stop_record_voice,
            R.id.imv_playing_status_audio1,R.id.imv_playing_status_audio2,R.id.imv_playing_status_audio3})
    void doClicks(View view){
        switch (view.getId()){
            case R.id.layout_back:
                App.GetInstance().finishActivity(this);
                break;
            case R.id.tv_complete:

                // Public is preselected each time the dialog opens, whatever was chosen last time.
                radio_btn.setChecked(true);
                notice_confirm_dialog.show();
                // Trims the description in the field itself, so the text-only upload and the
                // upload with a clip both send the same trimmed text.
                edt_dream_desc.setText(edt_dream_desc.getText().toString().trim());
                break;
            case R.id.imv_good_dreams:

                // The chosen type is enlarged to 1.2x and the other two return to 1x, so only one
                // icon looks selected.
                imv_good_dreams.setScaleX(1.2f);
                imv_good_dreams.setScaleY(1.2f);
                imv_bad_dreams.setScaleX(1f);
                imv_bad_dreams.setScaleY(1f);
                imv_normal_dreams.setScaleX(1f);
                imv_normal_dreams.setScaleY(1f);
                dream_type = 1;
                showDreamDesc();
                break;
            case R.id.imv_bad_dreams:
                imv_bad_dreams.setScaleX(1.2f);
                imv_bad_dreams.setScaleY(1.2f);
                imv_good_dreams.setScaleX(1f);
                imv_good_dreams.setScaleY(1f);
                imv_normal_dreams.setScaleX(1f);
                imv_normal_dreams.setScaleY(1f);
                dream_type = 2;
                showDreamDesc();
                break;
            case R.id.imv_normal_dreams:
                imv_normal_dreams.setScaleX(1.2f);
                imv_normal_dreams.setScaleY(1.2f);
                imv_good_dreams.setScaleX(1f);
                imv_good_dreams.setScaleY(1f);
                imv_bad_dreams.setScaleX(1f);
                imv_bad_dreams.setScaleY(1f);
                dream_type = 0;
                showDreamDesc();
                break;
            case R.id.imv_voice:

                    // A new recording throws away the previous one. Bubbles are hidden and
                    // complete is disabled until this recording stops.
                    audio_entities.clear();
                    layout_voice_wma_first.setVisibility(View.GONE);
                    layout_voice_wma_second.setVisibility(View.GONE);
                    layout_voice_wma_third.setVisibility(View.GONE);
                    tv_complete.setEnabled(false);
                    tv_complete.setTextColor(Color.parseColor("#58626e"));

                    wave_animator.start();
                    // The entry has to be in the list before showRecordVoice starts recording,
                    // because the time listener writes into the last entry.
                    RecordAudioEntity audioEntity = new RecordAudioEntity();
                    audio_entities.add(audioEntity);
                    showRecordVoice();

                break;
            case R.id.imv_stop_record_voice:

                // getRecordManager is used rather than the field so that an instance is guaranteed
                // here; the next lines then read the field.
                getRecordManager().stopRecord();
                wave_animator.cancel();
                // Widths go back to zero so that showRecordAudioAnimation grows the bubble again
                // from nothing.
                layout_voice_wma_first.getLayoutParams().width = 0;
                layout_voice_wma_second.getLayoutParams().width = 0;
                layout_voice_wma_third.getLayoutParams().width = 0;
                // The stopped recording's file goes to its entry, as on the time-out stop.
                audio_entities.get(audio_entities.size()-1).setAudioPath(recordManager.getFile().getAbsolutePath());
                showRecordAudioAnimation();
                recordFinished();
                break;
            case R.id.imv_playing_status_audio1:


                // Three cases: paused resumes, playing pauses, and anything else resets and plays
                // entry 0 from the start. Only the first clip keeps a pause state.
                if (is_audio1_pause){
                    player.start();
                    is_audio1_pause = false;
                    imv_playing_status_audio1.setImageResource(R.mipmap.audio_playing);

                    return;
                }
                if (player.isPlaying()){
                    player.pause();
                    is_audio1_pause = true;
                    imv_playing_status_audio1.setImageResource(R.mipmap.audio_pause);

                    return;
                }
                is_audio1_pause = false;
                // reset puts the player back in its idle state, which setDataSource requires
                // before a new source is set.
                player.reset();
                try {
                    imv_playing_status_audio1.setImageResource(R.mipmap.audio_playing);
                    player.setDataSource(audio_entities.get(0).getAudioPath());
                    player.prepare();
                    player.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    // The clip could not be played, so the icon goes back to its idle state.
                    imv_playing_status_audio1.setImageResource(R.mipmap.audio_pause);
                }
                break;
            // Each tap reloads its clip and plays it from the start; taps on these buttons have no
            // pause or resume step.
            case R.id.imv_playing_status_audio2:
                player.reset();
                try {
                    player.setDataSource(audio_entities.get(1).getAudioPath());
                    player.prepare();
                    player.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.imv_playing_status_audio3:
                player.reset();
                try {
                    player.setDataSource(audio_entities.get(2).getAudioPath());
                    player.prepare();
                    player.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    private MediaPlayer player;

    /**
     * Created lazily by getRecordManager, with its listeners registered only once at that time.
     */
    private RecordManagerI recordManager;

    @BindView(R.id.imv_bg_stop_record_voice)
    ImageView imv_bg_stop_record_voice;
    @BindView(R.id.imv_stop_record_voice)
    ImageView imv_stop_record_voice;
    @BindView(R.id.imv_bg_stop_record_voice_front)
    ImageView imv_bg_stop_record_voice_front;

    @BindView(R.id.edt_dream_desc)
    EditText edt_dream_desc;


    @BindView(R.id.layout_back)
    LinearLayout layout_back;

    @BindView(R.id.layout_center_title)
    LinearLayout layout_center_title;

    @BindView(R.id.layout_stop_record_voice)
    RelativeLayout layout_stop_record_voice;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_complete)
    TextView tv_complete;
    @BindView(R.id.view_title_horizontal_line)
    View view_title_horizontal_line;
    @BindView(R.id.imv_good_dreams)
    ImageView imv_good_dreams;
    @BindView(R.id.imv_bad_dreams)
    ImageView imv_bad_dreams;
    @BindView(R.id.imv_normal_dreams)
    ImageView imv_normal_dreams;
    @BindView(R.id.imv_voice)
    ImageView imv_voice;

    @BindView(R.id.layout_voice_wma_first)
    RelativeLayout layout_voice_wma_first;
    @BindView(R.id.layout_voice_wma_second)
    RelativeLayout layout_voice_wma_second;
    @BindView(R.id.layout_voice_wma_third)
    RelativeLayout layout_voice_wma_third;

    @BindView(R.id.imv_playing_status_audio1)
    ImageView imv_playing_status_audio1;
    @BindView(R.id.imv_playing_status_audio2)
    ImageView imv_playing_status_audio2;
    @BindView(R.id.imv_playing_status_audio3)
    ImageView imv_playing_status_audio3;


    @BindView(R.id.tv_length_audio1)
    TextView tv_length_audio1;
    @BindView(R.id.tv_length_audio2)
    TextView tv_length_audio2;
    @BindView(R.id.tv_length_audio3)
    TextView tv_length_audio3;








    /**
     * Turns milliseconds into mm:ss, or hh:mm:ss once an hour is reached. For example, 65000 gives
     * "01:05", 3725000 gives 3725 seconds, which is "01:02:05", and 0 or less gives "00:00".
     * Locale.US keeps the digits ASCII.
     */
    public static String generateTime(long position) {
        if (position <= 0) {
            return "00:00";
        }
        int totalSeconds = (int) (position / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString()
                : String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Picks the recorder type from mediaType the first time it is called. Later calls return the
     * same instance, so changing mediaType afterwards has no effect.
     */
    public RecordManagerI getRecordManager() {
        if (recordManager == null) {
            switch (mediaType) {
                case AAC:

                    recordManager = RecordFactory.getAAcRocrdInstance();
                    break;
                case WAV:
                    recordManager = RecordFactory.getWavRecordInstance();
                    break;
                case MP3:
                    recordManager = RecordFactory.getMp3RecordInstance();
                    break;
                case WAV_TO_MP3:
                    recordManager = RecordFactory.getWavRecordMp3OutInstance();
                    break;
                case AMR:
                    recordManager = RecordFactory.getAmrRocrdInstance();
                    break;
                default:
                    break;
            }
            recordManager.setOnTimeSecondChanage(new RecordManagerI.OnTimeSecondChanage() {
                @Override
                public void onSecondChnage(int postion) {
                    // Position arrives in milliseconds and is cut down to whole seconds; for
                    // example, 4500 becomes 4.
                    int currenttime = postion / 1000;
                    generateTime(postion);
                    Logger.i("录制的时常秒:" + currenttime);


                    // Stores the length in seconds, as the bubble's text and width read it.
                    audio_entities.get(audio_entities.size()-1).setLength(currenttime);
                }
            });
            // Fires when the record limit ends the recording without a stop tap. It stores the
            // file in mAudioFile and in the last entry, then shows the bubble.
            recordManager.setOnTimeOutStopListener(new RecordManagerI.OnTimeOutStopListener() {
                @Override
                public void onStop() {

                    mAudioFile = recordManager.getFile();
                    File tempCacheMp3FileName =MediaDirectoryUtils. getTempMp3FileName();
                    audio_entities.get(audio_entities.size()-1).setAudioPath(mAudioFile.getAbsolutePath());
                    showRecordAudioAnimation();
                            try {
                               tempCacheMp3FileName.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                }
            });
        }

        return recordManager;
    }

    /**
     * Read only on the first getRecordManager call.
     */
    MediaType mediaType = MediaType.MP3;

    /**
     * Over 500ms it fades the voice button out and grows the stop button from 0 to full size. It
     * then toggles recording: a running recording is stopped unless it is under 2 by
     * getCurrenttime, which only shows a toast. Otherwise a new recording starts with a limit of
     * 60.
     */
    private void showRecordVoice() {

        edt_dream_desc.setVisibility(View.GONE);
        ValueAnimator alphaAnimation = ValueAnimator.ofFloat(0,1).setDuration(500);
        alphaAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float percent = (float) animation.getAnimatedValue();
                imv_voice.setAlpha(1-percent);
                layout_stop_record_voice.setVisibility(View.VISIBLE);
                imv_stop_record_voice.setScaleX(percent);
                imv_stop_record_voice.setScaleY(percent);
                // The rings appear on the final frame, where the animated value reaches exactly 1.
                if (percent==1){
                    imv_bg_stop_record_voice.setVisibility(View.VISIBLE);
                    imv_bg_stop_record_voice_front.setVisibility(View.VISIBLE);
                }

            }
        });
        alphaAnimation.start();


        getRecordManager();
        if (recordManager.isRecordIng()) {
            if (recordManager.getCurrenttime() < 2) {
                Toast.makeText(this, "录音时间太短", Toast.LENGTH_SHORT).show();
            } else {
                recordManager.stopRecord();

            }
        } else {
            try {
                int duration = 60;
                recordManager.startRecordCreateFile(duration);
            } catch (IOException e) {
                // A failed start is stopped and reported in a toast, so the recorder does not stay
                // in a half-started state.
                recordManager.stopRecord();
                e.printStackTrace();
                Toast.makeText(this, "无法录制 " + e.toString(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Set only by the time-out listener; a manual stop does not update it.
     */
    private File mAudioFile;
    /**
     * Builds the multipart parameters and posts them. With no recording it sends text only;
     * otherwise it also attaches the file at entry 0's path as "file".
     */
    private void recordMyDream(){
        String dreamStatus;
        if (radio_btn.isChecked()){
            dreamStatus="public";
        }else{
            dreamStatus="normal";
        }
        RetrofitUploadFileParameterBuilder.newBuilder().cleanParams();
        Map<String, RequestBody> params;
        if (audio_entities.size()==0){
            params =RetrofitUploadFileParameterBuilder.newBuilder()
                    .addParameter("token", PreferenceUtils.GetUserToken())
                    .addParameter("userId", PreferenceUtils.GetUserId())
                    .addParameter("dreamType", ""+dream_type)
                    .addParameter("task", "saveDreamRecord")
                    .addParameter("dreamStatus", dreamStatus)
                    .addParameter("dreamText", edt_dream_desc.getText().toString().trim())
                    .bulider();
        }else {
            File voice_file = new File(audio_entities.get(0).getAudioPath());

            params = RetrofitUploadFileParameterBuilder.newBuilder()
                    .addParameter("token", PreferenceUtils.GetUserToken())
                    .addParameter("userId", PreferenceUtils.GetUserId())
                    .addParameter("dreamType", ""+dream_type)
                    .addParameter("dreamText", edt_dream_desc.getText().toString())
                    .addParameter("task", "saveDreamRecord")
                    .addParameter("dreamStatus", dreamStatus)
                    .addParameter("file", voice_file)
                    .bulider();
        }

        // Progress shows when the request is subscribed. On success the progress hides, a toast
        // confirms, the dialog closes and the screen finishes. On failure the server's desc is
        // shown as a toast and the dialog stays open, so confirm can be tapped again.
        model.RecordDream(params).compose(TransformUtils.<BaseBean>defaultSchedulers()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showProgress();
            }
        }).subscribe(new CommonSubscriber<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                hideProgress();
                ToastUtils.showShortToast(RecordDreamTitleActivcity.this,"成功记录您的梦境");
                notice_confirm_dialog.dismiss();
                App.GetInstance().finishActivity(RecordDreamTitleActivcity.this);
            }

            @Override
            public void onFailure(BaseBean response) {
                hideProgress();
                ToastUtils.showShortToast(RecordDreamTitleActivcity.this,response.getDesc());
            }
        });


    }



}
