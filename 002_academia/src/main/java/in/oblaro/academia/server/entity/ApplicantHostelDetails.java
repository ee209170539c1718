/*
 * Stores one hostel choice under an ApplicantHostelRequirement, with an optional hostel, academy
 * location and location, plus a numeric sequence. Every reference is a lazy ManyToOne, so several
 * detail rows can point at the same requirement, hostel or location. None of these is loaded until
 * its getter is used inside an open session.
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
@AuditTable(value= "applicant_hostel_details_history")
@Entity
@Table(name="applicant_hostel_details")
@SequenceGenerator(name = "generator", sequenceName = "applicant_hostel_details_seq")
public class ApplicantHostelDetails extends BaseEntity{

	private Hostel hostel;
	private ApplicantHostelRequirement applicantHostelRequirement;
	/**
	 * Stored as given. No uniqueness on requirement plus sequence is declared here, so two rows
	 * under one requirement can share a value.
	 */
	private Long sequence;
	
	private AcademyLocation academyLocation;
	private Location location;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "hostelId")
	public Hostel getHostel() {
		return hostel;
	}

	public void setHostel(Hostel hostel) {
		this.hostel = hostel;
	}
	
	/**
	 * The only required reference: applicantHostelRequirementId is non-null, so a detail cannot be
	 * saved before its requirement is set. Hostel and both locations may stay null.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicantHostelRequirementId", nullable=false)
	public ApplicantHostelRequirement getApplicantHostelRequirement() {
		return applicantHostelRequirement;
	}

	public void setApplicantHostelRequirement(ApplicantHostelRequirement applicantHostelRequirement) {
		this.applicantHostelRequirement = applicantHostelRequirement;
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
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "locationId")
	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}
		
}
