/*
 * Plain holder for one subject result. An applicant with several subjects has several of these,
 * all sharing casNumber. All values stay the raw text of their field, so nothing here converts or
 * checks numbers.
 */
package in.oblaro.academia.server.cas.dto;

/**
 * One exam subject result of an applicant from a CAS study-history file: the '#'-separated fields of one line, as text.
 */
public class CASAppExamDetail {

	/**
	 * Joins the result to the applicant's choice and document records.
	 */
	private String casNumber;
	private String examType;
	private String examYear;
	private String subjectCode;
	private String grade;
	private String symbolOrLevel;
	/**
	 * mark, markOutOf and percentage are held independently. Mark 45 of 60 agrees with a
	 * percentage of 75, but nothing here computes or checks that.
	 */
	private String mark;
	private String markOutOf;
	private String percentage;
	private String passType;
	private String examNumber;
	private String examCentre;
	private String examAuthority;
	/**
	 * Stored per subject line as given; it is not summed from the marks.
	 */
	private String aggregate;

	public String getCasNumber() {
		return casNumber;
	}

	public void setCasNumber(String casNumber) {
		this.casNumber = casNumber;
	}

	public String getExamType() {
		return examType;
	}

	public void setExamType(String examType) {
		this.examType = examType;
	}

	public String getExamYear() {
		return examYear;
	}

	public void setExamYear(String examYear) {
		this.examYear = examYear;
	}

	public String getSubjectCode() {
		return subjectCode;
	}

	public void setSubjectCode(String subjectCode) {
		this.subjectCode = subjectCode;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getSymbolOrLevel() {
		return symbolOrLevel;
	}

	public void setSymbolOrLevel(String symbolOrLevel) {
		this.symbolOrLevel = symbolOrLevel;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getMarkOutOf() {
		return markOutOf;
	}

	public void setMarkOutOf(String markOutOf) {
		this.markOutOf = markOutOf;
	}

	public String getPercentage() {
		return percentage;
	}

	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}

	public String getPassType() {
		return passType;
	}

	public void setPassType(String passType) {
		this.passType = passType;
	}

	public String getExamNumber() {
		return examNumber;
	}

	public void setExamNumber(String examNumber) {
		this.examNumber = examNumber;
	}

	public String getExamCentre() {
		return examCentre;
	}

	public void setExamCentre(String examCentre) {
		this.examCentre = examCentre;
	}

	public String getExamAuthority() {
		return examAuthority;
	}

	public void setExamAuthority(String examAuthority) {
		this.examAuthority = examAuthority;
	}

	public String getAggregate() {
		return aggregate;
	}

	public void setAggregate(String aggregate) {
		this.aggregate = aggregate;
	}
}
