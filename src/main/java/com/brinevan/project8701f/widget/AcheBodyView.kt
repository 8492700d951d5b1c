/*
 * Draws a body outline as a stack of full-size image layers in a FrameLayout and tints six
 * body-part layers to show a level for each part. initView adds two background layers first and
 * the six part layers after them, so the parts draw on top. Every layer is stretched with FIT_XY
 * so the layers stay aligned. setAche takes one integer per part. It picks a colour from
 * AppUtil.getBodyColor for values above zero and otherwise falls back to baseColorBody, applying
 * each tint as a colour filter in the current mode.
 */
package com.brinevan.project8701f.widget

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.LogUtils
import com.brinevan.project8701f.R
import com.brinevan.project8701f.utils.AppUtil

class AcheBodyView : FrameLayout {
    val scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_XY
    /**
     * Zero is a fully transparent colour, so under SRC_ATOP the background layers keep their own
     * image colours.
     */
    private var baseColor = 0
    /**
     * Property initialisers run before the constructor body, so initView replaces this literal
     * with the color_b9 resource before any layer is tinted.
     */
    var baseColorBody = -0x777778
    /**
     * Read on each setColorFilter call, so changing it affects only tints applied afterwards.
     */
    var mode: PorterDuff.Mode = PorterDuff.Mode.SRC_ATOP
    lateinit var neckIv: ImageView//颈部
    lateinit var shoulderOutIv: ImageView//双肩
    lateinit var shoulderInIv: ImageView//锁骨
    lateinit var shoulderIv: ImageView//肩部
    lateinit var backIv: ImageView
    lateinit var waistIv: ImageView
    lateinit var bg: ImageView
    lateinit var bg2: ImageView

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs){
        initView()
    }

    private fun initView() {
        baseColorBody = resources.getColor(R.color.color_b9)
        removeAllViews()
        // The order of the addView calls is the drawing order: in a FrameLayout, children added
        // later draw over earlier ones.
        bg = ImageView(context).apply {
            setImageResource(R.mipmap.ic_ache_body_bg)
            setColorFilter(baseColor,mode)
            scaleType = this@AcheBodyView.scaleType
            addView(this)
        }
        bg2 = ImageView(context).apply {
            setImageResource(R.mipmap.ic_ache_body_shape)
            setColorFilter(baseColor,mode)
            scaleType = this@AcheBodyView.scaleType
            addView(this)
        }
        //颈部
        neckIv = ImageView(context).apply {
            setImageResource(R.mipmap.ache_neck)
            setColorFilter(baseColorBody,mode)
            scaleType = this@AcheBodyView.scaleType
            addView(this)
        }
        //锁骨
        shoulderInIv = ImageView(context).apply {
            setImageResource(R.mipmap.ache_shoulder_in)
            setColorFilter(baseColorBody,mode)
            scaleType = this@AcheBodyView.scaleType
            addView(this)
        }
        //双肩
        shoulderOutIv = ImageView(context).apply {
            setImageResource(R.mipmap.ache_shoulder_out)
            setColorFilter(baseColorBody,mode)
            scaleType = this@AcheBodyView.scaleType
            addView(this)
        }
        //肩部
        shoulderIv = ImageView(context).apply {
            setImageResource(R.mipmap.ache_shoulder)
            setColorFilter(baseColorBody,mode)
            scaleType = this@AcheBodyView.scaleType
            addView(this)
        }
        //后背
        backIv = ImageView(context).apply {
            setImageResource(R.mipmap.ache_back)
            setColorFilter(baseColorBody,mode)
            scaleType = this@AcheBodyView.scaleType
            addView(this)
        }
        //腰椎
        waistIv = ImageView(context).apply {
            setImageResource(R.mipmap.ache_waist)
            setColorFilter(baseColorBody,mode)
            scaleType = this@AcheBodyView.scaleType
            addView(this)
        }
        neckIv.visibility = View.VISIBLE
        shoulderInIv.visibility = View.VISIBLE
        shoulderOutIv.visibility = View.VISIBLE
        shoulderIv.visibility = View.VISIBLE
        backIv.visibility = View.VISIBLE
        waistIv.visibility = View.VISIBLE
    }

    fun getBaseColor():Int{
        return baseColor
    }

    /**
     * Indices 0 to 5 map in turn to neckIv, shoulderInIv, shoulderOutIv, shoulderIv, backIv and
     * waistIv, and any further entries are ignored. A non-empty array that is not all zeros must
     * hold at least six entries, or the indexing below throws ArrayIndexOutOfBoundsException.
     */
    fun setAche(value:IntArray){
        // An empty array hides every part; a later call with any entry above zero shows each part
        // again, tinted when its own entry is above zero.
        if(value.isEmpty()){
            LogUtils.e("数据错误 $value")
            neckIv.visibility = View.GONE
            shoulderInIv.visibility = View.GONE
            shoulderOutIv.visibility = View.GONE
            shoulderIv.visibility = View.GONE
            backIv.visibility = View.GONE
            waistIv.visibility = View.GONE
            postInvalidate()
            return
        }
        // For example, [0,0,0,0,0,0] takes the next branch. [0,3,0,0,0,0] falls through and tints
        // only shoulderInIv with AppUtil.getBodyColor(context, 3). [-1,-1,-1,-1,-1,-1] is not all
        // zero, so it also falls through, and every part ends up visible in the base colour.
        val isAll0 = value.all { it == 0 }  //全部都是0
        //全0
        if(isAll0){
            neckIv.setColorFilter(baseColorBody,mode)
            shoulderInIv.setColorFilter(baseColorBody,mode)
            shoulderOutIv.setColorFilter(baseColorBody,mode)
            shoulderIv.setColorFilter(baseColorBody,mode)
            backIv.setColorFilter(baseColorBody,mode)
            waistIv.setColorFilter(baseColorBody,mode)
            postInvalidate()
            return
        }
        // A part at 0 or below shows in the base colour.
        if(value[0]>0){
            neckIv.visibility = View.VISIBLE
            neckIv.setColorFilter(AppUtil.getBodyColor(context,value[0]),mode)
        } else {
            neckIv.visibility = View.VISIBLE
            neckIv.setColorFilter(baseColorBody,mode)
        }
        if(value[1]>0){
            shoulderInIv.visibility = View.VISIBLE
            shoulderInIv.setColorFilter(AppUtil.getBodyColor(context,value[1]),mode)
        } else {
            shoulderInIv.visibility = View.VISIBLE
            shoulderInIv.setColorFilter(baseColorBody,mode)
        }
        if(value[2]>0){
            shoulderOutIv.visibility = View.VISIBLE
            shoulderOutIv.setColorFilter(AppUtil.getBodyColor(context,value[2]),mode)
        } else {
            shoulderOutIv.visibility = View.VISIBLE
            shoulderOutIv.setColorFilter(baseColorBody,mode)
        }
        if(value[3]>0){
            shoulderIv.visibility = View.VISIBLE
            shoulderIv.setColorFilter(AppUtil.getBodyColor(context,value[3]),mode)
        } else {
            shoulderIv.visibility = View.VISIBLE
            shoulderIv.setColorFilter(baseColorBody,mode)
        }
        if(value[4]>0){
            backIv.visibility = View.VISIBLE
            backIv.setColorFilter(AppUtil.getBodyColor(context,value[4]),mode)
        } else {
            backIv.visibility = View.VISIBLE
            backIv.setColorFilter(baseColorBody,mode)
        }
        if(value[5]>0){
            waistIv.visibility = View.VISIBLE
            waistIv.setColorFilter(AppUtil.getBodyColor(context,value[5]),mode)
        } else {
            waistIv.visibility = View.VISIBLE
            waistIv.setColorFilter(baseColorBody,mode)
        }
        // One redraw request covers all six tint and visibility changes, and postInvalidate may be
        // called off the main thread.
        postInvalidate()

    }
}
