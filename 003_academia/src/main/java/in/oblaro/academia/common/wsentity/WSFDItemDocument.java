/*
 * Wraps one WSDocument on top of WSBaseEntity so it can be bound as its own root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFDItemDocument extends WSBaseEntity {

	private WSDocument document;

	public WSDocument getDocument() {
		return document;
	}

	public void setDocument(WSDocument document) {
		this.document = document;
	}
}
