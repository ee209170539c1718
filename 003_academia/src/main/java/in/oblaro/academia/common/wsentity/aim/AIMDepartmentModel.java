/*
 * Represents one department as a JAXB root element. It carries the department's own id, name,
 * short code and serial id, the ids and names of its academy, location and academy-location
 * pairing, and an optional parent department id. Every member is a getter and setter over a field.
 * Nothing checks that the academy and location ids agree with academyLocationId or that the names
 * match the ids.
 */
package in.oblaro.academia.common.wsentity.aim;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class AIMDepartmentModel {
    private Long id;
    private Long academyId;
    private Long locationId;
    private Long academyLocationId;

    private String academyLocationName;
    private String academyName;
    private String locationName;
    private String deptName;
    /**
     * shortCode and serialId are plain strings with no format or uniqueness check here.
     */
    private String shortCode;
    private String serialId;

    /**
     * A Long that may stay null; holding another department's id lets departments nest, but
     * nothing here checks which id it holds.
     */
    private Long parentDepartmentId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAcademyId() {
        return academyId;
    }

    public void setAcademyId(Long academyId) {
        this.academyId = academyId;
    }

    public Long getLocationId() {
        return locationId;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    public String getAcademyLocationName() {
        return academyLocationName;
    }

    public void setAcademyLocationName(String academyLocationName) {
        this.academyLocationName = academyLocationName;
    }

    public String getAcademyName() {
        return academyName;
    }

    public void setAcademyName(String academyName) {
        this.academyName = academyName;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getShortCode() {
        return shortCode;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public Long getParentDepartmentId() {
        return parentDepartmentId;
    }

    public void setParentDepartmentId(Long parentDepartmentId) {
        this.parentDepartmentId = parentDepartmentId;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }
}
