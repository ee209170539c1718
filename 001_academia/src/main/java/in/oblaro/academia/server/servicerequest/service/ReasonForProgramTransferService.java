package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.ReasonForProgramTransfer;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

/**
 * Lookup list of reasons for program transfer. Its finder returns only active entries, not every
 * stored reason.
 */
public interface ReasonForProgramTransferService extends GenericService<ReasonForProgramTransfer> {
  /**
   * Return list of all active Reason collection for program transfer
   * 
   * @return
   */
  List<ReasonForProgramTransfer> findAllActiveReasonForProgramTransfer();

}
