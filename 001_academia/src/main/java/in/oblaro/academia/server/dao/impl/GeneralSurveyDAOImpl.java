/*
 * Reads survey records for academy locations through Hibernate Criteria queries on
 * GeneralSurveyCSM. Every query left-outer-joins the survey to its generalSurveyAcademyLocation
 * link and on to academyLocation, which makes the alias academyLocation available to restrictions.
 * Surveys are looked up by survey id, by a list of location ids, or by one location plus a portal
 * number that picks which audience flag must be true. That last lookup returns WSGeneralSurvey
 * beans built from a fixed set of projected properties rather than entities.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.GeneralSurveyDAO;
import in.oblaro.academia.server.entity.GeneralSurveyCSM;
import in.oblaro.academia.server.entity.WSGeneralSurvey;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("generalSurveyDAO")
public class GeneralSurveyDAOImpl extends GenericDAOImpl<GeneralSurveyCSM, Long> implements GeneralSurveyDAO {

	
	public GeneralSurveyDAOImpl() {
		super(GeneralSurveyCSM.class);
	}

	/**
	 * uniqueResult gives null when no survey has this id.
	 */
	@Override
	public GeneralSurveyCSM findByGeneralSurveyId(Long id) {
		Criteria criteria = getCriteria(GeneralSurveyCSM.class);
		criteria.createCriteria("generalSurveyAcademyLocation", "generalSurveyAcademyLocation",
				JoinType.LEFT_OUTER_JOIN);
		// This join goes through the alias created by the join above, so the two joins must stay
		// in this order.
		criteria.createCriteria("generalSurveyAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (GeneralSurveyCSM) criteria.uniqueResult();
	}

	@Override
	public List<WSGeneralSurvey> findAllByALIdAndPortalId(Long portalId, Long academyLocationId) {

		if (portalId == null || academyLocationId == null) {
			// Returns null rather than an empty list when either id is missing, so callers must
			// check for null.
			return null;
		}

		Criteria criteria = getCriteria(GeneralSurveyCSM.class);
		criteria.createCriteria("generalSurveyAcademyLocation", "generalSurveyAcademyLocation",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("generalSurveyAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

		// The portal number picks the flag to require: 1 admin, 2 faculty, 3 student, 6 applicant,
		// 7 parent. Any other number, for example 4 or 5, returns null before the query runs.
		switch (portalId.intValue()) {
		case 1:
			criteria.add(Restrictions.eq("isAdmin", true));
			break;
		case 2:
			criteria.add(Restrictions.eq("isFaculty", true));
			break;
		case 3:
			criteria.add(Restrictions.eq("isStudent", true));
			break;
		case 6:
			criteria.add(Restrictions.eq("isApplicant", true));
			break;
		case 7:
			criteria.add(Restrictions.eq("isParent", true));
			break;
		default:
			return null;
		}

		// Lists ten survey properties, each under its own name, to be passed with the criteria to
		// DAOUtil for the WSGeneralSurvey result.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("surveyToken", "surveyToken");
		projections.put("surveyUrl", "surveyUrl");
		projections.put("surveyKey", "surveyKey");
		projections.put("surveyName", "surveyName");
		
		projections.put("isAdmin", "isAdmin");
		projections.put("isFaculty", "isFaculty");
		projections.put("isParent", "isParent");
		projections.put("isStudent", "isStudent");
		projections.put("isApplicant", "isApplicant");
		
		
		ProjectionList proList = Projections.projectionList();
		
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSGeneralSurvey.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<GeneralSurveyCSM> getAllSurvey(List<Long> aLIds) {
		Criteria criteria = getCriteria(GeneralSurveyCSM.class);
		criteria.createCriteria("generalSurveyAcademyLocation", "generalSurveyAcademyLocation",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("generalSurveyAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Matches surveys linked to any location id in aLIds and returns them as full entities.
		criteria.add(Restrictions.in("academyLocation.id", aLIds));
		return executeCriteria(criteria);
	}

}
