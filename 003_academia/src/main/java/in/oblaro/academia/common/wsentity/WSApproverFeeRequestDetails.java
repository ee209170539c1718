/*
 * Carries a fee request as an approver sees it: what it is raised against and its category as
 * enums, the request date, fee head, billable and requested waiver amounts, a remark, three
 * currency ids and a list of installment details. Each method only returns or assigns a field, and
 * the class computes nothing and needs no call order.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.FeeRelatedCategory;
import in.oblaro.academia.common.enumeration.FeeRequestAgainst;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSApproverFeeRequestDetails  extends WSBaseEntity {

    private FeeRequestAgainst feeRequestAgainst;

    private FeeRelatedCategory category;

    private Date requestDate;

    private String feeHeadName;

    private Double billableAmount;

    /**
     * waiverAmountRequested is stored independently of billableAmount and nothing here caps it, so
     * a request of 1200.0 against a billable 1000.0 is kept as given.
     */
    private Double waiverAmountRequested;

    private String remark;

    /**
     * currencyId, feePlanCurrencyId and billCurrencyId are three separate Long ids, and the class
     * converts no amount between currencies.
     */
    private Long currencyId;

    private Long feePlanCurrencyId;

    private Long billCurrencyId;

    private List<WSInstallmentDetails>  installmentDetails;

    public FeeRequestAgainst getFeeRequestAgainst() {
        return feeRequestAgainst;
    }

    public void setFeeRequestAgainst(FeeRequestAgainst feeRequestAgainst) {
        this.feeRequestAgainst = feeRequestAgainst;
    }

    public FeeRelatedCategory getCategory() {
        return category;
    }

    public void setCategory(FeeRelatedCategory category) {
        this.category = category;
    }

    public Date getRequestDate() {
        return requestDate;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setRequestDate(Date requestDate) {
        this.requestDate = requestDate;
    }

    public String getFeeHeadName() {
        return feeHeadName;
    }

    public void setFeeHeadName(String feeHeadName) {
        this.feeHeadName = feeHeadName;
    }

    public Double getBillableAmount() {
        return billableAmount;
    }

    public void setBillableAmount(Double billableAmount) {
        this.billableAmount = billableAmount;
    }

    public Double getWaiverAmountRequested() {
        return waiverAmountRequested;
    }

    public void setWaiverAmountRequested(Double waiverAmountRequested) {
        this.waiverAmountRequested = waiverAmountRequested;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the stored list itself, and the setter keeps the caller's reference, so additions or
     * removals through either side show up in the other; the list is null until set.
     */
    public List<WSInstallmentDetails> getInstallmentDetails() {
        return installmentDetails;
    }

    public void setInstallmentDetails(List<WSInstallmentDetails> installmentDetails) {
        this.installmentDetails = installmentDetails;
    }

    public Long getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Long currencyId) {
        this.currencyId = currencyId;
    }

    public Long getFeePlanCurrencyId() {
        return feePlanCurrencyId;
    }

    public void setFeePlanCurrencyId(Long feePlanCurrencyId) {
        this.feePlanCurrencyId = feePlanCurrencyId;
    }

    public Long getBillCurrencyId() {
        return billCurrencyId;
    }

    public void setBillCurrencyId(Long billCurrencyId) {
        this.billCurrencyId = billCurrencyId;
    }
}
