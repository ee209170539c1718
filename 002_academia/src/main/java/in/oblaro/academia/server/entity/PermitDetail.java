/*
 * Records one permit held by a person: its type, issuing canton and country, the dates through its
 * life from submission and issue to cancellation, a permit number, and attached documents. Each
 * permit belongs to exactly one Person through a required foreign key, and a person may hold
 * several. isPrimary marks a primary permit, but nothing here limits a person to one. Two document
 * collections hang off the permit, one of stored documents and one of URL documents, and both
 * cascade and remove orphans. Envers audits every change into permit_detail_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("permit_detail_history")
@Entity
@Table(name = "permit_detail")
@SequenceGenerator(name = "generator", sequenceName = "permit_detail_seq")
public class PermitDetail extends BaseEntity {

    private Person person;
    private DropDown permitType;
    private DropDown cantonOfIssue;
    private Country countryOfIssue;
    /**
     * A wrapper Boolean, so null means unanswered and is distinct from false; unboxing it to
     * boolean while unset throws NullPointerException.
     */
    private Boolean isPermitWithFamily;
    /**
     * The getters return these java.util.Date objects by reference, so changing a returned Date
     * alters the entity's state directly.
     */
    private Date permitStartDate;
    private Date permitExpirationDate;
    private Date permitCancellationDate;
    private Date dateOfDepartureAnnouncement;
    private String reasonForPermitCancellation;
    private Date dateSubmittedToAuthorities;
    private DropDown methodOfSubmission;
    private Date dateIssued;
    private Date dateCollected;
    /**
     * Null when not stated; nothing here stops several permits of the same person from all being
     * true.
     */
    private Boolean isPrimary;
    private Set<PermitDetailDocument> permitDetailDocuments = new HashSet<>(0);
    private Set<PermitDetailUrlDocument> permitDetailUrlDocuments = new HashSet<>(0);
    /**
     * Changes only when a caller sets it; this class does not update it when other fields change.
     */
    private Date permitModiDate;
    /**
     * Free text with no uniqueness or format rule applied here.
     */
    private String permitNumber;

    /**
     * Many-to-one defaults to eager loading, so loading a permit also loads its Person.
     * nullable=false makes the schema reject a permit that has no person.
     */
    @ManyToOne
    @JoinColumn(name = "personId", nullable = false)
    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    /**
     * Permit type, canton of issue and method of submission are each rows of the shared DropDown
     * lookup and load lazily.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "permitTypeId")
    public DropDown getPermitType() {
        return permitType;
    }

    public void setPermitType(DropDown permitType) {
        this.permitType = permitType;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "cantonOfIssueId")
    public DropDown getCantonOfIssue() {
        return cantonOfIssue;
    }

    public void setCantonOfIssue(DropDown cantonOfIssue) {
        this.cantonOfIssue = cantonOfIssue;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "countryOfIssueId")
    public Country getCountryOfIssue() {
        return countryOfIssue;
    }

    public void setCountryOfIssue(Country countryOfIssue) {
        this.countryOfIssue = countryOfIssue;
    }

    public Boolean getIsPermitWithFamily() {
        return isPermitWithFamily;
    }

    public void setIsPermitWithFamily(Boolean isPermitWithFamily) {
        this.isPermitWithFamily = isPermitWithFamily;
    }

    public Date getPermitStartDate() {
        return permitStartDate;
    }

    public void setPermitStartDate(Date permitStartDate) {
        this.permitStartDate = permitStartDate;
    }

    public Date getPermitExpirationDate() {
        return permitExpirationDate;
    }

    public void setPermitExpirationDate(Date permitExpirationDate) {
        this.permitExpirationDate = permitExpirationDate;
    }

    public Date getPermitCancellationDate() {
        return permitCancellationDate;
    }

    public void setPermitCancellationDate(Date permitCancellationDate) {
        this.permitCancellationDate = permitCancellationDate;
    }

    public Date getDateOfDepartureAnnouncement() {
        return dateOfDepartureAnnouncement;
    }

    public void setDateOfDepartureAnnouncement(Date dateOfDepartureAnnouncement) {
        this.dateOfDepartureAnnouncement = dateOfDepartureAnnouncement;
    }

    public String getReasonForPermitCancellation() {
        return reasonForPermitCancellation;
    }

    public void setReasonForPermitCancellation(String reasonForPermitCancellation) {
        this.reasonForPermitCancellation = reasonForPermitCancellation;
    }

    public Date getDateSubmittedToAuthorities() {
        return dateSubmittedToAuthorities;
    }

    public void setDateSubmittedToAuthorities(Date dateSubmittedToAuthorities) {
        this.dateSubmittedToAuthorities = dateSubmittedToAuthorities;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "methodOfSubmissionId")
    public DropDown getMethodOfSubmission() {
        return methodOfSubmission;
    }

    public void setMethodOfSubmission(DropDown methodOfSubmission) {
        this.methodOfSubmission = methodOfSubmission;
    }

    public Date getDateIssued() {
        return dateIssued;
    }

    public void setDateIssued(Date dateIssued) {
        this.dateIssued = dateIssued;
    }

    public Date getDateCollected() {
        return dateCollected;
    }

    public void setDateCollected(Date dateCollected) {
        this.dateCollected = dateCollected;
    }

    public Boolean getIsPrimary() {
        return isPrimary;
    }

    public void setIsPrimary(Boolean isPrimary) {
        this.isPrimary = isPrimary;
    }

    /**
     * Saving the permit saves new documents in this set, and removing a child from the set deletes
     * that child's row on flush. Each child must also have setPermitDetail pointing back here,
     * because the child side owns the foreign key.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "permitDetail", cascade = CascadeType.ALL, orphanRemoval = true)
    public Set<PermitDetailDocument> getPermitDetailDocuments() {
        return this.permitDetailDocuments;
    }

    public void setPermitDetailDocuments(Set<PermitDetailDocument> permitDetailDocuments) {
        this.permitDetailDocuments = permitDetailDocuments;
    }

    /**
     * Follows the same cascade, orphan-removal and back-reference rules as the stored-document
     * set, for documents held by URL.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "permitDetail", cascade = CascadeType.ALL, orphanRemoval = true)
    public Set<PermitDetailUrlDocument> getPermitDetailUrlDocuments() {
        return this.permitDetailUrlDocuments;
    }

    public void setPermitDetailUrlDocuments(Set<PermitDetailUrlDocument> permitDetailUrlDocuments) {
        this.permitDetailUrlDocuments = permitDetailUrlDocuments;
    }

    public Date getPermitModiDate() {
	return permitModiDate;
    }

    public void setPermitModiDate(Date permitModiDate) {
	this.permitModiDate = permitModiDate;
    }
    
    public String getPermitNumber() {
	return permitNumber;
    }
    
    public void setPermitNumber(String permitNumber) {
	this.permitNumber = permitNumber;
    }
    
}
