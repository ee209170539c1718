/*
 * Links one enquiry to one enquiry mode, both as WSNameValue pairs, and adds a numeric value on
 * top of what WSBaseEntity provides.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSEnquiryMultipleMode extends WSBaseEntity {

	private WSNameValue enquiryMode;
	private WSNameValue enquiry;
	/**
	 * Boxed Long, so null is kept apart from zero.
	 */
	private Long value;
	
	public WSNameValue getEnquiryMode() {
		return enquiryMode;
	}
	public void setEnquiryMode(WSNameValue enquiryMode) {
		this.enquiryMode = enquiryMode;
	}
	public WSNameValue getEnquiry() {
		return enquiry;
	}
	public void setEnquiry(WSNameValue enquiry) {
		this.enquiry = enquiry;
	}
	public Long getValue() {
		return value;
	}
	public void setValue(Long value) {
		this.value = value;
	}
	
	
	
}
