/*
 * Holds one person's visa record as a flat data carrier that JAXB can turn into or read from an
 * XML root element. Each visa attribute is a private field with a plain getter and setter, and
 * there is no validation or other logic. The equals, hashCode and toString methods all work over
 * the same twelve fields declared here. They never consult the inherited state of
 * WSCustomDataVersionableEntity, so two instances that differ only in inherited data count as
 * equal.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * With JAXB's default access type, the public getter/setter pairs are the properties bound to XML,
 * so a property missing one half of its pair would not round-trip.
 */
@XmlRootElement
public class WSVisaInformationModelForLoder extends WSCustomDataVersionableEntity {
	
	/**
	 * The identifier fields are boxed Long rather than long, so null can stand for "not supplied"
	 * and is kept distinct from zero.
	 */
	private Long personId;
	private Long visaStatusId;
	private Long countryOfIssueId;
	private Long visaTypeId;
	/**
	 * The date fields hold java.util.Date references that are mutable. Getters hand back the
	 * stored reference itself, so a caller that changes the returned Date also changes this object
	 * and its hash code.
	 */
	private Date visaCancellationDate;
	private Date dateOfCountryEntryAllowance;
	private Date visaExpiryDate;
	private Date visaCollectedDate;
	private Date visaIssueDate;
	private Date visaAppliedDate;
	private String reasonForVisaRefused;
	/**
	 * This flag is a Boolean, so it has three states: null, true and false. The getter is named
	 * getIsPrimary, which makes the bean property name "isPrimary".
	 */
	private Boolean isPrimary;
	public Long getPersonId() {
		return personId;
	}
	public Long getVisaStatusId() {
		return visaStatusId;
	}
	public Long getCountryOfIssueId() {
		return countryOfIssueId;
	}
	public Long getVisaTypeId() {
		return visaTypeId;
	}
	public Date getVisaCancellationDate() {
		return visaCancellationDate;
	}
	public Date getDateOfCountryEntryAllowance() {
		return dateOfCountryEntryAllowance;
	}
	public Date getVisaExpiryDate() {
		return visaExpiryDate;
	}
	public Date getVisaCollectedDate() {
		return visaCollectedDate;
	}
	public Date getVisaIssueDate() {
		return visaIssueDate;
	}
	public Date getVisaAppliedDate() {
		return visaAppliedDate;
	}
	public String getReasonForVisaRefused() {
		return reasonForVisaRefused;
	}
	public Boolean getIsPrimary() {
		return isPrimary;
	}
	public void setPersonId(Long personId) {
		this.personId = personId;
	}
	public void setVisaStatusId(Long visaStatusId) {
		this.visaStatusId = visaStatusId;
	}
	public void setCountryOfIssueId(Long countryOfIssueId) {
		this.countryOfIssueId = countryOfIssueId;
	}
	public void setVisaTypeId(Long visaTypeId) {
		this.visaTypeId = visaTypeId;
	}
	public void setVisaCancellationDate(Date visaCancellationDate) {
		this.visaCancellationDate = visaCancellationDate;
	}
	public void setDateOfCountryEntryAllowance(Date dateOfCountryEntryAllowance) {
		this.dateOfCountryEntryAllowance = dateOfCountryEntryAllowance;
	}
	public void setVisaExpiryDate(Date visaExpiryDate) {
		this.visaExpiryDate = visaExpiryDate;
	}
	public void setVisaCollectedDate(Date visaCollectedDate) {
		this.visaCollectedDate = visaCollectedDate;
	}
	public void setVisaIssueDate(Date visaIssueDate) {
		this.visaIssueDate = visaIssueDate;
	}
	public void setVisaAppliedDate(Date visaAppliedDate) {
		this.visaAppliedDate = visaAppliedDate;
	}
	public void setReasonForVisaRefused(String reasonForVisaRefused) {
		this.reasonForVisaRefused = reasonForVisaRefused;
	}
	public void setIsPrimary(Boolean isPrimary) {
		this.isPrimary = isPrimary;
	}
	
