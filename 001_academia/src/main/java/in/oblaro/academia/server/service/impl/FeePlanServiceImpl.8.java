package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.AutoBillGenerationEnum;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.FeePlanPersonsCoveredDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanBilling;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.model.FeePlanReportCriteriaModel;
import in.oblaro.academia.server.model.FeePlanSummaryReportModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePlanBillingService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.servicerequest.entity.SchoolLeavingServiceRequest;
import in.oblaro.academia.server.servicerequest.service.SchoolLeavingServiceRequestService;
import in.oblaro.academia.server.util.AutoBillingParameterUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for fee plans that generates bills automatically per plan and date and exports the fee
 * plan summary report.
 */
@Service(value = "feePlanService")
public class FeePlanServiceImpl extends GenericIDGenServiceImpl<FeePlan> implements FeePlanService {

    @Autowired
    @Qualifier("feePlanDAO")
    private FeePlanDAO feePlanDAO;
    @Autowired
    private StudentCourseEnrollmentService studentCourseEnrollmentService;
    @Autowired
    private BillHeaderService billHeaderService;
    @Autowired
    private FeeStageHeadConfigurationService feeStageHeadConfigurationService;
    @Autowired
    private FeePlanPersonsCoveredDAO feePlanPersonsCoveredDAO;
    @Autowired
    private FeePlanRuleService feeplanRuleService;
    @Autowired
    private FeePlanBillingService feePlanBillingService;
    @Autowired
    private ReportTemplateService reportTemplateService;
    @Autowired
    private AcademiaHelper academiaHelper;
    @Autowired
    private SchoolLeavingServiceRequestService schoolLeavingServiceRequestService;
    @Autowired
    private AcademyLocationService academyLocationService;

