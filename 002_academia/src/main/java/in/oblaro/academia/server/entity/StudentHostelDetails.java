/*
 * Stores one hostel entry under a student's hostel requirement, with Envers auditing it into
 * student_hostel_details_history. Each row must point at its StudentHostelRequirement and may also
 * point at a hostel and an academy location, all loaded lazily.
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
@AuditTable("student_hostel_details_history")
@Entity
@Table(name = "student_hostel_details")
@SequenceGenerator(name = "generator", sequenceName = "student_hostel_details_seq")
public class StudentHostelDetails extends BaseEntity {

	private Hostel hostel ;
	private StudentHostelRequirement studentHostelRequirement;
	/**
	 * A plain Long with default column mapping; nothing here keeps values unique or contiguous
	 * within one requirement.
	 */
	private Long sequence;
	private AcademyLocation academyLocation;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "hostelId")
	public Hostel getHostel() {
		return hostel;
	}
	public void setHostel(Hostel hostel) {
		this.hostel = hostel;
	}


	/**
	 * This side owns the studentHostelRequirementId foreign key that
	 * StudentHostelRequirement.studentHostelDetails maps by. It must be set before flushing, or
	 * the not-null column rejects the insert; adding the row only to the parent's set is not
	 * enough.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentHostelRequirementId",nullable=false)
	public StudentHostelRequirement getStudentHostelRequirement() {
		return studentHostelRequirement;
	}
	public void setStudentHostelRequirement(StudentHostelRequirement studentHostelRequirement) {
		this.studentHostelRequirement = studentHostelRequirement;
	}
	public Long getSequence() {
		return sequence;
	}
	public void setSequence(Long sequence) {
		this.sequence = sequence;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}
	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}



}
