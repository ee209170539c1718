package in.oblaro.academia.server.mobile.model;

import java.util.List;

/**
 * Group attendance payload sent to the mobile app: the group, the faculty who took it, the
 * period and date (ddMMyyyy text) and one status per student; institute_id comes from
 * MobileBaseModel.
 */
public class MobileAttendanceModel extends MobileBaseModel {

    private String group_id;
    private String taken_by;
    private String period;
    private String date;
    private List<MobileAttendanceStatusModel> user_attendance;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getTaken_by() {
        return taken_by;
    }

    public void setTaken_by(String taken_by) {
        this.taken_by = taken_by;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<MobileAttendanceStatusModel> getUser_attendance() {
        return user_attendance;
    }

    public void setUser_attendance(List<MobileAttendanceStatusModel> user_attendance) {
        this.user_attendance = user_attendance;
    }
}
