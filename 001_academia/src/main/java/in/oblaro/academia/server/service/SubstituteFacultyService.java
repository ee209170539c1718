/*
 * Declares the service contract for SubstituteFaculty entities. It adds an availability listing
 * and a lookup by substitute id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.SubstituteFaculty;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface SubstituteFacultyService extends GenericService<SubstituteFaculty>{
	/**
	 * Program batch ids come as a Set<Long>, but period ids come as one String. Rows are returned
	 * as maps with String keys.
	 */
	public List<Map<String,Object>> findAllSubstitueFacultiesIfAvailable(Long facultyId, Set<Long> programbatchIds,String periodIds);
	public SubstituteFaculty findBySubstituteFacultyId(Long substituteFacultyId);

}
