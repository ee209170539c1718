/*
 * Holds one draft grade distribution record: ids for the plan, course, variant, batch, period and
 * term it belongs to, the user, the entry date and a type string, plus two child lists. Through
 * draftGradeDistributionDetailModel the type nests instances of itself, so one instance can carry
 * further rows of the same shape. It also carries GradeDisributionModel rows alongside them. Every
 * accessor reads or assigns its field directly, with no checks or derived values.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.GradeDisributionModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DraftGradeDistributionModel {
	
	private Long id;
	private Long detailSequenceId;
	private Long evaluationPlanId;
	private Long courseId;
	private Long courseVariantId;
	private Long batchId;
	private User user;
	private Date entryDate;
	private String type;
	/**
	 * Kept as a single String next to the Long courseVariantId. Nothing here splits or validates
	 * it, so the code that fills it decides the list format.
	 */
	private String courseVariantIds;
	private Long periodId;
	private Long academicTermId;
	private String gradeType;
	/**
	 * A Boolean wrapper, so it can be null as well as true or false, and unboxing it in a
	 * condition without a null check would throw.
	 */
	private Boolean isFormJob;
	
	/**
	 * Package-private and initialised empty. The setter stores the caller's list itself, so later
	 * changes to that list show through this object, and passing null makes later reads return
	 * null.
	 */
	List<DraftGradeDistributionModel> draftGradeDistributionDetailModel = new ArrayList<>();
	
	/**
	 * Also starts empty, so a new instance reports zero distributions instead of null.
	 */
	List<GradeDisributionModel>  gradeDisributionModels = new ArrayList<GradeDisributionModel>();

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	public List<DraftGradeDistributionModel> getDraftGradeDistributionDetailModel() {
		return draftGradeDistributionDetailModel;
	}

	public void setDraftGradeDistributionDetailModel(
			List<DraftGradeDistributionModel> draftGradeDistributionDetailModel) {
		this.draftGradeDistributionDetailModel = draftGradeDistributionDetailModel;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Date getEntryDate() {
		return entryDate;
	}

	public void setEntryDate(Date entryDate) {
		this.entryDate = entryDate;
	}

	public List<GradeDisributionModel> getGradeDisributionModels() {
		return gradeDisributionModels;
	}

	public void setGradeDisributionModels(List<GradeDisributionModel> gradeDisributionModels) {
		this.gradeDisributionModels = gradeDisributionModels;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Long getDetailSequenceId() {
		return detailSequenceId;
	}

	public void setDetailSequenceId(Long detailSequenceId) {
		this.detailSequenceId = detailSequenceId;
	}

	public String getCourseVariantIds() {
		return courseVariantIds;
	}

	public void setCourseVariantIds(String courseVariantIds) {
		this.courseVariantIds = courseVariantIds;
	}

	public String getGradeType() {
		return gradeType;
	}

	public void setGradeType(String gradeType) {
		this.gradeType = gradeType;
	}

	public Boolean getIsFormJob() {
		return isFormJob;
	}

	public void setIsFormJob(Boolean isFormJob) {
		this.isFormJob = isFormJob;
	}
	
	
}
