/*
 * Holds one HR eligibility setting: how much leave becomes available and over which period,
 * optional separate crediting rules, and switches tied to joining date, comp-off and service
 * length. Each field is a boxed type or String with no initial value, so every getter returns null
 * until its setter runs. No accessor enforces a link between a switch and the fields it governs.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.LeavePeriodTypeEnum;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSHrEligibilitySetting extends WSBaseEntity {

 private String eligibilityCode;
  /**
   * Three fields use LeavePeriodTypeEnum: availabilityPeriodType, creditPeriodType and
   * servicePeriodType. They are set separately and may hold different constants.
   */
  private LeavePeriodTypeEnum availabilityPeriodType;
  private Double availableLeaveDays;
  /**
   * months is a Long, and monthName is a separate String near the end of the class. Neither is
   * derived from the other, so a caller that reads both must set both.
   */
  private Long months;
  /**
   * A boxed Byte, so only whole values from -128 to 127 fit. Passing an int to setApplicableDate
   * needs an explicit (byte) cast, because an int will not autobox to Byte.
   */
  private Byte applicableDate;
  /**
   * When this flag is false or null, the next two fields keep whatever they were set to; this
   * class does not clear creditPeriodType or leaveDaysToCredit.
   */
  private Boolean isDifferentCreditPeriod;
  private LeavePeriodTypeEnum creditPeriodType;
  private Double leaveDaysToCredit;
  private Boolean isAllowAdvanceCredit;
  private Boolean isBasedOnJoiningDate;
  private Boolean isEligibleForCompOff;
  /**
   * Likewise, servicePeriodType and minimumServiceTerm below sit beside this switch without being
   * cleared or checked against it.
   */
  private Boolean isBasedOnServicePeriod;
  private LeavePeriodTypeEnum servicePeriodType;
  /**
   * A Double, so a fractional term such as 1.5 can be stored. Its unit follows servicePeriodType,
   * not anything in this field.
   */
  private Double minimumServiceTerm;
  private String monthName;

  public String getEligibilityCode () {
    return eligibilityCode;
  }

  public void setEligibilityCode (String eligibilityCode) {
    this.eligibilityCode = eligibilityCode;
  }

  public LeavePeriodTypeEnum getAvailabilityPeriodType () {
    return availabilityPeriodType;
  }

  public void setAvailabilityPeriodType (LeavePeriodTypeEnum availabilityPeriodType) {
    this.availabilityPeriodType = availabilityPeriodType;
  }

  public Double getAvailableLeaveDays () {
    return availableLeaveDays;
  }

  public void setAvailableLeaveDays (Double availableLeaveDays) {
    this.availableLeaveDays = availableLeaveDays;
  }

  public Long getMonths () {
    return months;
  }

  public void setMonths (Long months) {
    this.months = months;
  }

  public Boolean getIsDifferentCreditPeriod () {
    return isDifferentCreditPeriod;
  }

  public void setIsDifferentCreditPeriod (Boolean isDifferentCreditPeriod) {
    this.isDifferentCreditPeriod = isDifferentCreditPeriod;
  }

  public LeavePeriodTypeEnum getCreditPeriodType () {
    return creditPeriodType;
  }

  public void setCreditPeriodType (LeavePeriodTypeEnum creditPeriodType) {
    this.creditPeriodType = creditPeriodType;
  }

  public Double getLeaveDaysToCredit () {
    return leaveDaysToCredit;
  }

  public void setLeaveDaysToCredit (Double leaveDaysToCredit) {
    this.leaveDaysToCredit = leaveDaysToCredit;
  }

  public Boolean getIsAllowAdvanceCredit () {
    return isAllowAdvanceCredit;
  }

  public void setIsAllowAdvanceCredit (Boolean isAllowAdvanceCredit) {
    this.isAllowAdvanceCredit = isAllowAdvanceCredit;
  }

  public Boolean getIsBasedOnJoiningDate () {
    return isBasedOnJoiningDate;
  }

  public void setIsBasedOnJoiningDate (Boolean isBasedOnJoiningDate) {
    this.isBasedOnJoiningDate = isBasedOnJoiningDate;
  }

  public Boolean getIsEligibleForCompOff () {
    return isEligibleForCompOff;
  }

  public void setIsEligibleForCompOff (Boolean isEligibleForCompOff) {
    this.isEligibleForCompOff = isEligibleForCompOff;
  }

  public Boolean getIsBasedOnServicePeriod () {
    return isBasedOnServicePeriod;
  }

  public void setIsBasedOnServicePeriod (Boolean isBasedOnServicePeriod) {
    this.isBasedOnServicePeriod = isBasedOnServicePeriod;
  }

  public LeavePeriodTypeEnum getServicePeriodType () {
    return servicePeriodType;
  }

  public void setServicePeriodType (LeavePeriodTypeEnum servicePeriodType) {
    this.servicePeriodType = servicePeriodType;
  }

  public Double getMinimumServiceTerm () {
    return minimumServiceTerm;
  }

  public void setMinimumServiceTerm (Double minimumServiceTerm) {
    this.minimumServiceTerm = minimumServiceTerm;
  }

  public String getMonthName () {
    return monthName;
  }

  public void setMonthName (String monthName) {
    this.monthName = monthName;
  }

  public Byte getApplicableDate () {
    return applicableDate;
  }

  public void setApplicableDate (Byte applicableDate) {
    this.applicableDate = applicableDate;
  }
}
