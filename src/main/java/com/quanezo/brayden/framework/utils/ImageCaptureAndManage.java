/*
 * Static bitmap helpers with no shared state. They capture a view's drawing cache into a bitmap,
 * which is either returned or written straight to a PNG file. Other helpers place two bitmaps side
 * by side, load and save image files, add images to the MediaStore gallery, log the titles and
 * descriptions stored there, and replace the hue of every pixel. The capture, load, save and
 * path-insert methods catch and print their exceptions instead of throwing, so their failures show
 * up as a null result, an empty log entry or a missing file.
 */
package com.quanezo.brayden.framework.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCaptureAndManage {
	
	/**
	 * Draws c at the origin and s directly to its right on a new ARGB_8888 canvas. When c is wider
	 * than s, the canvas width is the two widths summed, for example 300 and 200 give 500. The
	 * height comes from c alone, so any part of a taller s below it is cut off. With a null s, c
	 * itself is returned rather than a new bitmap.
	 */
	public static Bitmap combineImages(Bitmap c, Bitmap s) {
		Bitmap comboImage = null;

		if (s != null) {
			int width = 0;
			int height = 0;
			if (c.getWidth() > s.getWidth()) {
				width = c.getWidth() + s.getWidth();
				height = c.getHeight();
			} else {
				width = s.getWidth() + s.getWidth();
				height = c.getHeight();
			}
			comboImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(comboImage);
			canvas.drawBitmap(c, 0, 0, null);
			canvas.drawBitmap(s, c.getWidth(), 0, null);
		} else {
			comboImage = c;
		}
		return comboImage;
	}
	
	/**
	 * Builds the view's drawing cache, takes a bitmap from it, releases the cache and writes the
	 * bitmap as PNG to the given path. PNG is lossless, so the quality value of 50 does not change
	 * the output. A null cache makes getWidth throw; that exception is printed like any other.
	 */
	public static void saveScreenshot(Context context, View v,
			String screenshotFileName) {
		Bitmap bm = null;
		Bitmap useBM = null;

		try {
			Rect frame = new Rect();
			v.getWindowVisibleDisplayFrame(frame);

			v.buildDrawingCache();
			bm = v.getDrawingCache();

			int left = frame.left;
			int top = frame.top;
			int width = bm.getWidth();
			int height = bm.getHeight();

			useBM = Bitmap.createBitmap(bm, 0, 0,
					width, height);

			v.destroyDrawingCache();
			bm.recycle();
			bm = null;

			FileOutputStream fos = new FileOutputStream(screenshotFileName);
			useBM.compress(Bitmap.CompressFormat.PNG, 50, fos);
			fos.flush();
			useBM.recycle();
			useBM = null;

			// Asks the VM to collect now that both bitmaps are recycled; this is only a hint.
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs after success too, when both references are already null, so it only acts when
			// an exception left a bitmap unrecycled.
			if (bm != null && !bm.isRecycled()) {
				bm.recycle();
			}

			if (useBM != null && !useBM.isRecycled()) {
				useBM.recycle();
			}
		}

	}
	
	/**
	 * Same capture steps as saveScreenshot, but the bitmap is returned to the caller instead of
	 * written. The result is null if the cache was null or any step threw before the bitmap was
	 * built.
	 */
	public static Bitmap getBitmapFromCaptureScreenshot(Context context, View v) {
		Bitmap bm = null;
		Bitmap useBM = null;

		try {
			Rect frame = new Rect();
			v.getWindowVisibleDisplayFrame(frame);

			v.buildDrawingCache();
			bm = v.getDrawingCache();

			int left = frame.left;
			int top = frame.top;
			int width = bm.getWidth();
			int height = bm.getHeight();

			useBM = Bitmap.createBitmap(bm, 0, 0,
					width, height);

			v.destroyDrawingCache();
			bm.recycle();
			bm = null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bm != null && !bm.isRecycled()) {
				bm.recycle();
			}
		}

		return useBM;
	}
	
	/**
	 * Loads an image file as an RGB_565 bitmap.
	 * @param context
	 * @param path
	 * @return Bitmap, or null on failure
	 */
	public static Bitmap loadImage(Context context, String path) {
		Bitmap bm = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// RGB_565 takes 2 bytes per pixel instead of 4 for ARGB_8888 and has no alpha, halving
			// memory at the cost of transparency and colour depth.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			// A sample size of 1 decodes at full resolution; 2 would halve each dimension.
			options.inSampleSize = 1;

			bm = BitmapFactory.decodeFile(path, options);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// decodeFile yields null for a missing or undecodable file, so callers must check the
		// result.
		return bm;
	}
	
	/**
	 * Writes bm as PNG to path, replacing any existing file, and closes the stream in finally
	 * whenever it was opened. IOExceptions are printed; other exceptions, such as from a null
	 * bitmap, propagate after the close.
	 */
	public static void saveImage(Context context, Bitmap bm, String path) {
		FileOutputStream fos = null;
		try {

			fos = new FileOutputStream(path);
			bm.compress(Bitmap.CompressFormat.PNG, 50, fos);
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}
	
	/** Insert Image To ContentProvider **/
	public static void insertImageToProvider(Context context, Bitmap sourcebitmap, String title, String description ) {
        String strUri = "";
        ContentResolver cr = context.getContentResolver();
        MediaStore.Images.Media image = new MediaStore.Images.Media();
        // insertImage stores the bitmap in the gallery and returns its content URI as text, or
        // null if the insert fails; here the result is only logged.
        strUri = image.insertImage(cr,sourcebitmap,title,description);
        
        LogUtils.LogD("strUri = " + strUri);
        Uri uri = strUri != null ? Uri.parse(strUri) : null;
	}
	
	public static void insertImageToProvider(Context context, String title, String description ) {
        String strUri = "";
        ContentResolver cr = context.getContentResolver();
        MediaStore.Images.Media image = new MediaStore.Images.Media();
        try {
        	// Inserts the file at the path held in FileMgr.TEMP_CAPTURE1. If the file cannot be
        	// opened, the exception is printed and strUri stays empty, so an empty value is
        	// logged.
        	strUri = image.insertImage(cr, FileMgr.TEMP_CAPTURE1, title,description);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
        
        LogUtils.LogD("strUri = " + strUri);
        Uri uri = strUri != null ? Uri.parse(strUri) : null;
	}
	
	/**
	 * Queries the title and description of every image row in external storage and logs both for
	 * each row; nothing is returned. A null cursor or a result with no rows logs nothing.
	 */
	public static void getCaptureImageForMMSList(Context context) {
		ContentResolver cr = context.getContentResolver();
	    String[] proj = { MediaStore.Images.Media.DESCRIPTION,
	                      MediaStore.Images.Media.TITLE};
	    MediaStore.Images.Media image = new MediaStore.Images.Media();
	    Cursor cursor = image.query(cr, 
	    		MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
	                      proj);
	    if (cursor != null && cursor.moveToFirst()) {
	        String title;
	        String description;
	        int titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
	        do {
	            title = cursor.getString(titleColumn);
	        LogUtils.LogD("TITLE : " + title);
	        
	        	int descriptionColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DESCRIPTION);
	        	description = cursor.getString(descriptionColumn);
	        	LogUtils.LogD("DESCRIPTION : " + description);
	        	
	        } while (cursor.moveToNext());
	    }
	}
	
	/**
	 * hue is in degrees from 0 to 360, as Color.colorToHSV uses. For example, red 0xFFFF0000
	 * becomes {0, 1, 1}, and setting 120 gives 0xFF00FF00, green. Grey, white and black have zero
	 * saturation or value, so they look unchanged. The copy is made mutable because setPixel needs
	 * that.
	 */
	static public Bitmap hue(Bitmap bitmap, float hue) {
	    //Sets every pixel's hue to the given value, keeping saturation, brightness and alpha; the source bitmap is recycled.
		
		Bitmap bitmapNew = bitmap.copy(bitmap.getConfig(), true);
		
	    
	    int width = bitmapNew.getWidth();
        int height = bitmapNew.getHeight();
        
        //Transform for hue
        float [] hsv = new float[3];
        
        // One getPixel and one setPixel per pixel, so the cost grows with width times height; the
        // single hsv array is reused for every pixel.
        for(int y = 0; y < height; y++)
        {
            for(int x = 0; x < width; x++)
            {
                //Convert the pixel to HSV
                int pixel = bitmapNew.getPixel(x, y);
                Color.colorToHSV(pixel, hsv);
                
                hsv[0] = hue;
                
              //Convert back to RGB
                bitmapNew.setPixel(x, y, Color.HSVToColor(Color.alpha(pixel), hsv));
            }
        }
	    bitmap.recycle();
	    return bitmapNew;
	}
	
	
}
