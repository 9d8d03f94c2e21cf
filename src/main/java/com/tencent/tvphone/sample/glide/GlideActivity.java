/*
 * Demonstrates the ImageLoader wrapper by loading images into many ImageViews with different
 * options. initViews loads a remote URL, a drawable resource and a file under external storage
 * four times each, with no options, rounded, a plain builder and circle. It then adds bordered,
 * GIF and animated URL loads. Two buttons load on demand. One mirrors download percentage in
 * mPercentText through a progress listener, and the other receives a Bitmap and places it in img17
 * itself. All these fields and handlers are set by GlideActivity_ViewBinding.
 */
package com.tencent.tvphone.sample.glide;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.tvphone.R;

import unnamed.AppTitleView;
import unnamed.BaseView;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.ImageTarget;
import unnamed.LogUtil;
import unnamed.Progress;
import unnamed.ProgressListener;

import xiao.framework.activity.BaseFragmentActivity;

public class GlideActivity extends BaseFragmentActivity {

    @BindView(R.id.img1)
    ImageView img1;

    @BindView(R.id.img2)
    ImageView img2;

    @BindView(R.id.img3)
    ImageView img3;

    @BindView(R.id.img4)
    ImageView img4;

    @BindView(R.id.img5)
    ImageView img5;

    @BindView(R.id.img6)
    ImageView img6;

    @BindView(R.id.img7)
    ImageView img7;

    @BindView(R.id.img8)
    ImageView img8;

    @BindView(R.id.img9)
    ImageView img9;

    @BindView(R.id.img10)
    ImageView img10;

    @BindView(R.id.img11)
    ImageView img11;

    @BindView(R.id.img12)
    ImageView img12;

    @BindView(R.id.img13)
    ImageView img13;

    @BindView(R.id.img14)
    ImageView img14;

    @BindView(R.id.img15)
    ImageView img15;

    @BindView(R.id.img16)
    ImageView img16;

    @BindView(R.id.text_percent)
    TextView mPercentText;

    @BindView(R.id.img17)
    ImageView img17;

    /**
     * Used by the URL loads in initViews and by both button handlers.
     */
    private String imageUrl = "https://raw.githubusercontent.com/sample-user/GlideImageView/master/screenshot/cat.jpg";

    private String gifUrl = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1496754078616&di=cc68338a66a36de619fa11d0c1b2e6f3&imgtype=0&src=http%3A%2F%2Fapp.576tv.com%2FUploads%2Foltz%2F201609%2F25%2F1474813626468299.gif";

    @Override
    protected void initViews(Bundle savedInstanceState) {
        //网络加载
        ImageLoader.loadWithActivity(this, imageUrl, img1, null);
        // img2, img6 and img10 all pass the same 10.0F to roundedBuilder, so the rounded result
        // can be compared across URL, resource and file sources.
        ImageLoader.loadUrl(imageUrl, img2, ImageLoader.roundedBuilder(10.0F).build());
        ImageLoader.loadUrl(imageUrl, img3, ImageLoader.builder().build());
        ImageLoader.loadUrl(imageUrl, img4, ImageLoader.circleBuilder().build());

        //本地加载
        ImageLoader.loadResource(R.mipmap.timg, img5, null);
        ImageLoader.loadResource(R.mipmap.timg, img6, ImageLoader.roundedBuilder(10.0F).build());
        ImageLoader.loadResource(R.mipmap.timg, img7, ImageLoader.builder().build());
        ImageLoader.loadResource(R.mipmap.timg, img8, ImageLoader.circleBuilder().build());

        //文件
        String path = Environment.getExternalStorageDirectory().getPath() + "/fengjin.jpg";
        ImageLoader.loadFile(path, img9, null);
        ImageLoader.loadFile(path, img10, ImageLoader.roundedBuilder(10.0F).build());
        ImageLoader.loadFile(path, img11, ImageLoader.builder().build());
        ImageLoader.loadFile(path, img12, ImageLoader.circleBuilder().build());

        // The border is 4 wide in the colorAccent colour, added on top of defaultOptions.
        ImageLoader.loadUrl(imageUrl, img13,
                ImageLoader.defaultOptions().border(4, getResources().getColor(R.color.colorAccent)).build());

        //gif
        ImageLoader.loadUrl(gifUrl, img14, ImageLoader.circleBuilder().build());

        ImageLoader.loadUrl(imageUrl, img15, ImageLoader.defaultOptions().animate().animationType(7).build());

    }

    @OnClick(R.id.btn_progress_load)
    void onProgressLoad(){
        // The listener logs every percentage and mirrors it in mPercentText, so 35 shows as "35".
        // Once progress reports completion the text is cleared instead, and nothing is left on
        // screen after the load finishes.
        ImageOptions options = ImageLoader.roundedBuilder(10.0F).showProgress(true).priority(2).progressListener(new ProgressListener() {
            @Override
            public void onProgress(Progress progress) {
                LogUtil.logDebug(progress.getPercent() + "");
                if(progress.isComplete()){
                    mPercentText.setText("");
                }else {
                    mPercentText.setText(progress.getPercent() + "");
                }
            }
        }).build();
        // Each tap starts a fresh load of imageUrl into img16 with these options.
        ImageLoader.loadWithActivity(this, imageUrl, img16, options);
    }

    @OnClick(R.id.btn_bitmap_load)
    void onBitmapLoad(){
        // No ImageView is given here. The ImageTarget callback, with null options, puts the Bitmap
        // into img17 itself.
        ImageLoader.loadWithTarget(this, imageUrl, new ImageTarget() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                img17.setImageBitmap(bitmap);
            }
        }, null);
    }

    @Override
    protected BaseView createDelegate() {
        AppTitleView titleView = new AppTitleView(this);
        titleView.titleText.setVisibility(View.VISIBLE);
        titleView.titleText.setTextColor(getResources().getColor(R.color.c_white));
        titleView.titleText.setText("Glide模块");
        titleView.backImage.setVisibility(View.VISIBLE);
        titleView.backImage.setImageResource(R.mipmap.go_back);
        return titleView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sample_glide;
    }
}
