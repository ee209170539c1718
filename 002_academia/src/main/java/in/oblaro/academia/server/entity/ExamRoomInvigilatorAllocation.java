package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The Class ExamRoomInvigilatorAllocation.
 */
@Audited
@AuditTable("exam_room_invigilator_allocation_history")
@Entity
@Table(name = "exam_room_invigilator_allocation")
@SequenceGenerator(name = "generator", sequenceName = "exam_room_invigilator_allocation_seq")
public class ExamRoomInvigilatorAllocation extends BaseEntity {
	/** The invigilator. */
	private SupervisorAllocation invigilator;
	/** The exam room allocation. */
	private ExamRoomAllocation examRoomAllocation;

	/**
	 * Transient flag: it is never stored or audited, so it is null on every loaded instance until
	 * a caller sets it.
	 */
	private Boolean isMapped;

	/**
	 * Gets the invigilator.
	 *
	 * @return the invigilator
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "InvigilatorId")
	public SupervisorAllocation getInvigilator() {
		// Join column is InvigilatorId and the target type is SupervisorAllocation.
		return this.invigilator;
	}

	/**
	 * Sets the invigilator.
	 *
	 * @param invigilator the new invigilator
	 */
	public void setInvigilator(SupervisorAllocation invigilator) {
		this.invigilator = invigilator;
	}

	/**
	 * Gets the exam room allocation.
	 *
	 * @return the exam room allocation
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "roomAllocationId")
	public ExamRoomAllocation getExamRoomAllocation() {
		// Owning side of ExamRoomAllocation.examRoomInvigilatorAllocations: this value alone
		// decides the stored roomAllocationId.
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

	/**
	 * Gets the is Mapped.
	 *
	 * @return the is Mapped
	 */
	@Transient
	public Boolean getIsMapped() {
		return isMapped;
	}

	/**
	 * Sets the is Mapped.
	 *
	 * @param isMapped the new is Mapped
	 */
	public void setIsMapped(Boolean isMapped) {
		this.isMapped = isMapped;
	}

	
}
