package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Offer data for one person, marshalled by JAXB through its getter and setter pairs. The class
 * checks nothing on set.
 */
@XmlRootElement
public class WSHostelOfferDetail extends WSBaseEntity {

	/**
	 * Person, categories and locations are WSNameValue objects held by reference, so callers share
	 * them with this record.
	 */
	private WSNameValue person;
	private Long documentTemplateConfId;
	private WSNameValue hostelStudentCategory;
	private WSNameValue reservationCategory;
	private WSNameValue location;
	/**
	 * The fee amount is a Double that may be null. Unboxing it to a double without a check throws
	 * NullPointerException.
	 */
	private Double hostelFeeAmount;
	/**
	 * Issue and expiry dates are set separately. Nothing here requires the expiry to fall after
	 * the issue date.
	 */
	private Date offerLetterExpiryDate;
	/**
	 * The cancellation reason is free text with no length or presence check.
	 */
	private String cancellationReason;
	private Date offerLetterIssueDate;
	private WSNameValue academyLocation;
	/**
	 * Only ids are kept for the requirement and the document template, not the objects they point
	 * to.
	 */
	private Long applicantHostelRequirementId;

	/**
	 * @return the person
	 */
	public WSNameValue getPerson() {
		return person;
	}

	/**
	 * @param person the person to set
	 */
	public void setPerson(WSNameValue person) {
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
	public WSNameValue getHostelStudentCategory() {
		return hostelStudentCategory;
	}

	/**
	 * @param hostelStudentCategory the hostelStudentCategory to set
	 */
	public void setHostelStudentCategory(WSNameValue hostelStudentCategory) {
		this.hostelStudentCategory = hostelStudentCategory;
	}

	/**
	 * @return the reservationCategory
	 */
	public WSNameValue getReservationCategory() {
		return reservationCategory;
	}

	/**
	 * @param reservationCategory the reservationCategory to set
	 */
	public void setReservationCategory(WSNameValue reservationCategory) {
		this.reservationCategory = reservationCategory;
	}

	/**
	 * @return the location
	 */
	public WSNameValue getLocation() {
		return location;
	}

	/**
	 * @param location the location to set
	 */
	public void setLocation(WSNameValue location) {
		this.location = location;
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
	 * @return the offerLetterExpiryDate
	 */
	public Date getOfferLetterExpiryDate() {
		return offerLetterExpiryDate;
	}

	/**
	 * @param offerLetterExpiryDate the offerLetterExpiryDate to set
	 */
	public void setOfferLetterExpiryDate(Date offerLetterExpiryDate) {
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
	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	/**
	 * @param academyLocation the academyLocation to set
	 */
	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}

	/**
	 * @return the applicantHostelRequirementId
	 */
	public Long getApplicantHostelRequirementId() {
		return applicantHostelRequirementId;
	}

	/**
	 * @param applicantHostelRequirementId the applicantHostelRequirementId to set
	 */
	public void setApplicantHostelRequirementId(Long applicantHostelRequirementId) {
		this.applicantHostelRequirementId = applicantHostelRequirementId;
	}

	
}
