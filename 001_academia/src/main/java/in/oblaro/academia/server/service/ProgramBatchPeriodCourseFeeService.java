/*
 * Declares the service contract for ProgramBatchPeriodCourseFee records: a grid query, a lookup by
 * id and a create call returning a Long, on top of GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ProgramBatchPeriodCourseFee;

import java.util.List;

public interface ProgramBatchPeriodCourseFeeService extends GenericService<ProgramBatchPeriodCourseFee> {

	List<ProgramBatchPeriodCourseFee> gridData(DataListCriteria dataListCriteria);

	ProgramBatchPeriodCourseFee getById(Long id);

	Long createAndLinkToProgramCoursePeriod(ProgramBatchPeriodCourseFee programBatchPeriodCourseFee);

}
