/*
 * Decodes an image file shrunk by a whole-number sample size so it roughly fits the given bounds;
 * the file is read twice, first for its size only, then for its pixels.
 */
package com.lanriro.airquality.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap helpers.
 */
public class BitmapUtils {
	public static Bitmap resizeImage2(String pathName,  int maxWidth, int maxHeight)   
	{   
	    //先获取原大小   
	    BitmapFactory.Options options = new BitmapFactory.Options();   
	    options.inJustDecodeBounds = true;   
	    BitmapFactory.decodeFile(pathName, options);   
	    int width = options.outWidth;   
	    int height = options.outHeight;   
	    options.inDither = false;   
	    options.inPreferredConfig = Bitmap.Config.ARGB_8888;   
	  
	    options.inSampleSize = 1;   
	    if (width != 0 && height != 0 && maxWidth != 0 && maxHeight != 0)   
	    {   
	        // Averages the two ratios: a 1600x1200 file with 400x300 bounds gives (4+4)/2 = 4.
	        options.inSampleSize = (width / maxWidth + height / maxHeight) / 2;   
	    }   
	    options.inJustDecodeBounds = false;
	    return BitmapFactory.decodeFile(pathName, options);   
	}
}
