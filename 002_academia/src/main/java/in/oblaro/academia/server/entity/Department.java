/*
 * Maps an academic department that belongs to an academy location, may have a head of department
 * from Staff, and may sit under a parent department, forming a tree through the parentDepartmentId
 * self-join. The inverse collections hold the sub-departments, the programs and courses linked to
 * it either as department or as sub-department, and the head-of-department history, all loaded
 * lazily. Every collection is the inverse side of a join owned by the other entity. A link is
 * therefore written by setting that entity's reference, not by adding to these sets.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.DepartmentType;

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

@Audited
@AuditTable(value = "department_history")
@Entity
@Table(name = "department")
@SequenceGenerator(name = "generator", sequenceName = "department_seq")
public class Department extends VersionableEntity {

	private AcademyLocation academyLocation;
	private Staff hod;
	/**
	 * This is the parent department, and its inverse is the departments set below. Left null, the
	 * department has no parent in the tree.
	 */
	private Department department;
	private String shortCode;
	private String deptName;
	private DepartmentType deptTypeCode;
	private Boolean status;
	/**
	 * Stored as its own column, separate from the departments set, so nothing in this class keeps
	 * it in step with whether sub-departments exist.
	 */
	private Boolean hasSubDepartment;
	private Date hodStartDate;
	private Date hodEndDate;
	private String serialId;
	/**
	 * Collections start as empty sets, so getters on a new instance return an empty set rather
	 * than null. A setter given null undoes that.
	 */
	private Set<HODHistory> HODHistories = new HashSet<HODHistory>(0);
	private Set<Department> departments = new HashSet<Department>(0);
	private Set<Program> programsOfDepartment = new HashSet<Program>();
	private Set<Program> programsOfSubDepartment = new HashSet<Program>();
	private Set<Course> coursesOfDepartment = new HashSet<Course>();
	private Set<Course> coursesOfSubDepartment = new HashSet<Course>();

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return this.academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "hodId")
	public Staff getHod() {
		return this.hod;
	}

	public void setHod(Staff hod) {
		this.hod = hod;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentDepartmentId")
	public Department getDepartment() {
		return this.department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}

	@Column(name = "shortCode", length = 10)
	public String getShortCode() {
		return this.shortCode;
	}

	public void setShortCode(String shortCode) {
		this.shortCode = shortCode;
	}

	@Column(name = "deptName", length = 255)
	public String getDeptName() {
		return this.deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	/**
	 * The enum constant's name is written, so renaming a DepartmentType constant leaves existing
	 * rows unreadable. The column length of 10 limits which names fit.
	 */
	@Column(name = "deptType", length = 10)
	@Enumerated(EnumType.STRING)
	public DepartmentType getDeptTypeCode() {
		return deptTypeCode;
	}

	public void setDeptTypeCode(DepartmentType deptTypeCode) {
		this.deptTypeCode = deptTypeCode;
	}

	@Column(name = "status")
	public Boolean getStatus() {
		return this.status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	@Column(name = "hasSubDepartment")
	public Boolean getHasSubDepartment() {
		return hasSubDepartment;
	}

	public void setHasSubDepartment(Boolean hasSubDepartment) {
		this.hasSubDepartment = hasSubDepartment;
	}

	/**
	 * DATE keeps only the calendar day, so any time of day set on the Date is dropped on save.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "hodStartDate", length = 10)
	public Date getHodStartDate() {
		return hodStartDate;
	}

	public void setHodStartDate(Date hodStartDate) {
		this.hodStartDate = hodStartDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "hodEndDate", length = 10)
	public Date getHodEndDate() {
		return hodEndDate;
	}

	public void setHodEndDate(Date hodEndDate) {
		this.hodEndDate = hodEndDate;
	}

	@Column(name = "serialId")
	public String getSerialId() {
		return serialId;
	}

	public void setSerialId(String serialId) {
		this.serialId = serialId;
	}

	/**
	 * Unlike the other collections this one has no cascade, so HOD history rows are saved and
	 * removed on their own.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "department")
	public Set<HODHistory> getHODHistories() {
		return this.HODHistories;
	}

	public void setHODHistories(Set<HODHistory> HODHistories) {
		this.HODHistories = HODHistories;
	}

	/**
	 * CascadeType.ALL includes REMOVE, so deleting a department also deletes its sub-departments.
	 * Because each child is a Department with the same cascade, the whole subtree goes with it.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "department", cascade = CascadeType.ALL)
	public Set<Department> getDepartments() {
		return this.departments;
	}

	public void setDepartments(Set<Department> departments) {
		this.departments = departments;
	}

	
	/**
	 * Every operation, REMOVE included, cascades to programs whose departmentByProgramDepartmentId
	 * points here, so deleting the department deletes them too.
	 */
	@OneToMany(mappedBy = "departmentByProgramDepartmentId", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	public Set<Program> getProgramsOfDepartment() {
		return programsOfDepartment;
	}

	public void setProgramsOfDepartment(Set<Program> programsOfDepartment) {
		this.programsOfDepartment = programsOfDepartment;
	}

	@OneToMany(mappedBy = "departmentBySubDepartmentId", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	public Set<Program> getProgramsOfSubDepartment() {
		return programsOfSubDepartment;
	}

	public void setProgramsOfSubDepartment(Set<Program> programsOfSubDepartment) {
		this.programsOfSubDepartment = programsOfSubDepartment;
	}

	/**
	 * Courses keyed by Course.department get the same cascade, while the next set uses
	 * Course.subDepartment. A course can therefore sit in two departments' sets and be removed by
	 * deleting either one.
	 */
	@OneToMany(mappedBy = "department", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	public Set<Course> getCoursesOfDepartment() {
		return coursesOfDepartment;
	}

	public void setCoursesOfDepartment(Set<Course> coursesOfDepartment) {
		this.coursesOfDepartment = coursesOfDepartment;
	}

	@OneToMany(mappedBy = "subDepartment", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	public Set<Course> getCoursesOfSubDepartment() {
		return coursesOfSubDepartment;
	}

	public void setCoursesOfSubDepartment(Set<Course> coursesOfSubDepartment) {
		this.coursesOfSubDepartment = coursesOfSubDepartment;
	}


}
