package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Web-service twin of the DocumentMasterFileType entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSDocumentMasterFileType extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private Integer size;

	private WSNameValue documentType;

	private WSNameValue fileType;

	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	public WSNameValue getDocumentType() {
		return documentType;
	}

	public void setDocumentType(WSNameValue documentType) {
		this.documentType = documentType;
	}

	public WSNameValue getFileType() {
		return fileType;
	}

	public void setFileType(WSNameValue fileType) {
		this.fileType = fileType;
	}
}
