/*
 * Records the form answers behind an exchange-semester service request: the student's admission,
 * yes/no declarations, where the student studies now (the from fields) and where the exchange
 * would place them (the to fields), plus the term and a withdraw date. It is a JPA entity with its
 * own table, joined to the BaseServiceRequestDetail row through the detailId primary key column,
 * and Envers writes every change to the history table. Mapping annotations sit on the getters, so
 * a new association must be annotated on its getter, and getter/setter pairs without annotations
 * become ordinary columns.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocationCampus;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.SeatType;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * This is the class to capture details of exchange semester request service.
 */

@Audited
@AuditTable("exchange_xsemester_request_details_history")
@Entity
@Table(name = "exchange_xsemester_request_details")
@PrimaryKeyJoinColumn(name = "detailId")
@SequenceGenerator(name = "generator", sequenceName = "exchange_xsemester_request_details_seq")
public class ExchangeSemesterRequestDetail extends BaseServiceRequestDetail {

    //Students Details
    private Admission admission;

    /**
     * Whether the student has had a visa refusal
     */
    private Boolean visaRefsual = false;

    /**
     * Have you ever studied in the UK before?
     */
    private Boolean studiedInUk = false;

    /**
     * Do you have Health Insurance/cover?
     */
    private Boolean isHealthInsurance = false;

    /**
     * Scholarship
     */
    private Boolean isScholarship = false;

    /**
     * Physical And Mental Health / Medical Issues
     */
    private Boolean isMedicalIssues = false;

    //Student's Current Location
    private AcademyLocation fromAcademyLocation;

    /**
     * Source side of the exchange: with fromAcademyLocation, fromBatch and fromPeriod it records
     * the student's current placement, and it is mapped to the fromProgramId column.
     */
    private Program fromProgram;

    private Batch fromBatch;

    private ProgramBatchPeriodConfiguration fromPeriod;

    //Exchange Location

    private AcademyLocation toAcademyLocation;

    /**
     * Destination campus, mapped to toCampusId as its own reference; nothing in this class ties it
     * to toAcademyLocation.
     */
    private AcademyLocationCampus toCampus;

    private Program toProgram;

    private ProgramBatchPeriodConfiguration toPeriod;

    private Batch toBatch;

    /**
     * Seat type requested at the destination, mapped to the toSeatTypeId column.
     */
    private SeatType toSeatType;

    /**
     * Unlike the declaration flags, this starts as null rather than false, so code reading it must
     * handle three states until it is set.
     */
    private Boolean isReturn;

    //exchange duration and term
    private AcademicTerm academicTerm;

    private Date withdrawDate;

    /**
     * Up to date details
     */
    private Boolean isUpToDateDetails = false;

    /**
     * Confirmation
     */
    private Boolean isConfirmation = false;

    /**
     * Authorize Declaration
     */
    private Boolean isAuthorizeDeclaration = false;

    /**
     * Every association in this class is a lazy many-to-one, so a getter may return a proxy that
     * loads on first use inside an open session; touching it on a detached instance fails with
     * Hibernate's LazyInitializationException.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "admissionId")
    public Admission getAdmission() {
        return admission;
    }

    public void setAdmission(Admission admission) {
        this.admission = admission;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fromAcademyLocationId")
    public AcademyLocation getFromAcademyLocation() {
        return fromAcademyLocation;
    }

    public void setFromAcademyLocation(AcademyLocation fromAcademyLocation) {
        this.fromAcademyLocation = fromAcademyLocation;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "toAcademyLocationId")
    public AcademyLocation getToAcademyLocation() {
        return toAcademyLocation;
    }

    public void setToAcademyLocation(AcademyLocation toAcademyLocation) {
        this.toAcademyLocation = toAcademyLocation;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "toCampusId")
    public AcademyLocationCampus getToCampus() {
        return toCampus;
    }

    public void setToCampus(AcademyLocationCampus toCampus) {
        this.toCampus = toCampus;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fromProgramId")
    public Program getFromProgram() {
        return fromProgram;
    }

    public void setFromProgram(Program fromProgram) {
        this.fromProgram = fromProgram;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "toProgramId")
    public Program getToProgram() {
        return toProgram;
    }

    public void setToProgram(Program toProgram) {
        this.toProgram = toProgram;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "toBatchId")
    public Batch getToBatch() {
        return toBatch;
    }

    public void setToBatch(Batch toBatch) {
        this.toBatch = toBatch;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "toPeriodId")
    public ProgramBatchPeriodConfiguration getToPeriod() {
        return toPeriod;
    }

    public void setToPeriod(ProgramBatchPeriodConfiguration toPeriod) {
        this.toPeriod = toPeriod;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "toSeatTypeId")
    public SeatType getToSeatType() {
        return toSeatType;
    }

    public void setToSeatType(SeatType toSeatType) {
        this.toSeatType = toSeatType;
    }

    /**
     * No column annotation, so isReturn is mapped as a basic column under the default naming.
     */
    public Boolean getIsReturn() {
        return isReturn;
    }

