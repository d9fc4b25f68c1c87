/*
 * Keeps a random id in the app's preferences and a password in two files named by initFile. Saving
 * writes both copies in order, and reading takes the first copy found, so losing one copy still
 * leaves the other readable.
 */
package main.org.cocos2dx.methods;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

import main.org.cocos2dx.lua.GameBase;

/**
 * This device's id, and the password kept in two copies. initFile must run before the password
 * is saved or read; failures throw.
 */
public class UUidManager {
	/**
	 * Both are null until initFile runs.
	 */
	private static File passwordFile1 = null;
	private static File passwordFile2 = null;

	/**
	 * Made once and kept in the app's preferences, so it is the same on every call and restart.
	 */
	public static String getUUid() {
		SharedPreferences prefs = GameBase.g_activity.getSharedPreferences("uuid", Context.MODE_PRIVATE);
		String uuid = prefs.getString("uuid", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			// commit writes before it returns, so the id is stored before it is handed out.
			prefs.edit().putString("uuid", uuid).commit();
		}
		return uuid;
	}

	public static void initFile(String path1, String path2, String file1, String file2) {
		passwordFile1 = new File(path1, file1);
		passwordFile2 = new File(path2, file2);
	}

	public static void savePasswordToSdCard(String pwd) throws IOException {
		// If the first write throws, the second copy is left as it was.
		writePassword(passwordFile1, pwd);
		writePassword(passwordFile2, pwd);
	}

	/**
	 * Reads the first copy that exists, "" when neither does.
	 */
	public static String getPasswordWidthSdcard() throws IOException {
		for (File file : new File[] { passwordFile1, passwordFile2 }) {
			if (file.exists()) {
				BufferedReader reader = new BufferedReader(new FileReader(file));
				// Only the first line is read; an empty file gives "".
				String pwd = reader.readLine();
				reader.close();
				return pwd == null ? "" : pwd;
			}
		}
		return "";
	}

	private static void writePassword(File file, String pwd) throws IOException {
		// Makes the folder first; FileWriter then replaces any earlier content.
		file.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(file);
		writer.write(pwd);
		writer.close();
	}
}
