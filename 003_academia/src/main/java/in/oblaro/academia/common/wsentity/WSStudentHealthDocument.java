/*
 * Links one student health record to one document, each given as a WSNameValue, on top of the
 * WSBaseDocumentListModel base. The @XmlRootElement annotation lets JAXB marshal it as a top-level
 * XML element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStudentHealthDocument extends WSBaseDocumentListModel {
	private WSNameValue studentHealth;
	private WSNameValue document;

	public WSNameValue getStudentHealth() {
		return studentHealth;
	}

	public void setStudentHealth(WSNameValue studentHealth) {
		this.studentHealth = studentHealth;
	}

	public WSNameValue getDocument() {
		return document;
	}

	public void setDocument(WSNameValue document) {
		this.document = document;
	}
}