    public void setIsReturn(Boolean isReturn) {
        this.isReturn = isReturn;
    }

    /**
     * The mappings for fromBatch and fromPeriod live on these getters, apart from their setters
     * further down; property access pairs getter and setter by name, not by position.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fromBatchId")
    public Batch getFromBatch() {
        return fromBatch;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fromPeriodId")
    public ProgramBatchPeriodConfiguration getFromPeriod() {
        return fromPeriod;
    }

    public void setFromBatch(Batch fromBatch) {
        this.fromBatch = fromBatch;
    }

    public void setFromPeriod(ProgramBatchPeriodConfiguration fromPeriod) {
        this.fromPeriod = fromPeriod;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academicTermId")
    public AcademicTerm getAcademicTerm() {
        return academicTerm;
    }

    public void setAcademicTerm(AcademicTerm academicTerm) {
        this.academicTerm = academicTerm;
    }

    /**
     * Like the Boolean flags, withdrawDate has no column annotation and is persisted as a basic
     * column named after the property.
     */
    public Date getWithdrawDate() {
        return withdrawDate;
    }

    public void setWithdrawDate(Date withdrawDate) {
        this.withdrawDate = withdrawDate;
    }

    /**
     * The property name visaRefsual decides the column name under default naming, so renaming
     * these accessors changes the mapped column.
     */
    public Boolean getVisaRefsual() {
        return visaRefsual;
    }

    public void setVisaRefsual(Boolean visaRefsual) {
        this.visaRefsual = visaRefsual;
    }

    public Boolean getStudiedInUk() {
        return studiedInUk;
    }

    public void setStudiedInUk(Boolean studiedInUk) {
        this.studiedInUk = studiedInUk;
    }

    public Boolean getIsHealthInsurance() {
        return isHealthInsurance;
    }

    public void setIsHealthInsurance(Boolean isHealthInsurance) {
        this.isHealthInsurance = isHealthInsurance;
    }

    public Boolean getIsScholarship() {
        return isScholarship;
    }

    public void setIsScholarship(Boolean isScholarship) {
        this.isScholarship = isScholarship;
    }

    public Boolean getIsMedicalIssues() {
        return isMedicalIssues;
    }

    public void setIsMedicalIssues(Boolean isMedicalIssues) {
        this.isMedicalIssues = isMedicalIssues;
    }

    /**
     * The three closing flags (up-to-date details, confirmation, authorize declaration) default to
     * false on a new instance, so a request built without setting them reads as false rather than
     * null.
     */
    public Boolean getIsUpToDateDetails() {
        return isUpToDateDetails;
    }

    public void setIsUpToDateDetails(Boolean isUpToDateDetails) {
        this.isUpToDateDetails = isUpToDateDetails;
    }

    public Boolean getIsConfirmation() {
        return isConfirmation;
    }

    public void setIsConfirmation(Boolean isConfirmation) {
        this.isConfirmation = isConfirmation;
    }

    public Boolean getIsAuthorizeDeclaration() {
        return isAuthorizeDeclaration;
    }

    public void setIsAuthorizeDeclaration(Boolean isAuthorizeDeclaration) {
        this.isAuthorizeDeclaration = isAuthorizeDeclaration;
    }
}
