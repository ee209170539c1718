/*
 * Carries per-location fee totals as a plain bean that JAXB can marshal as an XML root element;
 * every field is a boxed type, so any value is null until it is set. It stands alone rather than
 * extending WSBaseEntity, so it has none of that class's members. Getters and setters only store
 * and return values, with no checks and no derived fields.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFeeDashlet {
    private Long academyLocationId;
    /**
     * Nothing ties totalAmount to amount, or totalBillCount to billCount; any relation between
     * each pair rests with whoever fills the bean.
     */
    private Double totalAmount;
    private Double amount;
    private String academyLocationName;
    private Long totalBillCount;
    private Long billCount;

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getAcademyLocationName() {
        return academyLocationName;
    }

    public void setAcademyLocationName(String academyLocationName) {
        this.academyLocationName = academyLocationName;
    }

    public Long getTotalBillCount() {
        return totalBillCount;
    }

    public void setTotalBillCount(Long totalBillCount) {
        this.totalBillCount = totalBillCount;
    }

    public Long getBillCount() {
        return billCount;
    }

    public void setBillCount(Long billCount) {
        this.billCount = billCount;
    }

    /**
     * These three totals are independent of totalAmount above, and no setter computes one total
     * from another.
     */
    private Double totalBillAmount;
    private Double totalReceiptAmount;
    private Double totalPaymentAmount;

    public Double getTotalBillAmount() {
        return totalBillAmount;
    }

    public void setTotalBillAmount(Double totalBillAmount) {
        this.totalBillAmount = totalBillAmount;
    }

    public Double getTotalReceiptAmount() {
        return totalReceiptAmount;
    }

    public void setTotalReceiptAmount(Double totalReceiptAmount) {
        this.totalReceiptAmount = totalReceiptAmount;
    }

    public Double getTotalPaymentAmount() {
        return totalPaymentAmount;
    }

    public void setTotalPaymentAmount(Double totalPaymentAmount) {
        this.totalPaymentAmount = totalPaymentAmount;
    }
}
