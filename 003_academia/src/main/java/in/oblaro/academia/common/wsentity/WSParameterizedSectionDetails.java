/*
 * Adds two boxed Long fields, secondValue and secondId, to what WSNameValue carries, each null
 * until its setter runs. JAXB can bind it as an XML root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSParameterizedSectionDetails extends WSNameValue{
	
	private Long secondValue;
	private Long secondId;

	public Long getSecondValue() {
		return secondValue;
	}

	public void setSecondValue(Long secondValue) {
		this.secondValue = secondValue;
	}

	public Long getSecondId() {
		return secondId;
	}

	public void setSecondId(Long secondId) {
		this.secondId = secondId;
	}
}
