/*
 * Wraps a single WSNameValue as documents, is bound as an XML root element, and extends
 * WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFeeRuleDocument extends WSBaseEntity{

	private WSNameValue documents;

	public WSNameValue getDocuments() {
		return documents;
	}

	public void setDocuments(WSNameValue documents) {
		this.documents = documents;
	}

}
