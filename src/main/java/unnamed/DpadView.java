/*
 * Shows a bottom-sheet remote control whose taps and gestures become TV commands sent through
 * UnifiedTvController, and a command is sent only when a device info string is present. The saved
 * dpadType chooses the input mode: 0 shows the MultiNavigation direction pad, and any other value
 * shows a touch pad read by GestureHandler. init wires every button and then calls initViews,
 * which must run first because the mode branch uses views and the vibrator that it assigns. An
 * animated tutorial on the touch pad chains playDemo into playClickDemo, and stopDemo cancels it.
 * dismiss2 and release recycle the pad and volume bitmaps and unregister from ConfigHolder.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tvphone.R;
import com.tencent.tvphone.common.view.AcceBallView;
import com.tencent.tvphone.common.view.MultiNavigation;
import com.tencent.tvphone.common.view.VolumeView;
import com.tencent.tvphone.moduledevicelist.activity.DeviceListActivity;

import java.util.Random;

import mars.tvcontroler.Native.TVControler.Command;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 虚拟导航
 */

public class DpadView extends ViewDialog
{
    private MultiNavigation navigation;
    private VolumeView volumeView;
    private ImageView closeButton;
    private ImageView modelButton;
    private ImageView homeButton;
    private ImageView backButton;
    private ImageView menuButton;
    private AcceBallView accBall;
    private RelativeLayout dpadLayout;
    private RelativeLayout touchLayout;
    private RelativeLayout changeDeviceLayout;

    /**
     * Minimum drag distance in pixels, from the down point, that turns a touch-pad drag into a
     * direction key. It is set in initViews to a third of the display width, e.g. 360 on a
     * 1080-pixel-wide display.
     */
    private int swipeThreshold;
    private ImageView cursorImage, touchPadNote, scrollDemoImage, handDemoImage, clickDemoImage;
    private TextView noteText, hintNoteText;
    private RelativeLayout demoLayout;
    private TextView currentDeviceText;
    private GestureDetector gestureDetector;
    private Vibrator vibrator;
    private boolean scrolled = false;   // 本次手势的滑动已发送过方向键
    private boolean demoRunning = false;    // 图文教程
    /**
     * Read from and saved to the "dpad_type" preferences: 0 selects the navigation pad and 1 the
     * touch pad.
     */
    private int dpadType = 0;   // 遥控器模式
    /**
     * When true and the touch pad is the saved mode, init shows the install hint once and then
     * clears the flag.
     */
    private boolean firstShow = false;
    /**
     * Rebuilt on every press of the mode button, so its views and listeners always see the current
     * dpadType.
     */
    private PopupDialog settingPopup;
    private PopupDialog.PopupConfig popupConfig;
    private TextView modeOneText, modeTwoText;
    private SharedPreferences prefs;
    /**
     * Shared by both mode listeners; each commit() writes the new mode synchronously before the
     * click handler returns.
     */
    private SharedPreferences.Editor prefsEditor;


    /**
     * The theme and dpad_page layout go to ViewDialog, which supplies context and contentView
     * before init runs.
     */
    public DpadView(Context context, boolean isFirstShow) {
        super(context, R.style.BottomViewTheme_Defalut, R.layout.dpad_page);
        init(isFirstShow);
    }

    @Override
    public void show(boolean animFlag) {
        // The device label is refreshed on every show, so a device changed while the dialog was
        // hidden appears here.
        super.show(animFlag);
        String info = UnifiedTvController.getInstance().getDeviceInfo();
        String deviceName = "我的设备";
        // A null or empty info string leaves the default label; otherwise the second
        // comma-separated field is used, e.g. "a,Living Room,b" shows "Living Room".
        if (null != info && !info.isEmpty())
        {
            String[] name = info.split(",");
            deviceName = name[1];
        }
        currentDeviceText.setText(deviceName);
        Analytics.track(980018);
    }

