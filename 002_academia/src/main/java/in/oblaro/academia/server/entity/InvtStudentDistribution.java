/*
 * Persists one outbound dispatch record: who entered and sent it, which user it goes to, its
 * distribution list, courier and packet numbers, its sent, delivered, returned and lost dates, and
 * its insurance details. Mapping annotations sit on the getters, and each reference to a user,
 * list, provider, category, dropdown or location is read through a join column and loaded lazily.
 * Three child collections hang off this record: detail rows cascaded in full, document rows with
 * no cascade, and outward item rows cascaded with orphan removal. Each child collection is owned
 * on the child side by an invtStudentDistribution property, and Envers writes every audited change
 * to invt_student_distribution_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * @Desc - Entity class to hold student distribution list
 */
@Audited
@AuditTable(value = "invt_student_distribution_history")
@Entity
@Table(name = "invt_student_distribution")
@SequenceGenerator(name = "generator", sequenceName = "invt_student_distribution_seq")
public class InvtStudentDistribution extends BaseEntity{

/**
 * Sender, student and entryBy are all User references, so one user may fill any of these roles on
 * a single record.
 */
private User sentBy;
	
	/**
	 * Despite the Id suffix, this holds the whole lazily loaded User, not a key; the key lands in
	 * the studentId column.
	 */
	private User studentId;
	
	private InvtDistributionList invtDistributionList;
	
	private String packetNo;
	
	private String consignmentNo;
	
	private InvtServiceProviderMaster serviceProvider;
	
	private Date sentDate;
	
	private String remarks;
	
	private String studentAddress;
	
	/**
	 * Status is free text with no enum or check here, so every writer must use the same spellings
	 * for filters to match.
	 */
	private String packetStatus;
	
	private Date returnedDate;
	
	private Date deliveredDate;
	
	private Date lostDate;
	
	private String lostReason;
	
	private String pod;
	
	/**
	 * Starts as an empty set so callers can add children before the first save without a null
	 * check.
	 */
	private Set<InvtStudentDistributionDetail> invtStudentDistributionDetails = new HashSet<>(0);
	
	private Set<InvtStudentDistributionDocument> invtStudentDistributionDocuments = new HashSet<>(0);

	private String entryType;

	private InvtTypeMaster itemCategory;

	private String outwardNo;
	
	private String senderContactNo;
	
	private String deliverTo;
	
	private String receiverContactNo;
	
	private User entryBy;

	private Integer noOfPackets;

	private Boolean isItemInsured;

	private DropDown insuredBy;

	private String policyNo;

	/**
	 * Kept as text, so no numeric validation or arithmetic happens at this level.
	 */
	private String insuranceAmount;

	private String receivedBy;

	private String returnReason;

	/**
	 * Hibernate tracks this set for orphan removal, so change it in place rather than swapping in
	 * a new set on a managed instance, which Hibernate rejects at flush.
	 */
	private Set<FDOutwardItemDetails> fdOutwardItemDetails=new HashSet<FDOutwardItemDetails>();
	
	private AcademyLocation academyLocation;

	public InvtStudentDistribution() {
		super();
	}
	
	/**
	 * Lazy fetch means the sender is loaded on first access, which needs an open session; outside
	 * one, touching its fields fails.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "sentBy")
	public User getSentBy() {
		return sentBy;
	}

	public void setSentBy(User sentBy) {
		this.sentBy = sentBy;
	}

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public User getStudentId() {
		return studentId;
	}

	public void setStudentId(User studentId) {
		this.studentId = studentId;
	}

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "inventoryDistributionListId")
	public InvtDistributionList getInvtDistributionList() {
		return invtDistributionList;
	}

	public void setInvtDistributionList(InvtDistributionList invtDistributionList) {
		this.invtDistributionList = invtDistributionList;
	}

	@Column(name = "packetNo")
	public String getPacketNo() {
		return packetNo;
	}

	public void setPacketNo(String packetNo) {
		this.packetNo = packetNo;
	}

	@Column(name = "consignmentNo")
	public String getConsignmentNo() {
		return consignmentNo;
	}

	public void setConsignmentNo(String consignmentNo) {
		this.consignmentNo = consignmentNo;
	}

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "serviceProvider")
	public InvtServiceProviderMaster getServiceProvider() {
		return serviceProvider;
	}

	public void setServiceProvider(InvtServiceProviderMaster serviceProvider) {
		this.serviceProvider = serviceProvider;
	}

	/**
	 * Declared nullable=false, so a sent date must be set before the first insert; TIMESTAMP keeps
	 * both date and time.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name="sentDate", nullable=false)
	public Date getSentDate() {
		return sentDate;
	}

	public void setSentDate(Date sentDate) {
		this.sentDate = sentDate;
	}

	@Column(name = "remarks")
	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	@Column(name = "studentAddress")
	public String getStudentAddress() {
		return studentAddress;
	}

	public void setStudentAddress(String studentAddress) {
		this.studentAddress = studentAddress;
	}

	@Column(name = "packetStatus")
	public String getPacketStatus() {
		return packetStatus;
	}

	public void setPacketStatus(String packetStatus) {
		this.packetStatus = packetStatus;
	}

	/**
	 * Returned, delivered and lost dates are independent nullable timestamps; nothing here keeps
	 * them consistent with packetStatus.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name="returnedDate")
	public Date getReturnedDate() {
		return returnedDate;
	}

	public void setReturnedDate(Date returnedDate) {
		this.returnedDate = returnedDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name="deliveredDate")
	public Date getDeliveredDate() {
		return deliveredDate;
	}

	public void setDeliveredDate(Date deliveredDate) {
		this.deliveredDate = deliveredDate;
	}

	/**
	 * Mapped to the upper-case POD column, and length 200 bounds the generated column, so longer
	 * values may be rejected by the database.
	 */
	@Column(name = "POD", length = 200)
	public String getPod() {
		return pod;
	}

