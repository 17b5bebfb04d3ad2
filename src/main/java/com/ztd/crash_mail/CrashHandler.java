package com.ztd.crash_mail;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler {

	/**
	 * The exception's stack trace as text, causes included.
	 */
	public static String exceptionToString(Throwable e) {
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		e.printStackTrace(printWriter);
		printWriter.close();
		return writer.toString();
	}
}
