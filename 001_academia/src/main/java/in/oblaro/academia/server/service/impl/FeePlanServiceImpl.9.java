package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramFeePlanMappingReportModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.PaymentHeaderService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("feePlanService")
public class FeePlanServiceImpl extends GenericIDGenServiceImpl<FeePlan> implements FeePlanService{

	@Autowired@Qualifier("feePlanDAO")
    private FeePlanDAO feePlanDAO;
    
    @Autowired
    private BillHeaderService billHeaderService;

    @Autowired
    private ReportTemplateService reportTemplateService;

    @Autowired
	private AcademiaHelper academiaHelper;

    @Autowired
	private BillHeaderDAO billHeaderDAO;

    @Autowired
	private ReceiptHeaderDAO receiptHeaderDAO;

    @Autowired
	private PaymentHeaderDAO paymentHeaderDAO;
    
    @Autowired
	private ReceiptHeaderService receiptHeaderService;
	
	@Autowired
	private PaymentHeaderService paymentHeaderService;

	/**
	 * Builds one spreadsheet row per known stage and per service for every
	 * location-program-batch-seat group. Each row's status is "Yes" if an active rule exists,
	 * "Inactive" if only inactive ones exist, and "No" if there is none. Runs read-only in the
	 * caller's transaction or a new one.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
   public byte[] generateProgramFeePlanMappingReport(ExportDocumentData exportDocumentData){

    	  List<ProgramFeePlanMappingReportModel> modelList;

        // The logged-in location scopes both the report rows and the service list.
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        ProgramFeePlanMappingReportModel feeReportModel = new ProgramFeePlanMappingReportModel();
        feeReportModel.setAcademyLocationId(academyLocationId);

        modelList = feePlanDAO.generateProgramFeePlanMappingReport(feeReportModel);
        List<NameValueModel> serviceList = feePlanDAO.findAllServiceForServiceFeePlan(academyLocationId);

        String key;
        Map<String,List<ProgramFeePlanMappingReportModel>> map1 = new HashMap<>();
        Map<String,List<ProgramFeePlanMappingReportModel>> programReportModel = new HashMap<>();
        Map<String,List<ProgramFeePlanMappingReportModel>> map2 = new HashMap<>();
        Map<String,List<ProgramFeePlanMappingReportModel>> serviceReportModel = new HashMap<>();
        // the below map contains key as location, program, batch and seat type and the value is the list of all stages with services with required data.
        Map<String,List<ProgramFeePlanMappingReportModel>> map3 = new HashMap<>();
        for(ProgramFeePlanMappingReportModel reportModel : modelList){
            // String concatenation turns a null part into "null", so rows missing a name still
            // group together.
            key = reportModel.getAcademyLocationName()+"-"+reportModel.getProgramName()+"-"+reportModel.getBatchName()+"-"+reportModel.getSeatType();
            // Rows with stage master id 9 are treated as service rows and matched by service id
            // later. All other rows, including those with a null stage id, are grouped as stage
            // rows.
            if(reportModel.getStageMasterId() != null && reportModel.getStageMasterId() == 9) {
            	if (map2.containsKey(key)) {
                    List<ProgramFeePlanMappingReportModel> matchReportModelObject = map2.get(key);
                    matchReportModelObject.add(reportModel);
                } else {
                    List<ProgramFeePlanMappingReportModel> reportModelObject = new ArrayList<>();
                    reportModelObject.add(reportModel);
                    map2.put(key,reportModelObject);
                }
            } else {
            	if (map1.containsKey(key)) {
                    List<ProgramFeePlanMappingReportModel> matchReportModelObject = map1.get(key);
                    matchReportModelObject.add(reportModel);
                } else {
                    List<ProgramFeePlanMappingReportModel> reportModelObject = new ArrayList<>();
                    reportModelObject.add(reportModel);
                    map1.put(key,reportModelObject);
                }
            }
        }
         // Insertion order drives the row order of the report, so it is kept in fee plan stage
         // number order within each type. For example, Course is 8, 7, 12, which map to stage
         // numbers 1, 2, 3, and Exam is 16, 18, 17, 10, 11, which map to 1 to 5. Ids 6 and 8, and
         // 7 and 13, share a display name.
         Map<Long,String> stageIdMap = new LinkedHashMap<>();
        stageIdMap.put(1l,"Application Form Sale");
        stageIdMap.put(2l,"Application Form Submission");
        stageIdMap.put(3l,"Selection Process");
        stageIdMap.put(4l,"Admission Commitement");
        stageIdMap.put(5l,"Admission");
        stageIdMap.put(6l,"Course Execution");

        stageIdMap.put(13l,"Course Enrollment");
        stageIdMap.put(14l,"Provisional");
        stageIdMap.put(15l,"Admission After Provisional");

        stageIdMap.put(8l,"Course Execution");
        stageIdMap.put(7l,"Course Enrollment");
        stageIdMap.put(12l,"Repetition");

        stageIdMap.put(16l,"Revaluation");
        stageIdMap.put(18l,"Review");
        stageIdMap.put(17l,"Challenge");

        stageIdMap.put(10l,"Event");
        stageIdMap.put(11l,"Assesment Group");

        for(String programKey : map1.keySet()){
            List<ProgramFeePlanMappingReportModel> programReport = new ArrayList<>();
            List<ProgramFeePlanMappingReportModel> programReportModelList = map1.get(programKey);
            Set<Long> stageIds  = stageIdMap.keySet();
            // At most one row per stage survives: an active match is added and stops the scan,
            // otherwise the last inactive match is added once below, marked "Inactive". A stage
            // with no matching row is skipped here and filled in as "No" by the next loop.
            for(Long stageId : stageIds){
                ProgramFeePlanMappingReportModel newModel = new ProgramFeePlanMappingReportModel();
                ProgramFeePlanMappingReportModel tempModel = null;
                for(ProgramFeePlanMappingReportModel oldModel : programReportModelList){
                    if(stageId.equals(oldModel.getStageMasterId())) {
                        tempModel = oldModel;
                        newModel.setAcademyLocationName(oldModel.getAcademyLocationName());
                        newModel.setProgramName(oldModel.getProgramName());
                        newModel.setBatchName(oldModel.getBatchName());
                        newModel.setSeatType(oldModel.getSeatType());
                        newModel.setStageName(stageIdMap.get(oldModel.getStageMasterId()));
                        newModel.setStageMasterId(oldModel.getStageMasterId());
                        if(oldModel.getStatus().equals(SequenceStatus.ACTIVE)){
                            newModel.setRuleStageStatus("Yes");
                        }else{
                            newModel.setRuleStageStatus("Inactive");
                        }
                        if (oldModel.getStatus().equals(SequenceStatus.ACTIVE)){
                            programReport.add(newModel);
                            break;
                        }
                    }
                }
                if(tempModel != null) {
                    if (!tempModel.getStatus().equals(SequenceStatus.ACTIVE)) {
                        programReport.add(newModel);
                    }
                }
            }
            programReportModel.put(programKey,programReport);
        }

        // Existing rows are stamped with their fee plan type and numbers first. Each known stage
        // that is still absent is then appended as a "No" row, after the stages that are present.
        for(String programKey : programReportModel.keySet()) {
            List<ProgramFeePlanMappingReportModel> programReportModelList = programReportModel.get(programKey);
            Set<Long> stageModelIds = new HashSet<>(0);
            Set<Long> stageIds = stageIdMap.keySet();
            for(ProgramFeePlanMappingReportModel model : programReportModelList){
                stageModelIds.add(model.getStageMasterId());
                if(stageIds.contains(model.getStageMasterId())){
                model=getFeePlanTypeAndStageSeqNumber(model,model.getStageMasterId());
                }
            }

            for(Long stageId : stageIds){
                if(! stageModelIds.contains(stageId)){
                    ProgramFeePlanMappingReportModel oldModel;
                    ProgramFeePlanMappingReportModel newModel = new ProgramFeePlanMappingReportModel();
                    // Without an existing row there is no location, program, batch or seat type to
                    // copy, so a group with no row for a known stage gets no "No" rows.
                    if(programReportModelList.size() > 0){
                        oldModel = programReportModelList.get(0);
                        newModel.setAcademyLocationName(oldModel.getAcademyLocationName());
                        newModel.setProgramName(oldModel.getProgramName());
                        newModel.setBatchName(oldModel.getBatchName());
                        newModel.setSeatType(oldModel.getSeatType());
                        newModel.setStageName(stageIdMap.get(stageId));
                        newModel=getFeePlanTypeAndStageSeqNumber(newModel,stageId);
                        newModel.setRuleStageStatus("No");
                        programReportModelList.add(newModel);
                    }
                }
            }
        }
        // Service id to service name, taken from the service list.
        Map<Long,String> serviceMap = new HashMap<>();
        for(NameValueModel model : serviceList){
            serviceMap.put(model.getId(),model.getValue());
        }

        for(String programKey : map2.keySet()) {
            List<ProgramFeePlanMappingReportModel> serviceReport = new ArrayList<>();
            List<ProgramFeePlanMappingReportModel> serviceReportModelList = map2.get(programKey);
            Set<Long> serviceIds = serviceMap.keySet();
            // Same one-row-per-service rule as the stage loop: an active match wins, otherwise the
            // last inactive match is added as "Inactive". Services come out in HashMap order, not
            // in the order the query returned them.
            for (Long serviceId : serviceIds) {
                ProgramFeePlanMappingReportModel newModel = new ProgramFeePlanMappingReportModel();
                ProgramFeePlanMappingReportModel tempModel = null;
                for (ProgramFeePlanMappingReportModel oldModel : serviceReportModelList) {
                    if (serviceId.equals(oldModel.getServiceId())) {
                        tempModel = oldModel;
                        newModel.setAcademyLocationName(oldModel.getAcademyLocationName());
                        newModel.setProgramName(oldModel.getProgramName());
                        newModel.setBatchName(oldModel.getBatchName());
                        newModel.setSeatType(oldModel.getSeatType());
                        newModel.setStageName(oldModel.getServiceName());
                        newModel.setServiceName(oldModel.getServiceName());
                        newModel.setServiceId(oldModel.getServiceId());
                        newModel.setFeePlanStageNumber(oldModel.getServiceId());
                        if (oldModel.getStatus().equals(SequenceStatus.ACTIVE)) {
                            newModel.setRuleStageStatus("Yes");
                        } else {
                            newModel.setRuleStageStatus("Inactive");
                        }
                        if (oldModel.getStatus().equals(SequenceStatus.ACTIVE)) {
                            serviceReport.add(newModel);
                            break;
                        }
                    }
                }
                if (tempModel != null) {
                    if (!tempModel.getStatus().equals(SequenceStatus.ACTIVE)) {
                        serviceReport.add(newModel);
                    }
                }
            }
            serviceReportModel.put(programKey,serviceReport);
        }

        // Service rows always carry fee plan number 5 and use the service id as their stage
        // number, matching the padding rows built below.
        for(String programKey : serviceReportModel.keySet()) {
            List<ProgramFeePlanMappingReportModel> programReportModelList = serviceReportModel.get(programKey);
            Set<Long> serviceModelIds = new HashSet<>(0);
            Set<Long> serviceIds = serviceMap.keySet();
            for(ProgramFeePlanMappingReportModel model : programReportModelList){
                serviceModelIds.add(model.getServiceId());
                if(serviceIds.contains(model.getServiceId())){
                    model.setFeePlanType("Services");
                    model.setFeePlanStageNumber(model.getServiceId());
                    model.setFeePlanNumber(5l);
                }
            }

            for(Long serviceId : serviceIds){
                if(! serviceModelIds.contains(serviceId)){
                    ProgramFeePlanMappingReportModel oldModel;
                    ProgramFeePlanMappingReportModel newModel = new ProgramFeePlanMappingReportModel();
                    oldModel = programReportModelList.get(0);
                    newModel.setAcademyLocationName(oldModel.getAcademyLocationName());
                    newModel.setProgramName(oldModel.getProgramName());
                    newModel.setBatchName(oldModel.getBatchName());
                    newModel.setSeatType(oldModel.getSeatType());
                    newModel.setStageName(serviceMap.get(serviceId));
                    newModel.setServiceName(serviceMap.get(serviceId));
                    newModel.setFeePlanType("Services");
                    newModel.setFeePlanStageNumber(serviceId);
                    newModel.setRuleStageStatus("No");
                    newModel.setFeePlanNumber(5l);
                    programReportModelList.add(newModel);
                }
            }
        }

         Set<String> programReportModelKeySet = programReportModel.keySet();
        Set<String> serviceReportModelKeySet = serviceReportModel.keySet();
        Set<String> map3KeySet = new HashSet<>(0);
        map3KeySet.addAll(programReportModelKeySet);
        map3KeySet.addAll(serviceReportModelKeySet);
        // A group with rows on only one side gets the other side padded with "No" rows. Groups
        // with both sides list stage rows first, then service rows.
        for(String programKey : map3KeySet){
            List<ProgramFeePlanMappingReportModel> programReportModelList1 = programReportModel.get(programKey);
            List<ProgramFeePlanMappingReportModel> programReportModelList2 = serviceReportModel.get(programKey);

            if(programReportModelList1 != null && programReportModelList2 == null){
                for(Long serviceId : serviceMap.keySet()){
                    ProgramFeePlanMappingReportModel oldModel;
                    ProgramFeePlanMappingReportModel newModel = new ProgramFeePlanMappingReportModel();
                    oldModel = programReportModelList1.get(0);
                    newModel.setAcademyLocationName(oldModel.getAcademyLocationName());
                    newModel.setProgramName(oldModel.getProgramName());
                    newModel.setBatchName(oldModel.getBatchName());
                    newModel.setSeatType(oldModel.getSeatType());
                    newModel.setStageName(serviceMap.get(serviceId));
                    newModel.setServiceName(serviceMap.get(serviceId));
                    newModel.setFeePlanType("Services");
                    newModel.setFeePlanStageNumber(serviceId);
                    newModel.setRuleStageStatus("No");
                    newModel.setFeePlanNumber(5l);
                    programReportModelList1.add(newModel);
                }
                map3.put(programKey,programReportModelList1);
            }
            if(programReportModelList1 == null && programReportModelList2 != null){
                for(Long stageId : stageIdMap.keySet()){
                    ProgramFeePlanMappingReportModel oldModel;
                    ProgramFeePlanMappingReportModel newModel = new ProgramFeePlanMappingReportModel();
                    oldModel = programReportModelList2.get(0);
                    newModel.setAcademyLocationName(oldModel.getAcademyLocationName());
                    newModel.setProgramName(oldModel.getProgramName());
                    newModel.setBatchName(oldModel.getBatchName());
                    newModel.setSeatType(oldModel.getSeatType());
                    newModel.setStageName(stageIdMap.get(stageId));
                    newModel = getFeePlanTypeAndStageSeqNumber(newModel,stageId);
                    newModel.setRuleStageStatus("No");
                    programReportModelList2.add(newModel);
                }
                map3.put(programKey,programReportModelList2);
            }
            if(programReportModelList1 != null && programReportModelList2 != null){
                programReportModelList1.addAll(programReportModelList2);
                map3.put(programKey,programReportModelList1);
            }
        }

        List<ProgramFeePlanMappingReportModel> programFeePlanReportModel = new ArrayList<>();
        // Every row of one location-program-batch-seat group gets the same sequence number,
        // counted per group. For example, the first group's rows all get 1 and the next group's
        // rows get 2. Group order follows HashMap iteration, so the numbering is not tied to any
        // sort.
        Long countSequence = 1l;
        for(String programKey : map3.keySet()) {
            List<ProgramFeePlanMappingReportModel> programReportModelList = map3.get(programKey);
            for(ProgramFeePlanMappingReportModel reportModel :programReportModelList){
                reportModel.setSequenceNumber(countSequence);
                programFeePlanReportModel.add(reportModel);
            }
            countSequence = countSequence +1l;
        }
        return reportTemplateService.generateXcelReport(exportDocumentData, programFeePlanReportModel, null);
    }

    /**
     * Maps a stage master id to its fee plan type, fee plan number and stage number within that
     * plan: Application 1, Program 2, Course 3, Exam 4. Stages 1 and 2 keep their own id as the
     * stage number; the rest are renumbered, e.g. 13 becomes Program stage 5. An id outside these
     * sets leaves the model unchanged. The model is mutated in place and the same instance is
     * returned. A null id would throw, so callers first check membership in the stage map.
     */
    private ProgramFeePlanMappingReportModel getFeePlanTypeAndStageSeqNumber(ProgramFeePlanMappingReportModel model,Long stageId){
        if(stageId.equals(1l) || stageId.equals(2l)){
            model.setFeePlanType("Application");
            model.setFeePlanNumber(1l);
            model.setFeePlanStageNumber(stageId);
        }else if(stageId.equals(3l) || stageId.equals(4l) || stageId.equals(5l)
                || stageId.equals(6l) || stageId.equals(13l)|| stageId.equals(14l)|| stageId.equals(15l) ){
            model.setFeePlanType("Program");
            model.setFeePlanNumber(2l);
            if(stageId.equals(3l)){
                model.setFeePlanStageNumber(1l);
            }else if( stageId.equals(4l)){
                model.setFeePlanStageNumber(2l);
            }else if( stageId.equals(5l)){
                model.setFeePlanStageNumber(3l);
            }else if(stageId.equals(6l)){
                model.setFeePlanStageNumber(4l);
            }else if(stageId.equals(13l)){
                model.setFeePlanStageNumber(5l);
            }else if(stageId.equals(14l)){
                model.setFeePlanStageNumber(6l);
            }else if(stageId.equals(15l)){
                model.setFeePlanStageNumber(7l);
            }
        }else if(stageId.equals(7l) || stageId.equals(8l) || stageId.equals(12l)){
            model.setFeePlanType("Course");
            model.setFeePlanNumber(3l);
            if(stageId.equals(7l)){
                model.setFeePlanStageNumber(2l);
            }else if(stageId.equals(8l)){
                model.setFeePlanStageNumber(1l);
            }else if(stageId.equals(12l)){
                model.setFeePlanStageNumber(3l);
            }
        }else if(stageId.equals(10l) || stageId.equals(11l) || stageId.equals(16l)
                || stageId.equals(17l) || stageId.equals(18l)){
            model.setFeePlanType("Exam");
            model.setFeePlanNumber(4l);
            if(stageId.equals(10l)){
                model.setFeePlanStageNumber(4l);
            }else if(stageId.equals(11l)){
                model.setFeePlanStageNumber(5l);
            }else if(stageId.equals(16l)){
                model.setFeePlanStageNumber(1l);
            }else if(stageId.equals(17l)){
                model.setFeePlanStageNumber(3l);
            }else if(stageId.equals(18l)){
                model.setFeePlanStageNumber(2l);
            }
        }
        return model;
    }

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeStageMaster> cureentFeePlanStageByFeePlanIdAndCourseId(Long feePlanId, Long courseId) {
		return feePlanDAO.cureentFeePlanStageByFeePlanIdAndCourseId(feePlanId, courseId);
	}

