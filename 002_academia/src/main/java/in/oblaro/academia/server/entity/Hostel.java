/*
 * Describes a hostel: the resource it occupies, staff in charge, ownership and lease dates,
 * contact details, and time settings, with child documents, buildings and addresses on the inverse
 * side of their mappings. Every reference and collection loads lazily, so reading them outside an
 * open session needs them fetched first. Envers records each change in hostel_history, and
 * DynamicInsert and DynamicUpdate keep null or unchanged columns out of the generated SQL.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.HostelOwnership;
import in.oblaro.academia.common.enumeration.Status;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("hostel_history")
@Entity
@Table(name = "hostel")
@SequenceGenerator(name="generator", sequenceName="hostel_seq")
@DynamicInsert 
@DynamicUpdate
public class Hostel extends BaseEntity {

	private HostelRestrictionType hostelRestrictionType;
	private Resource resource;
	/**
	 * Manager and warden are User accounts, while the sub-warden further down is a Student.
	 */
	private User hostelManager;
	private User hostelWarden;
	private HostelOwnership ownership;
	private Date leaseEndDate;
	private Date startDate;
	private Date closureDate;
	private Status status;
	private String phoneCountryCode;
	private Integer phoneAreaCode;
	private String phoneNo;
	private Long cellNo;
	private String cellCountryCode;
	private String emailId;
	private String remarks;
	/**
	 * Document, building and address sets start empty, so getters on a new Hostel return an empty
	 * set, never null; capacity 0 means the backing table is built on the first add.
	 */
	private Set<HostelDocuments> hostelDocumentses = new HashSet<HostelDocuments>(
			0);
	private Set<HostelBuilding> hostelBuildings = new HashSet<HostelBuilding>(0);
	private Set<HostelAddress> hostelAddresses = new HashSet<HostelAddress>(0);
	
	private Boolean isGeneral;
	private Date lastInTime;
	private Date punchStartTime;
	private Student hostelSUbWarden;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "restrictionTypeId")
	public HostelRestrictionType getHostelRestrictionType() {
		return hostelRestrictionType;
	}

	public void setHostelRestrictionType(
			HostelRestrictionType hostelRestrictionType) {
		this.hostelRestrictionType = hostelRestrictionType;
	}

	/**
	 * Only required reference here: nullable=false puts NOT NULL on resourceId when the schema is
	 * generated, so a hostel must be given a resource before it is saved.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "resourceId", nullable = false)
	public Resource getResource() {
		return this.resource;
	}

	public void setResource(Resource resource) {
		this.resource = resource;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "managerId")
	public User getHostelManager() {
		return hostelManager;
	}

	public void setHostelManager(User hostelManager) {
		this.hostelManager = hostelManager;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "wardenId")
	public User getHostelWarden() {
		return hostelWarden;
	}

	public void setHostelWarden(User hostelWarden) {
		this.hostelWarden = hostelWarden;
	}

	/**
	 * Saved by enum constant name, so renaming a HostelOwnership constant leaves existing rows
	 * unreadable; 20 characters bounds the longest name.
	 */
	@Column(name = "ownership", length = 20)
	@Enumerated(EnumType.STRING)
	public HostelOwnership getOwnership() {
		return ownership;
	}

	public void setOwnership(HostelOwnership ownership) {
		this.ownership = ownership;
	}

	/**
	 * DATE keeps only the calendar day, so any time of day set on leaseEndDate is dropped on save.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "leaseEndDate", length = 19)
	public Date getLeaseEndDate() {
		return leaseEndDate;
	}

	public void setLeaseEndDate(Date leaseEndDate) {
		this.leaseEndDate = leaseEndDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "startDate", length = 19)
	public Date getStartDate() {
		return this.startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "closureDate", length = 19)
	public Date getClosureDate() {
		return this.closureDate;
	}

	public void setClosureDate(Date closureDate) {
		this.closureDate = closureDate;
	}

	/**
	 * Enum name stored as text in up to 10 characters, so a Status constant name longer than that
	 * will not fit.
	 */
	@Column(name = "status", length = 10)
	@Enumerated(EnumType.STRING)
	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	
	@Column(name = "phoneCountryCode", length = 10)
	public String getPhoneCountryCode() {
		return this.phoneCountryCode;
	}

	public void setPhoneCountryCode(String phoneCountryCode) {
		this.phoneCountryCode = phoneCountryCode;
	}

	/**
	 * Integer column, so a leading zero is lost: an area code entered as 080 is stored and read
	 * back as 80.
	 */
	@Column(name = "phoneAreaCode")
	public Integer getPhoneAreaCode() {
		return this.phoneAreaCode;
	}

	public void setPhoneAreaCode(Integer phoneAreaCode) {
		this.phoneAreaCode = phoneAreaCode;
	}

	@Column(name = "phoneNo", length = 15)
	public String getPhoneNo() {
		return this.phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	/**
	 * Stored as a number, so leading zeros and symbols such as + cannot be kept; the country code
	 * lives apart in cellCountryCode.
	 */
	@Column(name = "cellNo")
	public Long getCellNo() {
		return this.cellNo;
	}

	public void setCellNo(Long cellNo) {
		this.cellNo = cellNo;
	}
	
	@Column(name = "cellCountryCode", length = 10)
	public String getCellCountryCode() {
		return this.cellCountryCode;
	}

	public void setCellCountryCode(String cellCountryCode) {
		this.cellCountryCode = cellCountryCode;
	}

	@Column(name = "emailId", length = 100)
	public String getEmailId() {
		return this.emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	/**
	 * Large length lets long free-text remarks fit in one column.
	 */
	@Column(name = "remarks", length = 65535)
	public String getRemarks() {
		return this.remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * Inverse side with no cascade: rows are linked through each document's hostel property, and
	 * each document must be saved on its own.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "hostel")
	public Set<HostelDocuments> getHostelDocumentses() {
		return this.hostelDocumentses;
	}

	public void setHostelDocumentses(Set<HostelDocuments> hostelDocumentses) {
		this.hostelDocumentses = hostelDocumentses;
	}

	/**
	 * Also inverse and uncascaded, so each building is persisted separately and adding one here
	 * alone writes nothing.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "hostel")
	public Set<HostelBuilding> getHostelBuildings() {
		return this.hostelBuildings;
	}

	public void setHostelBuildings(Set<HostelBuilding> hostelBuildings) {
		this.hostelBuildings = hostelBuildings;
	}

	/**
	 * Unlike documents and buildings, addresses cascade ALL, so saving or deleting a hostel saves
	 * or deletes its addresses; each address still needs its hostel property set for the foreign
	 * key.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "hostel", cascade=CascadeType.ALL)
	public Set<HostelAddress> getHostelAddresses() {
		return this.hostelAddresses;
	}

	public void setHostelAddresses(Set<HostelAddress> hostelAddresses) {
		this.hostelAddresses = hostelAddresses;
	}
	
	/**
	 * Boxed Boolean, so null is a third state apart from true and false and is skipped on insert.
	 */
	@Column(name = "isGeneral", length = 1)
	public Boolean getIsGeneral() {
		return isGeneral;
	}

	public void setIsGeneral(Boolean isGeneral) {
		this.isGeneral = isGeneral;
	}

	/**
	 * TIMESTAMP keeps both date and time of day, unlike the DATE columns above.
	 */
	@Column(name = "lastInTime", length = 10)
	@Temporal(TemporalType.TIMESTAMP)
	public Date getLastInTime() {
		return lastInTime;
	}

	public void setLastInTime(Date lastInTime) {
		this.lastInTime = lastInTime;
	}
	
	@Column(name = "punchStartTime", length = 10)
	@Temporal(TemporalType.TIMESTAMP)
	public Date getPunchStartTime() {
		return punchStartTime;
	}

	public void setPunchStartTime(Date punchStartTime) {
		this.punchStartTime = punchStartTime;
	}

	/**
	 * Lazy reference through subWardenId to a Student, not a User, so the sub-warden is chosen
	 * from students.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "subWardenId")
	public Student getHostelSUbWarden() {
		return hostelSUbWarden;
	}

	public void setHostelSUbWarden(Student hostelSUbWarden) {
		this.hostelSUbWarden = hostelSUbWarden;
	}
	
	
}
