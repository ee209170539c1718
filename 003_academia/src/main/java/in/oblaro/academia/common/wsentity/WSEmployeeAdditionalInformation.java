/*
 * Carries an employee's academic record for web-service transfer, attached to a WSUser. The record
 * holds publication and conference counts, supervision and examination counts, examiner nomination
 * texts and approval details. Every accessor only stores or returns its field, so nothing is
 * totalled or checked; for example, numberOfPHDsCompleted is not summed from other counts. The
 * class has no @XmlRootElement, so JAXB will not marshal it as a top-level document by itself,
 * though it can still appear nested inside a bound type.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

public class WSEmployeeAdditionalInformation extends WSBaseEntity {
    /**
     * The setter assigns the WSUser reference directly, so the caller's object and this field are
     * the same instance.
     */
    private WSUser user;

    /**
     * Each count is a boxed Long, so null means not recorded and is distinct from 0. Code that
     * adds or compares counts must check for null before unboxing, or it throws
     * NullPointerException.
     */
    private Long numberOfArticlesInPeerReviewedOrRefereedJournals;

    /**
     * This AsFirst count sits beside its total, numberOfArticlesInPeerReviewedOrRefereedJournals,
     * but nothing keeps it at or below that total. For example, a total of 5 with 7 here would be
     * accepted.
     */
    private Long numberOfArticlesInPeerReviewedOrRefereedJournalsAsFirst;

    private Long numberOfPublishedConferencePapers;

    /**
     * Like the journal pair, this is not checked against numberOfPublishedConferencePapers, so the
     * two can disagree.
     */
    private Long numberOfPublishedConferencePapersAsFirst;

    private Long numberOfConferencesAndSymposia;

    /**
     * No check keeps this at or below numberOfConferencesAndSymposia.
     */
    private Long numberOfConferencesAndSymposiaAsFirst;

    /**
     * This is free text with no format check, so any string, including an empty one, is stored as
     * given.
     */
    private String scopusGoogleProfileOfExternalExaminer;

    /**
     * The five-year window exists only in the field name. The class stores whatever number is set
     * and does not compute it from dates, and the same applies to
     * numberOfMasterDegreeSupervisedOverFiveYears.
     */
    private Long numberOfPhDsSupervisedOverLastFiveYears;

    private Long numberOfCurrentPhDStudents;

    /**
     * The completed count is independent of the current and supervised counts; adding
     * numberOfCurrentPhDStudents to it does not have to match any other field.
     */
    private Long numberOfPHDsCompleted;

    private Long numberOfMasterDegreeSupervisedOverFiveYears;

    private Long numberOfCurrentMasterStudents;

    private Long numberOfMasterDegreeCompleted;

    /**
     * The fields nominationOfInternationalExaminer, amendmentOfExaminer,
     * nominationOfInternalExaminer and nominationOfExternalExaminer are separate Strings. None is
     * required and none is derived from another.
     */
    private String nominationOfInternationalExaminer;

    private String amendmentOfExaminer;

    private String nominationOfInternalExaminer;

    private String nominationOfExternalExaminer;

    /**
     * This is a free-text String; no code here reads it or changes other fields based on it.
     */
    private String deviationFromNormalRequirements;

    private String abbreviatedCurriculumVitaeInformation;

    /**
     * approvalBody holds a numeric id and approvalBodyName holds text. They are set separately, so
     * whoever fills them must keep the pair consistent.
     */
    private Long approvalBody;

    private String approvalBodyName;

    /**
     * java.util.Date is mutable, and the getter returns the stored reference. Changing the
     * returned object therefore changes this field as well.
     */
    private Date approvalDate;

    /**
     * Like the other counts, the examined counts are boxed Longs with no link to the supervised or
     * completed totals.
     */
    private Long numberOfMastersExamined;

    private Long numberOfPhDsExamined;

    public WSUser getUser() {
        return user;
    }

    public void setUser(WSUser user) {
        this.user = user;
    }

    public Long getNumberOfArticlesInPeerReviewedOrRefereedJournals() {
        return numberOfArticlesInPeerReviewedOrRefereedJournals;
    }

    public void setNumberOfArticlesInPeerReviewedOrRefereedJournals(Long numberOfArticlesInPeerReviewedOrRefereedJournals) {
        this.numberOfArticlesInPeerReviewedOrRefereedJournals = numberOfArticlesInPeerReviewedOrRefereedJournals;
    }

    public Long getNumberOfPublishedConferencePapers() {
        return numberOfPublishedConferencePapers;
    }

    public void setNumberOfPublishedConferencePapers(Long numberOfPublishedConferencePapers) {
        this.numberOfPublishedConferencePapers = numberOfPublishedConferencePapers;
    }

    public Long getNumberOfPublishedConferencePapersAsFirst() {
        return numberOfPublishedConferencePapersAsFirst;
    }

    public void setNumberOfPublishedConferencePapersAsFirst(Long numberOfPublishedConferencePapersAsFirst) {
        this.numberOfPublishedConferencePapersAsFirst = numberOfPublishedConferencePapersAsFirst;
    }

    public Long getNumberOfConferencesAndSymposia() {
        return numberOfConferencesAndSymposia;
    }

    public void setNumberOfConferencesAndSymposia(Long numberOfConferencesAndSymposia) {
        this.numberOfConferencesAndSymposia = numberOfConferencesAndSymposia;
    }

    public Long getNumberOfConferencesAndSymposiaAsFirst() {
        return numberOfConferencesAndSymposiaAsFirst;
    }

    public void setNumberOfConferencesAndSymposiaAsFirst(Long numberOfConferencesAndSymposiaAsFirst) {
        this.numberOfConferencesAndSymposiaAsFirst = numberOfConferencesAndSymposiaAsFirst;
    }

    public String getScopusGoogleProfileOfExternalExaminer() {
        return scopusGoogleProfileOfExternalExaminer;
    }

    public void setScopusGoogleProfileOfExternalExaminer(String scopusGoogleProfileOfExternalExaminer) {
        this.scopusGoogleProfileOfExternalExaminer = scopusGoogleProfileOfExternalExaminer;
    }

    public Long getNumberOfPhDsSupervisedOverLastFiveYears() {
        return numberOfPhDsSupervisedOverLastFiveYears;
    }

    public void setNumberOfPhDsSupervisedOverLastFiveYears(Long numberOfPhDsSupervisedOverLastFiveYears) {
        this.numberOfPhDsSupervisedOverLastFiveYears = numberOfPhDsSupervisedOverLastFiveYears;
    }

    public Long getNumberOfCurrentPhDStudents() {
        return numberOfCurrentPhDStudents;
    }

    public void setNumberOfCurrentPhDStudents(Long numberOfCurrentPhDStudents) {
        this.numberOfCurrentPhDStudents = numberOfCurrentPhDStudents;
    }

    public Long getNumberOfPHDsCompleted() {
        return numberOfPHDsCompleted;
    }

    public void setNumberOfPHDsCompleted(Long numberOfPHDsCompleted) {
        this.numberOfPHDsCompleted = numberOfPHDsCompleted;
    }

    public Long getNumberOfMasterDegreeSupervisedOverFiveYears() {
        return numberOfMasterDegreeSupervisedOverFiveYears;
    }

    public void setNumberOfMasterDegreeSupervisedOverFiveYears(Long numberOfMasterDegreeSupervisedOverFiveYears) {
        this.numberOfMasterDegreeSupervisedOverFiveYears = numberOfMasterDegreeSupervisedOverFiveYears;
    }

    public Long getNumberOfCurrentMasterStudents() {
        return numberOfCurrentMasterStudents;
    }

    public void setNumberOfCurrentMasterStudents(Long numberOfCurrentMasterStudents) {
        this.numberOfCurrentMasterStudents = numberOfCurrentMasterStudents;
    }

    public Long getNumberOfMasterDegreeCompleted() {
        return numberOfMasterDegreeCompleted;
    }

    public void setNumberOfMasterDegreeCompleted(Long numberOfMasterDegreeCompleted) {
        this.numberOfMasterDegreeCompleted = numberOfMasterDegreeCompleted;
    }

    public String getNominationOfInternationalExaminer() {
        return nominationOfInternationalExaminer;
    }

    public void setNominationOfInternationalExaminer(String nominationOfInternationalExaminer) {
        this.nominationOfInternationalExaminer = nominationOfInternationalExaminer;
    }

    public String getAmendmentOfExaminer() {
        return amendmentOfExaminer;
    }

    public void setAmendmentOfExaminer(String amendmentOfExaminer) {
        this.amendmentOfExaminer = amendmentOfExaminer;
    }

    public String getNominationOfInternalExaminer() {
        return nominationOfInternalExaminer;
    }

    public void setNominationOfInternalExaminer(String nominationOfInternalExaminer) {
        this.nominationOfInternalExaminer = nominationOfInternalExaminer;
    }

    public String getNominationOfExternalExaminer() {
        return nominationOfExternalExaminer;
    }

    public void setNominationOfExternalExaminer(String nominationOfExternalExaminer) {
        this.nominationOfExternalExaminer = nominationOfExternalExaminer;
    }

    public String getDeviationFromNormalRequirements() {
        return deviationFromNormalRequirements;
    }

    public void setDeviationFromNormalRequirements(String deviationFromNormalRequirements) {
        this.deviationFromNormalRequirements = deviationFromNormalRequirements;
    }

    public String getAbbreviatedCurriculumVitaeInformation() {
        return abbreviatedCurriculumVitaeInformation;
    }

    public void setAbbreviatedCurriculumVitaeInformation(String abbreviatedCurriculumVitaeInformation) {
        this.abbreviatedCurriculumVitaeInformation = abbreviatedCurriculumVitaeInformation;
    }

    public Long getApprovalBody() {
        return approvalBody;
    }

    public void setApprovalBody(Long approvalBody) {
        this.approvalBody = approvalBody;
    }

    public String getApprovalBodyName() {
        return approvalBodyName;
    }

    public void setApprovalBodyName(String approvalBodyName) {
        this.approvalBodyName = approvalBodyName;
    }

    public Date getApprovalDate() {
        return approvalDate;
    }

    public void setApprovalDate(Date approvalDate) {
        this.approvalDate = approvalDate;
    }

    public Long getNumberOfArticlesInPeerReviewedOrRefereedJournalsAsFirst() {
        return numberOfArticlesInPeerReviewedOrRefereedJournalsAsFirst;
    }

    public void setNumberOfArticlesInPeerReviewedOrRefereedJournalsAsFirst(Long numberOfArticlesInPeerReviewedOrRefereedJournalsAsFirst) {
        this.numberOfArticlesInPeerReviewedOrRefereedJournalsAsFirst = numberOfArticlesInPeerReviewedOrRefereedJournalsAsFirst;
    }

    public Long getNumberOfMastersExamined() {
        return numberOfMastersExamined;
    }

    public void setNumberOfMastersExamined(Long numberOfMastersExamined) {
        this.numberOfMastersExamined = numberOfMastersExamined;
    }

    public Long getNumberOfPhDsExamined() {
        return numberOfPhDsExamined;
    }

    public void setNumberOfPhDsExamined(Long numberOfPhDsExamined) {
        this.numberOfPhDsExamined = numberOfPhDsExamined;
    }


}
