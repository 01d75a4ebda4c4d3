/*
 * Checks the running app's packaging: one method ends the process when the signing hash differs
 * from a fixed value, and the other reports whether the debuggable flag is set.
 */
package com.rallevel.calculator.utils;

import android.content.Context;

public class IntegrityChecker {

	public static void verifyIntegrity(Context context) {
		String fingerprint = DeviceInfoUtils.getSignatureHash(context);
		if (!fingerprint.equals("Dklb295gogyFVPaABDwHTA==")) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	public static boolean isDebuggable(Context context) {
		int flags = context.getApplicationInfo().flags;
		flags &= 2; // FLAG_DEBUGGABLE
		return flags != 0;
	}
}
