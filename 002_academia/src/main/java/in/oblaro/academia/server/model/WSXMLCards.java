/*
 * Acts as the JAXB root element "cards"; with field access the list binds directly, each entry
 * becoming a repeated card element, and a null list writes an empty root.
 */
package in.oblaro.academia.server.model;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "cards")
@XmlAccessorType(XmlAccessType.FIELD)
public class WSXMLCards implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private List<XMLCardModel> card;

	public List<XMLCardModel> getCard() {
		return card;
	}

	public void setCard(List<XMLCardModel> card) {
		this.card = card;
	}	
}
