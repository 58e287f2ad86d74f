package com.android.pluginsynergism.db;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The progress record of one multi-thread download: the file is cut into threadNum parts, each
 * with its start and (exclusive) end position and the bytes already fetched. The record is kept next to the
 * saved file (name + ".cfg") and read back when the same URL and size are downloaded again, so a
 * download resumes where it stopped.
 */
public class BaseDB {
	private final String url;
	private final File recordFile;
	private final long fileSize;
	private final int threadNum;
	private final long[] startPos;
	private final long[] endPos;
	private final long[] downloaded;

	public BaseDB(String url, String savePath, long fileSize, long downloadSize, int threadNum) {
		this.url = url;
		this.recordFile = new File(savePath + ".cfg");
		this.fileSize = fileSize;
		this.threadNum = Math.max(1, threadNum);
		startPos = new long[this.threadNum];
		endPos = new long[this.threadNum];
		downloaded = new long[this.threadNum];
		long block = (fileSize + this.threadNum - 1) / this.threadNum;
		for (int i = 0; i < this.threadNum; i++) {
			startPos[i] = i * block;
			endPos[i] = Math.min(fileSize, (i + 1) * block);
		}
		if (downloadSize <= 0) {
			load();
		}
	}

	private void load() {
		if (!recordFile.isFile()) {
			return;
		}
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(recordFile)) {
			p.load(in);
		} catch (IOException e) {
			return;
		}
		if (!url.equals(p.getProperty("url")) || !String.valueOf(fileSize).equals(p.getProperty("size"))
				|| !String.valueOf(threadNum).equals(p.getProperty("threads"))) {
			return;
		}
		for (int i = 0; i < threadNum; i++) {
			downloaded[i] = Long.parseLong(p.getProperty("done." + i, "0"));
		}
	}

	/** Writes the record; a finished download removes it. */
	public synchronized void saveToFile() {
		if (getDownloadSize() >= fileSize) {
			recordFile.delete();
			return;
		}
		Properties p = new Properties();
		p.setProperty("url", url);
		p.setProperty("size", String.valueOf(fileSize));
		p.setProperty("threads", String.valueOf(threadNum));
		for (int i = 0; i < threadNum; i++) {
			p.setProperty("done." + i, String.valueOf(downloaded[i]));
		}
		try (FileOutputStream out = new FileOutputStream(recordFile)) {
			p.store(out, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The bytes part threadId has fetched so far. */
	public synchronized void update(int threadId, long pos) {
		downloaded[threadId] = pos;
	}

	public synchronized long getDownloadSize() {
		long sum = 0;
		for (long d : downloaded) {
			sum += d;
		}
		return sum;
	}

	public int getThreadNum() {
		return threadNum;
	}

	public synchronized long getItemDownloadSize(int i) {
		return downloaded[i];
	}

	public long getItemDataLength(int i) {
		return endPos[i] - startPos[i];
	}

	public long getItemStartPos(int i) {
		return startPos[i];
	}

	public long getItemEndPos(int i) {
		return endPos[i];
	}
}
