/*
 * Mutable carrier for one hostel check-in record: the bed and room, the occupant's user, admission
 * and student ids, the allotment and check-in dates, a second pair of financial dates, who handed
 * over the key and to whom, and a set of fee-plan coverage entities. It extends BaseEntity, so it
 * also carries the fields declared there. Every accessor stores or returns the reference it is
 * given, with no checks, defaults or copies. So each field stays null until set, and a Date or Set
 * passed in stays shared with the caller.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.AllotmentStatus;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;

import java.util.Date;
import java.util.Set;

public class HostelRoomCheckInImportModel extends BaseEntity{
    private Long hostelBedId;
    /**
     * The check-in date is kept apart from allotmentDate, and nothing here orders or links the
     * two, so a check-in earlier than its allotment is accepted as is.
     */
    private Date checkInDate;
    private Date allotmentDate;
    private AllotmentStatus allotmentStatus;
    private Date expectedCheckOutDate;
    private Long keyHandoverToId;
    private Long keyHandoverById;
    private String name;
    private String code;
    private Long hostelRoomId;
    private Long userId;
    /**
     * Holds a Long id like the other id fields, even though its name lacks the Id suffix; the
     * getter and setter use the same name.
     */
    private Long allotmentBy;
    private String remark;
    /**
     * A free String rather than an enum, so any text is accepted and matching on it is left to the
     * caller.
     */
    private  String userType;
    private Long admissionId;
    private Long studentId;
    /**
     * The financial check-in and expected check-out dates are separate from checkInDate and
     * expectedCheckOutDate, and no code copies one pair into the other. An importer that fills
     * only one pair leaves the other null.
     */
    private Date financialCheckInDate;
    private Date financialExpectedCheckOutDate;
    /**
     * Holds FeePlanPersonsCovered entity objects directly; the setter keeps the caller's Set
     * instance, so adding to or removing from that set later changes what this model reports.
     */
    private Set<FeePlanPersonsCovered> feePlanPersonsCovered;

    public Long getHostelBedId() {
        return hostelBedId;
    }

    public Date getCheckInDate() {
        return checkInDate;
    }

    public Date getAllotmentDate() {
        return allotmentDate;
    }

    public AllotmentStatus getAllotmentStatus() {
        return allotmentStatus;
    }

    public Date getExpectedCheckOutDate() {
        return expectedCheckOutDate;
    }

    public Long getKeyHandoverToId() {
        return keyHandoverToId;
    }

    public Long getKeyHandoverById() {
        return keyHandoverById;
    }

    public void setHostelBedId(Long hostelBedId) {
        this.hostelBedId = hostelBedId;
    }

    /**
     * Date is mutable and the reference is kept, so changing the passed Date afterwards also
     * changes this model's check-in date.
     */
    public void setCheckInDate(Date checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setAllotmentDate(Date allotmentDate) {
        this.allotmentDate = allotmentDate;
    }

    public void setAllotmentStatus(AllotmentStatus allotmentStatus) {
        this.allotmentStatus = allotmentStatus;
    }

    public void setExpectedCheckOutDate(Date expectedCheckOutDate) {
        this.expectedCheckOutDate = expectedCheckOutDate;
    }

    public void setKeyHandoverToId(Long keyHandoverToId) {
        this.keyHandoverToId = keyHandoverToId;
    }

    public void setKeyHandoverById(Long keyHandoverById) {
        this.keyHandoverById = keyHandoverById;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getHostelRoomId() {
        return hostelRoomId;
    }

    public void setHostelRoomId(Long hostelRoomId) {
        this.hostelRoomId = hostelRoomId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getAllotmentBy() {
        return allotmentBy;
    }

    public void setAllotmentBy(Long allotmentBy) {
        this.allotmentBy = allotmentBy;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public Date getFinancialCheckInDate() {
        return financialCheckInDate;
    }

    public void setFinancialCheckInDate(Date financialCheckInDate) {
        this.financialCheckInDate = financialCheckInDate;
    }

    public Date getFinancialExpectedCheckOutDate() {
        return financialExpectedCheckOutDate;
    }

    public void setFinancialExpectedCheckOutDate(Date financialExpectedCheckOutDate) {
        this.financialExpectedCheckOutDate = financialExpectedCheckOutDate;
    }

    public Set<FeePlanPersonsCovered> getFeePlanPersonsCovered() {
        return feePlanPersonsCovered;
    }

    /**
     * Null is accepted and then returned unchanged by the getter, so readers must handle a missing
     * set as well as an empty one.
     */
    public void setFeePlanPersonsCovered(Set<FeePlanPersonsCovered> feePlanPersonsCovered) {
        this.feePlanPersonsCovered = feePlanPersonsCovered;
    }

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }
}
