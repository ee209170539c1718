/*
 * Spring repository for AcademiaLimeSurveyResponses that defines no queries of its own; all of its
 * data access is inherited from GenericDAOImpl for that entity class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AcademiaLimeSurveyResponsesDAO;
import in.oblaro.academia.server.entity.AcademiaLimeSurveyResponses;

import org.springframework.stereotype.Repository;

@Repository("academiaLimeSurveyResponsesDAO")
public class AcademiaLimeSurveyResponsesDAOImpl extends GenericDAOImpl<AcademiaLimeSurveyResponses, Long> implements AcademiaLimeSurveyResponsesDAO {

	public AcademiaLimeSurveyResponsesDAOImpl() {
		super(AcademiaLimeSurveyResponses.class);
	}

}
