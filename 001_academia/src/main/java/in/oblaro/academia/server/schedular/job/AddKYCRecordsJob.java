package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.KYSStatus;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.KYSData;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.ProgramBatchStudentModel;
import in.oblaro.academia.server.service.KYSDataService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;

/**
 * Add KYS Information Job. It Add data into KYS table from program Batch period
 * configuration
 * 
 *
 */
@DisallowConcurrentExecution
public class AddKYCRecordsJob extends AbstractAcademiaJob {
	/**
	 * executeInternal will executed invoke by Quartz Scheduler
	 * 
	 * @param context
	 */
	@Override
	protected void executeInternal(JobExecutionContext context) {
		// The start time serves as the run's logged start and is passed unchanged to every status
		// update for this run.
		Date startDateTime = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		/*
		 * Call logExecutedJobs method to update status
		 */
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs(); // Executed jobs
		try {
			// The run is logged as started before any work; any exception below sends it to
			// logJobException and marks it failed.
			academiaJobDetailLogs = logExecutedJobs(startDateTime, jobName, false, academiaJobDetailLogs, true, context);
			KYSDataService kysDataService = (KYSDataService) ServerApplicationContextUtil.getBeanById("kysDataservice");
			ProgramBatchStudentService programBatchStudentService = (ProgramBatchStudentService) ServerApplicationContextUtil
					.getBeanById("programBatchStudentService");
			List<ProgramBatchStudentModel> programBatchStudents = programBatchStudentService.findByKYSStartDate();
			/*
			 * Fetch each distinct pbpc id and then match with data from kys. This is to
			 * avoid adding duplicate data into kys table.
			 */
			List<Long> uniqueProgBatchPeriodConfigIds = programBatchStudentService.findDisctinctPBPC();
			// For each distinct configuration, students who already have a KYS row under it are
			// dropped. A student is dropped when any existing row of that configuration carries
			// the same student id.
			for (Long uniqueProgBatchPeriodConfigId : uniqueProgBatchPeriodConfigIds) {
				// Matches are collected first and removed after the scan, because removing from
				// programBatchStudents while iterating it would throw
				// ConcurrentModificationException.
				List<ProgramBatchStudentModel> duplicateKysRecords = new ArrayList<>();
				List<KYSData> kysDataByProgBatchPeriodConfig = null;
				// Existing KYS rows are looked up only while students remain, so once the list is
				// empty the remaining configurations cost no query.
				if (programBatchStudents != null && programBatchStudents.size() > 0) {
					kysDataByProgBatchPeriodConfig = kysDataService.findByProgBatchPeriodConfig(uniqueProgBatchPeriodConfigId);
				}
				if (kysDataByProgBatchPeriodConfig != null && kysDataByProgBatchPeriodConfig.size() > 0) {
					for (ProgramBatchStudentModel programBatchStudent : programBatchStudents) {
						for (KYSData kysData : kysDataByProgBatchPeriodConfig) {
							if (kysData.getStudent().getId().equals(programBatchStudent.getStudentId())) {
								duplicateKysRecords.add(programBatchStudent);
								break;
							}
						}
					}
				}
				for (ProgramBatchStudentModel duplicateKysRecord : duplicateKysRecords) {
					if (programBatchStudents.contains(duplicateKysRecord)) {
						programBatchStudents.remove(duplicateKysRecord);
					}
				}
			}
			// Each remaining student gets one new PENDING record. A student without a
			// configuration id gets a record with only the status set.
			for (ProgramBatchStudentModel programBatchStudent : programBatchStudents) {
				KYSData kysDataToAdd = new KYSData();
				if (programBatchStudent.getProgramBatchPeriodConfigurationId() != null) {
					kysDataToAdd.setLastSubmissionDate(programBatchStudent.getKysEndDate());
					Student student = new Student();
					student.setId(programBatchStudent.getStudentId());
					kysDataToAdd.setStudent(student);
					ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
					programBatchPeriodConfiguration.setId(programBatchStudent.getProgramBatchPeriodConfigurationId());
					kysDataToAdd.setProgBatchPeriodConfig(programBatchPeriodConfiguration);
				}
				kysDataToAdd.setStatus(KYSStatus.PENDING);
				kysDataService.create(kysDataToAdd);
			}
			logExecutedJobs(startDateTime, jobName, true, academiaJobDetailLogs, false); // Updating status to success
		} catch (Exception exception) {
			logJobException(startDateTime, jobName, exception, academiaJobDetailLogs); // Updating status to failure
		}
	}
}
