/*
 * Carries a user group's name for XML binding, adding it to the fields of the inherited
 * versionable entity.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * WSUserGroup.java<br>
 */
@XmlRootElement
public class WSUserGroup extends WSVersionableEntity {

    private String userGroupName;

    public String getUserGroupName() {
        return userGroupName;
    }

    public void setUserGroupName(String userGroupName) {
        this.userGroupName = userGroupName;
    }

}
