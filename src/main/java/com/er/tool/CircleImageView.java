/*
 * Draws the image as a filled circle centred in the view, with an optional ring around it. The
 * constructor reads border_width in pixels (default 0) and border_color (default black) once. On
 * every call, onDraw redraws the image into a view-sized bitmap and paints a circle with that
 * bitmap as its shader.
 */
package com.er.tool;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.er.star.R;

/*
 *
 * @Description:圆形头像：图片裁成圆形，外加 border_width 宽、border_color 色的边框
 */
public class CircleImageView extends ImageView {
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int borderWidth;

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		borderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK));
		a.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		// With no image or a zero size nothing is drawn, not even the ring; Bitmap.createBitmap
		// would throw for a zero width or height.
		if (drawable == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		// 把图片画到一张与控件同大的位图上，再用它作着色器画圆
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		// The image is stretched over the whole view. super.onDraw is never called, so the
		// ImageView scale type and matrix have no effect.
		drawable.setBounds(0, 0, getWidth(), getHeight());
		drawable.draw(new Canvas(bitmap));
		bitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = Math.min(cx, cy);
		// For a 200×100 view with border_width 10, the centre is (100, 50) and the radius 50, so
		// the image circle has radius 40. The 10 px stroke centred at 45 then covers 40 to 50 and
		// meets the image edge exactly.
		canvas.drawCircle(cx, cy, radius - borderWidth, bitmapPaint);
		if (borderWidth > 0) {
			canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
		}
	}
}
