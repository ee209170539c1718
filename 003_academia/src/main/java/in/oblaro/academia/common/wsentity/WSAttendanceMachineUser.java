/*
 * Associates one attendance machine, held as a WSNameValue, with one WSAttendanceUserMapping and a
 * status flag, as a JAXB root-element bean.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSAttendanceMachineUser extends WSBaseEntity {

    private WSNameValue attendanceMachine;
    private WSAttendanceUserMapping userMapping;
    /**
     * This is a boxed Boolean, so besides true and false it can be null when no status was given.
     */
    private Boolean status;

    public WSNameValue getAttendanceMachine() {
        return attendanceMachine;
    }

    public void setAttendanceMachine(WSNameValue attendanceMachine) {
        this.attendanceMachine = attendanceMachine;
    }

    public WSAttendanceUserMapping getUserMapping() {
        return userMapping;
    }

    public void setUserMapping(WSAttendanceUserMapping userMapping) {
        this.userMapping = userMapping;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

}
