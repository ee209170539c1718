/*
 * Records one language a person knows in the Envers-audited table student_language. It stores
 * whether the language is primary, years of education in it, an exam type chosen from a dropdown
 * list or given as free text, the exam date and an overall score. Uploaded documents and document
 * URLs hang off it in two child sets that are saved and deleted with it.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_language_history")
@Entity
@Table(name = "student_language")
@SequenceGenerator(name = "generator", sequenceName = "student_language_seq")
public class StudentLanguage extends BaseEntity {

    /**
     * The language and the exam type are both DropDown entries. Each is loaded lazily through its
     * own column, named language and languageExamType.
     */
    private DropDown language;
    private Person person;
    /**
     * These are Boolean and Long wrappers with no column annotation, so they stay null when unset
     * and take their column names from the properties.
     */
    private Boolean isPrimaryLanguage;
    private Long yearOfEducation;
    private DropDown languageExamType;
    /**
     * This free-text exam type is a separate column from the DropDown one, and this class does not
     * decide which of the two is filled.
     */
    private String otherLanguageExamType;
    private Date languageExamDate;
    /**
     * The score is kept as text, so it accepts any format but sorts and compares as a string. For
     * example, "9" sorts after "10".
     */
    private String overAllScore;
    /**
     * Unlike languageExamDate, this field has no DATE-only temporal mapping.
     */
    private Date lastModifiedDate;
    /**
     * Both child sets start empty, so a new entity can collect children before it is saved.
     */
    private Set<LanguageDocument> languageDocument = new HashSet<LanguageDocument>(0);
    private Set<LanguageDocumentUrl> languageDocumentUrl = new HashSet<>(0);

    /**
     * The person uses the default eager fetch and a non-null column, so it must be set before
     * flush.
     */
    @ManyToOne
    @JoinColumn(name = "personId", nullable = false)
    public Person getPerson() { return person; }

    public void setPerson(Person person) {

        this.person = person;
    }


    public Boolean getIsPrimaryLanguage() {

        return isPrimaryLanguage;
    }

    public void setIsPrimaryLanguage(Boolean isPrimaryLanguage) {

        this.isPrimaryLanguage = isPrimaryLanguage;
    }


    public Long getYearOfEducation() {

        return yearOfEducation;
    }

    public void setYearOfEducation(Long yearOfEducation) {

        this.yearOfEducation = yearOfEducation;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "languageExamType")
    public DropDown getLanguageExamType() {

        return languageExamType;
    }

    public void setLanguageExamType(DropDown languageExamType) {

        this.languageExamType = languageExamType;
    }

   
    public String getOtherLanguageExamType() {

        return otherLanguageExamType;
    }

    public void setOtherLanguageExamType(String otherLanguageExamType) {

        this.otherLanguageExamType = otherLanguageExamType;
    }

    /**
     * Only the calendar day of the exam date is kept, and any time of day is dropped.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "languageExamDate", length = 10 )
    public Date getLanguageExamDate() {

        return languageExamDate;
    }

    public void setLanguageExamDate(Date languageExamDate) {

        this.languageExamDate = languageExamDate;
    }

   
    public String getOverAllScore() {
        return overAllScore;
    }

    public void setOverAllScore(String overAllScore) {
        this.overAllScore = overAllScore;
    }

    /**
     * The children own the studentLanguage foreign key, so each one must point back here before it
     * is linked. Cascade ALL and orphanRemoval delete a child when it leaves the set or when this
     * record is removed.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "studentLanguage",cascade = CascadeType.ALL, orphanRemoval = true)
    public Set<LanguageDocument> getLanguageDocument() {
        return languageDocument;
    }

    public void setLanguageDocument(Set<LanguageDocument> languageDocument) {

        this.languageDocument = languageDocument;
    }

    /**
     * The URL children follow the same ownership and cascade rules as languageDocument.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "studentLanguage",cascade = CascadeType.ALL, orphanRemoval = true)
    public Set<LanguageDocumentUrl> getLanguageDocumentUrl() {
        return languageDocumentUrl;
    }

    public void setLanguageDocumentUrl(Set<LanguageDocumentUrl> languageDocumentUrl) {
        this.languageDocumentUrl = languageDocumentUrl;
    }
    
    
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "language")
    public DropDown getLanguage() {

        return language;
    }

    public void setLanguage(DropDown language) {

        this.language = language;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {

        this.lastModifiedDate = lastModifiedDate;
    }
}
