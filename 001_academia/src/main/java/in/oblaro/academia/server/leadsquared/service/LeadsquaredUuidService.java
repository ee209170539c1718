/*
 * Service contract for LeadsquaredUuid records: saving one from its web-service form and listing
 * records in a given status, on top of the generic service operations.
 */
package in.oblaro.academia.server.leadsquared.service;

import in.oblaro.academia.common.wsentity.WSLeadsquaredUuid;
import in.oblaro.academia.server.entity.LeadsquaredUuid;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface LeadsquaredUuidService extends GenericService<LeadsquaredUuid> {

	void saveUuid(WSLeadsquaredUuid wsLeadsquaredUuid);

	List<LeadsquaredUuid> findByStatus(LeadsquaredUuid.Status status);
}
