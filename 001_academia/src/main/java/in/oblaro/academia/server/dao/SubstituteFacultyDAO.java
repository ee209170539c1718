/*
 * Declares data access for SubstituteFaculty entities keyed by Long, plus one availability lookup
 * that returns rows as untyped string-keyed maps.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.SubstituteFaculty;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface SubstituteFacultyDAO extends GenericDAO<SubstituteFaculty, Long> {

	public List<Map<String, Object>> findAllSubstitueFacultiesIfAvailable(Long periodId, Set<Long> courseOfferingLectureFacultyIds, String session);
}
