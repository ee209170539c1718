/*
 * Declares data access for EnquiryPriority rows with Long keys, adding a lookup by priority text
 * and a default priority offered both as an entity and as its id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EnquiryPriority;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

public interface EnquiryPriorityDAO extends GenericDAO<EnquiryPriority, Long> {

	/**
	 * Throws the checked AcademiaApplicationException, which callers must handle.
	 */
	List<EnquiryPriority> findByPriority(String priority) throws AcademiaApplicationException;

	EnquiryPriority findDefaultPriority();

	Long findDefaultPriorityId();

}
