package in.oblaro.academia.server.mobile.model;

/**
 * Payload that adds users to a mobile group: the mobile user ids joined by commas;
 * institute_id comes from MobileBaseModel.
 */
public class MobileUserGroupModel extends MobileBaseModel {

    private String users;

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }
}
