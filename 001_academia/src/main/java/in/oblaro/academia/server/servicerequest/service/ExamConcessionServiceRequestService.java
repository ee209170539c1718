/*
 * Declares the operations for ExamConcessionServiceRequest entities over GenericIDGenService:
 * lookup by request id, and creation from the entity, its ServiceRequestSetting and a
 * WSExamConcessionServiceRequest web-service object. It also saves an ExecutionDetail and runs a
 * document step that takes a list of Document objects with a ServiceRequest and yields a String.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.common.wsentity.servicerequest.WSExamConcessionServiceRequest;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.service.GenericIDGenService;
import in.oblaro.academia.server.servicerequest.entity.ExamConcessionServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;

import java.util.List;

public interface ExamConcessionServiceRequestService extends GenericIDGenService<ExamConcessionServiceRequest> {

    ExamConcessionServiceRequest findByRequestId(Long requestId);

    Long saveExecutionDetails(ExecutionDetail executionDetail);

    Long create(ExamConcessionServiceRequest examConcessionServiceRequest, ServiceRequestSetting serviceRequestSetting , WSExamConcessionServiceRequest examRelated);
    public String getDocumentUpdate(List<Document> frontUploadDocument,ServiceRequest serviceRequest);


}
