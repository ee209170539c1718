/*
 * Persistence contract for StudentHealthAllergies keyed by Long, reading either bare ids or full
 * entities for one health id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentHealthAllergies;

import java.util.List;

public interface StudentHealthAllergiesDAO extends GenericDAO<StudentHealthAllergies, Long> {
	List<Long> findIdListByHealthId(Long healthId);

	List<StudentHealthAllergies> findAllByHealthId(Long healthId);
}
