/*
 * Extends the generic HostelAvailableHistoryDetails service with one lookup returning a single
 * record for the given id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.HostelAvailableHistoryDetails;

public interface HostelAvailableHistoryDetailsService extends GenericService<HostelAvailableHistoryDetails> {

	HostelAvailableHistoryDetails findLastUpdatedDetail(Long id);
	
}
