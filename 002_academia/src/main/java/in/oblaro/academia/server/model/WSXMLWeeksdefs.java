package in.oblaro.academia.server.model;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Wraps XMLWeeksdefModel entries under the JAXB root element "weeksdefs", binding the list through
 * the field rather than the accessors.
 */
@XmlRootElement(name = "weeksdefs")
@XmlAccessorType(XmlAccessType.FIELD)
public class WSXMLWeeksdefs implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The field is named weekdef, but this annotation makes each entry a weeksdef element,
	 * matching the root's plural.
	 */
	@XmlElement(name="weeksdef")
	private List<XMLWeeksdefModel> weekdef;

	public List<XMLWeeksdefModel> getWeekdef() {
		return weekdef;
	}

	public void setWeekdef(List<XMLWeeksdefModel> weekdef) {
		this.weekdef = weekdef;
	}

}
