/*
 * Links a general survey id to lists of academy location ids and reads those links back as
 * WSNameValue pairs. The save and update calls each return a Long.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.GeneralSurveyAcademyLocation;

import java.util.List;

public interface GeneralSurveyAcademyLocationDAO extends GenericDAO<GeneralSurveyAcademyLocation, Long>{

	List<WSNameValue> findByGeneralSurveyId(Long id);

	Long saveGeneralSurveyAcademyLocation(Long generalSurveyId, List<Long> alIds);

	Long updateGeneralSurveyAcademyLocation(Long generalSurveyId, List<Long> alIds);

}
