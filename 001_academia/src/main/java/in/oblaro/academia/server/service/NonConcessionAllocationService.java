/*
 * Declares NonConcessionAllocation operations: room and staff allocation lookups by exam slot, a
 * heavily filtered grid, deletion and a job-mapping step. A slot is identified by an exam date
 * together with a java.sql.Time, so both must be supplied.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.NonConcessionAllocationModel;
import in.oblaro.academia.server.entity.NonConcessionAllocation;
import in.oblaro.academia.server.model.ConcessionAllocationModel;

import java.sql.Time;
import java.util.Date;
import java.util.List;
import java.util.Set;

public interface NonConcessionAllocationService extends GenericService<NonConcessionAllocation> {

    NonConcessionAllocation getExistedAllocationBySlot(Long academyLocationRoomRangeId, Long staffId, Long periodId, Date examDate, Time examTime);

    /**
     * Batch form of the single-slot lookup above. Because its parameters are Sets, duplicate ids,
     * dates and times collapse before the call.
     */
    List<ConcessionAllocationModel> getAllExistedAllocationsBySlots(Set<Long> roomRangeIds, Set<Date> examDates, Set<Time> examTimes);

    Long getInvigilatorSlots(Long staffId, Long departmentId, Long periodId, Long programId, Date examDate, Time examTime);

    List<NonConcessionAllocationModel> roomAndStaffAllocationGridData(Long periodId, Long staffId, List<Long> rooms, List<Long> examDateTimeId, Date fromDate, Date toDate, Long addressVerificationId, Long organizationalUnitId, Long programId, List<Long> programLevelIds, String searchString, DataListCriteria dataListCriteria);

    /**
     * Takes the ids to delete together with a Long record count and an unallocate flag passed as a
     * String.
     */
    Boolean deleteNonConcessions(List<Long> nonConcessionallocationids, Long records, String unallocate);

    Boolean findStudentsForNonConcessionJobMapping(List<NonConcessionAllocationModel> allLoadedModels);

	public void deleteInvigilators();
}
