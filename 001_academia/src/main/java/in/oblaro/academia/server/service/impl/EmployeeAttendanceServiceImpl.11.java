package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EmployeeAttendanceDAO;
import in.oblaro.academia.server.entity.EmployeeDailyAttendance;
import in.oblaro.academia.server.entity.TimesheetPeriod;
import in.oblaro.academia.server.model.EmployeeAttendanceModel;
import in.oblaro.academia.server.model.EmployeeDailyAttendanceModel;
import in.oblaro.academia.server.service.EmployeeAttendanceService;
import in.oblaro.academia.server.service.TimesheetPeriodService;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("employeeDailyAttendanceService")
public class EmployeeAttendanceServiceImpl extends GenericServiceImpl<EmployeeDailyAttendance> implements EmployeeAttendanceService {
	
	@Autowired
	@Qualifier("employeeDailyAttendanceDAO")
	private EmployeeAttendanceDAO employeeAttendanceDAO;
	
	@Autowired
    private TimesheetPeriodService timesheetPeriodService;
	
	/**
	 * Counts employee attendance records, limited to the timesheet period's dates when a period is given.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findEmployeeAttendanceForTimeSheetCount(Long academyLocationId, Long employeeId,
	        Long timeSheetPeriodId,Long departmentId,Long userGroupId) {
	    
	    Date startDate = null;
	    Date endDate = null;
	    // Without a period both dates stay null, and the count is not limited by date.
	    if(timeSheetPeriodId != null) {
	        TimesheetPeriod timesheetPeriod = timesheetPeriodService.findById(timeSheetPeriodId);
	        startDate = timesheetPeriod.getStartDate();
	        endDate = timesheetPeriod.getEndDate();
	    }
		return employeeAttendanceDAO.findEmployeeAttendanceForTimeSheetCount(academyLocationId, employeeId,
		        timeSheetPeriodId,departmentId,userGroupId, startDate, endDate);
	}
	
	
	/**
	 * Builds one row per day from startDate to endDate in that order, using the recorded model
	 * where one exists.
	 */
	public EmployeeAttendanceModel createEmployeeAttendanceModel(List<EmployeeDailyAttendanceModel> employeeDailyAttendanceModelList,
			Long academyLocationId, String attendanceBy, Long employeeId, Date startDate, Date endDate, Long departmentId,
			Long userGroupId, Date date, String lateArrivalEarlyGoing) {

        List<EmployeeDailyAttendanceModel> list = new ArrayList<>();
        
        Map<Date, EmployeeDailyAttendanceModel> map = new LinkedHashMap<>();
        
        if (employeeDailyAttendanceModelList != null && !employeeDailyAttendanceModelList.isEmpty()) {
            // On duplicate attendance dates the later model in the input list wins; without the
            // merge function toMap would throw IllegalStateException.
            map = employeeDailyAttendanceModelList.stream().collect(Collectors.toMap(
                EmployeeDailyAttendanceModel::getAttendanceDate, model -> model, (existing, replacement) -> replacement));
        }

        List<Date> dateList = getDaysBetweenDates(startDate, endDate);

        for (Date dateInList : dateList) {
            // Date keys match only on exact millisecond equality, so recorded dates must carry the
            // same time of day as the values from getDaysBetweenDates.
            if (map.containsKey(dateInList)) {
                EmployeeDailyAttendanceModel model = map.get(dateInList);
                // Sets the day on the caller's model object rather than on a copy.
                model.setDay(getDayNameByDate(model.getAttendanceDate()));
                list.add(model);
            } else {
            		
            		// With a late arrival / early going filter only recorded days are kept
            		if (lateArrivalEarlyGoing != null && !lateArrivalEarlyGoing.isEmpty() && !lateArrivalEarlyGoing.equals("null")) {
            		    continue;
                }
            	
                // Reached only with no filter, where an empty string or the text "null" counts as
                // unset. The placeholder row carries only the date, employee and day.
                EmployeeDailyAttendanceModel model = new EmployeeDailyAttendanceModel();
                model.setAttendanceDate(dateInList);
                model.setEmpId(employeeId);
                model.setDay(getDayNameByDate(dateInList));
                list.add(model);
            }
        }

        EmployeeAttendanceModel attendanceModel = new EmployeeAttendanceModel();
        attendanceModel.setDailyAttendanceModels(list);
        

        // Runs after the list is set, so the rule sees the filled-in days.
        applyAttendanceRule(attendanceModel,startDate, endDate, date, attendanceBy);

        return attendanceModel;
	}
	
}
