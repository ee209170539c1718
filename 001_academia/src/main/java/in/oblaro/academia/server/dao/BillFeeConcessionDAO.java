/*
 * Binds GenericDAO to BillFeeConcession with Long ids and adds a criteria list for one bill plus
 * that bill's total count.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.BillFeeConcession;

import java.util.List;

public interface BillFeeConcessionDAO extends GenericDAO<BillFeeConcession, Long> {
    List<BillFeeConcession> findByCriteria(DataListCriteria criteria, Long billId);

	Long findTotalRecordCount(Long billId);
    

}
