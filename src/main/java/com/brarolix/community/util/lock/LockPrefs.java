/*
 * Holds SharedPreferences file names and the key name for the stored lock secret.
 */
package com.brarolix.community.util.lock;

public class LockPrefs {
	  public static String sKeyFileName = "SKeyFile";
	  public static final String secretKeyName = "secretKey";
	  public static String pwdPeriodFileName ="PwdPeroidFile";
}
