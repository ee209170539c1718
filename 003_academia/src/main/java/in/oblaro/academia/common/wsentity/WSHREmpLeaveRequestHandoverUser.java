/*
 * Pairs one leave request reference with one user reference, both WSNameValue. Each instance holds
 * one pair, with plain accessors and no checks; both fields start null.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSHREmpLeaveRequestHandoverUser extends WSBaseEntity {

    private WSNameValue hrEmpLeaveRequest;

    private WSNameValue user;

    public WSNameValue getHrEmpLeaveRequest() {
        return hrEmpLeaveRequest;
    }

    public void setHrEmpLeaveRequest(WSNameValue hrEmpLeaveRequest) {
        this.hrEmpLeaveRequest = hrEmpLeaveRequest;
    }

    public WSNameValue getUser() {
        return user;
    }

    public void setUser(WSNameValue user) {
        this.user = user;
    }
}
