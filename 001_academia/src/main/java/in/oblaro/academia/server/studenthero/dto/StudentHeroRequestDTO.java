/*
 * Carries the applicant and sponsor fields of a StudentHero lead. Jackson writes and reads each
 * field under the dotted key in its annotation. Gson, which the queue listener uses to read the
 * enclosing wrapper, ignores these annotations and matches the plain Java field names.
 */
package in.oblaro.academia.server.studenthero.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class StudentHeroRequestDTO {

    /**
     * Key holds a dot and a hyphen, so it must be given exactly; it cannot come from the field
     * name.
     */
    @JsonProperty(value = "x_crm.lead-x_lead_source")
    private String leadSource;

    @JsonProperty(value = "x_crm.lead-x_educational_institution_id")
    private String educationalInstitutionId;

    @JsonProperty(value = "x_crm.lead-x_consent_credit_check")
    private String consentCreditCheck;

    @JsonProperty(value = "x_sponsor.one-name")
    private String sponsorName;

    /**
     * Used exactly as written, leading capital X included, since Jackson matches property names
     * case-sensitively.
     */
    @JsonProperty(value = "X_sponsor.one-surname")
    private String sponsorSurname;

    /**
     * Phone and email are plain strings; nothing here checks their format.
     */
    @JsonProperty(value = "x_sponsor.one-phone")
    private String sponsorPhone;

    @JsonProperty(value = "x_sponsor.one-email")
    private String sponsorEmail;

    public String getLeadSource() {
        return leadSource;
    }

    public void setLeadSource(String leadSource) {
        this.leadSource = leadSource;
    }

    public String getEducationalInstitutionId() {
        return educationalInstitutionId;
    }

    public void setEducationalInstitutionId(String educationalInstitutionId) {
        this.educationalInstitutionId = educationalInstitutionId;
    }

    public String getConsentCreditCheck() {
        return consentCreditCheck;
    }

    public void setConsentCreditCheck(String consentCreditCheck) {
        this.consentCreditCheck = consentCreditCheck;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    public String getSponsorSurname() {
        return sponsorSurname;
    }

    public void setSponsorSurname(String sponsorSurname) {
        this.sponsorSurname = sponsorSurname;
    }

    public String getSponsorPhone() {
        return sponsorPhone;
    }

    public void setSponsorPhone(String sponsorPhone) {
        this.sponsorPhone = sponsorPhone;
    }

    public String getSponsorEmail() {
        return sponsorEmail;
    }

    public void setSponsorEmail(String sponsorEmail) {
        this.sponsorEmail = sponsorEmail;
    }
}
