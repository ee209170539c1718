/*
 * Extends the name-value pair with a second name-value pair, userGroup; its accessors store and
 * return it unchanged.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(description = "Name Value Model")
public class WSServiceRouteUser extends WSNameValue {
    private WSNameValue userGroup;

    public WSNameValue getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(WSNameValue userGroup) {
        this.userGroup = userGroup;
    }
}
