/*
 * Declares the service contract for BillServiceReceived entities, adding a criteria-driven list
 * and a record count, both scoped by a userId, to the GenericService operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.BillServiceReceived;

import java.util.List;

public interface BillServiceReceivedService extends GenericService<BillServiceReceived> {

    List<BillServiceReceived> findByCriteria(DataListCriteria criteria, Long userId);

    Long findTotalRecordCount(Long userId) ;
}
