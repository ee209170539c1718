/*
 * Generic service for fee-grant detail rows, plus a lookup of the details belonging to one
 * fee-grant header.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.FeesGrantDetails;

import java.util.List;

public interface FeesGrantDetailsService extends GenericService<FeesGrantDetails> {
	public List<FeesGrantDetails> findFeesGrantDetailsByFeesGrantHeaderId(Long feesGrantHeaderId);

}
