/*
 * Declares two lookups keyed by enquiry id. One returns Enquiry entities rather than addresses,
 * and the other returns a single EnquiryAddress chosen by a Long address type.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryAddress;

import java.util.List;

public interface EnquiryAddressDAO extends GenericDAO<EnquiryAddress, Long>{

    public List<Enquiry> findByEnquiryAddress(Long enquiryId);

    public EnquiryAddress findByAddressByEnqId(Long enquiryId, Long addressType);
}
