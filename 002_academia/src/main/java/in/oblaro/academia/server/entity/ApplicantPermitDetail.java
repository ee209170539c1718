/*
 * JPA entity for a residence or work permit held by an applicant person. It stores the permit
 * type, the canton and country of issue, the submission method, a set of lifecycle dates from
 * submission to cancellation, and two child collections of attached files and URLs. It is audited
 * into its own history table. The child entities own the foreign key through their permitDetail
 * property, and they are cascaded and removed as orphans together with this record.
 */
package in.oblaro.academia.server.entity;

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

@SequenceGenerator(name = "generator", sequenceName = "applicant_permit_detail_seq")
@Entity
@Table(name = "applicant_permit_detail")
@Audited
@AuditTable(value = "applicant_permit_detail_history")
public class ApplicantPermitDetail extends BaseEntity {

	/**
	 * The person is required and the other references are optional. permitType, cantonOfIssue and
	 * methodOfSubmission all point at the shared DropDown entity, told apart only by their join
	 * columns.
	 */
	private ApplicantPerson person;
	private DropDown permitType;
	private DropDown cantonOfIssue;
	private Country countryOfIssue;
	private Boolean isPermitWithFamily;
	private Date permitStartDate;
	private Date permitExpirationDate;
	private Date permitCancellationDate;
	private Date dateOfDepartureAnnouncement;
	private String reasonForPermitCancellation;
	private Date dateSubmittedToAuthorities;
	private DropDown methodOfSubmission;
	private Date dateIssued;
	private Date dateCollected;
	private Boolean isPrimary;
	private Set<ApplicantPermitDetailDocument> permitDetailDocuments = new HashSet<ApplicantPermitDetailDocument>(0);
	private Set<ApplicantPermitDetailUrlDocument> permitDetailUrlDocuments = new HashSet<ApplicantPermitDetailUrlDocument>(0);
	private Date permitModiDate;

	/**
	 * Uses the default eager fetch, so the person is loaded together with the permit. It is not
	 * null in the table and must be set before saving.
	 */
	@ManyToOne
	@JoinColumn(name = "applicantPersonId", nullable = false)
	public ApplicantPerson getPerson() {
		return person;
	}

	public void setPerson(ApplicantPerson person) {
		this.person = person;
	}

	/**
	 * Each DropDown and Country link is lazy, so it is resolved on first access inside a session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "permitTypeId")
	public DropDown getPermitType() {
		return permitType;
	}

	public void setPermitType(DropDown permitType) {
		this.permitType = permitType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "cantonOfIssueId")
	public DropDown getCantonOfIssue() {
		return cantonOfIssue;
	}

	public void setCantonOfIssue(DropDown cantonOfIssue) {
		this.cantonOfIssue = cantonOfIssue;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "countryOfIssueId")
	public Country getCountryOfIssue() {
		return countryOfIssue;
	}

	public void setCountryOfIssue(Country countryOfIssue) {
		this.countryOfIssue = countryOfIssue;
	}

	/**
	 * A nullable Boolean, so an unanswered value stays null rather than false.
	 */
	public Boolean getIsPermitWithFamily() {
		return isPermitWithFamily;
	}

	public void setIsPermitWithFamily(Boolean isPermitWithFamily) {
		this.isPermitWithFamily = isPermitWithFamily;
	}

	public Date getPermitStartDate() {
		return permitStartDate;
	}

	public void setPermitStartDate(Date permitStartDate) {
		this.permitStartDate = permitStartDate;
	}

	public Date getPermitExpirationDate() {
		return permitExpirationDate;
	}

	public void setPermitExpirationDate(Date permitExpirationDate) {
		this.permitExpirationDate = permitExpirationDate;
	}

	public Date getPermitCancellationDate() {
		return permitCancellationDate;
	}

	public void setPermitCancellationDate(Date permitCancellationDate) {
		this.permitCancellationDate = permitCancellationDate;
	}

	public Date getDateOfDepartureAnnouncement() {
		return dateOfDepartureAnnouncement;
	}

	public void setDateOfDepartureAnnouncement(Date dateOfDepartureAnnouncement) {
		this.dateOfDepartureAnnouncement = dateOfDepartureAnnouncement;
	}

	public String getReasonForPermitCancellation() {
		return reasonForPermitCancellation;
	}

	public void setReasonForPermitCancellation(String reasonForPermitCancellation) {
		this.reasonForPermitCancellation = reasonForPermitCancellation;
	}

	public Date getDateSubmittedToAuthorities() {
		return dateSubmittedToAuthorities;
	}

	public void setDateSubmittedToAuthorities(Date dateSubmittedToAuthorities) {
		this.dateSubmittedToAuthorities = dateSubmittedToAuthorities;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "methodOfSubmissionId")
	public DropDown getMethodOfSubmission() {
		return methodOfSubmission;
	}

	public void setMethodOfSubmission(DropDown methodOfSubmission) {
		this.methodOfSubmission = methodOfSubmission;
	}

	public Date getDateIssued() {
		return dateIssued;
	}

	public void setDateIssued(Date dateIssued) {
		this.dateIssued = dateIssued;
	}

	public Date getDateCollected() {
		return dateCollected;
	}

	public void setDateCollected(Date dateCollected) {
		this.dateCollected = dateCollected;
	}

	/**
	 * Nullable flag. The code here does nothing to stop more than one permit of a person from
	 * being marked primary.
	 */
	public Boolean getIsPrimary() {
		return isPrimary;
	}

	public void setIsPrimary(Boolean isPrimary) {
		this.isPrimary = isPrimary;
	}

	/**
	 * Documents link back through ApplicantPermitDetailDocument.permitDetail. Removing one from
	 * this set deletes its row, so modify the returned set rather than replacing it.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "permitDetail", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<ApplicantPermitDetailDocument> getPermitDetailDocuments() {
		return permitDetailDocuments;
	}

	public void setPermitDetailDocuments(Set<ApplicantPermitDetailDocument> permitDetailDocuments) {
		this.permitDetailDocuments = permitDetailDocuments;
	}

	/**
	 * URL attachments follow the same ownership, cascade and orphan-removal rules as the document
	 * set.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "permitDetail", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<ApplicantPermitDetailUrlDocument> getPermitDetailUrlDocuments() {
		return permitDetailUrlDocuments;
	}

	public void setPermitDetailUrlDocuments(Set<ApplicantPermitDetailUrlDocument> permitDetailUrlDocuments) {
		this.permitDetailUrlDocuments = permitDetailUrlDocuments;
	}

	/**
	 * A date property with default mapping and column name permitModiDate. Nothing in this class
	 * sets it automatically.
	 */
	public Date getPermitModiDate() {
		return permitModiDate;
	}

	public void setPermitModiDate(Date permitModiDate) {
		this.permitModiDate = permitModiDate;
	}

}
