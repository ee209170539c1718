/*
 * Maps a staff member onto the staffs table as a subtype of User, whose rows share the User key
 * through the userId column, and Hibernate Envers records each revision in staffs_history. A Staff
 * owns its Person through a cascading one-to-one and points at department, sub-department,
 * designation and faculty-type rows by foreign key. It also exposes many inverse one-to-many
 * collections (attendance, leave requests, timetables, approval levels and others) whose foreign
 * keys live on the other entities. Mapping is declared on the getters, and apart from the
 * constructor every method is a plain accessor with no checks.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ConfigurationStatusEnum;
import in.oblaro.academia.common.enumeration.EmployeeType;
import in.oblaro.academia.common.enumeration.FacultyType;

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
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("staffs_history")
@Entity
@Table(name = "staffs")
@PrimaryKeyJoinColumn(name = "userId")
public class Staff extends User {

    private Person person;
    private Department department;
    private Department subDepartment;
    private Boolean whetherFaculty;
    private Boolean whetherActivated;
    private FacultyType facultyType;
    private Integer yearsOfExperience;
    private Date joiningDate;
    private Date exitDate;
    private Designation designation;
    private Boolean whetherLeaveApplicable;
    private EmployeeType employeeType;
    /**
     * Collections start as empty sets, so a new Staff can be added to before it is saved, and the
     * getters return null only after a setter has passed null in.
     */
    private Set<EmployeeOtherInformation> otherInformations = new HashSet<EmployeeOtherInformation>(0);
    private Set<ProgramGroupDetails> programGroupDetails = new HashSet<ProgramGroupDetails>(0);
    private Boolean isInTimeOutTimeRequired;
    private Boolean isTimesheetRequired;
    private String approvalDrool;
    private Boolean isPublishTimesheet;
    private Set<StaffCalendar> staffCalendars = new HashSet<>(0);
    private ConfigurationStatusEnum configurationStatus;
    private Set<HREmpLeaveRequest> hrEmpLeaveRequest = new HashSet<HREmpLeaveRequest>(0);
    private Set<ApprovalLevel> approvalLevel = new HashSet<>(0);
    private Set<MasterTimeTable> masterTimeTables = new HashSet<>(0);
    private Set<EmployeeReference> employeeReference = new HashSet<>(0);
    private Set<EmployeeDailyAttendance> employeeDailyAttendance = new HashSet<>(0);
    private FacultyTypeCSM facultyTypeCSM;
    /**
     * Only this flag has a default. Every other Boolean here starts null, so a Staff built in code
     * has isJobApplicant false but unknown values in the rest.
     */
    private Boolean isJobApplicant = Boolean.FALSE;
    private Date dateOfExit;
    private String initials;

    /**
     * Stored in their own columns next to facultyTypeCSM and employeeType. Nothing in this class
     * copies the current values into them.
     */
    private FacultyTypeCSM preFacultyTypeCSM;
    private EmployeeType preEmployeeType;

    // ======substitute faculty setting mapping======//
    private Set<SubstituteFaculty> substituteFaculty = new HashSet<>(0);

    public Staff() {
        super();
    }


    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public Boolean getIsInTimeOutTimeRequired() {
        return isInTimeOutTimeRequired;
    }

    public void setIsInTimeOutTimeRequired(Boolean isInTimeOutTimeRequired) {
        this.isInTimeOutTimeRequired = isInTimeOutTimeRequired;
    }

    public Boolean getIsTimesheetRequired() {
        return isTimesheetRequired;
    }

    public void setIsTimesheetRequired(Boolean isTimesheetRequired) {
        this.isTimesheetRequired = isTimesheetRequired;
    }

    public String getApprovalDrool() {
        return approvalDrool;
    }

    public void setApprovalDrool(String approvalDrool) {
        this.approvalDrool = approvalDrool;
    }

    public Boolean getIsPublishTimesheet() {
        return isPublishTimesheet;
    }

    public void setIsPublishTimesheet(Boolean isPublishTimesheet) {
        this.isPublishTimesheet = isPublishTimesheet;
    }

    /**
     * Cascade ALL means persisting, merging or removing a Staff does the same to its Person, so
     * deleting a staff row also deletes the linked person. Lazy fetching loads the Person only on
     * first access inside an open session.
     */
    @OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    @JoinColumn(name = "personId")
    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    /**
     * Department and sub-department are two separate foreign keys, departmentId and
     * subDepartmentId, to the same Department table. Neither is cascaded, so a referenced
     * Department must already be persisted when the Staff is flushed.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "departmentId")
    public Department getDepartment() {
        return department;
    }

    public void setDepartment(Department department) {
        this.department = department;
    }

    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "subDepartmentId")
    public Department getSubDepartment() {
        return subDepartment;
    }

    public void setSubDepartment(Department subDepartment) {
        this.subDepartment = subDepartment;
    }

    public Boolean getWhetherFaculty() {
        return whetherFaculty;
    }

    public void setWhetherFaculty(Boolean whetherFaculty) {
        this.whetherFaculty = whetherFaculty;
    }

    public Boolean getWhetherActivated() {
        return whetherActivated;
    }

    public void setWhetherActivated(Boolean whetherActivated) {
        this.whetherActivated = whetherActivated;
    }

    /**
     * Stored as the enum constant's name. Renaming a FacultyType constant leaves existing rows
     * unreadable, while reordering the constants is harmless.
     */
    @Enumerated(EnumType.STRING)
    public FacultyType getFacultyType() {
        return facultyType;
    }

    public void setFacultyType(FacultyType facultyType) {
        this.facultyType = facultyType;
    }

    public Integer getYearsOfExperience() {
        return yearsOfExperience;
    }

    public void setYearsOfExperience(Integer yearsOfExperience) {
        this.yearsOfExperience = yearsOfExperience;
    }

    /**
     * The DATE temporal type drops the time of day, so a value set at 10:30 is read back as
     * midnight of the same day. exitDate below behaves the same way.
     */
    @Temporal(TemporalType.DATE)
    public Date getJoiningDate() {
        return joiningDate;
    }

    public void setJoiningDate(Date joiningDate) {
        this.joiningDate = joiningDate;
    }

    @Temporal(TemporalType.DATE)
    public Date getExitDate() {
        return exitDate;
    }

    public void setExitDate(Date exitDate) {
        this.exitDate = exitDate;
    }

    /**
     * Many staff may share one Designation, and this side owns the designationId column.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "designationId")
    public Designation getDesignation() {
        return designation;
    }

    public void setDesignation(Designation designation) {
        this.designation = designation;
    }

    public Boolean getWhetherLeaveApplicable() {
        return whetherLeaveApplicable;
    }

    public void setWhetherLeaveApplicable(Boolean whetherLeaveApplicable) {
        this.whetherLeaveApplicable = whetherLeaveApplicable;
    }

    @Enumerated(EnumType.STRING)
    public EmployeeType getEmployeeType() {
        return employeeType;
    }

    public void setEmployeeType(EmployeeType employeeType) {
        this.employeeType = employeeType;
    }

    /**
     * Uses the same by-name storage as employeeType, so both columns must hold names of the same
     * EmployeeType constants.
     */
    @Enumerated(EnumType.STRING)
    public EmployeeType getPreEmployeeType() {
        return preEmployeeType;
    }

    public void setPreEmployeeType(EmployeeType preEmployeeType) {
        this.preEmployeeType = preEmployeeType;
    }

    /**
     * This is the inverse side: the foreign key belongs to EmployeeOtherInformation.staff, so
     * adding to this set alone writes nothing, and the other entity's staff field must be set for
     * the link to be saved. The same holds for every mappedBy collection below.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "staff")
    public Set<EmployeeOtherInformation> getOtherInformations() {
        return otherInformations;
    }

    public void setOtherInformations(Set<EmployeeOtherInformation> otherInformations) {
        this.otherInformations = otherInformations;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "staff")
    public Set<StaffCalendar> getStaffCalendars() {
        return staffCalendars;
    }

    public void setStaffCalendars(Set<StaffCalendar> staffCalendars) {
        this.staffCalendars = staffCalendars;
    }

    @Column(name = "configurationStatus")
    @Enumerated(EnumType.STRING)
    public ConfigurationStatusEnum getConfigurationStatus() {
        return configurationStatus;
    }

    public void setConfigurationStatus(ConfigurationStatusEnum configurationStatus) {
        this.configurationStatus = configurationStatus;
    }

    /**
     * Joined through the requestUser field on HREmpLeaveRequest, not through a field named staff.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "requestUser")
    public Set<HREmpLeaveRequest> getHrEmpLeaveRequest() {
        return hrEmpLeaveRequest;
    }

    public void setHrEmpLeaveRequest(Set<HREmpLeaveRequest> hrEmpLeaveRequest) {
        this.hrEmpLeaveRequest = hrEmpLeaveRequest;
    }

    /**
     * Joined through the principal field on ProgramGroupDetails.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "principal")
    public Set<ProgramGroupDetails> getProgramGroupDetails() {
        return programGroupDetails;
    }

    public void setProgramGroupDetails(Set<ProgramGroupDetails> programGroupDetails) {
        this.programGroupDetails = programGroupDetails;
    }

    /**
     * Joined through the user field on ApprovalLevel.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "user")
    public Set<ApprovalLevel> getApprovalLevel() {
        return approvalLevel;
    }

    public void setApprovalLevel(Set<ApprovalLevel> approvalLevel) {
        this.approvalLevel = approvalLevel;
    }

    /**
     * Timetable rows point at their staff through a field named faculty.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "faculty")
    public Set<MasterTimeTable> getMasterTimeTables() {
        return masterTimeTables;
    }

    public void setMasterTimeTables(Set<MasterTimeTable> masterTimeTables) {
        this.masterTimeTables = masterTimeTables;
    }

    /**
     * This is the only eager association here. Each Staff load also fetches its FacultyTypeCSM,
     * either through a join or through an extra select.
     */
    @OneToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "facultyTypeId")
    public FacultyTypeCSM getFacultyTypeCSM() {
        return facultyTypeCSM;
    }

    public void setFacultyTypeCSM(FacultyTypeCSM facultyTypeCSM) {
        this.facultyTypeCSM = facultyTypeCSM;
    }

    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "preFacultyTypeId")
    public FacultyTypeCSM getPreFacultyTypeCSM() {
        return preFacultyTypeCSM;
    }

    public void setPreFacultyTypeCSM(FacultyTypeCSM preFacultyTypeCSM) {
        this.preFacultyTypeCSM = preFacultyTypeCSM;
    }

    @Column(name = "isJobApplicant")
    public Boolean getIsJobApplicant() {
        return isJobApplicant;
    }

    public void setIsJobApplicant(Boolean isJobApplicant) {
        this.isJobApplicant = isJobApplicant;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "employee")
    public Set<EmployeeReference> getEmployeeReference() {
        return employeeReference;
    }

    public void setEmployeeReference(Set<EmployeeReference> employeeReference) {
        this.employeeReference = employeeReference;
    }

    @Column(name = "dateOfExit")
    public Date getDateOfExit() {
        return dateOfExit;
    }

    public void setDateOfExit(Date dateOfExit) {
        this.dateOfExit = dateOfExit;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "staff")
    public Set<EmployeeDailyAttendance> getEmployeeDailyAttendance() {
        return employeeDailyAttendance;
    }

    public void setEmployeeDailyAttendance(Set<EmployeeDailyAttendance> employeeDailyAttendance) {
        this.employeeDailyAttendance = employeeDailyAttendance;
    }

    /**
     * mappedBy names the plural field staffs on SubstituteFaculty, so renaming that field requires
     * changing this string.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "staffs")
    public Set<SubstituteFaculty> getSubstituteFaculty() {
        return substituteFaculty;
    }

    public void setSubstituteFaculty(Set<SubstituteFaculty> substituteFaculty) {
        this.substituteFaculty = substituteFaculty;
    }

}
