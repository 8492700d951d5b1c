/*
 * Draws a gauge: a dark track arc, a coloured arc whose sweep grows with value, two tick marks
 * across the track, and a full inner ring. Sizes are converted from dp and divided once by
 * sizeDivisor during construction. onMeasure then picks a near-square size and one padding for all
 * sides, and onDraw reads those sizes and value on every frame. setValue clamps a new value and
 * passes it to setValueAnimator, which moves value from oldValue to the target and redraws on each
 * animation frame.
 */
package com.brinevan.project8701f.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.brinevan.project8701f.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 油表盘view
 */
public class CarDashboardView extends View {
    String TAG = "CarDashboardView";
    //画笔
    private Paint mPaint;
    //内边距
    private int mPadding;
    //控件的宽高
    private int width, height;
    //外圆半径
    private int externalRadius;
    //画外圈圆的宽度
    private int externalPaintWidth = 2;
    //外圆环的宽度
    private int outArcWidth = 40;
    //外圆环宽度（有百分比显示的圆环）
    private int outArcValueWidth = 40;
    //外圆环比内圆环宽的距
    private int outArcLess = 3;
    //第一圈刻度线的宽度
    private int mStrokeWidth = 3;
    //外部圆点宽度
    private int mOutSpStrokeWidth = 5;
    //内部圆环宽度
    private int inArcWidth = 5;
    //开始角度
    private int mStartAngle = 40;
    //结束角度
    private int mEndAngle = 320;
    //最小值
    private float mMinValue = 0;
    //最大值
    private float mMaxValue = 100;
    //当前值
    private float value = 50;
    //变化前的值，在变化动画的时候需要
    private float oldValue = 50;
    //大小变化的百分比
    private float sizeDivisor = 1f;
    //外圆环渐变
    private LinearGradient linearGradient;
    /**
     * color1 is chosen again from value in every onDraw, so the colour set in init lasts only
     * until the first draw.
     */
    private int color1, color2, color3;
    //标题
    private String title = "";
    //数值变化动画
    private ValueAnimator valueAnimator;

