/*
 * Carries one enquiry student's address through the web-service layer. It pairs a WSAddress with
 * an address-type id and with the owning student detail, which is held both as a WSNameValue and
 * as a raw Long id. Every accessor reads or replaces one field with no checks.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSEnquiryStudentAddress {
	
	private Long id;
	
	private WSAddress address;

	private WSNameValue enquiryStudentDetail;

	private Long addressTypeId;

	/**
	 * Stored apart from enquiryStudentDetail and never synced with it, so either one may be set or
	 * null on its own.
	 */
	private Long studentDetailId;
	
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

	public WSNameValue getEnquiryStudentDetail() {
		return enquiryStudentDetail;
	}

	public void setEnquiryStudentDetail(WSNameValue enquiryStudentDetail) {
		this.enquiryStudentDetail = enquiryStudentDetail;
	}

	public Long getAddressTypeId() {
		return addressTypeId;
	}

	public void setAddressTypeId(Long addressTypeId) {
		this.addressTypeId = addressTypeId;
	}

	public Long getStudentDetailId() {
		return studentDetailId;
	}

	public void setStudentDetailId(Long studentDetailId) {
		this.studentDetailId = studentDetailId;
	}
}
