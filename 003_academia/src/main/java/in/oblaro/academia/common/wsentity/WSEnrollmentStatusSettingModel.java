/*
 * Pairs an enrollment status name with an id and a visibility flag for JAXB binding; unlike its
 * neighbours, it extends no base entity.
 */
package in.oblaro.academia.common.wsentity;

import javax.persistence.Column;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSEnrollmentStatusSettingModel {

    private Long id;

    private String enrollmentStatus;

    private Boolean isVisible;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Declares a JPA column named enrollmentStatus with length 100. The setter does not check
     * length, so longer values pass through this object unchanged.
     */
    @Column(name = "enrollmentStatus", length = 100)
    public String getEnrollmentStatus() {
        return enrollmentStatus;
    }

    public void setEnrollmentStatus(String enrollmentStatus) {
        this.enrollmentStatus = enrollmentStatus;
    }

    public Boolean getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(Boolean isVisible) {
        this.isVisible = isVisible;
    }

}
