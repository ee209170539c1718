package in.oblaro.academia.common.model;

import java.util.List;

public class UpdateDocumentModel {

	/**
	 * A String, unlike the Long student ids in the other models. Do not assume it parses as a
	 * number.
	 */
	private String studentID;

	/**
	 * Null until set, with no empty default. The setter keeps the caller's list itself.
	 */
	private List<UpdateDocuments> updateDocuments;

	

	/**
	 * @return the studentID
	 */
	public String getStudentID() {
		return studentID;
	}

	/**
	 * @param studentID the studentID to set
	 */
	public void setStudentID(String studentID) {
		this.studentID = studentID;
	}

	/**
	 * @return the updateDocuments
	 */
	public List<UpdateDocuments> getUpdateDocuments() {
		return updateDocuments;
	}

	/**
	 * @param updateDocuments the updateDocuments to set
	 */
	public void setUpdateDocuments(List<UpdateDocuments> updateDocuments) {
		this.updateDocuments = updateDocuments;
	}
	
	

}
