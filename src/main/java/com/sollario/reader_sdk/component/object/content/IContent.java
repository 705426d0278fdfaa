/*
 * Declares what a content item exposes: its id, key and parent id, path, file and URL details,
 * state flags, size and modification time, and addContent, whose boolean result lets an
 * implementation refuse nested content.
 */
package com.sollario.reader_sdk.component.object.content;

public interface IContent {
	public String getId();
	public String getKey();
	public String getParentId();
	public String getContentType();
	public String getFullPath();
	public boolean isFromCache();
	public boolean isFromZip();
	public long getLastModified();
	int getSizeOfContent();
	public String getFileName();
	public String getDisplayName();
	boolean isDownloaded();
	String getContentDir();
	boolean isEncrypted();
	boolean isBookmarked();
	String getPageType();
    String getUrl();
	boolean hasContent();

	boolean addContent(IContent content);
}
