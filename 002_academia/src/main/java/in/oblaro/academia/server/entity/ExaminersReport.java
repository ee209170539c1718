/*
 * Stores a report entry for a person with a functionary user, a name and last name kept as text, a
 * functionary type, an audit date and an auditing user, and a set of attached documents. The
 * references are lazy many-to-one joins, and the documents are a one-to-many owned by the document
 * side. Envers writes each revision to the history table, and ids come from the sequence
 * registered as "generator".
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

/**
 * An examiner's report on a person (as FunctionaryProgressReport is a functionary's), with its
 * documents.
 */
@Audited
@AuditTable(value = "examiners_report_history")
@Entity
@Table(name = "examiners_report")
@SequenceGenerator(name = "generator", sequenceName = "examiners_report_seq")
public class ExaminersReport extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Person person;
    /**
     * Despite the name, this holds a User entity joined through the functionaryID column, not a
     * raw id.
     */
    private User functionaryID;
    private String name;
    private String lastName;
    private FunctionaryType functionaryType;
    private Date auditDate;
    private User auditId;
    /**
     * Starts as an empty set so callers can add documents to a new report without a null check;
     * the capacity of 0 only sizes the initial table.
     */
    private Set<ExaminersReportDocument> examinersReportDocuments = new HashSet<ExaminersReportDocument>(0);

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "personId")
    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "functionaryID")
    public User getFunctionaryID() {
        return functionaryID;
    }

    public void setFunctionaryID(User functionaryID) {
        this.functionaryID = functionaryID;
    }

    @Column(name = "name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "lastName")
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * The join column is named functionaryType, the same as the property.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "functionaryType")
    public FunctionaryType getFunctionaryType() {
        return functionaryType;
    }

    public void setFunctionaryType(FunctionaryType functionaryType) {
        this.functionaryType = functionaryType;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "auditDate")
    public Date getAuditDate() {
        return auditDate;
    }

    public void setAuditDate(Date auditDate) {
        this.auditDate = auditDate;
    }

    /**
     * A User reference joined on auditId, kept apart from auditDate, which holds the date only.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "auditId")
    public User getAuditId() {
        return auditId;
    }

    public void setAuditId(User auditId) {
        this.auditId = auditId;
    }

    /**
     * The document side owns the link through its examinersReport property, so a document added
     * here gets its foreign key only if that property is also set to this report. CascadeType.ALL
     * passes persist, merge, remove and refresh on to the documents.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "examinersReport", cascade = CascadeType.ALL)
    public Set<ExaminersReportDocument> getExaminersReportDocuments() {
        return examinersReportDocuments;
    }

    public void setExaminersReportDocuments(Set<ExaminersReportDocument> examinersReportDocuments) {
        this.examinersReportDocuments = examinersReportDocuments;
    }
}
