/*
 * Data access for CampaignSchoolContactDetails keyed by Long, with only the inherited GenericDAO
 * operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CampaignSchoolContactDetails;

public interface CampaignSchoolContactDetailsDAO extends GenericDAO<CampaignSchoolContactDetails, Long> {
}
