/*
 * Declares the persistence contract for free-form service requests on GenericIDGenDAO with Long
 * keys. It covers single-request and detail lookups, an existence check, code-based searches that
 * return web-service models, and a sports report. The report's per-detail sports data can be
 * fetched in bulk through getSportsDetailsByDetailId.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSSportsTypeModel;
import in.oblaro.academia.common.wsentity.servicerequest.BuzzSportsReportModel;
import in.oblaro.academia.common.wsentity.servicerequest.WSAIMServiceRequestDetail;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.servicerequest.entity.FreeFormRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.FreeFormServiceRequest;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface FreeFormServiceRequestDAO extends GenericIDGenDAO<FreeFormServiceRequest, Long> {

	FreeFormServiceRequest findByRequestId(Long requestId);

	FreeFormRequestDetail findDetailsByServiceRequest(Long serviceRequestId);

	/**
	 * The result is a boxed Boolean, unlike the primitive boolean in similar DAOs, so callers that
	 * unbox it must allow for null.
	 */
	Boolean validateValidRequestExist(FreeFormServiceRequest freeFormServiceRequest);

	/**
	 * All three filters are strings, including the status argument.
	 */
	List<WSAIMServiceRequestDetail> findByRequestByCode(String requestType, String code, String Status);

	 /**
	  * Filters by journey ids, two direction and field strings, two custom labels, an institute
	  * and a date range, and applies DataListCriteria to shape the rows.
	  */
	 List<BuzzSportsReportModel> fetchBuzzSportsReportRawData(List<Long> journeyIds,
			String directionNational, String fieldRealPause, String customLabel1, String customLabel2, Long instituteId,
			Date fromDate, Date toDate, DataListCriteria dataListCriteria);

	/**
	 * Takes a batch of request detail ids and returns a map from each id to its list of sports
	 * type models, so one call covers many details.
	 */
	Map<Long, List<WSSportsTypeModel>> getSportsDetailsByDetailId(List<Long> requestDetailIds);

}
