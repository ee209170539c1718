/*
 * Declares one search that returns WsPoetMasterContractDetails rows for a POET master detail id
 * together with a search text.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WsPoetMasterContractDetails;
import in.oblaro.academia.server.entity.POETMasterContractDetails;

import java.util.List;

public interface POETMasterContractDetailsService extends GenericService<POETMasterContractDetails> {
    public List<WsPoetMasterContractDetails> findPoetMasterContractDetailsBypoetMasterDetailId(Long poetMasterDetailId,String searchText);
}
