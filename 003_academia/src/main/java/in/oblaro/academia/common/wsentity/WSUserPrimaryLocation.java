/*
 * Records a user's current location id together with a reassignment target id and date, as a JAXB
 * root element on the inherited versionable entity. The class only stores these values and checks
 * nothing.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * WSUserPrimaryLocation.java<br>
 */
@XmlRootElement
public class WSUserPrimaryLocation extends WSVersionableEntity {

    private Long userId;
    private Long reassignTo;
    /**
     * The getter and setter pass the same mutable Date object, so changing it outside also changes
     * this entity.
     */
    private Date reassignmentDate;
    private Long currentLoc;

    public Long getCurrentLoc() {
        return currentLoc;
    }

    public void setCurrentLoc(Long currentLoc) {
        this.currentLoc = currentLoc;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getReassignTo() {
        return reassignTo;
    }

    public void setReassignTo(Long reassignTo) {
        this.reassignTo = reassignTo;
    }

    public Date getReassignmentDate() {
        return reassignmentDate;
    }

    public void setReassignmentDate(Date reassignmentDate) {
        this.reassignmentDate = reassignmentDate;
    }
}
