/*
 * Declares the ad hoc survey participant operations on top of GenericService. These fetch users
 * from mobile numbers and id lists, find existing ad hoc participants for a participant record,
 * and add participants in plain, anonymized or non-anonymized form. They also send a survey in
 * plain or anonymized form, list records for a grid under paging criteria, and find the ad hoc
 * surveys valid for a student.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAdhocSurveyRequest;
import in.oblaro.academia.server.entity.AcademiaLimeSurveyAdHocParticipant;
import in.oblaro.academia.server.model.LimeSurveyModel;
import in.oblaro.academia.server.model.SurveyListModel;

import java.util.List;

public interface AcademiaLimeSurveyAdHocParticipantService extends GenericService<AcademiaLimeSurveyAdHocParticipant> {

	List<AcademiaLimeSurveyAdHocParticipant> getUsersListForAdHocSurvey(List<String> mobileNumbers,
			List<String> comaSeparatedIds, List<String> userIdsList);

	List<AcademiaLimeSurveyAdHocParticipant> findAddHocLimeSurvey(List<String> mobileNumbers,
			Long limeSurveyParticipantId);

	void addAdhocParticipants(List<AcademiaLimeSurveyAdHocParticipant> savableParticipant,
			Long limeSurveyParticipantId, String surveyName, String userId);

	void sendSurvey(Long limesurveyId);

	List<LimeSurveyModel> getAllAddHocRecordsForGrid(Long limeSurveyPartId, Long recordsForLogin, Long surveyId,
			Long programCoursePeriodId, DataListCriteria dataListCriteria);

	void addAdhocParticipantsAnonymized(List<AcademiaLimeSurveyAdHocParticipant> savableParticipant, Long limesurveyId,
			String userName, WSAdhocSurveyRequest adhocSurveyRequest);

	void addAdhocParticipantsNonAnonymized(List<AcademiaLimeSurveyAdHocParticipant> savableParticipant, Long limesurveyId,
			String userName, WSAdhocSurveyRequest wsAdhocSurveyRequest);

	void sendSurveyAnonymized(Long limesurveyId);

	List<SurveyListModel> findValidAdHocSurveysForStudent(Long studentId);

}
