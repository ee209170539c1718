/*
 * Generates course-registration late-fee bills as a Quartz job, then creates accounting vouchers
 * for them. Registration setups flagged for late fees are turned into program-batch-period ids,
 * which feed a one-time generator and then a per-day generator. Both generators fill shared lists
 * of candidate bills, voucher bills and deleted bills. A later task saves the candidate bills,
 * cancels what they replace, and creates vouchers. Each step is submitted to a shared pool and
 * awaited with get() before the next, so the steps run in order, and a progress figure keyed by
 * the trigger name rises from 0 to 90.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.RegistrationTermSetupDetail;
import in.oblaro.academia.server.model.Singleton;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.RegistrationTermSetupDetailService;
import in.oblaro.academia.server.service.VoucherService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class CourseLateFeeBillGenerationJob extends AbstractAcademiaJob{
	
	/**
	 * Named logger shared by every run of this job; the start, count and error messages all go
	 * here.
	 */
	private static final Logger JOB_LOGGER = LogManager.getLogger("CourseLateFeeBillGenerationJob");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		// The job name comes from the job-detail table via the class name, and this happens before
		// the try block, so an exception here propagates to the scheduler instead of going through
		// logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			// The returned log record is kept so that the completion call and the exception call
			// both update this same entry.
			academiaJobDetailLogs = logExecutedJobs(new Date(), jobName, false, academiaJobDetailLogs, true, context);
			// Progress is published as a string in a shared map keyed by the trigger name; it
			// starts at "0.0" and is raised after each phase.
			Singleton.getMap().put(context.getTrigger().getKey().getName(), Double.toString(0.0));
			JOB_LOGGER.info("CourseLateFeeBillGenerationJobStarts ....on "+ startDate);
			// Filled by the save loop; a non-empty set is what triggers cancellation of the bills
			// that were replaced.
			Set<Long> lateFeeBillHeaderIds = new HashSet<Long>();
			BillHeaderService billHeaderService = (BillHeaderService) ServerApplicationContextUtil.getBeanById("billHeaderService");
			VoucherService voucherService = (VoucherService) ServerApplicationContextUtil.getBeanById("voucherService");
			// Both generators receive this list, and the save loop appends to it again; the
			// voucher phase then walks the whole list.
			List<BillHeader> vouchers = new ArrayList<BillHeader>();
			List<BillHeader> allBillsOneTime = new ArrayList<BillHeader>();
			List<BillHeader> allBillsPerDay = new ArrayList<BillHeader>();
			List<BillHeader> deletedVouchers = new ArrayList<BillHeader>();
			List<Long> lateBillCreatedForId = new ArrayList<Long>();
			RegistrationTermSetupDetailService registrationTermSetupDetailDAO = (RegistrationTermSetupDetailService) ServerApplicationContextUtil.getBeanById("registrationTermSetupDetailService");
			ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationDAO = (ProgramBatchPeriodConfigurationService) ServerApplicationContextUtil.getBeanById("programBatchPeriodConfigurationService");
			List<RegistrationTermSetupDetail> registrationModel = registrationTermSetupDetailDAO.getAllRegistrationwithLateFeeMarkedInTWCR();
			List<Long> registrationSetupIds = new ArrayList<Long>();
			// Only the ids of the flagged setups are needed to find the program-batch-period ids
			// the generators are limited to.
			registrationModel.stream().forEach(model -> registrationSetupIds.add(model.getId()));
			List<Long> progBatchPeriodIds = programBatchPeriodConfigurationDAO.findProgBatchPeriodIdsBysetupIds(registrationSetupIds);
			Callable<Boolean> lateFeeOneTime = new Callable<Boolean>() {
				@Override
				public Boolean call() throws Exception {
					// The one-time generator adds its candidate bills to allBillsOneTime and may
					// add to vouchers; nothing is saved by this job until the save task runs.
					billHeaderService.generateCourseRegLateFeeBillForOneTimeLateFee(startDate,vouchers,allBillsOneTime,progBatchPeriodIds);
					return true;
				}
			};
			Callable<Boolean> lateFeePerDay = new Callable<Boolean>() {
				@Override
				public Boolean call() throws Exception {
					// The per-day generator also fills deletedVouchers, which is later used for
					// cancellation and for deletion vouchers.
					billHeaderService.generateCourseRegLateFeeBillForPerDayLateFee(startDate,vouchers,allBillsPerDay,deletedVouchers, progBatchPeriodIds);
					return true;
				}
			};
			//Creating Excutor Service
			ExecutorService executorService = ThreadPool.getExecutor();
			Future<Boolean> future1 = executorService.submit(lateFeeOneTime);
			// Calling get() right after submit blocks until the task ends, so the per-day task
			// never runs alongside the one-time task on the shared lists. Any exception from the
			// task comes back here wrapped in an ExecutionException and reaches the catch block.
			future1.get();
			Singleton.getMap().put(context.getTrigger().getKey().getName(), Double.toString(10.0));
			Future<Boolean> future2 = executorService.submit(lateFeePerDay);
			future2.get();
			Singleton.getMap().put(context.getTrigger().getKey().getName(), Double.toString(20.0));
			JOB_LOGGER.info("Bill Creation starts --- Total count " +(allBillsOneTime.size()+allBillsPerDay.size()));
			Callable<Boolean> forBills = new Callable<Boolean>() {
				@Override
				public Boolean call() throws Exception {
					List<BillHeader> finalBills = new ArrayList<BillHeader>();
					finalBills.addAll(allBillsOneTime);
					finalBills.addAll(allBillsPerDay);
					// Drops every null entry either generator may have put in, so the loop below
					// never dereferences null.
					finalBills.removeAll(Collections.singleton(null));
					int i = 0;
					JOB_LOGGER.info("finalBills --- Total count "+finalBills.size());
					for(BillHeader oneTimeCreation:finalBills) {
						// The current maximum is read before each save and the bill gets max plus
						// one. For example, a maximum of 500 gives this bill 501, and the next
						// iteration reads again.
						Integer billUniqueNumber = billHeaderService.findMaxBillUniqueNumber();
						oneTimeCreation.setBillUniqueNumber(++billUniqueNumber);
						Long billHeaderId = billHeaderService.save(oneTimeCreation);
						i++;
						// The ratio is computed in integers before it is scaled to a 50-point
						// span. With 3 bills and i=1: 100/3 gives 33, 33*50/100 gives 16.5, so
						// progress is 36.5; at i=3 it reaches 70.0.
						Singleton.getMap().put(context.getTrigger().getKey().getName(),Double.toString(20.0 + new Double(((i*100)/finalBills.size()) * 50.0 / 100.0).doubleValue()));
						lateFeeBillHeaderIds.add(billHeaderId);
						// The saved id is written back onto the object because the voucher phase
						// reloads each bill by its id.
						oneTimeCreation.setId(billHeaderId);
						// Records the id of the original bill this late fee was raised against;
						// these ids are passed to lateFeeBillsToBeCancelled.
						lateBillCreatedForId.add(oneTimeCreation.getBillHeaderForLateFee().getId());
						Set<BillFeePlanRuleStage> billFeePlanRuleStages = oneTimeCreation.getBillFeePlanRuleStages();
						// A voucher is queued only when the bill carries fee-plan rule stages and
						// is not REVERSED.
						if (billFeePlanRuleStages.size()>0 && oneTimeCreation.getBillStatus() != BillStatus.REVERSED ) {
							vouchers.add(oneTimeCreation);
						}
					}
					if(lateFeeBillHeaderIds.size()>0) {
						JOB_LOGGER.info("lateFeeBillHeaderIds --- Total size "+lateFeeBillHeaderIds.size());
						billHeaderService.lateFeeBillsToBeCancelled(deletedVouchers,lateBillCreatedForId);
					}
					return true;
				}
			};
			Future<Boolean> bills = executorService.submit(forBills);

			bills.get();
			JOB_LOGGER.info("All Bills are Created --- count "+(allBillsOneTime.size()+allBillsPerDay.size()));
			Singleton.getMap().put(context.getTrigger().getKey().getName(), Double.toString(70.0));
			JOB_LOGGER.info("Voucher creation started by executor service Total count "+vouchers.size());
			Callable<Boolean> forVouchers = new Callable<Boolean>() {
				@Override
				public Boolean call() throws Exception {
					int voucherCount = 0;
					for (BillHeader billHeader : vouchers) {
						// Each bill is reloaded by id before its voucher is created, so the
						// voucher service works from the stored entity rather than the in-memory
						// copy.
						BillHeader billHeaderLocal = billHeaderService.findById(billHeader.getId());
						voucherService.createVoucherForBill(billHeaderLocal);
						voucherCount++;
						// Same integer-ratio step over a 10-point span. With 4 vouchers and a
						// count of 1: 25*10/100 gives 2.5, so progress is 72.5.
						Singleton.getMap().put(context.getTrigger().getKey().getName(),Double.toString(70.0 + new Double(((voucherCount*100)/vouchers.size()) * 10.0 / 100.0).doubleValue()));
					}
					Singleton.getMap().put(context.getTrigger().getKey().getName(), Double.toString(80.0));
					int deletedVoucherCount = 0;
					for (BillHeader billHeader : deletedVouchers) {
						BillHeader billHeaderLocal = billHeaderService.findById(billHeader.getId());
						// Each bill in deletedVouchers gets a deletion voucher, with null passed
						// as the second argument.
						billHeaderService.createVoucherOnDeletionOfBillHeader(billHeaderLocal, null);
						deletedVoucherCount++;
						Singleton.getMap().put(context.getTrigger().getKey().getName(),Double.toString(80.0 + new Double(((deletedVoucherCount*100)/deletedVouchers.size()) * 10.0 / 100.0).doubleValue()));
					}
					return true;
				}
			};

			Future<Boolean> vouchersExecutor = executorService.submit(forVouchers);
			vouchersExecutor.get();
			
			Singleton.getMap().put(context.getTrigger().getKey().getName(), Double.toString(90.0));
			JOB_LOGGER.info("Voucher creation ended");
			// The five-argument call marks the run record created at the start as complete;
			// progress stays at 90.0.
			logExecutedJobs(new Date(), jobName, true, academiaJobDetailLogs, false);

		}catch (Exception e) {
			// The exception is logged and recorded against the run record but not rethrown, so
			// Quartz treats the run as finished.
			JOB_LOGGER.error("Exception occured in LateFeeBillGeneartionJob "+e);
			logJobException(new Date(), jobName, e, academiaJobDetailLogs);
		}
	}
}
