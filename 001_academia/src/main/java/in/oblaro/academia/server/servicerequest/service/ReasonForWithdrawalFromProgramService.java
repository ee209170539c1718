package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.ReasonForWithdrawalFromProgram;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

/**
 * Reasons for program withdrawal. Like the transfer reason service, its single finder returns only
 * active entries.
 */
public interface ReasonForWithdrawalFromProgramService extends GenericService<ReasonForWithdrawalFromProgram> {

  /**
   * Return list of all active Reason collection for program withdrawal
   * 
   * @return
   */
  List<ReasonForWithdrawalFromProgram> findAllActiveReasonForProgramWithdrawal();
}
