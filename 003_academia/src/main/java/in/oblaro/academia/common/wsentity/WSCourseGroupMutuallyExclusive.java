/*
 * Pairs a course group with another course group. Both references are stored as given, with no
 * check that they differ or that the reverse pair exists.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCourseGroupMutuallyExclusive extends WSVersionableEntity {
	
	/**
	 * These are full WSCourseGroup objects whose own mutuallyExclusiveCourseGroup sets can hold
	 * this pair, so the graph can loop.
	 */
	private WSCourseGroup courseGroup;
	private WSCourseGroup mutuallyExclusiveCourseGroup;
	
	public WSCourseGroup getCourseGroup() {
		return courseGroup;
	}
	public void setCourseGroup(WSCourseGroup courseGroup) {
		this.courseGroup = courseGroup;
	}
	public WSCourseGroup getMutuallyExclusiveCourseGroup() {
		return mutuallyExclusiveCourseGroup;
	}
	public void setMutuallyExclusiveCourseGroup(WSCourseGroup mutuallyExclusiveCourseGroup) {
		this.mutuallyExclusiveCourseGroup = mutuallyExclusiveCourseGroup;
	}
	
	

}
