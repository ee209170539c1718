/*
 * Carries one scholarship entry's billing dates, amounts and related ids as mutable fields with
 * plain accessors and no logic. Amounts are boxed Double and ids boxed Long, so each one is null
 * until set. It implements Cloneable without overriding clone, so Object.clone stays protected and
 * is callable only from this class or a subclass. Such a clone is a shallow field copy, so both
 * copies share the same Date objects.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.ScholarshipCategoryEnum;

import java.util.Date;

public class ScholarshipDataModelForSOA implements Cloneable {
  /**
   * The Date is stored and returned by reference. Because java.util.Date is mutable, changing the
   * object returned by getBillingdate also changes the value held here, and so does changing one
   * handed to the setter after the call.
   */
  private Date billingdate;
  private String scholarshipName;
  /**
   * The enum-typed category can be null, so a switch on getScholarshipType throws a
   * NullPointerException for an unset entry.
   */
  private ScholarshipCategoryEnum scholarshipType;
  /**
   * The received, recovered and electronic amounts are independent fields, and no sum, sign or
   * ordering rule is enforced between them.
   */
  private Double received;
  private Double recovered;
  private Double electronic;
  private Long billHeaderId;
  private Long paymentHeaderId;
  private Double feeAdjustedDetailAmount;
  private Double commonAdjustedAmount;  
  private Long raiseRequestId;  
  private Long nominationId;
  private Long adjustmentMasterId;
  /**
   * The other-language name is separate from scholarshipName and is never filled from it, so an
   * entry can have either one, both or neither.
   */
  private String scholarshipNameOtherLanguage;
  public String getScholarshipNameOtherLanguage() {
    return scholarshipNameOtherLanguage;
  }

  public void setScholarshipNameOtherLanguage(String scholarshipNameOtherLanguage) {
    this.scholarshipNameOtherLanguage = scholarshipNameOtherLanguage;
  }
  
  /**
   * The departmental trio parallels billHeaderId, billingdate and received but is stored apart
   * from them. Setting one set leaves the other untouched, and the departmental Date has the same
   * shared-reference behaviour as billingdate.
   */
  private Long departmentalBillHeaderId;
  private Date departmentalBillingDate;
  private Double departmentalReceived;
  
  public Double getFeeAdjustedDetailAmount() {
    return feeAdjustedDetailAmount;
  }

  public void setFeeAdjustedDetailAmount(Double feeAdjustedDetailAmount) {
    this.feeAdjustedDetailAmount = feeAdjustedDetailAmount;
  }

  public Long getAdjustmentMasterId() {
    return adjustmentMasterId;
  }

  public void setAdjustmentMasterId(Long adjustmentMasterId) {
    this.adjustmentMasterId = adjustmentMasterId;
  }

  public Long getRaiseRequestId() {
    return raiseRequestId;
  }

  public void setRaiseRequestId(Long raiseRequestId) {
    this.raiseRequestId = raiseRequestId;
  }

  public Long getNominationId() {
    return nominationId;
  }

  public void setNominationId(Long nominationId) {
    this.nominationId = nominationId;
  }

  public Double getElectronic() {
    return electronic;
  }

  public void setElectronic(Double electronic) {
    this.electronic = electronic;
  }

  public Long getBillHeaderId() {
    return billHeaderId;
  }

  public void setBillHeaderId(Long billHeaderId) {
    this.billHeaderId = billHeaderId;
  }

  public Long getPaymentHeaderId() {
    return paymentHeaderId;
  }

  public void setPaymentHeaderId(Long paymentHeaderId) {
    this.paymentHeaderId = paymentHeaderId;
  }

  public Double getCommonAdjustedAmount() {
    return commonAdjustedAmount;
  }

  public void setCommonAdjustedAmount(Double commonAdjustedAmount) {
    this.commonAdjustedAmount = commonAdjustedAmount;
  }

  /**
   * The accessor is spelled getBillingdate with a lowercase d, so its JavaBeans property is
   * billingdate, matching the field rather than a camelCase billingDate.
   */
  public Date getBillingdate() {
    return billingdate;
  }

  public void setBillingdate(Date billingdate) {
    this.billingdate = billingdate;
  }

  public String getScholarshipName() {
    return scholarshipName;
  }

  public void setScholarshipName(String scholarshipName) {
    this.scholarshipName = scholarshipName;
  }

  public ScholarshipCategoryEnum getScholarshipType() {
    return scholarshipType;
  }

  public void setScholarshipType(ScholarshipCategoryEnum scholarshipType) {
    this.scholarshipType = scholarshipType;
  }

  public Double getReceived() {
    return received;
  }

  public void setReceived(Double received) {
    this.received = received;
  }

  public Double getRecovered() {
    return recovered;
  }

  public void setRecovered(Double recovered) {
    this.recovered = recovered;
  }

  public Long getDepartmentalBillHeaderId() {
    return departmentalBillHeaderId;
  }

  public void setDepartmentalBillHeaderId(Long departmentalBillHeaderId) {
    this.departmentalBillHeaderId = departmentalBillHeaderId;
  }

  public Date getDepartmentalBillingDate() {
    return departmentalBillingDate;
  }

  public void setDepartmentalBillingDate(Date departmentalBillingDate) {
    this.departmentalBillingDate = departmentalBillingDate;
  }

  public Double getDepartmentalReceived() {
    return departmentalReceived;
  }

  public void setDepartmentalReceived(Double departmentalReceived) {
    this.departmentalReceived = departmentalReceived;
  }

}
