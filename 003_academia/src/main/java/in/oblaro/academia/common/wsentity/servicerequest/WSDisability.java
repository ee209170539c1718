/*
 * Holds a disability code with two separate text values as three independent nullable strings;
 * nothing here checks that the values match the code, and @XmlRootElement lets JAXB bind an
 * instance as a top-level element.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSDisability {

	private String disabilityCode;

	private String disabilityValueEng;

	private String disabilityValueAfr;

	public String getDisabilityCode() {
		return disabilityCode;
	}

	public void setDisabilityCode(String disabilityCode) {
		this.disabilityCode = disabilityCode;
	}

	public String getDisabilityValueEng() {
		return disabilityValueEng;
	}

	public void setDisabilityValueEng(String disabilityValueEng) {
		this.disabilityValueEng = disabilityValueEng;
	}

	public String getDisabilityValueAfr() {
		return disabilityValueAfr;
	}

	public void setDisabilityValueAfr(String disabilityValueAfr) {
		this.disabilityValueAfr = disabilityValueAfr;
	}

}
