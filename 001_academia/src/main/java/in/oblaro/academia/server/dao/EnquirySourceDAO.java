/*
 * Declares data access for EnquirySource rows with Long keys, plus a full listing and a lookup by
 * name that returns a single entity.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EnquirySource;

import java.util.List;

public interface EnquirySourceDAO extends GenericDAO<EnquirySource, Long> {

	List<EnquirySource> findAll();
	
	EnquirySource findByEnquirySourceName(String name);
	
}
