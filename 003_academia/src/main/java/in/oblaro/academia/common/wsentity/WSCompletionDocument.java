/*
 * Links one document to one completion through two WSNameValue references, with no further fields
 * declared here.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCompletionDocument extends WSBaseEntity {

	private WSNameValue document;

	private WSNameValue completion;

	public WSNameValue getDocument() {
		return document;
	}

	public void setDocument(WSNameValue document) {
		this.document = document;
	}

	public WSNameValue getCompletion() {
		return completion;
	}

	public void setCompletion(WSNameValue completion) {
		this.completion = completion;
	}

}
