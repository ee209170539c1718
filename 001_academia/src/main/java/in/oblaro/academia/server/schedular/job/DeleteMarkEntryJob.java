/*
 * Processes the pending DeleteMarkEntry records. Each record holds a comma-and-space separated
 * list of exam result ids, and each id is deleted through DeleteMarkEntryService. The admission,
 * period and course variant ids returned by those deletions feed a student-specific result
 * recalculation. Each record is then flagged with status true, and all records are saved together
 * with one updateAll call at the end. The run is timed and wrapped in start, completion and
 * failure job logs.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.wsentity.ExamStudentSpecificCalculationModel;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.DeleteMarkEntry;
import in.oblaro.academia.server.model.ExamResultDeletionModel;
import in.oblaro.academia.server.service.DeleteMarkEntryService;
import in.oblaro.academia.server.service.ExamResultCalculationService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.lang3.time.StopWatch;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start another run of this job detail while one is still executing.
 */
@DisallowConcurrentExecution
public class DeleteMarkEntryJob extends AbstractAcademiaJob {

	public static final Logger LOGGER = LogManager.getLogger("DeleteMarkEntryLogger");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		LOGGER.info("DeleteMarkEntryJob Start");
		StopWatch watch = new StopWatch();
		watch.start();
		Date startDate = new Date();
		String jobClassName = this.getClass().getName();
		QrtzJobDetailsService qrtzJobDetailsService = getQrtzJobDetailsService();
		DeleteMarkEntryService service = getDeleteMarkEntryService();
		ExamResultCalculationService calculationService = getExamResultCalculationService();
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		// These sets are shared by every record in the run, so each recalculation receives the ids
		// gathered from the current record and from all records handled before it.
		Set<Long> courseVariantIds = new HashSet<>(), admissionIds = new HashSet<>(), periodIds = new HashSet<>();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			Optional<List<DeleteMarkEntry>> allDeletedDataList = service.findAllDeletedData();
			boolean isListPresent = allDeletedDataList.isPresent();
			LOGGER.info("DeleteMarkEntry List Present :: {} ", isListPresent);
			if (isListPresent) {
				List<DeleteMarkEntry> list = allDeletedDataList.get();
				list.forEach(model -> {

					List<Long> examResultIds = getExamResultIds(model);
					LOGGER.info("examResultIds :: {}", examResultIds);
					List<ExamResultDeletionModel> calculateList = new ArrayList<>();
					if(examResultIds != null && !examResultIds.isEmpty()){
						examResultIds.forEach(id -> {
							service.deleteMarkEntry(id, null);
						});
						for (Long id : examResultIds) {
							// Only the models returned by this loop's calls are collected; a null
							// return adds nothing to the recalculation.
							ExamResultDeletionModel deleteMarkEntry = service.deleteMarkEntry(id, null);
							if (deleteMarkEntry != null) {
								calculateList.add(deleteMarkEntry);
							}
						}
						if (!list.isEmpty()) {
							for (ExamResultDeletionModel models : calculateList) {
								// A model is used only when both its admission and period ids are
								// present; its course variant id is added only when that is also
								// set.
								if (models.getAdmissionId() != null && models.getPeriodId() != null) {
									if (models.getCourseVariantId() != null) {
										courseVariantIds.add(models.getCourseVariantId());
									}
									if (models.getAdmissionId() != null) {
										admissionIds.add(models.getAdmissionId());
									}
									if (models.getPeriodId() != null) {
										periodIds.add(models.getPeriodId());
									}
								}

							}
							ExamStudentSpecificCalculationModel data = new ExamStudentSpecificCalculationModel();
							data.setAdmissionIdList(admissionIds);
							data.setPeriodIdList(periodIds);
							data.setCourseVariantIdList(courseVariantIds);
							calculationService.resultCalculation(data);

						}
					}
					
					// The flag is set even when the record yielded no models. It reaches the
					// database only through the updateAll call after the loop, so an exception in
					// any record leaves no flag saved for this run.
					model.setStatus(true);
				});
				service.updateAll(list);

			}
			watch.stop();
			// The elapsed milliseconds are truncated to whole seconds, so a 2,900 ms run logs 2.
			LOGGER.info("DeleteMarkEntryJob End {}", TimeUnit.MILLISECONDS.toSeconds(watch.getTime()));
			logExecutedJobs(startDate,jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	
		
	}

	private List<Long> getExamResultIds(DeleteMarkEntry model) {
		// Splits on exactly a comma followed by a space: "12, 15" gives [12, 15], while "12,15" or
		// an empty string throws NumberFormatException, which ends the run through the outer
		// catch.
		return Arrays.stream(model.getExamResultIds().split(", ")).map(Long::valueOf).collect(Collectors.toList());
	}

	private DeleteMarkEntryService getDeleteMarkEntryService() {
		return (DeleteMarkEntryService) ServerApplicationContextUtil.getBeanById("deleteMarkEntryService");
	}

	private QrtzJobDetailsService getQrtzJobDetailsService() {
		return (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
	}

	private ExamResultCalculationService getExamResultCalculationService() {
		return (ExamResultCalculationService) ServerApplicationContextUtil.getBeanById("examResultCalculationService");
	}
}