	/**
	 * The method compares fields one by one and returns false at the first mismatch. The check
	 * order is the four ids, then isPrimary, then the dates, then the refusal reason, which is not
	 * the declaration order.
	 */
	@Override
	public boolean equals(final Object o) {
	    if (o == this) return true;
	    if (!(o instanceof WSVisaInformationModelForLoder)) return false;
	    final WSVisaInformationModelForLoder other = (WSVisaInformationModelForLoder) o;
	    // Letting the other object veto equality through canEqual keeps equals symmetric. A
	    // subclass that overrides canEqual to require its own type will not be treated as equal to
	    // a plain instance of this class, whichever side equals is called on.
	    if (!other.canEqual((Object) this)) return false;
	    final Object this$personId = this.getPersonId();
	    final Object other$personId = other.getPersonId();
	    // This is the null-safe pattern repeated for every field: both null counts as equal,
	    // exactly one null counts as unequal, and otherwise the field's own equals decides.
	    if (this$personId == null ? other$personId != null : !this$personId.equals(other$personId)) return false;
	    final Object this$visaStatusId = this.getVisaStatusId();
	    final Object other$visaStatusId = other.getVisaStatusId();
	    if (this$visaStatusId == null ? other$visaStatusId != null : !this$visaStatusId.equals(other$visaStatusId)) return false;
	    final Object this$countryOfIssueId = this.getCountryOfIssueId();
	    final Object other$countryOfIssueId = other.getCountryOfIssueId();
	    if (this$countryOfIssueId == null ? other$countryOfIssueId != null : !this$countryOfIssueId.equals(other$countryOfIssueId)) return false;
	    final Object this$visaTypeId = this.getVisaTypeId();
	    final Object other$visaTypeId = other.getVisaTypeId();
	    if (this$visaTypeId == null ? other$visaTypeId != null : !this$visaTypeId.equals(other$visaTypeId)) return false;
	    final Object this$isPrimary = this.getIsPrimary();
	    final Object other$isPrimary = other.getIsPrimary();
	    if (this$isPrimary == null ? other$isPrimary != null : !this$isPrimary.equals(other$isPrimary)) return false;
	    final Object this$visaCancellationDate = this.getVisaCancellationDate();
	    final Object other$visaCancellationDate = other.getVisaCancellationDate();
	    // Date.equals compares the millisecond time values, so two separate Date objects for the
	    // same instant match.
	    if (this$visaCancellationDate == null ? other$visaCancellationDate != null : !this$visaCancellationDate.equals(other$visaCancellationDate)) return false;
	    final Object this$dateOfCountryEntryAllowance = this.getDateOfCountryEntryAllowance();
	    final Object other$dateOfCountryEntryAllowance = other.getDateOfCountryEntryAllowance();
	    if (this$dateOfCountryEntryAllowance == null ? other$dateOfCountryEntryAllowance != null : !this$dateOfCountryEntryAllowance.equals(other$dateOfCountryEntryAllowance)) return false;
	    final Object this$visaExpiryDate = this.getVisaExpiryDate();
	    final Object other$visaExpiryDate = other.getVisaExpiryDate();
	    if (this$visaExpiryDate == null ? other$visaExpiryDate != null : !this$visaExpiryDate.equals(other$visaExpiryDate)) return false;
	    final Object this$visaCollectedDate = this.getVisaCollectedDate();
	    final Object other$visaCollectedDate = other.getVisaCollectedDate();
	    if (this$visaCollectedDate == null ? other$visaCollectedDate != null : !this$visaCollectedDate.equals(other$visaCollectedDate)) return false;
	    final Object this$visaIssueDate = this.getVisaIssueDate();
	    final Object other$visaIssueDate = other.getVisaIssueDate();
	    if (this$visaIssueDate == null ? other$visaIssueDate != null : !this$visaIssueDate.equals(other$visaIssueDate)) return false;
	    final Object this$visaAppliedDate = this.getVisaAppliedDate();
	    final Object other$visaAppliedDate = other.getVisaAppliedDate();
	    if (this$visaAppliedDate == null ? other$visaAppliedDate != null : !this$visaAppliedDate.equals(other$visaAppliedDate)) return false;
	    final Object this$reasonForVisaRefused = this.getReasonForVisaRefused();
	    final Object other$reasonForVisaRefused = other.getReasonForVisaRefused();
	    if (this$reasonForVisaRefused == null ? other$reasonForVisaRefused != null : !this$reasonForVisaRefused.equals(other$reasonForVisaRefused)) return false;
	    return true;
	}
	
