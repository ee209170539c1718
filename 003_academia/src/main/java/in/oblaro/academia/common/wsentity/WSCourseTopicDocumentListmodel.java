/*
 * Adds a course topic reference to the document list model inherited from WSBaseDocumentListModel.
 */
package in.oblaro.academia.common.wsentity;

public class WSCourseTopicDocumentListmodel extends WSBaseDocumentListModel {

	private WSNameValue courseTopic;
	
	public WSNameValue getCourseTopic() {
		return courseTopic;
	}
	public void setCourseTopic(WSNameValue courseTopic) {
		this.courseTopic = courseTopic;
	}
	
}
