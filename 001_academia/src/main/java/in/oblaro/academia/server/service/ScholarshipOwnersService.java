/*
 * Declares the scholarship owners service, which returns ScholarshipOwnersModel entries for a Set
 * of ids; the Set type rules out duplicate ids in the argument.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.ScholarshipOwnersModel;
import in.oblaro.academia.server.entity.ScholarshipOwners;

import java.util.List;
import java.util.Set;

public interface ScholarshipOwnersService extends GenericService<ScholarshipOwners> {

	List<ScholarshipOwnersModel> findScholarshipOwnersByScholarshipId(Set<Long> filteredScholarshipRequestIds);

}
