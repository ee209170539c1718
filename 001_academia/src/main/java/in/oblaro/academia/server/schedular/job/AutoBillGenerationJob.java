/*
 * Runs as a Quartz job that generates automatic bills for fee plans due on the current date, and
 * never overlaps itself. For each selected fee plan it gathers bill models: the sponsor call fills
 * a map, and that map goes into the student call. It then turns every model into bill headers on a
 * thread pool, where the tasks share one synchronized list. It waits for the tasks in submission
 * order and saves each bill with a positive total one at a time. After that it creates vouchers,
 * marks sponsorship installments, and writes billing-done rows for plans whose tasks succeeded.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.AutoBillGenerationEnum;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanBilling;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.model.Singleton;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePlanBillingService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.VoucherService;
import in.oblaro.academia.server.util.AutoBillModel;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadJobCallable;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start this job detail while an earlier run of it is still executing, so the
 * steps below never race a second run.
 */
@DisallowConcurrentExecution
@SuppressWarnings({"rawtypes", "unchecked"})
public class AutoBillGenerationJob extends AbstractAcademiaJob {
	private static final Logger BILL_JOB_LOGGER = Logger.getLogger("AutoBillGenerationJob");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		// This one instant serves as the selection date, the bill generation date, the
		// billing-done date and the log timestamp for the whole run.
		final Date todaysDate = new Date();
		final String jobClassName = this.getClass().getName().toString();
		final QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		
		// This lookup runs before the try, so any exception it throws leaves executeInternal
		// without a job log record.
		final String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		// This placeholder is what logJobException receives if a failure happens before
		// logExecutedJobs returns the real record.
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {			
			// progress of this trigger in percent
			Singleton.getMap().put(context.getTrigger().getKey().getName(), Double.toString(0));
			
			BILL_JOB_LOGGER.info("Auto Generate Bill Job started on " + todaysDate);
			// The returned record is kept and passed back to the completion call and to
			// logJobException, so all three act on the same log object.
			academiaJobDetailLogs =  logExecutedJobs(todaysDate, jobName, false, academiaJobDetailLogs, true, context);
			final FeePlanService feePlanService = (FeePlanService) ServerApplicationContextUtil.getBeanById("feePlanService");
            final BillHeaderService billHeaderService = (BillHeaderService) ServerApplicationContextUtil.getBeanById("billHeaderService");
            final VoucherService voucherService = (VoucherService) ServerApplicationContextUtil.getBeanById("voucherService");
            final FeePlanBillingService feePlanBillingService = (FeePlanBillingService) ServerApplicationContextUtil.getBeanById("feePlanBillingService");
			final List<FeePlanModel> feePlanModels = feePlanService.findAllfeePlanIdsForAutoBilling(todaysDate);
			// Pool threads append to this list at the same time, so it must stay synchronized; the
			// two lists below are touched only by this thread.
			final List<BillHeader> finalBillHeaderList = Collections.synchronizedList(new ArrayList<BillHeader>(0));
			final List<AutoBillModel> autoBillModelsForBillGeneration = new ArrayList<AutoBillModel>(0);
			final List<Long> sponsorshipInstallmentsIds = new ArrayList<Long>(0);
			BILL_JOB_LOGGER.info("No. of Fee Plan For Billing has to be done : " + feePlanModels.size());

			for (FeePlanModel feePlanModel : feePlanModels) {
				BILL_JOB_LOGGER.info("AutoBillModel Data creation started for fee_plan id : " + feePlanModel.getFeeplanId());
				
				// The sponsor call must come first, because its map is passed into the student
				// call that follows.
				Map<AutoBillGenerationEnum, Object> map = feePlanService.autoGenerateBillsForSponsorsOptimized(todaysDate,
						feePlanModel.getFeeplanId());
				List<AutoBillModel> autoBillModels = feePlanService.autoBillGenerateForStudentsOptimized(feePlanModel, todaysDate, map);
				// Both map keys are optional, and a missing key adds nothing for that plan.
				if(map.get(AutoBillGenerationEnum.AUTOBILLMODELS) != null) {
					autoBillModelsForBillGeneration.addAll((List<AutoBillModel>) map.get(AutoBillGenerationEnum.AUTOBILLMODELS));
				}
				if(map.get(AutoBillGenerationEnum.SPONSORSHIPINSTALLMENTIDS) != null) {
					sponsorshipInstallmentsIds.addAll((List<Long>) map.get(AutoBillGenerationEnum.SPONSORSHIPINSTALLMENTIDS));
				}
				if(!autoBillModels.isEmpty()) {
					autoBillModelsForBillGeneration.addAll(autoBillModels);
				}
				BILL_JOB_LOGGER.info("AutoBillModel Data creation ended for fee_plan id : " + feePlanModel.getFeeplanId());
			}

			BILL_JOB_LOGGER.info("Auto Bill Model Data creation Ended");
			BILL_JOB_LOGGER.info("Total No. of Auto Bill Model : " + autoBillModelsForBillGeneration.size());
			
			BILL_JOB_LOGGER.info("Bill Data creation started");
			
			ExecutorService executorForBillDataCreation = ThreadPool.getExecutor();
			// The counter counts down as tasks are created: with 3 models the tasks get 3, 2 and
			// 1.
			int counter = autoBillModelsForBillGeneration.size();
			List<Future<String>> futureResultList = new ArrayList<Future<String>>();
			for (final AutoBillModel autoBillModel : autoBillModelsForBillGeneration) {
				Callable billHeaderCreationJob = new ThreadJobCallable(counter--) {
					@Override
					public String call() {
						// If the service returns null, addAll throws inside the task, and
						// futureList then sees an ExecutionException and counts the task as
						// failed; null elements inside a returned list are removed later, before
						// saving.
						finalBillHeaderList.addAll(billHeaderService
								.generateAutoBillsGroupByDueDate(autoBillModel.getFeePlanId(),
										autoBillModel.getFeePlanRuleStageId(), autoBillModel.getFeeHeadId(),
										autoBillModel.getStageName(), autoBillModel.getRaiseBillType(),
										autoBillModel.getId(), autoBillModel.getBillFor(), autoBillModel.getAmount(),
										autoBillModel.getFeePlanType(), autoBillModel.getRaiseBillCategory(),
										autoBillModel.getIauId(), autoBillModel.getCurrencyId(),
										autoBillModel.getBillForId(), autoBillModel.getBillingDate(),
										autoBillModel.getFeeStageHeadConfigIds(), autoBillModel.getServiceRequestId(),
										autoBillModel.getSponsorStudentId(), autoBillModel.getSponsorInstallmentId(),
										autoBillModel.getAutoBillingParameterUtils(), autoBillModel.getBillFromSchedular(), autoBillModel.getReasonForManualBill()));
						// The string is never examined: futureList only checks that get returned
						// without an exception.
						return "success";
					}
				};
				// Futures are added in the same order as the models, so one index links a future
				// to its model in the wait loop.
				futureResultList.add(executorForBillDataCreation.submit(billHeaderCreationJob));
			}
			
			 // Waits for each task in submission order, up to two minutes each. A timed-out or
			 // failed task's fee plan is not marked billed below, and its sponsorship installment
			 // is not marked billed, so a later run can bill them again.
			 final Set<Long> failedFeePlanIds = new HashSet<Long>();
			 for (int index = 0; index < futureResultList.size(); index++) {
				 if (!futureList(futureResultList.get(index))) {
					 AutoBillModel failedAutoBillModel = autoBillModelsForBillGeneration.get(index);
					 failedFeePlanIds.add(failedAutoBillModel.getFeePlanId());
					 if (failedAutoBillModel.getSponsorInstallmentId() != null) {
						 // Removing with a singleton drops every copy of the id: if two models
						 // share installment 42 and one fails, 42 is not updated at all.
						 sponsorshipInstallmentsIds.removeAll(Collections.singleton(failedAutoBillModel.getSponsorInstallmentId()));
					 }
				 }
	            }
			 
			// Shutdown accepts no new tasks but does not wait; a cancelled task may still be
			// running.
			executorForBillDataCreation.shutdown();
			// A timed-out task may still append to the shared list, so the bills collected so far
			// are copied under its lock and only the copy is saved.
			final List<BillHeader> collectedBillHeaderList;
			synchronized (finalBillHeaderList) {
				collectedBillHeaderList = new ArrayList<BillHeader>(finalBillHeaderList);
			}
			BILL_JOB_LOGGER.info("Bill Data creation Ended");
			// This count still includes any null entries, which are removed just below.
			BILL_JOB_LOGGER.info("Total Bills to be created : " + collectedBillHeaderList.size());

			BILL_JOB_LOGGER.info("Bills creation started ");
			int i = 0;
			// Nulls must go before the loops, because both loops dereference each bill.
			collectedBillHeaderList.removeAll(Collections.singleton(null));
			
			for (BillHeader billHeader : collectedBillHeaderList) {
				// Bills with a null, zero or negative total are skipped and never saved here.
				if (billHeader.getTotalAmount() != null && billHeader.getTotalAmount() > 0) {
					billHeaderList(billHeaderService, billHeader);
					i++;
					// The percentage uses integer division over the whole list, skipped bills
					// included: after 3 of 7 saves it is 300/7 = 42, shown as "42.0". If only 5 of
					// the 7 qualify, it ends at 71.0, not 100. A save that failed inside
					// billHeaderList still advances the count.
					Singleton.getMap().put(context.getTrigger().getKey().getName(),
		        			new Double(i*100 / collectedBillHeaderList.size()).toString());
					
	                // Progress is logged every 100 bills, and the line after the loop logs the
	                // final count when it isn't a multiple of 100.
	                if (i % 100 == 0) {
	                    BILL_JOB_LOGGER.info("Bills creation counting reaches to : " + i);
	                }
				}
			}
			
			BILL_JOB_LOGGER.info("Bills creation counting reaches to : " + i);
			BILL_JOB_LOGGER.info("Bills creation ended");

			BILL_JOB_LOGGER.info("Voucher creation started by executor service");			
			
			// Only bills with a non-null id after the save loop get a voucher. An exception from
			// createVoucherForBill reaches the outer catch and skips the remaining vouchers, the
			// installment update and every billing-done row.
			for (BillHeader billHeader : collectedBillHeaderList) {
				if (billHeader.getId() != null) {
					voucherService.createVoucherForBill(billHeader);
				}
			}
			
			BILL_JOB_LOGGER.info("Voucher creation ended");
			// The update is called only when at least one installment id is left after failed
			// tasks were removed.
			if (!sponsorshipInstallmentsIds.isEmpty()) {
				billHeaderService.updateSponsorshipInstallments(sponsorshipInstallmentsIds);
			}
			BILL_JOB_LOGGER.info("Fee Plan updation for billing done started");
			
			// A billing-done row is written for every selected fee plan, even if it produced no
			// bills or its bills failed to save, except for plans whose bill generation task
			// failed or timed out.
			for(FeePlanModel feePlanModel : feePlanModels) {
				if (failedFeePlanIds.contains(feePlanModel.getFeeplanId())) {
					BILL_JOB_LOGGER.error("Bill generation failed for fee plan id : " + feePlanModel.getFeeplanId()
							+ ", so it is not marked as billed");
					continue;
				}
				FeePlanBilling feePlanBilling= new FeePlanBilling();
				// The FeePlan carries only its id and serves just to link the billing row to the
				// plan.
				FeePlan feePlan=new FeePlan();
				feePlan.setId(feePlanModel.getFeeplanId());
				feePlanBilling.setFeePlan(feePlan);
				feePlanBilling.setDateOfBilling(todaysDate);
		        feePlanBilling.setBillingDone(true);
		        feePlanBillingService.create(feePlanBilling);
		    }
			BILL_JOB_LOGGER.info("Fee Plan updation for billing done ended");
			// The run is recorded as failed, so the fee plans left unbilled can be billed by
			// running the job again.
			if (!failedFeePlanIds.isEmpty()) {
				// This is thrown after vouchers and billing-done rows are written, so those stay
				// done, and the outer catch records the failure in place of the completion call.
				throw new IllegalStateException("Bill generation failed for fee plan ids : " + failedFeePlanIds);
			}
			
			// The false and true flags are the reverse of the start call, and this overload takes
			// no context.
			logExecutedJobs(todaysDate, jobName, true, academiaJobDetailLogs, false);
			BILL_JOB_LOGGER.info("Auto Generate Bill Job ended ");
		} catch (Exception exception) {
			// The exception is not rethrown, so Quartz sees the run end normally.
			logJobException(todaysDate, jobName, exception, academiaJobDetailLogs);
			BILL_JOB_LOGGER.error("Exception in Auto Generate Bill: " + exception);
		}
	}

	// Saves one bill and catches every exception, so one bad bill does not stop the save loop. For
	// bills flagged as generated through period enrol status, the id returned by save is then
	// written to the program batch student.
	private void billHeaderList(BillHeaderService billHeaderService, BillHeader billHeader) {
		try {
			// IF BILL IS GENERATED TO THE STUDENT ON THE BASIS OF PERIOD ENROL STATUS, THEN
			// SET THE BILL HEADER ID IN PROGRAM BATCH STUDENT TABLE
			if (billHeader.getIsBillGeneratedThroughPeriodEnrolStatus() != null
					&& billHeader.getIsBillGeneratedThroughPeriodEnrolStatus().equals(true)) {
				Long billId = billHeaderService.save(billHeader);

				// This call needs the id that save returns, so it must come after the save.
				billHeaderService.updateBillIdInProgramBatchStudent(billId);
			} else {
				billHeaderService.save(billHeader);
			}
		} catch (Exception e) {
			if(billHeader.getStudent() != null) {
				BILL_JOB_LOGGER.error("Couldn't generate bill for student : " + billHeader.getStudent().getId());
			}
			if(e instanceof AcademiaApplicationException) {
				AcademiaApplicationException aae = (AcademiaApplicationException) e;
				// An empty messages list makes get(0) throw here, and that exception escapes this
				// method to the job's outer catch.
				if(aae.getMessages() != null && aae.getMessages().get(0) != null) {
					BILL_JOB_LOGGER.error(aae.getMessages().get(0));
				} else {
					BILL_JOB_LOGGER.error(aae.toString());
				}				
			} else {
				BILL_JOB_LOGGER.error(e.toString());
			}
		}
	}
	
		// Waits up to two minutes for one task. A task's own exception arrives wrapped in an
		// ExecutionException and, like a timeout, is printed; the task then counts as failed and a
		// timed-out task is cancelled.
		private boolean futureList(Future<String> future)  
	{
	  	try {
	  			// Each timeout counts from when get begins, not from submission, so a task that
	  			// kept running while earlier futures were awaited gets extra time.
	  			future.get(2, TimeUnit.MINUTES);
	  			return true;
	  		} 
	  	catch (TimeoutException timeoutException) {
	  			// Passing true interrupts the task if it is running, but the task may still finish
	  			// and append to the shared list.
	  			future.cancel(true);
	  			timeoutException.printStackTrace();
        	} 
	  	catch (Exception exception) {
	  			// This catches an ExecutionException from a task that threw, and an
	  			// InterruptedException while waiting.
	  			exception.printStackTrace();
        	}	  		
	  	return false;
	}
}
