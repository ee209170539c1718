/*
 * Carries one student's joint-degree record across the web-service layer: the collaboration
 * agreement type, a certificate, two partner institutions with their countries, fee-exemption and
 * ifrReduced details with free-text reasons, audit stamps, partner identifiers and encrypted
 * documents. It is a plain bean that is read and written only through its getters and setters, so
 * a serializer can fill it property by property in any order. Three document holders sit side by
 * side: a single document, a documents list that starts null, and studentJointDegreeDocuments,
 * which starts as an empty list.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.CollaborationAgreementType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The JAXB annotation lets the class be marshalled as a top-level XML element, named after the
 * class by default.
 */
@XmlRootElement
public class WSStudentJointDegree extends WSBaseEntity {

    /**
     * Identifies the person through a WSNameValue, the same holder used for the institutions,
     * countries and auditor.
     */
    private WSNameValue person;
    private CollaborationAgreementType collaborationAgreementType;
    private String certificate;
    /**
     * The 1 and 2 suffixes pair each country with an institution only by name; the class stores
     * all four independently and checks nothing.
     */
    private WSNameValue partnerInstitutionCountry1;
    private WSNameValue partnerInstitutionCountry2;
    private WSNameValue partnerInstitution1;
    private WSNameValue partnerInstitution2;
    /**
     * Boxed Double, so an unset amount stays null and can be told apart from 0.0; the reason
     * string is separate and can be set without an amount.
     */
    private Double feesExemptedPerYear;
    private String feesExemptedPerYearReason;
    /**
     * Boxed Boolean with three states (null when never set, TRUE or FALSE), so callers must
     * null-check before unboxing it in a condition.
     */
    private Boolean ifrReduced;
    private String ifrReducedReason;
    /**
     * The audit date and auditId are separate fields with no default, and nothing in this class
     * fills them.
     */
    private Date auditDate;
    private WSNameValue auditId;
    private WSEncryptedDocument document;
    /**
     * Has no initializer, unlike studentJointDegreeDocuments, so it stays null until setDocuments
     * is called.
     */
    private List<WSEncryptedDocument> documents;
    /**
     * Starts as an empty list of capacity 0, so a fresh instance returns an empty list rather than
     * null; the setter can still replace it with null or with a list the caller keeps using.
     */
    private List<WSEncryptedDocument> studentJointDegreeDocuments = new ArrayList<WSEncryptedDocument>(0);
    /**
     * Partner identifiers are kept as plain strings; no format or length is enforced here.
     */
    private String partnerUkprn;
    private String partnerSid;
    private String partnerNumhus;

    /**
     * Returns the stored list itself rather than a copy, so adding to the result changes this
     * object.
     */
    public List<WSEncryptedDocument> getStudentJointDegreeDocuments() {
        return studentJointDegreeDocuments;
    }

    public void setStudentJointDegreeDocuments(List<WSEncryptedDocument> studentJointDegreeDocuments) {
        this.studentJointDegreeDocuments = studentJointDegreeDocuments;
    }

    public WSNameValue getPerson() {
        return person;
    }

    public void setPerson(WSNameValue person) {
        this.person = person;
    }

    public CollaborationAgreementType getCollaborationAgreementType() {
        return collaborationAgreementType;
    }

    public void setCollaborationAgreementType(CollaborationAgreementType collaborationAgreementType) {
        this.collaborationAgreementType = collaborationAgreementType;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public WSNameValue getPartnerInstitutionCountry1() {
        return partnerInstitutionCountry1;
    }

    public void setPartnerInstitutionCountry1(WSNameValue partnerInstitutionCountry1) {
        this.partnerInstitutionCountry1 = partnerInstitutionCountry1;
    }

    public WSNameValue getPartnerInstitutionCountry2() {
        return partnerInstitutionCountry2;
    }

    public void setPartnerInstitutionCountry2(WSNameValue partnerInstitutionCountry2) {
        this.partnerInstitutionCountry2 = partnerInstitutionCountry2;
    }

    public WSNameValue getPartnerInstitution1() {
        return partnerInstitution1;
    }

    public void setPartnerInstitution1(WSNameValue partnerInstitution1) {
        this.partnerInstitution1 = partnerInstitution1;
    }

    public WSNameValue getPartnerInstitution2() {
        return partnerInstitution2;
    }

    public void setPartnerInstitution2(WSNameValue partnerInstitution2) {
        this.partnerInstitution2 = partnerInstitution2;
    }

    public Double getFeesExemptedPerYear() {
        return feesExemptedPerYear;
    }

    public void setFeesExemptedPerYear(Double feesExemptedPerYear) {
        this.feesExemptedPerYear = feesExemptedPerYear;
    }

    public String getFeesExemptedPerYearReason() {
        return feesExemptedPerYearReason;
    }

    public void setFeesExemptedPerYearReason(String feesExemptedPerYearReason) {
        this.feesExemptedPerYearReason = feesExemptedPerYearReason;
    }

    public Boolean getIfrReduced() {
        return ifrReduced;
    }

    public void setIfrReduced(Boolean ifrReduced) {
        this.ifrReduced = ifrReduced;
    }

    public String getIfrReducedReason() {
        return ifrReducedReason;
    }

    public void setIfrReducedReason(String ifrReducedReason) {
        this.ifrReducedReason = ifrReducedReason;
    }

    public Date getAuditDate() {
        return auditDate;
    }

    public void setAuditDate(Date auditDate) {
        this.auditDate = auditDate;
    }

    public WSNameValue getAuditId() {
        return auditId;
    }

    public void setAuditId(WSNameValue auditId) {
        this.auditId = auditId;
    }

    public WSEncryptedDocument getDocument() {
        return document;
    }

    public void setDocument(WSEncryptedDocument document) {
        this.document = document;
    }

    public List<WSEncryptedDocument> getDocuments() {
        return documents;
    }

    public void setDocuments(List<WSEncryptedDocument> documents) {
        this.documents = documents;
    }

    public String getPartnerUkprn() {
        return partnerUkprn;
    }

    public void setPartnerUkprn(String partnerUkprn) {
        this.partnerUkprn = partnerUkprn;
    }

    public String getPartnerSid() {
        return partnerSid;
    }

    public void setPartnerSid(String partnerSid) {
        this.partnerSid = partnerSid;
    }

    public String getPartnerNumhus() {
        return partnerNumhus;
    }

    public void setPartnerNumhus(String partnerNumhus) {
        this.partnerNumhus = partnerNumhus;
    }
}
