/*
 * A generic EnquiryReferrerType service plus a single lookup of a referrer type by its name.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EnquiryReferrerType;

public interface EnquiryReferredTypeService extends GenericService<EnquiryReferrerType> {
    public EnquiryReferrerType findEnquiryReffrerTypeByName(String name);
}
