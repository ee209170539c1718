/*
 * Maps each property through its getter. The six entity links are lazy many-to-one associations,
 * so they come back as proxies and need an open session when first read. The strings, flags and
 * dates go to columns named after the property under the configured naming strategy. The custom
 * field values are the only collection: they own the link, and changes cascade to them from here.
 * Envers copies every change into student_distribution_list_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.entity.customfields.StudentDistributionListCustomFieldData;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * An item of a distribution list sent to a student for an admission: its sending and receiving status, approval, dispatch (sender, date, service provider, consignment), hand-over, receipt and return (fields as WSStudentDistributionList).
 */
@Audited
@AuditTable("student_distribution_list_history")
@Entity
@Table(name = "student_distribution_list")
@SequenceGenerator(name = "generator", sequenceName = "student_distribution_list_seq")
public class StudentDistributionList extends VersionableEntity {

	private DistributionList distributionList;
	private Admission admission;
	private Student student;
	/**
	 * Plain number with no generator or uniqueness declared here; whatever value the caller sets
	 * is stored.
	 */
	private Long sentSequence;
	/**
	 * Sending and receiving status are free strings, not enumerations, so any text is accepted;
	 * recivingStatus keeps that spelling in its mapped name.
	 */
	private String sendingStatus;
	private String recivingStatus;
	/**
	 * Boolean objects here allow null as a third state, so a test like Boolean.TRUE.equals(flag)
	 * treats null as false.
	 */
	private Boolean approveFlag;
	private User approvedBy;
	/**
	 * approveDate, sentDate, receivedDate and returnDate are DATE-mapped, so a Date set to 14:30
	 * on some day comes back with the time of day gone.
	 */
	private Date approveDate;
	private String approveReason;
	/**
	 * Approver, sender and hand-over recipient are three separate User links on approvedBy,
	 * senderId and handoverTo, and may name different users or the same one.
	 */
	private User sender;
	private Date sentDate;
	private String serviceProvider;
	private String consignmentRef;
	private User handoverTo;
	private String remarks;
	private Date receivedDate;
	private Boolean whetherReturn;
	private Date returnDate;
	private Boolean autoApprovedStatus;
	/**
	 * Starts as an empty set, so a new item can take custom field values before it is saved;
	 * Hibernate swaps in its own collection when the row is loaded.
	 */
	private Set<StudentDistributionListCustomFieldData> studentDistributionListCustomFieldDatas = new HashSet<>(0);

	/**
	 * Lazy many-to-one: the returned object may be an uninitialized proxy, so reading its fields
	 * after the session closes can fail.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "distributionListId")
	public DistributionList getDistributionList() {
		return this.distributionList;
	}

	public void setDistributionList(final DistributionList distributionList) {
		this.distributionList = distributionList;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return this.admission;
	}

	public void setAdmission(final Admission admission) {
		this.admission = admission;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return this.student;
	}

	public void setStudent(final Student student) {
		this.student = student;
	}

	/**
	 * No mapping annotation, so the column takes its name from the property.
	 */
	public Long getSentSequence() {
		return this.sentSequence;
	}

	public void setSentSequence(final Long sentSequence) {
		this.sentSequence = sentSequence;
	}

	public String getSendingStatus() {
		return this.sendingStatus;
	}

	public void setSendingStatus(final String sendingStatus) {
		this.sendingStatus = sendingStatus;
	}

	public String getRecivingStatus() {
		return this.recivingStatus;
	}

	public void setRecivingStatus(final String recivingStatus) {
		this.recivingStatus = recivingStatus;
	}

	public Boolean getApproveFlag() {
		return this.approveFlag;
	}

	public void setApproveFlag(final Boolean approveFlag) {
		this.approveFlag = approveFlag;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "approvedBy")
	public User getApprovedBy() {
		return this.approvedBy;
	}

	public void setApprovedBy(final User approvedBy) {
		this.approvedBy = approvedBy;
	}

	@Temporal(TemporalType.DATE)
	public Date getApproveDate() {
		return this.approveDate;
	}

	public void setApproveDate(final Date approveDate) {
		this.approveDate = approveDate;
	}

	public String getApproveReason() {
		return this.approveReason;
	}

	public void setApproveReason(final String approveReason) {
		this.approveReason = approveReason;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "senderId")
	public User getSender() {
		return this.sender;
	}

	public void setSender(final User sender) {
		this.sender = sender;
	}

	@Temporal(TemporalType.DATE)
	public Date getSentDate() {
		return this.sentDate;
	}

	public void setSentDate(final Date sentDate) {
		this.sentDate = sentDate;
	}

	public String getServiceProvider() {
		return this.serviceProvider;
	}

	public void setServiceProvider(final String serviceProvider) {
		this.serviceProvider = serviceProvider;
	}

	public String getConsignmentRef() {
		return this.consignmentRef;
	}

	public void setConsignmentRef(final String consignmentRef) {
		this.consignmentRef = consignmentRef;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "handoverTo")
	public User getHandoverTo() {
		return this.handoverTo;
	}

	public void setHandoverTo(final User handoverTo) {
		this.handoverTo = handoverTo;
	}

	public String getRemarks() {
		return this.remarks;
	}

	public void setRemarks(final String remarks) {
		this.remarks = remarks;
	}

	@Temporal(TemporalType.DATE)
	public Date getReceivedDate() {
		return this.receivedDate;
	}

	public void setReceivedDate(final Date receivedDate) {
		this.receivedDate = receivedDate;
	}

	public Boolean getWhetherReturn() {
		return this.whetherReturn;
	}

	public void setWhetherReturn(final Boolean whetherReturn) {
		this.whetherReturn = whetherReturn;
	}

	@Temporal(TemporalType.DATE)
	public Date getReturnDate() {
		return this.returnDate;
	}

	public void setReturnDate(final Date returnDate) {
		this.returnDate = returnDate;
	}

	public Boolean getAutoApprovedStatus() {
		return this.autoApprovedStatus;
	}

	public void setAutoApprovedStatus(final Boolean autoApprovedStatus) {
		this.autoApprovedStatus = autoApprovedStatus;
	}

	/**
	 * Inverse side with cascade ALL: saving or deleting this item also saves or deletes its custom
	 * field rows. Each row must still have studentDistributionList set to this item, and dropping
	 * one from the set does not delete it.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "studentDistributionList", cascade = CascadeType.ALL)
	public Set<StudentDistributionListCustomFieldData> getStudentDistributionListCustomFieldDatas() {
		return this.studentDistributionListCustomFieldDatas;
	}

	public void setStudentDistributionListCustomFieldDatas(final Set<StudentDistributionListCustomFieldData> studentDistributionListCustomFieldDatas) {
		this.studentDistributionListCustomFieldDatas = studentDistributionListCustomFieldDatas;
	}
}
