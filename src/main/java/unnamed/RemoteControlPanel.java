/*
 * Builds a remote-control screen from one inflated template, with a title slot filled by the
 * subclass, a content slot, and five control sections: media bar, media pad, live bar, live pad
 * and book pad. The constructor inflates the template, inserts the title, then wires each section,
 * and all sections but the book pad start hidden. Clicks land in one onClick and are forwarded by
 * view id to a ControlListener method. Both seek bars forward to one shared seek listener, and
 * events before either listener is set are dropped.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.tvphone.R;
import com.tencent.tvphone.common.view.CustomCircleProgress;

/**
 * 远程控制菜单面板
 */
public abstract class RemoteControlPanel extends BaseView implements View.OnClickListener {

    /**
     * Root of the inflated template; every findView lookup and getView go through it.
     */
    protected RelativeLayout templateView;

    /**
     * Set once in the constructor; holds the subclass title view when createTitleView returns one.
     */
    public final RelativeLayout titleContainer;

    /**
     * setContentView adds callers' views here.
     */
    public final RelativeLayout contentContainer;

    /**
     * Collapsed media bar: taps on the whole bar and on its more button both reach
     * onMediaBarClick, and the play button reaches onPlayClick.
     */
    public RelativeLayout mediaControlBar;
    public CustomCircleProgress playButton;
    public TextView barTitle;
    public TextView barPlayState;
    public TextView barCurPos;
    public TextView barTotalDuration;

    public RelativeLayout barMoreBtn;

    /**
     * Expanded media pad; padRewind5 and padForward5 get no click listener, so only the image
     * buttons report rewind and forward.
     */
    public RelativeLayout mediaControlPad;
    public Button padCloseShowBtn;
    public TextView padPlayState;
    public TextView padTitle;
    public ImageView padVolumeUp;
    public ImageView padVolumeDown;
    public ImageView padRewind;
    public TextView padRewind5;
    public ImageView padSuspend;
    public ImageView padForward;
    public TextView padForward5;
    public SeekBar padSeekBar;
    public TextView padCurPos;
    public TextView padTotalDuration;
    public ImageView padDisappearBtn;

    /**
     * Live bar: as with the media bar, taps on the bar or its more button both go to
     * onLiveBarMore.
     */
    public RelativeLayout liveControlBar;
    public TextView liveBarTitle;
    public TextView liveBarPlayState;
    public RelativeLayout liveBarMoreBtn;

    /**
     * Live pad: stop, close-pad and volume controls only, with no seek bar.
     */
    public RelativeLayout liveControlPad;
    public TextView liveWebPlayState;
    public TextView liveWebTitle;
    public Button liveBtnCloseShow;
    public ImageView livePadVolumeUp;
    public ImageView livePadVolumeDown;
    public ImageView liveBtnCloseControlPad;

    //电子书相关控制
    public RelativeLayout bookControlPad;
    /**
     * Book pad controls; bookSeekBar shares seekListener with padSeekBar.
     */
    public Button bookCloseShowBtn;
    public ImageView bookDisappearBtn;
    public ImageView bookPlayBtn;
    public ImageView bookNextBtn;
    public TextView bookName;
    public TextView bookAuthor;
    public ImageView bookVolumeUp;
    public ImageView bookVolumeDown;
    public SeekBar bookSeekBar;
    public TextView bookCurPos;
    public TextView bookTotal;


    /**
     * Single receiver for every click; it stays null until setControlListener, and clicks before
     * then are ignored.
     */
    private ControlListener controlListener;
    /**
     * Shared by padSeekBar and bookSeekBar; the receiver tells them apart by the SeekBar argument
     * it gets.
     */
    private SeekBar.OnSeekBarChangeListener seekListener;


    /**
     * The containers must be found before the title is inserted, and every init method depends on
     * templateView already being inflated.
     */
    public RemoteControlPanel(Context context) {
        super(context);
        templateView = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.template_remote_projection, null);

