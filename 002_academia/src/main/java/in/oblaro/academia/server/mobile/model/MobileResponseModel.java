/*
 * Flat response record: a boxed status, a success and an error message, and one string slot per
 * kind of id, along with a generic id and type. Each slot is set on its own through its setter, so
 * any slot not set stays null.
 */
package in.oblaro.academia.server.mobile.model;

public class MobileResponseModel {

    /**
     * Boxed Boolean, so three states exist: true, false and null when never set.
     */
    private Boolean status;
    /**
     * success_message and error_message are independent; nothing stops both or neither being set,
     * so status alone does not decide which one is filled.
     */
    private String success_message;
    private String error_message;
    private String institute_id;
    private String user_id;
    private String group_id;
    /**
     * Each kind-specific id field is a separate slot; setting one leaves the rest unchanged.
     */
    private String attendance_id;
    private String assignment_id;
    private String fee_id;
    private String receipt_id;
    private String examMark_id;
    private String timetable_id;
    private String event_id;
    private String notification_id;
    /**
     * id and type hold a generic id and its kind as text, beside the specific slots above; nothing
     * keeps them in step with those slots.
     */
    private String id;
    private String type;

    /**
     * Returns the boxed value; code that unboxes it must first handle null.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getError_message() {
        return error_message;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public String getInstitute_id() {
        return institute_id;
    }

    public void setInstitute_id(String institute_id) {
        this.institute_id = institute_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSuccess_message() {
        return success_message;
    }

    public void setSuccess_message(String success_message) {
        this.success_message = success_message;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getAttendance_id() {
        return attendance_id;
    }

    public void setAttendance_id(String attendance_id) {
        this.attendance_id = attendance_id;
    }

    public String getAssignment_id() {
        return assignment_id;
    }

    public void setAssignment_id(String assignment_id) {
        this.assignment_id = assignment_id;
    }

    public String getFee_id() {
        return fee_id;
    }

    public void setFee_id(String fee_id) {
        this.fee_id = fee_id;
    }

    public String getReceipt_id() {
        return receipt_id;
    }

    public void setReceipt_id(String receipt_id) {
        this.receipt_id = receipt_id;
    }

    public String getExamMark_id() {
        return examMark_id;
    }

    public void setExamMark_id(String examMark_id) {
        this.examMark_id = examMark_id;
    }

    public String getTimetable_id() {
        return timetable_id;
    }

    public void setTimetable_id(String timetable_id) {
        this.timetable_id = timetable_id;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
    }

    /**
     * Returns the generic id, not any of the specific ones.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    /**
     * Sets type alone; id is not changed.
     */
    public void setType(String type) {
        this.type = type;
    }
}
