package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.AddParticipantRequestModel;
import in.oblaro.academia.common.wsentity.WSAddParticipant;
import in.oblaro.academia.common.wsentity.WSIdNameValueModel;
import in.oblaro.academia.server.entity.AcademiaLimeSurvey;
import in.oblaro.academia.server.entity.AcademiaLimeSurveyParticipant;
import in.oblaro.academia.server.model.SurveyListModel;

import java.util.List;

/**
 * Participants are added directly in anonymized or non-anonymized form, or from queued request
 * models through processSendSurveyMQ and processAddParticipant.
 */
public interface AcademiaLimeSurveyParticipantService extends GenericService<AcademiaLimeSurveyParticipant> {

	/**
	 * Add participant request model
	 * @param participantReq
	 * @param isCopySurvey
	 */
	void addParticipants(List<WSAddParticipant> participantReq, Boolean isCopySurvey);

	/**
	 * Takes id/name/value models. The anonymized send takes the same list type.
	 */
	void sendSurvey(List<WSIdNameValueModel> surveyIds);

	void addNonAnonymizedParticipant(List<WSAddParticipant> participantReq, Boolean isCopySurvey);

	void addAnonymizedParticipant(List<WSAddParticipant> participantReq, Boolean isCopySurvey);

	void sendSurveyAnonymized(List<WSIdNameValueModel> surveysids);

	List<AcademiaLimeSurveyParticipant> getParticipantsByAcademiaLimeSurveyId(Long surveyId, Boolean isAnonymized);

	/**
	 * Takes the same survey id and anonymity flag as the lookup above.
	 */
	List<AcademiaLimeSurveyParticipant> getParticipantsByAcademiaLimeSurveyIdForUpdate(Long surveyId,
			Boolean isAnonymized);

	/**
	 *to create survey entity
	 * @param survey
	 */
	void createSurvey(AcademiaLimeSurvey survey);

	/**
	 *to push survey model request to queue
	 * @param model
	 */
	void processSendSurveyMQ(WSIdNameValueModel model);

	/**
	 * To push participant model request to queue
	 * @param model
	 */
	void processAddParticipant(AddParticipantRequestModel model);

	/**
	 * To get student participants from AcademiaLimeSurveyParticipants
	 * @param studentId
	 * @return List<SurveyListModel>
	 */
	List<SurveyListModel> findValidSurveysForStudent(Long studentId);

}
