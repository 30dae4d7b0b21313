/*
 * Process-wide handler for uncaught exceptions, installed by init, which keeps the previous
 * default handler. On a crash it sends the stack trace from a new thread and waits up to 5
 * seconds. It then passes the exception on to the previous handler.
 */
package com.example.yjzh.bll;

import android.content.Context;
import android.util.Log;

/**
 * 未捕获异常的处理者：把异常信息提交到服务器（ErrorLogTask），再交给系统原来的处理者。
 */
public class ErrorLogger implements Thread.UncaughtExceptionHandler {

	private static final ErrorLogger instance = new ErrorLogger();

	private Thread.UncaughtExceptionHandler defaultHandler;

	public static ErrorLogger getInstance() {
		return instance;
	}

	public void init(Context context) {
		// The check stops a second init from saving this object as its own previous handler.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Thread uploader = new Thread(new ErrorLogTask(this, Log.getStackTraceString(ex)));
		uploader.start();
		try {
			uploader.join(5000);
		} catch (InterruptedException e) {
			// Restores the interrupt flag; the exception is still passed on below.
			Thread.currentThread().interrupt();
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
