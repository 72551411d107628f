package com.seldelor.platform.model.topology.core;

import com.seldelor.platform.model.AttributeNotSetException;

/**
 * <code>LogicalContent</code> represents content as part of the model,
 * described by its URI, fixed path, content, checksum and content type.
 */
public interface LogicalContent extends LogicalElement {
	// Attribute getters
	public String getURI() throws AttributeNotSetException;
	/**
	 * Each has method tells whether the getter just above it can be called without
	 * AttributeNotSetException.
	 */
	public boolean hasURI();
	public String getFixedPath() throws AttributeNotSetException;
	public boolean hasFixedPath();
	public String getContent() throws AttributeNotSetException;
	public boolean hasContent();
	public String getChecksum() throws AttributeNotSetException;
	public boolean hasChecksum();
	public String getContentType() throws AttributeNotSetException;
	public boolean hasContentType();
	/**
	 * Size, last modified time, owner, group and permissions are those of the file the content
	 * is read from.
	 */
	public long getSize() throws AttributeNotSetException;
	public boolean hasSize();
	public long getLastModified() throws AttributeNotSetException;
	public boolean hasLastModified();
	public String getOwner() throws AttributeNotSetException;
	public boolean hasOwner();
	public String getGroup() throws AttributeNotSetException;
	public boolean hasGroup();
	public String getPermissions() throws AttributeNotSetException;
	public boolean hasPermissions();
	
	// Attribute setters
	public void setURI(String uri);
	/**
	 * Setters take plain strings. This interface enforces no format on the path, checksum or
	 * content type.
	 */
	public void setFixedPath(String path);
	public void setContent(String content);
	public void setChecksum(String checksum);
	public void setContentType(String contentType);
	public void setSize(long size);
	public void setLastModified(long lastModified);
	public void setOwner(String owner);
	public void setGroup(String group);
	public void setPermissions(String permissions);
}
