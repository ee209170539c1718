/*
 * Generic GeneralSurveyAcademyLocation service with a WSNameValue lookup by survey id, plus save
 * and update calls that each take a survey id and an academy location id list.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.GeneralSurveyAcademyLocation;

import java.util.List;

public interface GeneralSurveyAcademyLocationService extends GenericService<GeneralSurveyAcademyLocation>{

	List<WSNameValue> findByGeneralSurveyId(Long id);

	Long saveGeneralSurveyAcademyLocation(Long id,List<Long> academyLocationIds);

	Long updateGeneralSurveyAcademyLocation(Long id, List<Long> academyLocationIds);

}
