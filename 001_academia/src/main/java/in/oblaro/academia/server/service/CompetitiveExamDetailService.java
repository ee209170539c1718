/*
 * Declares competitive exam detail queries scoped by a person or user id together with the
 * CompetitiveExamDetail.UserType enum. It also covers an examination name check, lookups of
 * existing records, and a score map built from a set of exam name ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCompetitiveExamDetail;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface CompetitiveExamDetailService extends GenericService<CompetitiveExamDetail> {

	List<WSCompetitiveExamDetail> findCompetitiveExamDetail(Long userId, CompetitiveExamDetail.UserType applicant,
			DataListCriteria criteria);

	/**
	 * Returns a Boolean for whether the exam name passes validation for this person and user type.
	 */
	Boolean validateExaminationName(Long examinationNameId, Long personId, CompetitiveExamDetail.UserType applicant);

	CompetitiveExamDetail findExistingExamDetails(Long id, Long competitiveExamNameId, Long examinationTypeId);

	/**
	 * Keys the result by exam name id with the score as a String. The Set parameter keeps the ids
	 * passed in free of duplicates.
	 */
	Map<Long, String> findCompetitiveExamScore(Set<Long> competitiveExamNameIds);

	CompetitiveExamDetail findExistingExamDetailsByApplicantPersonId(Long admissionApplicantPersonId);

	List<CompetitiveExamDetail> findCompetitiveExamDetailsByPersonId(Long personId);

}
