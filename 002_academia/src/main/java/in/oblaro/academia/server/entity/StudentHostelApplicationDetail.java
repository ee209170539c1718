/*
 * Persists one student's hostel application as a JPA entity whose mappings sit on the getters,
 * with Hibernate Envers writing each revision to the student_hostel_application_detail_history
 * table. An application links to the student, the requested hostel, the hostel finally allocated,
 * the academy location and the HostelApplicationSetup it was filed under. Each of these is a
 * lazily loaded many-to-one foreign key, so the linked objects must be read while the persistence
 * session is open. Status and setup type are stored as enum names, and the date, year and
 * reallocation flag use default column mappings.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_hostel_application_detail_history")
@Entity
@Table(name = "student_hostel_application_detail")
@SequenceGenerator(name = "generator", sequenceName = "student_hostel_application_detail_seq")
public class StudentHostelApplicationDetail extends BaseEntity {

	private Student student;
	private Hostel hostel;
	/**
	 * Starts as false for a new instance, but the Boolean wrapper lets a setter or a loaded row
	 * hold null, so callers should not unbox it blindly.
	 */
	private Boolean isReAllocateInSameHostel=false;
	private AcademyLocation academyLocation;
	private HostelApplicationStatusEnum applicationStatus;
	/**
	 * Kept apart from hostel because the requested and the allocated hostel are two foreign keys,
	 * hostelId and allocatedHostelId, into the same Hostel table, and they may differ.
	 */
	private Hostel allocatedHostel;
	private Date applicationDate;
	private HostelSetupTypeEnum hostelSetupType;
	private HostelApplicationSetup hostelApplicationSetup;
	private String yearOfApplication;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "hostelId")
	public Hostel getHostel() {
		return hostel;
	}

	public void setHostel(Hostel hostel) {
		this.hostel = hostel;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	/**
	 * Stored as the enum constant's name, so renaming a constant in HostelApplicationStatusEnum
	 * leaves existing rows unreadable, while reordering constants is harmless.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "applicationStatus")
	public HostelApplicationStatusEnum getApplicationStatus() {
		return applicationStatus;
	}

	public void setApplicationStatus(HostelApplicationStatusEnum applicationStatus) {
		this.applicationStatus = applicationStatus;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "allocatedHostelId")
	public Hostel getAllocatedHostel() {
		return allocatedHostel;
	}

	public void setAllocatedHostel(Hostel allocatedHostel) {
		this.allocatedHostel = allocatedHostel;
	}

	public Date getApplicationDate() {
		return applicationDate;
	}

	public void setApplicationDate(Date applicationDate) {
		this.applicationDate = applicationDate;
	}

	@Enumerated(EnumType.STRING)
	@Column(name = "hostelSetupType")
	public HostelSetupTypeEnum getHostelSetupType() {
		return hostelSetupType;
	}

	public void setHostelSetupType(HostelSetupTypeEnum hostelSetupType) {
		this.hostelSetupType = hostelSetupType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "hostelApplicationSetupId")
	public HostelApplicationSetup getHostelApplicationSetup() {
		return hostelApplicationSetup;
	}

	public void setHostelApplicationSetup(HostelApplicationSetup hostelApplicationSetup) {
		this.hostelApplicationSetup = hostelApplicationSetup;
	}

	public String getYearOfApplication() {
		return yearOfApplication;
	}

	public void setYearOfApplication(String yearOfApplication) {
		this.yearOfApplication = yearOfApplication;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	public Boolean getIsReAllocateInSameHostel() {
		return isReAllocateInSameHostel;
	}

	public void setIsReAllocateInSameHostel(Boolean isReAllocateInSameHostel) {
		this.isReAllocateInSameHostel = isReAllocateInSameHostel;
	}

}
