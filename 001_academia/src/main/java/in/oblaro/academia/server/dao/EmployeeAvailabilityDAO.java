/*
 * Declares availability queries: a filtered, criteria-driven details grid, a bulk fetch for many
 * staff ids, and a slot check for one staff member that takes the date as a String and the start
 * and end times as Date.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEmployeeAvailabilityDetails;
import in.oblaro.academia.server.entity.EmployeeAvailability;

import java.util.Date;
import java.util.List;

public interface EmployeeAvailabilityDAO extends GenericDAO<EmployeeAvailability, Long> {

	List<WSEmployeeAvailabilityDetails> findbyEmployeeDetails(Long staffId, Long empTypeId, Long departmentId, Long batchId, Long programId, String irregularGridFlag, List<Long> programIds, DataListCriteria criteria);
	List<EmployeeAvailability> findByEmpDetailsRecords(List<Long> staffIds);
	List<EmployeeAvailability> checkedEmployeeSlot(Long staffId, String date, Date startTime, Date endTime);

}
