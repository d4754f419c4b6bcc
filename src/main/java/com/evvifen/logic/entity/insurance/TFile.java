package com.evvifen.logic.entity.insurance;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/**
 * Stored asset: a PDF template or a banner image, served under /v1/files/assets.
 */
@Entity
@Table(name = "t_file")
public class TFile {

	/**
	 * No generator: the caller sets a UUID string, at most 36 characters, before persisting.
	 */
	@Id
	@Column(length = 36)
	private String id;

	@Column(name = "file")
	private byte[] file;

	@Column(name = "file_name")
	private String fileName;

	@Column(name = "content_type")
	private String contentType;

	@Column(name = "file_public")
	private boolean filePublic;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public byte[] getFile() {
		return file;
	}

	public void setFile(byte[] file) {
		this.file = file;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public boolean isFilePublic() {
		return filePublic;
	}

	public void setFilePublic(boolean filePublic) {
		this.filePublic = filePublic;
	}
}
