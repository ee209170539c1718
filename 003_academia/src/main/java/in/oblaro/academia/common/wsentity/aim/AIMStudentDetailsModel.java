/*
 * Describes one student entry of the list held by AIMStudentDetailsForSalesOrderModel: ids,
 * program code and identifier, names, level of study, admission state, academic term and intake
 * year. All values are held as given through plain getters and setters, and every field starts
 * null.
 */
package in.oblaro.academia.common.wsentity.aim;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class AIMStudentDetailsModel {

	private String studentId;
	private String programCode;
	private String programIdentifier;
	private String studentFirstName;
	private String studentLastName;
	private String levelOfStudy;
	/**
	 * Three separate student id slots. Their getter and setter names follow each field's exact
	 * capitalisation (Id in the first, ID in the other two), so bean property names differ in case
	 * and callers must match each one exactly.
	 */
	private String lnStudentIdGIHE;
	private String lnStudentIDLRCM;
	private String lnStudentIDLRM;
	/**
	 * adStatus and admissionStatus are independent: one is a Boolean that may be null, the other
	 * free text. Nothing here derives one from the other, so both must be set if both are read.
	 */
	private Boolean adStatus;
	private String admissionStatus;
	private String academicTerm;
	/**
	 * The only field marked transient, so serializers that work on fields and honour the modifier
	 * skip it. The getter and setter below still read and write it like any other property.
	 */
	private transient String intakeYear;

	public String getLnStudentIdGIHE() {
		return lnStudentIdGIHE;
	}

	public void setLnStudentIdGIHE(String lnStudentIdGIHE) {
		this.lnStudentIdGIHE = lnStudentIdGIHE;
	}

	public String getLnStudentIDLRCM() {
		return lnStudentIDLRCM;
	}

	public void setLnStudentIDLRCM(String lnStudentIDLRCM) {
		this.lnStudentIDLRCM = lnStudentIDLRCM;
	}

	public String getLnStudentIDLRM() {
		return lnStudentIDLRM;
	}

	public void setLnStudentIDLRM(String lnStudentIDLRM) {
		this.lnStudentIDLRM = lnStudentIDLRM;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	public String getProgramIdentifier() {
		return programIdentifier;
	}

	public void setProgramIdentifier(String programIdentifier) {
		this.programIdentifier = programIdentifier;
	}

	public String getStudentFirstName() {
		return studentFirstName;
	}

	public void setStudentFirstName(String studentFirstName) {
		this.studentFirstName = studentFirstName;
	}

	public String getStudentLastName() {
		return studentLastName;
	}

	public void setStudentLastName(String studentLastName) {
		this.studentLastName = studentLastName;
	}

	public String getLevelOfStudy() {
		return levelOfStudy;
	}

	public void setLevelOfStudy(String levelOfStudy) {
		this.levelOfStudy = levelOfStudy;
	}

	public Boolean getAdStatus() {
		return adStatus;
	}

	public void setAdStatus(Boolean adStatus) {
		this.adStatus = adStatus;
	}

	public String getAdmissionStatus() {
		return admissionStatus;
	}

	public void setAdmissionStatus(String admissionStatus) {
		this.admissionStatus = admissionStatus;
	}

	public String getIntakeYear() {
		return intakeYear;
	}

	public void setIntakeYear(String intakeYear) {
		this.intakeYear = intakeYear;
	}

	public String getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(String academicTerm) {
		this.academicTerm = academicTerm;
	}

}
