/*
 * Persists one living-arrangement record for a person: arrangement type, dates, address and
 * contact text, cost and payment flag, with optional links to an accommodation provider and a
 * hostel room allotment. Envers keeps each revision in living_arrangement_history. The person link
 * is required, the other links are optional, and lease documents are cascaded from here.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.LivingArrangementType;

import java.util.Date;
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

@Audited
@AuditTable("living_arrangement_history")
@Entity
@Table(name = "living_arrangement")
@SequenceGenerator(name = "generator", sequenceName = "living_arrangement_seq")
public class LivingArrangement extends BaseEntity {

	
	private LivingArrangementType livingArrangement;
	private String roomAllocation;
	private String address;
	/**
	 * These are full Date values; nothing here trims them to a month or checks that endMonth is
	 * not before startMonth.
	 */
	private Date startMonth;
	private Date endMonth;
	private AccommodationProvider accommodationProviderId;
	private String cost;
	private Boolean directPayment;
	private String leaseAgreement;
	private Person person;
	private String contactNumber;
	private String contactAddress;
	private HostelRoomAllotment hostelRoomAllotment;
	private String hostelName;
	private String providerName;
	/**
	 * Starts empty so a new instance can take documents at once, though setLeaseAgreementDocument
	 * can still replace it with null.
	 */
	private Set<LeaseAgreementDocument> leaseAgreementDocument = new HashSet<>(0);

	public LivingArrangementType getLivingArrangement() {
		return livingArrangement;
	}

	public void setLivingArrangement(LivingArrangementType livingArrangement) {
		this.livingArrangement = livingArrangement;
	}

	public String getRoomAllocation() {
		return roomAllocation;
	}

	public void setRoomAllocation(String roomAllocation) {
		this.roomAllocation = roomAllocation;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Date getStartMonth() {
		return startMonth;
	}

	public void setStartMonth(Date startMonth) {
		this.startMonth = startMonth;
	}

	public Date getEndMonth() {
		return endMonth;
	}

	public void setEndMonth(Date endMonth) {
		this.endMonth = endMonth;
	}

	/**
	 * Holds the provider entity despite the Id suffix. The link is lazy, so first access needs an
	 * open session, and nullable=true makes the provider optional.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "accommodationProviderId", nullable = true)
	public AccommodationProvider getAccommodationProviderId() {
		return accommodationProviderId;
	}

	public void setAccommodationProviderId(AccommodationProvider accommodationProviderId) {
		this.accommodationProviderId = accommodationProviderId;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public Boolean getDirectPayment() {
		return directPayment;
	}

	public void setDirectPayment(Boolean directPayment) {
		this.directPayment = directPayment;
	}

	public String getLeaseAgreement() {
		return leaseAgreement;
	}

	public void setLeaseAgreement(String leaseAgreement) {
		this.leaseAgreement = leaseAgreement;
	}

	/**
	 * Default eager fetch loads the person with each arrangement, and the non-null join column
	 * means every row must reference a person when it is inserted.
	 */
	@ManyToOne
	@JoinColumn(name = "personId", nullable = false)
	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	/**
	 * Optional lazy link; the join column keeps the default nullable setting.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "hostelRoomAllotmentId")
	public HostelRoomAllotment getHostelRoomAllotment() {
		return hostelRoomAllotment;
	}

	public void setHostelRoomAllotment(HostelRoomAllotment hostelRoomAllotment) {
		this.hostelRoomAllotment = hostelRoomAllotment;
	}

	public String getHostelName() {
		return hostelName;
	}

	public void setHostelName(String hostelName) {
		this.hostelName = hostelName;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public String getContactAddress() {
		return contactAddress;
	}

	public void setContactAddress(String contactAddress) {
		this.contactAddress = contactAddress;
	}

	public String getProviderName() {
		return providerName;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	/**
	 * Inverse side: the key lives in LeaseAgreementDocument's livingArrangement property, so each
	 * added document must point back here or its link is not stored. CascadeType.ALL carries
	 * persist, merge and remove to the documents.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "livingArrangement", cascade = CascadeType.ALL)
	public Set<LeaseAgreementDocument> getLeaseAgreementDocument() {
		return leaseAgreementDocument;
	}

	public void setLeaseAgreementDocument(Set<LeaseAgreementDocument> leaseAgreementDocument) {
		this.leaseAgreementDocument = leaseAgreementDocument;
	}

}
