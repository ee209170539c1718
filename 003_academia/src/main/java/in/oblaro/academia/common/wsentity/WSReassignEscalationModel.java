/*
 * Carries one reassignment of escalations: a list of application program ids plus a single user,
 * date and remark. Because those three values are single, they go with every id in the list.
 * @XmlRootElement lets JAXB read or write it as a document root. Unlike the other beans here, it
 * does not extend WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSReassignEscalationModel {
    private List<Long> applicationProgramIds;
    private WSNameValue reassignUser;
    /**
     * Has no custom deserializer, unlike the annotated date setters in the receipt beans. It is
     * read with the binding library's default date handling.
     */
    private Date escalationAssignDate;
    private String escalationAssignRemark;

    public List<Long> getApplicationProgramIds() {
        return applicationProgramIds;
    }

    public void setApplicationProgramIds(List<Long> applicationProgramIds) {
        this.applicationProgramIds = applicationProgramIds;
    }

    public WSNameValue getReassignUser() {
        return reassignUser;
    }

    public void setReassignUser(WSNameValue reassignUser) {
        this.reassignUser = reassignUser;
    }

    public Date getEscalationAssignDate() {
        return escalationAssignDate;
    }

    public void setEscalationAssignDate(Date escalationAssignDate) {
        this.escalationAssignDate = escalationAssignDate;
    }

    public String getEscalationAssignRemark() {
        return escalationAssignRemark;
    }

    public void setEscalationAssignRemark(String escalationAssignRemark) {
        this.escalationAssignRemark = escalationAssignRemark;
    }
}
