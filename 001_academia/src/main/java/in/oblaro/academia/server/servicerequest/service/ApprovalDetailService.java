/*
 * Declares queries for the approval details of a service request.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;

import java.util.List;

public interface ApprovalDetailService extends GenericService<ApprovalDetail> {
    /**
     * Pairs with findAllCount, which takes the same search text and request id but no list
     * criteria, to give a list and its total.
     */
    List<ApprovalDetail> findAll(String searchText, DataListCriteria dataListCriteria, Long serviceRequestId);

    Long findAllCount(String searchText, Long serviceRequestId);

    List<ApprovalDetail> findByServiceRequestId(Long serviceRequestId);
}
