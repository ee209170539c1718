/*
 * Pairs a fee quotation detail with a document, both as WSNameValue references, for JAXB and JSON
 * binding.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFeeQuotationDocuments extends WSBaseEntity {
	private WSNameValue FeeQuotationDetails;
	private WSNameValue document;

	public WSNameValue getFeeQuotationDetails() {
		return FeeQuotationDetails;
	}

	public void setFeeQuotationDetails(WSNameValue feeQuotationDetails) {
		// The field's capital F makes its name differ from the parameter, so the assignment needs
		// no "this." qualifier.
		FeeQuotationDetails = feeQuotationDetails;
	}

	public WSNameValue getDocument() {
		return document;
	}

	public void setDocument(WSNameValue document) {
		this.document = document;
	}
}
