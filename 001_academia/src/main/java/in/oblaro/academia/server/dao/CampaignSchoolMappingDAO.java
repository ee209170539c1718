/*
 * Data access for CampaignSchoolMapping entries keyed by Long. It fetches a single mapping by
 * campaign school id, a Long count per campaign id, and a campaign's mappings as
 * WSCampaignNewAcademyLocation models.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSCampaignNewAcademyLocation;
import in.oblaro.academia.server.entity.CampaignSchoolMapping;

import java.util.List;

public interface CampaignSchoolMappingDAO extends GenericDAO<CampaignSchoolMapping, Long> {
    public CampaignSchoolMapping findByCapmaignSchoolId(Long id);

    public Long getCountByCapmaignId(Long id);

    public List<WSCampaignNewAcademyLocation> findByCapmaignId(Long campaignId);
}
