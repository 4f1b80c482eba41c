/*
 * Posts status-bar notifications that open MainActivity when tapped. The variants are a legacy-API
 * one, Notification.Builder and NotificationCompat.Builder versions, an expandable long-text one
 * and one whose progress bar is advanced by a background thread. Each method builds its own
 * PendingIntent and notification from the context it is passed, sets default sound and vibration
 * and a count of 10, and posts under a fixed id, or under a class hash in one overload. Posting
 * with an id already shown replaces that notification, so the methods that share id 222 overwrite
 * each other.
 */
package com.quanezo.brayden.framework.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.quanezo.brayden.ui.common.activities.MainActivity;
import com.quanezo.braydenpro.R;

public class NotificationMgr {
	
	private static String TAG = NotificationMgr.class.getSimpleName();
	/**
	 * Created on the first getInstance call and then reused, whatever context later calls pass.
	 */
	private static NotificationMgr instance = null;
	private Context context;
	
	public static NotificationMgr getInstance(Context context) {
		if (instance == null) {
			instance = new NotificationMgr(context);
		}
		return instance;
	}
	
	public NotificationMgr(Context context) {
		this.context = context;
	}
	
	public void setDefaultNotification(Context context, String tickerText, String contentTitle, String contentText) {
	    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    Notification notification = new Notification(R.drawable.ic_launcher, tickerText, System.currentTimeMillis());
	    // FLAG_AUTO_CANCEL removes the notification when the user taps it.
	    notification.flags = Notification.FLAG_AUTO_CANCEL;
	    notification.defaults = Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE;
	    notification.number = 10;
	    // Every method uses request code 0 with FLAG_UPDATE_CURRENT for the same MainActivity
	    // intent, so they share one PendingIntent that is updated rather than duplicated.
	    PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
	    notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
	    nm.notify(1234, notification);
	}
	
	/**
	 * Same content built with Notification.Builder; PRIORITY_MAX ranks it highest among
	 * notifications.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setBuilderDefaultNotification(Context context, String tickerText, String contentTitle, String contentText) {
	    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
	    Notification.Builder mBuilder =
	        new Notification.Builder(context);
	    mBuilder.setSmallIcon(R.drawable.ic_launcher);
	    mBuilder.setTicker(tickerText);
	    mBuilder.setWhen(System.currentTimeMillis());
	    mBuilder.setNumber(10);
	    mBuilder.setContentTitle(contentTitle);
	    mBuilder.setContentText(contentText);
	    mBuilder.setDefaults(Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE);
	    mBuilder.setContentIntent(contentIntent);
	    mBuilder.setAutoCancel(true);
	    mBuilder.setPriority(Notification.PRIORITY_MAX);
	    
	    // Builds the notification and issues it.
	    nm.notify(111, mBuilder.build());
	}
	
	/**
	 * clazz only picks the id through its hash code, giving each class its own slot; the tap still
	 * opens MainActivity.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setBuilderDefaultNotification(Class<?> clazz, Context context, String tickerText, String contentTitle, String contentText) {
	    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
	    Notification.Builder mBuilder =
	        new Notification.Builder(context);
	    mBuilder.setSmallIcon(R.drawable.ic_launcher);
	    mBuilder.setTicker(tickerText);
	    mBuilder.setWhen(System.currentTimeMillis());
	    mBuilder.setNumber(10);
	    mBuilder.setContentTitle(contentTitle);
	    mBuilder.setContentText(contentText);
	    mBuilder.setDefaults(Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE);
	    mBuilder.setContentIntent(contentIntent);
	    mBuilder.setAutoCancel(true);
	    mBuilder.setPriority(Notification.PRIORITY_MAX);
	    
	    // Builds the notification and issues it.
	    nm.notify(clazz.hashCode(), mBuilder.build());
	}
	
	/**
	 * Uses the support-library builder and sets no priority.
	 */
	public void setCompatBuilderDefaultNotification(Context context, String tickerText, String contentTitle, String contentText) {
	    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
	    NotificationCompat.Builder mCompatBuilder =
	        new NotificationCompat.Builder(context);
	    mCompatBuilder.setSmallIcon(R.drawable.ic_launcher);
	    mCompatBuilder.setTicker(tickerText);
	    mCompatBuilder.setWhen(System.currentTimeMillis());
	    mCompatBuilder.setNumber(10);
	    mCompatBuilder.setContentTitle(contentTitle);
	    mCompatBuilder.setContentText(contentText);
	    mCompatBuilder.setDefaults(Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE);
	    mCompatBuilder.setContentIntent(contentIntent);
	    mCompatBuilder.setAutoCancel(true);
	    
	    // Builds the notification and issues it.
	    nm.notify(222, mCompatBuilder.build());
	}
	
