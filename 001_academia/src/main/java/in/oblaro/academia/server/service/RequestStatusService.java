/*
 * Declares a GenericService contract for RequestStatus with list, count and single-result lookups.
 * The list and count methods both take a program code, and the list also takes a DataListCriteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.RequestStatus;

import java.util.List;

public interface RequestStatusService extends GenericService<RequestStatus>{
	
	public List<RequestStatus> findAllStatusByStage(String programCode, DataListCriteria criteria);
	
	public Long findTotalRequestStatusCount(String programCode);
	
	public List<RequestStatus> findAllStatusInProgress();
	
	public RequestStatus findStatusByItemCode(String itemCode, Long studentId);

}
