/*
 * A revision-audited record that ties an evaluation plan to a course variant. It can also link a
 * section, a period and a program batch course parameter, and it carries a completion status and
 * two flags. Hibernate Envers copies each change into evaluation_type_course_history. Exam event
 * details and course variant event mappings are inverse collections whose foreign keys live in the
 * child rows. Section ids, the mapped flag, batch name and program name are held in memory only.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.CompletionStatus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("evaluation_type_course_history")
@Entity
@Table(name = "evaluation_type_course")
@SequenceGenerator(name = "generator", sequenceName = "evaluation_type_course_seq")
public class EvaluationTypeCourse extends BaseEntity{
	
	private EvaluationPlan evaluationPlan;
	private CourseVariant  courseVariant ;
	private Section section;
	private ProgramBatchPeriodConfiguration period;
	/**
	 * New rows start with the string form of CompletionStatus.PENDING. The column allows 45
	 * characters, so a longer status string will not fit.
	 */
	private String completionStatus = CompletionStatus.PENDING.toString();
	/**
	 * This flag and the next start false rather than null, so a new record persists false unless a
	 * setter overrides them.
	 */
	private Boolean isLongDistance = false;
	private Boolean eligibleForRankCalculation = false;
	private List<Long> sectionIds;
	private Boolean isMapped;
	private ProgramBatchCourseParam programBatchCourseParam;
	private Set<ExamEventDetail> examEventDetails = new HashSet<>(0);
	private Set<CourseVariantEventMapping> courseVariantEventMappings = new HashSet<>(0);
	private String batchName;
	private String programName;

    /**
     * A lazy fetch returns a proxy, and reading its fields after the session closes fails with a
     * lazy-initialization error.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "evaluationPlanId")
	public EvaluationPlan getEvaluationPlan() {
		return evaluationPlan;
	}
	public void setEvaluationPlan(EvaluationPlan evaluationPlan) {
		this.evaluationPlan = evaluationPlan;
	}
	
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseVariantId")
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}
	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}
	
    @Column(name="completionStatus", length= 45)
	public String getCompletionStatus() {
		return completionStatus;
	}
	public void setCompletionStatus(String completionStatus) {
		this.completionStatus = completionStatus;
	}
	
	@Column(name = "isLongDistance")
	public Boolean getIsLongDistance() {
		return isLongDistance;
	}
	public void setIsLongDistance(Boolean isLongDistance) {
		this.isLongDistance = isLongDistance;
	}
	
	public Boolean getEligibleForRankCalculation() {
		return eligibleForRankCalculation;
	}
	public void setEligibleForRankCalculation(Boolean eligibleForRankCalculation) {
		this.eligibleForRankCalculation = eligibleForRankCalculation;
	}
	
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sectionId")
	public Section getSection() {
		return section;
	}
	public void setSection(Section section) {
		this.section = section;
	}
	
	@Transient
	public List<Long> getSectionIds() {
		return sectionIds;
	}
	public void setSectionIds(List<Long> sectionIds) {
		this.sectionIds = sectionIds;
	}
	
	@Transient
	public Boolean getIsMapped() {
		return isMapped;
	}
	public void setIsMapped(Boolean isMapped) {
		this.isMapped = isMapped;
	}
	
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}
	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}
	
	/**
	 * Transient like sectionIds, so these two names are never read from or written to the table.
	 */
	@Transient
	public String getBatchName() {
		return batchName;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	@Transient
	public String getProgramName() {
		return programName;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchCourseParamId")
	public ProgramBatchCourseParam getProgramBatchCourseParam() {
		return programBatchCourseParam;
	}
	public void setProgramBatchCourseParam(ProgramBatchCourseParam programBatchCourseParam) {
		this.programBatchCourseParam = programBatchCourseParam;
	}
	
    /**
     * Inverse side. ExamEventDetail.evaluationTypeCourse holds the foreign key, so adding to this
     * set alone writes nothing, and the child's reference must be set as well.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationTypeCourse")
	public Set<ExamEventDetail> getExamEventDetails() {
		return examEventDetails;
	}
	public void setExamEventDetails(Set<ExamEventDetail> examEventDetails) {
		this.examEventDetails = examEventDetails;
	}
	
	 /**
	  * Also inverse and lazy. No cascade is declared, so saving or deleting this record does not
	  * save or delete its mappings.
	  */
	 @OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationTypeCourse")
		public Set<CourseVariantEventMapping> getCourseVariantEventMappings() {
			return courseVariantEventMappings;
		}
		public void setCourseVariantEventMappings(Set<CourseVariantEventMapping> courseVariantEventMappings) {
			this.courseVariantEventMappings = courseVariantEventMappings;
		}
}