    @Override
    @Transactional(readOnly = false)
    public List<Long> autoBillGenerateForStudents(FeePlanModel feePlanModel, Date currentDate,Map<AutoBillGenerationEnum,List<Long>> autoBillingParamMap ){

        // Requesters of approved and closed school-leaving requests are removed from the student
        // lists before billing, so leavers are not billed.
        List<Long> schoolLeaverStudents = new ArrayList<>(0);
        List<SchoolLeavingServiceRequest> serviceRequests =  schoolLeavingServiceRequestService.findAllApprovedAndClosed();
        for(SchoolLeavingServiceRequest request:serviceRequests){
            schoolLeaverStudents.add(request.getRequester().getId());
        }
        // A recorded billing for this plan and date stops all generation, and an empty list is
        // returned. The record created at the end of this method is what makes a repeat call for
        // the same date bill nobody twice.
        List<FeePlanBilling> list = feePlanBillingService.findBillingDone(feePlanModel.getFeeplanId(), currentDate);
        List<Long>billHeaderIdsForMessaging = new ArrayList<>(0);
        if(list.isEmpty()) {
        	List<Long> feeStageHeadConfigIdsForFeePlan =new ArrayList<>(0);
        	feeStageHeadConfigIdsForFeePlan=feeStageHeadConfigurationService.findByFeePlanId(feePlanModel.getFeeplanId());
        	// Both lists must be in the map whenever a student or covered person is looped,
        	// because a missing key yields null and the contains and disjoint calls then throw
        	// NullPointerException.
        	List<Long> sponsorStudentIds=autoBillingParamMap.get(AutoBillGenerationEnum.SPONSORSTUDENTIDS);
        	List<Long> feeStageHeadConfigIds=autoBillingParamMap.get(AutoBillGenerationEnum.FEESTAGEHEADCONFIGS);
        	RaiseBillType raiseBillType=RaiseBillType.P_AND_C_FEE;
        	RaiseBillCategory raiseBillCategory=RaiseBillCategory.BILL_RECEIVABLE;
        	String billFor=null;
        	Long billForId=null;
        	String feePlanType=null;
            feePlanType = feePlanModel.getFeePlanType();
            Long feePlanId = feePlanModel.getFeeplanId();
            String stageName = feePlanModel.getStageName();
            // With a blank fee plan type nothing is billed and no billing marker is written, so a
            // later call for the same date will try again.
            if (StringUtils.isNotBlank(feePlanType)) {
                if (feePlanType.equalsIgnoreCase("Program") || feePlanType.equalsIgnoreCase("Services")) {
                    List<Long> programStudentList = new ArrayList<>(0);
                    List<Long> serviceStudentList=null;
                    List<FeePlanPersonsCovered>feePlanPersonsCovereds=new ArrayList<>(0);
                    // Services always enters here, whatever the payment-schedule flag says.
                    // Program needs the flag to be set.
                    if (feePlanModel.getWhetherGenerateBillForPaymentSchedule()
                            || feePlanType.equalsIgnoreCase("Services")) {
                    	 if (feePlanType.equalsIgnoreCase("Program")) {
                    		 raiseBillType=RaiseBillType.P_AND_C_FEE;
                    		 raiseBillCategory=RaiseBillCategory.BILL_RECEIVABLE;
                    		 billForId=1L;
                        List<Long> spFeePlanRules = findSpecificPersonFeePlanRules(feePlanId, currentDate);
                        List<Long> normalFeePlanRules = findNormalFeePlanRules(feePlanId,
                                currentDate);
                        /*
                         * If there is No spFeePlanRules and Normal Fee Plan Rules are available then student are fetched normally.
                         */
                        if (!normalFeePlanRules.isEmpty() && spFeePlanRules.isEmpty()) {
                            programStudentList = findAllActiveStudents(feePlanId, null,null);
                            if (!schoolLeaverStudents.isEmpty() && !programStudentList.isEmpty()) {
                                programStudentList.removeAll(schoolLeaverStudents);
                            }
                            // This lookup takes no date, unlike the specific-person rules above,
                            // so students matched by any specific rule of the plan are excluded
                            // from normal billing.
                            List<Long> specificFeePlanRules = feeplanRuleService
                                    .findSpecificRuleByFeePlan(feePlanId);
                            /*
                             * If SpecificRulesAvailable , then normal Student which are present in the the available rules are
                             * excluded from the student list.
                             */
                            if (!specificFeePlanRules.isEmpty()) {
                                List<Long> specificFeePlanRulesStudents = findSpecificStudentForProgramFeePlan(
                                        feePlanId, null, null,
                                        specificFeePlanRules);
                                if (!specificFeePlanRulesStudents.isEmpty()) {
                                    programStudentList.removeAll(specificFeePlanRulesStudents);
                                }
                            }
                        } else if (!normalFeePlanRules.isEmpty() && !spFeePlanRules.isEmpty()) {
                            /*
                             * If there is spFeePlanRules and Normal Fee Plan Rules are available then student are fetched normally and their rules also applied.
                             */
                            Set<Long> set = new HashSet<>(0);
                            programStudentList = findAllActiveStudents(feePlanId, null,null);
                            if (!schoolLeaverStudents.isEmpty() && !programStudentList.isEmpty()) {
                                programStudentList.removeAll(schoolLeaverStudents);
                            }
                            List<Long> specificFeePlanRules = feeplanRuleService
                                    .findSpecificRuleByFeePlan(feePlanId);
                            if (!specificFeePlanRules.isEmpty()) {
                                List<Long> specificFeePlanRulesStudents = findSpecificStudentForProgramFeePlan(
                                        feePlanId, null, null,
                                        specificFeePlanRules);
                                if (!specificFeePlanRulesStudents.isEmpty()) {
                                    programStudentList.removeAll(specificFeePlanRulesStudents);
                                }
                            }
                            // The ids are gathered in a set, so each student from the
                            // specific-person rules is added once.
                            if (findSpecificStudentForProgramFeePlan(feePlanId, null, currentDate,
                                    spFeePlanRules) != null
                                    && !findSpecificStudentForProgramFeePlan(feePlanId, null, currentDate,
                                    spFeePlanRules).isEmpty()) {
                                set.addAll(findSpecificStudentForProgramFeePlan(feePlanId, null, currentDate,
                                        spFeePlanRules));
                            }
                            programStudentList.addAll(set);
                        } else if (normalFeePlanRules.isEmpty() && !spFeePlanRules.isEmpty()) {
                            /*
                             * If there are no Normal Fee Plan Rules but spFeePlanRules are available then student are fetched from the specific Rules.
                             */
                            programStudentList = findSpecificStudentForProgramFeePlan(feePlanId, null,
                                    currentDate, spFeePlanRules);
                            if (!schoolLeaverStudents.isEmpty() && !programStudentList.isEmpty()) {
                                programStudentList.removeAll(schoolLeaverStudents);
                            }

                        }
                    } else if (feePlanType.equalsIgnoreCase("Services")) {
                        raiseBillType=RaiseBillType.SERVICE_PROVIDED;
                        raiseBillCategory=RaiseBillCategory.BILL_RECEIVABLE;
                        billForId=6L;
                    	// For Services the bills go to the persons-covered records of the active
                    	// students, not to the student list. The Program student list stays empty,
                    	// so the loop over it does nothing here.
                    	serviceStudentList=findAllActiveStudentsForServiceFeePlan(feePlanId,null);
                        if(!serviceStudentList.isEmpty()) {
                        	feePlanPersonsCovereds=feePlanPersonsCoveredDAO.findByStudentAndFeePlan(serviceStudentList, feePlanId);
                        }
                    }
                    billFor="Student";
                        for (Long id : programStudentList) {
                            // A sponsored student is skipped only when the configured fee stage
                            // head configs share at least one id with this plan's configs. For
                            // example, configured [5, 7] and plan [7, 9] share 7, so the student
                            // is skipped; configured [5] and plan [9] share none, so the student
                            // is billed.
                            if(sponsorStudentIds.contains(id) && !Collections.disjoint(feeStageHeadConfigIds,feeStageHeadConfigIdsForFeePlan))
                                continue;
                            Long billHeaderId = billHeaderService.generateBillsForAutoBilling(feePlanId, null, null,
                                    stageName, raiseBillType, id, billFor, null, feePlanType, raiseBillCategory,
                                    null, null,billForId,currentDate,null,null,null,null,null,true);
                            billHeaderIdsForMessaging.add(billHeaderId);
                        }
                        for(FeePlanPersonsCovered feePlanPersonsCovered:feePlanPersonsCovereds) {
                            if(sponsorStudentIds.contains(feePlanPersonsCovered.getStudent().getId()) && !Collections.disjoint(feeStageHeadConfigIds,feeStageHeadConfigIdsForFeePlan))
                                continue;
                        	// A covered person with a hostel room allotment passes the allotment
                        	// id through the parameter object. Everyone else is billed with that
                        	// argument null.
                        	if(feePlanPersonsCovered.getHostelRoomAllotment()!=null) {
                                AutoBillingParameterUtils autoBillingParameter=new AutoBillingParameterUtils();
                                autoBillingParameter.setHostelRoomAllotmentId(feePlanPersonsCovered.getHostelRoomAllotment().getId());
                				Long billHeaderId = billHeaderService.generateBillsForAutoBilling(feePlanId, null, null,
                            stageName, raiseBillType, feePlanPersonsCovered.getStudent().getId(), billFor, null, feePlanType, raiseBillCategory,
                								null, null,billForId,currentDate,null,null,null,null,autoBillingParameter,true);
                				billHeaderIdsForMessaging.add(billHeaderId);
                			}else {
                        		Long billHeaderId = billHeaderService.generateBillsForAutoBilling(feePlanId, null, null,
                        				stageName, raiseBillType, feePlanPersonsCovered.getStudent().getId(), billFor, null, feePlanType, raiseBillCategory,
                        				null, null,billForId,currentDate,null,null,null,null,null,true);
                        		billHeaderIdsForMessaging.add(billHeaderId);
                        	}
                        }
                    }
                } else if (feePlanType.equalsIgnoreCase("Courses")
                        && feePlanModel.getWhetherGenerateBillForPaymentSchedule()) {
                    // Courses keeps the default bill type and category, passes a null billForId,
                    // and applies no sponsor skip.
                    List<Long> courseStudentList = studentCourseEnrollmentService.findAllActiveStatusStudents(feePlanModel.getFeeplanId(), null);
                    if (!schoolLeaverStudents.isEmpty() && !courseStudentList.isEmpty()) {
                        courseStudentList.removeAll(schoolLeaverStudents);
                    }
                    billFor="Student";
                    for (Long id : courseStudentList) {
                        Long billHeaderId = billHeaderService.generateBillsForAutoBilling(feePlanId, null, null,
                                stageName, raiseBillType, id, billFor, null, feePlanType, raiseBillCategory,
                                null, null,null,currentDate,null,null,null,null,null,true);
                        billHeaderIdsForMessaging.add(billHeaderId);
                    }
                }
                // This marker is written whenever the fee plan type is not blank, even when no
                // branch billed anyone. That covers Program with the payment-schedule flag off, an
                // unmatched type, or empty student lists. Later calls for this plan and date then
                // skip billing.
                FeePlanBilling feePlanBilling = new FeePlanBilling();
                // Only the id is set, so the billing record points at the existing fee plan.
                FeePlan feePlan = new FeePlan();
                feePlan.setId(feePlanModel.getFeeplanId());
                feePlanBilling.setFeePlan(feePlan);
                feePlanBilling.setDateOfBilling(currentDate);
                feePlanBilling.setBillingDone(Boolean.TRUE);
                feePlanBillingService.create(feePlanBilling);
            }
        }
        // Holds one bill header id per bill generated. It is empty when billing was already done
        // or no one qualified.
        return billHeaderIdsForMessaging;
    }
    /*
     * Generate Fee plan Summary Report.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public byte[] generateFeePlanSummaryReport(ExportDocumentData exportDocumentData) {
        Long programId = null;
        Long batchId = null;
        Long seatTypeId=null;
        // No request parameter sets the stage, so the criteria always carry a null stage.
        Long stage=null;
        String mappingStatus= null;
        Long feePlanType=null;
        Long feePlan=null;
        String approvalStatus=null;
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        // The logged-in location must resolve, because its currency is read below without a null
        // check.
        AcademyLocation academyLocation = academyLocationService.findById(academiaHelper.getLoggedInAcademyLocationId());
        if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
            if (exportDocumentData.getReportParams().get("programId") != null && !exportDocumentData.getReportParams().get("programId").equals("")) {
                // Each numeric parameter must arrive as an Integer and is widened to Long. For
                // example, 12 becomes 12L. A value of any other type throws ClassCastException,
                // and an empty string counts as absent.
                programId = new Long(((Integer) exportDocumentData.getReportParams().get("programId")).intValue());
            }
            if (exportDocumentData.getReportParams().get("batchId") != null && !exportDocumentData.getReportParams().get("batchId").equals("")) {
                batchId = new Long(((Integer) exportDocumentData.getReportParams().get("batchId")).intValue());
            }
            if (exportDocumentData.getReportParams().get("seatTypeId")!= null && !exportDocumentData.getReportParams().get("seatTypeId").equals("")) {
                seatTypeId = new Long(((Integer) exportDocumentData.getReportParams().get("seatTypeId")).intValue());
            }
            if (exportDocumentData.getReportParams().get("feePlanType") != null && !exportDocumentData.getReportParams().get("feePlanType").equals("")) {
                feePlanType = new Long(((Integer) exportDocumentData.getReportParams().get("feePlanType")).intValue());
            }
            if (exportDocumentData.getReportParams().get("feePlan")!= null && !exportDocumentData.getReportParams().get("feePlan").equals("")) {
                feePlan = new Long(((Integer) exportDocumentData.getReportParams().get("feePlan")).intValue());
            }
            if (exportDocumentData.getReportParams().get("approvalStatus") != null && !exportDocumentData.getReportParams().get("approvalStatus").equals("")) {
                approvalStatus=(exportDocumentData.getReportParams().get("approvalStatus")).toString();
            }
            if (exportDocumentData.getReportParams().get("mappingStatus")!= null && !exportDocumentData.getReportParams().get("mappingStatus").equals("")) {
                mappingStatus=(exportDocumentData.getReportParams().get("mappingStatus")).toString();
            }
        }
        FeePlanReportCriteriaModel feeReportModel = new FeePlanReportCriteriaModel();
        feeReportModel.setProgramId(programId);
        feeReportModel.setBatchId(batchId);
        feeReportModel.setSeatTypeId(seatTypeId);
        feeReportModel.setFeePlanType(feePlanType);
        feeReportModel.setFeePlan(feePlan);
        feeReportModel.setApprovalStatus(approvalStatus);
        feeReportModel.setMappingStatus(mappingStatus);
        feeReportModel.setStage(stage);
        feeReportModel.setAcademyLocationId(academyLocationId);
        List<FeePlanSummaryReportModel> feePlanGridModels = feePlanDAO.generateFeePlanSummaryReport(feeReportModel);
        Map<String,List<FeePlanSummaryReportModel>> map = new HashMap<>();
        // A currency on the location marks every row multi-currency. Both branches group the rows
        // the same way.
        if(academyLocation.getCurrency()!=null){
            for (FeePlanSummaryReportModel feePlanSummaryReportModel:feePlanGridModels){
                feePlanSummaryReportModel.setIsMultiCurrency(true);
                // Rows whose nine fields match fall into one group. A null field becomes the text
                // "null" in the key.
                String key = feePlanSummaryReportModel.getAcademyLocation()+"-"+feePlanSummaryReportModel.getProgramName()+"-"+feePlanSummaryReportModel.getBatchName()
                        +"-"+feePlanSummaryReportModel.getSeatType()+"-"+feePlanSummaryReportModel.getFeePlanType()+"-"+feePlanSummaryReportModel.getFeePlanName()
                        +"-"+feePlanSummaryReportModel.getFeePlanRule()+"-"+feePlanSummaryReportModel.getFeePlanRuleStage()+"-"+feePlanSummaryReportModel.getFeePlanRuleStatus();
                if(map.containsKey(key)){
                    List<FeePlanSummaryReportModel> matchfeePlanSummaryReportModelObject=map.get(key);
                    matchfeePlanSummaryReportModelObject.add(feePlanSummaryReportModel);
                }else{
                    List<FeePlanSummaryReportModel> feePlanSummaryReportModelObject = new ArrayList<>();
                    feePlanSummaryReportModelObject.add(feePlanSummaryReportModel);
                    map.put(key,feePlanSummaryReportModelObject);
                }
            }
        }else{
            for (FeePlanSummaryReportModel feePlanSummaryReportModel:feePlanGridModels){
                feePlanSummaryReportModel.setIsMultiCurrency(false);
                String key = feePlanSummaryReportModel.getAcademyLocation()+"-"+feePlanSummaryReportModel.getProgramName()+"-"+feePlanSummaryReportModel.getBatchName()
                        +"-"+feePlanSummaryReportModel.getSeatType()+"-"+feePlanSummaryReportModel.getFeePlanType()+"-"+feePlanSummaryReportModel.getFeePlanName()
                +"-"+feePlanSummaryReportModel.getFeePlanRule()+"-"+feePlanSummaryReportModel.getFeePlanRuleStage()+"-"+feePlanSummaryReportModel.getFeePlanRuleStatus();
                if(map.containsKey(key)){
                    List<FeePlanSummaryReportModel> matchfeePlanSummaryReportModelObject=map.get(key);
                    matchfeePlanSummaryReportModelObject.add(feePlanSummaryReportModel);
                }else{
                    List<FeePlanSummaryReportModel> feePlanSummaryReportModelObject = new ArrayList<>();
                    feePlanSummaryReportModelObject.add(feePlanSummaryReportModel);
                    map.put(key,feePlanSummaryReportModelObject);
                }
            }
        }

        List<FeePlanSummaryReportModel> feePlanSummaryReportModelByMpaKey = new ArrayList<>();
        Long countSequence = 1L; 
        // Every row in a group gets the same sequence number, starting at 1. For example, groups
        // of 2 and 1 rows are numbered 1, 1, 2. HashMap iteration order is unspecified, so which
        // group gets which number does not follow the DAO order. Rows keep the DAO order only
        // within a group.
        for(String summaryModelKey : map.keySet()){
            List<FeePlanSummaryReportModel> feePlanSummaryReportKeyValueObject = map.get(summaryModelKey);
            for(FeePlanSummaryReportModel  feePlanSummaryReportModel:feePlanSummaryReportKeyValueObject){
                feePlanSummaryReportModel.setSequenceNumber(countSequence);
                feePlanSummaryReportModelByMpaKey.add(feePlanSummaryReportModel);
            }
            countSequence = countSequence+1;
        }
        return reportTemplateService.generateXcelReport(exportDocumentData, feePlanSummaryReportModelByMpaKey, null);
    }

}
