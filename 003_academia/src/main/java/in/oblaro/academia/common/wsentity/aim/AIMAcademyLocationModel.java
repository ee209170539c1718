/*
 * Carries one academy-at-location record as a JAXB root element. It holds ids and codes for the
 * academy, the location and their pairing, display and catalogue fields, a list of delivery mode
 * ids and a map of nested program models. Every member is a plain field with a getter and setter,
 * and no method validates or derives a value. Whoever fills the object must keep ids, names and
 * codes consistent with each other.
 */
package in.oblaro.academia.common.wsentity.aim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class AIMAcademyLocationModel {
    private Long id;
    private Long academyId;
    private Long locationId;

    private String academyLocationName;
    private String academyName;
    private String locationName;
    private String academyCode;
    private String locationCode;

    private String imagePath;

    private String catalougeVideoURL;
    /**
     * Boxed Boolean, so it has three states; unboxing it into a boolean while it is still null
     * throws a NullPointerException.
     */
    private Boolean whetherPublishInCatalogue;

    /**
     * Primitive boolean, so it is never null; the explicit false matches the Java default and is
     * read through isCourseExecutionPurpose rather than a get method.
     */
    private boolean courseExecutionPurpose=false;

    private String academyLocationDisplayName;

    /**
     * Starts empty rather than null, so a freshly built model can be iterated or appended to at
     * once; the setter replaces it with whatever reference it is given, null included, without
     * copying.
     */
    private List<Long> modeOfDeliveryIdList=new ArrayList<>();

    /**
     * Keyed by a Long, and nothing here checks the key against the stored model's own fields; the
     * getter returns this live map, so puts made through it change the model directly.
     */
    private Map<Long,AIMProgramModel> programMap=new HashMap<>();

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

    public Map<Long, AIMProgramModel> getProgramMap() {
        return programMap;
    }

    public void setProgramMap(Map<Long, AIMProgramModel> programMap) {
        this.programMap = programMap;
    }

    public String getAcademyCode() {
        return academyCode;
    }

    public void setAcademyCode(String academyCode) {
        this.academyCode = academyCode;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public List<Long> getModeOfDeliveryIdList() {
        return modeOfDeliveryIdList;
    }

    public void setModeOfDeliveryIdList(List<Long> modeOfDeliveryIdList) {
        this.modeOfDeliveryIdList = modeOfDeliveryIdList;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getCatalougeVideoURL() {
        return catalougeVideoURL;
    }

    public void setCatalougeVideoURL(String catalougeVideoURL) {
        this.catalougeVideoURL = catalougeVideoURL;
    }

    public Boolean getWhetherPublishInCatalogue() {
        return whetherPublishInCatalogue;
    }

    public void setWhetherPublishInCatalogue(Boolean whetherPublishInCatalogue) {
        this.whetherPublishInCatalogue = whetherPublishInCatalogue;
    }

    public boolean isCourseExecutionPurpose() {
        return courseExecutionPurpose;
    }

    public void setCourseExecutionPurpose(boolean courseExecutionPurpose) {
        this.courseExecutionPurpose = courseExecutionPurpose;
    }

    public String getAcademyLocationDisplayName() {
        return academyLocationDisplayName;
    }

    public void setAcademyLocationDisplayName(String academyLocationDisplayName) {
        this.academyLocationDisplayName = academyLocationDisplayName;
    }
}
