/*
 * Links a user to an academy location for a date span. The academy and location appear both as
 * WSNameValue pairs and as academyLocationId, alongside a ProgramCoursePermissionType and a
 * primary flag. The two Date setters are annotated so that Jackson's codehaus API parses incoming
 * JSON through DateDeserializer. The getters carry no matching serializer annotation, so dates are
 * written out in Jackson's default form. Every other member is a plain accessor.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ProgramCoursePermissionType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSUserAcademyLocation extends WSVersionableEntity {
    private WSNameValue academy;
    private WSNameValue location;
    private Long academyLocationId;
    private ProgramCoursePermissionType programCoursePermissionType;
    private Long userId;
    private Date startDate;
    /**
     * No check here ties tillDate to startDate: either may be null, and tillDate may come before
     * startDate.
     */
    private Date tillDate;
    /**
     * Boxed and unchecked, so nothing in this class limits a user to one primary academy location.
     */
    private Boolean whetherPrimary;

    public WSNameValue getAcademy() {
        return academy;
    }

    public void setAcademy(WSNameValue academy) {
        this.academy = academy;
    }

    public ProgramCoursePermissionType getProgramCoursePermissionType() {
        return programCoursePermissionType;
    }

    public void setProgramCoursePermissionType(ProgramCoursePermissionType programCoursePermissionType) {
        this.programCoursePermissionType = programCoursePermissionType;
    }

    public WSNameValue getLocation() {
        return location;
    }

    public void setLocation(WSNameValue location) {
        this.location = location;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Date getStartDate() {
        return startDate;
    }

    /**
     * Placed on the setter, so DateDeserializer applies only when Jackson reads JSON into this
     * property, not when it writes it.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getTillDate() {
        return tillDate;
    }

    /**
     * Reads incoming dates through the same DateDeserializer as setStartDate, so both ends of the
     * span accept one input format.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setTillDate(Date tillDate) {
        this.tillDate = tillDate;
    }

    public Boolean getWhetherPrimary() {
        return whetherPrimary;
    }

    public void setWhetherPrimary(Boolean whetherPrimary) {
        this.whetherPrimary = whetherPrimary;
    }
}
