package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSProgramCourseGroupMapping extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private WSCourseGroup courseGroup;

	public WSCourseGroup getCourseGroup() {
		return courseGroup;
	}

	public void setCourseGroup(WSCourseGroup courseGroup) {
		this.courseGroup = courseGroup;
	}
}
