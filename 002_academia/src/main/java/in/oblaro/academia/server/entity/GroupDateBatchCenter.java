/*
 * Maps a row of group_date_batch_center that joins a group schedule batch, an evaluation group
 * center and an evaluation group schedule date. It also exposes the supervisor allocations, exam
 * time slots and exam room allocations that point back at it. The three references are lazy
 * foreign keys held in this table. The three sets are the inverse side, filled from each child
 * table's groupDateBatchCenter column when first read. Changes are audited into
 * group_date_batch_center_history.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "group_date_batch_center_history")
@Entity
@Table(name = "group_date_batch_center")
@SequenceGenerator(name = "generator", sequenceName = "group_date_batch_center_seq")
public class GroupDateBatchCenter extends BaseEntity{
	
	// ---------------- Mapping Fields ----------------
	private GroupScheduleBatch groupScheduleBatch;
	private EvaluationGroupCenter evaluationGroupCenter;
	private EvaluationGroupScheduleDate evaluationGroupScheduleDate;
	/**
	 * The collections start as empty sets, so a new unsaved instance returns an empty set rather
	 * than null, unless a setter replaces it with null.
	 */
	private Set<SupervisorAllocation> supervisorAllocations = new HashSet<>(0);	
	private Set<ExamTimeSlot> examTimeSlots = new HashSet<>(0);
	private Set<ExamRoomAllocation> examRoomAllocations = new HashSet<>(0);

	// ----------------- Getter Setter -----------------
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evalGroupSchBatchId")
	public GroupScheduleBatch getGroupScheduleBatch() {
		return groupScheduleBatch;
	}

	public void setGroupScheduleBatch(GroupScheduleBatch groupScheduleBatch) {
		this.groupScheduleBatch = groupScheduleBatch;
	}
	
	/**
	 * Joined on evalGroupSchCenterId even though the type is EvaluationGroupCenter; the column
	 * name is set here, not derived from the type.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evalGroupSchCenterId")
	public EvaluationGroupCenter getEvaluationGroupCenter() {
		return evaluationGroupCenter;
	}

	public void setEvaluationGroupCenter(EvaluationGroupCenter evaluationGroupCenter) {
		this.evaluationGroupCenter = evaluationGroupCenter;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evalGroupSchDateId")
	public EvaluationGroupScheduleDate getEvaluationGroupScheduleDate() {
		return evaluationGroupScheduleDate;
	}

	public void setEvaluationGroupScheduleDate(EvaluationGroupScheduleDate evaluationGroupScheduleDate) {
		this.evaluationGroupScheduleDate = evaluationGroupScheduleDate;
	}
	
	/**
	 * Inverse side with no cascade: adding a SupervisorAllocation to this set writes nothing to
	 * the database. The child's groupDateBatchCenter must be set, and the child must be saved on
	 * its own.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "groupDateBatchCenter")
	public Set<SupervisorAllocation> getSupervisorAllocations() {
		return supervisorAllocations;
	}

	public void setSupervisorAllocations(Set<SupervisorAllocation> supervisorAllocations) {
		this.supervisorAllocations = supervisorAllocations;
	}
	
	/**
	 * Same inverse, non-cascaded mapping, read lazily from the exam time slot rows.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "groupDateBatchCenter")
	public Set<ExamTimeSlot> getExamTimeSlots() {
		return examTimeSlots;
	}

	public void setExamTimeSlots(Set<ExamTimeSlot> examTimeSlots) {
		this.examTimeSlots = examTimeSlots;
	}
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "groupDateBatchCenter")
	public Set<ExamRoomAllocation> getExamRoomAllocations() {
		return examRoomAllocations;
	}	
	
	public void setExamRoomAllocations(Set<ExamRoomAllocation> examRoomAllocations) {
		this.examRoomAllocations = examRoomAllocations;
	}
	
}
