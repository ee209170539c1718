/*
 * Pairs an application with users, each as one name/value pair; it has no base class, so it
 * carries no id or version of its own.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicationReview {
    private WSNameValue application;
    /**
     * Holds a single WSNameValue, not a collection.
     */
    private WSNameValue users;

    public WSNameValue getApplication() {
        return application;
    }

    public void setApplication(WSNameValue application) {
        this.application = application;
    }

    public WSNameValue getUsers() {
        return users;
    }

    public void setUsers(WSNameValue users) {
        this.users = users;
    }
}
