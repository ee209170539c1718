/*
 * Stores a default control-account assignment for a faculty member, scoped by course, course
 * component and faculty account, with a 35-character mapping code, a two-character faculty type
 * and an integer control account. Each reference is a lazily loaded many-to-one foreign key, and
 * none is declared non-null, so any of them may be absent. Envers keeps its history in
 * fac_default_control_account_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("fac_default_control_account_history")
@Entity
@Table(name = "fac_default_control_account")
@SequenceGenerator(name = "generator", sequenceName = "fac_default_control_account_seq")
public class FacultyDefaultControlAccount extends BaseEntity {
	private Course course;
	private FacultyAccount facultyAccount;
	private Staff faculty;
	private CourseComponent courseComponent;
	private String accountMappingBasic;
	private String facultyType;
	private Integer controlAccount;

	/**
	 * Returns a lazy proxy, so read the related fields only while the session is open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "facultyAccountId")
	public FacultyAccount getFacultyAccount() {
		return facultyAccount;
	}

	public void setFacultyAccount(FacultyAccount facultyAccount) {
		this.facultyAccount = facultyAccount;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "facultyId")
	public Staff getFaculty() {
		return faculty;
	}

	public void setFaculty(Staff faculty) {
		this.faculty = faculty;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseComponentId")
	public CourseComponent getCourseComponent() {
		return courseComponent;
	}

	public void setCourseComponent(CourseComponent courseComponent) {
		this.courseComponent = courseComponent;
	}

	@Column(name = "accountMappingBasic", length = 35)
	public String getAccountMappingBasic() {
		return accountMappingBasic;
	}

	public void setAccountMappingBasic(String accountMappingBasic) {
		this.accountMappingBasic = accountMappingBasic;
	}

	/**
	 * Declared with length 2, so only two-character type codes fit a schema generated from this
	 * mapping.
	 */
	@Column(name = "facultyType", length = 2)
	public String getFacultyType() {
		return facultyType;
	}

	public void setFacultyType(String facultyType) {
		this.facultyType = facultyType;
	}

	/**
	 * Wrapper type, so an unset value persists as NULL, not 0.
	 */
	@Column(name = "controlAccount")
	public Integer getControlAccount() {
		return controlAccount;
	}

	public void setControlAccount(Integer controlAccount) {
		this.controlAccount = controlAccount;
	}

}
