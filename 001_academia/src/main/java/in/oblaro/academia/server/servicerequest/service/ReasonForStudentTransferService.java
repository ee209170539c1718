package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.ReasonForStudentTransfer;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

/**
 * Service interface to return details related to ReasonForStudentTransfer Collection  {@link ReasonForStudentTransfer}
 * 
 *
 */
public interface ReasonForStudentTransferService extends GenericService<ReasonForStudentTransfer> {

  /**
   * Return list of all active studentTransferData
   * 
   * @return
   */
  List<ReasonForStudentTransfer> findAllActiveReasonForStudentTransfer();

}
