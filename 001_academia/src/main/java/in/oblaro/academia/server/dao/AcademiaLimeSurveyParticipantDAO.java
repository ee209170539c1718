/*
 * Data access for survey participant records. It offers lookups by survey id with an optional
 * active flag, and searches by program, location, term, batch and student ids. It also returns a
 * count for one survey, access codes grouped per survey, and raw rows for one student.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AcademiaLimeSurveyParticipant;

import java.util.List;
import java.util.Map;

public interface AcademiaLimeSurveyParticipantDAO extends GenericDAO<AcademiaLimeSurveyParticipant, Long> {

	List<AcademiaLimeSurveyParticipant> getParticipantsBySurveyId(Long surveyId);

	List<AcademiaLimeSurveyParticipant> getAllAvailableAddParticipants(Long programId, Long academiaLocationId,
			Long termId, Long batchId, Long studentId, Long currentSurveyId);

	/**
	 * Adds a survey id and a session id to the five filters that getAllAvailableAddParticipants
	 * also takes.
	 */
	List<AcademiaLimeSurveyParticipant> getAllAvailablePbsParticipant(Long programId, Long academiaLocationId,
			Long termId, Long batchId, Long studentId, Long surveyId, Long academicTopicCourseSessionId);

	List<AcademiaLimeSurveyParticipant> getParticipantsByAcademiaLimeSurveyId(Long surveyId, Boolean isActive);

	/**
	 * Returns a primitive int, so callers never receive null.
	 */
	int getParticipantsBySurveyIdEmailSent(Long surveyId);

	/**
	 * Shares its exact parameter list with getParticipantsByAcademiaLimeSurveyId.
	 */
	List<AcademiaLimeSurveyParticipant> getParticipantsByAcademiaLimeSurveyIdForUpdate(Long surveyId, Boolean isActive);

	/**
	 * Produces the Map<Long, List<String>> shape that areAllSurveysCompleted in the survey DAO
	 * accepts.
	 */
	Map<Long, List<String>> getSurveyAccessCodesGroupBySurveyId(List<Long> surveyIds, Boolean isActive);

	/**
	 * Returns untyped Object[] rows, so the column order is fixed by the implementation, not by
	 * this signature.
	 */
	List<Object[]> findValidSurveysForStudent(Long studentId);
}
