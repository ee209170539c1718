/*
 * Declares data access for EnquiryReOpenReason with Long keys; its one added query returns Enquiry
 * entities rather than the DAO's own entity type.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryReOpenReason;

import java.util.List;

public interface EnquiryReopenDAO extends GenericDAO<EnquiryReOpenReason, Long> {

	List<Enquiry> findByEnquiryReopenDetails(Long enquiryId);
	
}