	/**
	 * Returns true for this class and any subclass. A subclass that adds state should override it
	 * so that equals stays symmetric.
	 */
	protected boolean canEqual(final Object other) {
	    return other instanceof WSVisaInformationModelForLoder;
	}
	
	@Override
	public int hashCode() {
	    // Seeds with 1, then for each field multiplies by 59 and adds the field's hash, or 43 when
	    // the field is null. It covers the same fields as equals, so equal objects hash equally.
	    // The int arithmetic wraps silently on overflow.
	    final int PRIME = 59;
	    int result = 1;
	    final Object $personId = this.getPersonId();
	    // Worked example: with personId 7, Long.hashCode gives 7, so result becomes 1*59+7 = 66.
	    // With personId null it becomes 1*59+43 = 102.
	    result = result * PRIME + ($personId == null ? 43 : $personId.hashCode());
	    final Object $visaStatusId = this.getVisaStatusId();
	    result = result * PRIME + ($visaStatusId == null ? 43 : $visaStatusId.hashCode());
	    final Object $countryOfIssueId = this.getCountryOfIssueId();
	    result = result * PRIME + ($countryOfIssueId == null ? 43 : $countryOfIssueId.hashCode());
	    final Object $visaTypeId = this.getVisaTypeId();
	    result = result * PRIME + ($visaTypeId == null ? 43 : $visaTypeId.hashCode());
	    final Object $isPrimary = this.getIsPrimary();
	    result = result * PRIME + ($isPrimary == null ? 43 : $isPrimary.hashCode());
	    final Object $visaCancellationDate = this.getVisaCancellationDate();
	    result = result * PRIME + ($visaCancellationDate == null ? 43 : $visaCancellationDate.hashCode());
	    final Object $dateOfCountryEntryAllowance = this.getDateOfCountryEntryAllowance();
	    result = result * PRIME + ($dateOfCountryEntryAllowance == null ? 43 : $dateOfCountryEntryAllowance.hashCode());
	    final Object $visaExpiryDate = this.getVisaExpiryDate();
	    result = result * PRIME + ($visaExpiryDate == null ? 43 : $visaExpiryDate.hashCode());
	    final Object $visaCollectedDate = this.getVisaCollectedDate();
	    result = result * PRIME + ($visaCollectedDate == null ? 43 : $visaCollectedDate.hashCode());
	    final Object $visaIssueDate = this.getVisaIssueDate();
	    result = result * PRIME + ($visaIssueDate == null ? 43 : $visaIssueDate.hashCode());
	    final Object $visaAppliedDate = this.getVisaAppliedDate();
	    result = result * PRIME + ($visaAppliedDate == null ? 43 : $visaAppliedDate.hashCode());
	    final Object $reasonForVisaRefused = this.getReasonForVisaRefused();
	    result = result * PRIME + ($reasonForVisaRefused == null ? 43 : $reasonForVisaRefused.hashCode());
	    return result;
	}
	
	@Override
	public String toString() {
	    // Lists every field in declaration order, printing null fields as "null". Dates are
	    // printed through Date.toString, which renders them in the JVM default time zone.
	    return "WSVisaInformationModelForLoder(personId=" + this.getPersonId() + ", visaStatusId=" + this.getVisaStatusId() + ", countryOfIssueId=" + this.getCountryOfIssueId() + ", visaTypeId=" + this.getVisaTypeId() + ", visaCancellationDate=" + this.getVisaCancellationDate() + ", dateOfCountryEntryAllowance=" + this.getDateOfCountryEntryAllowance() + ", visaExpiryDate=" + this.getVisaExpiryDate() + ", visaCollectedDate=" + this.getVisaCollectedDate() + ", visaIssueDate=" + this.getVisaIssueDate() + ", visaAppliedDate=" + this.getVisaAppliedDate() + ", reasonForVisaRefused=" + this.getReasonForVisaRefused() + ", isPrimary=" + this.getIsPrimary() + ")";
	}
	
}
