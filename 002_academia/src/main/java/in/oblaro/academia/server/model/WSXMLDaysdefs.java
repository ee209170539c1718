/*
 * Acts as the JAXB root element "daysdefs" holding XMLDaysdefModel entries; with field access and
 * no element annotation, each entry is a repeated daysdef element named after the field.
 */
package in.oblaro.academia.server.model;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="daysdefs")
@XmlAccessorType(XmlAccessType.FIELD)
public class WSXMLDaysdefs implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private List<XMLDaysdefModel> daysdef;

	public List<XMLDaysdefModel> getDaysdef() {
		return daysdef;
	}

	public void setDaysdef(List<XMLDaysdefModel> daysdef) {
		this.daysdef = daysdef;
	}

}
