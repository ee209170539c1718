/*
 * Scheduled Quartz job that takes each department returned by findByExpiredHods and records its
 * current head in a new HODHistory with the stored start and end dates. It then clears the head
 * and both dates on the department and saves the department and the history together through
 * departmentService.update. The history must be built before the fields are cleared, because it
 * reads them from the department.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.HODHistory;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.service.DepartmentService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;

/**
 * Quartz will not start this job definition again while a run of it is still in progress.
 */
@DisallowConcurrentExecution
public class UpdateExpiredHODJob extends AbstractAcademiaJob {



	@Override
	protected void executeInternal(JobExecutionContext context) {
		
		Date startDateTime = new Date();
		String jobClassName = this.getClass().getName().toString();

		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		String jobName  = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		
		 DepartmentService departmentService = (DepartmentService) ServerApplicationContextUtil
					.getBeanById("departmentService");
		
		    AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			
			academiaJobDetailLogs = logExecutedJobs( startDateTime, jobName,
					  false , academiaJobDetailLogs, true, context);
		
			List<Department> departments = departmentService.findByExpiredHods();
			// The closing logExecutedJobs call sits inside this loop, so it runs once per
			// department and not at all when the list is empty.
			for (Department department : departments) {
			
				HODHistory hodHistory = new HODHistory();
				
				// This is a fresh Staff carrying only the current head's id. A department with no
				// head throws here, and the catch then skips the remaining departments.
				Staff hod = new Staff();
				hod.setId(department.getHod().getId());
				
				hodHistory.setFromDate(department.getHodStartDate());
				
				hodHistory.setTillDate(department.getHodEndDate());
				
				hodHistory.setDepartment(department);
				
				hodHistory.setHod(hod);
				
				
				// These are cleared only after the history has copied them. Clearing them first
				// would leave the history with null dates and no head id.
				department.setHod(null);
				department.setHodStartDate(null);
				department.setHodEndDate(null);
				
				// The department and its history are handed to the service in a single call.
				departmentService.update(department, hodHistory);
				
				
				logExecutedJobs(startDateTime, jobName, 
						true, academiaJobDetailLogs, false);
				
			}
			
		} catch (Exception exception) {
			
			logJobException(startDateTime, jobName, exception, academiaJobDetailLogs);
		}
		
		
	}

}
