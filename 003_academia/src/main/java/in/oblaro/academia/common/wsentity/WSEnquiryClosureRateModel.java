/*
 * Carries one summary row, a range label and an enquiry count, together with a list of
 * WSEnquiryTypeCount entries.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSEnquiryClosureRateModel {
	private String range;
	private Integer noOfEnquiry;
	/**
	 * Starts null; the getter returns the list as stored, not a copy.
	 */
	private List<WSEnquiryTypeCount> data;
	public String getRange() {
		return range;
	}
	public void setRange(String range) {
		this.range = range;
	}
	public Integer getNoOfEnquiry() {
		return noOfEnquiry;
	}
	public void setNoOfEnquiry(Integer noOfEnquiry) {
		this.noOfEnquiry = noOfEnquiry;
	}
	public List<WSEnquiryTypeCount> getData() {
		return data;
	}
	public void setData(List<WSEnquiryTypeCount> data) {
		this.data = data;
	}

}
