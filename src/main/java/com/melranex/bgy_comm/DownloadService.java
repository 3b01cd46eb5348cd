/*
 * Downloads an APK from a URL on a worker thread, shows progress in a notification, and then
 * either starts the installer or posts a notification that opens it. Clients bind, set DownloadURl
 * and AutoInstall on the returned DownloadBinder, then call start(). start() posts the first
 * notification and launches the thread that runs startDownload. The worker thread never touches
 * the UI directly. It sends handler messages instead: what 1 for progress, with arg1 as a percent
 * where 100 means finished; 0 for cancelled; and -1 for failure, with an optional text in obj. The
 * cancelled flag is shared between the binder, onDestroy and the download loop, which stops once
 * the flag is set.
 */
package com.melranex.bgy_comm;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.melranex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载服务
 */
public class DownloadService extends Service {
	/**
	 * A single ID, so the progress, failure and completion notifications all replace one another.
	 */
	private static final int NOTIFY_ID = 1;
	private  Notification mNotification;
	/**
	 * The service's own Context. The handler uses it to build intents and show toasts.
	 */
	private Context mContext = this;
	private NotificationManager mNotificationManager;
	private NotificationCompat.Builder notificationBuilder;
	private boolean cancelled;
	/**
	 * The temp file being written. The handler reads it when the download reaches 100 percent, to
	 * build the install URI.
	 */
	private File apkFile;               
	private DownloadBinder binder = new DownloadBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {

		super.onCreate();
		mNotificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// Setting cancelled stops the read loop at its next check. Removing queued messages
		// prevents notifications or an install from arriving after the service is destroyed.
		cancelled = true;
		handler.removeCallbacksAndMessages(null);
	}
	@Override
	public void onStart(Intent intent, int startId) {

		super.onStart(intent, startId);
	}
	 
