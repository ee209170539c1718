/*
 * Declares data access for EnquiryType with Integer keys, adding lookups by name, by code and by a
 * Long id, each returning a single entity.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EnquiryType;

public interface EnquiryTypeDAO extends GenericDAO<EnquiryType, Integer> {

	EnquiryType enquriyTypeByName(String name);

	EnquiryType enquriyTypeByCode(String code);

	EnquiryType findById(Long enquiryTypeId);


}
