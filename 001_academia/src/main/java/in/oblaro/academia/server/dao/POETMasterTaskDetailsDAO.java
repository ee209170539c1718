/*
 * Declares two lookups of POET master task details by POET master detail id, both returning
 * web-service models, besides the GenericDAO operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WsPoetMasterTaskDetails;
import in.oblaro.academia.server.entity.POETMasterTaskDetails;

import java.util.List;

public interface POETMasterTaskDetailsDAO extends GenericDAO<POETMasterTaskDetails, Long> {

	List<WsPoetMasterTaskDetails> findByPoetMasterDetailID(Long poetMasterDetailId);

	List<WsPoetMasterTaskDetails> findPoetMasterTaskDetailsBypoetMasterDetailId(Long poetMasterDetailId,
			String dateFormat);

}
