/*
 * Records, for one CAS number, the ids of a set of applicant-related rows as plain Long columns,
 * so other code can find which records belong to that number. None of the ids is mapped as a
 * relationship. Reading an instance never loads the referenced rows, no cascade reaches them, and
 * nothing in this mapping keeps the ids pointing at existing rows. Envers writes each change to
 * cas_applicant_mapping_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The id sequence is declared as casapp_seq under the name "generator", the same generator name
 * the other entities in this package give their own sequences. Each audited revision goes to the
 * history table named here, which has to carry the same audited columns.
 */
@Entity
@Table(name = "cas_applicant_mapping")
@Audited
@AuditTable(value = "cas_applicant_mapping_history")
@SequenceGenerator(name = "generator", sequenceName = "casapp_seq")
public class CASApplicantMapping extends BaseEntity {

    private String casNumber;
    /**
     * Each Long below is only a number stored in its column. To read the row it names, a caller
     * has to query that table itself, and a null means no id was recorded.
     */
    private Long applicantPersonId;
    private Long applicantPersonDisabilityId;
    /**
     * currApplicantAddressId and currAppAddressId are separate columns, as are the perm pair
     * below. Each has to be set on its own, and neither is filled from the other.
     */
    private Long currApplicantAddressId;
    private Long currAppAddressId;
    private Long permApplicantAddressId;
    private Long permAppAddressId;
    private Long applicationId;
    private Long applicantEducationHistoryId;
    /**
     * The father ids follow the same pattern as the applicant ids above: a person id plus two
     * separate current-address id columns.
     */
    private Long fatherApplicantPersonId;
    private Long fatherCurrApplicantAddressId;
    private Long fatherCurrAddressId;
    private Long applicationProgramId;

    /**
     * This is the only column here declared non-null, so every row is expected to carry a CAS
     * number while any of the ids may be missing.
     */
    @Column(name = "cas_number", nullable = false)
    public String getCasNumber() {
        return casNumber;
    }

    public void setCasNumber(String casNumber) {
        this.casNumber = casNumber;
    }

    @Column(name ="applicant_person_id")
    public Long getApplicantPersonId() {
        return applicantPersonId;
    }

    public void setApplicantPersonId(Long applicantPersonId) {
        this.applicantPersonId = applicantPersonId;
    }

    @Column(name ="applicant_person_disability_id" )
    public Long getApplicantPersonDisabilityId() {
        return applicantPersonDisabilityId;
    }

    public void setApplicantPersonDisabilityId(Long applicantPersonDisabilityId) {
        this.applicantPersonDisabilityId = applicantPersonDisabilityId;
    }

    @Column(name = "curr_applicant_address_id")
    public Long getCurrApplicantAddressId() {
        return currApplicantAddressId;
    }

    public void setCurrApplicantAddressId(Long currApplicantAddressId) {
        this.currApplicantAddressId = currApplicantAddressId;
    }

    @Column(name = "curr_app_address_id")
    public Long getCurrAppAddressId() {
        return currAppAddressId;
    }

    public void setCurrAppAddressId(Long currAppAddressId) {
        this.currAppAddressId = currAppAddressId;
    }

    @Column(name = "perm_applicant_address_id")
    public Long getPermApplicantAddressId() {
        return permApplicantAddressId;
    }

    public void setPermApplicantAddressId(Long permApplicantAddressId) {
        this.permApplicantAddressId = permApplicantAddressId;
    }

    @Column(name = "perm_app_address_id")
    public Long getPermAppAddressId() {
        return permAppAddressId;
    }

    public void setPermAppAddressId(Long permAppAddressId) {
        this.permAppAddressId = permAppAddressId;
    }

    @Column(name = "application_id")
    public Long getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(Long applicationId) {
        this.applicationId = applicationId;
    }

    @Column(name = "applicant_education_history_id")
    public Long getApplicantEducationHistoryId() {
        return applicantEducationHistoryId;
    }

    public void setApplicantEducationHistoryId(Long applicantEducationHistoryId) {
        this.applicantEducationHistoryId = applicantEducationHistoryId;
    }

    @Column(name = "father_applicant_person_id")
    public Long getFatherApplicantPersonId() {
        return fatherApplicantPersonId;
    }

    public void setFatherApplicantPersonId(Long fatherApplicantPersonId) {
        this.fatherApplicantPersonId = fatherApplicantPersonId;
    }

    @Column(name = "father_curr_applicant_address_id")
    public Long getFatherCurrApplicantAddressId() {
        return fatherCurrApplicantAddressId;
    }

    public void setFatherCurrApplicantAddressId(Long fatherCurrApplicantAddressId) {
        this.fatherCurrApplicantAddressId = fatherCurrApplicantAddressId;
    }

    @Column(name = "father_curr_address_id")
    public Long getFatherCurrAddressId() {
        return fatherCurrAddressId;
    }

    public void setFatherCurrAddressId(Long fatherCurrAddressId) {
        this.fatherCurrAddressId = fatherCurrAddressId;
    }

    @Column(name = "application_program_id")
    public Long getApplicationProgramId() {
        return applicationProgramId;
    }

    public void setApplicationProgramId(Long applicationProgramId) {
        this.applicationProgramId = applicationProgramId;
    }
}
