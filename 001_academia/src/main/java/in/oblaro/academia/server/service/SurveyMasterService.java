/*
 * Declares the service contract for SurveyMaster entities. It adds grid listings for active,
 * inactive and closed surveys filtered by portal ids, lookups by survey id, and a LimeSurvey
 * listing call. The method foreverytransctionNeedToMaintain takes the LimeSurvey helper objects, a
 * session key and setup configuration together. Both of the LimeSurvey-facing methods declare
 * UnsupportedEncodingException.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.SurveyMaster;
import in.oblaro.academia.server.entity.SurveySetupConfiguration;
import in.oblaro.academia.server.model.LimeSurveyModleObject;
import in.oblaro.academia.server.model.SurveyMasterGridModel;
import in.oblaro.academia.survey.LimeSurveyRequestJsonUtil;
import in.oblaro.academia.survey.LimeSurveyUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

public interface SurveyMasterService extends GenericService<SurveyMaster> {
	/**
	 * Returns a String rather than parsed objects, and may throw UnsupportedEncodingException.
	 */
	String getLimeSurveyList(String academyLocationId) throws UnsupportedEncodingException;

	/**
	 * Paged through DataListCriteria and filtered by a list of portal ids, like the inactive and
	 * closed listings.
	 */
	List<SurveyMasterGridModel> getSurveyList(DataListCriteria dataListCriteria ,List<Long> filterrdPortalIds);

	/**
	 * Returns a list, so a single survey id may match several SurveyMaster rows.
	 */
	List<SurveyMaster> findSurveyMasterBasedOnSuvevyId(Long surveyId);

	List<SurveyMaster> findAllActiveSurveys();

	List<SurveyMasterGridModel> findInActiveSurveyList(DataListCriteria criteria ,List<Long> filterrdPortalIds);

	List<SurveyMasterGridModel> findAllClosedSurveyList(DataListCriteria dataCriteria, List<Long> filterrdportalIds);

	/**
	 * Returns void and receives the LimeSurvey utilities, session key, setup configuration and
	 * survey results from its caller. It takes two separate academy location id Strings.
	 */
	void foreverytransctionNeedToMaintain(AcademyLocation entity, List<LimeSurveyModleObject> surveyResult,
			String academyLocationId, LimeSurveyUtil util, String sessionKey, String academyLocationId2,
			LimeSurveyRequestJsonUtil requestUtil, SurveySetupConfiguration locationsList,
			LimeSurveyModleObject surveyBasicdetail) throws UnsupportedEncodingException;
}