	@Override
	@SuppressLint("WrongConstant")
	public int onStartCommand(Intent intent, int flags, int startId) {

		// 重试下载（由失败通知发起的意图）
		if (binder != null&&intent != null&&intent.getFlags()==1073741824) {
			binder.start();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void setUpNotification() {
				// On API 26 and later a notification must name a channel, so the low-importance
				// "down" channel is created first. Older versions build without a channel ID.
				if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					createNotificationChannel("down", "下载", NotificationManager.IMPORTANCE_LOW);
					notificationBuilder = new NotificationCompat.Builder(this, "down");
				}else {
					notificationBuilder = new NotificationCompat.Builder(mContext, null);
				}
				notificationBuilder.setSmallIcon(R.mipmap.logo);
				notificationBuilder.setContentTitle(getResources().getString(R.string.app_name));
				notificationBuilder.setContentText("安装包下载");
				mNotification= notificationBuilder.build();
				// The ongoing flag keeps the progress notification from being swiped away. The
				// completion branch later resets the flags to auto-cancel only.
				mNotification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
				// 设置点击通知后截获outintent
				Intent intent = new Intent();
				// An empty intent, so tapping the progress notification starts nothing useful but
				// still gives it a content intent.
				PendingIntent appIntent = PendingIntent.getActivity(this, 0,intent, PendingIntent.FLAG_IMMUTABLE);
				mNotification.contentIntent = appIntent;
				mNotificationManager.notify(NOTIFY_ID, mNotification);
	}
	@TargetApi(26)
	private void createNotificationChannel(String channelId, String channelName, int importance) {
		NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
		channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
		mNotificationManager.createNotificationChannel(channel);
	}

	/**
	 * Created on the thread that builds the service, so all notification and toast work happens
	 * there, not on the download thread.
	 */
	private Handler handler = new Handler() {
		@SuppressLint("WrongConstant")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 下载取消
				mNotificationManager.cancel(NOTIFY_ID);
				break;
			case -1:
				// 下载失败
				Intent updateIntent = new Intent(mContext, DownloadService.class);
				updateIntent.setFlags(1073741824);
				PendingIntent pIntent = PendingIntent.getService(mContext,0, updateIntent, PendingIntent.FLAG_IMMUTABLE);
				// Uses the specific storage message from startDownload when there is one, and a
				// generic text otherwise.
				String mErrorMsg=msg.obj!=null?msg.obj.toString():"更新失败!";
				mNotification = notificationBuilder.setContentIntent(pIntent)
						.setContentTitle(getResources().getString(R.string.app_name))
						.setContentText(mErrorMsg).build();
				mNotificationManager.notify(NOTIFY_ID, mNotification);
				CommonFunction.ShowToast(mContext, "更新失败！");
				break;
			case 1:
				int rate = msg.arg1;
				if (rate < 100) {
					// Below 100 percent, builds a fresh RemoteViews each time with the percent
					// text and a 0–100 bar, then re-posts it under the same ID.
					RemoteViews contentview = new RemoteViews(getPackageName(),R.layout.download_notification_layout);
					contentview.setTextViewText(R.id.rate, rate + "%");
					contentview.setProgressBar(R.id.progress, 100, rate, false);
					mNotification.contentView = contentview;
					mNotificationManager.notify(NOTIFY_ID, mNotification);
				} else {
					// 下载完毕后变换通知形式
					mNotification.flags = Notification.FLAG_AUTO_CANCEL;
					if (mNotification.contentView != null) {
						mNotification.contentView.setProgressBar(R.id.progress,100, 100, false);
					}
					mNotificationManager.notify(NOTIFY_ID, mNotification);
					String mimetype = getMIMEType(apkFile);
					// Android 7起安装包须经FileProvider交给安装程序
					Uri apkUri = FileProvider.getUriForFile(mContext, "com.melranex.fileprovider", apkFile);
					// With AutoInstall set, the installer starts at once and the notification is
					// removed. Otherwise a notification is posted whose tap opens the installer.
					if (binder.AutoInstall) {
						HZLog.i("simon", "调用自动安装");
						Intent installIntent = new Intent();
						installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						installIntent.setAction(Intent.ACTION_VIEW);
						HZLog.w("apkFile", apkFile.getAbsolutePath());
						installIntent.setDataAndType(apkUri,mimetype).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						mNotification.contentView = null;
						startActivity(installIntent);
						mNotificationManager.cancel(NOTIFY_ID);
					} else {
						HZLog.i("simon", "调用fei自动安装");
						mNotification.defaults = Notification.DEFAULT_SOUND;
						Intent installIntent = new Intent(Intent.ACTION_VIEW);
						installIntent.setDataAndType(apkUri,mimetype).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, installIntent,PendingIntent.FLAG_IMMUTABLE);
						mNotification = notificationBuilder.setContentIntent(pendingIntent).setContentTitle(getResources().getString(R.string.app_name)).setContentText("下载完成,请点击安装。").build();
						mNotificationManager.notify(NOTIFY_ID, mNotification);
						CommonFunction.ShowToast(mContext,"更新包下载完成，您可以手工进行升级!");
					}
					// The service stops itself after both completion paths, so a new download
					// needs a new start.
					stopSelf();
				}
				break;
			}

		};
	};

	private void startDownload(String DownloadURl) throws Exception {
		cancelled = false;
		String saveFileName=null;
		try{
			URL url = new URL(DownloadURl);
			URLConnection conn = url.openConnection();
			// Times out after 10 s if no connection is made, and after 20 s if no data arrives.
			// Either case throws into the outer catch, which reports failure.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);  
			conn.connect();
			int length = conn.getContentLength();
			InputStream is = conn.getInputStream();
			if (is == null){
				throw new RuntimeException("stream is null");
			}
			// Writes to external storage only when it exists and reports more free space than
			// Content-Length. Otherwise it falls back to the default temp directory.
			if (Utils.checkIsHasSdcard()&& Utils.freeSpaceOnSd()>length) {
				//判断是否有sd卡 sd卡是否有足够空间
				File sddir = new File(Environment.getExternalStorageDirectory() + "/");
				apkFile = File.createTempFile("melranex", ".apk", sddir);
			}else{
				try{
					// 存储卡不可用时改用默认临时目录
				    apkFile = File.createTempFile("melranex", ".apk");
				}catch (Exception e) {
					HZLog.e("tag", e.toString());
					Message msg = handler.obtainMessage();
					msg.what = -1;
					// Picks the failure text by re-checking storage. Without a card, it asks for
					// one to be inserted. With a card that is too small, it asks for the card to
					// be cleared. Otherwise it blames internal storage.
					if (!Utils.checkIsHasSdcard()){
						msg.obj="请插入存储卡并点击继续";
					}else if(Utils.freeSpaceOnSd()<length) {
						msg.obj="请清理存储卡可用空间并点击继续";
					}else{
						msg.obj="请清理内部存储空间并点击继续";
					}
						handler.sendMessage(msg);
						return;
				}
				// 检查临时目录剩余空间是否足够
				if(apkFile.getFreeSpace()<length){
					   apkFile.delete();
					   Message msg = handler.obtainMessage();
					   msg.what = -1;
					   msg.obj="存储空间不足，请清理存储";
					   handler.sendMessage(msg);
					   return;
				}
			}
			// deleteOnExit removes the APK only when the process's VM ends, so the file is still
			// there for the installer.
			apkFile.deleteOnExit();
			saveFileName=apkFile.getAbsolutePath();
			HZLog.w("saveFileName", saveFileName);
			FileOutputStream fos = new FileOutputStream(apkFile);
			long count = 0;
			int rate=0;
			byte buf[] = new byte[10*1024];
			int numread; 
			// The loop reads 10 KB at a time and exits at end of stream or once cancelled is seen.
			while ((numread = is.read(buf)) > 0 && !cancelled) {
				
				fos.write(buf, 0, numread);
				count += numread;
				// Posts a progress message only when the whole percent rises, or while it is still
				// 0. For example, with length 200000, the first 10240 bytes give 1024000/200000 =
				// 5, so 5 is sent; 20480 bytes give 10, which is greater than 5, so 10 is sent.
				// Reaching 100 triggers the install step.
				if(length > 0 && (rate==0||(int) (count * 100 / length) > rate)){
					 rate = (int) (count * 100L / length);
					 // 更新进度条
					 Message msg = handler.obtainMessage();
					 msg.what = 1;
					 msg.arg1 = rate;
					 handler.sendMessage(msg);
				}
			}
			try {is.close();} catch (Exception ex) {}
			fos.flush();
			fos.close();
			// 没有Content-Length时读完才算下载完毕
			if (length <= 0 && !cancelled) {
				handler.sendMessage(handler.obtainMessage(1, 100, 0));
			}
		} catch (Exception e) {
			HZLog.e("tag eeeeeee", e.toString());
			e.printStackTrace();
			Message msg = handler.obtainMessage();
			msg.what = -1;
			handler.sendMessage(msg);
		}
		// Runs even after a failure, so a cancel during a failed download sends both -1 and 0.
		if (cancelled) {
			Message msg = handler.obtainMessage();
			msg.what = 0;
			handler.sendMessage(msg);
		}
	}

	public class DownloadBinder extends Binder {
		/** 是否自动安装 */
		public boolean AutoInstall = false;

		public String DownloadURl;

		public void cancel() {
			cancelled = true;
		}

		public boolean isCancelled() {
			return cancelled;
		}

		/**
		 * Call only after DownloadURl is set. startDownload reports its own errors through the
		 * handler.
		 */
		public void start() {
			setUpNotification();
			new Thread() {
				public void run() {
					try {
						startDownload(DownloadURl);
					} catch (Exception e) {
						
					}
				}
			}.start();
		}

	}

	
	public static String getMIMEType(File f) { 
		String type=""; 
		String fName=f.getName(); 
		/* 取得扩展名 */
		String end=fName.substring(fName.lastIndexOf(".")+1,fName.length()).toLowerCase(); 
		/* 依扩展名的类型决定MimeType */
		if(end.equals("m4a")||end.equals("mp3")||end.equals("mid")|| 
				end.equals("xmf")||end.equals("ogg")||end.equals("wav")){ 
			type = "audio"; 
		} 
		else if(end.equals("3gp")||end.equals("mp4")){ 
			type = "video"; 
		} 
		else if(end.equals("jpg")||end.equals("gif")||end.equals("png")|| 
				end.equals("jpeg")||end.equals("bmp")){ 
			type = "image"; 
		}else if(end.equals("apk")){ 
			type = "application/vnd.android.package-archive"; 
		} 
		else{ 
			type = "*"; 
		} 
		if(end.equals("apk")) 
		{ 
		} else { 
			type += "/*"; 
		} 
		return type; 
		}
}
