/*
 * Declares the operations for ExchangeSemesterServiceRequest entities. The interface extends no
 * generic service, so only the methods listed here are reachable through it. Requests are found by
 * request id, created with a ServiceRequestSetting and executed through an ExecutionDetail, while
 * two list queries return student and job models.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.model.ExchangeSemesterJobModel;
import in.oblaro.academia.server.model.StudentExchangeSemesterModel;
import in.oblaro.academia.server.servicerequest.entity.ExchangeSemesterRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ExchangeSemesterServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;

import java.util.List;
import java.util.Set;

public interface ExchangeSemesterServiceRequestService {

    ExchangeSemesterServiceRequest findByRequestId(Long requestId);
    /**
     * Answers with a Set of Long values rather than the single Long that most sibling services
     * return here, so the result holds no duplicates and carries no guaranteed order.
     */
    Set<Long> saveExecutionDetails(ExecutionDetail executionDetail);

    Long create(ExchangeSemesterServiceRequest exchangeSemesterServiceRequest, ServiceRequestSetting serviceRequestSetting);
     List<StudentExchangeSemesterModel> getAllStudentExchangeSmesterTransferRequest();
     List<ExchangeSemesterJobModel> getStudentExchangeSemester();
     ExchangeSemesterRequestDetail findFromBatchByServiceRequest(Long serviceRequestId);
}
