/*
 * Lays a CarDashboardView out in a 400 by 800 parent with a 100 px left margin. It then draws the
 * view on a Canvas that records each arc's bounds and stroke width instead of painting. The test
 * checks that the view sizes itself square from the width left to it, and that every arc, stroke
 * included, stays inside the view.
 */
package com.brinevan.project8701f.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class DashboardDialTest {

    @Test
    public void aDialAsWideAsItMayBeDrawsItsRingsInsideItself() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        CarDashboardView dial = new CarDashboardView(context);
        // Both dimensions wrap content, so the dial's own onMeasure decides its size.
        FrameLayout.LayoutParams place = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        place.leftMargin = 100;
        parent.addView(dial, place);
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Layout is needed before getWidth and getHeight give anything but 0.
        parent.layout(0, 0, 400, 800);
        // 400 minus the 100 margin leaves 300. The height is also 300, not 800, so the dial keeps
        // itself square.
        assertEquals(300, dial.getWidth());
        assertEquals(300, dial.getHeight());

        List<float[]> arcs = new ArrayList<>();
        // Only drawArc is overridden, so every other drawing call still paints into the bitmap,
        // and arcs holds the calls in drawing order.
        dial.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                arcs.add(new float[] {left, top, right, bottom, paint.getStrokeWidth()});
            }
        });
        // The outer ring is 40 dp shrunk by the default scale of 3, inset by its own half and 3 dp / 3.
        int ring = AutoSizeUtils.dp2px(context, 40) / 3;
        // dp2px, the division by 3 and ring / 2 all use integer arithmetic, so the expected inset
        // truncates just as the widget must.
        float inset = AutoSizeUtils.dp2px(context, 3) / 3 + ring / 2;
        // The first arc drawn is taken to be the outer ring.
        assertEquals(ring, arcs.get(0)[4], 0);
        assertEquals(inset, arcs.get(0)[0], 0);
        for (float[] arc : arcs) {
            // A stroke is centred on the arc's bounds, so half its width reaches past each edge
            // and must still lie within 0 to 300.
            assertTrue(arc[0] - arc[4] / 2 >= 0 && arc[1] - arc[4] / 2 >= 0);
            assertTrue(arc[2] + arc[4] / 2 <= 300 && arc[3] + arc[4] / 2 <= 300);
        }
    }
}
