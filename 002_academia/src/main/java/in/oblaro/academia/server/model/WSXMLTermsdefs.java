package in.oblaro.academia.server.model;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Acts as the JAXB root element "termsdefs"; field access binds the list directly, so each
 * XMLTermsdefModel entry is read and written as a repeated termsdef element.
 */
@XmlRootElement(name = "termsdefs")
@XmlAccessorType(XmlAccessType.FIELD)
public class WSXMLTermsdefs implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private List<XMLTermsdefModel> termsdef;

	public List<XMLTermsdefModel> getTermsdef() {
		return termsdef;
	}

	public void setTermsdef(List<XMLTermsdefModel> termsdef) {
		this.termsdef = termsdef;
	}	
}
