/*
 * Persists one named batch in a group schedule: a time window from timeFrom to timeTo, tied to an
 * evaluation group, an evaluation sequence detail, a course variant, a section and a period
 * configuration. It also holds the GroupDateBatchCenter rows that point back at the batch. Every
 * association is lazy, so related rows load on the first getter call, and a persistence session
 * must still be open at that point. Envers records each change in group_schedule_batch_history.
 * The group_schedule_batch_seq sequence is declared under the generator name "generator".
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
@AuditTable(value = "group_schedule_batch_history")
@Entity
@Table(name = "group_schedule_batch")
@SequenceGenerator(name = "generator", sequenceName = "group_schedule_batch_seq")
public class GroupScheduleBatch extends BaseEntity {

	private EvaluationGroup evaluationGroup;
	private EvaluationSequenceDetail evaluationSequenceDetail;
	private CourseVariant courseVariant;
	private Section section;
	private ProgramBatchPeriodConfiguration period;
	private String batchName;
	private Date timeFrom;
	private Date timeTo;
	/**
	 * Starts as an empty set, so a new, unsaved batch returns an empty collection rather than
	 * null. Hibernate sets its own collection in its place when the entity is loaded.
	 */
	private Set<GroupDateBatchCenter> groupDateBatchCenters = new HashSet<GroupDateBatchCenter>(0);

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

	public void setEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}

	@Column(name = "batchName")
	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	/**
	 * TIMESTAMP keeps both the date and the time of day. timeFrom and timeTo are independent
	 * columns, and nothing here checks that timeFrom comes before timeTo.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "timeFrom", length = 19)
	public Date getTimeFrom() {
		return timeFrom;
	}

	public void setTimeFrom(Date timeFrom) {
		this.timeFrom = timeFrom;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "timeTo", length = 19)
	public Date getTimeTo() {
		return timeTo;
	}

	public void setTimeTo(Date timeTo) {
		this.timeTo = timeTo;
	}

	/**
	 * This is the inverse side: the groupScheduleBatch property of GroupDateBatchCenter owns the
	 * foreign key, so adding to this set alone writes nothing, and that property must be set on
	 * each child. No cascade is declared, so children are saved and deleted on their own.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "groupScheduleBatch")
	public Set<GroupDateBatchCenter> getGroupDateBatchCenters() {
		return groupDateBatchCenters;
	}

	public void setGroupDateBatchCenters(Set<GroupDateBatchCenter> groupDateBatchCenters) {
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
