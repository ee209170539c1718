/*
 * Links one required-document entry to one completion through two WSNameValue references, in the
 * same shape as WSCompletionDocument but pointing at a required document instead.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCompletionRequiredDocument extends WSBaseEntity {

	private WSNameValue requiredDocument;

	private WSNameValue completion;

	public WSNameValue getRequiredDocument() {
		return requiredDocument;
	}

	public void setRequiredDocument(WSNameValue requiredDocument) {
		this.requiredDocument = requiredDocument;
	}

	public WSNameValue getCompletion() {
		return completion;
	}

	public void setCompletion(WSNameValue completion) {
		this.completion = completion;
	}

}
