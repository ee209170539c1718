package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.AutoBillGenerationEnum;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeePlanSubmissionSchedule;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.model.FeePlanDetailModel;
import in.oblaro.academia.server.model.ProjectedDiscountModel;
import in.oblaro.academia.server.model.SponsorshipAwardedItemDetails;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeePlanSubmissionScheduleService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.SponsorshipAwardedItemService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.AutoBillModel;
import in.oblaro.academia.server.util.AutoBillingParameterUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Fee plan service: builds auto-bill models for sponsored students, computes the projected
 * discount report, looks up bill currencies and fee plans, and splits auto-bill models by due
 * date.
 */
@Service("feePlanService")
public class FeePlanServiceImpl extends GenericIDGenServiceImpl<FeePlan> implements FeePlanService {



    @Autowired
    @Qualifier("feePlanDAO")
    private FeePlanDAO feePlanDAO;
    @Autowired
    private FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;
@Autowired
    private SponsorshipAwardedItemService sponsorshipAwardedItemService;

    @Autowired
    private  FeeStageHeadConfigurationService feeStageHeadConfigurationService;

    @Autowired
    private FeePlanRuleStageService feePlanRuleStageService;
   @Autowired
    private FeePlanRuleService feeplanRuleService;
@Autowired
    private FeePlanSubmissionScheduleService feeplansubmissionScheduleService;
@Autowired
    private StudentService studentService;
    @Autowired
    private AcademyLocationService academyLocationService;

