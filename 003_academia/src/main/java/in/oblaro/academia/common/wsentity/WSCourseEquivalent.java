/*
 * Describes one course equivalence, with a code, a name, an alias, an active flag, two WSCourse
 * references and repeat and backlog switches, as a mutable bean over WSBaseEntity. Every property
 * is a nullable wrapper or object reference set and read through plain accessors, with no checks
 * or derived values.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Lets JAXB marshal an instance as a top-level XML element. Under JAXB's default access, each
 * public getter/setter pair becomes a property.
 */
@XmlRootElement
public class WSCourseEquivalent extends WSBaseEntity{

	private String courseEquivalentCode;

	private String courseEquivalentName;

	private String courseEquivalenceAlias;

	private Boolean whetherActive;
	
	/**
	 * Both this field and equivalenceCourseId hold whole WSCourse objects, not numeric keys, so
	 * they serialise as nested structures.
	 */
	private WSCourse courses;

	private WSCourse equivalenceCourseId;
	
	/**
	 * A Boolean wrapper like enableBacklog, so it can be null as well as true or false.
	 */
	private java.lang.Boolean enableRepeat;

	private java.lang.Boolean enableBacklog;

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

	public WSCourse getCourses() {
		return courses;
	}

	public void setCourses(WSCourse courses) {
		this.courses = courses;
	}

	public WSCourse getEquivalenceCourseId() {
		return equivalenceCourseId;
	}

	public void setEquivalenceCourseId(WSCourse equivalenceCourseId) {
		this.equivalenceCourseId = equivalenceCourseId;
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
