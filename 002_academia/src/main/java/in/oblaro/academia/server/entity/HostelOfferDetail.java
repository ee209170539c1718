/*
 * Holds one hostel offer made to an applicant: the applicant, fee amount, student and reservation
 * categories, and two locations. It also carries the offer letter's issue and expiry dates, a
 * reissue flag and any cancellation reason. The offer is linked one-to-one to the applicant's
 * hostel requirement. Persistent state is versioned into hostel_offer_detail_history. The
 * requirement id, application status and row number are marked Transient: they live only on the
 * loaded object and are empty again after a reload.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("hostel_offer_detail_history")
@Entity
@Table(name = "hostel_offer_detail")
@SequenceGenerator(name = "generator", sequenceName = "hostel_offer_detail_seq")
public class HostelOfferDetail extends BaseEntity {

    private ApplicantPerson person;
    /**
     * Kept as a raw id rather than a relation, so no join or existence check is made against any
     * template configuration.
     */
    private Long documentTemplateConfId;
    private HostelStudentCategory hostelStudentCategory;
    private ReservationCategory reservationCategory;
    /**
     * Double is binary floating point, so amounts such as 0.1 are not stored exactly and sums of
     * many fees can differ by tiny fractions.
     */
    private Double hostelFeeAmount;
    /**
     * location and academyLocation are separate references with their own columns, locationId and
     * academyLocationId, and are not kept in step.
     */
    private Location location;
    private Date offerLetterExpiryDate;
    private String cancellationReason;
    private Date offerLetterIssueDate;
    private AcademyLocation academyLocation;
    /**
     * Transient id that is never written to the table; the persisted link is
     * applicantHostelRequirement, and this class does not copy one into the other.
     */
    private Long applicationHostelRequirementId;
    private HostelApplicationStatusEnum hostelApplicationStatus;
    /**
     * Boxed flag, so null means not set, as distinct from false.
     */
    private Boolean isReissue;
    
    /**
     *  Row number, not persisted.
     */
    private int rowNumber;
  	private ApplicantHostelRequirement applicantHostelRequirement;
    /**
     * @return the person
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicantPersonId")
    public ApplicantPerson getPerson() {
        return person;
    }

    /**
     * @param person the person to set
     */
    public void setPerson(ApplicantPerson person) {
        this.person = person;
    }

    /**
     * @return the documentTemplateConfId
     */
    public Long getDocumentTemplateConfId() {
        return documentTemplateConfId;
    }

    /**
     * @param documentTemplateConfId the documentTemplateConfId to set
     */
    public void setDocumentTemplateConfId(Long documentTemplateConfId) {
        this.documentTemplateConfId = documentTemplateConfId;
    }

    /**
     * @return the hostelStudentCategory
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "hostelStudentCategoryId")
    public HostelStudentCategory getHostelStudentCategory() {
        return hostelStudentCategory;
    }

    /**
     * @param hostelStudentCategory the hostelStudentCategory to set
     */
    public void setHostelStudentCategory(HostelStudentCategory hostelStudentCategory) {
        this.hostelStudentCategory = hostelStudentCategory;
    }

    /**
     * @return the reservationCategory
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "reservationCategoryId")
    public ReservationCategory getReservationCategory() {
        return reservationCategory;
    }

    /**
     * @param reservationCategory the reservationCategory to set
     */
    public void setReservationCategory(ReservationCategory reservationCategory) {
        this.reservationCategory = reservationCategory;
    }

    /**
     * @return the hostelFeeAmount
     */
    public Double getHostelFeeAmount() {
        return hostelFeeAmount;
    }

    /**
     * @param hostelFeeAmount the hostelFeeAmount to set
     */
    public void setHostelFeeAmount(Double hostelFeeAmount) {
        this.hostelFeeAmount = hostelFeeAmount;
    }

    /**
     * @return the location
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "locationId")
    public Location getLocation() {
        return location;
    }

    /**
     * @param location the location to set
     */
    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * @return the offerLetterExpiryDate
     */
    public Date getOfferLetterExpiryDate() {
        return offerLetterExpiryDate;
    }

    /**
     * @param offerLetterExpiryDate the offerLetterExpiryDate to set
     */
    public void setOfferLetterExpiryDate(Date offerLetterExpiryDate) {
        // Nothing here compares the expiry with offerLetterIssueDate or with any setup's
        // maxDaysToAcceptOffer.
        this.offerLetterExpiryDate = offerLetterExpiryDate;
    }

    /**
     * @return the cancellationReason
     */
    public String getCancellationReason() {
        return cancellationReason;
    }

    /**
     * @param cancellationReason the cancellationReason to set
     */
    public void setCancellationReason(String cancellationReason) {
        this.cancellationReason = cancellationReason;
    }

    /**
     * @return the offerLetterIssueDate
     */
    public Date getOfferLetterIssueDate() {
        return offerLetterIssueDate;
    }

    /**
     * @param offerLetterIssueDate the offerLetterIssueDate to set
     */
    public void setOfferLetterIssueDate(Date offerLetterIssueDate) {
        this.offerLetterIssueDate = offerLetterIssueDate;
    }

    /**
     * @return the academyLocation
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    /**
     * @param academyLocation the academyLocation to set
     */
    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    /**
     * Transient: JPA skips this property when reading and writing rows, so Envers history never
     * shows it either.
     */
    @Transient
    public Long getApplicationHostelRequirementId() {
        return applicationHostelRequirementId;
    }

    @Transient
    public void setApplicationHostelRequirementId(Long applicationHostelRequirementId) {
        this.applicationHostelRequirementId = applicationHostelRequirementId;
    }

    /**
     * Status exists only in memory; a freshly loaded offer returns null until a caller sets it.
     */
    @Transient
    public HostelApplicationStatusEnum getHostelApplicationStatus() {
        return hostelApplicationStatus;
    }

    @Transient
    public void setHostelApplicationStatus(HostelApplicationStatusEnum hostelApplicationStatus) {
        this.hostelApplicationStatus = hostelApplicationStatus;
    }

    /**
     * @return the rowNumber
     */
    @Transient
    public int getRowNumber() {
        // Primitive int, so an offer whose row number was never set reports 0 rather than null.
        return rowNumber;
    }

    /**
     * @param rowNumber the rowNumber to set
     */
    @Transient
    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }

	/**
	 * OneToOne with the JPA default of EAGER, so loading an offer also loads its
	 * ApplicantHostelRequirement; the foreign key applicantHostelRequirementId lives in this
	 * table.
	 */
	@OneToOne
	@JoinColumn(name = "applicantHostelRequirementId")
	public ApplicantHostelRequirement getApplicantHostelRequirement() {
		return applicantHostelRequirement;
	}

	public void setApplicantHostelRequirement(ApplicantHostelRequirement applicantHostelRequirement) {
		this.applicantHostelRequirement = applicantHostelRequirement;
	}

	/**
	 * Boxed, so check for null before unboxing; an offer saved without a value reads back as null.
	 */
	public Boolean getIsReissue() {
		return isReissue;
	}

	public void setIsReissue(Boolean isReissue) {
		this.isReissue = isReissue;
	}

}
