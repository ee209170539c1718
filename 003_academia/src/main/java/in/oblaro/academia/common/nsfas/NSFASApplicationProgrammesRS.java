/*
 * Programmes element of an application reply, binding each repeated Programme child into one list
 * entry.
 */
package in.oblaro.academia.common.nsfas;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Programmes")
@XmlAccessorType(XmlAccessType.FIELD)
public class NSFASApplicationProgrammesRS {
	
	/**
	 * Stays null, not empty, when the XML has no Programme elements.
	 */
	@XmlElement(name = "Programme")
	public List<NSFASApplicationProgrammeRS> programme;

	public List<NSFASApplicationProgrammeRS> getProgramme() {
		return programme;
	}

	public void setProgramme(List<NSFASApplicationProgrammeRS> programme) {
		this.programme = programme;
	}

}
