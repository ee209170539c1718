/*
 * Data access for CampaignMedia entries keyed by Long, with one listing by campaign id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CampaignMedia;

import java.util.List;

public interface CampaignMediaDAO extends GenericDAO<CampaignMedia,Long>{
    List<CampaignMedia> findCampaignMediasByCampaignId(Long campaignId);
}
