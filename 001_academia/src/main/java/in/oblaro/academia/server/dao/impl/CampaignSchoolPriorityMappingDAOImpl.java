/*
 * Reads campaign-school priority mappings, each tying a school to an academy location and an
 * intake year. One lookup ANDs whichever of the three ids are given. The other lists prioritised
 * schools for a set of locations and an intake year, filterable by school name or code and sorted
 * by school name.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CampaignSchoolPriorityMappingDAO;
import in.oblaro.academia.server.entity.CampaignSchoolPriorityMapping;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("campaignSchoolPriorityMappingDAO")
public class CampaignSchoolPriorityMappingDAOImpl extends GenericDAOImpl<CampaignSchoolPriorityMapping, Long>
		implements CampaignSchoolPriorityMappingDAO {

	public CampaignSchoolPriorityMappingDAOImpl() {
		super(CampaignSchoolPriorityMapping.class);
	}

	@Override
	public List<CampaignSchoolPriorityMapping> findByCriteria(Long academyLocationId, Long intakeYearId,
			Long campaignSchoolId) {
		// Each non-null id adds an equality filter; with all three null every mapping is returned.
		Criteria criteria = getCriteria(CampaignSchoolPriorityMapping.class);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}

		if (campaignSchoolId != null) {
			criteria.add(Restrictions.eq("campaignSchool.id", campaignSchoolId));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<CampaignSchoolPriorityMapping> findByAcademyLocationAndIntakeYr(List<Long> academyLocIds, Long intakeYrId, String schoolCodeValue) {
		Criteria criteria = getCriteria(CampaignSchoolPriorityMapping.class);
		// Inner join: mappings with no school are dropped, and the alias lets the search and the
		// sort use school fields.
		criteria.createAlias("campaignSchool", "campaignSchool", JoinType.INNER_JOIN);

		// A null or empty term adds no filter; otherwise it matches the school name or code
		// anywhere, ignoring case.
		if(schoolCodeValue != null && !(schoolCodeValue.equalsIgnoreCase(""))) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("campaignSchool.itemValue", schoolCodeValue, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("campaignSchool.itemCode", schoolCodeValue, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		// A null or empty list adds no location filter, so it means all locations rather than
		// none.
		if (academyLocIds != null && academyLocIds.size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocIds));
		}

		if (intakeYrId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYrId));
		}

		// Rows marked SCHOOL_NOT_PRIORITIZED are left out; under SQL's <> a null schoolPriority
		// fails the test too and is also left out.
		criteria.add(Restrictions.ne("schoolPriority", "SCHOOL_NOT_PRIORITIZED"));

		criteria.addOrder(Order.asc("campaignSchool.itemValue"));
		return executeCriteria(criteria);
	}

}
