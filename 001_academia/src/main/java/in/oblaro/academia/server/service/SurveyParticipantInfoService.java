/*
 * Declares the service contract for SurveyParticipantInfo entities. It adds grid listings by
 * survey or by SurveyUserType, per-audience create methods returning Long, and count-named
 * lookups.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.SurveyUserType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.SurveyParticipantInfo;
import in.oblaro.academia.server.model.SurveyParticipantInfoGridModel;

import java.util.List;

public interface SurveyParticipantInfoService extends GenericService<SurveyParticipantInfo> {

	/**
	 * isByStatus is a boxed Boolean next to a String status, so null is a possible value for each.
	 */
	List<SurveyParticipantInfoGridModel> fetchIndividualSurveys(DataListCriteria criteria, Long surveyId,String status, Boolean isByStatus);
	
	/**
	 * Each create method returns a Long instead of void.
	 */
	Long createForStudent(SurveyParticipantInfo studententity);
	
	Long createForApplicant(SurveyParticipantInfo studententity);

	Long createForFaculty(SurveyParticipantInfo entity);

	Long createForEquirer(SurveyParticipantInfo entity);
	
	List<SurveyParticipantInfoGridModel> findAllSurveyInformationForUserSpecific(DataListCriteria criteria,SurveyUserType userType);

	/**
	 * Despite the "Count" name, it returns the matching entities as a list; the caller derives
	 * counts, for example from size().
	 */
	List<SurveyParticipantInfo> findAllSurveyInformationForUserSpecificCount(SurveyUserType userType);

	/**
	 * Like the other "Count" methods, returns entities, not a number.
	 */
	List<SurveyParticipantInfo> findAllStudentSurveyCount();

	List<SurveyParticipantInfo> findAllApplicantSurveyCount();

	List<SurveyParticipantInfo> findAllEnquirerSurveyCount();

	/**
	 * Takes paging criteria and one survey reference id.
	 */
	List<SurveyParticipantInfo> getParticipantList(DataListCriteria criteria, Long surveyRefId);

}
