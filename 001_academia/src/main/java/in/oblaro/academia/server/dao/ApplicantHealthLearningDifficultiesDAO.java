/*
 * Declares data-access for ApplicantHealthLearningDifficulties keyed by Long, with lookups by
 * parent health id returning either ids only or full entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ApplicantHealthLearningDifficulties;

import java.util.List;

public interface ApplicantHealthLearningDifficultiesDAO extends GenericDAO<ApplicantHealthLearningDifficulties, Long> {

	List<Long> findIdListByHealthId(Long healthId);

	List<ApplicantHealthLearningDifficulties> findAllByHealthId(Long applicantHealthId);

}
