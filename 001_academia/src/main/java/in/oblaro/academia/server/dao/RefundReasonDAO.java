/*
 * Adds paged refund-reason search; the count takes the same search text without DataListCriteria,
 * so page and total share one filter.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.RefundReason;

import java.util.List;

public interface RefundReasonDAO extends GenericDAO<RefundReason, Long>{

    List<RefundReason> findRefundReason(String searchText, DataListCriteria dataListCriteria);

    Long findTotalRefundReasonCount(String searchText);
    
    
}
