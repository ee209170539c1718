/*
 * Pairs a WSDocument with an uploader and a file reference, each reachable through a plain getter
 * and setter that does no checks.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFileDocument extends WSBaseEntity{

	private WSDocument document;
	private WSNameValue uploadedBy;
	private WSNameValue fileInfo;
	public WSDocument getDocument() {
		return document;
	}
	public void setDocument(WSDocument document) {
		this.document = document;
	}
	public WSNameValue getUploadedBy() {
		return uploadedBy;
	}
	public void setUploadedBy(WSNameValue uploadedBy) {
		this.uploadedBy = uploadedBy;
	}
	public WSNameValue getFileInfo() {
		return fileInfo;
	}
	public void setFileInfo(WSNameValue fileInfo) {
		this.fileInfo = fileInfo;
	}
	
	
	
}
