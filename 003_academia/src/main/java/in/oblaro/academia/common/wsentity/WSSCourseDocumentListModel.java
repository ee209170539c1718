/*
 * Adds one course reference, held as a name-value pair, to the inherited document list model.
 */
package in.oblaro.academia.common.wsentity;

public class WSSCourseDocumentListModel extends WSBaseDocumentListModel {

	private WSNameValue course;

	public WSNameValue getCourse() {
		return course;
	}

	public void setCourse(WSNameValue course) {
		this.course = course;
	}

}
