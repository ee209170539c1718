/*
 * Bean that carries enquirer search filters (an id, a name, a contact number and an email), with
 * plain accessors and JAXB root-element support. Every field is a reference type and stays null
 * when not set.
 */
package in.oblaro.academia.common.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class SearchEnquiryDetailRequest {
	
	
	/**
	 * Here enquirerID is a String, while SearchEnquiryRequest declares the field of the same name
	 * as a Long. A value that binds to one class may not bind to the other.
	 */
	private String enquirerID;
	private String enquirerName;
	private Long enquirerContactNo;
	private String enquirerEmailId;

	public String getEnquirerID() {
		return enquirerID;
	}
	public void setEnquirerID(String enquirerID) {
		this.enquirerID = enquirerID;
	}
	public String getEnquirerName() {
		return enquirerName;
	}
	public void setEnquirerName(String enquirerName) {
		this.enquirerName = enquirerName;
	}
	public Long getEnquirerContactNo() {
		return enquirerContactNo;
	}
	public void setEnquirerContactNo(Long enquirerContactNo) {
		this.enquirerContactNo = enquirerContactNo;
	}
	public String getEnquirerEmailId() {
		return enquirerEmailId;
	}
	public void setEnquirerEmailId(String enquirerEmailId) {
		this.enquirerEmailId = enquirerEmailId;
	}
	
	
	

}
