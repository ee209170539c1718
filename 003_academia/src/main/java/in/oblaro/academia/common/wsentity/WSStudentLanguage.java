/*
 * Carries one language record for a person: the language, an exam type or a free-text other type,
 * the exam date, an overall score, years of education, a primary-language flag and three document
 * lists. When languageExamDate is read from JSON it goes through DateDeserializer.
 * studentLanguageExamDate is a separate string that nothing here derives from that Date or keeps
 * in step with it, so the two can disagree. The class carries no @XmlRootElement annotation.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSStudentLanguage extends WSBaseEntity {

    private WSNameValue language;
    private WSNameValue person;
    /**
     * Boxed Long that stays null until set; the class puts no bound on the value.
     */
    private Long yearOfEducation;
    private WSNameValue languageExamType;
    /**
     * Free-text exam type stored beside the languageExamType reference; the two are independent
     * and nothing here chooses between them.
     */
    private String otherLanguageExamType;
    private Date languageExamDate;
    /**
     * Kept as a string, so scores are neither parsed nor range-checked here.
     */
    private String overAllScore;
    /**
     * Defaults to FALSE, so a record built without calling the setter reads as not primary instead
     * of null; the setter can still store null.
     */
    private Boolean isPrimaryLanguage = Boolean.FALSE;
    private Date lastModifiedDate;
    /**
     * documents starts null, while languageDocument and languageDocumentUrl start as empty lists,
     * so on a fresh instance those two getters return an empty list.
     */
    private List<WSEncryptedDocument> documents;
    private List<WSEncryptedDocument> languageDocument = new ArrayList<WSEncryptedDocument>(0);
    private List<WSEncryptedDocument> languageDocumentUrl = new ArrayList<WSEncryptedDocument>(0);
    private String studentLanguageExamDate;

    public WSNameValue getPerson() {
        return person;
    }

    public void setPerson(WSNameValue person) {
        this.person = person;
    }

    public Long getYearOfEducation() {
        return yearOfEducation;
    }

    public void setYearOfEducation(Long yearOfEducation) {
        this.yearOfEducation = yearOfEducation;
    }

    public WSNameValue getLanguageExamType() {
        return languageExamType;
    }

    public void setLanguageExamType(WSNameValue languageExamType) {
        this.languageExamType = languageExamType;
    }

    public String getOtherLanguageExamType() {
        return otherLanguageExamType;
    }

    public void setOtherLanguageExamType(String otherLanguageExamType) {
        this.otherLanguageExamType = otherLanguageExamType;
    }

    public Date getLanguageExamDate() {
        return languageExamDate;
    }

    /**
     * Jackson 1.x (org.codehaus) uses DateDeserializer when it reads this property from JSON,
     * replacing its default date parsing for this field only; output through the getter is not
     * affected.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setLanguageExamDate(Date languageExamDate) {
        this.languageExamDate = languageExamDate;
    }

    public String getOverAllScore() {
        return overAllScore;
    }

    public void setOverAllScore(String overAllScore) {
        this.overAllScore = overAllScore;
    }

    public Boolean getIsPrimaryLanguage() {
        return isPrimaryLanguage;
    }

    public void setIsPrimaryLanguage(Boolean isPrimaryLanguage) {
        this.isPrimaryLanguage = isPrimaryLanguage;
    }

    public List<WSEncryptedDocument> getDocuments() {
        return documents;
    }

    public void setDocuments(List<WSEncryptedDocument> documents) {
        this.documents = documents;
    }

    public List<WSEncryptedDocument> getLanguageDocument() {
        return languageDocument;
    }

    public void setLanguageDocument(List<WSEncryptedDocument> languageDocument) {
        this.languageDocument = languageDocument;
    }

    public List<WSEncryptedDocument> getLanguageDocumentUrl() {
        return languageDocumentUrl;
    }

    public void setLanguageDocumentUrl(List<WSEncryptedDocument> languageDocumentUrl) {
        this.languageDocumentUrl = languageDocumentUrl;
    }

    public WSNameValue getLanguage() {
        return language;
    }

    public void setLanguage(WSNameValue language) {
        this.language = language;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getStudentLanguageExamDate() {
        return studentLanguageExamDate;
    }

    public void setStudentLanguageExamDate(String studentLanguageExamDate) {
        this.studentLanguageExamDate = studentLanguageExamDate;
    }
}
