/*
 * Repository for CampaignMedia. Besides the inherited generic operations, it lists the media of
 * one campaign by filtering on the campaign path.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CampaignMediaDAO;
import in.oblaro.academia.server.entity.CampaignMedia;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("campaignMediaDAO")
public class CampaignMediaDAOImpl extends GenericDAOImpl<CampaignMedia, Long> implements CampaignMediaDAO {

	public CampaignMediaDAOImpl() {
		super(CampaignMedia.class);
	}

	@Override
	public List<CampaignMedia> findCampaignMediasByCampaignId(Long campaignId) {
		// The entity class is passed to getCriteria explicitly; no order is added, so the database
		// decides the list order.
		Criteria criteria = getCriteria(CampaignMedia.class);
		criteria.add(Restrictions.eq("campaign.id", campaignId));
		return criteria.list();
	}
}
