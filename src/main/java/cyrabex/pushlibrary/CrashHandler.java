/*
 * Installs a process-wide handler for uncaught exceptions. It logs the crash, reports it through
 * MessageHandleManger as a "-1024" common-info message, then hands the exception to the default
 * handler that was set before, if any.
 */
package cyrabex.pushlibrary;

import android.content.Context;
import android.os.Process;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public static final String TAG = "CrashHandler";
	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private static final int DEVICE_TYPE = 2;
	// CrashHandler单例
	private static CrashHandler instance = new CrashHandler();

	public static CrashHandler getInstance(){
		return instance;
	}

	// 私有构造
	private CrashHandler(){}

	// 提供初始化方法
	public void setCustomCrashHanler(Context context){
		this.mContext = context;
		// Skipping the capture when this object is already the default stops a repeated call from
		// recording itself as the previous handler, which would make uncaughtException call itself
		// endlessly.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread t, Throwable e){
		e.printStackTrace();
		LogUtils.showLogInfo("PSDK_LOG","uncaughtException---->prcessid :" + Process.myPid() + "   exception:-->" + e.getMessage());
		MessageHandleManger.getInstance().handleOtherMessage(mContext,BuildParamsUtil.getCommonInfo("-1024","uncaughtException ：:"+e.getMessage()));
		// With no earlier handler the method just returns after reporting.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(t, e);
		}
	}
}
