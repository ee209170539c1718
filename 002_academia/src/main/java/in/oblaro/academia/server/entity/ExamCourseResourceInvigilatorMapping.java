/*
 * Stores one invigilator assignment for an exam course-resource mapping, linking up to four
 * invigilator master-data records (senior, first, second and third) and a status flag to a single
 * ExamCourseResourceMapping. Envers copies each insert, update and delete of a row into
 * exam_course_resource_invigilator_mapping_history. Every association loads lazily. This entity
 * owns the link to its course-resource mapping, while the NonConcessionAllocation rows own the
 * link back to it.
 */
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
 * This class maps the invigilators to a course resource mapping.
 * This detail is used to assign the invigilators of the allocated resources during the exam.
 */
@Audited
@AuditTable("exam_course_resource_invigilator_mapping_history")
@Entity
@Table(name = "exam_course_resource_invigilator_mapping")
@SequenceGenerator(name = "generator", sequenceName = "exam_course_resource_invigilator_mapping_seq")
public class ExamCourseResourceInvigilatorMapping extends BaseEntity {
	/**
	 * Fixed at 1, so serialized instances stay readable across recompiles as long as the field
	 * list stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Each slot is its own nullable foreign key to the same master-data table, so a row may fill
	 * any subset of the four slots.
	 */
	private ExamExternalInvigilatorMasterData seniorInvigilator;
	private ExamExternalInvigilatorMasterData firstInvigilator;
	private ExamExternalInvigilatorMasterData secondInvigilator;
	private ExamExternalInvigilatorMasterData thirdInvigilator;
	private ExamCourseResourceMapping courseResourceMapping;
	/**
	 * Starts as false in Java, so a new row is written with false unless a caller changes it. The
	 * column's DEFAULT b'0' only matters for inserts made outside this mapping.
	 */
	private Boolean status = false;
	/**
	 * Capacity 0 keeps a new instance cheap while still giving callers a non-null empty set to
	 * read or add to.
	 */
	private Set<NonConcessionAllocation> nonConcessionAllocation = new HashSet<>(0);

	/**
	 * With LAZY, Hibernate may return an uninitialised proxy here. Reading its fields after the
	 * session closes fails with a lazy-initialisation error.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "seniorInvigilatorId")
	public ExamExternalInvigilatorMasterData getSeniorInvigilator() {
		return seniorInvigilator;
	}

	public void setSeniorInvigilator(ExamExternalInvigilatorMasterData seniorInvigilator) {
		this.seniorInvigilator = seniorInvigilator;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "firstInvigilatorId")
	public ExamExternalInvigilatorMasterData getFirstInvigilator() {
		return firstInvigilator;
	}

	public void setFirstInvigilator(ExamExternalInvigilatorMasterData firstInvigilator) {
		this.firstInvigilator = firstInvigilator;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "secondInvigilatorId")
	public ExamExternalInvigilatorMasterData getSecondInvigilator() {
		return secondInvigilator;
	}

	public void setSecondInvigilator(ExamExternalInvigilatorMasterData secondInvigilator) {
		this.secondInvigilator = secondInvigilator;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "thirdInvigilatorId")
	public ExamExternalInvigilatorMasterData getThirdInvigilator() {
		return thirdInvigilator;
	}

	public void setThirdInvigilator(ExamExternalInvigilatorMasterData thirdInvigilator) {
		this.thirdInvigilator = thirdInvigilator;
	}

	/**
	 * The courseResourceMappingId column is the owning side that ExamCourseResourceMapping's
	 * invigilator set points at through mappedBy "courseResourceMapping". The foreign key is
	 * written when this property is set, not when the row is added to that set.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseResourceMappingId")
	public ExamCourseResourceMapping getCourseResourceMapping() {
		return courseResourceMapping;
	}

	public void setCourseResourceMapping(ExamCourseResourceMapping courseResourceMapping) {
		this.courseResourceMapping = courseResourceMapping;
	}

	@Column(name = "status", columnDefinition="BIT(1) DEFAULT b'0'")
	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	/**
	 * Inverse side: NonConcessionAllocation holds the foreign key in its
	 * examCourseResourceInvigilatorMapping property. Adding to or removing from this set alone
	 * writes nothing to the database.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "examCourseResourceInvigilatorMapping")
	public Set<NonConcessionAllocation> getNonConcessionAllocation() {
		return nonConcessionAllocation;
	}

	public void setNonConcessionAllocation(Set<NonConcessionAllocation> nonConcessionAllocation) {
		this.nonConcessionAllocation = nonConcessionAllocation;
	}
}
