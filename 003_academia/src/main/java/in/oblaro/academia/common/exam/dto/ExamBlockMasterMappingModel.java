/*
 * Describes one mapping of an exam block to a term, location, course and variant, along with its
 * date and time window, fee and online flags, and nested center assignments. Dates use
 * java.util.Date and times of day use java.sql.Time, so the day and the clock time are held in
 * separate fields. The list fields are stored and returned by reference. A caller that changes a
 * list obtained from a getter therefore changes this object's state as well.
 */
package in.oblaro.academia.common.exam.dto;

import java.sql.Time;
import java.util.Date;
import java.util.List;

public class ExamBlockMasterMappingModel extends CommonDTO {

	private Long academicTermId;

	private Long academyLocationId;

	private Long courseId;

	private Long courseVariantId;

	private Long examBlockId;

	private Long feePlanRuleId;

	private Date fromDate;

	private Date tillDate;

	private Time fromTime;

	private Time tillTime;

	/**
	 * All three flags here start as false, including status. In ExamBlockDTO, status starts as
	 * null instead.
	 */
	private Boolean onlineExamApplicable = false;

	private Boolean examFeeApplicable = false;

	private Boolean status = false;

	/**
	 * Plain string with no checked set of values. Callers decide what it may contain.
	 */
	private String examDurationApplicability;

	/**
	 * List of ids that starts as null, not empty, so code that reads it must check for null before
	 * iterating.
	 */
	private List<Long> periodId;

	/**
	 * Each element is an ExamBlockCenterMappingModel with its own examBlockMasterMappingId and
	 * feePlanRuleId. Nothing here keeps those values in step with this object's fields. The list
	 * starts as null.
	 */
	private List<ExamBlockCenterMappingModel> examCenterMapping;

	private String searchText;

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public Long getCourseId() {
		return courseId;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public Long getExamBlockId() {
		return examBlockId;
	}

	public Long getFeePlanRuleId() {
		return feePlanRuleId;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public Date getTillDate() {
		return tillDate;
	}

	public Time getFromTime() {
		return fromTime;
	}

	public Time getTillTime() {
		return tillTime;
	}

	public Boolean getOnlineExamApplicable() {
		return onlineExamApplicable;
	}

	public Boolean getExamFeeApplicable() {
		return examFeeApplicable;
	}

	public Boolean getStatus() {
		return status;
	}

	public String getExamDurationApplicability() {
		return examDurationApplicability;
	}

	public List<Long> getPeriodId() {
		return periodId;
	}

	public List<ExamBlockCenterMappingModel> getExamCenterMapping() {
		return examCenterMapping;
	}

	public String getSearchText() {
		return searchText;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public void setExamBlockId(Long examBlockId) {
		this.examBlockId = examBlockId;
	}

	public void setFeePlanRuleId(Long feePlanRuleId) {
		this.feePlanRuleId = feePlanRuleId;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public void setTillDate(Date tillDate) {
		this.tillDate = tillDate;
	}

	public void setFromTime(Time fromTime) {
		this.fromTime = fromTime;
	}

	public void setTillTime(Time tillTime) {
		this.tillTime = tillTime;
	}

	public void setOnlineExamApplicable(Boolean onlineExamApplicable) {
		this.onlineExamApplicable = onlineExamApplicable;
	}

	public void setExamFeeApplicable(Boolean examFeeApplicable) {
		this.examFeeApplicable = examFeeApplicable;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public void setExamDurationApplicability(String examDurationApplicability) {
		this.examDurationApplicability = examDurationApplicability;
	}

	public void setPeriodId(List<Long> periodId) {
		this.periodId = periodId;
	}

	public void setExamCenterMapping(List<ExamBlockCenterMappingModel> examCenterMapping) {
		this.examCenterMapping = examCenterMapping;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}
}
