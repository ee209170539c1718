/*
 * Binds GenericService to StudentContractAcceptance entities and adds two NameValueModel lookups
 * by student and period, the second also taking a list of contract ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentContractAcceptance;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface StudentContractAcceptanceService extends GenericService<StudentContractAcceptance> {
    NameValueModel findByStudentIdAndPeriodId(Long studentId,Long periodId);

    List<NameValueModel> findStudentContractDetail(Long studentId,List<Long> contractId,Long periodId);
}
