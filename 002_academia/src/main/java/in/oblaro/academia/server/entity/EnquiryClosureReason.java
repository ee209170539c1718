/*
 * Records why and when an enquiry-related record was closed, as an Envers-audited JPA entity whose
 * changes are also written to enq_closure_reason_history. It points through lazy many-to-one links
 * to a closure reason, an admission enquiry detail, a student detail, an enquiry and an
 * application. Through cascade it also owns the admission enquiry details that point back to it.
 * Mapping annotations sit on the getters, so each getter and setter pair stands for one mapped
 * property.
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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value="enq_closure_reason_history")
@Entity
@Table(name = "enq_closure_reason")
@SequenceGenerator(name = "generator", sequenceName = "enq_closure_reason_seq")
public class EnquiryClosureReason extends BaseEntity{
	private ClosureReason closureReason;
	private AdmissionEnquiryDetail admissionEnquiryDetail;
	private EnquiryStudentDetail enquiryStudentDetail;
	private Enquiry enquiry;
	private Date closureDate;
	private String reasonRemark;
	private Boolean whetherDeleted;
	/**
	 * Starts as an empty set, so a new instance never returns null here. This is the inverse side
	 * of the link, so only the enquiryClosureReason reference on each AdmissionEnquiryDetail
	 * writes the foreign key.
	 */
	private Set<AdmissionEnquiryDetail> admissionEnquiryDetails = new HashSet<AdmissionEnquiryDetail>(0);
	private Application application;
	private String status;
	/**
	 * Lazy fetch means the getter may return an uninitialised proxy, which Hibernate can only load
	 * while the session that read this row is still open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "closureReasonId")
	public ClosureReason getClosureReason() {
		return closureReason;
	}
	public void setClosureReason(ClosureReason closureReason) {
		this.closureReason = closureReason;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "enqAdmissionDetailsId")
	public AdmissionEnquiryDetail getAdmissionEnquiryDetail() {
		return admissionEnquiryDetail;
	}
	public void setAdmissionEnquiryDetail(AdmissionEnquiryDetail admissionEnquiry) {
		this.admissionEnquiryDetail = admissionEnquiry;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "enqStudentDetailsId")
	public EnquiryStudentDetail getEnquiryStudentDetail() {
		return enquiryStudentDetail;
	}
	public void setEnquiryStudentDetail(EnquiryStudentDetail enquiryStudentDetail) {
		this.enquiryStudentDetail = enquiryStudentDetail;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "enquiryId")
	public Enquiry getEnquiry() {
		return enquiry;
	}
	public void setEnquiry(Enquiry enquiry) {
		this.enquiry = enquiry;
	}	
	/**
	 * Stored as a date only, so any time of day is dropped on save. The column is declared not
	 * null, so a closure must carry a date.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "closureDate", nullable = false, length = 10)
	public Date getClosureDate() {
		return closureDate;
	}
	public void setClosureDate(Date closureDate) {
		this.closureDate = closureDate;
	}
	@Column(name = "reasonRemark")
	public String getReasonRemark() {
		return reasonRemark;
	}
	public void setReasonRemark(String reasonRemark) {
		this.reasonRemark = reasonRemark;
	}
	/**
	 * A nullable Boolean, so unboxing it in a plain condition throws NullPointerException when no
	 * value was set.
	 */
	@Column(name = "whetherDeleted")
	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}
	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}
	/**
	 * CascadeType.ALL passes persist, merge, remove, refresh and detach of this closure reason on
	 * to every detail in the set, so deleting it deletes those details too.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "enquiryClosureReason",cascade=CascadeType.ALL)
	public Set<AdmissionEnquiryDetail> getAdmissionEnquiryDetails() {
		return admissionEnquiryDetails;
	}
	public void setAdmissionEnquiryDetails(Set<AdmissionEnquiryDetail> admissionEnquiryDetails) {
		this.admissionEnquiryDetails = admissionEnquiryDetails;
	}
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="applicationId")
	public Application getApplication() {
		return application;
	}
	public void setApplication(Application application) {
		this.application = application;
	}
	/**
	 * Field to store status
	 * @return String
	 */
	@Column(name="status")
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
}
