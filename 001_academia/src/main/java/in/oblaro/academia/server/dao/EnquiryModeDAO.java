/*
 * Declares data access for EnquiryMode rows with Long keys, plus a full listing.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EnquiryMode;

import java.util.List;

public interface EnquiryModeDAO extends GenericDAO<EnquiryMode, Long> {

	List<EnquiryMode> findAll();


}
