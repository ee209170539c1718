/*
 * Persists one evaluation sequence row of an evaluation group. The row joins lazily to a course,
 * external course, other category, evaluation plan, sequence detail, course variant, section,
 * period, program and batch, and also stores a few string and Boolean columns. A second set of
 * @Transient properties (available batches, schedule dates, selected centers, seat types and id
 * strings) is never stored or audited and exists only on the in-memory object. Envers writes each
 * change to the stored columns into eval_group_sequences_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.model.AvailableBatchesModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value="eval_group_sequences_history")
@Entity
@Table(name = "eval_group_sequences")
@SequenceGenerator(name = "generator", sequenceName = "eval_group_sequences_seq")
public class EvaluationGroupSequence extends BaseEntity {

	private EvaluationGroup evaluationGroup;
	private Course course;
	private EvaluationPlan evaluationPlan;
	private ExternalCourseMaster externalCourseMaster;
	private EvaluationPlanOtherCategory evaluationPlanOtherCategory;
	private EvaluationSequenceDetail evaluationSequenceDetail;
	private CourseVariant courseVariant;
	private Section section;
	private ProgramBatchPeriodConfiguration period;
	private Program program;
	private Batch batch;
	/**
	 * Stored as free text of up to 45 characters. Nothing in this class checks it against which of
	 * course, externalCourseMaster or evaluationPlanOtherCategory is set.
	 */
	private String whetherCourseOrganazationCategory;
	private String evaluationStage;
	/**
	 * The column is only 4 characters long, so any value written here must fit in 4 characters.
	 */
	private String centers;
	/**
	 * Mapped with no length, so the JPA default of 255 characters applies to the generated schema.
	 */
	private String disableTimeSlot;
	
	/**
	 * These fields have no initialiser, so the getters return null until a setter runs. Their
	 * values are also lost whenever the entity is reloaded from the database.
	 */
	private List<AvailableBatchesModel> availableBatchesModels;
	private List<String> scheduleDates;
	private List<NameValueModel> selectedCenters;
	private List<NameValueModel> seatTypes;
	/**
	 * Plain strings that sit beside the single persisted courseVariant and section references.
	 * They are transient, so setting them changes no join column.
	 */
	private String courseVariantIds;
	private String sectionIds;
	/**
	 * Boxed and unset by default, so the column can hold null as well as true or false, and
	 * callers that unbox it must handle null.
	 */
	private Boolean whetherDateTimeApplicable;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationGroupId")
	public EvaluationGroup getEvaluationGroup() {
		return evaluationGroup;
	}

	public void setEvaluationGroup(EvaluationGroup evaluationGroup) {
		this.evaluationGroup = evaluationGroup;
	}

	/**
	 * Like every association here, LAZY fetch returns a proxy that is resolved on first access, so
	 * it needs an open persistence session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}
	
	/**
	 * externalCourseId references ExternalCourseMaster and is a separate column from courseId, so
	 * a row can point to either one or both.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "externalCourseId")
	public ExternalCourseMaster getExternalCourseMaster() {
		return externalCourseMaster;
	}

	public void setExternalCourseMaster(ExternalCourseMaster externalCourseMaster) {
		this.externalCourseMaster = externalCourseMaster;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "categoryId")
	public EvaluationPlanOtherCategory getEvaluationPlanOtherCategory() {
		return evaluationPlanOtherCategory;
	}

	public void setEvaluationPlanOtherCategory(EvaluationPlanOtherCategory evaluationPlanOtherCategory) {
		this.evaluationPlanOtherCategory = evaluationPlanOtherCategory;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationPlanId")
	public EvaluationPlan getEvaluationPlan() {
		return evaluationPlan;
	}

	public void setEvaluationPlan(EvaluationPlan evaluationPlan) {
		this.evaluationPlan = evaluationPlan;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evalSequenceDetailId")
	public EvaluationSequenceDetail getEvaluationSequenceDetail() {
		return evaluationSequenceDetail;
	}

	public void setEvaluationSequenceDetail(
			EvaluationSequenceDetail evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}

	@Column(name = "whetherCourseOrganazationCategory", length = 45)
	public String getWhetherCourseOrganazationCategory() {
		return whetherCourseOrganazationCategory;
	}

	public void setWhetherCourseOrganazationCategory(
			String whetherCourseOrganazationCategory) {
		this.whetherCourseOrganazationCategory = whetherCourseOrganazationCategory;
	}
	
	@Column(name = "evaluationStage", length = 45)
	public String getEvaluationStage() {
		return evaluationStage;
	}

	public void setEvaluationStage(String evaluationStage) {
		this.evaluationStage = evaluationStage;
	}
	
	@Column(name = "centers", length = 4)
	public String getCenters() {
		return centers;
	}

	public void setCenters(String centers) {
		this.centers = centers;
	}

	@Column(name = "disableTimeSlot")
	public String getDisableTimeSlot() {
		return disableTimeSlot;
	}

	public void setDisableTimeSlot(String disableTimeSlot) {
		this.disableTimeSlot = disableTimeSlot;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseVariantId")
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sectionId")
	public Section getSection() {
		return section;
	}

	public void setSection(Section section) {
		this.section = section;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	@Transient
	public List<AvailableBatchesModel> getAvailableBatchesModels() {
		return availableBatchesModels;
	}

	public void setAvailableBatchesModels(
			List<AvailableBatchesModel> availableBatchesModels) {
		this.availableBatchesModels = availableBatchesModels;
	}
	
	/**
	 * selectedCenters and seatTypes hold NameValueModel pairs, while centers is a persisted
	 * 4-character string. This class does not keep them in step.
	 */
	@Transient
	public List<NameValueModel> getSelectedCenters() {
		return selectedCenters;
	}

	public void setSelectedCenters(List<NameValueModel> selectedCenters) {
		this.selectedCenters = selectedCenters;
	}

	@Transient
	public List<String> getScheduleDates() {
		return scheduleDates;
	}

	public void setScheduleDates(List<String> scheduleDates) {
		this.scheduleDates = scheduleDates;
	}

	@Transient
	public List<NameValueModel> getSeatTypes() {
		return seatTypes;
	}

	public void setSeatTypes(List<NameValueModel> seatTypes) {
		this.seatTypes = seatTypes;
	}

	/**
	 * periodId joins to ProgramBatchPeriodConfiguration, the same target that
	 * EvaluationGroupScheduleDate uses for its period.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}
	
	@Transient
	public String getCourseVariantIds() {
		return courseVariantIds;
	}

	public void setCourseVariantIds(String courseVariantIds) {
		this.courseVariantIds = courseVariantIds;
	}

	@Transient
	public String getSectionIds() {
		return sectionIds;
	}

	public void setSectionIds(String sectionIds) {
		this.sectionIds = sectionIds;
	}

	@Column(name = "whetherDateTimeApplicable")
	public Boolean getWhetherDateTimeApplicable() {
		return whetherDateTimeApplicable;
	}

	public void setWhetherDateTimeApplicable(Boolean whetherDateTimeApplicable) {
		this.whetherDateTimeApplicable = whetherDateTimeApplicable;
	}
	
}
