/*
 * Holds one scholarship program id with two independent lists, batch ids and course ids, as a JAXB
 * root element; nothing ties a batch to a course by position.
 */
package in.oblaro.academia.common.wsentity.scholarship;

import in.oblaro.academia.common.wsentity.WSBaseEntity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSScholarshipProgramBatchCourses extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private Long scholarshipProgramId;

	private List<Long> batchIds;

	private List<Long> courseIds;

	public Long getScholarshipProgramId() {
		return scholarshipProgramId;
	}

	public void setScholarshipProgramId(Long scholarshipProgramId) {
		this.scholarshipProgramId = scholarshipProgramId;
	}

	public List<Long> getBatchIds() {
		return batchIds;
	}

	/**
	 * Both list setters keep the caller's list, not a copy, and accept null or an empty list
	 * without complaint.
	 */
	public void setBatchIds(List<Long> batchIds) {
		this.batchIds = batchIds;
	}

	public List<Long> getCourseIds() {
		return courseIds;
	}

	public void setCourseIds(List<Long> courseIds) {
		this.courseIds = courseIds;
	}
}