	public void setPod(String pod) {
		this.pod = pod;
	}
	
	/**
	 * CascadeType.ALL makes persist, merge and remove of this record flow to its detail rows, but
	 * the foreign key is written only from each detail's invtStudentDistribution, so set that side
	 * too.
	 */
	@OneToMany(fetch=FetchType.LAZY,mappedBy="invtStudentDistribution",cascade= {CascadeType.ALL})
	public Set<InvtStudentDistributionDetail> getInvtStudentDistributionDetails() {
		return invtStudentDistributionDetails;
	}

	public void setInvtStudentDistributionDetails(Set<InvtStudentDistributionDetail> invtStudentDistributionDetails) {
		this.invtStudentDistributionDetails = invtStudentDistributionDetails;
	}
	
	/**
	 * No cascade here: documents must be saved and deleted on their own, and adding one to this
	 * set alone does not store its link.
	 */
	@OneToMany(fetch=FetchType.LAZY,mappedBy="invtStudentDistribution")
	public Set<InvtStudentDistributionDocument> getInvtStudentDistributionDocuments() {
		return invtStudentDistributionDocuments;
	}

	public void setInvtStudentDistributionDocuments(
			Set<InvtStudentDistributionDocument> invtStudentDistributionDocuments) {
		this.invtStudentDistributionDocuments = invtStudentDistributionDocuments;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name="lostDate")
	public Date getLostDate() {
		return lostDate;
	}

	public void setLostDate(Date lostDate) {
		this.lostDate = lostDate;
	}

	@Column(name = "lostReason")
	public String getLostReason() {
		return lostReason;
	}

	public void setLostReason(String lostReason) {
		this.lostReason = lostReason;
	}

	public String getEntryType() {
		return entryType;
	}

	public void setEntryType(String entryType) {
		this.entryType = entryType;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "itemCategoryId")
	public InvtTypeMaster getItemCategory() {
		return itemCategory;
	}

	public void setItemCategory(InvtTypeMaster itemCategory) {
		this.itemCategory = itemCategory;
	}

	public String getOutwardNo() {
		return outwardNo;
	}

	public void setOutwardNo(String outwardNo) {
		this.outwardNo = outwardNo;
	}

	public String getSenderContactNo() {
		return senderContactNo;
	}

	public void setSenderContactNo(String senderContactNo) {
		this.senderContactNo = senderContactNo;
	}

	public String getDeliverTo() {
		return deliverTo;
	}

	public void setDeliverTo(String deliverTo) {
		this.deliverTo = deliverTo;
	}

	public String getReceiverContactNo() {
		return receiverContactNo;
	}

	public void setReceiverContactNo(String receiverContactNo) {
		this.receiverContactNo = receiverContactNo;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "entryBy")
	public User getEntryBy() {
		return entryBy;
	}

	public void setEntryBy(User entryBy) {
		this.entryBy = entryBy;
	}

	public Integer getNoOfPackets() {
		return noOfPackets;
	}

	public void setNoOfPackets(Integer noOfPackets) {
		this.noOfPackets = noOfPackets;
	}

	/**
	 * A Boolean wrapper, so null, true and false are three distinct states; callers must treat
	 * null explicitly.
	 */
	public Boolean getIsItemInsured() {
		return isItemInsured;
	}

	public void setIsItemInsured(Boolean isItemInsured) {
		this.isItemInsured = isItemInsured;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "insuredById")
	public DropDown getInsuredBy() {
		return insuredBy;
	}

	public void setInsuredBy(DropDown insuredBy) {
		this.insuredBy = insuredBy;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getInsuranceAmount() {
		return insuranceAmount;
	}

	public void setInsuranceAmount(String insuranceAmount) {
		this.insuranceAmount = insuranceAmount;
	}

	public String getReceivedBy() {
		return receivedBy;
	}

	public void setReceivedBy(String receivedBy) {
		this.receivedBy = receivedBy;
	}

	public String getReturnReason() {
		return returnReason;
	}

	public void setReturnReason(String returnReason) {
		this.returnReason = returnReason;
	}

	/**
	 * With orphanRemoval, an item removed from this set is deleted at flush; like the others, the
	 * link is written from the child's invtStudentDistribution.
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy="invtStudentDistribution", cascade=CascadeType.ALL, orphanRemoval=true)
	public Set<FDOutwardItemDetails> getFdOutwardItemDetails() {
		return fdOutwardItemDetails;
	}

	public void setFdOutwardItemDetails(Set<FDOutwardItemDetails> fdOutwardItemDetails) {
		this.fdOutwardItemDetails = fdOutwardItemDetails;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}
	
}
