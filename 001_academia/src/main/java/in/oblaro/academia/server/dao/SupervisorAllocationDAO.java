/*
 * Declares data access for SupervisorAllocation entities, extending GenericDAO with Long keys, and
 * adds queries that return either entities or projection models such as name and value pairs,
 * dashboard rows, staff grid rows and duty chart rows. Most queries combine a DataListCriteria
 * with many separate filter values. The interface holds no state and requires no order of calls.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.SupervisorAllocation;
import in.oblaro.academia.server.model.ExamCenterRoomAllocationListingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StaffAllocationModel;
import in.oblaro.academia.server.model.SupervisorAndInvigitorForDashBoardModel;
import in.oblaro.academia.server.util.DateParam;

import java.util.Date;
import java.util.List;

public interface SupervisorAllocationDAO extends GenericDAO<SupervisorAllocation, Long> {

    List<NameValueModel> findAllSupervisorByRoleNameAndName(String roleName, String name);

    /**
     * Takes exam date bounds as DateParam, while gridData and findSuperwiserDutyChart take plain
     * Date, so callers must wrap dates differently for each.
     */
    List<SupervisorAndInvigitorForDashBoardModel> findAllCenterSupervisors(DataListCriteria criteria,
            String supervisorName, List<Long> centreIds, List<Long> centerLocationIds,
            List<Long> facultyDepartmentIds, Long examTypeId, Long examId, DateParam examFromDate,
            DateParam examToDate, List<Long> superWiseComplainceDatainIds,
            String invigilatorName, Long attendanceStatusId, Long examContextId, Long employeeId);

    List<NameValueModel> findAllInvigilatorForExamRoomAllocation(Long examId, String invigilatorName,
            String invigilatorCode, List<Long> examCentreExamDays, Long examContextId,
            DataListCriteria criteria);

    /**
     * Returns full SupervisorAllocation entities rather than a projection model, selected by exam
     * context, exam and employee ids.
     */
    List<SupervisorAllocation> findAllSupervisors(Long examContextId, Long examId, Long emploeeId);

    /**
     * Besides the criteria it takes separate pagen and psize values and a single Date, and returns
     * StaffAllocationModel rows.
     */
    List<StaffAllocationModel> gridData(DataListCriteria criteria, Long accedemylocationId, String name, Long programId,
            Long batchId, Long periodId, Long examId, Long roomId, Long centerId, Long roleId, Long staffId, Long pagen,
            Long psize, String code, Long antendanceStatusId, Date date, String remarks, Boolean active);

    /**
     * Bounds the duty chart by a plain Date range and returns room allocation listing models.
     */
    List<ExamCenterRoomAllocationListingModel> findSuperwiserDutyChart(DataListCriteria criteria, Long examId,
            String centerName, Long programId, String programName, Long batchId, Date fromDate, Date toDate);
}
