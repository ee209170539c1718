/*
 * Adds to GenericService a deletion of EnquiryMultipleMode rows by enquiry id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EnquiryMultipleMode;

public interface EnquiryMultipleModeService extends GenericService<EnquiryMultipleMode>{

	public void deleteEnquiryMultipleModeByEnquiryId(Long enquiryId);

}
