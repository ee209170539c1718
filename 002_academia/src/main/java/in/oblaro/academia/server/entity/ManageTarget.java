/*
 * Maps one enrolment planning record to manage_target: the location, program, intake year, batch
 * and program group it covers, a set of integer targets, capacities and budgets, and a managing
 * director user. Every link is a lazy many-to-one join and every number a nullable Integer column.
 * Envers keeps each change in manage_target_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * DynamicInsert and DynamicUpdate make Hibernate build the SQL at run time. Inserts list only
 * non-null columns, so database defaults fill the rest. Updates list only the columns that
 * changed, so untouched figures are never rewritten.
 */
@Audited
@AuditTable(value = "manage_target_history")
@Entity
@Table(name = "manage_target")
@SequenceGenerator(name = "generator", sequenceName = "manage_target_seq")
@DynamicInsert
@DynamicUpdate
public class ManageTarget extends BaseEntity {

    private AcademyLocation academyLocation;
    private Program program;
    private IntakeYear intakeYear;
    private Batch batch;
    private ProgramGroup programGroup;
    /**
     * Each count is a boxed Integer. Null means no value was given, which is not the same as 0,
     * and under DynamicInsert a null column is left out of the insert entirely.
     */
    private Integer enquiryTarget;
    private Integer applicationTarget;
    private Integer enrolmentTarget;
    private Integer returningStudents;
    private Integer buildingCapacity;
    private Integer enrolmentBudget;
    private Integer enrolmentPreviousYear;
    private Integer buildingCapacitySpecialist;
    private Integer revisedBudget;
    private User managingDirector;
    /**
     * Returns a lazy proxy; reading its fields outside an open session throws
     * LazyInitializationException, and the same holds for every link in this class.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programId")
    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "intakeYearId")
    public IntakeYear getIntakeYear() {
        return intakeYear;
    }

    public void setIntakeYear(IntakeYear intakeYear) {
        this.intakeYear = intakeYear;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "batchId")
    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programGroupId")
    public ProgramGroup getProgramGroup() {
        return programGroup;
    }

    public void setProgramGroup(ProgramGroup programGroup) {
        this.programGroup = programGroup;
    }
    @Column(name = "enquiryTarget")
    public Integer getEnquiryTarget() {
        return enquiryTarget;
    }

    public void setEnquiryTarget(Integer enquiryTarget) {
        this.enquiryTarget = enquiryTarget;
    }

    @Column(name = "applicationTarget")
    public Integer getApplicationTarget() {
        return applicationTarget;
    }

    public void setApplicationTarget(Integer applicationTarget) {
        this.applicationTarget = applicationTarget;
    }

    @Column(name = "enrolmentTarget")
    public Integer getEnrolmentTarget() {
        return enrolmentTarget;
    }

    public void setEnrolmentTarget(Integer enrolmentTarget) {
        this.enrolmentTarget = enrolmentTarget;
    }

    @Column(name = "buildingCapacity")
    public Integer getBuildingCapacity() {
        return buildingCapacity;
    }

    public void setBuildingCapacity(Integer buildingCapacity) {
        this.buildingCapacity = buildingCapacity;
    }
    @Column(name = "returningStudents")
    public Integer getReturningStudents() {
        return returningStudents;
    }

    public void setReturningStudents(Integer returningStudents) {
        this.returningStudents = returningStudents;
    }

    @Column(name = "enrolmentBudget")
    public Integer getEnrolmentBudget() {
        return enrolmentBudget;
    }

    public void setEnrolmentBudget(Integer enrolmentBudget) {
        this.enrolmentBudget = enrolmentBudget;
    }

    @Column(name = "enrolmentPreviousYear")
    public Integer getEnrolmentPreviousYear() {
        return enrolmentPreviousYear;
    }

    public void setEnrolmentPreviousYear(Integer enrolmentPreviousYear) {
        this.enrolmentPreviousYear = enrolmentPreviousYear;
    }

    @Column(name = "buildingCapacitySpecialist")
    public Integer getBuildingCapacitySpecialist() {
        return buildingCapacitySpecialist;
    }

    public void setBuildingCapacitySpecialist(Integer buildingCapacitySpecialist) {
        this.buildingCapacitySpecialist = buildingCapacitySpecialist;
    }

    /**
     * Kept as a column separate from enrolmentBudget; setting one never changes the other.
     */
    @Column(name = "revisedBudget")
    public Integer getRevisedBudget() {
        return revisedBudget;
    }

    public void setRevisedBudget(Integer revisedBudget) {
        this.revisedBudget = revisedBudget;
    }

    /**
     * Points to a User row through managingDirectorId. Under DynamicUpdate, changing only this
     * link updates only that column.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "managingDirectorId")
    public User getManagingDirector() {
        return managingDirector;
    }

    public void setManagingDirector(User managingDirector) {
        this.managingDirector = managingDirector;
    }
}
