/*
 * Persists one joint-degree arrangement for a person as a JPA entity in student_joint_degree, and
 * Hibernate Envers writes each change to student_joint_degree_history. Each record ties a required
 * person and a required agreement type to up to two partner institutions and two partner
 * countries. It also holds optional fee-exemption and IFR-reduction details with their reasons,
 * three partner identifier strings and a set of attached documents. The mapping annotations sit on
 * the getters, and document link rows are saved and deleted through this entity's collection.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.CollaborationAgreementType;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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

/**
 * Envers audits every mapped property, so each related entity type must also be audited, or be
 * excluded from auditing on that relation, for the audit mapping to build.
 */
@Audited
@AuditTable("student_joint_degree_history")
@Entity
@Table(name = "student_joint_degree")
@SequenceGenerator(name = "generator", sequenceName = "student_joint_degree_seq")
public class StudentJointDegree extends BaseEntity {

    private Person person;
    private CollaborationAgreementType collaborationAgreementType;
    private String certificate;

    /**
     * There are two partner slots, each with a country and an institution. Every one is optional
     * and loaded lazily through its own foreign key column, which is named after the property.
     */
    private Country partnerInstitutionCountry1;
    private Country partnerInstitutionCountry2;

    private PartnerInstitution partnerInstitution1;
    private PartnerInstitution partnerInstitution2;

    /**
     * This is a nullable wrapper, so a stored null and a stored 0.0 stay distinguishable.
     */
    private Double feesExemptedPerYear;
    private String feesExemptedPerYearReason;
    /**
     * A nullable Boolean gives three states: true, false and unset.
     */
    private Boolean ifrReduced;
    private String ifrReducedReason;

    /**
     * These are ordinary mapped columns that are filled only by callers of their setters. They are
     * separate from the Envers history rows.
     */
    private Date auditDate;
    private User auditId;

    /**
     * The set starts empty, so a new, unsaved entity can collect documents and its getter does not
     * return null.
     */
    private Set<StudentJointDegreeDocument> studentJointDegreeDocuments = new HashSet<StudentJointDegreeDocument>(0);

    /**
     * These are partner identifier strings, with declared column lengths of 50, 17 and 50.
     */
    private String partnerUkprn;
    private String partnerSid;
    private String partnerNumhus;


    public void setPartnerInstitution1(PartnerInstitution partnerInstitution1) {
        this.partnerInstitution1 = partnerInstitution1;
    }

    /**
     * The institution is lazy, so it is a proxy until first accessed. Reading it after its
     * Hibernate session has closed raises LazyInitializationException.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "partnerInstitution1")
    public PartnerInstitution getPartnerInstitution1() {
        return partnerInstitution1;
    }

    public void setPartnerInstitution2(PartnerInstitution partnerInstitution2) {
        this.partnerInstitution2 = partnerInstitution2;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "partnerInstitution2")
    public PartnerInstitution getPartnerInstitution2() {
        return partnerInstitution2;
    }

    public void setPartnerInstitutionCountry1(Country partnerInstitutionCountry1) {
        this.partnerInstitutionCountry1 = partnerInstitutionCountry1;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "partnerInstitutionCountry1")
    public Country getPartnerInstitutionCountry1() {
        return partnerInstitutionCountry1;
    }

    public void setPartnerInstitutionCountry2(Country partnerInstitutionCountry2) {
        this.partnerInstitutionCountry2 = partnerInstitutionCountry2;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "partnerInstitutionCountry2")
    public Country getPartnerInstitutionCountry2() {
        return partnerInstitutionCountry2;
    }
    
    public void setCollaborationAgreementType(CollaborationAgreementType collaborationAgreementType) {
        this.collaborationAgreementType = collaborationAgreementType;
    }

    /**
     * The enum is stored by its constant name, not its ordinal, and the column is not null.
     * Renaming or removing a constant leaves existing rows unreadable, and a name longer than 50
     * characters does not fit the declared column.
     */
    @Column(name="collaborationAgreementType" ,nullable = false, length = 50)
    @Enumerated(EnumType.STRING)
    public CollaborationAgreementType getCollaborationAgreementType() {
        return this.collaborationAgreementType;
    }

    @Column(name = "certificate")
    public String getCertificate() {
        return this.certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }
    
    /**
     * Because of mappedBy, the foreign key is on the child row, so a document joins only after its
     * setStudentJointDegree points back here. Cascade ALL saves and deletes children with this
     * record, and orphanRemoval deletes a child that leaves the set. Change the returned set
     * rather than replacing it, since Hibernate tracks that collection instance.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "studentJointDegree", cascade = CascadeType.ALL, orphanRemoval = true)
    public Set<StudentJointDegreeDocument> getStudentJointDegreeDocuments() {
        return this.studentJointDegreeDocuments;
    }

    public void setStudentJointDegreeDocuments(Set<StudentJointDegreeDocument> studentJointDegreeDocuments) {
        this.studentJointDegreeDocuments = studentJointDegreeDocuments;
    }

    /**
     * No fetch type is given, so the JPA default for many-to-one applies and the person loads
     * eagerly with this record. The column is not null, so a person must be set before flush.
     */
    @ManyToOne
    @JoinColumn(name = "personId", nullable = false)
    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    @Column(name = "feesExemptedPerYear")
    public Double getFeesExemptedPerYear() {
        return feesExemptedPerYear;
    }

    public void setFeesExemptedPerYear(Double feesExemptedPerYear) {
        this.feesExemptedPerYear = feesExemptedPerYear;
    }

    @Column(name = "feesExemptedPerYearReason")
    public String getFeesExemptedPerYearReason() {
        return this.feesExemptedPerYearReason;
    }

    public void setFeesExemptedPerYearReason(String feesExemptedPerYearReason) {
        this.feesExemptedPerYearReason = feesExemptedPerYearReason;
    }

    @Column(name = "ifrReduced")
    public Boolean getIfrReduced() {
        return ifrReduced;
    }

    public void setIfrReduced(Boolean ifrReduced) {
        this.ifrReduced = ifrReduced;
    }

    @Column(name = "ifrReducedReason")
    public String getIfrReducedReason() {
        return this.ifrReducedReason;
    }

    public void setIfrReducedReason(String ifrReducedReason) {
        this.ifrReducedReason = ifrReducedReason;
    }

    /**
     * DATE keeps only the calendar day. For example, a Date at 14:30 is read back as midnight of
     * that same day.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "auditDate", length = 10)
    public Date getAuditDate() {
        return auditDate;
    }

    public void setAuditDate(Date auditDate) {
        this.auditDate = auditDate;
    }

    /**
     * Despite its name, this holds a User entity. The auditId column stores that user's key.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "auditId")
    public User getAuditId() {
        return auditId;
    }

    public void setAuditId(User auditId) {
        this.auditId = auditId;
    }

    @Column(name = "partnerUkprn", length = 50)
    public String getPartnerUkprn() {
        return partnerUkprn;
    }

    public void setPartnerUkprn(String partnerUkprn) {
        this.partnerUkprn = partnerUkprn;
    }

    /**
     * The column is declared with length 17, so schema generation sizes it to 17 characters.
     */
    @Column(name = "partnerSid", length = 17)
    public String getPartnerSid() {
        return partnerSid;
    }

    public void setPartnerSid(String partnerSid) {
        this.partnerSid = partnerSid;
    }

    @Column(name = "partnerNumhus", length = 50)
    public String getPartnerNumhus() {
        return partnerNumhus;
    }

    public void setPartnerNumhus(String partnerNumhus) {
        this.partnerNumhus = partnerNumhus;
    }
}
