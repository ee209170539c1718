/*
 * Carries a reassignment of an application: the new owner, the assign date, a remark and whether
 * to send a notification. The owner is held as the server-side User entity, not as a web-service
 * bean, so that entity is serialized with the rest.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.entity.User;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicationReassign extends WSBaseEntity {

    /**
     * Together with the overriding getId and setId, this field shadows any id kept in
     * WSBaseEntity, so calls through the base type read and write this field.
     */
    private Long id;

    private User applicationOwner;

    private Date applicationAssignDate;

    private String applicationAssignRemark;

    /**
     * A boxed Boolean, so null, true and false are three separate states; unboxing null throws.
     */
    private Boolean sendReassignNotification;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public User getApplicationOwner() {
        return applicationOwner;
    }

    public void setApplicationOwner(User applicationOwner) {
        this.applicationOwner = applicationOwner;
    }

    public Date getApplicationAssignDate() {
        return applicationAssignDate;
    }

    public void setApplicationAssignDate(Date applicationAssignDate) {
        this.applicationAssignDate = applicationAssignDate;
    }

    public String getApplicationAssignRemark() {
        return applicationAssignRemark;
    }

    public void setApplicationAssignRemark(String applicationAssignRemark) {
        this.applicationAssignRemark = applicationAssignRemark;
    }

    public Boolean getSendReassignNotification() {
        return sendReassignNotification;
    }

    public void setSendReassignNotification(Boolean sendReassignNotification) {
        this.sendReassignNotification = sendReassignNotification;
    }
}
