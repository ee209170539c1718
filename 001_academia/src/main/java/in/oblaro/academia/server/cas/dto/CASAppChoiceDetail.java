/*
 * Plain holder for one choice record. Every field, including numbers, years and dates, keeps the
 * raw text of its field, with no parsing, trimming or check. Records of one applicant are tied
 * together by casNumber, which the exam and document records of the same applicant also carry.
 */
package in.oblaro.academia.server.cas.dto;

/**
 * One programme choice of an applicant from a CAS choices file: the 14 '#'-separated fields of one line, as text.
 */
public class CASAppChoiceDetail {

	/**
	 * Key shared with the applicant's other CAS records; one applicant can have several choices
	 * under it.
	 */
	private String casNumber;
	/**
	 * Text, so sorting by it would be lexical: 10 would come before 2.
	 */
	private String choiceNumber;
	private String institution;
	private String campus;
	private String programme;
	private String accommodationRequired;
	/**
	 * Year kept as text; any conversion to a number is left to the consumer.
	 */
	private String entryYear;
	private String entryTerm;
	private String yearOfStudy;
	private String applicationStatus;
	/**
	 * Date as written in the file; its format is not checked here.
	 */
	private String dateChanged;
	/**
	 * Text as well; turning it into a number is left to the consumer.
	 */
	private String points;
	/**
	 * Kept as text, like the examType of CASAppExamDetail.
	 */
	private String examType;
	private String eligibilityStatus;

	public String getCasNumber() {
		return casNumber;
	}

	public void setCasNumber(String casNumber) {
		this.casNumber = casNumber;
	}

	public String getChoiceNumber() {
		return choiceNumber;
	}

	public void setChoiceNumber(String choiceNumber) {
		this.choiceNumber = choiceNumber;
	}

	public String getInstitution() {
		return institution;
	}

	public void setInstitution(String institution) {
		this.institution = institution;
	}

	public String getCampus() {
		return campus;
	}

	public void setCampus(String campus) {
		this.campus = campus;
	}

	public String getProgramme() {
		return programme;
	}

	public void setProgramme(String programme) {
		this.programme = programme;
	}

	public String getAccommodationRequired() {
		return accommodationRequired;
	}

	public void setAccommodationRequired(String accommodationRequired) {
		this.accommodationRequired = accommodationRequired;
	}

	public String getEntryYear() {
		return entryYear;
	}

	public void setEntryYear(String entryYear) {
		this.entryYear = entryYear;
	}

	public String getEntryTerm() {
		return entryTerm;
	}

	public void setEntryTerm(String entryTerm) {
		this.entryTerm = entryTerm;
	}

	public String getYearOfStudy() {
		return yearOfStudy;
	}

	public void setYearOfStudy(String yearOfStudy) {
		this.yearOfStudy = yearOfStudy;
	}

	public String getApplicationStatus() {
		return applicationStatus;
	}

	public void setApplicationStatus(String applicationStatus) {
		this.applicationStatus = applicationStatus;
	}

	public String getDateChanged() {
		return dateChanged;
	}

	public void setDateChanged(String dateChanged) {
		this.dateChanged = dateChanged;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getExamType() {
		return examType;
	}

	public void setExamType(String examType) {
		this.examType = examType;
	}

	public String getEligibilityStatus() {
		return eligibilityStatus;
	}

	public void setEligibilityStatus(String eligibilityStatus) {
		this.eligibilityStatus = eligibilityStatus;
	}
}
