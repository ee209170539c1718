package in.oblaro.academia.server.entity;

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

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The Class ExamRoomAllocation.
 */
@Audited
@AuditTable("exam_room_allocation_history")
@Entity
@Table(name = "exam_room_allocation")
@SequenceGenerator(name = "generator", sequenceName = "exam_room_allocation_seq")
public class ExamRoomAllocation extends BaseEntity {
	/**
	 * The room comes from one of two nullable columns: resource maps internalRoomId and
	 * centerRoomDetail maps externalRoomId. Nothing here forces exactly one of them to be set.
	 */
	private Resource resource;
	/** The center room detail. */
	private CenterRoomDetail centerRoomDetail;

	/** The group date batch center. */
	private GroupDateBatchCenter groupDateBatchCenter;

	/** The calendar event id. */
	private String calendarEventId;
	/** The exam room invigilator allocations. */
	private Set<ExamRoomInvigilatorAllocation> examRoomInvigilatorAllocations = new HashSet<>(0);

	/** The exam room student allocations. */
	private Set<ExamRoomStudentAllocation> examRoomStudentAllocations = new HashSet<>(0);

	

	/**
	 * Gets the resource.
	 *
	 * @return the resource
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "internalRoomId")
	public Resource getResource() {
		// Loaded lazily; reading it outside a session fails for an unloaded proxy.
		return resource;
	}

	/**
	 * Sets the resource.
	 *
	 * @param resource the new resource
	 */
	public void setResource(Resource resource) {
		this.resource = resource;
	}
	
	/**
	 * Gets the center room detail.
	 *
	 * @return the center room detail
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "externalRoomId")
	public CenterRoomDetail getCenterRoomDetail() {
		return centerRoomDetail;
	}

	/**
	 * Sets the center room detail.
	 *
	 * @param centerRoomDetail the new center room detail
	 */
	public void setCenterRoomDetail(CenterRoomDetail centerRoomDetail) {
		this.centerRoomDetail = centerRoomDetail;
	}

	/**
	 * Gets the group date batch center.
	 *
	 * @return the group date batch center
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "groupDateBatchCenterId")
	public GroupDateBatchCenter getGroupDateBatchCenter() {
		return groupDateBatchCenter;
	}

	/**
	 * Sets the group date batch center.
	 *
	 * @param groupDateBatchCenter the new group date batch center
	 */
	public void setGroupDateBatchCenter(GroupDateBatchCenter groupDateBatchCenter) {
		this.groupDateBatchCenter = groupDateBatchCenter;
	}

	/**
	 * Gets the exam room invigilator allocations.
	 *
	 * @return the exam room invigilator allocations
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "examRoomAllocation")
	public Set<ExamRoomInvigilatorAllocation> getExamRoomInvigilatorAllocations() {
		// Inverse side: ExamRoomInvigilatorAllocation.examRoomAllocation owns roomAllocationId, so
		// links must be set there to be stored. There is no cascade, so invigilator rows are saved
		// and deleted on their own.
		return this.examRoomInvigilatorAllocations;
	}

	/**
	 * Sets the exam room invigilator allocations.
	 *
	 * @param examRoomInvigilatorAllocations the new exam room invigilator
	 *                                       allocations
	 */
	public void setExamRoomInvigilatorAllocations(Set<ExamRoomInvigilatorAllocation> examRoomInvigilatorAllocations) {
		this.examRoomInvigilatorAllocations = examRoomInvigilatorAllocations;
	}

	/**
	 * Gets the exam room student allocations.
	 *
	 * @return the exam room student allocations
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "examRoomAllocation")
	public Set<ExamRoomStudentAllocation> getExamRoomStudentAllocations() {
		// Owned by ExamRoomStudentAllocation.examRoomAllocation. Unlike ExamTimeSlot, this side
		// has no cascade, so deleting a room allocation does not remove these rows.
		return this.examRoomStudentAllocations;
	}

	/**
	 * Sets the exam room student allocations.
	 *
	 * @param examRoomStudentAllocations the new exam room student allocations
	 */
	public void setExamRoomStudentAllocations(Set<ExamRoomStudentAllocation> examRoomStudentAllocations) {
		this.examRoomStudentAllocations = examRoomStudentAllocations;
	}
	@Column(name = "calendarEventId")
        /**
         * Gets the calendar event id.
         *
         * @return the calendar event id
         */
        public String getCalendarEventId() {
	    return calendarEventId;
	}
	
	/**
	 * Sets the calendar event id.
	 *
	 * @param calendarEventId the new calendar event id
	 */
	public void setCalendarEventId(String calendarEventId) {
	    this.calendarEventId = calendarEventId;
	}
	
}
