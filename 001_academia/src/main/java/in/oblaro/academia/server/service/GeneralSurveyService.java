/*
 * Generic GeneralSurveyCSM service whose create, returning a Long, and update, returning a String,
 * take the survey with its academy location ids; it also looks up surveys by location and portal
 * and lists locations per survey.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.GeneralSurveyCSM;
import in.oblaro.academia.server.entity.WSGeneralSurvey;

import java.util.List;

public interface GeneralSurveyService extends GenericService<GeneralSurveyCSM>{

	Long createGeneralSurvey(GeneralSurveyCSM instance,List<Long> academyLocationIds);

	String updateGeneralSurvey(GeneralSurveyCSM instance,List<Long> academyLocationIds);

	WSGeneralSurvey findAllByALIdAndPortalId(Long academyLocationId, Long portalId);

	List<WSNameValue> findALsByGeneralSurveyId(Long id);

}
