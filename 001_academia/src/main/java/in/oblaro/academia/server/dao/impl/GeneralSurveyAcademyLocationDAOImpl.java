/*
 * Reads which academy locations are linked to a general survey. The links come back as id and
 * location-name pairs built through DAOUtil's projection map, for use where a name and value list
 * is expected.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GeneralSurveyAcademyLocationDAO;
import in.oblaro.academia.server.entity.GeneralSurveyAcademyLocation;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("generalSurveyAcademyLocationDAO")
public class GeneralSurveyAcademyLocationDAOImpl extends GenericDAOImpl<GeneralSurveyAcademyLocation, Long> implements GeneralSurveyAcademyLocationDAO {

	public GeneralSurveyAcademyLocationDAOImpl() {
		super(GeneralSurveyAcademyLocation.class);
	}

	/**
	 * Returns the linked locations for one survey, with the academy location id as id and its name
	 * as value.
	 */
	@Override
	public List<WSNameValue> findByGeneralSurveyId(Long generalSurveyId) {
		// A null or negative id returns an empty list without querying; zero still runs the query.
		if (null != generalSurveyId && generalSurveyId >= 0L) {
			final Criteria criteria = getCriteria();
			// createCriteria joins are inner joins, so a link row missing its survey or location
			// is dropped from the result.
			criteria.createCriteria("generalSurvey", "generalSurvey");
			criteria.createCriteria("academyLocation", "academyLocation");

			criteria.add(Restrictions.eq("generalSurvey.id", generalSurveyId));

			final Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("academyLocation.id", "id");
			projections.put("academyLocation.academyLocationName", "value");

			final ProjectionList proList = Projections.projectionList();

			// The transform sets the projection on this criteria, so it must run before
			// executeCriteria for beans to come back instead of entities.
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

			return executeCriteria(criteria);
		}
		return new ArrayList<>();
	}

	@Override
	public Long saveGeneralSurveyAcademyLocation(Long generalSurveyId, List<Long> academyLocationIds) {
		return null;
	}

	@Override
	public Long updateGeneralSurveyAcademyLocation(Long generalSurveyId, List<Long> academyLocationIds) {
		return null;
	}

}
