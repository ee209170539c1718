/*
 * Quartz job that sets each payment plan returned by findAllExpiredPaymentPlan to INACTIVE and
 * marks the enrollments returned for those plans as UNENROLLED. It collects the plan ids, fetches
 * the matching enrollments, and changes the statuses in memory. It then saves the enrollments
 * before the plans, with one updateAll call each. Start and end log calls bracket the run, and any
 * exception is logged instead of rethrown.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.EnrollmentStatus;
import in.oblaro.academia.common.enumeration.PaymentPlanStatus;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.PaymentPlan;
import in.oblaro.academia.server.entity.StudentPaymentPlanEnrollment;
import in.oblaro.academia.server.service.PaymentPlanService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentPaymentPlanEnrollmentService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class UnenrollStudentsFromExpiredPaymentPlanJob extends AbstractAcademiaJob {
	
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
	
	Date startDate = new Date();
	String jobClassName = this.getClass().getName().toString();
	QrtzJobDetailsService qrtzJobDetailsService = ((QrtzJobDetailsService)ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService"));
	String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
	AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
	
	try {
		
		// This start log uses the overload without the Quartz context.
		academiaJobDetailLogs = logExecutedJobs(startDate, jobName, Boolean.FALSE, academiaJobDetailLogs, Boolean.TRUE);
		PaymentPlanService paymentPlanService = (PaymentPlanService)ServerApplicationContextUtil.getBeanById("paymentPlanService");
		StudentPaymentPlanEnrollmentService studentPaymentPlanEnrollmentService = (StudentPaymentPlanEnrollmentService)ServerApplicationContextUtil.getBeanById("studentPaymentPlanEnrollmentService");

		List<PaymentPlan> expiredPaymentPlanList = paymentPlanService.findAllExpiredPaymentPlan();
		
		// The ids of the expired plans, in list order, are the key for the enrollment lookup.
		List<Long> finalList=new ArrayList<>();
		
		for(PaymentPlan paymentPlanlist : expiredPaymentPlanList) {
			
			Long id=paymentPlanlist.getId();
			finalList.add(id);
		}
		
		// With no expired plans, the enrollment lookup and both updates are skipped and only the
		// end log is written.
		if(!expiredPaymentPlanList.isEmpty() && expiredPaymentPlanList!=null) {
			
			List<StudentPaymentPlanEnrollment> studentPaymentPlanEnrollment = studentPaymentPlanEnrollmentService.getEnrolledStudentsInExpiredPlans(finalList);
			// Statuses change only in memory here; the updateAll calls below save them.
			studentPaymentPlanEnrollment.forEach(unEnroll -> unEnroll.setEnrollmentStatus(EnrollmentStatus.UNENROLLED));
			
			expiredPaymentPlanList.forEach(inActive -> inActive.setPlanStatus(PaymentPlanStatus.INACTIVE));
			
			studentPaymentPlanEnrollmentService.updateAll(studentPaymentPlanEnrollment);
			paymentPlanService.updateAll(expiredPaymentPlanList);
		}
		
		logExecutedJobs(startDate,jobName, Boolean.TRUE, academiaJobDetailLogs, Boolean.FALSE);
		
	}catch(Exception exception) {
		
		// Any exception from the lookups or updates is logged with the start time and not
		// rethrown.
		logJobException(startDate, jobName, exception, academiaJobDetailLogs);
	}
	}
}