    /**
     * Both shorter constructors chain here, so init runs once per instance.
     */
    public CarDashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }

    public CarDashboardView(Context context) {
        this(context, null);

    }

    public CarDashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each size is turned into pixels before reinitSizeByDivisor divides it. externalRadius is
     * still 0 here, and onMeasure gives it its real value.
     */
    private void init(Context context, AttributeSet attrs) {
        externalPaintWidth = dp2px(externalPaintWidth);
        externalRadius = dp2px(externalRadius);
        outArcWidth = dp2px(outArcWidth);
        outArcValueWidth = dp2px(outArcValueWidth);
        outArcLess = dp2px(outArcLess);
        mStrokeWidth = dp2px(mStrokeWidth);
        inArcWidth = dp2px(inArcWidth);
        mOutSpStrokeWidth = dp2px(mOutSpStrokeWidth);
        //获取画笔并设置抗锯齿
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CarDashboardView);

        // Index 0 defaults to 3, so without the attribute each size shrinks to a third: a 40dp arc
        // at density 2 becomes 80px, then 26px. Index 1, the title, is null when the attribute is
        // absent.
        sizeDivisor = array.getInteger(0, 3);
        title = array.getString(1);
        array.recycle();
        reinitSizeByDivisor(null);

        color1 = getResources().getColor(R.color.color_51);
    }

    //尺寸是否已按百分比缩放过
    boolean sizeDivided = false;

    /**
     * Divides every pixel size by sizeDivisor. The flag makes every later call return at once, so
     * sizes are never shrunk twice. newConfig is not read.
     */
    private void reinitSizeByDivisor(Configuration newConfig) {
        if (!sizeDivided) {
            sizeDivided = true;
        } else {
            return;
        }
        // The cast truncates toward zero, so any size smaller than sizeDivisor becomes 0.
        externalPaintWidth = (int) (externalPaintWidth / sizeDivisor);
        externalRadius = (int) (externalRadius / sizeDivisor);
        outArcWidth = (int) (outArcWidth / sizeDivisor);
        outArcValueWidth = (int) (outArcValueWidth / sizeDivisor);
        outArcLess = (int) (outArcLess / sizeDivisor);
        mStrokeWidth = (int) (mStrokeWidth / sizeDivisor);
        inArcWidth = (int) (inArcWidth / sizeDivisor);
        mOutSpStrokeWidth = (int) (mOutSpStrokeWidth / sizeDivisor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The largest of the four paddings wins, so padding 8 on the left and 20 at the bottom
        // becomes 20 on every side.
        int mMinSize = Math.max(getPaddingLeft(), getPaddingTop());
        int mMaxSize = Math.max(getPaddingRight(), getPaddingBottom());
        //四边统一使用最大的内边距
        mPadding = Math.max(mMinSize, mMaxSize);
        setPadding(mPadding, mPadding, mPadding, mPadding);
        // The dial takes the width it is given, and no more than the height it is given.
        int measuredWidth = resolveSize(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            measuredWidth = Math.min(measuredWidth, MeasureSpec.getSize(heightMeasureSpec));
        }
        // Worked example: a width of 301 with padding 10 and stroke 2 gives 301 - 20 - 4 = 277 and
        // a radius of 138 by integer division. The width is rebuilt as 277 + 24 = 301 and the
        // height as 276 + 24 = 300, so the height can be one pixel short of the width when the
        // inner span is odd.
        int measuredHeight = measuredWidth - mPadding * 2;
        measuredHeight = measuredHeight - mStrokeWidth * 2;
        externalRadius = measuredHeight / 2;
        measuredWidth=measuredHeight+mPadding*2 + mStrokeWidth * 2;
        setMeasuredDimension(measuredWidth, externalRadius * 2 + mPadding * 2 + mStrokeWidth * 2);
    }

    /*到这里，对控件大小的测量完毕*/
    //当view的大小发生变化的时候回调的方法
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Degrees of sweep per unit of value: with the defaults (320 - 40) / 100 = 2.8, so a value
        // of 50 sweeps 140 degrees.
        float mSectionValue = (mEndAngle - mStartAngle) / (mMaxValue);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(outArcWidth);
        mPaint.setColor(Color.parseColor("#FF001434"));
        //外部圆环的边距
        // outArcLess is already in pixels, and the canvas runs from 0 to the view's own size.
        int outArcMarginLeft = outArcLess + outArcWidth / 2;
        float left = outArcMarginLeft;
        float top = outArcMarginLeft;
        float right = getWidth() - outArcMarginLeft;
        float bottom = getHeight() - outArcMarginLeft;
        // Canvas angles start at three o'clock and run clockwise, so adding 90 turns the gap
        // downward. The track starts at 130 degrees and sweeps 280 degrees to 410, leaving an
        // 80-degree opening at the bottom.
        canvas.drawArc(left, top, right, bottom, mStartAngle + 90, mEndAngle - mStartAngle, false, mPaint);

        //第0步：保存画布，记录位置（- - -》 |_ _）
        int layerId = canvas.save();

        //渐变圈
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(outArcValueWidth);

        // The thresholds are strict, so exactly 70 takes the middle colour and exactly 40 the
        // lowest. Because value changes on each animation frame, the colour can switch partway
        // through an animation.
        if (value > 70) {
            color1 = getResources().getColor(R.color.color_c3);
        } else if (value > 40) {
            color1 = getResources().getColor(R.color.color_bf);
        } else {
            color1 = getResources().getColor(R.color.color_51);
        }
        // Both gradient stops are color1, so the value arc comes out one solid colour.
        linearGradient = new LinearGradient(0, getWidth() / mMaxValue * value,
                0, 0, color1, color1, Shader.TileMode.CLAMP);
        //注意这里  paint.setShader(linearGradient);就可以了。
        mPaint.setShader(linearGradient);
        //外部圆环
        canvas.drawArc(left, top, right, bottom,
                mStartAngle + 90, mSectionValue * value, false, mPaint);
        // Cleared so the tick marks and inner ring use the plain colours set below, not the
        // gradient.
        mPaint.setShader(null);
        // Integer division: 280 / 3 = 93, so the two 2-degree marks start at 223 and 316 degrees.
        int markSpacing = (mEndAngle - mStartAngle) / 3;
        mPaint.setColor(Color.parseColor("#FF072D5A"));
        for (int i = 1; i < 3; i++) {
            canvas.drawArc(left, top, right, bottom,
                    mStartAngle + 90 + markSpacing * i, 2f, false, mPaint);
        }

        // The inner ring sits inside the outer track with a 5dp gap. That gap is converted on
        // every draw and, unlike the other sizes, is not divided by sizeDivisor.
        int inArcMarginLeft = outArcLess + outArcWidth + dp2px(5);

        canvas.translate(width / 2, height / 2);
        canvas.rotate(mStartAngle + mSectionValue * value);


        //内部圆环
        canvas.restoreToCount(layerId);//回到上上一步
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(inArcWidth);
        mPaint.setColor(Color.parseColor("#FF49BFF6"));
        canvas.drawArc(inArcMarginLeft, inArcMarginLeft,
                getWidth() - inArcMarginLeft, getHeight() - inArcMarginLeft, 0, 360, false, mPaint);


    }

    private int dp2px(int dp) {
        return AutoSizeUtils.dp2px(getContext(), dp);
    }

    private int sp2px(int sp) {
        return AutoSizeUtils.sp2px(getContext(), sp);
    }

    public float getValue() {
        return value;
    }

    /**
     * 设置数值
     *
     * @param value
     */
    public void setValue(float value) {
        // oldValue takes the value on screen, possibly mid-animation, so the next animation starts
        // where the arc is. The target is clamped: with the defaults, 120 becomes 100 and -5
        // becomes 0.
        oldValue = this.value;
        this.value = value;
        if (value <= mMinValue) {
            this.value = mMinValue;
        }
        if (value >= mMaxValue) {
            this.value = mMaxValue;
        }
        setValueAnimator(this.value);
    }

    /**
     * 执行动画
     *
     * @param setValue
     */
    public void setValueAnimator(float setValue) {
        // The running animation's listeners are dropped before cancel(), so its onAnimationEnd does
        // not replace oldValue, and the new animation starts from the frame on screen.
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.removeAllListeners();
            valueAnimator.cancel();
        }
        // Runs for ValueAnimator's default duration on an accelerating curve, so the arc starts
        // slowly. A direct call here skips the clamp in setValue.
        valueAnimator = ValueAnimator.ofFloat(oldValue, setValue);
        AccelerateInterpolator interpolator = new AccelerateInterpolator();
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated number into value and redraws, so onDraw picks up
                // the new sweep and its colour together.
                value = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Log.e(TAG, "onAnimationEnd: ");
                // After a normal finish oldValue equals the target, so a direct call to
                // setValueAnimator starts from here.
                oldValue = setValue;

            }
        });

        valueAnimator.start();
    }
}
