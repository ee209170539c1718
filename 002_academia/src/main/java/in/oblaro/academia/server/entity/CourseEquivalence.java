/*
 * Pairs a Course and a CourseComponent with another Course and CourseComponent held as its
 * equivalent. The row also carries a code, a name, an alias and three Boolean switches. Properties
 * without @Column take their property names as column names, and Envers versions every change.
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

@Table(name = "course_equivalence")
@Entity
@Audited
@AuditTable("course_equivalence_history")
@SequenceGenerator(name = "generator", sequenceName = "course_equivalence_seq")
public class CourseEquivalence extends BaseEntity {
	/**
	 * The text fields and all Boolean flags use default column mapping, so they accept null and
	 * carry no uniqueness rule.
	 */
	private String courseEquivalentCode;
	private String courseEquivalentName;
	private String courseEquivalenceAlias;
	/**
	 * These are boxed Booleans, so null is a possible third state. Unboxing a null from
	 * getWhetherActive(), getEnableRepeat() or getEnableBacklog() throws NullPointerException.
	 */
	private Boolean whetherActive;
	private Course courses;
	private Course equivalenceCourseId;
	private CourseComponent courseComponentByCourseComponentId;
	private CourseComponent courseComponentByEquivalentComponent;
	private Boolean enableRepeat;
	private Boolean enableBacklog;
	

	/**
	 * JPA uses this no-argument constructor to instantiate rows read from the database.
	 */
	public CourseEquivalence() {
	} 

	public String getCourseEquivalentCode() {
		return courseEquivalentCode;
	}

	public void setCourseEquivalentCode(String courseEquivalentCode) {
		this.courseEquivalentCode = courseEquivalentCode;
	}

	public String getCourseEquivalentName() {
		return courseEquivalentName;
	}

	public void setCourseEquivalentName(String courseEquivalentName) {
		this.courseEquivalentName = courseEquivalentName;
	}

	public String getCourseEquivalenceAlias() {
		return courseEquivalenceAlias;
	}

	public void setCourseEquivalenceAlias(String courseEquivalenceAlias) {
		this.courseEquivalenceAlias = courseEquivalenceAlias;
	}

	
	public Boolean getWhetherActive() {
		return whetherActive;
	}

	public void setWhetherActive(Boolean whetherActive) {
		this.whetherActive = whetherActive;
	}

	/**
	 * Both Course links use the eager default, so loading an equivalence also loads the two
	 * courses.
	 */
	@ManyToOne
	@JoinColumn(name = "courseId")
	public Course getCourses() {
		return courses;
	}

	public void setCourses(Course courses) {
		this.courses = courses;
	}

	/**
	 * This property holds a Course entity, not a key; only its foreign key column is named
	 * equivalenceCourseId.
	 */
	@ManyToOne
	@JoinColumn(name = "equivalenceCourseId")
	public Course getEquivalenceCourseId() {
		return equivalenceCourseId;
	}

	public void setEquivalenceCourseId(Course equivalenceCourseId) {
		this.equivalenceCourseId = equivalenceCourseId;
	}

	/**
	 * The component links are lazy, unlike the course links, so read them while a session is open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseComponentId")
	public CourseComponent getCourseComponentByCourseComponentId() {
		return courseComponentByCourseComponentId;
	}

	public void setCourseComponentByCourseComponentId(CourseComponent courseComponentByCourseComponentId) {
		this.courseComponentByCourseComponentId = courseComponentByCourseComponentId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "equivalentComponentId")
	public CourseComponent getCourseComponentByEquivalentComponent() {
		return courseComponentByEquivalentComponent;
	}

	public void setCourseComponentByEquivalentComponent(CourseComponent courseComponentByEquivalentComponent) {
		this.courseComponentByEquivalentComponent = courseComponentByEquivalentComponent;
	}

	public Boolean getEnableRepeat() {
		return enableRepeat;
	}

	public void setEnableRepeat(Boolean enableRepeat) {
		this.enableRepeat = enableRepeat;
	}

	public Boolean getEnableBacklog() {
		return enableBacklog;
	}

	public void setEnableBacklog(Boolean enableBacklog) {
		this.enableBacklog = enableBacklog;
	}

}
