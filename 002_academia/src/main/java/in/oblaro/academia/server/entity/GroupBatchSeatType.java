/*
 * Maps a row of group_batch_seat_type that ties a program batch seat configuration to an
 * evaluation sequence detail, an evaluation group, a course variant, a section and a period
 * configuration. Each link is a lazy many-to-one foreign key, so the row holds only six ids.
 * Loading a row fetches none of the related entities until one of them is touched. Envers keeps
 * history in group_batch_seat_type_history, and ids come from group_batch_seat_type_seq.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "group_batch_seat_type_history")
@Entity
@Table(name = "group_batch_seat_type")
@SequenceGenerator(name = "generator", sequenceName = "group_batch_seat_type_seq")
public class GroupBatchSeatType extends BaseEntity{

	
	private ProgramBatchSeatConfiguration programBatchSeatConfiguration;
	private EvaluationSequenceDetail evaluationSequenceDetail;
	private EvaluationGroup evaluationGroup;
	private CourseVariant courseVariant;
	private Section section;
	/**
	 * The property is named period but is typed ProgramBatchPeriodConfiguration, and it is stored
	 * in the periodId column.
	 */
	private ProgramBatchPeriodConfiguration period;

	/**
	 * Joined through the abbreviated column progBatchSeatConfigId rather than a name derived from
	 * the property.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="progBatchSeatConfigId")
	public ProgramBatchSeatConfiguration getProgramBatchSeatConfiguration() {
		return programBatchSeatConfiguration;
	}
	public void setProgramBatchSeatConfiguration(ProgramBatchSeatConfiguration programBatchSeatConfiguration) {
		this.programBatchSeatConfiguration = programBatchSeatConfiguration;
	}
	
	/**
	 * Stored in evalSequenceDetailId. Like the other links, this join column is nullable by
	 * default, so a null reference leaves the column null.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="evalSequenceDetailId")
	public EvaluationSequenceDetail getEvaluationSequenceDetail() {
		return evaluationSequenceDetail;
	}
	
	public void setEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="courseVariantId")
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}
	
	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="sectionId")
	public Section getSection() {
		return section;
	}
	
	public void setSection(Section section) {
		this.section = section;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}
	
	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="evaluationGroupId")
	public EvaluationGroup getEvaluationGroup() {
		return evaluationGroup;
	}
	public void setEvaluationGroup(EvaluationGroup evaluationGroup) {
		this.evaluationGroup = evaluationGroup;
	}
	
	
}
