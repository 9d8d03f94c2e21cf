package com.tencent.tvphone.common.dialog;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.tvphone.R;
import com.tencent.tvphone.common.dialog.effects.UpdateDialog;
import com.tencent.tvphone.common.view.HexagonLoadingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogsTest {
    private Activity activity;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void updateDialogTellsTheChoiceThenCloses() {
        UpdateDialog dialog = new UpdateDialog(activity).setVersionName("").setUpdateDesc("fixes")
                .setActionListener(new UpdateDialog.OnUpdateActionListener() {
                    @Override
                    public void onCancel() {
                        calls.add("cancel");
                    }

                    @Override
                    public void onUpdate() {
                        calls.add("update");
                    }
                });
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.text_version_name).getVisibility());
        assertEquals("fixes", ((TextView) dialog.findViewById(R.id.text_update_desc)).getText().toString());
        dialog.findViewById(R.id.btn_update).performClick();
        assertEquals("[update]", calls.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingDialogAnimatesOnlyWhileShown() {
        HexagonLoadingDialog dialog = new HexagonLoadingDialog(activity).setMessage("稍等");
        HexagonLoadingView loading = (HexagonLoadingView) dialog.findViewById(R.id.hexagonloadingview);
        dialog.show();
        assertTrue(loading.isLoading());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.text_context).getVisibility());
        dialog.dismiss();
        assertFalse(loading.isLoading());
    }

    @Test
    public void guideWalksThreePagesAndFinishesOnTheLast() {
        GuideDialog dialog = new GuideDialog(activity).setListener(new GuideDialog.OnGuideListener() {
            @Override
            public void onFinish() {
                calls.add("finish");
            }
        });
        dialog.show();
        Button next = (Button) dialog.findViewById(R.id.btn_next);
        next.performClick();
        assertEquals("第一步", ((TextView) dialog.findViewById(R.id.text1)).getText().toString());
        next.performClick();
        assertEquals("完成", next.getText().toString());
        assertTrue(calls.isEmpty());
        next.performClick();
        assertEquals("[finish]", calls.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void awardNeedsAListenerAndHandsOnTheTrimmedPhone() {
        LotteryWinDialog dialog = new LotteryWinDialog(activity, 0);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.phone_input)).setText(" 13800000000 ");
        dialog.findViewById(R.id.award_btn).performClick();
        assertTrue(dialog.isShowing());
        dialog.setListener(new LotteryWinDialog.OnAwardListener() {
            @Override
            public void onAwardClick(String phone) {
                calls.add(phone);
            }
        });
        dialog.findViewById(R.id.award_btn).performClick();
        assertEquals("[13800000000]", calls.toString());
        assertFalse(dialog.isShowing());
    }
}
