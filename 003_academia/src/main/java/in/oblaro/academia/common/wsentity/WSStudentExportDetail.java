/*
 * Holds one applicant's examination record for export: identifiers, examination sitting details,
 * admission and NSC flags, and a list of subject details. It does not extend a base entity, and it
 * has no logic apart from toString. Every field except the subject list starts as null and is
 * stored exactly as given.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB can marshal an instance as a top-level element; each public getter/setter pair is bound as
 * a property.
 */
@XmlRootElement
public class WSStudentExportDetail {

	/**
	 * The boxed Long and Integer fields stay null until they are set, so a reader must check for
	 * null before unboxing or doing arithmetic.
	 */
	private Long applicantPersonId;

	private String idOrPassportNumber;

	/**
	 * examinationNumber and centreCode are Long, so a source value with leading zeros loses them.
	 * For example, "0042" is stored as 42. idOrPassportNumber and provinceCode are Strings and
	 * keep their text as given.
	 */
	private Long examinationNumber;

	private String board;

	private Integer examinationYear;

	/**
	 * The month is stored as given with no range check, so 0 or 13 are accepted here.
	 */
	private Integer examinationMonth;

	private Long centreCode;

	private String centre;

	private String attendanceMode;

	private String provinceCode;

	/**
	 * This count is kept separately from subjectDetails.size(), and nothing in this class keeps
	 * the two equal.
	 */
	private Integer numberOfSubjectsEntered;

	/**
	 * These three values are free-form Strings, not booleans, and this class does no validation of
	 * their content.
	 */
	private String heAdmissionOriginal;

	private String heAdmissionCombined;

	private String achievedNSC;

	/**
	 * Starts as an empty list, so the getter returns non-null by default. The setter replaces the
	 * reference, and it can set null.
	 */
	private List<WSSubjectDetail> subjectDetails = new ArrayList<>(0);

	public Long getApplicantPersonId() {
		return applicantPersonId;
	}

	public void setApplicantPersonId(Long applicantPersonId) {
		this.applicantPersonId = applicantPersonId;
	}

	public String getIdOrPassportNumber() {
		return idOrPassportNumber;
	}

	public void setIdOrPassportNumber(String idOrPassportNumber) {
		this.idOrPassportNumber = idOrPassportNumber;
	}

	public Long getExaminationNumber() {
		return examinationNumber;
	}

	public void setExaminationNumber(Long examinationNumber) {
		this.examinationNumber = examinationNumber;
	}

	public String getBoard() {
		return board;
	}

	public void setBoard(String board) {
		this.board = board;
	}

	public Integer getExaminationYear() {
		return examinationYear;
	}

	public void setExaminationYear(Integer examinationYear) {
		this.examinationYear = examinationYear;
	}

	public Integer getExaminationMonth() {
		return examinationMonth;
	}

	public void setExaminationMonth(Integer examinationMonth) {
		this.examinationMonth = examinationMonth;
	}

	public Long getCentreCode() {
		return centreCode;
	}

	public void setCentreCode(Long centreCode) {
		this.centreCode = centreCode;
	}

	public String getCentre() {
		return centre;
	}

	public void setCentre(String centre) {
		this.centre = centre;
	}

	public String getAttendanceMode() {
		return attendanceMode;
	}

	public void setAttendanceMode(String attendanceMode) {
		this.attendanceMode = attendanceMode;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public Integer getNumberOfSubjectsEntered() {
		return numberOfSubjectsEntered;
	}

	public void setNumberOfSubjectsEntered(Integer numberOfSubjectsEntered) {
		this.numberOfSubjectsEntered = numberOfSubjectsEntered;
	}

	public String getHeAdmissionOriginal() {
		return heAdmissionOriginal;
	}

	public void setHeAdmissionOriginal(String heAdmissionOriginal) {
		this.heAdmissionOriginal = heAdmissionOriginal;
	}

	public String getHeAdmissionCombined() {
		return heAdmissionCombined;
	}

	public void setHeAdmissionCombined(String heAdmissionCombined) {
		this.heAdmissionCombined = heAdmissionCombined;
	}

	public String getAchievedNSC() {
		return achievedNSC;
	}

	public void setAchievedNSC(String achievedNSC) {
		this.achievedNSC = achievedNSC;
	}

	public List<WSSubjectDetail> getSubjectDetails() {
		return subjectDetails;
	}

	public void setSubjectDetails(List<WSSubjectDetail> subjectDetails) {
		this.subjectDetails = subjectDetails;
	}

	/**
	 * Lists every field in declaration order and prints null fields as "null". It includes
	 * idOrPassportNumber, so anything that logs this object writes that value. subjectDetails is
	 * rendered by the list's own toString, which calls toString on each WSSubjectDetail.
	 */
	@Override
	public String toString() {
		return "WSStudentExportDetail [applicantPersonId=" + applicantPersonId + ", idOrPassportNumber="
				+ idOrPassportNumber + ", examinationNumber=" + examinationNumber + ", board=" + board
				+ ", examinationYear=" + examinationYear + ", examinationMonth=" + examinationMonth + ", centreCode="
				+ centreCode + ", centre=" + centre + ", attendanceMode=" + attendanceMode + ", provinceCode="
				+ provinceCode + ", numberOfSubjectsEntered=" + numberOfSubjectsEntered + ", heAdmissionOriginal="
				+ heAdmissionOriginal + ", heAdmissionCombined=" + heAdmissionCombined + ", achievedNSC=" + achievedNSC
				+ ", subjectDetails=" + subjectDetails + "]";
	}

}
