/*
 * Holds the text values for one offer letter file: who it is for (applicantID, nationalID), the
 * program name, and the file's name and path. Nothing checks that fileName matches the end of
 * filePath or that either file exists.
 */
package in.oblaro.academia.common.wsentity.aim;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class OfferLetterModel {

	/**
	 * Bound as applicantID with its trailing capitals kept, because only the first letter of
	 * ApplicantID in the accessor names is lowercased.
	 */
	private String applicantID;

	private String nationalID;

	private String fileName;

	private String programName;

	private String filePath;

	public String getApplicantID() {
		return applicantID;
	}

	public void setApplicantID(String applicantID) {
		this.applicantID = applicantID;
	}

	public String getNationalID() {
		return nationalID;
	}

	public void setNationalID(String nationalID) {
		this.nationalID = nationalID;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
