/*
 * Holds one address entry of an enquiry, pairing a WSAddress with a WSNameValue for the enquiry
 * and a text category, through plain getters and setters.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSEnquiryAddress {
	private Long id;
	private WSAddress address;
	/**
	 * Typed as WSNameValue rather than WSEnquiry, so serializing an address does not nest a whole
	 * enquiry object.
	 */
	private WSNameValue enquiry;
	private String addressCategory;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public WSAddress getAddress() {
		return address;
	}
	public void setAddress(WSAddress address) {
		this.address = address;
	}
	public WSNameValue getEnquiry() {
		return enquiry;
	}
	public void setEnquiry(WSNameValue enquiry) {
		this.enquiry = enquiry;
	}

	public String getAddressCategory() {
		return addressCategory;
	}
	public void setAddressCategory(String addressCategory) {
		this.addressCategory = addressCategory;
	}
	

}
