/*
 * Applications wrapper of an application reply, gathering each repeated Application child into one
 * list entry.
 */
package in.oblaro.academia.common.nsfas;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Applications")
@XmlAccessorType(XmlAccessType.FIELD)
public class NSFASApplicationsRS {

	/**
	 * Entries keep the order in which the Application elements appear in the XML.
	 */
	@XmlElement(name = "Application")
	public List<NSFASApplicationRS> application;

	public List<NSFASApplicationRS> getApplication() {
		return application;
	}

	public void setApplication(List<NSFASApplicationRS> application) {
		this.application = application;
	}
}
