/*
 * Runs as a Quartz job that finds evaluation data changed since a stored timestamp and carries
 * those changes into mark sheets, several levels of rank records and student remarks.
 * executeInternal logs the start, then loops over pages: basicSetup loads one page of changed
 * entities into id-keyed maps and a remark list, and each phase fans per-record work onto a thread
 * pool, waits for it, and saves the results. Changed mark sheets go to the database in chunks cut
 * by chopped, and hierarchyLevelData saves the derived hierarchy data after the remark phase. The
 * maps are shared by every worker task of a round and are cleared and refilled in place only
 * between rounds. The loop stops once a page brings back no changed entities at all.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.EvaluationStudentRemark;
import in.oblaro.academia.server.entity.KeyValueDetails;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationStudentRemarkService;
import in.oblaro.academia.server.service.KeyValueDetailsService;
import in.oblaro.academia.server.service.MarkSheetService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadJob;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jfree.util.Log;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start a second run of this job while one is still paging, so two runs never
 * advance the page counter or write the same mark sheets at once.
 */
@DisallowConcurrentExecution
public class UpdateMarkSheetJob extends AbstractAcademiaJob {

	/**
	 * Named logger for the job's progress lines; exception details in the worker tasks go to the
	 * separately imported Log class instead.
	 */
	private static final Logger REMARK_JOB_LOGGER = LogManager.getLogger("RemarkJobLogger");
	/**
	 * Suffix for the per-batch log lines, followed by the size of the list that was processed.
	 */
	private static final String DATA_COUNT = " data count:";

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		// Start time is passed to every logExecutedJobs and logJobException call, so the start,
		// completion and failure entries share one start date.
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// Runs outside the try block, so a failure here, such as a null lookup result, leaves the
		// method without reaching logJobException. The job name is used both for the log entries
		// and as the key of the stored timestamp.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			// Records the run as started; the returned log object is reused for the completion
			// entry and for the failure entry in the catch block.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			KeyValueDetailsService keyValueDetailsService = (KeyValueDetailsService) ServerApplicationContextUtil
					.getBeanById("keyValueDetailsService");
			KeyValueDetails keyValueDetails = keyValueDetailsService.findByJobCode(jobName);
			EvaluationStudentRemarkService remarkService = (EvaluationStudentRemarkService) ServerApplicationContextUtil
					.getBeanById("evaluationStudentRemarkService");
			MarkSheetService marksheetService = (MarkSheetService) ServerApplicationContextUtil
					.getBeanById("markSheetService");
			// Null when no KeyValueDetails row exists for the job name, which leaves the default
			// start date in place.
			Long lastJobRunTimestamp = keyValueDetails != null ? keyValueDetails.getTimeValue() : null;
			SimpleDateFormat formatter1 = new SimpleDateFormat("MM/dd/yyyy");
			// Default lower bound when no timestamp is stored, so every change since the start of
			// 2011 counts as updated. ParseException would be caught by the outer catch.
			Date lastUpdateDate = formatter1.parse("01/01/2011");
			if (lastJobRunTimestamp != null) {
				lastUpdateDate = DateUtil.millisecondToDate(lastJobRunTimestamp);
			}
			DataListCriteria dataListCriteria = new DataListCriteria();
			// Page numbers start at 1 and go up by one at the end of each round; each page asks
			// for 5 records of changed data.
			Long pageNo = 1l;
			dataListCriteria.setPageNo(pageNo);
			dataListCriteria.setRecordPerPage(5l);
			// Chunk size for updateAll; 650 changed mark sheets, for example, are saved as 300,
			// 300 and 50.
			int bachCommitCount = 300;
			REMARK_JOB_LOGGER.info("Remark Job Started");
			if (lastUpdateDate != null) {
				// These collections are created once and handed to basicSetup, which clears and
				// refills the same instances, so the loop condition and worker tasks always see
				// the current page.
				List<EvaluationStudentRemark> updatedRemarks = new ArrayList<>();
				Map<Long, NameValueModel> programIds = new HashMap<>();
				Map<Long, NameValueModel> batchIds = new HashMap<>();
				Map<Long, NameValueModel> periodIds = new HashMap<>();
				Map<Long, NameValueModel> sectionIds = new HashMap<>();
				Map<Long, String> users = new HashMap<>();
				Map<Long, NameValueModel> plans = new HashMap<>();
				Map<Long, NameValueModel> types = new HashMap<>();
				Map<Long, NameValueModel> subTypes = new HashMap<>();
				Map<Long, NameValueModel> methods = new HashMap<>();
				Map<Long, NameValueModel> courses = new HashMap<>();
				// Loads the first page before the loop so the loop condition can test it.
				basicSetup(remarkService, lastUpdateDate, programIds, batchIds, periodIds, sectionIds, users, plans,
						types, subTypes, methods, courses, updatedRemarks, dataListCriteria);
				// Process the changed data page by page until a page brings no more changes
				while (!programIds.isEmpty() || !batchIds.isEmpty() || !periodIds.isEmpty() || !sectionIds.isEmpty()
						|| !users.isEmpty() || !plans.isEmpty() || !types.isEmpty() || !subTypes.isEmpty()
						|| !methods.isEmpty() || !courses.isEmpty() || !updatedRemarks.isEmpty()) {
					REMARK_JOB_LOGGER.info("Remark Job Batch process Started. Batch No: " + pageNo);
					// Fetches every mark sheet tied to any id in the current page's maps.
					List<MarkSheet> markSheets = remarkService.findAllMarksheetDataForUpdate(programIds.keySet(),
							batchIds.keySet(), periodIds.keySet(), sectionIds.keySet(), users.keySet(), plans.keySet(),
							types.keySet(), subTypes.keySet(), methods.keySet(), courses.keySet());
					REMARK_JOB_LOGGER.info("Marksheet count for update: " + markSheets.size());
					if (!markSheets.isEmpty()) {
						// Worker tasks add to this set at the same time, so it is synchronized;
						// being a set, repeated additions of an equal mark sheet keep one entry.
						Set<MarkSheet> marksheetForUpdate = Collections.synchronizedSet(new HashSet<>());
						// Every executor is shut down at the end of its phase, so each phase asks
						// ThreadPool for one again.
						ExecutorService executor = ThreadPool.getExecutor();
						int counter = markSheets.size();
						for (MarkSheet markSheet : markSheets) {
							// Each task gets a descending number, N for the first record down to 1
							// for the last.
							Runnable newJob = new ThreadJob(counter--) {
								@Override
								public void run() {
									try {
										// Reads the shared maps of the current page and puts the
										// mark sheets it changes into marksheetForUpdate. The
										// catch logs the id and keeps going, so one failing mark
										// sheet does not stop the others.
										remarkService.marksheetObjectsToUpdate(markSheet, programIds, batchIds,
												periodIds, sectionIds, courses, users, plans, types, subTypes, methods,
												marksheetForUpdate);
									} catch (Exception e) {
										REMARK_JOB_LOGGER.info(
												"Error on Remark Job markSheets basic details. markSheet Id: "
														+ markSheet.getId());
										Log.error("", e);
									}
								}
							};
							executor.execute(newJob);
						}
						// shutdown lets the queued tasks finish, and awaitTermination waits up to
						// 30 minutes for them before the collected set is read.
						executor.shutdown();
						executor.awaitTermination(30, TimeUnit.MINUTES);
						// Drops a null entry if a task added one, so updateAll never receives
						// null.
						marksheetForUpdate.removeAll(Collections.singleton(null));
						List<MarkSheet> marksheetForUpdateList = new ArrayList<>(marksheetForUpdate);
						// The copy is what gets saved; clearing the set releases its references
						// before the save.
						marksheetForUpdate.clear();
						List<List<MarkSheet>> subListValues = new ArrayList<>();
						if (!marksheetForUpdateList.isEmpty()) {
							REMARK_JOB_LOGGER.info("List batching started");
							subListValues = chopped(marksheetForUpdateList, bachCommitCount);
							REMARK_JOB_LOGGER.info("List batching completed");
						}
						for (List<MarkSheet> markSheetList : subListValues) {
							// Each chunk is its own ArrayList from chopped, so removing from it
							// leaves the source list untouched; empty chunks are skipped.
							markSheetList.removeAll(Collections.singleton(null));
							if (!markSheetList.isEmpty()) {
								marksheetService.updateAll(markSheetList);
							}
						}
						REMARK_JOB_LOGGER.info("Remark Job markSheets basic details updated. Batch No: " + pageNo
								+ DATA_COUNT + markSheets.size());
					}
					// Rank records are matched on the batch and period ids only. This method
					// collects no results and saves nothing for ranks, so every change
					// ranksToUpdate makes is its own to keep.
					List<EvaluationPeriodRank> evaluationPeriodRanks = remarkService
							.findAllPeriodRankDataForUpdate(batchIds.keySet(), periodIds.keySet());
					if (evaluationPeriodRanks != null && !evaluationPeriodRanks.isEmpty()) {
						ExecutorService executor = ThreadPool.getExecutor();
						int counter = evaluationPeriodRanks.size();
						for (EvaluationPeriodRank evaluationPeriodRank : evaluationPeriodRanks) {
							Runnable newJob = new ThreadJob(counter--) {
								@Override
								public void run() {
									try {
										remarkService.ranksToUpdate(evaluationPeriodRank, batchIds, periodIds,
												sectionIds, programIds);
									} catch (Exception e) {
										REMARK_JOB_LOGGER.info(
												"Error on Remark Job evaluationPeriodRanks basic details. evaluationPeriodRank Id: "
														+ evaluationPeriodRank.getId());
										Log.error("", e);
									}
								}
							};
							executor.execute(newJob);
						}
						executor.shutdown();
						executor.awaitTermination(30, TimeUnit.MINUTES);
						REMARK_JOB_LOGGER.info("Remark Job evaluationPeriodRanks basic details updated. Batch No: "
								+ pageNo + DATA_COUNT + evaluationPeriodRanks.size());
					}
					// Plan ranks are matched on batch, period, section and plan ids, and go
					// through the same ranksToUpdate call as the period ranks.
					List<EvaluationPlanRank> evaluationPlanRanks = remarkService.findAllPlanRankDataForUpdate(
							batchIds.keySet(), periodIds.keySet(), sectionIds.keySet(), plans.keySet());
					if (evaluationPlanRanks != null && !evaluationPlanRanks.isEmpty()) {
						ExecutorService executor = ThreadPool.getExecutor();
						int counter = evaluationPlanRanks.size();
						for (EvaluationPlanRank evaluationPlanRank : evaluationPlanRanks) {
							Runnable newJob = new ThreadJob(counter--) {
								@Override
								public void run() {
									try {
										remarkService.ranksToUpdate(evaluationPlanRank, batchIds, periodIds, sectionIds,
												programIds);
									} catch (Exception e) {
										REMARK_JOB_LOGGER.info(
												"Error on Remark Job evaluationPlanRank basic details. evaluationPlanRank Id: "
														+ evaluationPlanRank.getId());
										Log.error("", e);
									}
								}
							};
							executor.execute(newJob);
						}
						executor.shutdown();
						executor.awaitTermination(30, TimeUnit.MINUTES);
						REMARK_JOB_LOGGER.info("Remark Job evaluationPlanRanks basic details updated. Batch No: "
								+ pageNo + DATA_COUNT + evaluationPlanRanks.size());
					}
					// Level-one ranks are matched by the changed type ids together with batch,
					// period and section ids.
					List<EvaluationPlanLevelOneRank> evaluationPlanLevelOneRanks = remarkService
							.findAllTypeDataForUpdate(batchIds.keySet(), periodIds.keySet(), sectionIds.keySet(),
									types.keySet());
					if (evaluationPlanLevelOneRanks != null && !evaluationPlanLevelOneRanks.isEmpty()) {
						ExecutorService executor = ThreadPool.getExecutor();
						int counter = evaluationPlanLevelOneRanks.size();
						for (EvaluationPlanLevelOneRank evaluationPlanLevelOneRank : evaluationPlanLevelOneRanks) {
							Runnable newJob = new ThreadJob(counter--) {
								@Override
								public void run() {
									try {
										remarkService.ranksToUpdate(evaluationPlanLevelOneRank, batchIds, periodIds,
												sectionIds, programIds);
									} catch (Exception e) {
										REMARK_JOB_LOGGER.info(
												"Error on Remark Job evaluationPlanLevelOneRank basic details. evaluationPlanLevelOneRank Id: "
														+ evaluationPlanLevelOneRank.getId());
										Log.error("", e);
									}
								}
							};
							executor.execute(newJob);
						}
						executor.shutdown();
						executor.awaitTermination(30, TimeUnit.MINUTES);
						REMARK_JOB_LOGGER.info("Remark Job evaluationPlanLevelOneRanks basic details updated. Batch No: "
								+ pageNo + DATA_COUNT + evaluationPlanLevelOneRanks.size());
					}
					// Level-two ranks are matched by the changed sub-type ids together with batch,
					// period and section ids.
					List<EvaluationPlanLevelTwoRank> evaluationPlanLevelTwoRanks = remarkService
							.findAllSubTypeDataForUpdate(batchIds.keySet(), periodIds.keySet(), sectionIds.keySet(),
									subTypes.keySet());
					if (evaluationPlanLevelTwoRanks != null && !evaluationPlanLevelTwoRanks.isEmpty()) {
						ExecutorService executor = ThreadPool.getExecutor();
						int counter = evaluationPlanLevelTwoRanks.size();
						for (EvaluationPlanLevelTwoRank evaluationPlanLevelTwoRank : evaluationPlanLevelTwoRanks) {
							Runnable newJob = new ThreadJob(counter--) {
								@Override
								public void run() {
									try {
										remarkService.ranksToUpdate(evaluationPlanLevelTwoRank, batchIds, periodIds,
												sectionIds, programIds);
									} catch (Exception e) {
										REMARK_JOB_LOGGER.info(
												"Error on Remark Job evaluationPlanLevelTwoRank basic details. evaluationPlanLevelTwoRank Id: "
														+ evaluationPlanLevelTwoRank.getId());
										Log.error("", e);
									}
								}
							};
							executor.execute(newJob);
						}
						executor.shutdown();
						executor.awaitTermination(30, TimeUnit.MINUTES);
						REMARK_JOB_LOGGER.info("Remark Job evaluationPlanLevelTwoRanks basic details updated. Batch No: "
								+ pageNo + DATA_COUNT + evaluationPlanLevelTwoRanks.size());
					}
					// Sequence ranks are matched by the changed method ids together with batch,
					// period and section ids.
					List<EvaluationSequenceRank> evaluationSequenceRanks = remarkService.findAllMethodDataForUpdate(
							batchIds.keySet(), periodIds.keySet(), sectionIds.keySet(), methods.keySet());
					if (evaluationSequenceRanks != null && !evaluationSequenceRanks.isEmpty()) {
						ExecutorService executor = ThreadPool.getExecutor();
						int counter = evaluationSequenceRanks.size();
						for (EvaluationSequenceRank evaluationSequenceRank : evaluationSequenceRanks) {
							Runnable newJob = new ThreadJob(counter--) {
								@Override
								public void run() {
									try {
										remarkService.ranksToUpdate(evaluationSequenceRank, batchIds, periodIds,
												sectionIds, programIds);
									} catch (Exception e) {
										REMARK_JOB_LOGGER.info(
												"Error on Remark Job evaluationSequenceRank basic details. evaluationSequenceRank Id: "
														+ evaluationSequenceRank.getId());
										Log.error("", e);
									}
								}
							};
							executor.execute(newJob);
						}
						executor.shutdown();
						executor.awaitTermination(30, TimeUnit.MINUTES);
						REMARK_JOB_LOGGER.info("Remark Job evaluationSequenceRanks basic details updated. Batch No: "
								+ pageNo + DATA_COUNT + evaluationSequenceRanks.size());
					}
					// Output sets: studentRemarkData fills them from the changed remarks, and they
					// then select the mark sheets that need a remark.
					Set<Long> courseVariantIds = new HashSet<>();
					Set<Long> admissionIds = new HashSet<>();
					Set<Long> typeIds = new HashSet<>();
					Set<Long> subTypeIds = new HashSet<>();
					Set<Long> methodIds = new HashSet<>();
					// Removes nulls from the list before it is mapped, and before it is saved
					// later in this round.
					updatedRemarks.removeAll(Collections.singleton(null));
					// The String-keyed remark map is also passed to hierarchyLevelData further
					// down, even when no mark sheet matches.
					Map<String, EvaluationStudentRemark> remarkMap = remarkService.studentRemarkData(updatedRemarks,
							courseVariantIds, admissionIds, typeIds, subTypeIds, methodIds);
					// Nulls are removed from every id set before they are used to select mark
					// sheets.
					courseVariantIds.removeAll(Collections.singleton(null));
					admissionIds.removeAll(Collections.singleton(null));
					typeIds.removeAll(Collections.singleton(null));
					subTypeIds.removeAll(Collections.singleton(null));
					methodIds.removeAll(Collections.singleton(null));
					List<MarkSheet> marksheetForRemark = remarkService.findAllMarksheetForRemark(admissionIds,
							courseVariantIds, typeIds, subTypeIds, methodIds);
					if (marksheetForRemark != null && !marksheetForRemark.isEmpty()) {
						Set<MarkSheet> marksheetForUpdate = Collections.synchronizedSet(new HashSet<>());
						ExecutorService executor = ThreadPool.getExecutor();
						int counter = marksheetForRemark.size();
						for (MarkSheet markSheet : marksheetForRemark) {
							Runnable newJob = new ThreadJob(counter--) {
								@Override
								public void run() {
									try {
										// Writes the matching remark from remarkMap into the mark
										// sheet and adds the changed sheet to marksheetForUpdate.
										remarkService.studentRemarkUpdate(remarkMap, markSheet, marksheetForUpdate);
									} catch (Exception e) {
										REMARK_JOB_LOGGER.info(
												"Error on Remark Job markSheet Remarks. markSheet Id: "
														+ markSheet.getId());
										Log.error("", e);
									}
								}
							};
							executor.execute(newJob);
						}
						executor.shutdown();
						executor.awaitTermination(30, TimeUnit.MINUTES);
						marksheetForUpdate.removeAll(Collections.singleton(null));
						List<MarkSheet> marksheetForUpdateList = new ArrayList<>(marksheetForUpdate);
						marksheetForUpdate.clear();
						List<List<MarkSheet>> subListValues = new ArrayList<>();
						if (!marksheetForUpdateList.isEmpty()) {
							REMARK_JOB_LOGGER.info("List batching started");
							subListValues = chopped(marksheetForUpdateList, bachCommitCount);
							REMARK_JOB_LOGGER.info("List batching completed");
						}
						for (List<MarkSheet> markSheetList : subListValues) {
							markSheetList.removeAll(Collections.singleton(null));
							if (!markSheetList.isEmpty()) {
								marksheetService.updateAll(markSheetList);
							}
						}
						// Remarks are saved after their mark sheets and only in this branch, so a
						// page whose remarks match no mark sheet does not reach this updateAll
						// call.
						remarkService.updateAll(updatedRemarks);
						REMARK_JOB_LOGGER.info("Remark Job marksheetForRemark details updated. Batch No: " + pageNo
								+ DATA_COUNT + marksheetForRemark.size());
					}
					// Starts empty; saveSameHierarchyLevelData fills it, and
					// saveParentHierarchyLevelData then reads it.
					List<MarkSheet> courseLevelMarksheetlist = new ArrayList<>(0);
					hierarchyLevelData(remarkService, pageNo, remarkMap, courseLevelMarksheetlist);
					if (!courseLevelMarksheetlist.isEmpty()) {
						REMARK_JOB_LOGGER.info("Remark Job parent details created. Batch No: " + pageNo + DATA_COUNT
								+ courseLevelMarksheetlist.size());
					}
					REMARK_JOB_LOGGER.info("Remark Job Batch process Completed. Batch No: " + pageNo);
					// Advances the page and reloads the maps; the while condition ends the loop
					// once this reload leaves every map and the remark list empty.
					dataListCriteria.setPageNo(++pageNo);
					basicSetup(remarkService, lastUpdateDate, programIds, batchIds, periodIds, sectionIds, users, plans,
							types, subTypes, methods, courses, updatedRemarks, dataListCriteria);
				}
			}
			REMARK_JOB_LOGGER.info("Remark Job Completed");
			// The completion entry is written only if the loop ends without an exception escaping;
			// errors inside worker tasks are caught there and never reach this point.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			REMARK_JOB_LOGGER.info("An error occurred in Remark Job");
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}

	/**
	 * Runs the two hierarchy saves in separate try blocks, so the parent save still runs with
	 * whatever the list holds even if the first save fails partway. Neither failure reaches the
	 * caller.
	 */
	private void hierarchyLevelData(EvaluationStudentRemarkService remarkService, Long pageNo,
			Map<String, EvaluationStudentRemark> remarkMap, List<MarkSheet> courseLevelMarksheetlist) {
		try {
			remarkService.saveSameHierarchyLevelData(remarkMap, courseLevelMarksheetlist);
		} catch (Exception e) {
			REMARK_JOB_LOGGER.info("Error on Remark Job saveSameHierarchyLevelData.");
			Log.error("", e);
		}
		if (!courseLevelMarksheetlist.isEmpty()) {
			REMARK_JOB_LOGGER.info("Remark Job comment only details created. Batch No: " + pageNo + DATA_COUNT
					+ courseLevelMarksheetlist.size());
		}
		try {
			remarkService.saveParentHierarchyLevelData(courseLevelMarksheetlist);
		} catch (Exception e) {
			REMARK_JOB_LOGGER.info("Error on Remark Job saveParentHierarchyLevelData.");
			Log.error("", e);
		}
	}

	/**
	 * Splits the list into consecutive chunks of at most count items, each copied into a new
	 * ArrayList so callers can modify a chunk without affecting the source. For example, 7 items
	 * and count 3 give sizes 3, 3 and 1. count must be positive; it is always 300 here. On an
	 * exception the chunks built so far are returned.
	 */
	private List<List<MarkSheet>> chopped(List<MarkSheet> list, int count) {
		List<List<MarkSheet>> parts = new ArrayList<>();
		try {
			final int N = list.size();
			for (int i = 0; i < N; i += count) {
				parts.add(new ArrayList<>(list.subList(i, Math.min(N, i + count))));
			}
		} catch (Exception e) {
			REMARK_JOB_LOGGER.info("Error on chopped");
			Log.error("", e);
		}
		return parts;
	}

	/**
	 * Clears the caller's maps and remark list in place, because executeInternal and its worker
	 * tasks keep the same references. findAllUpdatedData then fills the ten model lists and the
	 * remark list for the page in dataListCriteria and changes after lastUpdateDate, and each list
	 * is turned into an id-keyed map.
	 */
	private void basicSetup(EvaluationStudentRemarkService remarkService, Date lastUpdateDate,
			Map<Long, NameValueModel> programIds, Map<Long, NameValueModel> batchIds, Map<Long, NameValueModel> periodIds,
			Map<Long, NameValueModel> sectionIds, Map<Long, String> users, Map<Long, NameValueModel> plans,
			Map<Long, NameValueModel> types, Map<Long, NameValueModel> subTypes, Map<Long, NameValueModel> methods,
			Map<Long, NameValueModel> courses, List<EvaluationStudentRemark> updatedRemark,
			DataListCriteria dataListCriteria) {
		List<NameValueModel> updatedPrograms = new ArrayList<>();
		List<NameValueModel> updatedBatch = new ArrayList<>();
		List<NameValueModel> updatedPeriod = new ArrayList<>();
		List<NameValueModel> updatedSection = new ArrayList<>();
		List<NameValueModel> updatedUsers = new ArrayList<>();
		List<NameValueModel> updatedPlan = new ArrayList<>();
		List<NameValueModel> updatedType = new ArrayList<>();
		List<NameValueModel> updatedSubType = new ArrayList<>();
		List<NameValueModel> updatedMethod = new ArrayList<>();
		List<NameValueModel> updatedCourse = new ArrayList<>();
		programIds.clear();
		batchIds.clear();
		periodIds.clear();
		sectionIds.clear();
		users.clear();
		plans.clear();
		types.clear();
		subTypes.clear();
		methods.clear();
		courses.clear();
		updatedRemark.clear();
		// Only a request to the JVM, which may ignore it, made after the previous page's data has
		// been cleared.
		System.gc();
		remarkService.findAllUpdatedData(updatedPrograms, updatedBatch, updatedPeriod, updatedSection, updatedUsers,
				updatedPlan, updatedType, updatedSubType, updatedMethod, updatedCourse, updatedRemark, lastUpdateDate,
				dataListCriteria);
		programIds.putAll(getMapOfObjectsWithNVM(updatedPrograms));
		batchIds.putAll(getMapOfObjectsWithNVM(updatedBatch));
		periodIds.putAll(getMapOfObjectsWithNVM(updatedPeriod));
		sectionIds.putAll(getMapOfObjectsWithNVM(updatedSection));
		// The users map keeps only each model's value string, not the whole model.
		users.putAll(getMapOfObjects(updatedUsers));
		plans.putAll(getMapOfObjectsWithNVM(updatedPlan));
		types.putAll(getMapOfObjectsWithNVM(updatedType));
		subTypes.putAll(getMapOfObjectsWithNVM(updatedSubType));
		methods.putAll(getMapOfObjectsWithNVM(updatedMethod));
		courses.putAll(getMapOfObjectsWithNVM(updatedCourse));
	}

	/**
	 * Keys each model by its id; when two models share an id, the later one in the list replaces
	 * the earlier, so ids 5, 7, 7 give two entries.
	 */
	private Map<Long, NameValueModel> getMapOfObjectsWithNVM(List<NameValueModel> object) {
		Map<Long, NameValueModel> returnMap = new HashMap<>();
		for (NameValueModel nameValueModel : object) {
			returnMap.put(nameValueModel.getId(), nameValueModel);
		}
		return returnMap;
	}

	/**
	 * Same keying as getMapOfObjectsWithNVM but keeps only getValue, with the same last-one-wins
	 * rule for repeated ids.
	 */
	private Map<Long, String> getMapOfObjects(List<NameValueModel> object) {
		Map<Long, String> returnMap = new HashMap<>();
		for (NameValueModel nameValueModel : object) {
			returnMap.put(nameValueModel.getId(), nameValueModel.getValue());
		}
		return returnMap;
	}
}
