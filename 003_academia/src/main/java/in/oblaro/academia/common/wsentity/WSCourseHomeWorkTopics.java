/*
 * Pairs a course homework assignment id with a course topic id on top of the fields of
 * WSBaseEntity. Both are Long wrappers that the setters store as given, null included.
 */
package in.oblaro.academia.common.wsentity;

public class WSCourseHomeWorkTopics extends WSBaseEntity{

	private Long courseHomeWorkAssignmentId;

	private Long courseTopicId;

	public Long getCourseHomeWorkAssignmentId() {
		return courseHomeWorkAssignmentId;
	}

	public void setCourseHomeWorkAssignmentId(Long courseHomeWorkAssignmentId) {
		this.courseHomeWorkAssignmentId = courseHomeWorkAssignmentId;
	}

	public Long getCourseTopicId() {
		return courseTopicId;
	}

	public void setCourseTopicId(Long courseTopicId) {
		this.courseTopicId = courseTopicId;
	}

}
