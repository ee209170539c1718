/*
 * Extends GenericService for RefundReason with a name-filtered paged search and a matching Long
 * count, which take the same refundName filter.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.RefundReason;

import java.util.List;

public interface RefundReasonService extends GenericService<RefundReason> {

    public Long findTotalRefundReasonCount(String refundName);

    public List<RefundReason> findRefundReason(String refundName,DataListCriteria criteria);






}
