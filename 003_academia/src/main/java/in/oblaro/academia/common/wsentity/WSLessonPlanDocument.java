/*
 * Adds a course reference to the inherited document list model; every other field comes from
 * WSBaseDocumentListModel.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSLessonPlanDocument extends WSBaseDocumentListModel {
	private WSNameValue course;

	public WSNameValue getCourse() {
		return course;
	}

	public void setCourse(WSNameValue course) {
		this.course = course;
	}

}
