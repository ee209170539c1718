/*
 * Describes one grievance: who raised it and against what, the person or internal resource
 * concerned, a facility description, the complaint type and free-text names. It is kept in
 * complaint_details with history in complaint_details_history.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.common.enumeration.ComplaintAgainst;
import in.oblaro.academia.common.enumeration.ComplaintBy;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.User;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("complaint_details_history")
@Entity
@Table(name = "complaint_details")
@PrimaryKeyJoinColumn(name = "detailId")
@SequenceGenerator(name = "generator", sequenceName = "complaint_details_seq")
public class ComplaintDetail extends BaseServiceRequestDetail {

	private ComplaintAgainst against;

	private ComplaintBy complaintBy;

	private User complaintAgainstPerson;

	private InternalResource internalResource;

	private String facilityDescription;

	private ComplaintType complaintType;

	private String complainant;

	private String alName;

	/**
	 * Both enums are stored by constant name, so renaming ComplaintAgainst or ComplaintBy
	 * constants needs a data migration.
	 */
	@Enumerated(EnumType.STRING)
	public ComplaintAgainst getAgainst() {
		return against;
	}

	public void setAgainst(ComplaintAgainst against) {
		this.against = against;
	}

	@Enumerated(EnumType.STRING)
	public ComplaintBy getComplaintBy() {
		return complaintBy;
	}

	public void setComplaintBy(ComplaintBy complaintBy) {
		this.complaintBy = complaintBy;
	}

	/**
	 * The type is a lazily loaded ComplaintType row joined through complaintTypeId.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "complaintTypeId")
	public ComplaintType getComplaintType() {
		return complaintType;
	}

	public void setComplaintType(ComplaintType complaintType) {
		this.complaintType = complaintType;
	}

	/**
	 * A User reference through complaintAgainstPersonId. Many complaints may name the same person.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "complaintAgainstPersonId")
	public User getComplaintAgainstPerson() {
		return complaintAgainstPerson;
	}

	public void setComplaintAgainstPerson(User complaintAgainstPerson) {
		this.complaintAgainstPerson = complaintAgainstPerson;
	}

	public String getFacilityDescription() {
		return facilityDescription;
	}

	public void setFacilityDescription(String facilityDescription) {
		this.facilityDescription = facilityDescription;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "internalResourceId")
	public InternalResource getInternalResource() {
		return internalResource;
	}

	public void setInternalResource(InternalResource internalResource) {
		this.internalResource = internalResource;
	}

	public String getComplainant() {
		return complainant;
	}

	public void setComplainant(String complainant) {
		this.complainant = complainant;
	}

	public String getAlName() {
		return alName;
	}

	public void setAlName(String alName) {
		this.alName = alName;
	}

}
