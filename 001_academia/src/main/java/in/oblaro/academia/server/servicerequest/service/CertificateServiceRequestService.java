/*
 * Declares the service for certificate requests: creating one, fetching it or its detail, and
 * recording execution details, with id generation inherited.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.service.GenericIDGenService;
import in.oblaro.academia.server.servicerequest.entity.CertificateRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.CertificateServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.CertificateServiceRequestSetting;

public interface CertificateServiceRequestService extends GenericIDGenService<CertificateServiceRequest> {
    CertificateServiceRequest findByRequestId(Long requestId);

    Long saveExecutionDetails(ExecutionDetail executionDetail);

    /**
     * Takes a CertificateServiceRequestSetting, where the transfer, exam and course request
     * services take a ServiceRequestSetting.
     */
    Long create(CertificateServiceRequest detail, CertificateServiceRequestSetting certificateServiceRequestSetting);

    CertificateRequestDetail findDetailsByServiceRequest(Long SrId);
}
