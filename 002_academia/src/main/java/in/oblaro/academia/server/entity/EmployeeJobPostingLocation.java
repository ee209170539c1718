/*
 * Maps one row of employee_job_posting_location, which links a job posting to an academy location,
 * a department and a designation, plus a free-text description. Each link is a lazy many-to-one
 * whose key column sits in this table. Changes are audited into
 * employee_job_posting_location_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("employee_job_posting_location_history")
@Entity
@Table(name = "employee_job_posting_location")
@SequenceGenerator(name = "generator", sequenceName = "employee_job_posting_location_seq")
public class EmployeeJobPostingLocation extends BaseEntity {

    EmployeeJobPosting employeeJobPosting;
    AcademyLocation academyLocation;
    Department department;
    Designation designation;
    private String alDescription;

    /**
     * MERGE cascade means that merging a location also merges the job posting it points to, so
     * changes made to a detached posting are copied in as well. Persist and remove are not
     * cascaded.
     */
    @JoinColumn(name = "employeeJobPostingId")
    @ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.MERGE)
    public EmployeeJobPosting getEmployeeJobPosting() {
        return employeeJobPosting;
    }

    public void setEmployeeJobPosting(EmployeeJobPosting employeeJobPosting) {
        this.employeeJobPosting = employeeJobPosting;
    }

    /**
     * No cascade is declared, so the location must already be persisted when this row is saved.
     * The department and designation links below follow the same rule.
     */
    @JoinColumn(name = "academyLocationId")
    @ManyToOne(fetch = FetchType.LAZY)
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    @JoinColumn(name = "departmentId")
    @ManyToOne(fetch = FetchType.LAZY)
    public Department getDepartment() {
        return department;
    }

    public void setDepartment(Department department) {
        this.department = department;
    }

    @JoinColumn(name = "designationId")
    @ManyToOne(fetch = FetchType.LAZY)
    public Designation getDesignation() {
        return designation;
    }

    public void setDesignation(Designation designation) {
        this.designation = designation;
    }

    /**
     * There is no mapping annotation, so this is stored as a basic column with default settings.
     */
    public String getAlDescription() {
        return alDescription;
    }

    public void setAlDescription(String alDescription) {
        this.alDescription = alDescription;
    }

}
