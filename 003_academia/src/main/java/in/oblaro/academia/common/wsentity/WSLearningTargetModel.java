/*
 * Carries one learning-target review record: the level, period, section, course variant and
 * evaluation plan it belongs to, the review and next-review dates, faculty and principal comments,
 * an approval flag, and a list of per-target detail rows. Every method reads or replaces a single
 * field, and no method checks values against each other.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WSLearningTargetModel extends WSBaseEntity {

	/**
	 * Version stamp that Java serialization compares when an instance is read back; changing it
	 * makes earlier serialized copies fail to load.
	 */
	private static final long serialVersionUID = 1L;
	
	private Long levelId;
	
	private Long periodId;
	
	private Long sectionId;
	
	/**
	 * Dates are stored and returned by reference, so a caller that mutates a returned Date changes
	 * this record, and nothing requires reviewDate to come before nextReviewDate.
	 */
	private Date reviewDate;
	
	private Date nextReviewDate;
	
	private String academicType;	

	private Long courseVariantId;
	
	private Long evaluationPlanId;
	
	private String facultyComment;
	
	private String principalComment;
	
	private String evaluationTypeCode;
	
	/**
	 * Wrapper type, so null (not yet set or not sent) stays distinct from false.
	 */
	private Boolean whetherApproved;
	
	/**
	 * Starts as an empty list, so the getter returns non-null unless the setter is passed null.
	 * The getter hands out this same list, so adding to it changes the record directly.
	 */
	private List<WSLearningTargetDetailModel> wsLearningTargetDetailModelList=new ArrayList<WSLearningTargetDetailModel>();

	public Long getLevelId() {
		return levelId;
	}

	public void setLevelId(Long levelId) {
		this.levelId = levelId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Date getReviewDate() {
		return reviewDate;
	}

	public void setReviewDate(Date reviewDate) {
		this.reviewDate = reviewDate;
	}

	public Date getNextReviewDate() {
		return nextReviewDate;
	}

	public void setNextReviewDate(Date nextReviewDate) {
		this.nextReviewDate = nextReviewDate;
	}

	public String getAcademicType() {
		return academicType;
	}

	public void setAcademicType(String academicType) {
		this.academicType = academicType;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

	public String getFacultyComment() {
		return facultyComment;
	}

	public void setFacultyComment(String facultyComment) {
		this.facultyComment = facultyComment;
	}

	public String getPrincipalComment() {
		return principalComment;
	}

	public void setPrincipalComment(String principalComment) {
		this.principalComment = principalComment;
	}

	public String getEvaluationTypeCode() {
		return evaluationTypeCode;
	}

	public void setEvaluationTypeCode(String evaluationTypeCode) {
		this.evaluationTypeCode = evaluationTypeCode;
	}

	public Boolean getWhetherApproved() {
		return whetherApproved;
	}

	public void setWhetherApproved(Boolean whetherApproved) {
		this.whetherApproved = whetherApproved;
	}

	public List<WSLearningTargetDetailModel> getWsLearningTargetDetailModelList() {
		return wsLearningTargetDetailModelList;
	}

	public void setWsLearningTargetDetailModelList(
			List<WSLearningTargetDetailModel> wsLearningTargetDetailModelList) {
		this.wsLearningTargetDetailModelList = wsLearningTargetDetailModelList;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

		
}
