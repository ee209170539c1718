/*
 * Carries enquiry ids in two independent forms, a String and a List<Long>; nothing here converts
 * between them, so callers fill whichever form is read.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

public class WSMessagingModel extends WSBaseEntity {
	
	private	String enquiryIds;
		
	private	List<Long> enqIds;

	public String getEnquiryIds() {
		return enquiryIds;
	}

	public void setEnquiryIds(String enquiryIds) {
		this.enquiryIds = enquiryIds;
	}

	public List<Long> getEnqIds() {
		return enqIds;
	}

	public void setEnqIds(List<Long> enqIds) {
		this.enqIds = enqIds;
	}	
	
	
	
}
