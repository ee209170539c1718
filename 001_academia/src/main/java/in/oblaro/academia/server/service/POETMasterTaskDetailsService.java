/*
 * Extends the generic POETMasterTaskDetails service with one query that returns
 * WsPoetMasterTaskDetails transfer objects for a detail id and a task status string.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WsPoetMasterTaskDetails;
import in.oblaro.academia.server.entity.POETMasterTaskDetails;

import java.util.List;

public interface POETMasterTaskDetailsService extends GenericService<POETMasterTaskDetails> {
    List<WsPoetMasterTaskDetails> findPoetMasterTaskDetailsBypoetMasterDetailId(Long poetMasterDetailId,String taskStatus);
}
