/*
 * Forms the oclcPersonas XML root for JAXB, holding the persona list that is read or written as
 * repeated persona elements.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="oclcPersonas")
@XmlAccessorType( XmlAccessType.FIELD )
public class WMSFileModel {

	/**
	 * Each list entry becomes one persona element, in list order.
	 */
	@XmlElement(name ="persona")
	private List<WMSPersonaModel> wMSPersonaModelList;

	public List<WMSPersonaModel> getwMSPersonaModelList() {
		return wMSPersonaModelList;
	}

	public void setwMSPersonaModelList(List<WMSPersonaModel> wMSPersonaModelList) {
		this.wMSPersonaModelList = wMSPersonaModelList;
	}
	
}
