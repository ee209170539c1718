/*
 * Carries one payment plan schedule entry between the web-service layer and its callers as a plain
 * bean, marked for JAXB as an XML root element and read from JSON through Jackson. Amounts use
 * Double wrappers, so an unset value stays null instead of 0.0, and callers must check for null
 * before unboxing. The payment date is the only field whose setter names a custom date
 * deserializer, while todaysDate is carried as a String.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.enumeration.EnrollmentStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Inherits its base fields from WSBaseEntity. JAXB needs a no-argument constructor, and Java
 * supplies a public one here because the class declares none.
 */
@XmlRootElement
public class WSPaymentPlanSchedule extends WSBaseEntity {



    private AmountType amountType;

    private Double amount;

    private Date paymentDate;

    /**
     * Starts as an empty set, so getSchedulePaymentModes returns a non-null collection until a
     * setter call replaces it.
     */
    private Set<WSSchedulePaymentMode> schedulePaymentModes = new HashSet<WSSchedulePaymentMode>(0);

    private Integer sequence;
    private EnrollmentStatus enrollmentStatus;
    /**
     * Unlike paymentDate, this is held as text, so no date parsing happens when it is set.
     */
    private String todaysDate;  
    private Double amountTobePaid;
    private String status;
    private Double amountPaidForCurrentSchedule;
    private Double arrearAmount;
    private Double receiptAmountForArrear;
    private Double arrearAmountForInterest;

    public AmountType getAmountType() {
        return amountType;
    }

    public void setAmountType(AmountType amountType) {
        this.amountType = amountType;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Date getPaymentDate() {
        return paymentDate;
    }

    /**
     * Jackson routes an incoming JSON paymentDate through DateDeserializer instead of its default
     * date handling.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setPaymentDate(Date paymentDate) {
        this.paymentDate = paymentDate;
    }

    public Set<WSSchedulePaymentMode> getSchedulePaymentModes() {
        return schedulePaymentModes;
    }

    /**
     * Stores the caller's set itself, not a copy, so later changes to that set show up here;
     * passing null replaces the empty default.
     */
    public void setSchedulePaymentModes(Set<WSSchedulePaymentMode> schedulePaymentModes) {
        this.schedulePaymentModes = schedulePaymentModes;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public EnrollmentStatus getEnrollmentStatus() {
        return enrollmentStatus;
    }

    public void setEnrollmentStatus(EnrollmentStatus enrollmentStatus) {
        this.enrollmentStatus = enrollmentStatus;
    }

    public String getTodaysDate() {
        return todaysDate;
    }

    public void setTodaysDate(String todaysDate) {
        this.todaysDate = todaysDate;
    }

    public Double getAmountTobePaid() {
        return amountTobePaid;
    }

    public void setAmountTobePaid(Double amountTobePaid) {
        this.amountTobePaid = amountTobePaid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Double getAmountPaidForCurrentSchedule() {
        return amountPaidForCurrentSchedule;
    }

    public void setAmountPaidForCurrentSchedule(Double amountPaidForCurrentSchedule) {
        this.amountPaidForCurrentSchedule = amountPaidForCurrentSchedule;
    }

    public Double getArrearAmount() {
        return arrearAmount;
    }

    public void setArrearAmount(Double arrearAmount) {
        this.arrearAmount = arrearAmount;
    }

    public Double getReceiptAmountForArrear() {
        return receiptAmountForArrear;
    }

    public void setReceiptAmountForArrear(Double receiptAmountForArrear) {
        this.receiptAmountForArrear = receiptAmountForArrear;
    }

    public Double getArrearAmountForInterest() {
        return arrearAmountForInterest;
    }

    public void setArrearAmountForInterest(Double arrearAmountForInterest) {
        this.arrearAmountForInterest = arrearAmountForInterest;
    }
}
