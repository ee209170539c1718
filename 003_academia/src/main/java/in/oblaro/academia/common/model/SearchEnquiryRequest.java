/*
 * Bean that carries enquirer search filters with a numeric id, exposed through plain accessors and
 * marked as a JAXB root element.
 */
package in.oblaro.academia.common.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class SearchEnquiryRequest {
	
	/**
	 * The id and the contact number are Long wrappers, so they stay null when omitted. An unset
	 * value is therefore distinct from 0, and readers must null-check these fields before unboxing
	 * them.
	 */
	private Long enquirerID;
	private String enquirerName;
	private Long enquirerContactNo;
	private String enquirerEmailId;

	public Long getEnquirerID() {
		return enquirerID;
	}
	public void setEnquirerID(Long enquirerID) {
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
