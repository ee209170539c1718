/*
 * Narrows a business rule to an academic scope: a location, term, course, course variant, faculty
 * member, department and sub-department, each a lazy many-to-one with its own id column. It is the
 * owning side of BusinessRule's course mapping set, which only cascades removal, so rows must be
 * saved directly and are deleted when the rule is. History goes to
 * business_rule_course_mapping_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Audited
@AuditTable(value = "business_rule_course_mapping_history")
@Table(name = "business_rule_course_mapping")
@SequenceGenerator(name = "generator", sequenceName = "business_rule_course_mapping_seq")
public class BusinessRuleCourseMapping extends BaseEntity{
	
	private BusinessRule businessRule;
	
	private AcademyLocation academyLocation;
	
	private AcademicTerm academicTerm;
	
	private Course course;
	
	private CourseVariant courseVariant;
	
	/**
	 * The faculty is a Staff row, stored in facultyId.
	 */
	private Staff faculty;

	/**
	 * Department and sub-department both reference Department through separate columns, so either
	 * can be set without the other, and nothing here relates the two values.
	 */
	private Department department;
	
	private Department subDepartment;

	/**
	 * Each reference defaults to optional, so an unset one leaves its column null.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "businessRuleId")
	public BusinessRule getBusinessRule() {
		return businessRule;
	}

	public void setBusinessRule(BusinessRule businessRule) {
		this.businessRule = businessRule;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academicTermId")
	public AcademicTerm getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(AcademicTerm academicTerm) {
		this.academicTerm = academicTerm;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseVariantId")
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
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
	@JoinColumn(name = "departmentId")
	public Department getDepartment() {
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "subDepartmentId")
	public Department getSubDepartment() {
		return subDepartment;
	}

	public void setSubDepartment(Department subDepartment) {
		this.subDepartment = subDepartment;
	}

}
