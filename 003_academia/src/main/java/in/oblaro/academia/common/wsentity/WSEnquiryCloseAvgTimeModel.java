/*
 * Carries one row of summary data, a Long averageTime, an enquiryType label and an ids string,
 * each null until set; the class computes nothing itself.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSEnquiryCloseAvgTimeModel {

	private Long averageTime;
	private String enquiryType;
	private String ids;
	
	public Long getAverageTime() {
		return averageTime;
	}
	public void setAverageTime(Long averageTime) {
		this.averageTime = averageTime;
	}
	public String getEnquiryType() {
		return enquiryType;
	}
	public void setEnquiryType(String enquiryType) {
		this.enquiryType = enquiryType;
	}
	public String getIds() {
		return ids;
	}
	public void setIds(String ids) {
		this.ids = ids;
	}	
	
}
