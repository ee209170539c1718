/*
 * Binds one Status element, which holds a nested Status text value and a boolean indicator.
 */
package in.oblaro.academia.common.nsfas;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Status")
@XmlAccessorType(XmlAccessType.FIELD)
public class StatusNSFAS {
	
	@XmlElement(name= "Status")
	private String status;
	
	/**
	 * Primitive, so a missing BooleanIndicator reads as false and marshalling always writes a
	 * value; the text may be true, false, 1 or 0.
	 */
	@XmlElement(name= "BooleanIndicator")
	private boolean booleanIndicator;
	
	
	public StatusNSFAS() {
	}
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public boolean getBooleanIndicator() {
		return booleanIndicator;
	}
	public void setBooleanIndicator(boolean booleanIndicator) {
		this.booleanIndicator = booleanIndicator;
	}

}
