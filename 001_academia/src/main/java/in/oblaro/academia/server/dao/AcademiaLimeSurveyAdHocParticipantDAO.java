/*
 * Data access for ad hoc survey participant records. It covers lookups by survey id, by an access
 * list, or by university, name and email lists, plus a paged grid query and a per-survey
 * participant count and anonymity flag.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AcademiaLimeSurveyAdHocParticipant;
import in.oblaro.academia.server.model.LimeSurveyModel;

import java.util.List;
import java.util.Map;

public interface AcademiaLimeSurveyAdHocParticipantDAO extends GenericDAO<AcademiaLimeSurveyAdHocParticipant, Long> {

	/**
	 * The three lists are all List<String>, so passing them in the wrong order still compiles.
	 */
	List<AcademiaLimeSurveyAdHocParticipant> getUsersListForAdHocSurvey(List<String> university, List<String> names,
			List<String> emails);

	List<AcademiaLimeSurveyAdHocParticipant> findAddHocLimeSurvey(List<String> surveyAccessList, Long limeSurveyId);

	List<AcademiaLimeSurveyAdHocParticipant> getAdhocParticipantsBySurveyId(Long surveyId);

	/**
	 * The only paged method here; paging comes in through the DataListCriteria after four Long
	 * filters.
	 */
	List<LimeSurveyModel> getAllAddHocRecordsForGrid(Long programId, Long academiaLocationId, Long termId,
			Long studentId, DataListCriteria dataListCriteria);

	/**
	 * Returns a primitive int, so callers never receive null.
	 */
	int getParticipantCountBySurveyId(Long addHocSurveyId);

	Boolean isAnonymizedBySurveyId(Long surveyId);

	AcademiaLimeSurveyAdHocParticipant getSingleRecordAdhocParticipantBuySurveyId(Long surveyId);

	/**
	 * Batches the lookup over several survey ids, returning each id's access code strings in one
	 * map whose shape areAllSurveysCompleted in the survey DAO accepts.
	 */
	Map<Long, List<String>> getAdhocSurveyAccessCodesGroupBySurveyId(List<Long> surveyIds);

	/**
	 * Returns untyped Object[] rows, so callers depend on the column order the implementation
	 * selects.
	 */
	List<Object[]> findValidAdHocSurveysForStudent(Long studentId);
}
