/*
 * Adds one field to the base document list model: the program document's file type. It is typed as
 * an enum, so only its defined constants fit.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ProgramDocumentFileTypeEnum;

public class WSProgramDocumentListmodel extends WSBaseDocumentListModel {

	private ProgramDocumentFileTypeEnum fileType;

	public ProgramDocumentFileTypeEnum getFileType() {
		return fileType;
	}

	public void setFileType(ProgramDocumentFileTypeEnum fileType) {
		this.fileType = fileType;
	}

}
