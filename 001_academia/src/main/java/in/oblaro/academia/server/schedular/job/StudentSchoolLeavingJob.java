/*
 * Quartz job that carries out pending school-leaving requests. It loads the requests from the
 * service-request service and groups the admission details of the students involved by student id.
 * It builds one StudentLeaverModel per request whose student has admission details, holding that
 * student's person, admission and program-batch-student ids. The models go to the school-leaving
 * service in chunks of ten to be unenrolled and made inactive. Each chunk's returned
 * program-batch-student ids feed a period-enrollment call tagged SCHOOL_LEAVING. The run is logged
 * at start and end, or through logJobException on failure, and Quartz does not overlap runs.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.wsentity.WSHostelRoomAllocation;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.model.StudentLeaverModel;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.servicerequest.service.SchoolLeavingServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class StudentSchoolLeavingJob extends AbstractAcademiaJob {

	/**
	 * Declare Loggers
	 */
	private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");
	/**
	 * Receives the start message; the other logger is used only for failures while splitting the
	 * models into chunks.
	 */
	private static final Logger LOGGER = LogManager.getLogger("JobsErrorDetailLogger");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		final String jobClassName = getClass().getName().toString();
		final QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// Resolved before the try, so a failure here is not recorded through logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			LOGGER.info("Student School Leaving Job started on : " + startDate);
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			ServiceRequestService serviceRequestService = (ServiceRequestService) ServerApplicationContextUtil
					.getBeanById("serviceRequestService");
			SchoolLeavingServiceRequestService schoolLeavingServiceRequestService = (SchoolLeavingServiceRequestService) ServerApplicationContextUtil
					.getBeanById("schoolLeavingServiceRequestService");
			AdmissionService admissionService = (AdmissionService) ServerApplicationContextUtil.getBeanById("admissionService");
			ProgramBatchStudentService programBatchStudentService = (ProgramBatchStudentService) ServerApplicationContextUtil.getBeanById("programBatchStudentService");
			List<StudentTransferModel> serviceRequests = serviceRequestService.getStudentSchoolLeavingRequest();
			List<StudentLeaverModel> studentLeaverModels = new ArrayList<>();
			if (serviceRequests != null && !serviceRequests.isEmpty()) {
				// Distinct student ids, so a student with several requests is queried only once.
				Set<Long> studentIds = serviceRequests.stream().map(StudentTransferModel::getStudentId)
						.collect(Collectors.toSet());
				if (studentIds != null && !studentIds.isEmpty()) {
					List<WSHostelRoomAllocation> list = admissionService.getAdmissionDetails(studentIds);
					// Starts empty so the containsKey test below still works when no admission
					// details come back.
					Map<Long, List<WSHostelRoomAllocation>> studentMultipleAdmissionMap = new HashMap<>();
					if (list != null && !list.isEmpty()) {
						// A student can have several admission rows, so each student id maps to
						// the list of all of them.
						studentMultipleAdmissionMap = list.stream()
								.collect(Collectors.groupingBy(WSHostelRoomAllocation::getStudentId));
					}
					for (StudentTransferModel studentTransferModel : serviceRequests) {
						// Requests whose student has no admission details get no model and are not
						// processed in this run.
						if (studentMultipleAdmissionMap.containsKey(studentTransferModel.getStudentId())) {
							List<WSHostelRoomAllocation> admissions = studentMultipleAdmissionMap
									.get(studentTransferModel.getStudentId());
							StudentLeaverModel studentLeaverModel = new StudentLeaverModel();
							studentLeaverModel.setId(studentTransferModel.getId());
							studentLeaverModel.setEffectiveTransferDate(studentTransferModel.getEffectiveTransferDate());
							studentLeaverModel.setDateOfTransfer(studentTransferModel.getDateOfTransfer());
							studentLeaverModel.setIsRetainAcademicData(studentTransferModel.getIsRetainAcademicData());
							studentLeaverModel.setServiceRequestId(studentTransferModel.getServiceRequestId());
							studentLeaverModel.setStudentId(studentTransferModel.getStudentId());
							if (admissions != null && !admissions.isEmpty()) {
								// The person id comes from the first row only, while admission and
								// program-batch-student ids are collected from every row into
								// sets.
								studentLeaverModel.setPersonId(admissions.get(0).getPersonId());
								studentLeaverModel.setAdmissionIds(admissions.stream()
										.map(WSHostelRoomAllocation::getAdmissionId).collect(Collectors.toSet()));
								studentLeaverModel.setProgramBatchStudentIds(admissions.stream()
										.map(WSHostelRoomAllocation::getProgramBatchStudentId)
										.collect(Collectors.toSet()));
							}
							studentLeaverModels.add(studentLeaverModel);
						}
					}
				}
			}
			if(!studentLeaverModels.isEmpty()) {
				// Each chunk is a separate service call; for example, 23 models become calls of
				// 10, 10 and 3.
				for (List<StudentLeaverModel> studentLeaverModelLst : processStudentAlTransfer(studentLeaverModels,
						10)) {
					Set<Long> pbsIds = schoolLeavingServiceRequestService
							.studentUpdateUnEnrollAndInactive(studentLeaverModelLst);
					// The period-enrollment call runs only when the chunk yields
					// program-batch-student ids, and it passes null as its first argument.
					if (!pbsIds.isEmpty()) {
						programBatchStudentService.findStudentPeriodEnrollment(null, pbsIds, "SCHOOL_LEAVING");
					}
				}
			}

			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}

    /**
     * Splits the list into consecutive sublists of at most count elements, each copied into its
     * own ArrayList so it does not depend on the source list. count must be positive, because with
     * zero the index never advances. If anything throws, the error is logged and the chunks built
     * so far are returned.
     */
    private List<List<StudentLeaverModel>> processStudentAlTransfer(List<StudentLeaverModel> serviceRequests, int count) {
        List<List<StudentLeaverModel>> parts = new ArrayList<>();
        try {
            final int N = serviceRequests.size();
            for (int i = 0; i < N; i += count) {
                // Math.min clips the last chunk: with N = 23 and count = 10, i = 20 gives
                // subList(20, 23).
                parts.add(new ArrayList<>(serviceRequests.subList(i, Math.min(N, i + count))));
            }
        } catch (Exception e) {
            PROGRAMANDCOURSEMODULELOGGER.error(e);
        }
        return parts;
    }
    
}
