package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The Class ExamRoomStudentAllocation.
 */
@Audited
@AuditTable("exam_room_student_allocation_history")
@Entity
@Table(name = "exam_room_student_allocation")
@SequenceGenerator(name = "generator", sequenceName = "exam_room_student_allocation_seq")
public class ExamRoomStudentAllocation extends BaseEntity {
	/** The exam time slot. */
	private ExamTimeSlot examTimeSlot;
	
	/** The exam room allocation. */
	private ExamRoomAllocation examRoomAllocation;

	/**
	 * Gets the exam time slot.
	 *
	 * @return the exam time slot
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "timeSlotId")
	public ExamTimeSlot getExamTimeSlot() {
		// Owning side of ExamTimeSlot.examRoomStudentAllocations through timeSlotId. Persist,
		// merge and remove on the time slot cascade to this row.
		return this.examTimeSlot;
	}

	/**
	 * Sets the exam time slot.
	 *
	 * @param examTimeSlot the new exam time slot
	 */
	public void setExamTimeSlot(ExamTimeSlot examTimeSlot) {
		this.examTimeSlot = examTimeSlot;
	}

	/**
	 * Gets the exam room allocation.
	 *
	 * @return the exam room allocation
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "roomAllocationId")
	public ExamRoomAllocation getExamRoomAllocation() {
		// Owning side of ExamRoomAllocation.examRoomStudentAllocations through roomAllocationId.
		// That side has no cascade.
		return this.examRoomAllocation;
	}

	/**
	 * Sets the exam room allocation.
	 *
	 * @param examRoomAllocation the new exam room allocation
	 */
	public void setExamRoomAllocation(ExamRoomAllocation examRoomAllocation) {
		this.examRoomAllocation = examRoomAllocation;
	}

}
