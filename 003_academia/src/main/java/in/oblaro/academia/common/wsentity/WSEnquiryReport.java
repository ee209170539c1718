/*
 * Holds one row of enquiry and application figures for a report: name and grouping labels, Integer
 * counts of enquiries, applications, admissions and applicants in assessment, Double percentage
 * and variance values, and location and program ids with names. Every figure is stored exactly as
 * set, and none is computed or cross-checked here, so callers must fill percentages consistently
 * with the counts beside them. Two constructors and the chaining withBrandcampus let callers seed
 * the brandcampus label; all other fields start null.
 */
package in.oblaro.academia.common.wsentity;

public class WSEnquiryReport {
	private String reportName;

	private String grade;

	private String brandcampus;

	/**
	 * The counts are Integer wrappers, so an unset count is null rather than zero, and unboxing it
	 * in arithmetic throws NullPointerException.
	 */
	private Integer totalSuccessFulApplications;

	private Integer totalUnSuccessFulApplications;

	/**
	 * Stored as given and not derived from totalEnquiry or totalConvertedEnq. For 30 converted out
	 * of 120 enquiries, a caller could store 25.0 or 0.25; nothing here fixes the scale.
	 */
	private Double conversionPercentageLeads;

	private Integer wMofSuccessfulApplications;

	private Integer targetTotalSuccessfullApplications;

	private Double percentageTotalApplications;

	private Double yoyvariancetltd;

	private Long academyLocationId;

	private String academyLocationName;

	private Long programId;

	private String programName;

	private Integer totalAdmission;

	private Integer totalEnquiry;

	private Integer previousTotalApplications;

	private Integer totalConvertedEnq;

	private Integer totalApplications;

	private Integer applicantInAssessment;
	
	/**
	 * Several ids share one String, and no separator or order is defined here, so writers and
	 * readers must agree on them.
	 */
	private String seatTypeIds;

	public String getReportName() {
		return reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public Double getYoyvariancetltd() {
		return yoyvariancetltd;
	}

	public Integer getTotalSuccessFulApplications() {
		return totalSuccessFulApplications;
	}

	public void setTotalSuccessFulApplications(Integer totalSuccessFulApplications) {
		this.totalSuccessFulApplications = totalSuccessFulApplications;
	}

	public Integer getTotalUnSuccessFulApplications() {
		return totalUnSuccessFulApplications;
	}

	public void setTotalUnSuccessFulApplications(Integer totalUnSuccessFulApplications) {
		this.totalUnSuccessFulApplications = totalUnSuccessFulApplications;
	}

	public Double getConversionPercentageLeads() {
		return conversionPercentageLeads;
	}

	public void setConversionPercentageLeads(Double conversionPercentageLeads) {
		this.conversionPercentageLeads = conversionPercentageLeads;
	}

	public Integer getTargetTotalSuccessfullApplications() {
		return targetTotalSuccessfullApplications;
	}

	public void setTargetTotalSuccessfullApplications(Integer targetTotalSuccessfullApplications) {
		this.targetTotalSuccessfullApplications = targetTotalSuccessfullApplications;
	}

	public Double getPercentageTotalApplications() {
		return percentageTotalApplications;
	}

	public void setPercentageTotalApplications(Double percentageTotalApplications) {
		this.percentageTotalApplications = percentageTotalApplications;
	}

	public void setYoyvariancetltd(Double yoyvariancetltd) {
		this.yoyvariancetltd = yoyvariancetltd;
	}

	/**
	 * Declared explicitly because adding the String constructor removes Java's implicit
	 * no-argument constructor, which reflection-based binders use to create instances.
	 */
	public WSEnquiryReport() {

	}

	/**
	 * Sets only brandcampus, so every count, percentage and id stays null until its setter is
	 * called.
	 */
	public WSEnquiryReport(String brandcampus) {
		this.brandcampus = brandcampus;
	}

	public String getBrandcampus() {
		return brandcampus;
	}

	public void setBrandcampus(String brandcampus) {
		this.brandcampus = brandcampus;
	}

	/**
	 * Mutates this instance and returns it rather than a copy, so new
	 * WSEnquiryReport().withBrandcampus("North") followed by later setters all act on the same
	 * object.
	 */
	public WSEnquiryReport withBrandcampus(String brandcampus) {
		this.brandcampus = brandcampus;
		return this;
	}

	/**
	 * The lower-case w right after get and set mirrors the field name. Changing the capitalisation
	 * on only one accessor would stop bean-based tools from pairing the two into one property.
	 */
	public Integer getwMofSuccessfulApplications() {
		return wMofSuccessfulApplications;
	}

	public void setwMofSuccessfulApplications(Integer wMofSuccessfulApplications) {
		this.wMofSuccessfulApplications = wMofSuccessfulApplications;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public Integer getTotalAdmission() {
		return totalAdmission;
	}

	public void setTotalAdmission(Integer totalAdmission) {
		this.totalAdmission = totalAdmission;
	}

	public Integer getTotalEnquiry() {
		return totalEnquiry;
	}

	public void setTotalEnquiry(Integer totalEnquiry) {
		this.totalEnquiry = totalEnquiry;
	}

	public Integer getPreviousTotalApplications() {
		return previousTotalApplications;
	}

	public void setPreviousTotalApplications(Integer previousTotalApplications) {
		this.previousTotalApplications = previousTotalApplications;
	}

	public Integer getTotalConvertedEnq() {
		return totalConvertedEnq;
	}

	public void setTotalConvertedEnq(Integer totalConvertedEnq) {
		this.totalConvertedEnq = totalConvertedEnq;
	}

	public Integer getTotalApplications() {
		return totalApplications;
	}

	public void setTotalApplications(Integer totalApplications) {
		this.totalApplications = totalApplications;
	}

	public Integer getApplicantInAssessment() {
		return applicantInAssessment;
	}

	public void setApplicantInAssessment(Integer applicantInAssessment) {
		this.applicantInAssessment = applicantInAssessment;
	}

	public String getSeatTypeIds() {
		return seatTypeIds;
	}

	public void setSeatTypeIds(String seatTypeIds) {
		this.seatTypeIds = seatTypeIds;
	}
	
}
