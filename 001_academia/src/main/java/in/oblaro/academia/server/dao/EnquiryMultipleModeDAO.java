/*
 * Declares data access for EnquiryMultipleMode rows with Long keys, plus a delete by enquiry id
 * that returns nothing.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EnquiryMultipleMode;

public interface EnquiryMultipleModeDAO extends GenericDAO<EnquiryMultipleMode, Long> {

	void deleteEnquiryMultipleModeByEnquiryId(Long enquiryId);



}
