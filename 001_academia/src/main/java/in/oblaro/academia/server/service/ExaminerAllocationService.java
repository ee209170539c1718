/*
 * Declares a paged grid of StaffAllocationModel entries for examiner allocation and a bulk delete
 * by id list, beyond the GenericService operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExaminerAllocation;
import in.oblaro.academia.server.model.StaffAllocationModel;

import java.util.Date;
import java.util.List;

public interface ExaminerAllocationService extends GenericService<ExaminerAllocation> {

	/**
	 * Takes eighteen filters, mostly Long ids in a row, plus String, Date and Boolean values. Only
	 * the parameter order ties each value to its filter.
	 */
	List<StaffAllocationModel> gridData(DataListCriteria dataListCriteria, Long academyLocationId, String examCode,
			Long examName, Long roomId, Long timeSlotId, Long descriptionRefId, Long evaluationPointRefId,
			Long academicYearId, Long examinerTypeId, Long examSettingId, Long periodRefId, Long followingSlotId,
			String fromName, Long staffId, Date toDate, String status, Boolean active);

	/**
	 * Takes the whole id list in one call and returns a boxed Boolean, which could be null when
	 * unboxed.
	 */
	Boolean deleteAll(List<Long> ids);
}
