/*
 * Maps t_file_document to a JPA entity that stores a file's raw bytes together with its content
 * type, a public flag, a lifecycle status and a creation time. The id is a string of up to 36
 * characters that callers must assign, because the id has no generator. A pre-persist callback
 * stamps createdAt.
 */
package com.evvifen.logic.entity.insurance;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.Id;
import jakarta.persistence.PrePersist;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.util.Arrays;
import java.util.Date;

@Entity
@Table(name = "t_file_document")
public class TFileDocument {

	@Id
	@Column(length = 36)
	private String id;

	/**
	 * The whole file content is held in memory as one byte array, and it must be non-null when
	 * saving.
	 */
	@Column(name = "file", nullable = false)
	private byte[] file;

	@Column(name = "content_type", nullable = false)
	private String contentType;

	/**
	 * This is a primitive boolean, so a new instance starts as false (not public) unless it is
	 * set.
	 */
	@Column(name = "file_public", nullable = false)
	private boolean filePublic;

	@Enumerated(EnumType.STRING)
	@Column(name = "file_status", nullable = false)
	private FileStatus fileStatus;

	@Column(name = "created_at")
	@Temporal(TemporalType.TIMESTAMP)
	private Date createdAt;

	/**
	 * Sets createdAt on the first insert and overwrites any value the caller supplied.
	 */
	@PrePersist
	protected void onCreate() {
		this.createdAt = new Date();
	}

	public enum FileStatus {
		ACTIVE, PENDING, INACTIVE, DELETED
	}

	public String getId() {
		return this.id;
	}

	public byte[] getFile() {
		return this.file;
	}

	public String getContentType() {
		return this.contentType;
	}

	public boolean isFilePublic() {
		return this.filePublic;
	}

	public FileStatus getFileStatus() {
		return this.fileStatus;
	}

	public Date getCreatedAt() {
		return this.createdAt;
	}

	public void setId(final String id) {
		this.id = id;
	}

	public void setFile(final byte[] file) {
		this.file = file;
	}

	public void setContentType(final String contentType) {
		this.contentType = contentType;
	}

	public void setFilePublic(final boolean filePublic) {
		this.filePublic = filePublic;
	}

	public void setFileStatus(final FileStatus fileStatus) {
		this.fileStatus = fileStatus;
	}

	public void setCreatedAt(final Date createdAt) {
		this.createdAt = createdAt;
	}

	/**
	 * Arrays.toString prints every byte in decimal, so the output grows with the file size; a 1 MB
	 * file yields several megabytes of text.
	 */
	@Override
	public String toString() {
		return "TFileDocument(id=" + this.getId() + ", file=" + Arrays.toString(this.getFile()) + ", contentType="
				+ this.getContentType() + ", filePublic=" + this.isFilePublic() + ", fileStatus=" + this.getFileStatus()
				+ ", createdAt=" + this.getCreatedAt() + ")";
	}
}
