/*
 * Stores a job opening in employee_job_posting with Envers history. The opening links to a
 * coordinator, a user group and a faculty type, and carries a publish state and a mapping state as
 * enum names plus a separate Boolean status. Its locations are the inverse side of
 * EmployeeJobPostingLocation.employeeJobPosting with no cascade, so each location is saved on its
 * own and must have its posting set; adding one to this set alone writes nothing. The opening and
 * closing days are date-only columns.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.EmployeeJobMappingStatusEnum;
import in.oblaro.academia.common.enumeration.EmployeeJobPublishStatusEnum;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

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
 * A job opening: its code, title and description, when it is open (fromDate to toDate), who
 * coordinates it, and the locations it is posted at.
 */
@Audited
@AuditTable(value = "employee_job_posting_history")
@Entity
@Table(name = "employee_job_posting")
@SequenceGenerator(name = "generator", sequenceName = "employee_job_posting_seq")
public class EmployeeJobPosting extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String jobCode;
    private String jobTitle;
    private String jobDescription;
    /**
     * DATE drops the time of day, so a value set here reads back at midnight; the mapping does not
     * check that fromDate comes before toDate.
     */
    private Date fromDate;
    private Date toDate;
    private User coordinator;
    private UsersGroup userGroup;
    private FacultyTypeCSM facultyType;
    /**
     * Stored by constant name, as is mappingStatus below, so renaming a constant in either enum
     * breaks loading of existing rows.
     */
    private EmployeeJobPublishStatusEnum publishStatus;
    private EmployeeJobMappingStatusEnum mappingStatus;
    /**
     * A Boolean independent of publishStatus and mappingStatus; nothing in the mapping keeps the
     * three consistent, and it may also be null.
     */
    private Boolean status;
    /**
     * An empty set with initial capacity 0, so a new posting starts with no locations and needs no
     * null check.
     */
    private Set<EmployeeJobPostingLocation> employeeJobPostingLocations = new HashSet<EmployeeJobPostingLocation>(0);

    @Column(name = "jobCode")
    public String getJobCode() {
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    @Column(name = "jobTitle")
    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    @Column(name = "jobDescription")
    public String getJobDescription() {
        return jobDescription;
    }

    public void setJobDescription(String jobDescription) {
        this.jobDescription = jobDescription;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "fromDate")
    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "toDate")
    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "coordinatorId")
    public User getCoordinator() {
        return coordinator;
    }

    public void setCoordinator(User coordinator) {
        this.coordinator = coordinator;
    }

    /** The user group a staff member hired through this posting joins. */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "userGroupId")
    public UsersGroup getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(UsersGroup userGroup) {
        this.userGroup = userGroup;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "facultyTypeId")
    public FacultyTypeCSM getFacultyType() {
        return facultyType;
    }

    public void setFacultyType(FacultyTypeCSM facultyType) {
        this.facultyType = facultyType;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "publishStatus")
    public EmployeeJobPublishStatusEnum getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(EmployeeJobPublishStatusEnum publishStatus) {
        this.publishStatus = publishStatus;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "mappingStatus")
    public EmployeeJobMappingStatusEnum getMappingStatus() {
        return mappingStatus;
    }

    public void setMappingStatus(EmployeeJobMappingStatusEnum mappingStatus) {
        this.mappingStatus = mappingStatus;
    }

    @Column(name = "status")
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Read-only from this side: mappedBy with no cascade means changes to the set are neither
     * saved nor deleted, and the foreign key is written only through each location's own posting
     * field.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "employeeJobPosting")
    public Set<EmployeeJobPostingLocation> getEmployeeJobPostingLocations() {
        return employeeJobPostingLocations;
    }

    public void setEmployeeJobPostingLocations(Set<EmployeeJobPostingLocation> employeeJobPostingLocations) {
        this.employeeJobPostingLocations = employeeJobPostingLocations;
    }
}
