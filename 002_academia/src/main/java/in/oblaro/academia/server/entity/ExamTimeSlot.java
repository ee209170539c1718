package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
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
 * The Class ExamTimeSlot.
 */
@Audited
@AuditTable("exam_timeslot_history")
@Entity
@Table(name = "exam_timeslot")
@SequenceGenerator(name = "generator", sequenceName = "exam_timeslot_seq")
public class ExamTimeSlot extends BaseEntity {

	/** The course. */
	private Course course;
	
	/** The evaluation group. */
	private EvaluationGroup evaluationGroup;
	
	/** The exam center. */
	private ExamCenter examCenter;
	
	/** The group date batch center. */
	private GroupDateBatchCenter groupDateBatchCenter;
	
	/** The admission. */
	private Admission admission;
	
	/** The exam room student allocations. */
	private Set<ExamRoomStudentAllocation> examRoomStudentAllocations = new HashSet<>(0);

	/**
	 * Gets the course.
	 *
	 * @return the course
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return this.course;
	}

	/**
	 * Sets the course.
	 *
	 * @param course the new course
	 */
	public void setCourse(Course course) {
		this.course = course;
	}

	
	/**
	 * Gets the evaluation group.
	 *
	 * @return the evaluation group
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationGroupId")
	public EvaluationGroup getEvaluationGroup() {
		return this.evaluationGroup;
	}

	/**
	 * Sets the evaluation group.
	 *
	 * @param evaluationGroup the new evaluation group
	 */
	public void setEvaluationGroup(EvaluationGroup evaluationGroup) {
		this.evaluationGroup = evaluationGroup;
	}


	/**
	 * Gets the exam center.
	 *
	 * @return the exam center
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "centerId")
	public ExamCenter getExamCenter() {
		return examCenter;
	}

	/**
	 * Sets the exam center.
	 *
	 * @param examCenter the new exam center
	 */
	public void setExamCenter(ExamCenter examCenter) {
		this.examCenter = examCenter;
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
	 * Gets the admission.
	 *
	 * @return the admission
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		// The admission link is nullable here, unlike in ExamStudentAverage, where it is required.
		return admission;
	}

	/**
	 * Sets the admission.
	 *
	 * @param admission the new admission
	 */
	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	/**
	 * Gets the exam room student allocations.
	 *
	 * @return the exam room student allocations
	 */
	@OneToMany(mappedBy = "examTimeSlot", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	public Set<ExamRoomStudentAllocation> getExamRoomStudentAllocations() {
		// CascadeType.ALL: persist, merge, remove, refresh and detach on a time slot carry to its
		// room student allocations, so removing a slot deletes them. Dropping one from this set
		// alone neither deletes it nor clears its timeSlotId, since there is no orphan removal and
		// this is the inverse side.
		return examRoomStudentAllocations;
	}

	/**
	 * Sets the exam room student allocations.
	 *
	 * @param examRoomStudentAllocations the new exam room student allocations
	 */
	public void setExamRoomStudentAllocations(Set<ExamRoomStudentAllocation> examRoomStudentAllocations) {
		// Cascades act on the set held when the operation runs. Elements that are only in a
		// replaced set are not cascaded.
		this.examRoomStudentAllocations = examRoomStudentAllocations;
	}

}
