/*
 * Pairs a priority flag, given as a name/value pair, with a list of application program ids that
 * the flag applies to; custom-data and version fields come from the base class.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicationRaisePriority extends WSCustomDataVersionableEntity {
    private WSNameValue priorityFlagIdName;
    /**
     * Null until set, because there is no initializer; an empty list and a null list are different
     * states.
     */
    private List<Long> applicationProgramId;

    public List<Long> getApplicationProgramId() {
        return applicationProgramId;
    }

    public void setApplicationProgramId(List<Long> applicationProgramId) {
        this.applicationProgramId = applicationProgramId;
    }

    public WSNameValue getPriorityFlagIdName() {
        return priorityFlagIdName;
    }

    public void setPriorityFlagIdName(WSNameValue priorityFlagIdName) {
        this.priorityFlagIdName = priorityFlagIdName;
    }
}
