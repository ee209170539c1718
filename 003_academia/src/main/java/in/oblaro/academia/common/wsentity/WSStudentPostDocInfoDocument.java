/*
 * A JAXB-bindable pair of name-value references linking a postdoctoral record to one document;
 * both start null and change only through the plain setters.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStudentPostDocInfoDocument {

	private WSNameValue studentPostDocInfo;
	private WSNameValue document;

	public WSNameValue getStudentPostDocInfo() {
		return studentPostDocInfo;
	}

	public void setStudentPostDocInfo(WSNameValue studentPostDocInfo) {
		this.studentPostDocInfo = studentPostDocInfo;
	}

	public WSNameValue getDocument() {
		return document;
	}

	public void setDocument(WSNameValue document) {
		this.document = document;
	}

}
