package in.oblaro.academia.server.mobile.model;

/**
 * Notification payload sent to the mobile app: type, title, plain-text message, and the mobile
 * user and group it goes to; institute_id comes from MobileBaseModel.
 */
public class MobileNotificationModel extends MobileBaseModel {

    private String type;
    private String title;
    private String message;
    private String user;
    private String group;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
