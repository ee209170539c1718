/*
 * Wraps one WSDocument with a ProgramDocumentFileTypeEnum tag. WSProgramCatalogue holds a list of
 * these.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ProgramDocumentFileTypeEnum;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSProgramDocument extends WSBaseEntity {

	/**
	 * A fixed value, so Java serialization checks this constant rather than a computed hash when
	 * fields change.
	 */
	private static final long serialVersionUID = 1L;

	private WSDocument document;

	private ProgramDocumentFileTypeEnum fileType;

	public WSDocument getDocument() {
		return document;
	}

	/**
	 * Stores the reference it is given, including null.
	 */
	public void setDocument(WSDocument document) {
		this.document = document;
	}

	public ProgramDocumentFileTypeEnum getFileType() {
		return fileType;
	}

	public void setFileType(ProgramDocumentFileTypeEnum fileType) {
		this.fileType = fileType;
	}
}
