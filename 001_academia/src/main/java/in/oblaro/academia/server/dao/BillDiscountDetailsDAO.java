/*
 * Declares BillDiscountDetails queries: a filtered model list for one bill, a count for that bill,
 * and a bulk variant grouping entities by Long key.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.BillDiscountDetailModel;
import in.oblaro.academia.server.entity.BillDiscountDetails;

import java.util.List;
import java.util.Map;

public interface BillDiscountDetailsDAO extends GenericDAO<BillDiscountDetails, Long> {

    List<BillDiscountDetailModel> findByCriteria(DataListCriteria criteria, Long billId,String searchText, String status, Long id ,Long id2,Long admissionId);

    Long totalCountBillDiscountDetails(Long billId);

    /**
     * Overload of findByCriteria chosen by argument types: a list of result ids yields lists of
     * entities keyed by Long rather than model rows.
     */
    Map<Long, List<BillDiscountDetails>> findByCriteria(DataListCriteria criteria, List<Long> resultIds,String searchText, String status, Long resultId);
}
