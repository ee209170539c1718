package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Web-service twin of the DocumentRule entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSDocumentRule extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private WSDocument document;

	private String rule;

	private WSNameValue documentType;

	public WSDocument getDocument() {
		return document;
	}

	public void setDocument(WSDocument document) {
		this.document = document;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public WSNameValue getDocumentType() {
		return documentType;
	}

	public void setDocumentType(WSNameValue documentType) {
		this.documentType = documentType;
	}
}
