/*
 * Holds one row of a passing-out report: student and admission codes, names, birth details,
 * program, intake, partner university, GPA, evaluations in two languages, and ids for section,
 * admission and period. Values are set and read back exactly as given, and nothing is computed
 * here.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.serializer.DateSerializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class WSPassingOutReportModel {

	private String studentCode;
	
	private String studentName;
	
	private String programName;
	
	private String batchName;
	
	private Date dateOfBirth;
	
	private String gender;
	
	private String birthPlace;
	
	private String germanPartnerUniversity;
	
	/**
	 * This is text, not an id like the Long intakeYearId in WSParentPaymentSettingsModel.
	 */
	private String intakeYear;
	
	private Date effectivePassOutDate;
	
	/**
	 * This is a boxed Double, so a student without a grade can be carried as null, and no range is
	 * enforced.
	 */
	private Double gpa;
	
	private String overallEvaluationInEnglish;
	
	private String overallEvaluationInVietnamese;
	
	private String modeOfDelivery;
	
	private Long sectionId;
	
	/**
	 * This is numeric here, whereas WSParentPaymentSettingsModel stores admissionId as a String.
	 */
	private Long admissionId;
	
	private Long periodId;
	
	/**
	 * This is kept apart from effectivePassOutDate and not derived from it, so whoever fills the
	 * row must keep the year and the date consistent.
	 */
	private String effectivePassOutYear;
	
	private String admissionCode;
	

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	/**
	 * The date goes through the project's DateSerializer on output and DateDeserializer on input,
	 * so its JSON format is whatever those classes define.
	 */
	@JsonSerialize(using = DateSerializer.class)
	public Date getDateOfBirth() {
		return dateOfBirth;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setDateOfBirth(Date dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthPlace() {
		return birthPlace;
	}

	public void setBirthPlace(String birthPlace) {
		this.birthPlace = birthPlace;
	}

	public String getGermanPartnerUniversity() {
		return germanPartnerUniversity;
	}

	public void setGermanPartnerUniversity(String germanPartnerUniversity) {
		this.germanPartnerUniversity = germanPartnerUniversity;
	}

	public String getIntakeYear() {
		return intakeYear;
	}

	public void setIntakeYear(String intakeYear) {
		this.intakeYear = intakeYear;
	}

	/**
	 * Unlike dateOfBirth, this accessor pair has no serializer annotations, so the date uses the
	 * ObjectMapper's default Date handling and its JSON form can differ from dateOfBirth's.
	 */
	public Date getEffectivePassOutDate() {
		return effectivePassOutDate;
	}

	public void setEffectivePassOutDate(Date effectivePassOutDate) {
		this.effectivePassOutDate = effectivePassOutDate;
	}

	public Double getGpa() {
		return gpa;
	}

	public void setGpa(Double gpa) {
		this.gpa = gpa;
	}

	public String getOverallEvaluationInEnglish() {
		return overallEvaluationInEnglish;
	}

	public void setOverallEvaluationInEnglish(String overallEvaluationInEnglish) {
		this.overallEvaluationInEnglish = overallEvaluationInEnglish;
	}

	public String getOverallEvaluationInVietnamese() {
		return overallEvaluationInVietnamese;
	}

	public void setOverallEvaluationInVietnamese(String overallEvaluationInVietnamese) {
		this.overallEvaluationInVietnamese = overallEvaluationInVietnamese;
	}

	public String getModeOfDelivery() {
		return modeOfDelivery;
	}

	public void setModeOfDelivery(String modeOfDelivery) {
		this.modeOfDelivery = modeOfDelivery;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public String getEffectivePassOutYear() {
		return effectivePassOutYear;
	}

	public void setEffectivePassOutYear(String effectivePassOutYear) {
		this.effectivePassOutYear = effectivePassOutYear;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}
	
}
