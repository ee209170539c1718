/*
 * Records one entry of a person's earlier education in student_education_detail, audited by Envers
 * into student_education_detail_history. An entry holds the institutions attended, the highest
 * qualification and a graduation date, plus two child collections: uploaded documents and document
 * URLs. The child entities own both collections through their studentEducationHistoryDetail
 * property. Both are cascaded and orphan-removed from here, so this entry governs their whole
 * lifecycle.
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

@SuppressWarnings("ALL")
@Audited
@AuditTable("student_education_detail_history")
@Entity
@Table(name = "student_education_detail")
@SequenceGenerator(name = "generator", sequenceName = "student_education_detail_seq")
public class StudentEducationHistoryDetail extends BaseEntity {

    private Person person;
    private String nameOfInstitutionsAttended;
    private String highestQualification;
    private Date graduationDate;
    private Set<StudentEducationHistoryDetailDocument> graduationDocument = new HashSet<StudentEducationHistoryDetailDocument>(0);
    private Set<StudentEducationHistoryDetailUrl> graduationDocumentUrl = new HashSet<StudentEducationHistoryDetailUrl>(0);


    /**
     * A many-to-one is eager by default, so the person loads with every entry. personId is NOT
     * NULL, so a person must be set before flush.
     */
    @ManyToOne
    @JoinColumn(name = "personId", nullable = false)
    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    @Column(name = "nameOfInstitutionsAttended")

    public String getNameOfInstitutionsAttended() {
        return this.nameOfInstitutionsAttended;
    }

    public void setNameOfInstitutionsAttended(String nameOfInstitutionsAttended) {
        this.nameOfInstitutionsAttended = nameOfInstitutionsAttended;
    }

    @Column(name = "highestQualification")

    public String getHighestQualification() {
        return this.highestQualification;
    }

    public void setHighestQualification(String highestQualification) {
        this.highestQualification = highestQualification;
    }

    /**
     * Only the date part is stored; any time of day on the Date is dropped.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "graduationDate", length = 10)

    public Date getGraduationDate() {
        return this.graduationDate;
    }

    public void setGraduationDate(Date graduationDate) {
        this.graduationDate = graduationDate;
    }

    /**
     * With orphanRemoval, removing an element from this set deletes its row on flush. When adding
     * one, also set its studentEducationHistoryDetail, since that side writes the foreign key.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "studentEducationHistoryDetail", cascade = CascadeType.ALL,orphanRemoval = true)
    public Set<StudentEducationHistoryDetailDocument> getGraduationDocument() {
        return graduationDocument;
    }

    /**
     * Hibernate watches the loaded collection instance for orphans. On a loaded entity, change the
     * existing set's contents rather than passing in a new set.
     */
    public void setGraduationDocument(Set<StudentEducationHistoryDetailDocument> graduationDocument) {
        this.graduationDocument = graduationDocument;
    }

    /**
     * Follows the same rules as the document set: cascaded, orphan-removed, and keyed through the
     * child's studentEducationHistoryDetail.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "studentEducationHistoryDetail", cascade = CascadeType.ALL,orphanRemoval = true)
    public Set<StudentEducationHistoryDetailUrl> getGraduationDocumentUrl() {
        return graduationDocumentUrl;
    }

    public void setGraduationDocumentUrl(Set<StudentEducationHistoryDetailUrl> graduationDocumentUrl) {
        this.graduationDocumentUrl = graduationDocumentUrl;
    }

}
