/*
 * Plain mutable bean with accessors only and no validation. Every value, including the dates, is
 * held as text, and the group and member ids are String arrays. The accessor names keep the
 * snake_case field names, so a mapper that reads bean properties sees event_name, start_date and
 * so on.
 */
package in.oblaro.academia.server.mobile.model;

/**
 * Event payload sent to the mobile app: name, type, description, venue, admin, dates (ddMMyyyy
 * text), and the group and member mobile ids; institute_id comes from MobileBaseModel.
 */
public class MobileEventModel extends MobileBaseModel {

    private String event_name;
    private String event_type;
    private String desc;
    private String venue;
    private String admin;
    /**
     * start_date and end_date are free text; nothing checks their format or that end_date is not
     * before start_date.
     */
    private String start_date;
    private String end_date;
    /**
     * group and members keep the very arrays passed to their setters, so changing an element of
     * such an array afterwards also changes this model.
     */
    private String[] group;
    private String[] members;

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getEvent_type() {
        return event_type;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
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

    /**
     * Returns the stored array itself, or null if it was never set.
     */
    public String[] getGroup() {
        return group;
    }

    public void setGroup(String[] group) {
        this.group = group;
    }

    public String[] getMembers() {
        return members;
    }

    public void setMembers(String[] members) {
        this.members = members;
    }
}