        titleContainer = (RelativeLayout) templateView.findViewById(R.id.rl_title);
        contentContainer = (RelativeLayout) templateView.findViewById(R.id.rl_content);

        // Runs while this constructor is still executing, before a subclass's own field
        // initializers, so implementations must not depend on subclass instance fields.
        View titleView = createTitleView();
        if (titleView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                    , CommonUtils.dp2px(context, 50.0F));
            titleContainer.addView(titleView, params);
        }

        initMediaControlBar();
        initMediaControlPad();
        initLiveControlBar();
        initLiveControlPad();
        initBookControlPad();
    }

    private void initMediaControlBar() {
        mediaControlBar = (RelativeLayout) findView(R.id.remote_media_control_bar);
        mediaControlBar.setOnClickListener(this);
        playButton = (CustomCircleProgress) findView(R.id.bar_play_btn);
        playButton.setOnClickListener(this);
        barTitle = (TextView) findView(R.id.bar_title);
        // A marquee TextView scrolls only while selected; padTitle, liveBarTitle, liveWebTitle and
        // bookName get the same call.
        barTitle.setSelected(true);
        barPlayState = (TextView) findView(R.id.bar_play_state);
        barCurPos = (TextView) findView(R.id.bar_cur_pos);
        barTotalDuration = (TextView) findView(R.id.bar_total_duration);
        barMoreBtn = (RelativeLayout) findView(R.id.bar_more_btn);
        barMoreBtn.setOnClickListener(this);
        // Starts hidden; showing it is left to callers through the public mediaControlBar field.
        mediaControlBar.setVisibility(View.GONE);
    }

    private void initMediaControlPad() {
        mediaControlPad = (RelativeLayout) findView(R.id.remote_media_control_pad);
        padCloseShowBtn = (Button) findView(R.id.pad_close_show_btn);
        padCloseShowBtn.setOnClickListener(this);
        padDisappearBtn = (ImageView) findView(R.id.pad_disappear_pad_btn);
        padDisappearBtn.setOnClickListener(this);

        padPlayState = (TextView) findView(R.id.pad_play_state);
        padTitle = (TextView) findView(R.id.pad_title);
        padTitle.setSelected(true);
        padVolumeUp = (ImageView) findView(R.id.pad_volume_up);
        padVolumeUp.setOnClickListener(this);
        padVolumeDown = (ImageView) findView(R.id.pad_volume_down);
        padVolumeDown.setOnClickListener(this);
        padRewind = (ImageView) findView(R.id.pad_rewind);
        padRewind.setOnClickListener(this);
        padRewind5 = (TextView) findView(R.id.pad_rewind_5);
        padSuspend = (ImageView) findView(R.id.pad_suspend);
        padSuspend.setOnClickListener(this);
        padForward = (ImageView) findView(R.id.pad_forward);
        padForward.setOnClickListener(this);
        padForward5 = (TextView) findView(R.id.pad_forward_5);


        padSeekBar = (SeekBar) findView(R.id.pad_seekbar);
        // Installed once here, and it reads seekListener on each event, so a seek listener set
        // later still receives events.
        padSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (null != seekListener) {
                    seekListener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (null!=seekListener){
                    seekListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (null!=seekListener){
                    seekListener.onStopTrackingTouch(seekBar);
                }
            }
        });

        padCurPos = (TextView) findView(R.id.pad_cur_pos);
        padTotalDuration = (TextView) findView(R.id.pad_total_duration);
        mediaControlPad.setVisibility(View.GONE);
    }

    private void initLiveControlBar() {
        liveControlBar = (RelativeLayout) findView(R.id.remote_live_control_bar);
        liveControlBar.setOnClickListener(this);
        liveBarTitle = (TextView) findView(R.id.live_bar_title);
        liveBarTitle.setSelected(true);
        liveBarPlayState = (TextView) findView(R.id.live_bar_play_state);
        liveBarMoreBtn = (RelativeLayout) findView(R.id.live_bar_more_btn);
        liveBarMoreBtn.setOnClickListener(this);
        liveControlBar.setVisibility(View.GONE);
    }

    private void  initLiveControlPad(){
        liveControlPad = (RelativeLayout) findView(R.id.remote_live_control_pad);
        liveBtnCloseShow = (Button) findView(R.id.live_pad_btn_close_show);
        liveBtnCloseShow.setOnClickListener(this);
        liveBtnCloseControlPad = (ImageView)findView(R.id.live_pad_btn_close_control_pad);
        liveBtnCloseControlPad.setOnClickListener(this);
        liveWebPlayState = (TextView) findView(R.id.live_pad_web_video_play_state);
        liveWebTitle = (TextView) findView(R.id.live_pad_web_video_title);
        liveWebTitle.setSelected(true);
        livePadVolumeUp = (ImageView) findView(R.id.live_pad_volume_up);
        livePadVolumeUp.setOnClickListener(this);
        livePadVolumeDown = (ImageView) findView(R.id.live_pad_volume_down);
        livePadVolumeDown.setOnClickListener(this);

        liveControlPad.setVisibility(View.GONE);
    }

    /**
     * Unlike the other four sections, this one never sets visibility, so the pad starts however
     * the template declares it.
     */
    private void initBookControlPad(){
        bookControlPad = (RelativeLayout)findView(R.id.book_control_pad);
        bookCloseShowBtn= (Button) findView(R.id.book_close_show_btn);
        bookCloseShowBtn.setOnClickListener(this);
        bookDisappearBtn = (ImageView) findView(R.id.book_disappear_pad_btn);
        bookDisappearBtn.setOnClickListener(this);
        bookPlayBtn = (ImageView)findView(R.id.iv_book_play);
        bookPlayBtn.setOnClickListener(this);
        bookNextBtn=(ImageView)findView(R.id.iv_book_next);
        bookNextBtn.setOnClickListener(this);
        bookName = (TextView) findView(R.id.tv_book_name);
        bookName.setSelected(true);
        bookAuthor = (TextView) findView(R.id.tv_book_author);
        bookVolumeUp = (ImageView) findView(R.id.iv_volume_up);
        bookVolumeUp.setOnClickListener(this);
        bookVolumeDown = (ImageView) findView(R.id.iv_volume_down);
        bookVolumeDown.setOnClickListener(this);
        bookSeekBar = (SeekBar) findView(R.id.book_seekbar);
        // Same forwarding as padSeekBar, into the same seekListener.
        bookSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (null != seekListener) {
                    seekListener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (null!=seekListener){
                    seekListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (null!=seekListener){
                    seekListener.onStopTrackingTouch(seekBar);
                }
            }
        });
        bookCurPos = (TextView) findView(R.id.tv_book_cur_pos);
        bookTotal = (TextView) findView(R.id.tv_book_total);

    }

    /**
     * Each id calls exactly one ControlListener method and does nothing without a listener; the
     * bar containers share a case with their more buttons, and any other id falls to default.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.remote_media_control_bar:
            case R.id.bar_more_btn:
                if (null != controlListener) {
                    controlListener.onMediaBarClick();
                }
                break;
            case R.id.bar_play_btn:
                if (null != controlListener) {
                    controlListener.onPlayClick();
                }
                break;
            case R.id.pad_close_show_btn:  //停止投屏
                if (null != controlListener) {
                    controlListener.onPadCloseShow();
                }
                break;
            case R.id.pad_disappear_pad_btn: //整个面板消失
                if (null != controlListener) {
                    controlListener.onPadDisappear();
                }
                break;
            case R.id.pad_volume_up:
                if (null != controlListener) {
                    controlListener.onPadVolumeUp();
                }
                break;
            case R.id.pad_volume_down:
                if (null != controlListener) {
                    controlListener.onPadVolumeDown();
                }
                break;
            case R.id.pad_rewind:
                if (null != controlListener) {
                    controlListener.onPadRewind();
                }
                break;
            case R.id.pad_suspend:
                if (null != controlListener) {
                    controlListener.onPadSuspend();
                }
                break;
            case R.id.pad_forward:
                if (null != controlListener) {
                    controlListener.onPadForward();
                }
                break;
            case R.id.remote_live_control_bar:
            case R.id.live_bar_more_btn:
                if (null != controlListener) {
                    controlListener.onLiveBarMore();
                }
                break;
            case R.id.live_pad_btn_close_show:
                if (null != controlListener) {
                    controlListener.onLivePadCloseShow();
                }
                break;
            case R.id.live_pad_btn_close_control_pad:
                if (null != controlListener) {
                    controlListener.onLivePadCloseControl();
                }
                break;
            case R.id.live_pad_volume_up:
                if (null != controlListener) {
                    controlListener.onLivePadVolumeUp();
                }
                break;
            case R.id.live_pad_volume_down:
                if (null != controlListener) {
                    controlListener.onLivePadVolumeDown();
                }
                break;
            case R.id.book_close_show_btn:
                if (null != controlListener){
                    controlListener.onBookCloseShow();
                }
                break;
            case R.id.book_disappear_pad_btn:
                if (null != controlListener){
                    controlListener.onBookDisappear();
                }
                break;
            case R.id.iv_book_play:
                if (null != controlListener){
                    controlListener.onBookPlay();
                }
                break;
            case R.id.iv_book_next:
                if (null != controlListener){
                    controlListener.onBookNext();
                }
                break;
            case R.id.iv_volume_up:
                if (null != controlListener){
                    controlListener.onBookVolumeUp();
                }
                break;
            case R.id.iv_volume_down:
                if (null!=controlListener){
                    controlListener.onBookVolumeDown();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null argument is ignored, so once set the listener can be replaced but never cleared.
     */
    public void setControlListener(ControlListener listener) {
        if (null != listener) {
            this.controlListener = listener;
        }
    }

    /**
     * Same rule as setControlListener: null is ignored and the previous seek listener stays.
     */
    public void setSeekBarListener(SeekBar.OnSeekBarChangeListener seekListener) {
        if (null != seekListener) {
            this.seekListener = seekListener;
        }
    }

    /**
     * Called from the constructor to fill titleContainer; returning null leaves the title slot
     * empty.
     */
    protected abstract View createTitleView();

    /**
     * Each call adds another full-size child to contentContainer; earlier views are not removed.
     */
    @Override
    public void setContentView(View view) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                , RelativeLayout.LayoutParams.MATCH_PARENT);
        contentContainer.addView(view, params);
    }

    /**
     * Returns the whole template, title and content included; callers attach it themselves.
     */
    @Override
    public View getView() {
        return templateView;
    }

    /**
     * Returns null for an id absent from the template, and the init methods call setters on the
     * result right away, so every id they use must exist in the layout.
     */
    private View findView(int id) {
        return templateView.findViewById(id);
    }

    /**
     * One callback per clickable control, grouped as media bar, media pad, live bar, live pad and
     * book pad; each method is reached from exactly one onClick case.
     */
    public static interface ControlListener {
        public void onMediaBarClick();

        public void onPlayClick();

        public void onPadCloseShow();

        public void onPadDisappear();

        public void onPadVolumeUp();

        public void onPadVolumeDown();

        public void onPadRewind();

        public void onPadSuspend();

        public void onPadForward();

        public void onLiveBarMore();

        public void onLivePadCloseShow();

        public void onLivePadCloseControl();

        public void onLivePadVolumeUp();

        public void onLivePadVolumeDown();

        public void onBookCloseShow();

        public void onBookDisappear();

        public void onBookPlay();

        public void onBookNext();

        public void onBookVolumeUp();

        public void onBookVolumeDown();
    }
}
