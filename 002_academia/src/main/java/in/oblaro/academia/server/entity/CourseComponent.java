/*
 * Persists an audited part of a Course that carries a description, credit, hours, a weighting and
 * printable name and code overrides. It links up to its course and component type. It owns its
 * topics and custom field values through cascading. Other tables also reference it, but those
 * records are not cascaded. Three mark-related values live only in memory and never reach the
 * table or its history in course_components_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.entity.customfields.CourseComponentCustomFieldData;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value="course_components_history")
@Entity
@Table(name = "course_components")
@SequenceGenerator(name = "generator", sequenceName = "course_components_seq")
public class CourseComponent extends BaseEntity implements CustomField<CourseComponentCustomFieldData> {
	private Course course;
	private ComponentType componentType;
	private String componentDesc;
	private Boolean componentStatus;
	private Float componentCredit;
	/**
	 * This is distinct from course: it is the Course whose own component property points at this
	 * row, resolved through that property's join column.
	 */
	private Course correspondingCourse;
	private String componentCutOff;
	private String componentMaxMark;
	private Boolean whetherComponentExempted;
	private Integer weighting = 100;
	private Integer courseComponentHours;
	private Set<RepeatingCourseComponent> repeatingCourseComponents = new HashSet<RepeatingCourseComponent>(0);
	private Set<FacultyDefaultControlAccount> facultyDefaultControlAccounts = new HashSet<FacultyDefaultControlAccount>(
			0);
	private Set<DeficitCreditTransaction> deficitCreditTransactions = new HashSet<DeficitCreditTransaction>(0);
	private Set<FacultyCourseComponentAccountDetail> facultyCourseComponentAccountDetails = new HashSet<FacultyCourseComponentAccountDetail>(
			0);
	private Set<CourseTopic> courseTopics = new HashSet<CourseTopic>(0);
	private Set<CourseComponentCustomFieldData> courseComponentCustomFieldDatas = new HashSet<CourseComponentCustomFieldData>(
			0);
	private String componentNameToBePrinted;
	private String componentCourseCodeToBePrinted;

	/**
	 * The Course is fetched lazily on first access, which needs an open session. The link itself
	 * is held in the courseId column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	/**
	 * Saving a component with a null description fails, and the generated column is limited to 255
	 * characters.
	 */
	@Column(name = "componentDesc", nullable = false, length = 255)
	public String getComponentDesc() {
		return componentDesc;
	}

	public void setComponentDesc(String componentDesc) {
		this.componentDesc = componentDesc;
	}

	@Column(name = "componentStatus")
	public Boolean getComponentStatus() {
		return componentStatus;
	}

	public void setComponentStatus(Boolean componentStatus) {
		this.componentStatus = componentStatus;
	}

	@Column(name = "componentCredit")
	public Float getComponentCredit() {
		return componentCredit;
	}

	public void setComponentCredit(Float componentCredit) {
		this.componentCredit = componentCredit;
	}

	/**
	 * This collection and the next three are inverse sides without cascade: the child rows own the
	 * courseComponent foreign key, so saving or deleting this component never saves or deletes
	 * them.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "courseComponent")
	public Set<RepeatingCourseComponent> getRepeatingCourseComponents() {
		return repeatingCourseComponents;
	}

	public void setRepeatingCourseComponents(Set<RepeatingCourseComponent> repeatingCourseComponents) {
		this.repeatingCourseComponents = repeatingCourseComponents;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "courseComponent")
	public Set<FacultyDefaultControlAccount> getFacultyDefaultControlAccounts() {
		return facultyDefaultControlAccounts;
	}

	public void setFacultyDefaultControlAccounts(Set<FacultyDefaultControlAccount> facultyDefaultControlAccounts) {
		this.facultyDefaultControlAccounts = facultyDefaultControlAccounts;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "courseComponent")
	public Set<DeficitCreditTransaction> getDeficitCreditTransactions() {
		return deficitCreditTransactions;
	}

	public void setDeficitCreditTransactions(Set<DeficitCreditTransaction> deficitCreditTransactions) {
		this.deficitCreditTransactions = deficitCreditTransactions;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "courseComponent")
	public Set<FacultyCourseComponentAccountDetail> getFacultyCourseComponentAccountDetails() {
		return facultyCourseComponentAccountDetails;
	}

	public void setFacultyCourseComponentAccountDetails(
			Set<FacultyCourseComponentAccountDetail> facultyCourseComponentAccountDetails) {
		this.facultyCourseComponentAccountDetails = facultyCourseComponentAccountDetails;
	}

	/**
	 * Topics cascade fully, so they are persisted, merged and removed together with the component.
	 * Each topic must still reference this component for its foreign key to be written.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "courseComponent", cascade = CascadeType.ALL)
	public Set<CourseTopic> getCourseTopics() {
		return courseTopics;
	}

	public void setCourseTopics(Set<CourseTopic> courseTopics) {
		this.courseTopics = courseTopics;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "componentTypeId")
	public ComponentType getComponentType() {
		return componentType;
	}

	public void setComponentType(ComponentType componentType) {
		this.componentType = componentType;
	}

	@OneToOne(fetch = FetchType.LAZY, mappedBy = "component")
	public Course getCorrespondingCourse() {
		return correspondingCourse;
	}

	public void setCorrespondingCourse(Course correspondingCourse) {
		this.correspondingCourse = correspondingCourse;
	}

	@Transient
	public String getComponentCutOff() {
		return componentCutOff;
	}

	@Transient
	public String getComponentMaxMark() {
		return componentMaxMark;
	}

	@Transient
	public Boolean getWhetherComponentExempted() {
		return whetherComponentExempted;
	}

	public void setComponentCutOff(String componentCutOff) {
		this.componentCutOff = componentCutOff;
	}

	public void setComponentMaxMark(String componentMaxMark) {
		this.componentMaxMark = componentMaxMark;
	}

	public void setWhetherComponentExempted(Boolean whetherComponentExempted) {
		this.whetherComponentExempted = whetherComponentExempted;
	}

	/**
	 * Unlike every other collection here, this one is fetched eagerly, so custom field values are
	 * loaded along with the component itself. Cascade ALL saves and removes them with it.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "courseComponent", cascade = CascadeType.ALL)
	public Set<CourseComponentCustomFieldData> getCourseComponentCustomFieldDatas() {
		return courseComponentCustomFieldDatas;
	}

	public void setCourseComponentCustomFieldDatas(
			Set<CourseComponentCustomFieldData> courseComponentCustomFieldDatas) {
		this.courseComponentCustomFieldDatas = courseComponentCustomFieldDatas;
	}

	/**
	 * Meets the CustomField contract by returning the live mapped set rather than a copy, so
	 * changes the caller makes alter this entity's collection.
	 */
	@Override
	public Set<CourseComponentCustomFieldData> loadCustomFieldDataBaseEntity() {
		return getCourseComponentCustomFieldDatas();
	}

	public Integer getWeighting() {
		return weighting;
	}

	public void setWeighting(Integer weighting) {
		this.weighting = weighting;
	}

	@Column(name = "componentNameToBePrinted")
	public String getComponentNameToBePrinted() {
		return componentNameToBePrinted;
	}

	public void setComponentNameToBePrinted(String componentNameToBePrinted) {
		this.componentNameToBePrinted = componentNameToBePrinted;
	}
	
	@Column(name = "componentCourseCodeToBePrinted")
	public String getComponentCourseCodeToBePrinted() {
		return componentCourseCodeToBePrinted;
	}

	public void setComponentCourseCodeToBePrinted(String componentCourseCodeToBePrinted) {
		this.componentCourseCodeToBePrinted = componentCourseCodeToBePrinted;
	}

	/**
	 * The column is named componentHours rather than after the property, so SQL against
	 * course_components must use that name, while JPQL uses courseComponentHours.
	 */
	@Column(name = "componentHours")
	public Integer getCourseComponentHours() {
		return courseComponentHours;
	}

	public void setCourseComponentHours(Integer courseComponentHours) {
		this.courseComponentHours = courseComponentHours;
	}
}
