/*
 * Describes one bill raised against a service request: the bill number, its RaiseBillType, the fee
 * head, the amounts and the billing and due dates. @XmlRootElement lets JAXB marshal it as a root
 * element, and the two date setters read incoming JSON through DateDeserializer. The amounts are
 * independent fields; nothing here computes one from another.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSServiceRequestBillDetails extends WSBaseEntity {
    private String billNo;
    private RaiseBillType raiseBillType;
    private String feeHeadName;
    /**
     * Double wrappers, so any of these amounts may be null when unset; unboxing one needs a null
     * check first.
     */
    private Double feeAmount;
    private Double discountAmount;
    private Double amountPaid;
    /**
     * Stored as given, not derived. For example, with feeAmount 1000, discountAmount 100 and
     * amountPaid 400, this still returns whatever value the caller set, not 500, unless 500 was
     * set.
     */
    private Double amountPending;
    private Date billingDate;
    private Date dueDate;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public RaiseBillType getRaiseBillType() {
        return raiseBillType;
    }

    public void setRaiseBillType(RaiseBillType raiseBillType) {
        this.raiseBillType = raiseBillType;
    }

    public String getFeeHeadName() {
        return feeHeadName;
    }

    public void setFeeHeadName(String feeHeadName) {
        this.feeHeadName = feeHeadName;
    }

    public Double getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(Double feeAmount) {
        this.feeAmount = feeAmount;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public Double getAmountPaid() {
        return amountPaid;
    }

    public void setAmountPaid(Double amountPaid) {
        this.amountPaid = amountPaid;
    }

    public Double getAmountPending() {
        return amountPending;
    }

    public void setAmountPending(Double amountPending) {
        this.amountPending = amountPending;
    }

    public Date getBillingDate() {
        return billingDate;
    }

    /**
     * When Jackson 1.x (the codehaus package) reads this property from JSON, it calls
     * DateDeserializer in place of its default date handling.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setBillingDate(Date billingDate) {
        this.billingDate = billingDate;
    }

    public Date getDueDate() {
        return dueDate;
    }

    /**
     * Same custom date handling as billingDate, so both dates in a bill are read from JSON the
     * same way.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }
}
