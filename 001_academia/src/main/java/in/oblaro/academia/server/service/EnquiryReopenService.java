/*
 * A generic service over EnquiryReOpenReason whose extra finder returns Enquiry entities, not
 * reasons, for a Long source id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryReOpenReason;

import java.util.List;

public interface EnquiryReopenService extends GenericService<EnquiryReOpenReason> {

    public List<Enquiry> findByEnquiryReopenDetails(Long enquirySourceId);
}
