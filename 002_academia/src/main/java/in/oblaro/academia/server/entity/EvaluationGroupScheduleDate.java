/*
 * Persists one scheduled date for an evaluation group, tied to an evaluation sequence detail, a
 * course variant, a section and a period configuration. Each of these references is a lazy
 * many-to-one join, and Envers audits every change into eval_group_sch_date_history.
 * GroupDateBatchCenter rows attach to a date through their own evaluationGroupScheduleDate
 * property, and this class reads them back as a set.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value="eval_group_sch_date_history")
@Entity
@Table(name = "eval_group_sch_date")
@SequenceGenerator(name = "generator", sequenceName = "eval_group_sch_date_seq")
public class EvaluationGroupScheduleDate extends BaseEntity {
	
	private EvaluationGroup evaluationGroup;
	private EvaluationSequenceDetail evaluationSequenceDetail;
	private CourseVariant courseVariant;
	private Section section;
	private ProgramBatchPeriodConfiguration period;
	private Date scheduleDate;
	/**
	 * Starts as an empty set rather than null, so callers on a new instance can iterate or add
	 * without a null check. The capacity of 0 only sizes the initial table.
	 */
	private Set<GroupDateBatchCenter> groupDateBatchCenters = new HashSet<>(0);

	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "evaluationGroupId")
	public EvaluationGroup getEvaluationGroup() {
		return evaluationGroup;
	}

	public void setEvaluationGroup(EvaluationGroup evaluationGroup) {
		this.evaluationGroup = evaluationGroup;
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
	
	/**
	 * TemporalType.DATE stores only the calendar date, so any time of day set on the Date is not
	 * kept after saving.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "scheduleDate", length = 10)
	public Date getScheduleDate() {
		return scheduleDate;
	}

	public void setScheduleDate(Date scheduleDate) {
		this.scheduleDate = scheduleDate;
	}

	/**
	 * mappedBy makes GroupDateBatchCenter the owning side, so adding to this set alone writes
	 * nothing. Each element's evaluationGroupScheduleDate must point to this row for the link to
	 * be stored.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationGroupScheduleDate")
	public Set<GroupDateBatchCenter> getGroupDateBatchCenters() {
		return groupDateBatchCenters;
	}

	public void setGroupDateBatchCenters(
			Set<GroupDateBatchCenter> groupDateBatchCenters) {
		this.groupDateBatchCenters = groupDateBatchCenters;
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
    @JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}
    
}
