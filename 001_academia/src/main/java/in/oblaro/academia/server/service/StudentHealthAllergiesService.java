/*
 * Declares two StudentHealthAllergies queries by a health id: one returns only Long ids, the other
 * the full entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentHealthAllergies;

import java.util.List;

public interface StudentHealthAllergiesService extends GenericService<StudentHealthAllergies> {

	List<Long> findIdListByHealthId(Long id);

	List<StudentHealthAllergies> findAllByHealthId(Long id);

}