    public void init(boolean isFirstShow) {
        // The isRegistered check lets init run again without registering this object twice.
        if (!ConfigHolder.getInstance().isRegistered(this)) {
            ConfigHolder.getInstance().register(this);
        }
        firstShow = isFirstShow;
        prefs = context.getSharedPreferences("dpad_type", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // When nothing is saved yet, the default of 0 opens the navigation pad.
        dpadType = prefs.getInt("dpadType", 0);
        changeDeviceLayout = (RelativeLayout) contentView.findViewById(R.id.rl_change_device);
        currentDeviceText = (TextView) contentView.findViewById(R.id.tv_current_device);
        changeDeviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the device list opens, which also recycles the
                // pad bitmaps and unregisters this view.
                DpadView.this.dismiss2();
                context.startActivity(new Intent(context, DeviceListActivity.class));
            }
        });
        closeButton = (ImageView) contentView.findViewById(R.id.tv_close_dpad);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss2();
            }
        });
        modelButton = (ImageView) contentView.findViewById(R.id.iv_dpad_model);
        modelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingPopup = new PopupDialog(context, R.layout.popup_dpad_setting, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
                    @Override
                    protected void initViews() {
                        View view = getContentView();
                        modeOneText = (TextView) view.findViewById(R.id.tv_mode_1);
                        modeTwoText = (TextView) view.findViewById(R.id.tv_mode_2);
                        // Mode two is highlighted in blue when dpadType is 0 (navigation), and
                        // mode one is highlighted otherwise.
                        if (dpadType == 0) {
                            modeOneText.setTextColor(context.getResources().getColor(R.color.grey_787878));
                            modeTwoText.setTextColor(context.getResources().getColor(R.color.blue_2476f6));
                        } else {
                            modeOneText.setTextColor(context.getResources().getColor(R.color.blue_2476f6));
                            modeTwoText.setTextColor(context.getResources().getColor(R.color.grey_787878));
                        }
                    }

                    @Override
                    protected void bindListeners() {
                        modeOneText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Choosing mode one switches to the touch pad and cancels any
                                // running tutorial before the touch layout is shown.
                                dpadType = 1;

                                stopDemo();
                                touchLayout.setVisibility(View.VISIBLE);
                                if (null != navigation) {
                                    navigation.setVisibility(View.GONE);
                                }
                                touchPadNote.setVisibility(View.VISIBLE);
                                modeOneText.setTextColor(context.getResources().getColor(R.color.blue_2476f6));
                                modeTwoText.setTextColor(context.getResources().getColor(R.color.grey_787878));
                                settingPopup.getDialog().dismiss();
                                prefsEditor.putInt("dpadType", dpadType);
                                prefsEditor.commit();
                            }
                        });

                        modeTwoText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The navigation pad can only be restored while it still exists;
                                // after dismiss2 or release it is null, and this click then
                                // changes nothing, neither the mode nor the saved value.
                                if (null != navigation) {
                                    dpadType = 0;
                                    navigation.setVisibility(View.VISIBLE);
                                    touchLayout.setVisibility(View.GONE);
                                    touchPadNote.setVisibility(View.INVISIBLE);
                                    modeOneText.setTextColor(context.getResources().getColor(R.color.grey_787878));
                                    modeTwoText.setTextColor(context.getResources().getColor(R.color.blue_2476f6));
                                    settingPopup.getDialog().dismiss();
                                    prefsEditor.putInt("dpadType", dpadType);
                                    prefsEditor.commit();
                                }
                            }
                        });
                    }
                };
                // The popup is anchored under the mode button, 7.5dp lower, using the number
                // passed to PopupConfig as its size setting.
                popupConfig = new PopupDialog.PopupConfig(132);
                settingPopup.showAt(modelButton, popupConfig, 0, CommonUtils.dp2px(context, 7.5f));
                Analytics.track(980028);

            }
        });

        dpadLayout = (RelativeLayout) contentView.findViewById(R.id.dpad_view);
        homeButton = (ImageView) contentView.findViewById(R.id.iv_home);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each hardware-style button vibrates for 30 ms even with no device; the command
                // is skipped when no device info exists, but the analytics event is still
                // recorded.
                vibrator.vibrate(30);
                if (null != UnifiedTvController.getInstance().getDeviceInfo()) {
                    UnifiedTvController.getInstance().connect(Command.CMD_HOME);
                }
                Analytics.track(980007);
            }
        });

        backButton = (ImageView) contentView.findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrator.vibrate(30);
                if (null != UnifiedTvController.getInstance().getDeviceInfo()) {
                    UnifiedTvController.getInstance().connect(Command.CMD_BACK);
                }
                Analytics.track(980009);
            }
        });
        menuButton = (ImageView) contentView.findViewById(R.id.iv_menu);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrator.vibrate(30);
                if (null != UnifiedTvController.getInstance().getDeviceInfo()) {
                    UnifiedTvController.getInstance().connect(Command.CMD_MENU);
                }
                Analytics.track(980008);
            }
        });

        navigation = (MultiNavigation) contentView.findViewById(R.id.multinavigation);
        // Only the press edge sends a command; onDirectionUp is empty, so holding a direction
        // sends one key, not a repeat.
        navigation.setOnInputCallBack(new MultiNavigation.InputCallBack() {
            @Override
            public void onDirectionDown(int keyCode) {
                vibrator.vibrate(30);
                if (null != UnifiedTvController.getInstance().getDeviceInfo()) {
                    // Any key code other than the four directions and the centre is ignored, and
                    // no analytics event is recorded for it.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        UnifiedTvController.getInstance().connect(Command.CMD_UP);
                        Analytics.track(980014);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        UnifiedTvController.getInstance().connect(Command.CMD_DOWN);
                        Analytics.track(980015);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        UnifiedTvController.getInstance().connect(Command.CMD_LEFT);
                        Analytics.track(980012);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        UnifiedTvController.getInstance().connect(Command.CMD_RIGHT);
                        Analytics.track(980013);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        UnifiedTvController.getInstance().connect(Command.CMD_ENTER);
                        Analytics.track(980016);

                    }
                }
            }

            @Override
            public void onDirectionUp(int keyCode) {

            }

        });


        volumeView = (VolumeView) contentView.findViewById(R.id.volume_view);
        volumeView.setOnInputCallBack(new VolumeView.InputCallBack() {
            @Override
            public void onKeyDown(int keyCode) {
                vibrator.vibrate(30);
                if (null != UnifiedTvController.getInstance().getDeviceInfo()) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_VOLUME_UP: {
                            UnifiedTvController.getInstance().connect(Command.CMD_VOLUME_UP);
                            Analytics.track(980010);
                            break;
                        }
                        case KeyEvent.KEYCODE_VOLUME_DOWN: {
                            UnifiedTvController.getInstance().connect(Command.CMD_VOLUME_DOWN);
                            Analytics.track(980011);
                            break;
                        }
                        default:
                            break;
                    }

                }

            }

            @Override
            public void onKeyUp(int keyCode) {

            }
        });

        accBall = (AcceBallView) contentView.findViewById(R.id.acc_ball);
        accBall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrator.vibrate(30);
                if (null != UnifiedTvController.getInstance().getDeviceInfo()) {
                    // With pending tasks, the ball gets a random rate from 30 to 59, since
                    // nextInt(30) yields 0 to 29 and 30 is added. With no tasks the rate is left
                    // as it is.
                    if (UnifiedTvController.getInstance().getTaskCount() != 0) {
                        accBall.setCurRate(Math.abs(new Random(System.currentTimeMillis()).nextInt(30) + 30));
                    }
                    Analytics.track(980019);

                }
            }
        });

        // initViews must come before the mode branch below, because it assigns touchLayout,
        // touchPadNote, hintNoteText and noteText, which that branch uses.
        initViews();
        // The navigation checks matter only if the pad view is missing from the layout; in the
        // touch branch the touch layout is shown either way.
        if (dpadType == 0) {
            if (null != navigation) {
                touchLayout.setVisibility(View.GONE);
                navigation.setVisibility(View.VISIBLE);
                touchPadNote.setVisibility(View.INVISIBLE);
            }
        } else {
            if (null != navigation) {
                navigation.setVisibility(View.GONE);
            }
            touchLayout.setVisibility(View.VISIBLE);
            touchPadNote.setVisibility(View.VISIBLE);
            if (firstShow) {
                firstShow = false;
                hintNoteText.setVisibility(View.VISIBLE);
                // The span covers characters 8 to 9 of the note (end index 10 is exclusive),
                // drawing them 1.2 times larger and in white.
                SpannableString span = new SpannableString("请点击电视弹框的确定完成安装");
                span.setSpan(new RelativeSizeSpan(1.2f), 8, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(Color.WHITE), 8, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                noteText.setText(span);
            }
        }
    }

    @Override
    public void dismiss2() {
        super.dismiss2();
        if (null != navigation) {
            navigation.recycleBitmaps();
            navigation = null;
        }
        if (null != volumeView) {
            volumeView.recycleBitmaps();
            volumeView = null;
        }
        if (ConfigHolder.getInstance().isRegistered(this)) {
            ConfigHolder.getInstance().unregister(this);
        }
    }

    /**
     * Performs the same cleanup as dismiss2 but leaves the dialog itself as it is, for callers
     * that only need to free resources.
     */
    public void release() {
        CommonUtils.log("DpadView release");
        if (null != navigation) {
            navigation.recycleBitmaps();
            navigation = null;
        }
        if (null != volumeView) {
            volumeView.recycleBitmaps();
            volumeView = null;
        }
        if (ConfigHolder.getInstance().isRegistered(this)) {
            ConfigHolder.getInstance().unregister(this);
        }
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public void initViews() {
        // Measured once from the default display, so the threshold does not follow later rotation
        // or resizing.
        swipeThreshold = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 3;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        gestureDetector = new GestureDetector(context, new GestureHandler());
        touchLayout = (RelativeLayout) contentView.findViewById(R.id.rl_touch);
        hintNoteText = (TextView) contentView.findViewById(R.id.tv_note_0);
        noteText = (TextView) contentView.findViewById(R.id.tv_note);
        noteText.setText("滑动控制上下左右，点击确定");
        noteText.setTextSize(12f);
        noteText.setTextColor(context.getResources().getColor(R.color.gray_9c9c9c));
        // Being clickable makes the layout's own touch handling take the down event, so the rest
        // of the gesture still reaches this listener even though the gesture callbacks return
        // false.
        touchLayout.setFocusable(true);
        touchLayout.setClickable(true);
        touchLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The cursor is hidden on finger up before the detector sees the event, so a tap
                // or fling still ends with no cursor shown.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    cursorImage.setVisibility(View.INVISIBLE);
                }
                return gestureDetector.onTouchEvent(event);
            }
        });
        cursorImage = new ImageView(context);
        cursorImage.setImageResource(R.mipmap.dpad_demo_click);
        // The cursor is a fixed 200 by 200 pixels and is added last, so it is drawn above the
        // touch layout's other children.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(200, 200);
        touchLayout.addView(cursorImage, params);
        cursorImage.setVisibility(View.INVISIBLE);
        touchPadNote = (ImageView) contentView.findViewById(R.id.iv_touch_pad_note);
        touchPadNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playDemo();
            }
        });
        // Hidden by default; init shows the tutorial button only when the touch pad mode is
        // active.
        touchPadNote.setVisibility(View.INVISIBLE);
    }


    class GestureHandler implements GestureDetector.OnGestureListener {
        private GestureHandler() {
        }

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public boolean onDown(MotionEvent motionEvent) {
            // Each new touch clears the install hint, restores the default note style and cancels
            // the tutorial before placing the cursor.
            hintNoteText.setVisibility(View.GONE);
            noteText.setText("滑动控制上下左右，点击确定");
            noteText.setTextSize(12f);
            noteText.setTextColor(context.getResources().getColor(R.color.gray_9c9c9c));
            stopDemo();
            // Centers the cursor on the finger, e.g. a 200-pixel cursor and a touch at x 500 gives
            // a left edge of 400.
            cursorImage.setX(motionEvent.getX() - cursorImage.getWidth() / 2);
            cursorImage.setY(motionEvent.getY() - cursorImage.getHeight() / 2);
            cursorImage.setVisibility(View.VISIBLE);
            // Resetting here allows exactly one scroll-triggered key per gesture.
            scrolled = false;
            vibrator.vibrate(30);
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            // A single tap on the touch pad acts as the enter key.
            if (null != UnifiedTvController.getInstance().getDeviceInfo()) {
                UnifiedTvController.getInstance().connect(Command.CMD_ENTER);
            }
            return false;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float v, float v1) {
            // The cursor is clamped inside the layout. With a 200-pixel cursor in a 1000-pixel
            // layout, x 50 gives 0, x 950 gives 800 and x 500 gives 400.
            if (motionEvent2.getX() < cursorImage.getWidth() / 2) {
                cursorImage.setX(0);
            } else if (touchLayout.getWidth() - motionEvent2.getX() < cursorImage.getWidth() / 2) {
                cursorImage.setX(touchLayout.getWidth() - cursorImage.getWidth());
            } else {
                cursorImage.setX(motionEvent2.getX() - cursorImage.getWidth() / 2);
            }

            // The vertical clamp follows the horizontal one, except that a point exactly half a
            // cursor from the top edge also snaps to 0.
            if (motionEvent2.getY() <= cursorImage.getHeight() / 2) {
                cursorImage.setY(0);
            } else if (touchLayout.getHeight() - motionEvent2.getY() < cursorImage.getHeight() / 2) {
                cursorImage.setY(touchLayout.getHeight() - cursorImage.getHeight());
            } else {
                cursorImage.setY(motionEvent2.getY() - cursorImage.getHeight() / 2);
            }

            // Distances are measured from the down event, not from the previous scroll event, and
            // only the first scroll callback past the threshold sends the key, once per gesture.
            // Horizontal is tested first, so a drag past the threshold
            // on both axes counts as left or right.
            if (!scrolled && Math.abs(motionEvent2.getX() - motionEvent1.getX()) >= swipeThreshold) {
                // With a threshold of 360, a drag from x 100 to x 500 (+400) sends right, and from
                // 500 to 100 (-400) sends left.
                if (motionEvent2.getX() - motionEvent1.getX() >= swipeThreshold) {
                    if (null != UnifiedTvController.getInstance().getDeviceInfo()) {
                        UnifiedTvController.getInstance().connect(Command.CMD_RIGHT);
                    }
                } else {
                    if (null != UnifiedTvController.getInstance().getDeviceInfo()) {
                        UnifiedTvController.getInstance().connect(Command.CMD_LEFT);
                    }
                }
                scrolled = true;
            } else if (!scrolled && Math.abs(motionEvent2.getY() - motionEvent1.getY()) >= swipeThreshold) {
                // Down needs the offset to be strictly past the threshold; any other qualifying
                // vertical drag, including exactly at the threshold, is treated as up.
                if (motionEvent2.getY() - motionEvent1.getY() > swipeThreshold) {
                    if (null != UnifiedTvController.getInstance().getDeviceInfo()) {
                        UnifiedTvController.getInstance().connect(Command.CMD_DOWN);
                    }
                } else {
                    if (null != UnifiedTvController.getInstance().getDeviceInfo()) {
                        UnifiedTvController.getInstance().connect(Command.CMD_UP);
                    }
                }
                scrolled = true;
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float v, float v1) {
            // A fling sends a key only when the drag has not already sent one, so short fast
            // swipes below the threshold still move the TV focus.
            if (!scrolled) {
                // The axis with the larger offset decides, and ties go horizontal, e.g. dx 120 and
                // dy -80 sends right.
                if (Math.abs(motionEvent2.getX() - motionEvent1.getX()) >= Math.abs(motionEvent2.getY() - motionEvent1.getY())) {
                    if (motionEvent2.getX() - motionEvent1.getX() > 0) {
                        if (null != UnifiedTvController.getInstance().getDeviceInfo()) {
                            UnifiedTvController.getInstance().connect(Command.CMD_RIGHT);
                        }
                    } else {
                        if (null != UnifiedTvController.getInstance().getDeviceInfo()) {
                            UnifiedTvController.getInstance().connect(Command.CMD_LEFT);
                        }
                    }
                } else {
                    if (motionEvent2.getY() - motionEvent1.getY() > 0) {
                        if (null != UnifiedTvController.getInstance().getDeviceInfo()) {
                            UnifiedTvController.getInstance().connect(Command.CMD_DOWN);
                        }
                    } else {
                        if (null != UnifiedTvController.getInstance().getDeviceInfo()) {
                            UnifiedTvController.getInstance().connect(Command.CMD_UP);
                        }
                    }
                }
            }
            return false;
        }
    }

    public void playDemo() {
        // The running flag blocks a second start; it is cleared only when playClickDemo finishes
        // or stopDemo cancels.
        if (!demoRunning) {
            demoRunning = true;
            hintNoteText.setVisibility(View.GONE);
            // A new demo layout is inflated and added on each run, centered in a 258dp square over
            // the pad.
            demoLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_anim_demo, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CommonUtils.dp2px(context, 258.0f), CommonUtils.dp2px(context, 258.0f));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            dpadLayout.addView(demoLayout, params);
            scrollDemoImage = (ImageView) demoLayout.findViewById(R.id.iv_demo_scroll);
            handDemoImage = (ImageView) demoLayout.findViewById(R.id.iv_demo_hand);
            clickDemoImage = (ImageView) demoLayout.findViewById(R.id.iv_demo_click);
            // The scroll image fades in for 300 ms, moves up 100dp over 1000 ms, and then fades
            // out for 300 ms starting at 1000 ms. All three run together in one set and keep their
            // end state.
            AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
            alphaAnim.setDuration(300);
            alphaAnim.setFillAfter(true);
            TranslateAnimation translateAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0
                    , Animation.RELATIVE_TO_SELF, 0
                    , Animation.RELATIVE_TO_SELF, 0
                    , Animation.ABSOLUTE, -CommonUtils.dp2px(context, 100.0f));
            translateAnim.setDuration(1000);
            translateAnim.setFillAfter(true);
            AlphaAnimation alphaAnim2 = new AlphaAnimation(1, 0);
            alphaAnim2.setDuration(300);
            alphaAnim2.setStartOffset(1000);
            alphaAnim2.setFillAfter(true);
            alphaAnim2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    hintNoteText.setVisibility(View.GONE);
                    scrollDemoImage.setVisibility(View.VISIBLE);
                    noteText.setText("滑动控制光标");
                    noteText.setTextSize(15f);
                    noteText.setTextColor(context.getResources().getColor(R.color.grey_6f6f6f));
                    noteText.startAnimation(alphaAnim);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The end of the scroll image's fade-out chains into the click half of the
                    // tutorial.
                    playClickDemo();

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            AnimationSet scrollAnim = new AnimationSet(true);
            scrollAnim.addAnimation(alphaAnim);
            scrollAnim.addAnimation(translateAnim);
            scrollAnim.addAnimation(alphaAnim2);
            scrollAnim.setFillAfter(true);
            scrollDemoImage.startAnimation(scrollAnim);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void playClickDemo() {
        // The tap marker grows from its center over 300 ms and then fades out over 500 ms after a
        // 500 ms delay, so it is gone about one second after it appears.
        ScaleAnimation scaleAnim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(300);
        scaleAnim.setFillAfter(true);
        AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
        alphaAnim.setDuration(500);
        alphaAnim.setStartOffset(500);
        alphaAnim.setFillAfter(true);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clickDemoImage.setVisibility(View.INVISIBLE);
                noteText.setText("滑动控制上下左右，点击确定");
                noteText.setTextSize(12f);
                noteText.setTextColor(context.getResources().getColor(R.color.gray_9c9c9c));
                demoRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        AnimationSet handAnim = new AnimationSet(true);
        handAnim.addAnimation(scaleAnim);
        handAnim.addAnimation(alphaAnim);
        AlphaAnimation alphaAnim2 = new AlphaAnimation(0, 1);
        alphaAnim2.setDuration(300);
        alphaAnim2.setFillAfter(true);
        // The hand image fades in, moves up 60dp over 1000 ms, and fades out for 300 ms starting
        // at 1500 ms.
        TranslateAnimation translateAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 0
                , Animation.ABSOLUTE, -CommonUtils.dp2px(context, 60.0f));
        translateAnim.setDuration(1000);
        translateAnim.setFillAfter(true);
        AlphaAnimation alphaAnim3 = new AlphaAnimation(1, 0);
        alphaAnim3.setDuration(300);
        alphaAnim3.setStartOffset(1500);
        alphaAnim3.setFillAfter(true);
        translateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                handDemoImage.setVisibility(View.VISIBLE);
                noteText.setText("点击确定");
                noteText.setTextSize(15f);
                noteText.setTextColor(context.getResources().getColor(R.color.grey_6f6f6f));
                noteText.startAnimation(alphaAnim2);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clickDemoImage.setVisibility(View.VISIBLE);
                clickDemoImage.startAnimation(handAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        AnimationSet clickAnim = new AnimationSet(true);
        clickAnim.addAnimation(alphaAnim2);
        clickAnim.addAnimation(translateAnim);
        clickAnim.addAnimation(alphaAnim3);
        clickAnim.setFillAfter(true);
        handDemoImage.startAnimation(clickAnim);
    }

    public void stopDemo() {
        // Does nothing until playDemo has run once. Otherwise it clears all three demo animations,
        // resets the running flag and removes the demo layout from the pad.
        if (null != demoLayout) {
            if (null != scrollDemoImage) {
                scrollDemoImage.clearAnimation();
            }
            if (null != handDemoImage) {
                handDemoImage.clearAnimation();
            }
            if (null != clickDemoImage) {
                clickDemoImage.clearAnimation();
            }
            demoRunning = false;
            dpadLayout.removeView(demoLayout);
        }
    }

    /**
     * Delivered on the main thread, so the ball can be updated directly. The label must be a
     * decimal integer string, or Integer.valueOf throws NumberFormatException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResourceRateEvent(LabelHolder holder) {
        CommonUtils.log("onResourceRateEvent");
        if (null != accBall) {
            CommonUtils.log("onResourceRateEvent 定位1");
            accBall.setCurRate(Integer.valueOf(holder.getLabel()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDeviceNameEvent(TextHolder holder) {
        // The null check covers events that arrive before init has looked up the device label
        // view.
        if (null != currentDeviceText) {
            currentDeviceText.setText(holder.getText());
        }
    }
}
