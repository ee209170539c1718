/*
 * Defines one requisite link from a course to a related course. The relation is held as a
 * free-form string, and a set of criteria qualifies the link.
 */
package in.oblaro.academia.common.wsentity;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCourseRequisites extends WSBaseEntity {

	private WSNameValue course;
	private String courseRelation;
	private WSNameValue relatedCourse;
	/**
	 * Starts as an empty HashSet, so an object that is newly built, or deserialized without this
	 * field, returns an empty set rather than null. The setter replaces the reference and can
	 * still store null.
	 */
	private Set<WSCourseRequisitesCriteria> courseRequisiteCriterias = new HashSet<WSCourseRequisitesCriteria>(0);

	public WSNameValue getCourse() {
		return course;
	}

	public void setCourse(WSNameValue course) {
		this.course = course;
	}

	public String getCourseRelation() {
		return courseRelation;
	}

	public void setCourseRelation(String courseRelation) {
		this.courseRelation = courseRelation;
	}

	public WSNameValue getRelatedCourse() {
		return relatedCourse;
	}

	public void setRelatedCourse(WSNameValue relatedCourse) {
		this.relatedCourse = relatedCourse;
	}

	public Set<WSCourseRequisitesCriteria> getCourseRequisiteCriterias() {
		return courseRequisiteCriterias;
	}

	public void setCourseRequisiteCriterias(Set<WSCourseRequisitesCriteria> courseRequisiteCriterias) {
		this.courseRequisiteCriterias = courseRequisiteCriterias;
	}

}
