/*
 * Declares two StudentHealthLearningDifficulties queries by a health id: one returns only Long
 * ids, the other full entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentHealthLearningDifficulties;

import java.util.List;

public interface StudentHealthLearningDifficultiesService extends GenericService<StudentHealthLearningDifficulties> {

	List<Long> findIdListByHealthId(Long id);

	List<StudentHealthLearningDifficulties> findAllByHealthId(Long id);

}
