package com.tencent.tvphone.moduleother.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.tencent.tvphone.R;
import com.tencent.tvphone.modulemain.activity.MainActivity;

import unnamed.CommonPrefs;
import unnamed.BaseView;
import unnamed.ContentView;

import xiao.framework.activity.BaseFragmentActivity;

public class SplashActivity extends BaseFragmentActivity implements View.OnClickListener {

    private Button startButton;
    private ImageView checkboxImage;
    /**
     * Holds the value of isUserProtocolAccepted; true selects the start-button path in initViews.
     */
    private boolean isFirstLaunch;


    /**
     * Created with the activity on the main thread, so the callback runs there; it acts on any
     * message, whatever its what value.
     */
    private Handler delayHandler = new Handler(new Handler.Callback() {
        @Override public boolean handleMessage(Message msg) {
            startActivity(new Intent(activity, MainActivity.class));
            finish();
            return false;
        }
    });

    @Override protected int getLayoutId() {
        // Android requires window features to be requested before content is added, so this relies
        // on getLayoutId running before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Read here so the flag is ready when initViews branches on it.
        isFirstLaunch = CommonPrefs.getInstance().isUserProtocolAccepted();

        return R.layout.activity_splash;
    }

    @Override protected BaseView createDelegate() {
        return new ContentView(activity);
    }


    @Override protected void initViews(Bundle savedInstanceState) {

        if (isFirstLaunch) {
            findViewById(R.id.stub_welcome_top).setVisibility(View.VISIBLE);
            // inflate swaps the stub for its layout and returns the root; the controls below are
            // looked up from that root, not from the activity.
            View viewGroup = ((ViewStub) findViewById(R.id.stub_start_btn)).inflate();
            startButton = (Button) viewGroup.findViewById(R.id.btn_start_use);
            viewGroup.findViewById(R.id.layout_checkbox).setOnClickListener(this);
            checkboxImage = (ImageView) viewGroup.findViewById(R.id.img_checkbox);
            viewGroup.findViewById(R.id.layout_user_protocol).setOnClickListener(this);
            viewGroup.findViewById(R.id.layout_privacy).setOnClickListener(this);
            startButton.setOnClickListener(this);
        } else {
            findViewById(R.id.stub_welcome_top).setVisibility(View.VISIBLE);
            findViewById(R.id.stub_splash_copyright).setVisibility(View.VISIBLE);
            delayHandler.sendEmptyMessageDelayed(0, 1000);   //Boot Page show 1s
        }
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start_use:
                // The flag is stored as false before MainActivity is started.
                CommonPrefs.getInstance().setUserProtocol(false);
                startActivity(new Intent(activity, MainActivity.class));
                finish();
                break;
            case R.id.layout_checkbox:
                // The button's enabled state doubles as the checkbox state, so each tap toggles
                // both the image and the button together.
                if (startButton.isEnabled()) {
                    checkboxImage.setImageResource(R.mipmap.ic_checkbox_out);
                    startButton.setEnabled(false);
                } else {
                    checkboxImage.setImageResource(R.mipmap.ic_checkbox_in);
                    startButton.setEnabled(true);
                }
                break;
            case R.id.layout_user_protocol:
                WebViewActivity.startUserProtocol(activity);
                break;
            case R.id.layout_privacy:
                WebViewActivity.startPrivacyPolicy(activity);
                break;
        }
    }
}