    /**
     * Builds auto-bill models for the sponsorship items billable on billingDate. Each item yields
     * a bill for the sponsor's share, a bill for the student's share, or both. A second pass bills
     * the student for stage heads no item covered. The result map holds the models and the ids of
     * sponsored students.
     */
    @Override
    @Transactional(readOnly = false)
    public Map<AutoBillGenerationEnum, Object> autoGenerateBillsForSponsorsOptimizedNew(Date billingDate, Long feePlanId1) {
     List<AutoBillModel> autoBillModels= new ArrayList<>(0);
        Map<AutoBillGenerationEnum, Object> map= new HashMap<>(0);
        List<SponsorshipAwardedItemDetails> sponsorshipAwardedItemDetails=sponsorshipAwardedItemService.sponsorShipAwardedItemBillingForBillingDate(billingDate,feePlanId1);
     List<Long> sponsorStudentIds= new ArrayList<>();
     // Every bill raised by this method uses the same type and category.
     RaiseBillType raiseBillType=RaiseBillType.P_AND_C_FEE;
     RaiseBillCategory raiseBillCategory=RaiseBillCategory.BILL_RECEIVABLE;
     // These holders are reassigned in each branch before use, so no value carries from one bill
     // into the next.
     Double billingAmount=0.0;
     String billFor=null;
     Long billForId=null;
     Long sponsorId=null;
     Long sponsorStudentId=null;
     Student student=null;

     //For other Sponsor student head
     MultiMap sponsorStudentFeeHeadMap= new MultiValueMap();
     // MultiValueMap keeps every put, so a stage id is listed once per awarded item of that
     // student, not once per stage.
     MultiMap sponsorStudentFeeRuleStageMap= new MultiValueMap();
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

     for(SponsorshipAwardedItemDetails details: sponsorshipAwardedItemDetails){
         Double sponsoredAmount=details.getBillableAmountForSponsor();
         Double studentAmount=details.getBillableAmountForStudent();
         sponsorId=details.getSponsorId();
         sponsorStudentId=details.getStudentId();
   Long feePlanRuleStageId=details.getFeePlanRuleStageId();
   FeePlanRuleStage feePlanRuleStage=feePlanRuleStageService.findById(feePlanRuleStageId);
         // Recorded before the null checks, so the second pass skips heads that an awarded item
         // already covers.
         sponsorStudentFeeHeadMap.put(sponsorStudentId,details.getFeeStageHeadConfigId());
         sponsorStudentFeeRuleStageMap.put(sponsorStudentId,details.getFeePlanRuleStageId());
         student=studentService.findById(sponsorStudentId);
         // The sponsor bill uses billForId 3 and the sponsor's amount. It also carries the student
         // id and sponsorship installment to tie it back to the student.
         if(sponsorId !=null){
             billingAmount=sponsoredAmount;
             billFor="Sponsor";
             billForId=3L;
             AutoBillModel autoBillModel= createAutoBillModel(details.getFeePlanId(),feePlanRuleStageId,details.getFeeHeadId(),null,
                        raiseBillType,sponsorId,billFor,billingAmount,details.getFeePlanType(),raiseBillCategory,null, null,billForId,billingDate,
                        null,null,sponsorStudentId,details.getSponsorshipInstallmentId(),null,true,null);
                // Only the sponsor's reason text names the student's id and first name.
                autoBillModel.setReasonForManualBill("The "+feePlanRuleStage.getFeePlanStage().getStageName() +" invoice for "+sponsorStudentId +"/"+student.getFirstName()+ " dated "+simpleDateFormat.format(billingDate)+" under "+feePlanRuleStage.getFeePlanRule().getFeeRuleDesc());
           autoBillModels.add(autoBillModel);
         }
         // A row with both ids gives two bills: this one for the student's share and the sponsor's
         // one above.
         if(sponsorStudentId !=null){
             billingAmount=studentAmount;
             billFor="Student";
             billForId=1L;
             AutoBillModel autoBillModel =createAutoBillModel(details.getFeePlanId(),feePlanRuleStageId,details.getFeeHeadId(),null,
                        raiseBillType,sponsorStudentId,billFor,billingAmount,details.getFeePlanType(),raiseBillCategory,null, null,billForId,billingDate,
                        null,null,null,null,null,true,null);
                autoBillModel.setReasonForManualBill("The "+feePlanRuleStage.getFeePlanStage().getStageName()+" invoice dated "+simpleDateFormat.format(billingDate)+" under "+feePlanRuleStage.getFeePlanRule().getFeeRuleDesc());
            autoBillModels.add(autoBillModel);
         }
     }
        // Second pass: for each sponsored student, every head of the stages they were sponsored
        // under that no awarded item covered is billed to the student.
        Set<Long> allSponsorStudent = sponsorStudentFeeRuleStageMap.keySet();
        for(Long id: allSponsorStudent ){
       List<Long> sponsorStudentFeePlanRuleStages=(List)sponsorStudentFeeRuleStageMap.get(id);

       for(Long feePlanRuleStageId:sponsorStudentFeePlanRuleStages){
           List<FeeStageHeadConfiguration> allFeeStageHeadConfigs = new ArrayList<>();
           allFeeStageHeadConfigs= feeStageHeadConfigurationService.findAllExistingFeeHeads(feePlanRuleStageId,false);
           for(FeeStageHeadConfiguration feeStageHeadConfiguration: allFeeStageHeadConfigs){
               List<Long> s=(List)sponsorStudentFeeHeadMap.get(id);
               // s holds the head config ids recorded for this student across all of their stages,
               // not only this one.
               if(!s.contains(feeStageHeadConfiguration.getId())){
                   FeeStageHeadConfiguration configuration=feeStageHeadConfigurationDAO.findById(feeStageHeadConfiguration.getId());
                   Long feePlanId=feeStageHeadConfigurationDAO.findFeePlanIdByFeeStageHeadConfigId(feeStageHeadConfiguration.getId());
                   billFor="Student";
                   billForId=1L;
               // Only top-level heads are billed here; heads with a parent are skipped. The amount
               // is passed as null and the plan type as "Program".
               if(configuration.getParentFeeHead()==null){
                   AutoBillModel autoBillModel= createAutoBillModel(feePlanId,feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId().getId(),
                           configuration.getFeeHead().getId(),null,
                           raiseBillType,id,billFor,null,"Program",raiseBillCategory,null, null,billForId,billingDate,
                           null,null,null,null,null,true,null);
                   FeePlanRuleStage feePlanRuleStage=feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId();
                   autoBillModel.setReasonForManualBill("The "+feePlanRuleStage.getFeePlanStage().getStageName()+" invoice dated "+simpleDateFormat.format(billingDate)+" under "+feePlanRuleStage.getFeePlanRule().getFeeRuleDesc());
                   autoBillModels.add(autoBillModel);
               }

                   }

           }


       }

        }

        // The returned student ids come from a separate query and can repeat; rows without a
        // student are skipped.
        List<SponsorshipAwardedItemDetails> sponAwardedItemDetails=sponsorshipAwardedItemService.sponsorshipAwardedItemsForBillingDate(billingDate,feePlanId1);
        for(SponsorshipAwardedItemDetails details:sponAwardedItemDetails){
            if(details.getStudentId()!=null){
                sponsorStudentIds.add(details.getStudentId());
            }
        }
     // Callers read both results from this map by key.
     map.put(AutoBillGenerationEnum.SPONSORSTUDENTIDS, sponsorStudentIds);
     map.put(AutoBillGenerationEnum.AUTOBILLMODELS, autoBillModels);
     return map;
    }
/**
 * Copies the arguments into a new model. A reason is set only when feePlanRuleId is non-null.
 * Every caller in this class passes null and sets the reason itself afterwards.
 */
private AutoBillModel createAutoBillModel(Long feePlanId,Long feePlanRuleStageId,Long feeHeadId,String stageName,RaiseBillType raiseBillType,
                                              Long id, String billFor, Double amount, String feePlanType, RaiseBillCategory raiseBillCategory, Long iauId, Long currencyId, Long billForId,
                                              Date billingDate,List<Long> feeStageHeadConfigIds,Long serviceRequestId, Long sponsorStudentId,Long sponsorInstallmentId,AutoBillingParameterUtils autoBillingParameterUtils,Boolean billFromSchedular,Long feePlanRuleId){
      AutoBillModel model= new AutoBillModel();
      model.setFeePlanId(feePlanId);
      model.setFeePlanRuleStageId(feePlanRuleStageId);
      model.setFeeHeadId(feeHeadId);
      model.setStageName(stageName);
      model.setRaiseBillType(raiseBillType);
      model.setId(id);
      model.setBillFor(billFor);
      model.setAmount(amount);
      model.setFeePlanType(feePlanType);
      model.setRaiseBillCategory(raiseBillCategory);
      model.setIauId(iauId);
      model.setCurrencyId(currencyId);
      model.setBillForId(billForId);
      model.setBillingDate(billingDate);
      model.setFeeStageHeadConfigIds(feeStageHeadConfigIds);
      model.setServiceRequestId(serviceRequestId);
      model.setSponsorStudentId(sponsorStudentId);
      model.setSponsorInstallmentId(sponsorInstallmentId);
      model.setAutoBillingParameterUtils(autoBillingParameterUtils);
      model.setBillFromSchedular(billFromSchedular);
      // Kept local because SimpleDateFormat instances are not thread-safe and must not be shared.
      String pattern = "yyyy-MM-dd";
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
      if(feePlanRuleId!=null){
      FeePlanRule feePlanRule=feeplanRuleService.findById(feePlanRuleId);
      model.setReasonForManualBill("The "+stageName+" invoice dated "+simpleDateFormat.format(billingDate)+" under "+feePlanRule.getFeeRuleDesc());
      }
      return model;
}

