/*
 * Declares one search that returns WsPoetMasterContractFundSource rows for a POET master detail id
 * together with a search text.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WsPoetMasterContractFundSource;
import in.oblaro.academia.server.entity.POETMasterContractFundSource;

import java.util.List;

public interface POETMasterContractFundSourceService extends GenericService<POETMasterContractFundSource> {
    public List<WsPoetMasterContractFundSource> findPoetMasterContractFundSourceBypoetMasterDetailId(Long poetMasterDetailId,String searchText);
}
