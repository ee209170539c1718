/*
 * Wraps one WSCourseTopic as a child of a course reading; WSCourseReading keeps these in its
 * courseReadingTopics Set, and JAXB can bind it as an XML root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCourseReadingTopic extends WSBaseEntity {

	private WSCourseTopic courseTopic;

	public WSCourseTopic getCourseTopic() {
		return courseTopic;
	}

	public void setCourseTopic(WSCourseTopic courseTopic) {
		this.courseTopic = courseTopic;
	}

}
