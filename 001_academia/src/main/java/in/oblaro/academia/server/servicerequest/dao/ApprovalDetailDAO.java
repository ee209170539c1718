/*
 * Data access for ApprovalDetail. It declares a list filtered by search text and approver id with
 * list criteria, a count over the same two filters without the criteria, and the details of one
 * request.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;

import java.util.List;

public interface ApprovalDetailDAO extends GenericDAO<ApprovalDetail, Long> {

	List<ApprovalDetail> findAll(String searchText, DataListCriteria dataListCriteria, Long approverUserId);

	Long findAllCount(String searchText, Long approverUserId);
	
	List<ApprovalDetail> findByRequestId(Long requestId);


}
