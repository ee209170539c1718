/*
 * Declares GeneralSurveyCSM reads by one id or by a list of ids. It also declares a
 * location-and-portal lookup that returns WSGeneralSurvey objects.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.GeneralSurveyCSM;
import in.oblaro.academia.server.entity.WSGeneralSurvey;

import java.util.List;

public interface GeneralSurveyDAO extends GenericDAO<GeneralSurveyCSM, Long> {


    GeneralSurveyCSM findByGeneralSurveyId(Long generalSurveyId);

    List<WSGeneralSurvey> findAllByALIdAndPortalId(Long academyLocationId, Long portalId);

    List<GeneralSurveyCSM> getAllSurvey(List<Long> generalSurveyIds);

}
