/*
 * Opens an HTTP connection to the url and, when the reply status is 200, copies its body in
 * 4096-byte chunks into the given file.
 */
package main.org.cocos2dx.methods;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves what a url serves into a file.
 */
public class FileDownloader {
	public FileDownloader(Context context) {
	}

	/**
	 * Returns true once the file at url is saved to path, its folder made if missing; false on an
	 * HTTP error. A bad url or an I/O failure throws.
	 */
	public boolean urlDownloadToFile(Context context, String url, String path) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// 30000 ms, that is 30 seconds each for connecting and for every read.
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(30000);
		// getResponseCode sends the request; any status but 200, such as 404, returns false before
		// any file is made.
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			return false;
		}
		File file = new File(path);
		// getAbsoluteFile gives even a bare file name a parent folder to make.
		file.getAbsoluteFile().getParentFile().mkdirs();
		InputStream in = connection.getInputStream();
		OutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		out.close();
		in.close();
		return true;
	}
}
