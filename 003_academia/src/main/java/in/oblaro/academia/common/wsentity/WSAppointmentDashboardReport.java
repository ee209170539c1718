/*
 * Carries one row of an appointment dashboard report, joining enquiry details with the details of
 * its appointment, such as dates, type, owner, status and completion time. It is a flat bean with
 * no logic: each method returns or assigns one field, every field starts as null, and no call
 * order matters. @XmlRootElement lets JAXB use it as a root element, and JSON property names
 * follow the accessor names rather than the field names.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSAppointmentDashboardReport  extends WSBaseEntity {

    /**
     * registrationTypeValue is a String kept beside the Boolean registrationType; the class never
     * derives one from the other, so a caller must set both to keep them consistent.
     */
    private String registrationTypeValue;
    private String enqCode;
    private String academyLocationName;
    private Boolean registrationType;
    private String enquirerName;
    private String programName;
    private String batchName;
    private String ownerName;
    private String status;
    private String enqPriorityName;
    private String enquiryStage;
    private Date enquiryDate;
    private Date appointmentDate;
    /**
     * The property name is appointmenType, spelled exactly as in its accessors, so JSON must use
     * that spelling, and renaming the accessors would change the wire name.
     */
    private String appointmenType;
    private String appointmentOwner;
    private String appointmentStatus;
    /**
     * A Boolean wrapper, so it has three states: true, false, or null when never set.
     */
    private Boolean whetherDeleted;
    private Long studentDetailsId;
    private String enqType;
    private Long assignToUserId;
    private String assignToUserName;
    private String studentName;
    /**
     * The Long ids stored here sit beside their display names, such as enquiryStage and
     * enqPriorityName; nothing here checks that an id and its name refer to the same record.
     */
    private Long enquiryStageId;
    private Long enqPriorityId;
    private Long enqId;
    /**
     * Unlike the other identifiers, bookingId is a String rather than a Long.
     */
    private String bookingId;

    private String additionalReasonToVisit;

    /**
     * A single Long despite the plural name; one value is stored, not a collection.
     */
    private Long seatTypeIds;

    private Date appointmentCompletionDateTime;

    public String getRegistrationTypeValue() {
        return registrationTypeValue;
    }

    public void setRegistrationTypeValue(String registrationTypeValue) {
        this.registrationTypeValue = registrationTypeValue;
    }

    public String getEnqCode() {
        return enqCode;
    }

    public void setEnqCode(String enqCode) {
        this.enqCode = enqCode;
    }

    public String getAcademyLocationName() {
        return academyLocationName;
    }

    public void setAcademyLocationName(String academyLocationName) {
        this.academyLocationName = academyLocationName;
    }

    public Boolean getRegistrationType() {
        return registrationType;
    }

    public void setRegistrationType(Boolean registrationType) {
        this.registrationType = registrationType;
    }

    public String getEnquirerName() {
        return enquirerName;
    }

    public void setEnquirerName(String enquirerName) {
        this.enquirerName = enquirerName;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEnqPriorityName() {
        return enqPriorityName;
    }

    public void setEnqPriorityName(String enqPriorityName) {
        this.enqPriorityName = enqPriorityName;
    }

    public String getEnquiryStage() {
        return enquiryStage;
    }

    public void setEnquiryStage(String enquiryStage) {
        this.enquiryStage = enquiryStage;
    }

    public Date getEnquiryDate() {
        return enquiryDate;
    }

    public void setEnquiryDate(Date enquiryDate) {
        this.enquiryDate = enquiryDate;
    }

    public Date getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(Date appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getAppointmenType() {
        return appointmenType;
    }

    public void setAppointmenType(String appointmenType) {
        this.appointmenType = appointmenType;
    }

    public String getAppointmentOwner() {
        return appointmentOwner;
    }

    public void setAppointmentOwner(String appointmentOwner) {
        this.appointmentOwner = appointmentOwner;
    }

    public String getAppointmentStatus() {
        return appointmentStatus;
    }

    public void setAppointmentStatus(String appointmentStatus) {
        this.appointmentStatus = appointmentStatus;
    }

    public Boolean getWhetherDeleted() {
        return whetherDeleted;
    }

    public void setWhetherDeleted(Boolean whetherDeleted) {
        this.whetherDeleted = whetherDeleted;
    }

    public Long getStudentDetailsId() {
        return studentDetailsId;
    }

    public void setStudentDetailsId(Long studentDetailsId) {
        this.studentDetailsId = studentDetailsId;
    }

    public String getEnqType() {
        return enqType;
    }

    /**
     * setEnType and setEnqType both write enqType, so JSON input under enType or enqType fills the
     * same field, and if both appear the one read last wins; output carries only enqType, through
     * getEnqType.
     */
    public void setEnType(String enqType) {
        this.enqType = enqType;
    }

    public Long getAssignToUserId() {
        return assignToUserId;
    }

    public void setAssignToUserId(Long assignToUserId) {
        this.assignToUserId = assignToUserId;
    }

    public String getAssignToUserName() {
        return assignToUserName;
    }

    public void setAssignToUserName(String assignToUserName) {
        this.assignToUserName = assignToUserName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    /**
     * Pairs with getEnqType, which makes enqType a read-write property.
     */
    public void setEnqType(String enqType) {
        this.enqType = enqType;
    }

    public Long getEnquiryStageId() {
        return enquiryStageId;
    }

    public void setEnquiryStageId(Long enquiryStageId) {
        this.enquiryStageId = enquiryStageId;
    }

    public Long getEnqPriorityId() {
        return enqPriorityId;
    }

    public void setEnqPriorityId(Long enqPriorityId) {
        this.enqPriorityId = enqPriorityId;
    }

    public Long getEnqId() {
        return enqId;
    }

    public void setEnqId(Long enqId) {
        this.enqId = enqId;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getAdditionalReasonToVisit() {
        return additionalReasonToVisit;
    }

    public void setAdditionalReasonToVisit(String additionalReasonToVisit) {
        this.additionalReasonToVisit = additionalReasonToVisit;
    }

    public Long getSeatTypeIds() {
        return seatTypeIds;
    }

    public void setSeatTypeIds(Long seatTypeIds) {
        this.seatTypeIds = seatTypeIds;
    }

    /**
     * Returns the stored Date reference as given, so mutating it outside also changes this object.
     */
    public Date getAppointmentCompletionDateTime() {
        return appointmentCompletionDateTime;
    }

    public void setAppointmentCompletionDateTime(Date appointmentCompletionDateTime) {
        this.appointmentCompletionDateTime = appointmentCompletionDateTime;
    }
}
