/*
 * Queries the links between campaigns (campaignNew) and campaign schools. It offers a
 * single-mapping lookup by school, a count per campaign, and a projection of a campaign's schools
 * into WSCampaignNewAcademyLocation beans. Each method treats a null id as no filter, widening the
 * query to all mappings.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSCampaignNewAcademyLocation;
import in.oblaro.academia.server.dao.CampaignSchoolMappingDAO;
import in.oblaro.academia.server.entity.CampaignSchoolMapping;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("campaignSchoolMappingDAO")
public class CampaignSchoolMappingDAOImpl extends GenericDAOImpl<CampaignSchoolMapping, Long>
		implements CampaignSchoolMappingDAO {

	public CampaignSchoolMappingDAOImpl() {
		super(CampaignSchoolMapping.class);
	}

	/**
	 * setMaxResults(1) lets uniqueResult return one mapping even when a school has several,
	 * instead of throwing; no order is set, so which one comes back is not fixed.
	 */
	@Override
	public CampaignSchoolMapping findByCapmaignSchoolId(Long capmaignSchoolId) {
		Criteria criteria = getCriteria();
		if (capmaignSchoolId != null)
			criteria.add(Restrictions.eq("campaignSchool.id", capmaignSchoolId));
		criteria.setMaxResults(1);
		return (CampaignSchoolMapping) criteria.uniqueResult();
	}

	@Override
	public Long getCountByCapmaignId(Long capmaignId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("campaignNew", "campaignNew", JoinType.LEFT_OUTER_JOIN);
		if (capmaignId != null)
			criteria.add(Restrictions.eq("campaignNew.id", capmaignId));
		// rowCount arrives as a Number, is narrowed to int and then widened to long, so 37
		// mappings give 37L.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return  (long) totalRecord.intValue();
	}

	@Override
	public List<WSCampaignNewAcademyLocation> findByCapmaignId(Long capmaignId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("campaignNew", "campaignNew", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignSchool", "campaignSchool", JoinType.LEFT_OUTER_JOIN);
		if (capmaignId != null)
			criteria.add(Restrictions.eq("campaignNew.id", capmaignId));

		// Each key is a mapping path and each value the bean property it fills, so
		// campaignSchool.itemValue becomes schoolName and campaignSchool.id becomes schoolId.
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("campaignNew.id", "campaignId");
		projections.put("campaignSchool.itemValue", "schoolName");
		projections.put("campaignSchool.id", "schoolId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCampaignNewAcademyLocation.class);
		return executeCriteria(criteria);

	}
}
