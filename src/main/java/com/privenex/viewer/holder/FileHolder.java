package com.privenex.viewer.holder;

/** A document to open: its name, its path and, for a document in memory, its bytes. */
public class FileHolder {
	public String fileName;
	public String filePath;
	public byte[] fileData;
}
