package in.oblaro.academia.server.mobile.model;

/**
 * One student's mark in a group attendance payload: the mobile user id and the attendance value.
 */
public class MobileAttendanceStatusModel {

    private String user_id;
    private String attendance;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAttendance() {
        return attendance;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }
}