    /**
     * Returns a new list of the input models whose fee head has a discount head and whose billing
     * date falls in the discount's validity range. The caller's list is emptied.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<ProjectedDiscountModel> ProjectedDiscountReportCalculation(List<ProjectedDiscountModel> list) {

        MultiValueMap map= new MultiValueMap();
        List<Long> parentFeeHeads= new ArrayList<>(0);
        // The set removes repeated head ids before the DAO query.
        Set<Long> set = new HashSet<>(0);
        List<ProjectedDiscountModel> projectedDiscountModels = new ArrayList<>(0);
        for(ProjectedDiscountModel projectedDiscountModel:list){
            set.add(projectedDiscountModel.getFeeStageHeadConfigId());
            map.put(projectedDiscountModel.getFeeStageHeadConfigId(),projectedDiscountModel);
        }
        parentFeeHeads.addAll(set);
        List<FeeStageHeadConfiguration> discountFeeheads= new ArrayList<>(0);
        // Empty input skips the query, and the method returns an empty list.
        if (!parentFeeHeads.isEmpty()) {
    discountFeeheads =  feeStageHeadConfigurationDAO.findDiscountHeadByParentIds(parentFeeHeads);
    }
        // Clears the caller's list; from here the models are reachable only through map.
        list.clear();
        parentFeeHeads.clear();
        for (FeeStageHeadConfiguration fshc : discountFeeheads) {
            List<ProjectedDiscountModel> list1 = (List<ProjectedDiscountModel>) map.get(fshc.getParentFeeHead().getId());
            for(ProjectedDiscountModel projectedDiscountModelList:list1 ){
                if(projectedDiscountModelList.getDiscountPercentage()!=null && projectedDiscountModelList.getBillingAmount()!=null){
                    // Discount is billing amount times percentage over 100: 2000 at 15% gives 300.
                    // If either value is null, the discount amount is left as it was.
                    projectedDiscountModelList.setDiscountAmount((projectedDiscountModelList.getBillingAmount()*(projectedDiscountModelList.getDiscountPercentage()))/100.0);

                }
                    // The range is inclusive at both ends, and a model with no billing date is
                    // dropped. applicableFrom and validTill must be set whenever billingDate is,
                    // since compareTo is called on them.
                    if(projectedDiscountModelList.getBillingDate()!=null&&projectedDiscountModelList.getBillingDate().compareTo(projectedDiscountModelList.getApplicableFrom())>=0&&projectedDiscountModelList.getBillingDate().compareTo(projectedDiscountModelList.getValidTill())<=0) {
                        // The name shown comes from the payable discount head, not the parent
                        // head.
                        projectedDiscountModelList.setFeeHeadName(fshc.getPayableDiscountFeehead().getFeeHeadName());
                        projectedDiscountModels.add(projectedDiscountModelList);
                    }
            }

        }

        return projectedDiscountModels;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Currency> findBillCurrency(Long currencyId) {
        return feePlanDAO.findBillCurrency(currencyId);

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AdmissionApplicationListingDetails> applicationListModel(Long applicantId,String stageName,String feePlanType) {
        return feePlanDAO.findApplicantFeeAmount(applicantId,stageName,feePlanType);
    }

    /**
     * Returns the currencies for the location's base currency.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Currency> findAcademyCurrenciesForReceiptLoader(Long academyLocationId) {
        Currency academyCurrency = academyLocationService.findAcademyLocationBaseCurrency(academyLocationId);
        if (academyCurrency != null) {
            return academyLocationService.findCurrency(academyCurrency);
        }

        // no base currency for the academy location: fall back to all active currencies
        return findAllActiveCurrency();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlan> findCurrencyByFeePlanId(List<Long> programBatchSeatConfigurationIds) {
        return feePlanDAO.findCurrencyByFeePlanId(programBatchSeatConfigurationIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public FeePlan findApplicationFeePlanByPBSTId(Long pbstId) {
        return feePlanDAO.findApplicationFeePlanByPBSTId(pbstId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlan> findApplicationFeePlanByPBSTIdForSunshine(Long pbstId) {
        return feePlanDAO.findApplicationFeePlanByPBSTIdForSunshine(pbstId);
    }

    @Override
    public List<FeePlanDetailModel> findAllFeePlanDetailsByStudentIdProbatchseat(Long programBatchSeatConfigId, Long studentId, Long programId, Long batchId, Long academyLocationId) {
        List<FeePlanDetailModel> feePlanDetailModels = feePlanDAO.findAllFeePlanDetailsByStudentIdProbatchseat(programBatchSeatConfigId, studentId, programId, batchId, academyLocationId);
        return feePlanDetailModels;
    }

    /**
     * Splits each model into one copy per due date of its stage's submission schedules for
     * todaysDate. Example: stage 7 with schedules 11 and 12 due on one date and 13 due on another
     * turns each stage-7 model into two copies, one with [11, 12] and one with [13]. Null or empty
     * input gives an empty list.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<AutoBillModel> createAutoBillModelsGroupByDueDate(List<AutoBillModel> autoBillModels, Date todaysDate) {

        List<AutoBillModel> autoBillModelsGroupByDueDate = new ArrayList<>(0);

        if (autoBillModels != null && !autoBillModels.isEmpty()) {

            // Distinct ids, so each stage is queried once however many models share it.
            Set<Long> distinctFeePlanRuleStageIds = new HashSet<>(0);

            for (AutoBillModel model : autoBillModels) {
                distinctFeePlanRuleStageIds.add(model.getFeePlanRuleStageId());
            }

            // get all submission schedules based on the date of billing

            List<Long> feePlanRuleStageIds = new ArrayList<>(0);
            feePlanRuleStageIds.addAll(distinctFeePlanRuleStageIds);

            // Only schedules for these stages and todaysDate come back; stages without any are
            // dropped further down.
            List<FeePlanSubmissionSchedule> submissionSchedules = feeplansubmissionScheduleService.findByFeePlanRuleStageIdsAndDateOfBilling(feePlanRuleStageIds, todaysDate);

            Map<Long, Set<Set<Long>>> feePlanRuleStageIdToScheduleIdsGroupByDueDateMap = new HashMap<>(0);
            Map<Long, List<FeePlanSubmissionSchedule>> feePlanRuleStageIdToSchedulesMap = new HashMap<>(0);

            for (FeePlanSubmissionSchedule schedule : submissionSchedules) {

                // The stage is reached through the schedule's head configuration, so that link
                // must be set.
                Long feePlanRuleStageId = schedule.getFeeStageHeadConfiguration().getFeePlanRuleStageByFeePlanRuleStageId().getId();
                List<FeePlanSubmissionSchedule> subSchedules = feePlanRuleStageIdToSchedulesMap.get(feePlanRuleStageId);

                if (subSchedules != null) {

                    subSchedules.add(schedule);
                    feePlanRuleStageIdToSchedulesMap.put(feePlanRuleStageId, subSchedules);
                } else {

                    List<FeePlanSubmissionSchedule> list = new ArrayList<FeePlanSubmissionSchedule>(0);
                    list.add(schedule);
                    feePlanRuleStageIdToSchedulesMap.put(feePlanRuleStageId, list);
                }
            }

            Set<Long> stageIds = feePlanRuleStageIdToSchedulesMap.keySet();

            for (Long stageId : stageIds) {

                List<FeePlanSubmissionSchedule> schedules = feePlanRuleStageIdToSchedulesMap.get(stageId);
                // Date keys compare to the millisecond, so due dates differing only in time form
                // separate groups.
                MultiMap dueDateToScheduleMap = new MultiValueMap();

                for (FeePlanSubmissionSchedule schedule : schedules) {
                    dueDateToScheduleMap.put(schedule.getDueDate(), schedule);
                }

                Set<Date> dueDates = dueDateToScheduleMap.keySet();

                for (Date dueDate : dueDates) {

                    List<FeePlanSubmissionSchedule> dueDateSchedules = (List<FeePlanSubmissionSchedule>) dueDateToScheduleMap.get(dueDate);
                    Set<Long> scheduleIds = new HashSet<>(0);

                    for (FeePlanSubmissionSchedule dueDateSchedule : dueDateSchedules) {
                        scheduleIds.add(dueDateSchedule.getId());
                    }

                    Set<Set<Long>> groupByDates = feePlanRuleStageIdToScheduleIdsGroupByDueDateMap.get(stageId);

                    if (groupByDates != null) {
                        groupByDates.add(scheduleIds);
                        feePlanRuleStageIdToScheduleIdsGroupByDueDateMap.put(stageId, groupByDates);
                    } else {
                        // Each id set belongs to one due date, so a stage's groups are disjoint.
                        // The set gives no fixed order, so output order across groups is not
                        // fixed.
                        Set<Set<Long>> groupByDueDates = new HashSet<>(0);
                        groupByDueDates.add(scheduleIds);
                        feePlanRuleStageIdToScheduleIdsGroupByDueDateMap.put(stageId, groupByDueDates);
                    }
                }
            }

            for (AutoBillModel model : autoBillModels) {

                Long feeRuleStageId = model.getFeePlanRuleStageId();
                Set<Set<Long>> dueDateGroups = feePlanRuleStageIdToScheduleIdsGroupByDueDateMap.get(feeRuleStageId);

                // Models whose stage has no schedule groups are left out of the result.
                if (dueDateGroups != null && !dueDateGroups.isEmpty()) {

                    for (Set<Long> submissionIds : dueDateGroups) {

                        // A fresh copy per group, so each output model holds only its own group's
                        // schedule ids.
                        AutoBillModel newModel = copyAutoBillModel(model);
                        List<Long> submissionIdsList = new ArrayList<>(0);
                        submissionIdsList.addAll(submissionIds);

                        newModel.setFeePlanSubmissionScheduleIds(submissionIdsList);

                        autoBillModelsGroupByDueDate.add(newModel);
                    }
                }
            }
        }

        return autoBillModelsGroupByDueDate;
    }

}
