/*
 * Links a course topic to a document, each held as a WSNameValue reference. It inherits its
 * remaining state from WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

public class WSCourseTopicDocument extends WSBaseEntity {

	private WSNameValue courseTopic;
	private WSNameValue document;
	
	public WSNameValue getCourseTopic() {
		return courseTopic;
	}
	
	public void setCourseTopic(WSNameValue courseTopic) {
		this.courseTopic = courseTopic;
	}
	
	public WSNameValue getDocument() {
		return document;
	}
	
	public void setDocument(WSNameValue document) {
		this.document = document;
	}
	
	
}
