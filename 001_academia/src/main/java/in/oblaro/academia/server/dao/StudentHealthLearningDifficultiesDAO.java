/*
 * Persistence contract for StudentHealthLearningDifficulties keyed by Long; its two health-id
 * queries return bare ids and full entities respectively.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentHealthLearningDifficulties;

import java.util.List;

public interface StudentHealthLearningDifficultiesDAO extends GenericDAO<StudentHealthLearningDifficulties, Long> {

	List<Long> findIdListByHealthId(Long healthId);

	List<StudentHealthLearningDifficulties> findAllByHealthId(Long healthId);


}
