/*
 * Aggregates one registration setup for an academic term into a single tree for XML or JSON: a
 * name, an auto-approval flag, six lists of child entries and three single child objects. Each
 * list field starts as an empty ArrayList, so a freshly built instance returns empty lists, while
 * the single children start as null. Setters replace the whole reference and getters hand back the
 * live list, so callers may add to a list in place or swap it out. A null passed to a setter makes
 * that getter return null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSRegistrationTermSetupDetail extends WSVersionableEntity {

    private WSNameValue academicTerm;
    private String registrationSetupName;
    private Boolean whetherAutoApproved;
    /**
     * Initial capacity 0 only avoids reserving slots up front; the first add grows the list as
     * usual.
     */
    private List<WSTermwisePeriodRegistration> termwisePeriodRegistrations = new ArrayList<WSTermwisePeriodRegistration>(
            0);
    private List<WSTermwiseCourseRegistration> termwiseCourseRegistrations = new ArrayList<WSTermwiseCourseRegistration>(
            0);

    private List<WSTermWiseProfileUpdate> termWiseProfileUpdates = new ArrayList<WSTermWiseProfileUpdate>(0);

    private List<WSTermWiseRegistrationDocumentSetup> termWiseRegistrationDocumentSetups = new ArrayList<WSTermWiseRegistrationDocumentSetup>(
            0);
    /**
     * Unlike the lists, this field and the contract and guidelines fields have no default, so
     * reading them on a new instance yields null.
     */
    private WSTermWiseAdditionalSetup termWiseAdditionalSetup;

    private WSTermWiseRegistrationContract termWiseRegistrationContract;

    private List<WSTermWiseRegistrationRules> termWiseRegistrationRules = new ArrayList<WSTermWiseRegistrationRules>(0);

    /**
     * The diamond form infers the same element type as the declared field, matching the explicit
     * form used above.
     */
    private List<WSTermWiseRegistrationValidations> termWiseRegistrationValidations = new ArrayList<>(0);

    /**
     * WSRegistrationGuidelines points back to a setup only through a WSNameValue and not through
     * this class, so serialising this field does not recurse into this object via that link.
     */
    private WSRegistrationGuidelines registrationGuidelines;

    public WSNameValue getAcademicTerm() {
        return academicTerm;
    }

    public void setAcademicTerm(WSNameValue academicTerm) {
        this.academicTerm = academicTerm;
    }

    public String getRegistrationSetupName() {
        return registrationSetupName;
    }

    public void setRegistrationSetupName(String registrationSetupName) {
        this.registrationSetupName = registrationSetupName;
       
    }

    /**
     * Returns the live list rather than a copy, so changes the caller makes are seen by this
     * object.
     */
    public List<WSTermwisePeriodRegistration> getTermwisePeriodRegistrations() {
        return termwisePeriodRegistrations;
    }

    /**
     * Stores the passed list itself, so later changes the caller makes to that list show up here.
     */
    public void setTermwisePeriodRegistrations(List<WSTermwisePeriodRegistration> termwisePeriodRegistrations) {
        this.termwisePeriodRegistrations = termwisePeriodRegistrations;
    }

    public List<WSTermwiseCourseRegistration> getTermwiseCourseRegistrations() {
        return termwiseCourseRegistrations;
    }

    public void setTermwiseCourseRegistrations(List<WSTermwiseCourseRegistration> termwiseCourseRegistrations) {
        this.termwiseCourseRegistrations = termwiseCourseRegistrations;
    }

    public List<WSTermWiseProfileUpdate> getTermWiseProfileUpdates() {
        return termWiseProfileUpdates;
    }

    public void setTermWiseProfileUpdates(List<WSTermWiseProfileUpdate> termWiseProfileUpdates) {
        this.termWiseProfileUpdates = termWiseProfileUpdates;
    }

    public List<WSTermWiseRegistrationDocumentSetup> getTermWiseRegistrationDocumentSetups() {
        return termWiseRegistrationDocumentSetups;
    }

    public void setTermWiseRegistrationDocumentSetups(
            List<WSTermWiseRegistrationDocumentSetup> termWiseRegistrationDocumentSetups) {
        this.termWiseRegistrationDocumentSetups = termWiseRegistrationDocumentSetups;
    }

    public WSTermWiseAdditionalSetup getTermWiseAdditionalSetup() {
        return termWiseAdditionalSetup;
    }

    public void setTermWiseAdditionalSetup(WSTermWiseAdditionalSetup termWiseAdditionalSetup) {
        this.termWiseAdditionalSetup = termWiseAdditionalSetup;
    }

    public Boolean getWhetherAutoApproved() {
        return whetherAutoApproved;
    }

    public void setWhetherAutoApproved(Boolean whetherAutoApproved) {
        this.whetherAutoApproved = whetherAutoApproved;
    }

    public WSTermWiseRegistrationContract getTermWiseRegistrationContract() {
        return termWiseRegistrationContract;
    }

    public void setTermWiseRegistrationContract(WSTermWiseRegistrationContract termWiseRegistrationContract) {
        this.termWiseRegistrationContract = termWiseRegistrationContract;
    }

    public List<WSTermWiseRegistrationRules> getTermWiseRegistrationRules() {
        return termWiseRegistrationRules;
    }

    public void setTermWiseRegistrationRules(List<WSTermWiseRegistrationRules> termWiseRegistrationRules) {
        this.termWiseRegistrationRules = termWiseRegistrationRules;
    }

    public WSRegistrationGuidelines getRegistrationGuidelines() {
        return registrationGuidelines;
    }

    public void setRegistrationGuidelines(WSRegistrationGuidelines registrationGuidelines) {
        this.registrationGuidelines = registrationGuidelines;
    }

    public List<WSTermWiseRegistrationValidations> getTermWiseRegistrationValidations() {
        return termWiseRegistrationValidations;
    }

    public void setTermWiseRegistrationValidations(
            List<WSTermWiseRegistrationValidations> termWiseRegistrationValidations) {
        this.termWiseRegistrationValidations = termWiseRegistrationValidations;
    }

}
