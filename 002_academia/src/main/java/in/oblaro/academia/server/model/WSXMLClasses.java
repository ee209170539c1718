/*
 * Wraps XMLClassModel entries under the JAXB root element "classes", reading and writing the list
 * through the field rather than the accessors.
 */
package in.oblaro.academia.server.model;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "classes")
@XmlAccessorType(XmlAccessType.FIELD)
public class WSXMLClasses implements  Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Java forbids a field named class, so the field is spelled classe and this annotation maps
	 * each entry to a class element.
	 */
	@XmlElement(name="class")
	private List<XMLClassModel> classe;

	public List<XMLClassModel> getClasse() {
		return classe;
	}

	public void setClasse(List<XMLClassModel> classe) {
		this.classe = classe;
	}	
}
