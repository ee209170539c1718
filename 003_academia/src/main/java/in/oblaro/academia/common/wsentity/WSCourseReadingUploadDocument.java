/*
 * Pairs a course reading with an uploaded document, each held as a WSNameValue reference; unlike
 * most of its neighbours it has no @XmlRootElement annotation.
 */
package in.oblaro.academia.common.wsentity;

public class WSCourseReadingUploadDocument extends WSBaseEntity {
	private WSNameValue courseReading;
	private WSNameValue document;

	public WSNameValue getCourseReading() {
		return courseReading;
	}

	public void setCourseReading(WSNameValue courseReading) {
		this.courseReading = courseReading;
	}

	public WSNameValue getDocument() {
		return document;
	}

	public void setDocument(WSNameValue document) {
		this.document = document;
	}

}
