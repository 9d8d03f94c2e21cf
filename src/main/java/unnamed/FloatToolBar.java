/*
 * Shows a remote-control connection bar at the bottom of the screen, added straight to the window
 * manager above the app's content. The constructor inflates the views, adds them to the window and
 * registers with ConfigHolder. close undoes all three and clears attached, which turns updateState
 * into a no-op. Connection events and refreshState both funnel into updateState, which swaps
 * layouts, icon and text by state code. For success or failure it also schedules a follow-up state
 * three seconds later. Taps on the dpad area open a dpad view or the device list, depending on
 * whether an account is set.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tvphone.R;
import com.tencent.tvphone.moduledevicelist.activity.DeviceListActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class FloatToolBar implements View.OnClickListener {

    // 遥控器 状态内容
    private View contentView;
    // 下面几个是上面的子view
    private RelativeLayout dpadLayout;
    private LinearLayout disconnectedLayout; // 连接失败or连接中or成功
    private LinearLayout connectedLayout;   // 连接成功

    /**
     * updateState sets stateIcon and stateText only in states that show disconnectedLayout, and
     * deviceNameText only when connectedLayout is shown.
     */
    private ImageView stateIcon;
    private TextView stateText;
    private ImageView dpadIcon;
    private Button retryButton;
    private TextView deviceNameText;

    // root layout:我们是一个浮动的button，要盖在最上层，所以需要把自己挂载到WindowManager上
    private RelativeLayout rootLayout;
    /**
     * Replaced with a new instance on every showDpadView call. close releases whichever instance
     * it holds at that moment.
     */
    private DpadView dpadDialog;
    /**
     * Used for inflating, the window service, loading animations and starting the device list
     * activity.
     */
    private Context context;
    private WindowManager windowManager;
    private final String logTag = "FloatToolBar";

    /**
     * Bound to the main looper so delayed and event-driven state changes run on the UI thread,
     * whatever thread posts them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Called after the dpad view has been shown. Stays null until setListener receives a non-null
     * value.
     */
    private DpadClickListener listener = null;

    public interface DpadClickListener {
        void onDpadClicked();
    }

    /**
     * Constructing the bar is enough to display it, because the window is added here and not by a
     * separate call.
     */
    public FloatToolBar(Context ctx) {
        this.context = ctx;
        this.windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        rootLayout = new RelativeLayout(ctx);
        rootLayout.setClickable(false);
        // Must run before show, which adds contentView using contentParams, and both are created
        // in initViews.
        initViews();
        // 挂载到WindowManager上显示
        show();
        // Guarded by isRegistered so the same object is never registered twice.
        if (!ConfigHolder.getInstance().isRegistered(this)) {
            ConfigHolder.getInstance().register(this);
        }

        // Set last. From here until close, updateState is allowed to change the views.
        this.attached = true;
    }

    /**
     * Builds a fresh dpad view each time with a bottom-to-top window animation and reports an
     * analytics event. isFullScreenMode is passed straight through.
     */
    public void showDpadView(boolean isFullScreenMode) {
        CommonUtils.log("FloatToolBar3 showDpadView");
        dpadDialog = new DpadView(context, isFullScreenMode);
        dpadDialog.setAnimations(R.style.BottomToTopAnim);
        dpadDialog.show(true);
        Analytics.report(980029);
    }

    private View findView(View root, int resID) {
        return root.findViewById(resID);
    }

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(
                R.layout.float_tool_bar, null);
        // Setting a listener makes contentView clickable, so taps on the bar's background are
        // consumed here and only logged.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CommonUtils.log("mShowView onClick...");
            }

        });
        dpadLayout = (RelativeLayout) findView(contentView, R.id.float_tool_bar_dpad);

        disconnectedLayout = (LinearLayout) findView(contentView,
                R.id.left_layout_type_1);
        stateIcon = (ImageView) findView(contentView, R.id.iv_state);
        stateText = (TextView) findView(contentView, R.id.tv_state);
        connectedLayout = (LinearLayout) findView(contentView,
                R.id.left_layout_type_2);
        deviceNameText = (TextView) findView(contentView, R.id.tv_remote_device);
        dpadIcon = (ImageView) findView(contentView, R.id.iv_dpad);
        retryButton = (Button) findView(contentView, R.id.btn_retry);

        // Both click targets share onClick, which switches on the view id.
        dpadLayout.setOnClickListener(this);
        retryButton.setOnClickListener(this);

        // 设置contentView的宽高
        contentParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                CommonUtils.dp2px(context, 56.0f));
        // The content wraps its width and is 56 dp tall, converted to pixels. This rule centres it
        // inside the full-width root layout.
        contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

    }

    /**
     * Created in initViews and used by show when contentView is attached to rootLayout.
     */
    private RelativeLayout.LayoutParams contentParams;

    /**
     * state type 类型
     */
    public void updateState(int nType) {
        // Returns early once close has run. An unknown code only clears the icon animation and
        // leaves everything else as it was.
        if (!attached) {
            return;
        }
        // Stops the spinner started by state 3 whenever any state is applied. State 3 restarts it
        // below.
        stateIcon.clearAnimation();
        switch (nType) {
            case 1: // 已连接
                disconnectedLayout.setVisibility(View.GONE);
                connectedLayout.setVisibility(View.VISIBLE);
                // The name is the second comma-separated field of the controller's device info, or
                // a default label when there is none.
                deviceNameText.setText("已连接: " + getDeviceName());
                retryButton.setVisibility(View.GONE);
                dpadIcon.setVisibility(View.VISIBLE);
                break;

            case 2: // 未连接
                connectedLayout.setVisibility(View.GONE);
                disconnectedLayout.setVisibility(View.VISIBLE);
                stateIcon.setImageResource(R.mipmap.bottom_bar_connect_failed);
                stateText.setText("设备未连接");
                dpadIcon.setVisibility(View.GONE);
                retryButton.setVisibility(View.VISIBLE);
                break;

            case 3: // 连接中
                connectedLayout.setVisibility(View.GONE);
                disconnectedLayout.setVisibility(View.VISIBLE);
                stateIcon.setImageResource(R.mipmap.bottom_bar_connect_loading);
                // Loaded fresh for every connecting state and replaced on the next call by
                // clearAnimation.
                Animation rotateAnimation = AnimationUtils.loadAnimation(context,
                        R.anim.rotate);
                stateIcon.startAnimation(rotateAnimation);
                stateText.setText("设备连接中...");
                dpadIcon.setVisibility(View.GONE);
                retryButton.setVisibility(View.GONE);
                Analytics.report(980031);
                break;

            case 4: // 连接成功，3秒后切换为已连接
                connectedLayout.setVisibility(View.GONE);
                disconnectedLayout.setVisibility(View.VISIBLE);
                stateIcon.setImageResource(R.mipmap.bottom_bar_connect_succeed);
                stateText.setText("连接成功！");
                dpadIcon.setVisibility(View.GONE);
                retryButton.setVisibility(View.GONE);
                // After 3000 ms this calls updateState(1), which still returns early if close has
                // cleared attached by then.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateState(1);
                    }
                }, 3000);
                Analytics.report(980032);
                break;

            case 5: // 连接失败，3秒后切换为未连接
                connectedLayout.setVisibility(View.GONE);
                disconnectedLayout.setVisibility(View.VISIBLE);
                stateIcon.setImageResource(R.mipmap.bottom_bar_connect_failed);
                stateText.setText("连接失败");
                dpadIcon.setVisibility(View.GONE);
                retryButton.setVisibility(View.GONE);
                // After 3000 ms this falls back to the not-connected state 2, again skipped if the
                // bar has been closed.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateState(2);
                    }
                }, 3000);
                break;
        }
    }

    /**
     * Splits the device info on commas and takes index 1; for example "a,Model,x" gives "Model".
     * When the info is null it returns the "my device" label.
     */
    private String getDeviceName() {
        String deviceInfo = UnifiedTvController.getInstance().getDeviceInfo();
        String deviceModel = "";
        if (deviceInfo != null) {
            String deviceArray[] = deviceInfo.split(",");
            deviceModel = deviceArray[1];
        } else {
            deviceModel = "我的设备";
        }
        return deviceModel;
    }

    /**
     * True from the end of the constructor until close. updateState checks it before touching any
     * view.
     */
    private boolean attached;

    /**
     * The constructor already calls this. contentView can have only one parent, so a second call
     * throws from rootLayout.addView. Errors from the window manager are caught and printed,
     * leaving the bar unseen without throwing.
     */
    public void show() {
        rootLayout.addView(contentView, contentParams);
        try {
            windowManager.addView(rootLayout, createLayoutParams());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Shows or hides the bar in the window that show() added it to; isVisible() reads this back.
     */
    public void show(boolean visible) {
        contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMonitoring(boolean monitoring) {
        show(monitoring);
    }

    /**
     * TYPE_APPLICATION windows need an activity's window token, so the context given to the
     * constructor must be an activity for addView to succeed.
     */
    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        CommonUtils.logWithTag("ouTest",
                "layoutParams:" + layoutParams);

        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = 1;
        // Not being focusable lets key events and the soft keyboard stay with the window
        // underneath the bar.
        layoutParams.flags |= 8; // 不可聚焦

        layoutParams.gravity = Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL;
        layoutParams.width = -1;
        layoutParams.height = -2;
        CommonUtils.logWithTag(logTag,
                "layoutParams.height:" + layoutParams.height);
        return layoutParams;
    }

    /**
     * Reverses the constructor: unregisters, clears attached so pending delayed updates do
     * nothing, releases the dpad view and removes the window. Removal errors, such as from a
     * second close, are logged instead of thrown.
     */
    public void close() {
        CommonUtils.logWithTag(logTag, "close");
        if (ConfigHolder.getInstance().isRegistered(this)) {
            ConfigHolder.getInstance().unregister(this);
        }
        this.attached = false;
        if (dpadDialog != null) {
            dpadDialog.release();
            dpadDialog = null;
        }
        try {
            if (rootLayout != null)
                windowManager.removeView(rootLayout);
        } catch (Exception e) {
            CommonUtils.logWithTag(logTag,
                    "colse err: " + Log.getStackTraceString(e));
        }
    }

    /**
     * On the dpad area, a missing account opens the device list; otherwise the non-full-screen
     * dpad is shown and then the listener is told. Retry always opens the device list and reports
     * an analytics event.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 状态栏的dpad
            case R.id.float_tool_bar_dpad:
                // TextUtils.isEmpty treats both a null and an empty account as not connected.
                if (TextUtils.isEmpty(UnifiedTvController.getInstance().getAccount())) {
                    CommonUtils.logWithTag("0330", "click FloatToolBar remoteHost == null");
                    context.startActivity(new Intent(context, DeviceListActivity.class));
                } else {
                    CommonUtils.logWithTag("0330", "click FloatToolBar remoteHost != null");
                    showDpadView(false);
                    if (listener != null) {
                        listener.onDpadClicked();
                    }
                }
                break;

            // 重试按钮
            case R.id.btn_retry:
                context.startActivity(new Intent(context, DeviceListActivity.class));
                Analytics.report(980030);
                break;
        }
    }

    /**
     * Resyncs from the account alone: non-empty gives state 1, empty or null gives state 2. The
     * transient states 3 to 5 are never chosen here.
     */
    public void refreshState() {
        if (!TextUtils.isEmpty(UnifiedTvController.getInstance().getAccount())) {
            updateState(1);
        } else {
            updateState(2);
        }
    }

    /**
     * Maps counts to states: 0 and -1 give state 2, 1 and 2 give state 1, and 4 gives state 3. Any
     * other count, 3 included, changes nothing. Each update is re-posted, so it runs after the
     * current main-thread work.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateEvent(final CountHolder event) {
        CommonUtils.log("FloatToolBar3 onConnectStateEvent ！！！ state = " + event.getCount());
        switch (event.getCount()) {
            case 0:
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateState(2);
                    }
                });
                break;

            case 1:
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateState(1);
                    }
                });
                break;

            case 2:
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateState(1);
                    }
                });
                break;

            case 4: // 连接中
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateState(3);
                    }
                });
                break;

            case -1:
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateState(2);
                    }
                });

                break;
        }
    }

    /**
     * A null argument is ignored, so this method cannot clear a listener once it is set.
     */
    public void setListener(DpadClickListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * Reads only contentView's visibility as set by show(boolean). It does not tell whether the
     * window was added or has been closed.
     */
    public boolean isVisible() {
        return contentView.getVisibility() == View.VISIBLE;
    }

    /**
     * Writes the event's text as is, without getDeviceName's comma parsing. The next
     * updateState(1) replaces it with getDeviceName's value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDeviceNameEvent(TextHolder event) {
        if (deviceNameText != null) {
            deviceNameText.setText("已连接:" + event.getText());
        }
    }

}
