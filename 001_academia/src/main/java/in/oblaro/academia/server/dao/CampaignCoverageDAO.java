/*
 * Data access for CampaignCoverage entries keyed by Long, with one listing by campaign id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CampaignCoverage;

import java.util.List;

public interface CampaignCoverageDAO extends GenericDAO<CampaignCoverage,Long>{
    List<CampaignCoverage> findCampaignCoveragesByCampaignId(Long campaignId);
}
