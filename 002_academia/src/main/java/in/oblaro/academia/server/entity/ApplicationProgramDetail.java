/*
 * Records the offer letter issued for an application program: the stored file's path and name, the
 * letter type, when it was sent and by whom, when it expires, and when and by whom it was
 * accepted. Acceptance can be attributed through three separate lazy links, one each to an
 * internal user, an external user or an applicant person, each in its own column. Envers writes
 * each change to application_program_detail_history. The owning application program is required
 * and loads eagerly.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.RelationTargetAuditMode;

@Entity
@Table(name = "application_program_detail")
@Audited
@AuditTable(value = "application_program_detail_history")
@SequenceGenerator(name="generator", sequenceName = "application_program_detail_seq")
public class ApplicationProgramDetail extends BaseEntity{

	private ApplicationProgram applicationProgram;
	/**
	 * The unannotated Date properties map to default columns named after them and are stored by
	 * Hibernate as timestamps, time of day included.
	 */
	private Date offerLetterSentDate;
	private User sentBy;
	private Date offerLetterAcceptanceDate;
	private User offerLetterAcceptedByUser;
	private ExternalUser offerLetterAcceptedByExternalUser;
	/**
	 * path and fileName carry no annotations, so they map to default columns with the property
	 * names.
	 */
	private String path;
	private String fileName;
	private String offerLetterType;
	private Date expiryDate;
	private ApplicantPerson offerLetterAcceptedByApplicantPerson;
	
	
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Date getOfferLetterSentDate() {
		return offerLetterSentDate;
	}

	public void setOfferLetterSentDate(Date offerLetterSentDate) {
		this.offerLetterSentDate = offerLetterSentDate;
	}

	/**
	 * Declared one-to-one but stored as a sentBy join column on this table; it loads lazily, so it
	 * must be read inside an open session.
	 */
	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="sentBy")
	public User getSentBy() {
		return sentBy;
	}

	public void setSentBy(User sentBy) {
		this.sentBy = sentBy;
	}

	public Date getOfferLetterAcceptanceDate() {
		return offerLetterAcceptanceDate;
	}

	public void setOfferLetterAcceptanceDate(Date offerLetterAcceptanceDate) {
		this.offerLetterAcceptanceDate = offerLetterAcceptanceDate;
	}

	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="offerLetterAcceptedByUserId")
	public User getOfferLetterAcceptedByUser() {
		return offerLetterAcceptedByUser;
	}

	public void setOfferLetterAcceptedByUser(User offerLetterAcceptedByUser) {
		this.offerLetterAcceptedByUser = offerLetterAcceptedByUser;
	}

	/**
	 * NOT_AUDITED target mode makes Envers record only the external user's id in each history row.
	 * ExternalUser itself therefore need not be audited, and a historic read shows that user's
	 * current state rather than its state at that revision.
	 */
	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="offerLetterAcceptedByExternalUserId")
	@Audited(targetAuditMode= RelationTargetAuditMode.NOT_AUDITED)
	public ExternalUser getOfferLetterAcceptedByExternalUser() {
		return offerLetterAcceptedByExternalUser;
	}

	public void setOfferLetterAcceptedByExternalUser(ExternalUser offerLetterAcceptedByExternalUser) {
		this.offerLetterAcceptedByExternalUser = offerLetterAcceptedByExternalUser;
	}

	/**
	 * No fetch type is given, so this many-to-one loads eagerly with every detail. nullable=false
	 * means a detail cannot be saved without its application program.
	 */
	@ManyToOne
	@JoinColumn(name="applicationProgramId", nullable = false)
	public ApplicationProgram getApplicationProgram() {
		return applicationProgram;
	}

	public void setApplicationProgram(ApplicationProgram applicationProgram) {
		this.applicationProgram = applicationProgram;
	}

	/**
	 * A plain string rather than an enum, so any value is stored as given.
	 */
	public String getOfferLetterType() {
		return offerLetterType;
	}

	public void setOfferLetterType(String offerLetterType) {
		this.offerLetterType = offerLetterType;
	}

	public Date getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="offerLetterAcceptedByAppPersonId")
	public ApplicantPerson getOfferLetterAcceptedByApplicantPerson() {
		return offerLetterAcceptedByApplicantPerson;
	}

	public void setOfferLetterAcceptedByApplicantPerson(ApplicantPerson offerLetterAcceptedByApplicantPerson) {
		this.offerLetterAcceptedByApplicantPerson = offerLetterAcceptedByApplicantPerson;
	}
}
