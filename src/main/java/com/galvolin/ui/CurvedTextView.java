/*
 * TextView that draws its text along the upper-right arc of an oval centered in the view, using
 * its own paint whose color and size come from resources. onDraw does not call super.onDraw, so
 * the text appears only on the curve.
 */
package com.galvolin.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galvolin.utils.TR;

public class CurvedTextView extends TextView {

  private Paint paint;
  private Path path;

  public CurvedTextView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    initPaint(attrs, context);
  }

  public CurvedTextView(final Context context, final AttributeSet attrs,
      final int defStyle) {
    super(context, attrs, defStyle);
    initPaint(attrs, context);
  }

  private void initPaint(final AttributeSet attrs, final Context context) {
    this.path = new Path();
    this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.FILL_AND_STROKE);
    paint.setColor(getResources().getColor(TR.color.gg_pb_black));
    paint.setTextSize(getResources().getDimension(TR.dimen.gg_fifteen_sp));
  }

  @Override
  protected void onDraw(final Canvas canvas) {
    // The center is the view's own, in its drawing coordinates.
    final int center_x = getWidth() / 2;
    final int center_y = getHeight() / 2;
    final float arc_offset = getResources().getDimension(TR.dimen.gg_three_dp);

    final float radius_offset = getResources().getDimension(
        TR.dimen.gg_seventy_dp);// 文字本身离中心的距离
    final float part_translate_y = 3 * arc_offset;// 上半圆 下半圆 文字偏移距离

    // The oval's half-width is radius_offset + 4*arc_offset, and it reaches 2*arc_offset farther
    // above the center than below it, so the curve sits slightly high.
    final RectF arcRect1 = new RectF(
        (int) (center_x
            - (4 * arc_offset + radius_offset)),
        (int) (center_y
            - (part_translate_y + radius_offset)),
        (int) (center_x
            + (4 * arc_offset + radius_offset)),
        (int) (center_y
            + (arc_offset + radius_offset)));

    // The angles scale with the length rounded up to even: 5 characters become 6, giving a start
    // of -102 degrees (just left of the top) and a clockwise sweep of 106 degrees.
    int text_length = getText().length();
    if (text_length % 2 != 0) {
      text_length = text_length + 1;
    }
    final float top_arc_start_angle = -90 - text_length * 2;// 上半圆顶部起始点角度
    final float part_sweep_angle = 90 + text_length + 10;
    // The Path is reused across draws, so reset clears the previous arc.
    path.reset();
    path.addArc(arcRect1, top_arc_start_angle, part_sweep_angle);

    // Draw text
    canvas.drawTextOnPath(getText().toString(), path, 0, 10, paint);

  }
}
