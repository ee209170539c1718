/*
 * Mutable bean for one period: a print name, an academic term reference, start, end and enrollment
 * dates, a promotion threshold and three child collections. The collections start empty, so their
 * getters return non-null until a setter passes null. Setters store the caller's collection
 * itself, so later changes through either reference are shared. The class inherits from
 * WSBaseEntity and is marked as a JAXB root element.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSPeriodCopy extends WSBaseEntity {
    private String printName;
    private WSNameValue academicTerm;
    /**
     * Start and end are independent fields; the bean does not compare or order them.
     */
    private Date programPeriodStart;
    private Date programPeriodEnd;
    private Long registrationTermSetupDetailId;
    private Date enrollmentLastDate;
    /**
     * Float wrapper, null when no threshold is set; unboxing it without a check throws
     * NullPointerException.
     */
    private Float minimumSGPAForPromotion;
    private Boolean isPromotionParamCourseType;

    // set details for child classes
    private Set<WSProgramBatchPeriodStatusDetails> programBatchPeriodStatusDetails= new HashSet<WSProgramBatchPeriodStatusDetails>(0);
    /**
     * HashSet keeps no order and drops an entry equal to one already present, judged by the
     * element type's equals and hashCode; the initial capacity of 0 only starts the set small.
     */
    private Set<WSProgramBatchCampusDetails> programBatchCampusDetails= new HashSet<WSProgramBatchCampusDetails>(0);
    /**
     * A List, unlike the two sets, keeps insertion order and allows duplicates.
     */
    private List<WSProgBatchPeriodPromotionCriteriaDetails> progBatchPeriodPromotionCriteriaDetails = new ArrayList<WSProgBatchPeriodPromotionCriteriaDetails>(0);

    public String getPrintName() {
        return printName;
    }

    public void setPrintName(String printName) {
        this.printName = printName;
    }

    public WSNameValue getAcademicTerm() {
        return academicTerm;
    }

    public void setAcademicTerm(WSNameValue academicTerm) {
        this.academicTerm = academicTerm;
    }

    public Date getProgramPeriodStart() {
        return programPeriodStart;
    }

    public void setProgramPeriodStart(Date programPeriodStart) {
        this.programPeriodStart = programPeriodStart;
    }

    public Date getProgramPeriodEnd() {
        return programPeriodEnd;
    }

    public void setProgramPeriodEnd(Date programPeriodEnd) {
        this.programPeriodEnd = programPeriodEnd;
    }

    public Long getRegistrationTermSetupDetailId() {
        return registrationTermSetupDetailId;
    }

    public void setRegistrationTermSetupDetailId(Long registrationTermSetupDetailId) {
        this.registrationTermSetupDetailId = registrationTermSetupDetailId;
    }

    public Date getEnrollmentLastDate() {
        return enrollmentLastDate;
    }

    public void setEnrollmentLastDate(Date enrollmentLastDate) {
        this.enrollmentLastDate = enrollmentLastDate;
    }

    public Float getMinimumSGPAForPromotion() {
        return minimumSGPAForPromotion;
    }

    public void setMinimumSGPAForPromotion(Float minimumSGPAForPromotion) {
        this.minimumSGPAForPromotion = minimumSGPAForPromotion;
    }

    public Boolean getIsPromotionParamCourseType() {
        return isPromotionParamCourseType;
    }

    public void setIsPromotionParamCourseType(Boolean isPromotionParamCourseType) {
        this.isPromotionParamCourseType = isPromotionParamCourseType;
    }

    /**
     * Returns the live set, not a copy: callers may add to it directly, and anyone holding this
     * bean sees the change.
     */
    public Set<WSProgramBatchPeriodStatusDetails> getProgramBatchPeriodStatusDetails() {
        return programBatchPeriodStatusDetails;
    }

    public void setProgramBatchPeriodStatusDetails(Set<WSProgramBatchPeriodStatusDetails> programBatchPeriodStatusDetails) {
        this.programBatchPeriodStatusDetails = programBatchPeriodStatusDetails;
    }

    public Set<WSProgramBatchCampusDetails> getProgramBatchCampusDetails() {
        return programBatchCampusDetails;
    }

    public void setProgramBatchCampusDetails(Set<WSProgramBatchCampusDetails> programBatchCampusDetails) {
        this.programBatchCampusDetails = programBatchCampusDetails;
    }

    public List<WSProgBatchPeriodPromotionCriteriaDetails> getProgBatchPeriodPromotionCriteriaDetails() {
        return progBatchPeriodPromotionCriteriaDetails;
    }

    public void setProgBatchPeriodPromotionCriteriaDetails(List<WSProgBatchPeriodPromotionCriteriaDetails> progBatchPeriodPromotionCriteriaDetails) {
        this.progBatchPeriodPromotionCriteriaDetails = progBatchPeriodPromotionCriteriaDetails;
    }
}
