/*
 * Extracts a zip archive stored in the app's assets into a folder. unzip starts a background
 * thread and returns at once; unZip2 does the work on the calling thread and writes each entry
 * under outPathString. When isReWrite is false, files that already exist are left alone. Any
 * exception stops extraction and is only printed, so entries already written stay on disk.
 */
package com.game.Other;

import android.content.Context;

import com.game.Engine.Midlet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnZipAssets {

	public static void unzip(final String zipFileName,
			final String outPathString, final boolean isReWrite) {
		new Thread() {
			public void run() {
				try {
					unZip2(zipFileName, outPathString, isReWrite);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();

	}
	
	@SuppressWarnings("resource")
	public static void unZip2(String zipFileName, String outPathString,
			boolean isReWrite) {

		try {
			Context context = Midlet.getContext();
			File fileOutPath = new File(outPathString);
			if(!fileOutPath.exists())
			{
				fileOutPath.mkdirs();
			}
			InputStream in=context.getAssets().open(zipFileName);
			ZipInputStream inZip = new ZipInputStream(in);
			ZipEntry zipEntry = inZip.getNextEntry();

			// One 1 MiB buffer is reused for every entry.
			byte[] buffer = new byte[1024 * 1024];

			while (zipEntry != null) {
			
				if (zipEntry.isDirectory())
				{
					File file = new File(outPathString + File.separator
							+ zipEntry.getName());
					if (isReWrite || !file.exists()) {
						// mkdir makes only the last folder level; missing parent folders are made
						// when a file inside them is written.
						file.mkdir();
					}
				}
				else
				{
					File file = new File(outPathString + File.separator
							+ zipEntry.getName());
					
					if (isReWrite || !file.exists()) {
						// An archive need not list a file's folders as entries of their own.
						file.getParentFile().mkdirs();
						file.createNewFile();
						// 获取文件的输出流
						try (FileOutputStream out = new FileOutputStream(file)) {
							// read returns -1 at the end of the current entry, so this loop copies
							// just one file.
							int len;
							// 读取（字节）字节到缓冲区
							while ((len = inZip.read(buffer)) > 0) {
								// 从缓冲区（0）位置写入（字节）字节
								out.write(buffer, 0, len);
							}
						}
					}
				}

				zipEntry = inZip.getNextEntry();
			}
			inZip.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
