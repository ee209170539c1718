/*
 * Loads the applicants that have passport numbers and splits them into chunks of 500. For each
 * chunk it fetches NSC export records by passport number, links them back to applicant person ids,
 * cleans their subject rows and saves them through the eligibility service. It then recomputes
 * exam aggregates and eligibility for the chunk's batches and applications. The subject map, exam
 * board map, achievement type and exam passed record are resolved once per run and shared by every
 * chunk. An error inside one chunk's update is only logged, and the remaining chunks still run.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.wsentity.WSStudentExportDetail;
import in.oblaro.academia.common.wsentity.WSSubjectDetail;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.AchievementType;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.ExamBoardMaster;
import in.oblaro.academia.server.entity.ExamPassed;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.model.ApplicationOwnerModel;
import in.oblaro.academia.server.model.CalculateExamAggregateModel;
import in.oblaro.academia.server.service.ApplicantEligibilityDetailService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.impl.ApplicationServiceImplSubClass;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class FetchNSCDataForApplicantsJob extends AbstractAcademiaJob {

	/**
	 * This named logger sends the job's progress and warnings to the "NSCJobLogger" logging
	 * configuration.
	 */
	private static final Logger NSC_JOB_LOGGER=LogManager.getLogger("NSCJobLogger");
	private static final String achievementTypeValue="NSC";
	private static final String examPassedType="Grade 12";
	/**
	 * When subject rows are cleaned, any percentage equal to one of these numbers is reset to 0.
	 */
	private static final List<Integer> specialSubNumber=Arrays.asList(444,777,888,999);
	
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		NSC_JOB_LOGGER.info("***************** Fetch NSC Data for Applicants Job Started ******************");
		Date startDate = new Date();
		String jobClassName = getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		ApplicantEligibilityDetailService eligibilityDetailService=(ApplicantEligibilityDetailService) ServerApplicationContextUtil
				.getBeanById("applicantEligibilityDetailService");
		ApplicationService applicationService=(ApplicationService) ServerApplicationContextUtil
				.getBeanById("applicationService");
		ApplicationServiceImplSubClass applicationServiceImplSubClass=(ApplicationServiceImplSubClass) ServerApplicationContextUtil
				.getBeanById("applicationServiceImplSubClass");
		BatchService batchService=(BatchService) ServerApplicationContextUtil
				.getBeanById("batchService");
		ApplicationProgramService applicationProgramService=(ApplicationProgramService) ServerApplicationContextUtil
				.getBeanById("applicationProgramService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		// Sets the chunk size. With 1,234 applicants, for example, the chunks hold 500, 500 and
		// 234.
		int batchCount=500;
		try {
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs,true,context);
			Map<String, ExamBoardMaster> examBoardMap=new HashMap<String, ExamBoardMaster>();
			// examBoardMap goes in empty and this call fills it as a side effect. The emptiness
			// check below depends on that.
			Map<String, Map<String, Subject>> academiaNscSubjectMap=eligibilityDetailService.convertSubjectListToMap(examBoardMap);
			AchievementType achievementType=eligibilityDetailService.findOrCreateAchievementTypeForNSC(achievementTypeValue);
			ExamPassed examPassed=eligibilityDetailService.findOrCreateExamPassedForNSC(examPassedType);
			
			// If no exam board is found, no applicant is processed, but the run still ends with a
			// completion log entry.
			if(examBoardMap!=null && !examBoardMap.isEmpty()) {
				batchProcess(eligibilityDetailService,batchCount,examBoardMap,academiaNscSubjectMap,achievementType
						,examPassed,applicationService,applicationServiceImplSubClass,batchService,applicationProgramService);	
			}else {
				NSC_JOB_LOGGER.info("Exam board not configured");
			}
			
			// Clears the shared maps and drops the references only after every chunk has been
			// processed, because all chunks read the same objects.
			academiaNscSubjectMap.clear();
			examBoardMap.clear();
			achievementType = null;
			examPassed = null;
			eligibilityDetailService = null;
			NSC_JOB_LOGGER.info("***************** Fetch NSC Data for Applicants Job completed ******************");
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs,false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			NSC_JOB_LOGGER.info(exception);
		}

	}
	
	/**
	 * Chunks are processed one after another in list order. choppedList empties allApplicants
	 * after copying it, so only the chunk copies remain.
	 */
	public void batchProcess(ApplicantEligibilityDetailService eligibilityDetailService,int batchCount,
			Map<String, ExamBoardMaster> examBoardMap,Map<String, Map<String, Subject>> academiaNscSubjectMap,
			AchievementType achievementType,ExamPassed examPassed,ApplicationService applicationService,
			ApplicationServiceImplSubClass applicationServiceImplSubClass,BatchService batchService
			,ApplicationProgramService applicationProgramService) {
		
		List<ApplicationOwnerModel> allApplicants = eligibilityDetailService.findAllPassportNo(true);
		choppedList(allApplicants, batchCount).forEach(applicants -> 
			processApplicantBatch(applicants, eligibilityDetailService, examBoardMap,
			academiaNscSubjectMap, achievementType, examPassed, applicationService, 
			applicationServiceImplSubClass, batchService, applicationProgramService)
		);
	}

	private void processApplicantBatch(
	        List<ApplicationOwnerModel> applicants,
	        ApplicantEligibilityDetailService eligibilityDetailService,
	        Map<String, ExamBoardMaster> examBoardMap,
	        Map<String, Map<String, Subject>> academiaNscSubjectMap,
	        AchievementType achievementType,
	        ExamPassed examPassed,
	        ApplicationService applicationService,
	        ApplicationServiceImplSubClass applicationServiceImplSubClass,
	        BatchService batchService,
	        ApplicationProgramService applicationProgramService) {

	    // Nulls are removed first because every helper below calls getters on each element.
	    applicants.removeAll(Collections.singleton(null));

	    // The person map and the id list skip applicants whose code is blank. The aggregate model
	    // below keeps the batch and application ids of every applicant.
	    Map<String, List<Long>> applicationPersonMap = buildApplicationPersonMap(applicants);
	    List<Long> lstOfApplicantPersonIds = lstOfApplicantPersonId(applicants);
	    CalculateExamAggregateModel calculateExamAggregate = buildExamAggregateModel(applicants);

	    // If the fetch fails this returns an empty list, which fails isValidData, so the chunk
	    // only logs warnings.
	    List<WSStudentExportDetail> nscDataList = fetchNscData(eligibilityDetailService, applicationPersonMap);
	    List<Long> applicantPersonIds = enrichNscDataAndCollectPersonIds(nscDataList, applicationPersonMap);

	    // All six inputs must be present. Otherwise nothing is saved for this chunk and
	    // logMissingData reports each missing input.
	    if (isValidData(nscDataList, applicantPersonIds, academiaNscSubjectMap, examBoardMap, achievementType, examPassed)) {
	        // An error in the update or the calculation is logged and this chunk is abandoned,
	        // while the following chunks still run.
	        try {
	            NSC_JOB_LOGGER.info("Updating Academia NSC Data..."+nscDataList.size());
	            eligibilityDetailService.updateNSCData(nscDataList, applicantPersonIds, academiaNscSubjectMap,
	                    examBoardMap, achievementType, examPassed,lstOfApplicantPersonIds);
	            NSC_JOB_LOGGER.info("Academia NSC Data updated successfully.");
	            
	            // Removes duplicates while keeping the first-seen order, so [11, 12, 11] becomes
	            // [11, 12]. This way each person is calculated once even when two NSC records
	            // share a passport number.
	            calculateExamAggregate.setApplicantPersonIds(new ArrayList<>(new LinkedHashSet<>(applicantPersonIds)));
	            NSC_JOB_LOGGER.info("Starting Aggregate and Eligibility Calculation...");
	            calculateExamAggregateAndPreEligibilityCheck(calculateExamAggregate, applicationService, 
	            		applicationServiceImplSubClass, batchService, applicationProgramService);
	            NSC_JOB_LOGGER.info("Aggregate and Eligibility Calculation completed.");
	        } catch (Exception e) {
	            NSC_JOB_LOGGER.error("Error during NSC Data Update or Eligibility Calculation: ", e);
	        }

	    } else {
	        logMissingData(nscDataList, applicantPersonIds, academiaNscSubjectMap, examBoardMap, achievementType, examPassed);
	    }
	}

	/**
	 * Groups applicant person ids by code, which is the passport key used for the NSC lookup. Two
	 * applicants with the same code and ids 11 and 12 give one entry holding [11, 12]. Applicants
	 * with a blank code are skipped with a warning.
	 */
	private Map<String, List<Long>> buildApplicationPersonMap(List<ApplicationOwnerModel> applicants) {
		
		Map<String, List<Long>> map = new HashMap<>(applicants.size());
		applicants.forEach(applicant -> {
			if(StringUtils.isNotBlank(applicant.getCode())) {
			if(map.containsKey(applicant.getCode())){
				List<Long> lstOfApplicantPersonIds=map.get(applicant.getCode());
				lstOfApplicantPersonIds.add(applicant.getApplicantPersonId());
			map.put(applicant.getCode(), lstOfApplicantPersonIds);
			}else {
				List<Long> lstOfApplicantPersonIds=new ArrayList<>();
				lstOfApplicantPersonIds.add(applicant.getApplicantPersonId());
				map.put(applicant.getCode(), lstOfApplicantPersonIds);
			}
			}else {
				NSC_JOB_LOGGER.warn("Missing passport for ApplicantPersonId: {}",
						applicant.getApplicantPersonId());	
			}
		});
		return map;
	}
	
	/**
	 * Uses the same blank-code filter as buildApplicationPersonMap but returns a flat list that
	 * keeps input order and duplicates. This list is the chunk's full id list passed to
	 * updateNSCData.
	 */
	private List<Long> lstOfApplicantPersonId(List<ApplicationOwnerModel> applicants) {
		List<Long> lstOfApplicantPersonId=new ArrayList<>(applicants.size());
		applicants.forEach(applicant -> {
			if(StringUtils.isNotBlank(applicant.getCode())) {
				lstOfApplicantPersonId.add(applicant.getApplicantPersonId());
			}else {
				NSC_JOB_LOGGER.warn("Missing passport for ApplicantPersonId: {}",
						applicant.getApplicantPersonId());	
			}
		});
		return lstOfApplicantPersonId;
	}

	/**
	 * The sets drop duplicate batch and application ids. Applicants without a code are included
	 * here even though they get no NSC data.
	 */
	private CalculateExamAggregateModel buildExamAggregateModel(List<ApplicationOwnerModel> applicants) {
	    Set<Long> batchIds = applicants.stream().map(ApplicationOwnerModel::getBatchId).collect(Collectors.toSet());
	    Set<Long> applicationIds = applicants.stream().map(ApplicationOwnerModel::getId).collect(Collectors.toSet());
	    CalculateExamAggregateModel model = new CalculateExamAggregateModel();
	    model.setBatchIds(batchIds);
	    model.setApplicationIds(applicationIds);
	    model.setApplicationModel(applicants);
	    return model;
	}

	/**
	 * Only the distinct codes, the key set of the person map, are sent in the NSC query.
	 */
	private List<WSStudentExportDetail> fetchNscData(ApplicantEligibilityDetailService eligibilityDetailService,
			Map<String, List<Long>> applicationPersonMap) {
		try {
				return eligibilityDetailService.findAllNSCDataByPassportNo(applicationPersonMap.keySet());
		} catch (Exception e) {
			NSC_JOB_LOGGER.error("Error fetching NSC data: ", e);
			return Collections.emptyList();
		}
	}

	/**
	 * Each matching person id is added to the result and also written onto the record. A record
	 * that matches [11, 12] therefore ends up holding 12, while the result gets both ids. A record
	 * with no match keeps its own person id and adds nothing to the result.
	 */
	private List<Long> enrichNscDataAndCollectPersonIds(List<WSStudentExportDetail> nscDataList,
			Map<String, List<Long>> applicationPersonMap) {
		List<Long> personIds = new ArrayList<>();
		nscDataList.forEach(nsc -> {
			List<Long> applicantPersonIds = applicationPersonMap.get(nsc.getIdOrPassportNumber());
			if (applicantPersonIds != null && !applicantPersonIds.isEmpty()) {
				applicantPersonIds.forEach(personId -> {
					nsc.setApplicantPersonId(personId);
					personIds.add(personId);
				});
			}
			// Keeps only subjects with a non-null positive code. peek changes special percentages
			// in place on the kept rows, so 999 becomes 0 while 85 stays 85.
			List<WSSubjectDetail> validSubjects = nsc.getSubjectDetails().stream()
					.filter(s -> s.getSubjectCode() != null && s.getSubjectCode() > 0)
					.peek(s ->{
						if(specialSubNumber.contains(s.getSubjectPercentageObtained())) {
							s.setSubjectPercentageObtained(0);
						};
					})
					.collect(Collectors.toList());
			nsc.setSubjectDetails(validSubjects);
		});
		return personIds;
	}

	private boolean isValidData(List<WSStudentExportDetail> nscDataList, List<Long> applicantPersonIds,
			Map<String, Map<String, Subject>> academiaNscSubjectMap, Map<String, ExamBoardMaster> examBoardMap,
			AchievementType achievementType, ExamPassed examPassed) {
		// The data counts as valid only when both lists and both maps are non-empty and both
		// lookup records are non-null.
		return CollectionUtils.isNotEmpty(nscDataList) && CollectionUtils.isNotEmpty(applicantPersonIds)
				&& MapUtils.isNotEmpty(academiaNscSubjectMap) && MapUtils.isNotEmpty(examBoardMap)
				&& achievementType != null && examPassed != null;
	}

	/**
	 * Logs one warning for each failing condition, so a skipped chunk shows exactly which inputs
	 * were missing.
	 */
	private void logMissingData(List<WSStudentExportDetail> nscDataList, List<Long> applicantPersonIds,
			Map<String, Map<String, Subject>> academiaNscSubjectMap, Map<String, ExamBoardMaster> examBoardMap,
			AchievementType achievementType, ExamPassed examPassed) {

		if (CollectionUtils.isEmpty(nscDataList))
			NSC_JOB_LOGGER.warn("NSC data list is empty");
		if (CollectionUtils.isEmpty(applicantPersonIds))
			NSC_JOB_LOGGER.warn("Applicant person IDs are empty");
		if (MapUtils.isEmpty(academiaNscSubjectMap))
			NSC_JOB_LOGGER.warn("Academia NSC subject map is empty");
		if (MapUtils.isEmpty(examBoardMap))
			NSC_JOB_LOGGER.warn("Exam board map is empty");
		if (achievementType == null)
			NSC_JOB_LOGGER.warn("Achievement type is null");
		if (examPassed == null)
			NSC_JOB_LOGGER.warn("Exam passed is null");
	}
	
	/**
	 * Copies consecutive slices of up to count elements and then empties the input list. count
	 * must be positive, because the loop index only advances by count.
	 */
	private List<List<ApplicationOwnerModel>> choppedList(List<ApplicationOwnerModel> list, int count) {
		List<List<ApplicationOwnerModel>> parts = new ArrayList<>();
		try {
			final int N = list.size();		
			for (int i = 0; i < N; i += count) {
				// Each slice is copied into a new ArrayList so the chunk does not depend on the
				// source list, which is cleared afterwards.
				parts.add(new ArrayList<>(list.subList(i, Math.min(N, i + count))));
			}
		} catch (Exception e) {
			e.printStackTrace();
			NSC_JOB_LOGGER.info(e);
		}
		list.clear();
			return parts;
	}
	
	/**
	 * Aggregation runs first inside the same try block, so if it throws, eligibility is skipped
	 * for this chunk and the error is only logged. Eligibility then loads the batches, education
	 * histories and application programs for the chunk's ids, computes results with a null last
	 * argument, and saves them only when the result list is not empty.
	 */
	private void calculateExamAggregateAndPreEligibilityCheck(CalculateExamAggregateModel calculateExamAggregate
			,ApplicationService applicationService,ApplicationServiceImplSubClass applicationServiceImplSubClass,
			BatchService batchService,ApplicationProgramService applicationProgramService) {
		
		try {
			NSC_JOB_LOGGER.info("Academia Aggregate Caculation is Starting");
			applicationServiceImplSubClass.calculateExamAggregate(calculateExamAggregate);
			NSC_JOB_LOGGER.info("Academia Aggregate Caculation Has Done");
			
			NSC_JOB_LOGGER.info("Academia Eligiblity Caculation is Starting");
			Set<Long> batchIds = getBatchIds(calculateExamAggregate.getApplicationModel(), calculateExamAggregate);
			Set<Long> applicationIds = getApplicationIds(calculateExamAggregate.getApplicationModel(), calculateExamAggregate);
			
			Map<Long, Batch> batchMap=batchService.findByBatchIds(batchIds);
			MultiMap educationHistories=applicationService.applicantEducationHistoryDetails(applicationIds, true);
			
			MultiMap applicationProgramMap=applicationProgramService.findApplicationProgramByBatchIdsAndApplicationIds(
					applicationIds, batchIds);
			List<ApplicationProgram> applicationPrograms=applicationService.calculateEligibilty(
					calculateExamAggregate.getApplicationModel(), batchMap, educationHistories, applicationProgramMap, null);
			
			if(CollectionUtils.isNotEmpty(applicationPrograms))
				applicationProgramService.updateAll(applicationPrograms);
				
			NSC_JOB_LOGGER.info("Academia Eligiblity Caculation Has Done");
		}catch(Exception e) {
			NSC_JOB_LOGGER.info("Error on Aggregate and eligibility check"+e.getMessage());
			e.printStackTrace();
		}	
	}
	
	/**
	 * Uses the set stored on the model and derives batch ids from the applicant list only when the
	 * model or its set is null.
	 */
	private Set<Long> getBatchIds(List<ApplicationOwnerModel> list, CalculateExamAggregateModel model) {
		return model != null && model.getBatchIds() != null
				? model.getBatchIds()
				: list.stream().map(ApplicationOwnerModel::getBatchId).collect(Collectors.toSet());
	}

	/**
	 * Uses the same fallback as getBatchIds, applied to application ids.
	 */
	private Set<Long> getApplicationIds(List<ApplicationOwnerModel> list, CalculateExamAggregateModel model) {
		return model != null && model.getApplicationIds() != null
				? model.getApplicationIds()
				: list.stream().map(ApplicationOwnerModel::getId).collect(Collectors.toSet());
	}
	
}
