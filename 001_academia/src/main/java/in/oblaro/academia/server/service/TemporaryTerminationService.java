/*
 * Declares the service contract for TemporaryTermination records: a duplicate check, three list
 * queries, a lookup by service request id, and an update that also receives the
 * DebarmentServiceRequest.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.TemporaryTermination;
import in.oblaro.academia.server.servicerequest.entity.DebarmentServiceRequest;

import java.util.List;

public interface TemporaryTerminationService extends GenericService<TemporaryTermination> {
    /**
     * Takes the record id together with the debarment reason, academic term and admission ids.
     */
    boolean isDuplicate(Long id, Long debarmentReasonId, Long academicTermId, Long admissionId);

    List<TemporaryTermination> findEligibleDebarmentStudents();

    List<TemporaryTermination> findDebarredStudents();

    List<TemporaryTermination> findNotExecutedRecords();

    void update(TemporaryTermination model, DebarmentServiceRequest serviceRequest);

    TemporaryTermination findByServiceRequestId(Long requestId);
}
