/*
 * Declares EmployeeAvailability queries beyond GenericService: a filtered grid of availability
 * details paged by criteria, a fetch by employee-detail ids, and a slot check for one employee,
 * type and date range.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEmployeeAvailabilityDetails;
import in.oblaro.academia.server.entity.EmployeeAvailability;

import java.util.Date;
import java.util.List;

public interface EmployeeAvailabilityService extends GenericService<EmployeeAvailability> {

	/**
	 * empDetailsIds arrives as a String, while empIds is a List.
	 */
	List<WSEmployeeAvailabilityDetails> findbyEmployeeDetails( Long departmentId, Long campusId, Long designationId, Long employeeId,
			Long academicYearId,  String empDetailsIds,  List<Long> empIds, DataListCriteria criteria);

	List<EmployeeAvailability> findByEmpDetailsRecords(List<Long> empDetailsIds);

	List<EmployeeAvailability> checkedEmployeeSlot(Long employeeId, String type, Date fromDate, Date toDate);

}
