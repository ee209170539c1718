/*
 * Declares data access for EnquiryReferrerType rows with Long keys, plus a lookup by name that
 * returns a single entity.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EnquiryReferrerType;

public interface EnquiryReferredTypeDAO extends GenericDAO<EnquiryReferrerType, Long> {

	EnquiryReferrerType findEnquiryReffrerTypeByName(String name);

}