	@Override
	@Transactional(readOnly= true, propagation = Propagation.REQUIRED)
	public List<FeeStageMaster> allFeePlanStagesByCourseId(Long programBatchSeatConfigId, Long feePlanId, Long courseId) {
		return feePlanDAO.allFeePlanStagesByCourseId(programBatchSeatConfigId, feePlanId, courseId);
	}

	/**
	 * Runs in one read-write transaction, so by Spring's default rule an unchecked exception in
	 * any step rolls back every deletion and status change. Receipts are handled first, then
	 * bills, then payments. With no records for the student every loop is a no-op and each
	 * updateAll gets an empty list.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteFeeRelatedDataForStudent(Long studentId) {
		// One list is shared by every receipt deletion call for this student.
		List<Long> receiptAdjustmentMasterIds = new ArrayList<>(0);
		List<ReceiptHeader> receiptHeaders = receiptHeaderDAO.findByStudentId(studentId);
		for (ReceiptHeader receiptHeader : receiptHeaders) {
			receiptHeaderService.deleteForALTransfer(receiptHeader.getId(), receiptAdjustmentMasterIds);
		}
		
		List<BillHeader> billHeaders = billHeaderDAO.findByStudentId(studentId);
		for (BillHeader billHeader : billHeaders) {
			RaiseBillCategory raiseBillCategory = billHeader.getRaiseBillCategory();
			billHeaderService.deleteFeeAdjustmentDetailsNewMethod(billHeader.getId(), raiseBillCategory, null);
		}
		
		List<PaymentHeader> paymentHeaders = paymentHeaderDAO.findByStudentId(studentId);
		for (PaymentHeader paymentHeader : paymentHeaders) {
			paymentHeaderService.delete(paymentHeader.getId());
		}
		
		// The header lists loaded before the delete calls are reused here. Their statuses are set
		// to CANCELLED and persisted, rather than being reloaded.
		for (ReceiptHeader receiptHeader : receiptHeaders) {
			receiptHeader.setStatus(ReceiptStatus.CANCELLED);
			// Detaches the adjustment masters from the receipt before it is saved.
			receiptHeader.setFeeAdjustmentMasters(null);
		}
		receiptHeaderService.updateAll(receiptHeaders);
		
		
		for (BillHeader billHeader : billHeaders) {
			billHeader.setBillStatus(BillStatus.CANCELLED);
		}
		billHeaderService.updateAll(billHeaders);
		

		for (PaymentHeader paymentHeader : paymentHeaders) {
			paymentHeader.setPaymentStatus(PaymentStatus.CANCELLED);
		}
		paymentHeaderService.updateAll(paymentHeaders);
	}
	
	
}
