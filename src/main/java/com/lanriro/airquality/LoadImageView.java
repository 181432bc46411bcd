/*
 * Draws one fixed drawable, spinning it while loading is set and drawing it still at the top-left
 * otherwise. setLoading stores the flag and asks for a redraw. While the flag holds, each onDraw
 * turns the image 8 more degrees and invalidates again, so frames keep coming until
 * setLoading(false). The bitmap is decoded on first draw and recycled by destroyDrawingCache,
 * after which the next draw decodes it again.
 */
package com.lanriro.airquality;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LoadImageView extends ImageView {

	/**
	 * 位图对象
	 */
	private Bitmap bitmap = null;

	/**
	 * 画笔对象
	 */
	private Paint paint;

	/**
	 * 是否继续旋转
	 */
	private boolean loading;

	/**
	 * 当前的角度
	 */
	private float degrees = 0;

	public LoadImageView(Context context) {
		super(context);
	}

	public LoadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoadImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 建立位图对象，仅在未创建或已回收时重新创建
	 */
	private void createBitmap() {
		if (bitmap == null || bitmap.isRecycled()) {
			bitmap = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.title_update);
			paint = new Paint();
			paint.setAntiAlias(true);
		}
	}

	public void destroyDrawingCache() {
		super.destroyDrawingCache();
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * 是否正在旋转
	 * 
	 * @return
	 */
	public boolean isLoading() {
		return loading;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		createBitmap();
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		if (loading) {
			Matrix matrix = new Matrix();
			degrees += 8;
			// The pivot is the bitmap's own center in integer pixels, e.g. (24, 24) for a 48x48
			// image, so it spins in place.
			matrix.setRotate(degrees, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
			canvas.drawBitmap(bitmap, matrix, paint);
			invalidate();
		} else {
			// Reset so the next spin starts from the upright pose.
			degrees = 0;
			canvas.drawBitmap(bitmap, 0, 0, paint);
		}
	}

	/**
	 * 设置是否继续旋转
	 */
	public void setLoading(boolean loading) {
		this.loading = loading;
		invalidate();
	}
}
