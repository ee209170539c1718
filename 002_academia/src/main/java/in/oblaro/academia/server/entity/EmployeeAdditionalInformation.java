/*
 * Stores one user's academic record beside the User entity: publication, conference and
 * supervision counts, examiner nominations, an amendment note, a justification for deviations, CV
 * notes and approval details. Every property except the user link has no mapping annotation, so
 * each is mapped with default settings. No field is derived from another, and each getter returns
 * what its setter last stored. Changes are audited into employees_additional_information_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value ="employees_additional_information_history" )
@Entity
@Table(name = "employees_additional_information")
@SequenceGenerator(name = "generator", sequenceName = "employees_additional_information_seq")
public class EmployeeAdditionalInformation extends BaseEntity {
    /**
     * This is the owning side of the one-to-one: this table carries the userId column that points
     * at User.
     */
    private User user;

    //Number of articles (first author and overall) in peer reviewed or refereed journals
    private Long numberOfArticlesInPeerReviewedOrRefereedJournals;
    /**
     * Counts use Long rather than long, so null can mean no figure was entered while 0 means none;
     * the same holds for every Long count below.
     */
    private Long numberOfArticlesInPeerReviewedOrRefereedJournalsAsFirst;

    //Number of published conference papers, overall and as first author
    private Long numberOfPublishedConferencePapers;
    /**
     * This is the first-author counterpart of the count above. Nothing here checks that it does
     * not exceed the overall count, so 5 overall and 7 as first would both be saved.
     */
    private Long numberOfPublishedConferencePapersAsFirst;

    //Number of conferences/symposia, overall and as first author
    private Long numberOfConferencesAndSymposia;
    /**
     * This follows the same pairing as the conference papers: the overall count is above and the
     * first-author count is here, with no cross-check between them.
     */
    private Long numberOfConferencesAndSymposiaAsFirst;

    //Scopus/Google Scholar profile of the external examiner
    private String scopusGoogleProfileOfExternalExaminer;

    //Number of PhDs supervised over the last five years
    private Long numberOfPhDsSupervisedOverLastFiveYears;

    //Number of current PhD students
    private Long numberOfCurrentPhDStudents;
    /**
     * Completed PhDs are kept apart from the current and five-year counts; the three are
     * independent numbers, not sums of one another.
     */
    private Long numberOfPHDsCompleted;

    //Number of Master Degrees supervised over the last five years
    private Long numberOfMasterDegreeSupervisedOverFiveYears;

    //Number of current Master students
    private Long numberOfCurrentMasterStudents;
    /**
     * Completed master degrees are stored independently of the current and five-year master
     * counts.
     */
    private Long numberOfMasterDegreeCompleted;

    /**
     * Holds the count of master theses examined, as distinct from those supervised above.
     */
    private Long numberOfMastersExamined;

    /**
     * Holds the count of PhD theses examined; it has no link to the supervision counts.
     */
    private Long numberOfPhDsExamined;

    //Nomination of International Examiners
    private String nominationOfInternationalExaminer;

    /**
     * This is free text. Like the nomination fields, it is a plain String column with no length
     * given, so generated schemas use the default length of 255.
     */
    private String amendmentOfExaminer;

    /**
     * The internal examiner nomination is stored as free text beside the international and
     * external ones.
     */
    private String nominationOfInternalExaminer;

    //Nomination of External Examiners
    private String nominationOfExternalExaminer;

    //Justification for any deviation from normal requirements
    private String deviationFromNormalRequirements;

    //Abbreviated Curriculum Vitae information of the External Examiner
    private String abbreviatedCurriculumVitaeInformation;

    /**
     * This is a plain Long rather than a mapped relation, so no join or foreign key is made.
     * approvalBodyName is stored separately, and the mapping does not keep the two in step.
     */
    private Long approvalBody;

    private String approvalBodyName;

    /**
     * There is no Temporal annotation, so Hibernate maps this Date as a timestamp by default,
     * keeping both day and time.
     */
    private Date approvalDate;

    /**
     * Eager fetch loads the User whenever this record is loaded, even if only a count is needed.
     */
    @OneToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "userId")
    public User getUser() {
        return user;
    }

    /**
     * Setting a different User re-points the userId column on the next flush; the old User row is
     * left unchanged.
     */
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Getters and setters are plain pass-throughs with no checks, so negative or null counts are
     * stored as given.
     */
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

    /**
     * Profile text is stored as given; nothing here checks its form.
     */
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

    /**
     * The Date object is kept by reference, so a caller that changes it later changes this field
     * too.
     */
    public void setApprovalDate(Date approvalDate) {
        this.approvalDate = approvalDate;
    }

    /**
     * The first-author journal count's accessors sit here, apart from the overall count's near the
     * top, but they map the same way.
     */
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