	@TargetApi(16)
	public static void setBuilderLongTextNotification(Context context, String tickerText, String contentTitle, String shotMessage, String longMessage) {
	    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
	    Notification.Builder mCompatBuilder = new Notification.Builder(context);
	    mCompatBuilder.setSmallIcon(R.drawable.ic_launcher);
	    mCompatBuilder.setTicker(tickerText);
	    mCompatBuilder.setWhen(System.currentTimeMillis());
	    mCompatBuilder.setNumber(10);
	    mCompatBuilder.setContentTitle(contentTitle);
	    mCompatBuilder.setDefaults(Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE);
	    mCompatBuilder.setContentIntent(contentIntent);
	    mCompatBuilder.setAutoCancel(true);
	    
	    Notification.BigTextStyle bigText =
	            new Notification.BigTextStyle(mCompatBuilder);
	    bigText.setSummaryText("and More +");
	    bigText.setBigContentTitle(shotMessage);
        // Move the text into the big view
	    bigText.bigText(longMessage);

	    mCompatBuilder.setStyle(bigText);

	    // Builds the notification and issues it.
	    nm.notify(222, mCompatBuilder.build());
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setBuilderProgressNotification(
			Context context, 
			String tickerText, 
			String contentTitle, 
			String contentText) {
		final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    PendingIntent contentIntent = PendingIntent.getActivity(
	    		context, 
	    		0, 
	    		new Intent(
	    				context, 
	    				MainActivity.class), 
	    				PendingIntent.FLAG_UPDATE_CURRENT);
	    final Notification.Builder mCompatBuilder =
	        new Notification.Builder(context);
	    mCompatBuilder.setSmallIcon(R.drawable.ic_launcher);
	    mCompatBuilder.setTicker(tickerText);
	    mCompatBuilder.setWhen(System.currentTimeMillis());
	    mCompatBuilder.setNumber(10);
	    mCompatBuilder.setContentTitle(contentTitle);
	    mCompatBuilder.setContentText(contentText);
	    mCompatBuilder.setDefaults(Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE);
	    mCompatBuilder.setContentIntent(contentIntent);
	    mCompatBuilder.setAutoCancel(true);
	    
	    // Max 0 with indeterminate true shows an animated bar with no position until the thread
	    // posts real values.
	    mCompatBuilder.setProgress(0, 0, true);
	    // Ongoing keeps the user from swiping it away, so the thread's cancel is what removes it.
	    mCompatBuilder.setOngoing(true);
	    // Builds the notification and issues it.
	    final int id = 666;
	    nm.notify(id, mCompatBuilder.build());
	    
	    // Runs for about ten seconds: 100 steps, each after a 100 ms sleep, posting i out of 100.
	    // For example, step 37 shows 37 percent and "ProgressBar : 37". Interrupts are ignored and
	    // the loop carries on. nm and the builder are final so this anonymous class can capture
	    // them.
	    new Thread(
	    		new Runnable() {
					@Override
					public void run() {
				        for(int i = 1 ; i <= 100 ; i++){
				            try {
				            	Thread.sleep(100);
				            }
				            catch (InterruptedException e) {}

				              mCompatBuilder.setProgress(100, i, false);
				              mCompatBuilder.setContentText("ProgressBar : " + i);
				              nm.notify(id, mCompatBuilder.build());
				              
				              // True only on the last pass, so the notification is removed right
				              // after it shows 100.
				              if (i >= 100) {
				            	  // Removes the notification from the status bar
				            	  nm.cancel(id);
				              }
				        }
					}
	    		}
	    ).start();
	    
	    // Runs on the calling thread right after start and posts the builder under id 222 as well;
	    // the cancel in the thread removes only id 666.
	    nm.notify(222, mCompatBuilder.build());
	}

	public void handleLoadedBitmap(Bitmap b) {
	}
}
