/*
 * Carries a student-and-admission status event: the two ids and their status strings, an inactive
 * reason, event metadata and an automatic-exchange flag. The ids and the event time are kept as
 * Strings. The Boolean statuses and the enum reason code are transient, so Java serialization, and
 * serializers that honor the modifier, carry only the string forms.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;

public class StudentAdmissionSQSModel {

    private String studentId;
    private String admissionId;
    private String studentIdStatus;
    private String admissionIdStatus;

    /**
     * Plain-text form of the reason. The typed AdmissionInactiveReason below is held separately,
     * and nothing keeps the two in step.
     */
    private String inactiveReason;
    /**
     * Unlike the string statuses above, these are set and read only through the accessors; nothing
     * here derives them from studentIdStatus or admissionIdStatus.
     */
    private transient Boolean admissionStatus;
    private transient Boolean studentStatus;

    /**
     * The event fields are raw Strings with no parsing or format check, so eventTime is never
     * validated as a time.
     */
    private String eventID;
    private String eventTime;
    private String eventType;
    private String trigger;
    private String eventUserSource;

    private transient AdmissionInactiveReason inactiveReasonCode;
    /**
     * Boxed, so it can be null as well as true or false; the getter name getIsAutomaticExchange
     * makes the bean property isAutomaticExchange.
     */
    private Boolean isAutomaticExchange;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(String admissionId) {
        this.admissionId = admissionId;
    }

    public String getStudentIdStatus() {
        return studentIdStatus;
    }

    public void setStudentIdStatus(String studentIdStatus) {
        this.studentIdStatus = studentIdStatus;
    }

    public String getAdmissionIdStatus() {
        return admissionIdStatus;
    }

    public void setAdmissionIdStatus(String admissionIdStatus) {
        this.admissionIdStatus = admissionIdStatus;
    }

    public Boolean getAdmissionStatus() {
        return admissionStatus;
    }

    public void setAdmissionStatus(Boolean admissionStatus) {
        this.admissionStatus = admissionStatus;
    }

    public Boolean getStudentStatus() {
        return studentStatus;
    }

    public void setStudentStatus(Boolean studentStatus) {
        this.studentStatus = studentStatus;
    }

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getTrigger() {
        return trigger;
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }

    public String getEventUserSource() {
        return eventUserSource;
    }

    public void setEventUserSource(String eventUserSource) {
        this.eventUserSource = eventUserSource;
    }

    public AdmissionInactiveReason getInactiveReasonCode() {
        return inactiveReasonCode;
    }

    public void setInactiveReasonCode(AdmissionInactiveReason inactiveReasonCode) {
        this.inactiveReasonCode = inactiveReasonCode;
    }

    public String getInactiveReason() {
        return inactiveReason;
    }

    public void setInactiveReason(String inactiveReason) {
        this.inactiveReason = inactiveReason;
    }

    public Boolean getIsAutomaticExchange() {
        return isAutomaticExchange;
    }

    public void setIsAutomaticExchange(Boolean isAutomaticExchange) {
        this.isAutomaticExchange = isAutomaticExchange;
    }
}
