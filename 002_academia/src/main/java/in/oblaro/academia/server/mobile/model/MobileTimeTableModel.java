package in.oblaro.academia.server.mobile.model;

/**
 * Timetable payload sent to the mobile app: the group, the image file name and its Base64
 * content, and the start and end dates (ddMMyyyy text); institute_id comes from MobileBaseModel.
 */
public class MobileTimeTableModel extends MobileBaseModel {

    private String group_id;
    private String timetable_img;
    private String timetable_img_base64_str;
    private String start_date;
    private String end_date;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getTimetable_img() {
        return timetable_img;
    }

    public void setTimetable_img(String timetable_img) {
        this.timetable_img = timetable_img;
    }

    public String getTimetable_img_base64_str() {
        return timetable_img_base64_str;
    }

    public void setTimetable_img_base64_str(String timetable_img_base64_str) {
        this.timetable_img_base64_str = timetable_img_base64_str;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }
}
