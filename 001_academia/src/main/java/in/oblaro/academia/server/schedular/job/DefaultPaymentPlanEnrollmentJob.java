/*
 * Finds each program batch seat type that has a default payment plan, loads the students admitted
 * under those seat types, marks the payment plan enrollments found for those students REJECTED,
 * and then tries to create one ENROLLED enrollment per student on the default plan. The services
 * are fetched from the application context by bean id. The run is wrapped between a start log
 * entry and a completion or failure log entry. A failure for one student is logged and that
 * student is skipped, while a failure outside the student loop ends the run and is recorded
 * through logJobException.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.EnrollmentStatus;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.PaymentPlanAcadLocation;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentPaymentPlanEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.PaymentPlanAcadLocationService;
import in.oblaro.academia.server.service.PaymentPlanService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentPaymentPlanEnrollmentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * DefaultPaymentPlanEnrollmentJob rejects the existing payment plan enrollments of students whose program batch seat type
 * has a default payment plan and enrolls those students in the default payment plan.
 */
public class DefaultPaymentPlanEnrollmentJob extends AbstractAcademiaJob{
	private static final Logger JOB_LOGGER = LogManager.getLogger("DefaultPaymentPlanEnrollmentJob");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// The job name is resolved from the class name before the try block, so a failed lookup
		// leaves executeInternal without any job log entry.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			JOB_LOGGER.info("Default Payment Plan Enrollment Job started on : "+startDate);
			// Records the start of the run and returns the log entry that the completion call and
			// the failure handler both receive.
			academiaJobDetailLogs=logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs,
					true, context);
			PaymentPlanAcadLocationService paymentPlanAcadLocationService =  (PaymentPlanAcadLocationService)ServerApplicationContextUtil
					.getBeanById("paymentPlanAcadLocationService");
			PaymentPlanService paymentPlanService =  (PaymentPlanService)ServerApplicationContextUtil
					.getBeanById("paymentPlanService");
			
			// The map is keyed by program batch seat type id. When it is empty, nothing is
			// rejected or created, yet the run is still logged as completed.
			Map<Long, PaymentPlanAcadLocation> defaultPaymentPlanAcadLocation = paymentPlanAcadLocationService.findAllDefaultPaymentPlanAcadLocation();
			
			if(!defaultPaymentPlanAcadLocation.isEmpty()) {
				Set<Long> pbstIds = defaultPaymentPlanAcadLocation.keySet();
				
				StudentService studentService = (StudentService) ServerApplicationContextUtil
						.getBeanById("studentService");
				Map<Long, Student> enrolledStudentList = studentService.findStudentIdsByProgramBatchSeatTypeId(pbstIds);
				if(!enrolledStudentList.isEmpty()) {
					Set<Long> studentIds = enrolledStudentList.keySet();
					StudentPaymentPlanEnrollmentService studentPaymentPlanEnrollmentService = (StudentPaymentPlanEnrollmentService)ServerApplicationContextUtil
							.getBeanById("studentPaymentPlanEnrollmentService");
					List<StudentPaymentPlanEnrollment> studentPaymentPlanEnrollments = studentPaymentPlanEnrollmentService.findStudentPaymentPlanEnrollmentByStudentIds(studentIds);
					
					// The enrollments found for these students are rejected and saved in one batch
					// before any new enrollment exists, so a student whose creation fails below is
					// left with only rejected enrollments.
					studentPaymentPlanEnrollments.parallelStream().forEach(a->a.setEnrollmentStatus(EnrollmentStatus.REJECTED));
					studentPaymentPlanEnrollmentService.updateAll(studentPaymentPlanEnrollments);
					
					// A fresh enrollment object is created for every student before its fields
					// are set and it is created.
					StudentPaymentPlanEnrollment sppe = new StudentPaymentPlanEnrollment();
					
					User user = new User();
					// Every enrollment created in this run names the same enroller, a User
					// carrying only id 1.
					user.setId(1L);
					
					for (Map.Entry<Long, Student> entry : enrolledStudentList.entrySet()) {
						Student s = entry.getValue();
						sppe = new StudentPaymentPlanEnrollment();
						try {
							// Only the student's first admission is used. An empty admission set,
							// or a seat configuration id missing from the default map, makes a
							// later call throw, and the catch below then skips that student.
							PaymentPlanAcadLocation paymentPlan = defaultPaymentPlanAcadLocation.get(s.getAdmissions().iterator().next().getProgramBatchSeatConfiguration().getId());
							sppe.setStudent(s);
							sppe.setPaymentPlan(paymentPlan.getPaymentPlan());
							sppe.setAdmission(s.getAdmissions().iterator().next());
							sppe.setProgBatchSeatConfig(s.getAdmissions().iterator().next().getProgramBatchSeatConfiguration());
							sppe.setProgBatchPeriodConfig(s.getAdmissions().iterator().next().getProgramBatchPeriodConfiguration());
							sppe.setEnrolledBy(user);
							sppe.setEnrollmentStatus(EnrollmentStatus.ENROLLED);
							sppe.setEnrollmentDate(startDate);
							// A null result would throw on unboxing here and skip the student.
							// When true, the interest start is the current time, not the run's
							// startDate that is used for the enrollment date.
							Boolean weatherIntrestApplicable = paymentPlanService.weatherIntrestApplicableOnPaymentPlan(paymentPlan.getPaymentPlan().getId());
							if(weatherIntrestApplicable) {
								sppe.setEffectiveIntrestStartDate(new Date());
							}
							
							studentPaymentPlanEnrollmentService.create(sppe);
						} catch (Exception e) {
							JOB_LOGGER.info(e+"Payment plan not inserted for student"+s.getCode());
						}
					}
				}
				
			}
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			JOB_LOGGER.error("Exception : "+exception);
		}
	}
}
