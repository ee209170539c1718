/*
 * Holds a pair of boxed course identifiers, a course and its equivalent, both nullable, with no
 * validation, equality or ordering of its own.
 */
package in.oblaro.academia.server.model;

public class CourseEquivalentModel {
	private Long courseId;
	
	private Long courseEquivalentId;

	public Long getCourseId() {
		return courseId;
	}

	public Long getCourseEquivalentId() {
		return courseEquivalentId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public void setCourseEquivalentId(Long courseEquivalentId) {
		this.courseEquivalentId = courseEquivalentId;
	}
	
	
}
