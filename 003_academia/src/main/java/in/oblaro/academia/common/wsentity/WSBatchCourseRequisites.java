/*
 * Describes one requisite rule for a batch: a course, a related course, a relation kind held as
 * free text, an enable flag and a set of criteria that refine the rule.
 */
package in.oblaro.academia.common.wsentity;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSBatchCourseRequisites extends WSBaseEntity {

	private WSNameValue course;
	private Long batchId;
	private String courseRelation;

	
	private WSNameValue relatedCourse;
	/**
	 * Boxed and without a default, so it is null until set; a bare if on the getter then throws
	 * NullPointerException.
	 */
	private Boolean isEnable;
	/**
	 * Starts as an empty set, so the getter never returns null unless a caller sets null. Being a
	 * HashSet, it decides duplicates by the element type's equals and hashCode.
	 */
	private Set<WSBatchCourseRequisitesCriteria> batchCourseRequisiteCriterias = new HashSet<WSBatchCourseRequisitesCriteria>(
			0);
	
	

	public WSNameValue getCourse() {
		return course;
	}

	public void setCourse(WSNameValue course) {
		this.course = course;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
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

	public Boolean getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Boolean isEnable) {
		this.isEnable = isEnable;
	}

	public Set<WSBatchCourseRequisitesCriteria> getBatchCourseRequisiteCriterias() {
		return batchCourseRequisiteCriterias;
	}

	public void setBatchCourseRequisiteCriterias(
			Set<WSBatchCourseRequisitesCriteria> batchCourseRequisiteCriterias) {
		this.batchCourseRequisiteCriterias = batchCourseRequisiteCriterias;
	}

}
