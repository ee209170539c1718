/*
 * Describes one group as flat strings: naming, admin, end date, type, hierarchy and copy links, a
 * set of is_ feature switches and an icon, on top of the institute_id inherited from
 * MobileBaseModel. Every field is independent, starts null and is read or written only through its
 * own getter and setter; no method checks combinations.
 */
package in.oblaro.academia.server.mobile.model;

public class MobileGroupModel extends MobileBaseModel{
    private String name;
    private String admin;
    /**
     * end_date is unparsed text, so its format is whatever the writer supplied.
     */
    private String end_date;
    private String group_type;
    /**
     * sname sits beside name with no rule tying the two.
     */
    private String sname;
    private String description;
    /**
     * parent_group and copy_from_group are held as strings, not as group objects, so a missing or
     * unknown group is not detected here.
     */
    private String parent_group;
    /**
     * is_copy_group and copy_from_group are independent; setting the switch does not require
     * copy_from_group to be filled, or the reverse.
     */
    private String is_copy_group;
    private String copy_from_group;
    /**
     * The is_ fields are Strings rather than booleans, so any text is accepted and readers must
     * agree on the values; null means never set.
     */
    private String is_unique_participants;
    private String is_active;
    private String is_attendance;
    private String is_discussion;
    private String is_notification;
    private String is_send_fee_information;
    private String is_results;
    private String is_timetables;
    private String is_assignments;
    private String is_document;
    /**
     * group_icon is a single string, with no encoding or size rule applied here.
     */
    private String group_icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getGroup_type() {
        return group_type;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getParent_group() {
        return parent_group;
    }

    public void setParent_group(String parent_group) {
        this.parent_group = parent_group;
    }

    /**
     * Returns the raw text; a value such as "false" is still a non-null string, so a null check
     * alone does not tell whether copying is on.
     */
    public String getIs_copy_group() {
        return is_copy_group;
    }

    public void setIs_copy_group(String is_copy_group) {
        this.is_copy_group = is_copy_group;
    }

    public String getCopy_from_group() {
        return copy_from_group;
    }

    public void setCopy_from_group(String copy_from_group) {
        this.copy_from_group = copy_from_group;
    }

    public String getIs_unique_participants() {
        return is_unique_participants;
    }

    public void setIs_unique_participants(String is_unique_participants) {
        this.is_unique_participants = is_unique_participants;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getIs_attendance() {
        return is_attendance;
    }

    public void setIs_attendance(String is_attendance) {
        this.is_attendance = is_attendance;
    }

    public String getIs_discussion() {
        return is_discussion;
    }

    public void setIs_discussion(String is_discussion) {
        this.is_discussion = is_discussion;
    }

    public String getIs_notification() {
        return is_notification;
    }

    public void setIs_notification(String is_notification) {
        this.is_notification = is_notification;
    }

    public String getIs_send_fee_information() {
        return is_send_fee_information;
    }

    public void setIs_send_fee_information(String is_send_fee_information) {
        this.is_send_fee_information = is_send_fee_information;
    }

    public String getIs_results() {
        return is_results;
    }

    public void setIs_results(String is_results) {
        this.is_results = is_results;
    }

    public String getIs_timetables() {
        return is_timetables;
    }

    public void setIs_timetables(String is_timetables) {
        this.is_timetables = is_timetables;
    }

    public String getIs_assignments() {
        return is_assignments;
    }

    public void setIs_assignments(String is_assignments) {
        this.is_assignments = is_assignments;
    }

    public String getIs_document() {
        return is_document;
    }

    public void setIs_document(String is_document) {
        this.is_document = is_document;
    }

    public String getGroup_icon() {
        return group_icon;
    }

    /**
     * Replaces the icon string outright; passing null clears it.
     */
    public void setGroup_icon(String group_icon) {
        this.group_icon = group_icon;
    }
}
