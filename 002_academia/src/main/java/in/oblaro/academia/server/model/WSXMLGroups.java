/*
 * Acts as the JAXB root element "groups"; field access binds the list directly, so each
 * XMLGroupModel entry maps to a repeated group element named after the field.
 */
package in.oblaro.academia.server.model;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "groups")
@XmlAccessorType(XmlAccessType.FIELD)
public class WSXMLGroups implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private List<XMLGroupModel> group;

	public List<XMLGroupModel> getGroup() {
		return group;
	}

	public void setGroup(List<XMLGroupModel> group) {
		this.group = group;
	}
	
}
