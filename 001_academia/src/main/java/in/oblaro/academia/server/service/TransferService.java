/*
 * Service contract for Transfer entities. It declares a duplicate check on user, section, course
 * and batch ids, a listing of eligible transfers, and an update driven by a
 * TransferServiceRequest.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.Transfer;
import in.oblaro.academia.server.servicerequest.entity.TransferServiceRequest;

import java.util.List;

public interface TransferService extends GenericService<Transfer> {

    boolean isDuplicate(Long userId,
                        Long sectionId,
                        Long courseId,
                        Long batchId);

    List<Transfer> findEligibleTransferStudents();

    void update(Transfer transfer,
                TransferServiceRequest transferServiceRequest);
}
