/*
 * Plays a two-stage scan animation on two images that are inflated from a layout into this
 * RelativeLayout. startScan runs a first pass on scanImage and chains a second animation onto it
 * when that pass ends. At the same time scanImageRe starts its own animation after a one-second
 * delay. stopScan hides both images and clears their animations. Both rely on initView having
 * filled the image fields, which both constructors do.
 */
package com.tencent.tvphone.moduletool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.tvphone.R;

public class ExamScanAniView extends RelativeLayout{
    private static final String simpleName = ExamScanAniView.class.getSimpleName();

    private ImageView scanImage;
    private ImageView scanImageRe;

    private Context context;
    private LayoutInflater inflater;

    public ExamScanAniView(Context context) {
        super(context);
        initView(context);
    }

    public ExamScanAniView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the layout's children directly to this view, so the
        // findViewById calls below can find both images.
        inflater.inflate(R.layout.exam_scan_ani_view, this);
        scanImage = (ImageView) findViewById(R.id.image);
        scanImageRe = (ImageView) findViewById(R.id.image_re);
    }

    public void startScan(){
        final Animation scanImageAnim = AnimationUtils.loadAnimation(context, R.anim.exam_scan_translate_0);

        final Animation scanTranslate = AnimationUtils.loadAnimation(context, R.anim.exam_scan_translate);
        // The offset counts from when scanTranslate is started, which is only after the first pass
        // ends, so scanImage pauses for 1000 ms between the two passes.
        scanTranslate.setStartOffset(1000);

        final Animation scanImageReAnim = AnimationUtils.loadAnimation(context, R.anim.exam_scan_translate_re);
        // This animation starts in the same call as the first pass, so scanImageRe begins moving
        // one second after scanImage does.
        scanImageReAnim.setStartOffset(1000);

        scanImageAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // chain the repeating scan once the first pass is done
                scanImage.startAnimation(scanTranslate);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Holds scanImage at the first pass's final position until scanTranslate takes over,
        // instead of letting it snap back to where it began.
        scanImageAnim.setFillAfter(true);
        scanImage.startAnimation(scanImageAnim);
        scanImageRe.startAnimation(scanImageReAnim);
    }

    public void stopScan(){
        this.scanImage.setVisibility(GONE);
        this.scanImageRe.setVisibility(GONE);
        this.scanImage.clearAnimation();
        this.scanImageRe.clearAnimation();
    }

}
