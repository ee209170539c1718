/*
 * Declares the service contract for Termination records: a duplicate check over reason, term and
 * admission ids, an update that also receives the TerminationServiceRequest, and an eligibility
 * list.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.Termination;
import in.oblaro.academia.server.servicerequest.entity.TerminationServiceRequest;

import java.util.List;

public interface TerminationService extends GenericService<Termination> {
    boolean isDuplicate(Long id, Long terminationReasonId, Long academicTermId, Long admissionId);

    /**
     * Returns the Termination, whereas TemporaryTerminationService's update returns nothing.
     */
    Termination update(Termination model, TerminationServiceRequest serviceRequest);

    List<Termination> findEligibleTerminationStudents();
}
