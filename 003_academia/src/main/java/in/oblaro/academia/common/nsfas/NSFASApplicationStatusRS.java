/*
 * JAXB copies the Status child of an ApplicationStatus element into one string, which is null when
 * the element is missing; the accessors add nothing.
 */
package in.oblaro.academia.common.nsfas;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Status of an application in the response.
 */
@XmlRootElement(name = "ApplicationStatus")
@XmlAccessorType(XmlAccessType.FIELD)
public class NSFASApplicationStatusRS {

	@XmlElement(name = "Status")
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
