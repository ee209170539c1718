/*
 * Declares the employee eligible leave service. It has a primitive boolean check driven by one
 * HrEligibilityLeaveTypeAL and the list of valid leave types. It also returns leave detail models
 * for a location and employee, and balance rows for a list of employee ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.HrEligibilityLeaveTypeAL;
import in.oblaro.academia.server.entity.HrEmployeeEligibleLeave;
import in.oblaro.academia.server.model.HrEmployeeLeaveDetailsModel;

import java.util.List;

public interface HrEmployeeEligibleLeaveService extends GenericService<HrEmployeeEligibleLeave> {
    boolean findAllEmployeeBasisOfEligibilitySetting(HrEligibilityLeaveTypeAL leaveTypeAL);

    List<HrEligibilityLeaveTypeAL> findAllValidLeaveType();

    List<HrEmployeeLeaveDetailsModel> findByCriteria(Long academyLocationIdFilter, Long employeeId);

    List<HrEmployeeEligibleLeave> findForEmployeeLeaveBalance(List<Long> employeeIds);

}
