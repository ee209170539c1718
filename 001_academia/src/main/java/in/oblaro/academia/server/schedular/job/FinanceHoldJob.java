/*
 * Scheduled job that applies finance holds to students for every hold whose cutoff date has
 * passed. Holds are split by whether they carry an academy location base currency, and each group
 * runs the same pipeline. The pipeline fetches the affected students, attaches fee data, and
 * builds the seat-period condition map and the blocked and manually unblocked lookups. It then
 * evaluates every student in parallel into a shared synchronized list and persists each collected
 * hold in parallel. Each parallel stage waits on its futures before the next one starts, and
 * persistence progress is published in Singleton's map under the trigger name.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.FinanceHold;
import in.oblaro.academia.server.entity.FinanceHoldCriteria;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.StudentFinanceHold;
import in.oblaro.academia.server.model.Singleton;
import in.oblaro.academia.server.model.StudentModel;
import in.oblaro.academia.server.service.FinanceHoldService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadJobCallable;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class FinanceHoldJob extends AbstractAcademiaJob {

	private static final Logger JOB_LOGGER = LogManager.getLogger("FinanceHoldJob");

	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// This is resolved before the try block, so a failed lookup here is not recorded through
		// logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {
			JOB_LOGGER.info("Finance Hold Job started on : " + startDate);
			// The returned entity is reused by the completion call and by the failure call in the
			// outer catch.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			FinanceHoldService financeHoldService = (FinanceHoldService) ServerApplicationContextUtil
					.getBeanById("financeHoldService");
			OrganizationService organizationService = (OrganizationService) ServerApplicationContextUtil
					.getBeanById("organizationService");

			StudentFinanceHoldService studentFinanceHoldService = (StudentFinanceHoldService) ServerApplicationContextUtil
					.getBeanById("studentFinanceHoldService");
			// FINDING ALL ACTIVE FINANCE HOLDS WITH CUTTOFF DATE PASSED
			/**
			 * this list will return the all record with base currency 
			 * and without base currency
			 */
			List<FinanceHold> tempActiveFinanceHolds = financeHoldService.cutOffDatePassed();
			//active fianance hold without base currency 
			List<FinanceHold> activeFinanceHolds = tempActiveFinanceHolds.stream().filter(d->d.getAcademyLocationBaseCurrencyId()==null).collect(Collectors.toList());
			//active fianance hold with base currency 
			List<FinanceHold> activeFinanceHoldsWithBaseCurrency = tempActiveFinanceHolds.stream().filter(d->d.getAcademyLocationBaseCurrencyId()!=null).collect(Collectors.toList());
			
			// Only the group without a base currency is counted here; the base-currency group is
			// counted later at its own debug line.
			JOB_LOGGER.info("No. of Finance Hold with cutoff date passed : " + activeFinanceHolds.size());
			// FETCHING THE STUDENTS ON WHICH FINANCE HOLD WILL BE APPLIED
			List<StudentModel> activeStudents = studentFinanceHoldService.fetchStudentsForFinanceHolds(activeFinanceHolds);
			JOB_LOGGER.info("No. of Students on which finance hold will be applied : " + activeStudents.size());
			// SETTING THE FEE RELATED INFO TO EACH STUDENT
			Boolean isWithoutSettlement = Boolean.FALSE;
			// isWithoutSettlement becomes TRUE only when an organization exists and its flag is
			// exactly TRUE; a missing organization or a null flag leaves it FALSE. The same value
			// is used for both currency groups.
			Organization organization = organizationService.findOrganization();
			if (organization != null && organization.getWhetherFinanceHoldWithoutSettlement()!=null && organization.getWhetherFinanceHoldWithoutSettlement().equals(Boolean.TRUE)) {
				isWithoutSettlement = Boolean.TRUE;
			}
			
			// This runs before the parallel step, so each student already carries fee data when
			// createFinanceHoldForStudent receives it.
			studentFinanceHoldService.putFeeRelatedInfo(activeStudents,isWithoutSettlement);
			JOB_LOGGER.info("Fee Related Info has been set to students ");
			Map<String, Set<FinanceHoldCriteria>> mapOfSeatPeriodToFinanceHoldCondition = studentFinanceHoldService
					.getMapOfSeatPeriodToFinanceHoldConditions(activeFinanceHolds);
			// Both lookups are fetched once, before any task starts, and every task in this group
			// is handed the same map instances.
			Map<String, StudentModel> currentlyBlockedMap = studentFinanceHoldService.blockedCurrently();
			Map<String, StudentModel> unblockedManuallyMap = studentFinanceHoldService.unblockedManually();

			// CREATING THE STUDENT FINANCE HOLD MULTITHREADED
			List<StudentFinanceHold> studentFinanceHoldToPersist = Collections.synchronizedList(new ArrayList<>(0));
			// One timestamp is shared by every task, so all holds built in this pass get the same
			// created date.
			Date createdDate = new Date();
			ExecutorService executorForStudentFinanceHoldDataCreation = ThreadPool.getExecutor();
			// Each callable gets a countdown value starting at the student count; with 3 students
			// they receive 3, 2 and 1.
			int counter = activeStudents.size();
			List<Future<String>> futureResultList = new ArrayList<>();
			JOB_LOGGER.info("Finance Hold data creation started and finance hold condition will be checked on "
					+ activeStudents.size() + "no. of students");
			for (StudentModel student : activeStudents) {
				Callable<String> studentFinanceHoldCreationJob = new ThreadJobCallable<String>(counter--) {
					@Override
					public String call() {
						// Tasks append results to the synchronized list because several threads
						// add to it at the same time.
						studentFinanceHoldService.createFinanceHoldForStudent(student,
								mapOfSeatPeriodToFinanceHoldCondition, currentlyBlockedMap, unblockedManuallyMap,
								studentFinanceHoldToPersist,createdDate);
						return "success";
					}
				};
				futureResultList.add(executorForStudentFinanceHoldDataCreation.submit(studentFinanceHoldCreationJob));
			}

			// Each future is waited on for up to two minutes in turn, so the total wait can be far
			// longer. A timeout or task failure is only logged and the timed-out task is not
			// cancelled, so the job moves on.
			for (Future<String> future : futureResultList) {
				try {
					future.get(2, TimeUnit.MINUTES);
				} catch (TimeoutException timeoutException) {
					JOB_LOGGER.error("Time out issue in Finance Hold Data Creation " + timeoutException.getMessage());
				} catch (Exception exception) {
					JOB_LOGGER.error("Exception occured in Finance Hold Data Creation " + exception.getMessage());
				}
			}
			// shutdown accepts no new tasks but does not interrupt tasks that are still running.
			executorForStudentFinanceHoldDataCreation.shutdown();
			JOB_LOGGER.info("Finance Hold data creation ended");

			// MULTITHREADING TO CREATE THE STUDENT FINANCE HOLD ON STUDENT COURSE SEAT
			List<StudentFinanceHold> studentFinanceHoldSnapshot = new ArrayList<>(studentFinanceHoldToPersist);
			// Persistence iterates over this plain copy rather than over the synchronized list the
			// creation tasks appended to.
			JOB_LOGGER.info("Total no. of finance hold to be created : " + studentFinanceHoldSnapshot.size());
			ExecutorService executorForStudentFinanceHoldCreation = ThreadPool.getExecutor();
			int counterForStudentFinanceHold = studentFinanceHoldSnapshot.size();
			List<Future<String>> futureResultListForStudentFinanceHold = new ArrayList<>();
			int studentFinanceHoldProcessed = 0;
			for (StudentFinanceHold studentFinanceHold : studentFinanceHoldSnapshot) {
				studentFinanceHoldProcessed++;
				// Progress is the share of holds submitted, not completed. It is computed in int
				// arithmetic before being wrapped in Double: the 3rd of 8 gives 300 / 8 = 37,
				// stored as "37.0". An empty snapshot skips the loop, so no division by zero
				// occurs.
				Singleton.getMap().put(context.getTrigger().getKey().getName(),
						(new Double(studentFinanceHoldProcessed * 100 / studentFinanceHoldSnapshot.size())).toString());
				// Logs a line after every hundredth submission.
				if (studentFinanceHoldProcessed % 100 == 0) {
					JOB_LOGGER.info("Student Finance Hold creation job submitted to executor count reaches to : "
							+ studentFinanceHoldProcessed);
				}
				Callable<String> studentFinanceHoldCreationJob = new ThreadJobCallable<String>(
						counterForStudentFinanceHold--) {
					@Override
					public String call() {
						 // Each hold is persisted in its own task; a failure shows up only through
						 // its future below, where it is logged.
						 studentFinanceHoldService.create(studentFinanceHold);
						return "success";
					}
				};
				futureResultListForStudentFinanceHold
						.add(executorForStudentFinanceHoldCreation.submit(studentFinanceHoldCreationJob));
			}
			for (Future<String> future : futureResultListForStudentFinanceHold) {
				try {
					// The same two-minute, log-and-continue wait applies to persistence tasks.
					future.get(2, TimeUnit.MINUTES);
				} catch (TimeoutException timeoutException) {
					JOB_LOGGER.error("Time out issue in Finance Hold Data Persistence " + timeoutException.getMessage());
				} catch (Exception exception) {
					JOB_LOGGER.error("Exception occured in Finance Hold Data Persistence " + exception.getMessage());
				}
			}
			executorForStudentFinanceHoldCreation.shutdown();
			
			/**
			 * This is the logic for base currency
			 */
			
			
			if(activeFinanceHoldsWithBaseCurrency!=null) {
				
			JOB_LOGGER.debug("No. of Finance Hold with cutoff date passed : " + activeFinanceHoldsWithBaseCurrency.size());
			// FETCHING THE STUDENTS ON WHICH FINANCE HOLD WILL BE APPLIED
			List<StudentModel> activeStudentsWithBaseCurrency = studentFinanceHoldService.fetchStudentsForFinanceHolds(activeFinanceHoldsWithBaseCurrency);
			// The logged figure adds the student counts of both groups. Fee data for this group
			// then comes from putFeeRelatedInfoForBaseCurrency rather than putFeeRelatedInfo.
			JOB_LOGGER.debug("No. of Students on which finance hold will be applied : " + (activeStudents.size()+activeStudentsWithBaseCurrency.size()));
			
			// SETTING THE FEE RELATED INFO WITH BASE CURRENCY TO EACH STUDENT
			studentFinanceHoldService.putFeeRelatedInfoForBaseCurrency(activeStudentsWithBaseCurrency,
					                      isWithoutSettlement);
			JOB_LOGGER.debug("Fee Related Info has been set to students ");
			Map<String, Set<FinanceHoldCriteria>> mapOfSeatPeriodToFinanceHoldConditionWithBaseCurrency = studentFinanceHoldService
					.getMapOfSeatPeriodToFinanceHoldConditions(activeFinanceHoldsWithBaseCurrency);
			// Both lookups are fetched again, after the first group's holds have been persisted,
			// instead of reusing the first group's maps.
			Map<String, StudentModel> currentlyBlockedMapWithBaseCurrency = studentFinanceHoldService.blockedCurrently();
			Map<String, StudentModel> unblockedManuallyMapWithBaseCurrency = studentFinanceHoldService.unblockedManually();

			// CREATING THE STUDENT FINANCE HOLD WITH BASE CURRENCY MULTITHREADED
			List<StudentFinanceHold> studentFinanceHoldToPersistForBaseCurrency = Collections.synchronizedList(new ArrayList<>(0));
			Date createdDateForBaseCurrency = new Date();
			ExecutorService executorForStudentFinanceHoldDataCreationForBaseCurrency = ThreadPool.getExecutor();
			// The countdown, the result list, the timestamp and the executors are all separate
			// from the first group's.
			int counterforBaseCurrency = activeStudentsWithBaseCurrency.size();
			List<Future<String>> futureResultListForBaseCurrency = new ArrayList<>();
			JOB_LOGGER.debug("Finance Hold data creation started and finance hold condition will be checked on "
					+ activeStudentsWithBaseCurrency.size() + "no. of students");
			for (StudentModel student : activeStudentsWithBaseCurrency) {
				Callable<String> studentFinanceHoldCreationJobForBaseCurrency = new ThreadJobCallable<String>(counterforBaseCurrency--) {
					@Override
					public String call() {
						studentFinanceHoldService.createFinanceHoldForStudent(student,
								mapOfSeatPeriodToFinanceHoldConditionWithBaseCurrency, currentlyBlockedMapWithBaseCurrency, unblockedManuallyMapWithBaseCurrency,
								studentFinanceHoldToPersistForBaseCurrency,createdDateForBaseCurrency);
						return "success";
					}
				};
				futureResultListForBaseCurrency.add(executorForStudentFinanceHoldDataCreationForBaseCurrency.submit(studentFinanceHoldCreationJobForBaseCurrency));
			}

			for (Future<String> future : futureResultListForBaseCurrency) {
				try {
					// The same sequential two-minute waits apply, with errors logged but not
					// rethrown.
					future.get(2, TimeUnit.MINUTES);
				} catch (TimeoutException timeoutException) {
					JOB_LOGGER.error("Time out issue in Finance Hold Data Creation " + timeoutException.getMessage());
				} catch (Exception exception) {
					JOB_LOGGER.error("Exception occured in Finance Hold Data Creation " + exception.getMessage());
				}
			}
			executorForStudentFinanceHoldDataCreationForBaseCurrency.shutdown();
			

			// MULTITHREADING TO CREATE THE STUDENT FINANCE HOLD WITH BASE CURRENCY ON STUDENT COURSE SEAT
			List<StudentFinanceHold> studentFinanceHoldSnapshotForBaseCurrency = new ArrayList<>(studentFinanceHoldToPersistForBaseCurrency);
			JOB_LOGGER.info("Total no. of finance hold to be created : " + studentFinanceHoldSnapshotForBaseCurrency.size());
			ExecutorService executorForStudentFinanceHoldCreationForBaseCurrency = ThreadPool.getExecutor();
			int counterForStudentFinanceHoldForBaseCurrency = studentFinanceHoldSnapshotForBaseCurrency.size();
			List<Future<String>> futureResultListForStudentFinanceHoldForBaseCurrency = new ArrayList<>();
			int studentFinanceHoldProcessedForBaseCurrency = 0;
			for (StudentFinanceHold studentFinanceHold : studentFinanceHoldSnapshotForBaseCurrency) {
				studentFinanceHoldProcessedForBaseCurrency++;
				// Progress starts again from the beginning for this group and overwrites the first
				// group's value under the same trigger-name key.
				Singleton.getMap().put(context.getTrigger().getKey().getName(),
						(new Double(
								studentFinanceHoldProcessedForBaseCurrency * 100 / studentFinanceHoldSnapshotForBaseCurrency.size()))
										.toString());
				if (studentFinanceHoldProcessedForBaseCurrency % 100 == 0) {
					JOB_LOGGER.info("Student Finance Hold creation job submitted to executor count reaches to : "
							+ studentFinanceHoldProcessedForBaseCurrency);
				}
				Callable<String> studentFinanceHoldCreationJob = new ThreadJobCallable<String>(
						counterForStudentFinanceHoldForBaseCurrency--) {
					@Override
					public String call() {
						 studentFinanceHoldService.create(studentFinanceHold);
						return "success";
					}
				};
				futureResultListForStudentFinanceHoldForBaseCurrency
						.add(executorForStudentFinanceHoldCreationForBaseCurrency.submit(studentFinanceHoldCreationJob));
			}
			for (Future<String> future : futureResultListForStudentFinanceHoldForBaseCurrency) {
				try {
					future.get(2, TimeUnit.MINUTES);
				} catch (TimeoutException timeoutException) {
					JOB_LOGGER.error("Time out issue in Finance Hold Data Persistence " + timeoutException.getMessage());
				} catch (Exception exception) {
					JOB_LOGGER.error("Exception occured in Finance Hold Data Persistence " + exception.getMessage());
				}
			}
			executorForStudentFinanceHoldCreationForBaseCurrency.shutdown();
			}
			
			
			// Completion is recorded even if single tasks timed out or failed, because those
			// errors were caught per future.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
			JOB_LOGGER.info("Finance Hold Job ended on  : " + new Date());

		} catch (Exception exception) {
			// This is reached by failures outside the per-future catches, such as a service call
			// throwing during setup, and all remaining stages are then skipped.
			JOB_LOGGER.error("Exception occured in Finance Hold Data Persistence " + exception.getMessage());
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}

}
