/*
 * Repository for CampaignCoverage. Besides the inherited generic operations, it lists the
 * coverages of one campaign by filtering on the campaign path.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CampaignCoverageDAO;
import in.oblaro.academia.server.entity.CampaignCoverage;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("campaignCoverageDAO")
public class CampaignCoverageDAOImpl extends GenericDAOImpl<CampaignCoverage, Long> implements CampaignCoverageDAO {

	public CampaignCoverageDAOImpl() {
		super(CampaignCoverage.class);
	}

	@Override
	public List<CampaignCoverage> findCampaignCoveragesByCampaignId(Long campaignId) {
		// getCriteria is given the entity class explicitly; no order is added, so the list order
		// is left to the database.
		Criteria criteria = getCriteria(CampaignCoverage.class);
		criteria.add(Restrictions.eq("campaign.id", campaignId));
		return criteria.list();
	}

}
