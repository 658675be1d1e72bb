/*
 * Writes debug, error and verbose entries to the Android log under the tag AcuMapa, each message
 * prefixed with the current thread's name and a bar, e.g. "main| getCamera failed".
 */
package br.com.pellalin.acumapa.image;

import android.util.Log;

public class Logger {
	
	public static void debug(String message){
		debug(message, null);
	}
	
	public static void debug(String message, Throwable t){
		Log.d("AcuMapa", new StringBuilder(Thread.currentThread().getName()).append("| ").append(message).toString(), t);
	}
	
	public static void error(String message){
		error(message, null);
	}
	
	public static void error(String message, Throwable t){
		Log.e("AcuMapa", new StringBuilder(Thread.currentThread().getName()).append("| ").append(message).toString(), t);
	}
	
	public static void verbose(String message){
		Log.v("AcuMapa", new StringBuilder(Thread.currentThread().getName()).append("| ").append(message).toString());
	}
}
