/*
 * Declares lookups for POET master contract fund sources on top of the Long-keyed GenericDAO
 * operations, returning web-service models instead of entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WsPoetMasterContractFundSource;
import in.oblaro.academia.server.entity.POETMasterContractFundSource;

import java.util.List;

public interface POETMasterContractFundSourceDAO extends GenericDAO<POETMasterContractFundSource, Long> {

	/**
	 * Keyed by a contract detail id, whereas the next method takes a master detail id and a
	 * dateFormat string.
	 */
	List<WsPoetMasterContractFundSource> findByPoetMasterContractDetail(Long poetMasterContractDetailId);

	List<WsPoetMasterContractFundSource> findPoetMasterContractFundSourceBypoetMasterDetailId(Long poetMasterDetailId,
			String dateFormat);

}
