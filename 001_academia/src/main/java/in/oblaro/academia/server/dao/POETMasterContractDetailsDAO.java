/*
 * Declares lookups for POET master contract details on top of the Long-keyed GenericDAO
 * operations. Both added queries take a POET master detail id and return web-service models rather
 * than entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WsPoetMasterContractDetails;
import in.oblaro.academia.server.entity.POETMasterContractDetails;

import java.util.List;

public interface POETMasterContractDetailsDAO extends GenericDAO<POETMasterContractDetails, Long> {

	List<WsPoetMasterContractDetails> findByPoetMasterDetailID(Long poetMasterDetailId);

	/**
	 * Same key as the method above, plus a caller-supplied dateFormat string.
	 */
	List<WsPoetMasterContractDetails> findPoetMasterContractDetailsBypoetMasterDetailId(Long poetMasterDetailId,
			String dateFormat);

}
