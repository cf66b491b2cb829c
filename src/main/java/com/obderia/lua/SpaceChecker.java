/*
 * Measures free space with StatFs. It returns the mounted external storage's available space in MB
 * and the system partition's available space in bytes, so callers must convert the units
 * themselves.
 */
package com.obderia.lua;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;

public class SpaceChecker {
	public static long readSDCard() {
		long sdAvailableSize = 0;
		String state = Environment.getExternalStorageState();
		// If external storage is not mounted, the result stays 0.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// 得到外部存储卡的目录
			File sdcardDir = Environment.getExternalStorageDirectory();
			// statFs.getBlockSize() 文件系统中每个存储区块的大小
			// statFs.getBlockCount() 文件系统中存储区块个数
			StatFs sf = new StatFs(sdcardDir.getPath());
			long blockSize = sf.getBlockSize();
			long blockCount = sf.getBlockCount();
			long availCount = sf.getAvailableBlocks();
			// Available bytes are the block size times the available blocks, truncated down to MB.
			// For example, 4096 × 262144 = 1073741824 bytes gives 1024.
			sdAvailableSize = blockSize * availCount / 1024 / 1024;
			Log.d("", "block大小:" + blockSize + ",block数目:" + blockCount + ",总大小:"
				+ blockSize * blockCount / 1024 + "KB");
			Log.d("", "可用的block数目：:" + availCount + ",剩余空间:" + availCount
				* blockSize / 1024 + "KB " + sdAvailableSize + "MB");
		}

		// 返回单位是MB
		return sdAvailableSize;
	}

	public static long readSystem() {
		// 得到系统目录
		File sysDir = Environment.getRootDirectory();
		// statFs.getBlockSize() 文件系统中每个存储区块的大小
		// statFs.getBlockCount() 文件系统中存储区块个数
		StatFs sf = new StatFs(sysDir.getPath());
		long blockSize = sf.getBlockSize();
		long blockCount = sf.getBlockCount();
		long availCount = sf.getAvailableBlocks();
		// Uses the available block count rather than the total, so this is free space in bytes.
		// The total size is only logged.
		long sysAvailableSize = blockSize * availCount;
		Log.d("", "block大小:" + blockSize + ",block数目:" + blockCount + ",总大小:"
			+ blockSize * blockCount / 1024 + "KB");
		Log.d("", "可用的block数目：:" + availCount + ",可用大小:" + availCount * blockSize
			/ 1024 + "KB");

		// 返回单位是字节
		return sysAvailableSize;
	}
}
