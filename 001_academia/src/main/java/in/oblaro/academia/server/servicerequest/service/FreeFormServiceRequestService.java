/*
 * Declares the operations for FreeFormServiceRequest entities over GenericIDGenService, covering
 * lookup by request id, creation with a FreeFormServiceRequestSetting, and saving an
 * ExecutionDetail. A second path is driven by String codes: two searches return
 * WSAIMServiceRequestDetail lists, and createFromAIM builds a request together with a
 * ReceiptHeader. generateBillFromAIM then works from a setting, a ServiceRequest and an
 * AcademyLocation. A paged report returns WSFreeFormBuzzSportsReport rows.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.servicerequest.WSAIMServiceRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSFreeFormBuzzSportsReport;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.GenericIDGenService;
import in.oblaro.academia.server.servicerequest.entity.AbstractServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.FreeFormServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.FreeFormServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;

import java.util.Date;
import java.util.List;

public interface FreeFormServiceRequestService extends GenericIDGenService<FreeFormServiceRequest> {

    FreeFormServiceRequest findByRequestId(Long requestId);

    Long saveExecutionDetails(ExecutionDetail executionDetail);

    Long create(FreeFormServiceRequest freeFormServiceRequest, FreeFormServiceRequestSetting freeFormServiceRequestSetting);

    List<WSAIMServiceRequestDetail> findByRequestByCode(String studentCode, String categoryCode, String typeCode);

    /**
     * The two code searches order their String arguments differently, category then type above and
     * fee type then fee category here. Since every argument is a String, a call that passes them
     * in the wrong order still compiles.
     */
    List<WSAIMServiceRequestDetail> findRequestForAIM(String studentCode, String feeTypeCode, String feeCategoryCode);

    /**
     * This is the only method in the interface that declares the checked ValidationException, so
     * callers must catch it or rethrow it.
     */
    Long createFromAIM(FreeFormServiceRequest freeFormServiceRequest,FreeFormServiceRequestSetting freeFormServiceRequestSetting,ReceiptHeader receiptHeader) throws ValidationException;

    Long generateBillFromAIM(AbstractServiceRequestSetting abstractServiceRequestSetting,ServiceRequest serviceRequest,AcademyLocation academyLocation);

    List<WSFreeFormBuzzSportsReport> getBuzzSportsReport(List<Long> programIds,String categoryCode,String typeCode,String serviceRequestStatus,String filterValue, Long batchId,Date fromDate,Date toDate , DataListCriteria dataListCriteria);
}
