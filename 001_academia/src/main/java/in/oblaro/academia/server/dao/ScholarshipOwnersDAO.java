/*
 * Declares ScholarshipOwners operations: a void call keyed by one scholarship id, and an owner
 * model lookup over a Set of scholarship ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.ScholarshipOwnersModel;
import in.oblaro.academia.server.entity.ScholarshipOwners;

import java.util.List;
import java.util.Set;

public interface ScholarshipOwnersDAO extends GenericDAO<ScholarshipOwners, Long> {

	public void deleteAllOwnersByScholarshipId(Long scholarshipId);

	public List<ScholarshipOwnersModel> findScholarshipOwnersByScholarshipId(Set<Long> scholarshipIds);
}
