/*
 * Persists a request to change a faculty member's data: the staff member, a user joined through
 * the approvedBy column, the request and closure dates, short string codes for the data group and
 * closure reason, and change flags and document notes. Envers keeps a history table and ids come
 * from a dedicated sequence.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.User;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * FacultyDataChangeRequest concrete entity.
 */

@Audited
@AuditTable("fac_data_change_request_history")
@Entity
@Table(name = "fac_data_change_request")
@SequenceGenerator(name = "generator", sequenceName = "fac_data_change_request_seq")
public class FacultyDataChangeRequest extends BaseEntity {

    private Staff faculty;
    private User user;
    private Date requestDate;
    private String dataGrouptoChange;
    private String remark;
    private Date closedOn;
    private String closureReason;
    private Byte changeDays;
    private String changeDescriptions;
    private Boolean changeStatusActive;
    private Boolean changeDocumentsProofReqd;
    private Boolean changeDocumentsProofGiven;
    private String changeDocuments;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "facultyId")
    public Staff getFaculty() {
        return this.faculty;
    }

    public void setFaculty(Staff faculty) {
        this.faculty = faculty;
    }


    /**
     * The user reference is stored in the approvedBy column rather than a userId column, which
     * matters for native queries and reports.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "approvedBy")
    public User getUser() {
        return this.user;
    }

    public void setUser(User user) {
        this.user = user;
    }


    /**
     * DATE temporal type: both requestDate and closedOn keep only the calendar day.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "requestDate", length = 10)
    public Date getRequestDate() {
        return this.requestDate;
    }

    public void setRequestDate(Date requestDate) {
        this.requestDate = requestDate;
    }


    /**
     * Two-character code column; longer values do not fit its declared length of 2.
     */
    @Column(name = "dataGrouptoChange", length = 2)
    public String getDataGrouptoChange() {
        return this.dataGrouptoChange;
    }

    public void setDataGrouptoChange(String dataGrouptoChange) {
        this.dataGrouptoChange = dataGrouptoChange;
    }


    @Column(name = "remark")
    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    @Temporal(TemporalType.DATE)
    @Column(name = "closedOn", length = 10)
    public Date getClosedOn() {
        return this.closedOn;
    }

    public void setClosedOn(Date closedOn) {
        this.closedOn = closedOn;
    }


    /**
     * Unlike the integer closureReason in ExecutionRequest, this one is a string code of at most 3
     * characters.
     */
    @Column(name = "closureReason", length = 3)
    public String getClosureReason() {
        return this.closureReason;
    }

    public void setClosureReason(String closureReason) {
        this.closureReason = closureReason;
    }


    /**
     * A Byte holds -128 to 127, so a day count above 127 cannot be represented here.
     */
    @Column(name = "changeDays")
    public Byte getChangeDays() {
        return this.changeDays;
    }

    public void setChangeDays(Byte changeDays) {
        this.changeDays = changeDays;
    }


    @Column(name = "changeDescriptions")
    public String getChangeDescriptions() {
        return this.changeDescriptions;
    }

    public void setChangeDescriptions(String changeDescriptions) {
        this.changeDescriptions = changeDescriptions;
    }


    /**
     * changeStatusActive, changeDocumentsProofReqd and changeDocumentsProofGiven are declared not
     * null and get no default in this class, so each must be set before the entity is saved.
     */
    @Column(name = "changeStatusActive", nullable = false)
    public Boolean getChangeStatusActive() {
        return this.changeStatusActive;
    }

    public void setChangeStatusActive(Boolean changeStatusActive) {
        this.changeStatusActive = changeStatusActive;
    }


    @Column(name = "changeDocumentsProofReqd", nullable = false)
    public Boolean getChangeDocumentsProofReqd() {
        return this.changeDocumentsProofReqd;
    }

    public void setChangeDocumentsProofReqd(Boolean changeDocumentsProofReqd) {
        this.changeDocumentsProofReqd = changeDocumentsProofReqd;
    }


    @Column(name = "changeDocumentsProofGiven", nullable = false)
    public Boolean getChangeDocumentsProofGiven() {
        return this.changeDocumentsProofGiven;
    }

    public void setChangeDocumentsProofGiven(Boolean changeDocumentsProofGiven) {
        this.changeDocumentsProofGiven = changeDocumentsProofGiven;
    }


    /**
     * Holds at most 40 characters, while remark and changeDescriptions set no length and take the
     * JPA default of 255.
     */
    @Column(name = "changeDocuments", length = 40)
    public String getChangeDocuments() {
        return this.changeDocuments;
    }

    public void setChangeDocuments(String changeDocuments) {
        this.changeDocuments = changeDocuments;
    }


}
