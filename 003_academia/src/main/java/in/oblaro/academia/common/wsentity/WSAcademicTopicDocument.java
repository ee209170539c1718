/*
 * Links an academic topic reference to a document reference, both held as WSNameValue, on top of
 * the base entity fields, and can be bound as an XML root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSAcademicTopicDocument extends WSBaseEntity {

	private WSNameValue academicTopic;
	private WSNameValue document;

	public WSNameValue getHostel() {
		return academicTopic;
	}

	public void setHostel(WSNameValue academicTopic) {
		this.academicTopic = academicTopic;
	}

	public WSNameValue getDocument() {
		return document;
	}

	public void setDocument(WSNameValue document) {
		this.document = document;
	}
	

}
