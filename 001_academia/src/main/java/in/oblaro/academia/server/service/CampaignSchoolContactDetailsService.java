/*
 * Declares the GenericService contract for CampaignSchoolContactDetails and adds no methods.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CampaignSchoolContactDetails;

public interface CampaignSchoolContactDetailsService
		extends GenericService<CampaignSchoolContactDetails> {

}
