/*
 * JAXB root element carrying one WSDocument on top of WSBaseEntity's own state. It holds no logic.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSJobPostingDocument extends WSBaseEntity {

	private WSDocument document;

	public WSDocument getDocument() {
		return document;
	}

	public void setDocument(WSDocument document) {
		this.document = document;
	}

}
