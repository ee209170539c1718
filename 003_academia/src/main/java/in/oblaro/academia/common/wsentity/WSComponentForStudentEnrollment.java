/*
 * Holds one component's enrollment data for a student: its component type and course ids, pass and
 * exemption flags, a yearly-offering flag, and its variants kept both as a list and as a map keyed
 * by Long. It is a plain class with no JAXB annotation and no base class. Nothing here keeps the
 * list and the map in step, since each is set and read on its own. Every field starts as null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;
import java.util.Map;

public class WSComponentForStudentEnrollment {
    private Long componentTypeId;
    private Long courseId;
    private Boolean whetherComponentExemptionPossible;
    private Boolean whetherPassed;
    private List<WSVariantForStudentEnrollment> variantList;
    /**
     * Independent of variantList, so setting one leaves the other as it was. Callers that fill
     * both must keep them consistent themselves.
     */
    private Map<Long,WSVariantForStudentEnrollment> variantMap;
    /**
     * The lowercase accessor names getIsofferedyearly and setIsofferedyearly follow this field
     * name. Renaming either accessor changes the bean property name that serializers read and
     * write.
     */
    private Boolean isofferedyearly;

    public Long getComponentTypeId() {
        return componentTypeId;
    }

    public Boolean getWhetherComponentExemptionPossible() {
        return whetherComponentExemptionPossible;
    }

    public List<WSVariantForStudentEnrollment> getVariantList() {
        return variantList;
    }
    /**
     *
     * @param componentTypeId
     */
    public void setComponentTypeId(Long componentTypeId) {
        this.componentTypeId = componentTypeId;
    }
    /**
     *
     * @param whetherComponentExemptionPossible
     */
    public void setWhetherComponentExemptionPossible(Boolean whetherComponentExemptionPossible) {
        this.whetherComponentExemptionPossible = whetherComponentExemptionPossible;
    }
    /**
     *
     * @param variantList
     */
    public void setVariantList(List<WSVariantForStudentEnrollment> variantList) {
        this.variantList = variantList;
    }

    public Long getCourseId() {
        return courseId;
    }

    /**
     *
     * @param courseId
     */
    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Map<Long, WSVariantForStudentEnrollment> getVariantMap() {
        return variantMap;
    }
    /**
     *
     * @param variantMap
     */
    public void setVariantMap(Map<Long, WSVariantForStudentEnrollment> variantMap) {
        this.variantMap = variantMap;
    }

    public Boolean getWhetherPassed() {
        return whetherPassed;
    }

    /**
     *
     * @param whetherPassed
     */
    public void setWhetherPassed(Boolean whetherPassed) {
        this.whetherPassed = whetherPassed;
    }

    public Boolean getIsofferedyearly() {
        return isofferedyearly;
    }

    /**
     *
     * @param isofferedyearly
     */
    public void setIsofferedyearly(Boolean isofferedyearly) {
        this.isofferedyearly = isofferedyearly;
    }



}
