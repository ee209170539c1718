/*
 * Collects the optional filters for a hostel fee search: a transaction type, an occupant, a date
 * range, bill, receipt or payment numbers, a fee plan, academy locations, hostel, building, floor,
 * payment mode and a grouping flag. Every field is a reference type and starts as null, so any
 * filter can be left out. Only the two date setters carry a Jackson deserializer, so JSON dates
 * for the range go through DateDeserializer while the other fields use Jackson's default binding.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.enumeration.FeeTransactionType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class HostelFeeSearchModel {

    private FeeTransactionType feeTransactionType;

    private Long occupantId;

    /**
     * The class does not check that fromDate comes before toDate.
     */
    private Date fromDate;
    private Date toDate;
    private String billNo;
    private String receiptNo;
    private String paymentNo;
    private Long feePlanId;
    /**
     * The list is kept by reference, so changes the caller makes after setting it are visible
     * here.
     */
    private List<Long> academyLocationIds;
    private Long hostelId;
    private Long buildingId;
    private Long floorId;

    private Long paymentModeId;

    /**
     * A Boolean rather than a boolean, so it can be true, false or unset (null).
     */
    private Boolean whetherGroupByStudentFee;

    public FeeTransactionType getFeeTransactionType() {
        return feeTransactionType;
    }

    public Long getOccupantId() {
        return occupantId;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public Long getFeePlanId() {
        return feePlanId;
    }

    public Long getHostelId() {
        return hostelId;
    }

    public Long getBuildingId() {
        return buildingId;
    }

    public Long getFloorId() {
        return floorId;
    }

    public void setFeeTransactionType(FeeTransactionType feeTransactionType) {
        this.feeTransactionType = feeTransactionType;
    }

    public void setOccupantId(Long occupantId) {
        this.occupantId = occupantId;
    }

    /**
     * The annotation sits on the setter, so it applies when Jackson writes this property during
     * deserialization and leaves serialization through the getter unaffected.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public void setFeePlanId(Long feePlanId) {
        this.feePlanId = feePlanId;
    }

    public void setHostelId(Long hostelId) {
        this.hostelId = hostelId;
    }

    public void setBuildingId(Long buildingId) {
        this.buildingId = buildingId;
    }

    public void setFloorId(Long floorId) {
        this.floorId = floorId;
    }

    public List<Long> getAcademyLocationIds() {
        return academyLocationIds;
    }

    public void setAcademyLocationIds(List<Long> academyLocationIds) {
        this.academyLocationIds = academyLocationIds;
    }

    public Long getPaymentModeId() {
        return paymentModeId;
    }

    public void setPaymentModeId(Long paymentModeId) {
        this.paymentModeId = paymentModeId;
    }

    public Boolean getWhetherGroupByStudentFee() {
        return whetherGroupByStudentFee;
    }

    public void setWhetherGroupByStudentFee(Boolean whetherGroupByStudentFee) {
        this.whetherGroupByStudentFee = whetherGroupByStudentFee;
    }
}
