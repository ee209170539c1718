/*
 * Declares EnquiryAddress lookups: enquiries linked to an address id, and the address matching
 * both an address id and an enquiry id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryAddress;

import java.util.List;

public interface EnquiryAddressService extends GenericService<EnquiryAddress> {

	public List<Enquiry> findByEnquiryAddress(Long addressId);
	
	public EnquiryAddress findByAddressByEnqId(Long addressId, Long enquiryId);
	
}
