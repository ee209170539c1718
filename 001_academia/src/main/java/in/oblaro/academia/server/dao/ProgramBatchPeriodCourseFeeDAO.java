/*
 * Declares data access for ProgramBatchPeriodCourseFee entities keyed by Long, adding a criteria
 * grid listing and a single-record lookup.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ProgramBatchPeriodCourseFee;

import java.util.List;

public interface ProgramBatchPeriodCourseFeeDAO extends GenericDAO<ProgramBatchPeriodCourseFee,Long>{

	List<ProgramBatchPeriodCourseFee> gridData(DataListCriteria criteria);

	public ProgramBatchPeriodCourseFee getById(Long parentId);
}
