/*
 * Shows a loading percentage as a bar with a moving indicator and a text label. The constructor
 * picks landscape or portrait bar drawables, then builds a background image, a foreground image,
 * an indicator (leaf plus spinning wheel) and an orange label. Each setProgress call clamps the
 * value to 0..100, updates the label and runs setAnimation. setAnimation narrows the foreground to
 * the progress share of this view's width, slides the indicator from its last X to the new one and
 * restarts the wheel spin, stopping it at 100. Drawables are looked up by name at runtime.
 */
package com.elvano.h5sdklib.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.h5sdklib.imagepicker.Util;
import com.elvano.h5sdklib.utils.H5SDKLog;
import com.elvano.h5sdklib.utils.OtherUtils;

/***用于显示加载百分比**/

public class ProgressView extends RelativeLayout{

    /**
     * Set by the attribute constructor, which both constructors run, before it builds the child
     * views.
     */
    private Context      mContext;
    //进度
    private float        mProgress;

    private ImageView    bgIv,fgIv,leafIv,wheelIv;
    private TextView    progressText;
    private RelativeLayout indicatorView;
    private String progressBgRes,progressFgRes;
    /**
     * Start X of the next indicator slide; setAnimation stores each target here so the next slide
     * continues from it.
     */
    private float lastIndicatorX = 0;
    /**
     * Id given to the leaf so the wheel's RIGHT_OF rule can refer to it inside the indicator
     * layout.
     */
    private int LEAF_ID = 1001;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The drawable names are chosen once here, so a later orientation change does not swap the
        // bar images on this instance.
        if(OtherUtils.isLandscape(context)){
            progressBgRes = "h5sdk_progress_bg_l";
            progressFgRes = "h5sdk_progress_fg_l";
        }else {
            progressBgRes = "h5sdk_progress_bg_p";
            progressFgRes = "h5sdk_progress_fg_p";
        }
        init();
    }

    private void init() {
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        this.setGravity(CENTER_VERTICAL);
        this.setLayoutParams(params);
        initLayout();
    }

    private void initLayout() {
        //进度条背景
        bgIv = new ImageView(mContext);
        LayoutParams bgParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        bgParams.topMargin = Util.dp2px(mContext,20);
        bgIv.setLayoutParams(bgParams);
        // MATRIX draws the image unscaled from the top-left, so when setAnimation narrows fgIv the
        // foreground image is clipped rather than squeezed, which is what reveals the progress.
        bgIv.setScaleType(ImageView.ScaleType.MATRIX);
        bgIv.setImageResource(getImgId(progressBgRes));
        //进度条前景
        fgIv = new ImageView(mContext);
        LayoutParams fgParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        fgParams.topMargin = Util.dp2px(mContext,20);
        fgIv.setLayoutParams(fgParams);
        fgIv.setScaleType(ImageView.ScaleType.MATRIX);
        fgIv.setImageResource(getImgId(progressFgRes));
        //指示器，包含树叶和轮子
        indicatorView = createIndicatorView();

        // Later children draw on top, so the foreground covers the background and the indicator
        // sits over both.
        this.addView(bgIv);
        this.addView(fgIv);
        this.addView(indicatorView);
        //文字
        progressText = new TextView(mContext);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        textParams.topMargin = Util.dp2px(mContext,40);
        textParams.addRule(CENTER_HORIZONTAL);
        progressText.setLayoutParams(textParams);
        progressText.setTextSize(18);
        progressText.setTextColor(Color.parseColor("#FD9952"));
        this.addView(progressText);
    }

    /**
     * 动画
     */
    private void setAnimation(){
        //更改fg图层的宽
        LayoutParams fgParams = new LayoutParams((int) (mProgress/100*getWidth()), LayoutParams.WRAP_CONTENT);
        // The width above is mProgress percent of this view's width, e.g. 40 of 500 px gives 200
        // px; the 20 dp top margin is set again because the new LayoutParams replace fgIv's
        // original ones.
        fgParams.topMargin = Util.dp2px(mContext,20);
        fgIv.setLayoutParams(fgParams);
        //指示器移动动画
        float xIndicator = mProgress * getWidth()/100 -  indicatorView.getWidth();
        H5SDKLog.d("getWidth()=="+ getWidth());
        H5SDKLog.d("xIndicator=="+ xIndicator);

        // The indicator's right edge is placed at the progress point, e.g. 40% of 500 px with a 60
        // px wide indicator gives x = 140. The slide starts at the previous target, and fill-after
        // keeps the indicator drawn at the end point.
        TranslateAnimation translateAnimation = new TranslateAnimation(lastIndicatorX, xIndicator,0,0);
        translateAnimation.setFillAfter(true);
        indicatorView.startAnimation(translateAnimation);
        lastIndicatorX = xIndicator;

        //wheelIv动画
        Animation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setFillAfter(true);
        rotate.setDuration(1000);
        // An INFINITE repeat count loops forever; the spin restarts on every setProgress call.
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        // Each call starts a fresh spin, so the wheel keeps turning between updates.
        wheelIv.startAnimation(rotate);

        //当进度到100时，停止轮子动画
        if(mProgress == 100){
            // Clamping sends any input above 100 here as well, so the wheel stops for every
            // progress of 100 or more.
            H5SDKLog.d("progress==100,停止动画");
            wheelIv.clearAnimation();
        }
    }

    /**
     * Builds the indicator: a 47x40 dp leaf with a 25 dp wheel placed to its right and 14 dp
     * lower. The wheel's position depends on the leaf carrying LEAF_ID.
     */
    private RelativeLayout createIndicatorView() {
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        leafIv = new ImageView(mContext);
        LayoutParams leafParams = new LayoutParams(Util.dp2px(mContext,47),Util.dp2px(mContext,40));
        leafIv.setLayoutParams(leafParams);
        leafIv.setId(LEAF_ID);
        leafIv.setImageResource(getImgId("h5sdk_leaf"));

        wheelIv = new ImageView(mContext);
        wheelIv.setImageResource(getImgId("h5sdk_wheel"));
        LayoutParams wheelParams = new LayoutParams(Util.dp2px(mContext,25),Util.dp2px(mContext,25));
        wheelParams.topMargin = Util.dp2px(mContext,14);
        wheelParams.addRule(RIGHT_OF,LEAF_ID);
        wheelIv.setLayoutParams(wheelParams);


        relativeLayout.addView(leafIv);
        relativeLayout.addView(wheelIv);
        return relativeLayout;
    }

    /**
     * 设置进度
     */
    public void setProgress(int progress) {
        H5SDKLog.d("progress===" + progress);
        // Clamps the stored value to the range 0 to 100, e.g. -5 becomes 0 and 130 becomes 100.
        if (progress < 0) {
            mProgress = 0;
        } else if (progress > 100) {
            mProgress = 100;
        } else {
            mProgress = progress;
        }

        // The %d%% format prints the integer followed by a percent sign, e.g. 45 becomes 45%.
        progressText.setText(String.format("%d%%", progress));
        // setAnimation reads getWidth(), so before this view has been laid out the bar width and
        // indicator position are computed from a width of 0.
        setAnimation();
    }


    private int getImgId(String resName) {
        // Resolves a drawable by name in the app's own package; getIdentifier returns 0 when no
        // drawable has that name.
        return mContext.getResources().getIdentifier(resName, "drawable", mContext.getPackageName());
    }

}
