/*
 * Links general surveys to academy locations; the lookup reads a survey's location name/value
 * pairs from the DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GeneralSurveyAcademyLocationDAO;
import in.oblaro.academia.server.entity.GeneralSurveyAcademyLocation;
import in.oblaro.academia.server.service.GeneralSurveyAcademyLocationService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("generalSurveyAcademyLocationService")
public class GeneralSurveyAcademyLocationServiceImpl extends GenericServiceImpl<GeneralSurveyAcademyLocation>
		implements GeneralSurveyAcademyLocationService {

	/**
	 * Source of the survey-to-location rows read by findByGeneralSurveyId.
	 */
	@Autowired
	private GeneralSurveyAcademyLocationDAO generalSurveyAcademyLocationDAO;

	/**
	 * Never returns null: a null or an empty DAO result both become a new empty list, so callers
	 * can iterate or call isEmpty without a null test.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findByGeneralSurveyId(Long generalSurveyId) {
		List<WSNameValue> list = generalSurveyAcademyLocationDAO.findByGeneralSurveyId(generalSurveyId);
		if (list != null && !list.isEmpty()) {
			return list;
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
