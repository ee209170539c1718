/*
 * Holds one summary of an applicant's schooling (institutions attended, highest qualification,
 * graduation date) together with attached WSEncryptedDocument values, for exchange as JSON or XML.
 * It has getters and setters only, and the rest of its state comes from WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicantEducationHistoryDetail extends WSBaseEntity {

    /**
     * Refers to the applicant by a WSNameValue pair rather than a full person object.
     */
    private WSNameValue applicantPerson;

    private String nameOfInstitutionsAttended;

    private String highestQualification;

    /**
     * java.util.Date stored and returned by reference, with no custom deserializer.
     */
    private Date graduationDate;

    private WSEncryptedDocument document;

    /**
     * Starts null, unlike the two lists below, so a caller must check it before iterating. The
     * single document field above is separate, and neither is derived from the other.
     */
    private List<WSEncryptedDocument> documents;


    /**
     * These two lists start empty so callers can add or iterate at once. Their getters return the
     * same lists, so changes made by a caller show in this object.
     */
    private List<WSEncryptedDocument> graduationDocument = new ArrayList<>(0);

    private List<WSEncryptedDocument> graduationDocumentUrl = new ArrayList<>(0);

    public WSNameValue getApplicantPerson() {
        return applicantPerson;
    }

    public void setApplicantPerson(WSNameValue applicantPerson) {
        this.applicantPerson = applicantPerson;
    }

    public String getNameOfInstitutionsAttended() {
        return nameOfInstitutionsAttended;
    }

    public void setNameOfInstitutionsAttended(String nameOfInstitutionsAttended) {
        this.nameOfInstitutionsAttended = nameOfInstitutionsAttended;
    }

    public String getHighestQualification() {
        return highestQualification;
    }

    public void setHighestQualification(String highestQualification) {
        this.highestQualification = highestQualification;
    }

    public Date getGraduationDate() {
        return graduationDate;
    }

    public void setGraduationDate(Date graduationDate) {
        this.graduationDate = graduationDate;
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

    public List<WSEncryptedDocument> getGraduationDocument() {
        return graduationDocument;
    }

    public void setGraduationDocument(List<WSEncryptedDocument> graduationDocument) {
        this.graduationDocument = graduationDocument;
    }

    public List<WSEncryptedDocument> getGraduationDocumentUrl() {
        return graduationDocumentUrl;
    }

    public void setGraduationDocumentUrl(List<WSEncryptedDocument> graduationDocumentUrl) {
        this.graduationDocumentUrl = graduationDocumentUrl;
    }
}
