/*
 * Carries an economic-information record as a versionable custom-data bean. Most answers are
 * WSNameValue pairs, a few are free strings, and one is a Boolean flag. It extends
 * WSCustomDataVersionableEntity, and @XmlRootElement lets JAXB marshal it as a top-level element.
 * Every getter returns its field and every setter assigns it with no checks.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSEconomicInformation extends WSCustomDataVersionableEntity {

    /**
     * WSNameValue fields hold a name-value pair rather than raw text. A null reference leaves the
     * answer unset.
     */
    private WSNameValue parentQualification1;
    private WSNameValue parentQualification2;
    private WSNameValue schoolFeePerYear;
    private WSNameValue isScholarship;
    /**
     * receivedChildBenefit and socialPension are plain strings, unlike the WSNameValue fields
     * around them, so no value set is enforced for them here.
     */
    private String receivedChildBenefit;
    private String socialPension;
    private WSNameValue payStudy;
    /**
     * The Boolean wrapper keeps three states: true, false, and null for unset.
     */
    private Boolean nSFASHolder;
    private WSNameValue parentAnnualIncome;
    private String parentOccupation;
    private String employer;
    /**
     * person and applicantPerson are both WSNameValue references. This class requires neither and
     * does not check that they agree.
     */
    private WSNameValue person;
    private WSNameValue applicantPerson;

    public WSNameValue getParentQualification1() {
        return this.parentQualification1;
    }

    public WSNameValue getParentQualification2() {
        return this.parentQualification2;
    }

    public WSNameValue getSchoolFeePerYear() {
        return this.schoolFeePerYear;
    }

    public WSNameValue getIsScholarship() {
        return this.isScholarship;
    }

    public String getReceivedChildBenefit() {
        return this.receivedChildBenefit;
    }

    public String getSocialPension() {
        return this.socialPension;
    }

    public WSNameValue getPayStudy() {
        return this.payStudy;
    }

    public WSNameValue getParentAnnualIncome() {
        return this.parentAnnualIncome;
    }

    public String getParentOccupation() {
        return this.parentOccupation;
    }

    public String getEmployer() {
        return this.employer;
    }

    public WSNameValue getPerson() {
        return this.person;
    }

    public WSNameValue getApplicantPerson() {
        return this.applicantPerson;
    }

    /**
     * The final parameters only stop reassignment inside each setter. They do not copy or freeze
     * the passed object, so later changes to it show through the getters.
     */
    public void setParentQualification1(final WSNameValue parentQualification1) {
        this.parentQualification1 = parentQualification1;
    }

    public void setParentQualification2(final WSNameValue parentQualification2) {
        this.parentQualification2 = parentQualification2;
    }

    public void setSchoolFeePerYear(final WSNameValue schoolFeePerYear) {
        this.schoolFeePerYear = schoolFeePerYear;
    }

    public void setIsScholarship(final WSNameValue isScholarship) {
        this.isScholarship = isScholarship;
    }

    public void setReceivedChildBenefit(final String receivedChildBenefit) {
        this.receivedChildBenefit = receivedChildBenefit;
    }

    public void setSocialPension(final String socialPension) {
        this.socialPension = socialPension;
    }

    public void setPayStudy(final WSNameValue payStudy) {
        this.payStudy = payStudy;
    }

    public void setParentAnnualIncome(final WSNameValue parentAnnualIncome) {
        this.parentAnnualIncome = parentAnnualIncome;
    }

    public void setParentOccupation(final String parentOccupation) {
        this.parentOccupation = parentOccupation;
    }

    public void setEmployer(final String employer) {
        this.employer = employer;
    }

    public void setPerson(final WSNameValue person) {
        this.person = person;
    }

    public void setApplicantPerson(final WSNameValue applicantPerson) {
        this.applicantPerson = applicantPerson;
    }

    /**
     * The accessors keep the lowercase n after get and set, so bean introspection names the
     * property nSFASHolder, matching the field. Capitalising it to getNSFASHolder would change the
     * exposed name.
     */
    public Boolean getnSFASHolder() {
        return nSFASHolder;
    }

    public void setnSFASHolder(Boolean nSFASHolder) {
        this.nSFASHolder = nSFASHolder;
    }

}
