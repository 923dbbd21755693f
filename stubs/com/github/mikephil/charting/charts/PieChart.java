// Stand-in for the chart library's pie chart (the library is not served): a View that draws one arc
// per entry, sized by its share of the summed values, in the data set's colours, grown by phaseY.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import unnamed.ChartPhaseAnimator;
import unnamed.PieChartData;

public class PieChart extends View {
    public ChartPhaseAnimator v;
    public PieChartData data;
    public Description description = new Description();
    public Legend legend = new Legend();
    public boolean drawHole;
    public int holeColor = Color.WHITE;
    public float offsetLeft, offsetTop, offsetRight, offsetBottom;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        v = new ChartPhaseAnimator(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                postInvalidate();
            }
        });
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setUsePercentValues(boolean enabled) {
        // slices are always drawn as shares of the total
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        // the stand-in does not spin
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleRadius(float percent) {
        // the stand-in draws no transparent circle
    }

    public void setEntryLabelColor(int color) {
        // the stand-in draws no labels
    }

    public void setData(PieChartData data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data this stub draws nothing, whereas the library's chart draws its no-data
        // text.
        if (data == null) {
            return;
        }
        // Offsets are used as pixels, where the library converts setExtraOffsets from dp, and the
        // square sits at the top-left offset instead of centred as the library's pie is.
        float size = Math.min(getWidth() - offsetLeft - offsetRight, getHeight() - offsetTop - offsetBottom);
        RectF box = new RectF(offsetLeft, offsetTop, offsetLeft + size, offsetTop + size);
        for (PieDataSet set : data.dataSets) {
            float total = 0;
            for (PieEntry entry : set.entries) {
                total += entry.value;
            }
            float start = -90f;
            for (int i = 0; i < set.entries.size(); i++) {
                float sweep = set.entries.get(i).value / total * 360f * v.phaseY;
                paint.setColor(set.a.get(i % set.a.size()));
                canvas.drawArc(box, start, sweep, true, paint);
                start += sweep;
            }
        }
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(box.centerX(), box.centerY(), size / 4f, paint);
        }
    }
}
