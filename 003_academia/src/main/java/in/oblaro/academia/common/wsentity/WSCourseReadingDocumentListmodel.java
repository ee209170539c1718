/*
 * Adds a WSNameValue reference to the owning course reading on top of whatever
 * WSBaseDocumentListModel declares.
 */
package in.oblaro.academia.common.wsentity;

public class WSCourseReadingDocumentListmodel extends WSBaseDocumentListModel {

	private WSNameValue courseReading;

	public WSNameValue getCourseReading() {
		return courseReading;
	}

	public void setCourseReading(WSNameValue courseReading) {
		this.courseReading = courseReading;
	}

}
