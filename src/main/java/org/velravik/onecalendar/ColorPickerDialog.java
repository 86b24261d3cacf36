/*
 * Shows a dialog holding a custom view that draws a hue ring around a center swatch. Dragging on
 * the ring sets the swatch color, and pressing then releasing on the swatch confirms it. The
 * confirmed color goes to a listener built in onCreate. That listener passes it to the outer
 * listener if one is set, copies it into the static selected_color fields of Setting and
 * Manage_Calendar_Activity, and cancels the dialog. The static mCenterPaint is shared: the view
 * sets and draws with it, and the dialog reads the chosen color back from it.
 */
package org.velravik.onecalendar;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerDialog extends Dialog implements DialogInterface.OnCancelListener{

    public interface OnColorChangedListener {
        void colorChanged(int color);
    }

    private OnColorChangedListener mListener;
	private int mInitialColor;
	/**
	 * Replaced each time a ColorPickerView is constructed, so it holds the swatch color of the
	 * most recently built view.
	 */
	private static Paint mCenterPaint;

	public ColorPickerDialog(Context context, int selected_color) {
        super(context);
        mInitialColor =selected_color;
		// A touch outside the dialog window cancels it without reporting a color.
		setCanceledOnTouchOutside(true); 

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		OnColorChangedListener l = new OnColorChangedListener() {
            public void colorChanged(int color) {
            	if (mListener!=null) {
	            	mListener.colorChanged(color);
            	}
            	// Reads the shared paint rather than the argument; both hold the same value, since
            	// the view passes mCenterPaint's color.
            	Setting.selected_color = mCenterPaint.getColor();
            	Manage_Calendar_Activity.selected_color = mCenterPaint.getColor();
            	cancel();
            }
        };

        // The swatch starts at the color given to the constructor.
        setContentView(new ColorPickerView(getContext(),l ,mInitialColor));
        setTitle("Pick a Color");
    }



	@Override
	public void onCancel(DialogInterface dialog) {
		
		dialog.dismiss();
		
	}
	private static class ColorPickerView extends View 
	{

		private Paint   mPaint;
		private Paint   mTextPaint;
		private OnColorChangedListener mListener;
		private final int[]   mColors;
		private static final int CENTER_X = 180;
		private static final int CENTER_Y = 180;
		private static final int CENTER_RADIUS = 60;

		ColorPickerView(Context c, OnColorChangedListener l, int color) 
		{
			super(c);
			mListener = l;
			// The last color repeats the first so the ring wraps from red back to red; seven stops
			// give six equal segments.
			mColors = new int[] {0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000};
			// Centered at the origin; onDraw moves the canvas origin to the view center, so the
			// sweep starts on the positive x axis, matching the atan2 mapping in onTouchEvent.
			Shader s = new SweepGradient(0, 0, mColors, null);

			mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mPaint.setShader(s);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(32);

			mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mCenterPaint.setColor(color);
			mCenterPaint.setStrokeWidth(5);

			mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mTextPaint.setColor(Color.BLACK);
			mTextPaint.setTextSize(20);
		}

		private boolean mTrackingCenter;
		private boolean mHighlightCenter;

		@SuppressLint("DrawAllocation") @Override 
		protected void onDraw(Canvas canvas) 
		{

			// With stroke width 32 the ring path has radius 148, so the band spans 132 to 164
			// pixels from the center, inside the 180-pixel half size.
			float r = CENTER_X - mPaint.getStrokeWidth()*1.0f;
			canvas.translate(CENTER_X, CENTER_X);

			canvas.drawOval(new RectF(-r, -r, r, r), mPaint);
			canvas.drawCircle(0, 0, CENTER_RADIUS, mCenterPaint);
			canvas.drawText("Set",-15,5,mTextPaint);

			// While a press that began on the swatch is held, a halo of radius 65 is drawn around
			// it. It is opaque while the finger is over the swatch and half transparent once it
			// slides off.
			if (mTrackingCenter) 
			{
				int c = mCenterPaint.getColor();
				mCenterPaint.setStyle(Paint.Style.STROKE);

				if (mHighlightCenter) 
				{
					mCenterPaint.setAlpha(0xFF);
				} else {
					mCenterPaint.setAlpha(0x80);
				}

				canvas.drawCircle(0, 0, CENTER_RADIUS + mCenterPaint.getStrokeWidth(), mCenterPaint);
				mCenterPaint.setStyle(Paint.Style.FILL);
				// setColor restores both the color and its full alpha after the halo changed the
				// alpha.
				mCenterPaint.setColor(c);
			}

		}

		@Override 
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
		{
			setMeasuredDimension(CENTER_X*2, CENTER_Y*2);
		}

		private int ave(int s, int d, float p) 
		{
			// Linear blend rounded to nearest; for s=255, d=0, p=0.5 this gives 255 +
			// round(-127.5) = 128.
			return s + Math.round(p * (d - s));
		}

		private int interpColor(int colors[], float unit) 
		{
			if (unit <= 0) 
			{
				return colors[0];
			}
			if (unit >= 1) 
			{
				return colors[colors.length - 1];
			}

			// Example: unit 0.25 gives p = 1.5, so i = 1 with fraction 0.5, blending 0xFFFF00FF
			// and 0xFF0000FF into argb(255, 128, 0, 255). The end values return early above, so
			// i+1 stays inside the array.
			float p = unit * (colors.length - 1);
			int i = (int)p;
			p -= i;

			// now p is just the fractional part [0...1) and i is the index
			int c0 = colors[i];
			int c1 = colors[i+1];
			int a = ave(Color.alpha(c0), Color.alpha(c1), p);
			int r = ave(Color.red(c0), Color.red(c1), p);
			int g = ave(Color.green(c0), Color.green(c1), p);
			int b = ave(Color.blue(c0), Color.blue(c1), p);

			return Color.argb(a, r, g, b);
		}

		private static final float PI = 3.1415926f;

		@Override public boolean onTouchEvent(MotionEvent event) 
		{
			float x = event.getX() - CENTER_X;
			float y = event.getY() - CENTER_Y;
			boolean inCenter = Math.sqrt(x*x + y*y) <= CENTER_RADIUS;

			switch (event.getAction()) 
			{
			// A press off the swatch has no break and falls through into the move case, so the
			// color under the first touch is picked at once.
			case MotionEvent.ACTION_DOWN:
				mTrackingCenter = inCenter;
				if (inCenter) 
				{
					mHighlightCenter = true;
					invalidate();
					break;
				}
			case MotionEvent.ACTION_MOVE:
				if (mTrackingCenter) 
				{
					if (mHighlightCenter != inCenter) 
					{
						mHighlightCenter = inCenter;
						invalidate();
					}
				} else {
					// Screen y grows downward, so a touch straight below the center gives angle
					// PI/2 and unit 0.25.
					float angle = (float)Math.atan2(y, x);
					// need to turn angle [-PI ... PI] into unit [0....1]
					float unit = angle/(2*PI);
					if (unit < 0) 
					{
						unit += 1;
					}
					mCenterPaint.setColor(interpColor(mColors, unit));
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:

				// Only a press that started on the swatch can confirm a color. Releasing it
				// elsewhere just drops the halo.
				if (mTrackingCenter) 
				{
					if (inCenter) 
					{
						mListener.colorChanged(mCenterPaint.getColor());
					}
					mTrackingCenter = false;    // so we draw w/o halo
					invalidate();
				}
				break;
			}
			// Consumes every event so the view keeps getting the move and up events of each
			// gesture.
			return true;
		}
	}
}
