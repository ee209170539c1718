package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.AcademicTermDAO;
import in.oblaro.academia.server.dao.EvaluationGroupSequenceDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.AssessmentGroupReportModel;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.EvaluationGroupSequenceNumberModel;
import in.oblaro.academia.server.model.GPAReportModel;
import in.oblaro.academia.server.model.GroupDetail;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.EvaluationGroupSequenceService;
import in.oblaro.academia.server.service.EvaluationGroupService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Examination result service. Report generation here only reads data.
 */
@Service("examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult> implements ExaminationResultService {

    @Autowired
    @Qualifier("examinationResultDAO")
    private ExaminationResultDAO examinationResultDAO;

    @Autowired
    private EvaluationGroupSequenceDAO evaluationGroupSequenceDAO;

    @Autowired
    private ReportTemplateService reportTemplateService;

    @Autowired
    private EvaluationGroupService evaluationGroupService;

    @Autowired
    private EvaluationGroupSequenceService evaluationGroupSequenceService;

    @Autowired
    private AcademicTermDAO academicTermDAO;

    /**
     * Builds the assessment group report PDF with per-group and per-category
     * student and form counts.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED
        , readOnly = true
    )
    public byte[] generateAssessmentGroupReports(ExportDocumentData exportDocumentData) {
        Map<String, Object> formDataParams = exportDocumentData.getReportParams();

        // Spaces become underscores. The slash becomes a hyphen and then an underscore, because
        // the regex also replaces hyphens. For example, "Term 1/2: A.B" becomes "Term_1_2__A_B". A
        // null title throws NullPointerException.
        exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-")
            .replaceAll("[-+.^:,]", "_"));
        // A present value that is not an Integer throws ClassCastException. An absent key yields
        // null.
        Integer programId = formDataParams.get("PROGRAM_ID") != null ? (Integer) formDataParams.get("PROGRAM_ID") : null;
        Integer batchId = formDataParams.get("BATCH_ID") != null ? (Integer) formDataParams.get("BATCH_ID") : null;
        Integer periodId = formDataParams.get("PERIOD_ID") != null ? (Integer) formDataParams.get("PERIOD_ID") : null;
        Integer academicTermId = formDataParams.get("ACADEMIC_TERM_ID") != null ? (Integer) formDataParams.get("ACADEMIC_TERM_ID") : null;
        Integer evalGroup = formDataParams.get("EVAL_GROUP") != null ? (Integer) formDataParams.get("EVAL_GROUP") : null;
        // The key is read exactly as spelled, so callers must use the same spelling.
        String academyLocationIds = (String) formDataParams.get("ACADMEMY_LOCATION_IDS") != null ? (String) formDataParams.get("ACADMEMY_LOCATION_IDS") : null;
        String evalGroupStatus = (String) formDataParams.get("GROUP_STATUS") != null ? (String) formDataParams.get("GROUP_STATUS") : null;
        Integer admissionId = formDataParams.get("ADMISSION_ID") != null ? (Integer) formDataParams.get("ADMISSION_ID") : null;
        String templateType = formDataParams.get("TEMPLATE_TYPE") != null ? (String) formDataParams.get("TEMPLATE_TYPE") : null;

        // When ids are absent or empty, the list stays an empty ArrayList and is never null.
        // Arrays.asList returns a fixed-size list, so it must not be added to or removed from.
        List<Long> academyLocationIdList = new ArrayList<Long>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }

        // This comparison ignores case. Only the period, group and admission ids are passed on,
        // and all other filters are ignored.
        if("Assessment Group Reports".equalsIgnoreCase(templateType)){
            return generateExaminationForm(exportDocumentData, periodId, evalGroup, admissionId);
        }else {
            // First-pass rows are added before second-pass rows, so the list keeps that order.
            List<GroupDetail> groupDetail = new ArrayList<>();
            // These running totals are read only after the first loop finishes.
            Long totalSt = 0L;
            Long ragulerSt =0L;
            Long Exst = 0L;
       List<GPAReportModel> groupListApplictionReq = evaluationGroupService.findAllEvalGroupByProgBatchAndPeriod(programId !=null ? Long.valueOf(programId): null,
                    batchId!=null ? Long.valueOf(batchId) : null,
                    periodId !=null ? Long.valueOf(periodId) : null, evalGroup !=null ? Long.valueOf(evalGroup) : null,
                    academyLocationIdList != null ? academyLocationIdList : null, null, academicTermId !=null ? Long.valueOf(academicTermId) : null, evalGroupStatus);

       // Counts for each group are built from its mapped evaluation sequence details
       for (GPAReportModel groups: groupListApplictionReq ) {
           // In this branch ACADEMIC_TERM_ID must be present whenever any group is returned.
           // Unboxing a null academicTermId throws NullPointerException.
           List<EvaluationGroupSequenceNumberModel> events = evaluationGroupSequenceService.findAllMappedEvaluationSequenceDetailByEvaluationGroupId(groups.getEvaluationGroupId(), academicTermId.longValue());
           List<Long> grpids = new ArrayList<>();
           grpids.add(groups.getEvaluationGroupId());
           List<CourseDetailAndDetailSeqIdModel> courseVarientList = evaluationGroupSequenceDAO.findAllCoursesVariantsByEvaluationGroupIds(academyLocationIdList, grpids, null, academicTermId.longValue());
           List<Long> courseVarList = new ArrayList<>();
           for (CourseDetailAndDetailSeqIdModel cv : courseVarientList) {
               courseVarList.add(cv.getCourseVariantId());
           }
           List<Long> eventIdsList = new ArrayList<>();

           for (EvaluationGroupSequenceNumberModel ev : events) {
               eventIdsList.add(ev.getEvaluationSequenceDetailId());
           }
           GroupDetail groupDetailModel = new GroupDetail();

           // A group with no mapped sequence details is skipped entirely. It gets no row and adds
           // nothing to totalSt, ragulerSt or Exst.
           if (!eventIdsList.isEmpty()) {
               // The four eligibility queries differ only in the boolean and the category
               // argument. The *Cat lists pass no program category, the others pass the group's
               // category. False feeds the Reg lists and true the Ex lists.
               List<GPAReportModel> totalStudentsRegCat = examinationResultDAO.findAllMappedEligibleStudentsForGroupReport(academyLocationIdList, eventIdsList, courseVarList, programId != null ? Long.valueOf(programId) : null,
                       batchId != null ? Long.valueOf(batchId) : null,
                       periodId != null ? Long.valueOf(periodId) : null,
                       null, null, null, false, null, academicTermId.longValue());

               List<GPAReportModel> totalStudentsExCat = examinationResultDAO.findAllMappedEligibleStudentsForGroupReport(academyLocationIdList, eventIdsList, courseVarList, programId != null ? Long.valueOf(programId) : null,
                       batchId != null ? Long.valueOf(batchId) : null,
                       periodId != null ? Long.valueOf(periodId) : null,
                       null, null, null, true, null, academicTermId.longValue());

               List<GPAReportModel> totalStudentsReg = examinationResultDAO.findAllMappedEligibleStudentsForGroupReport(academyLocationIdList, eventIdsList, courseVarList, programId != null ? Long.valueOf(programId) : null,
                       batchId != null ? Long.valueOf(batchId) : null,
                       periodId != null ? Long.valueOf(periodId) : null,
                       null, null, null, false, groups.getProgramCategoryId(), academicTermId.longValue());

               List<GPAReportModel> totalStudentsEx = examinationResultDAO.findAllMappedEligibleStudentsForGroupReport(academyLocationIdList, eventIdsList, courseVarList, programId != null ? Long.valueOf(programId) : null,
                       batchId != null ? Long.valueOf(batchId) : null,
                       periodId != null ? Long.valueOf(periodId) : null,
                       null, null, null, true, groups.getProgramCategoryId(), academicTermId.longValue());

               List<GPAReportModel> regulerStudentsApplicationReqCat = examinationResultDAO.assessmentGroupReportsForApplicationReq(null, eventIdsList, academyLocationIdList, groups.getEvaluationGroupId(),
                       programId != null ? Long.valueOf(programId) : null,
                       batchId != null ? Long.valueOf(batchId) : null,
                       periodId != null ? Long.valueOf(periodId) : null,
                       academicTermId != null ? Long.valueOf(academicTermId) : null, false, false, groups.getProgramCategoryId());

               List<GPAReportModel> exStudentsApplicationReqCat = examinationResultDAO.assessmentGroupReportsForApplicationReq(null, eventIdsList, academyLocationIdList, groups.getEvaluationGroupId(),
                       programId != null ? Long.valueOf(programId) : null,
                       batchId != null ? Long.valueOf(batchId) : null,
                       periodId != null ? Long.valueOf(periodId) : null,
                       academicTermId != null ? Long.valueOf(academicTermId) : null, true, false, groups.getProgramCategoryId());

               // A form counts as submitted when its status is SUBMITTED or APPROVED, ignoring
               // case. A null status counts as neither. For example, regular [SUBMITTED, APPROVED,
               // DRAFT] and ex [approved] give 3 here, 1 SUBMITTED-only and 2 approved.
               groupDetailModel.setFormSubmitted(regulerStudentsApplicationReqCat.stream().filter(ragularStudentList -> "SUBMITTED".equalsIgnoreCase(ragularStudentList.getApplicationStatus())
                       || "APPROVED".equalsIgnoreCase(ragularStudentList.getApplicationStatus())).count() + exStudentsApplicationReqCat.stream().filter(exStudentList -> "SUBMITTED".equalsIgnoreCase(exStudentList.getApplicationStatus())
                       || "APPROVED".equalsIgnoreCase(exStudentList.getApplicationStatus())).count());

               // Only SUBMITTED forms are counted here, so formSubmitted always equals
               // formSubmittedNew plus formApproved.
               groupDetailModel.setFormSubmittedNew(regulerStudentsApplicationReqCat.stream().filter(ragularStudentList -> "SUBMITTED".equalsIgnoreCase(ragularStudentList.getApplicationStatus())).count() + exStudentsApplicationReqCat.stream().filter(exStudentList -> "SUBMITTED".equalsIgnoreCase(exStudentList.getApplicationStatus())).count());

               groupDetailModel.setFormApproved(regulerStudentsApplicationReqCat.stream().filter(ragularStudentList -> "APPROVED".equalsIgnoreCase(ragularStudentList.getApplicationStatus())).count() + exStudentsApplicationReqCat.stream().filter(exStudentList -> "APPROVED".equalsIgnoreCase(exStudentList.getApplicationStatus())).count());

               groupDetailModel.setRegularStudents((long) (totalStudentsReg.size()));
               groupDetailModel.setExStudents((long) (totalStudentsEx.size()));

               groupDetailModel.setExStudentsCategoryWise((long) (totalStudentsExCat.size()));
               groupDetailModel.setRegularStudentsCategoryWise((long) (totalStudentsRegCat.size()));
               groupDetailModel.setTotalStudents(groupDetailModel.getRegularStudents() + groupDetailModel.getExStudents());


               groupDetailModel.setProgramCategoryId(groups.getProgramCategoryId());
               groupDetailModel.setProgramCategoryName(groups.getProgramCategoryName());
               groupDetailModel.setEvaluationGroupId(groups.getEvaluationGroupId());
               groupDetailModel.setEvaluationGroupName(groups.getEvaluationGroupName());
               // This is derived by subtraction: 10 students with 3 forms submitted give 7.
               // Because the application rows come from a different query than the student counts,
               // nothing keeps the result at or above zero.
               groupDetailModel.setFormNotSubmitted(groupDetailModel.getTotalStudents() - groupDetailModel.getFormSubmitted());


               groupDetail.add(groupDetailModel);
                totalSt= totalSt+groupDetailModel.getTotalStudents();
                // ragulerSt and Exst add the counts taken with no category filter, while totalSt
                // adds the totals filtered by the group's category. The two kinds of sum are added
                // to different query sizes below.
                ragulerSt = ragulerSt+groupDetailModel.getRegularStudentsCategoryWise();
                Exst = Exst+groupDetailModel.getExStudentsCategoryWise();
           }

       }


            // The four report queries differ only in the two booleans: (null, true), (false,
            // false), (true, false) and (null, false). The group and category come from the
            // request filters.
            List<GPAReportModel> groupList = examinationResultDAO.assessmentGroupReports(academyLocationIdList != null ? academyLocationIdList : null, evalGroup != null ? Long.valueOf(evalGroup) : null,
                    programId != null ? Long.valueOf(programId) : null,
                    batchId != null ? Long.valueOf(batchId) : null,
                    periodId != null ? Long.valueOf(periodId) : null, academicTermId != null ? Long.valueOf(academicTermId) : null, null, true, null, evalGroupStatus);

            List<GPAReportModel> ragularStudentCount = examinationResultDAO.assessmentGroupReports(academyLocationIdList != null ? academyLocationIdList : null, evalGroup != null ? Long.valueOf(evalGroup) : null,
                    programId != null ? Long.valueOf(programId) : null,
                    batchId != null ? Long.valueOf(batchId) : null,
                    periodId != null ? Long.valueOf(periodId) : null, academicTermId != null ? Long.valueOf(academicTermId) : null, false, false, null, evalGroupStatus);

            List<GPAReportModel> exStudentCount = examinationResultDAO.assessmentGroupReports(academyLocationIdList != null ? academyLocationIdList : null, evalGroup != null ? Long.valueOf(evalGroup) : null,
                    programId != null ? Long.valueOf(programId) : null,
                    batchId != null ? Long.valueOf(batchId) : null,
                    periodId != null ? Long.valueOf(periodId) : null, academicTermId != null ? Long.valueOf(academicTermId) : null, true, false, null, evalGroupStatus);

            List<GPAReportModel> categoryWiseTotalCount = examinationResultDAO.assessmentGroupReports(academyLocationIdList != null ? academyLocationIdList : null, evalGroup != null ? Long.valueOf(evalGroup) : null,
                    programId != null ? Long.valueOf(programId) : null,
                    batchId != null ? Long.valueOf(batchId) : null,
                    periodId != null ? Long.valueOf(periodId) : null, academicTermId != null ? Long.valueOf(academicTermId) : null, null, false, null, evalGroupStatus);

            // Overwrites the category-wise counts set in the first loop with grand totals: query
            // rows plus the running sums. For example, 40 rows in categoryWiseTotalCount and
            // totalSt of 25 give 65 on every first-pass row.
            for(GroupDetail gdd: groupDetail) {
                gdd.setTotalStudentsCategoryWise(categoryWiseTotalCount.size() + totalSt);
                gdd.setRegularStudentsCategoryWise(ragularStudentCount.size() + ragulerSt);
                gdd.setExStudentsCategoryWise(exStudentCount.size() + Exst);
            }

            AssessmentGroupReportModel assessmentGroupReportModel = new AssessmentGroupReportModel();
            assessmentGroupReportModel.setDate(new Date());
            // A term id that matches no term makes get(0) throw IndexOutOfBoundsException.
            if (academicTermId != null) {
                List<AcademicTerm> acTerm = academicTermDAO.findAllAcademicTerm(academicTermId != null ? Long.valueOf(academicTermId) : null);
                assessmentGroupReportModel.setAcademicTerm(acTerm.get(0).getValue());
            }


            // Header data is taken from the first group only
            for (GPAReportModel evalGroupList : groupList) {
                assessmentGroupReportModel.setAcademicTerm(evalGroupList.getAcademicTerm());
                assessmentGroupReportModel.setAcademyLocationAddress(evalGroupList.getAcademyLocationAddress());
                assessmentGroupReportModel.setAcademyLocationDisplayName(evalGroupList.getAcademyLocationDisplayName());
                assessmentGroupReportModel.setDate(new Date());
                assessmentGroupReportModel.setTotalStudentsCategoryWise(categoryWiseTotalCount.size() + totalSt);
                assessmentGroupReportModel.setExStudentsCategoryWise(exStudentCount.size() + Exst);
                assessmentGroupReportModel.setRegularStudentsCategoryWise(ragularStudentCount.size() + ragulerSt);
                break;

            }


            for (GPAReportModel evalGroupList : groupList) {
                // The flag is compared exactly and with case. Groups flagged APPLICATION_REQUIRED
                // get no second-pass row, and a null flag throws NullPointerException.
                if(!evalGroupList.getApplicationFlag().equals("APPLICATION_REQUIRED")) {
                    List<GPAReportModel> ragularStudent = examinationResultDAO.assessmentGroupReports(academyLocationIdList != null ? academyLocationIdList : null, evalGroupList.getEvaluationGroupId(),
                            programId != null ? Long.valueOf(programId) : null,
                            batchId != null ? Long.valueOf(batchId) : null,
                            periodId != null ? Long.valueOf(periodId) : null, academicTermId != null ? Long.valueOf(academicTermId) : null, false, false, evalGroupList.getProgramCategoryId(), evalGroupStatus);

                    List<GPAReportModel> exStudent = examinationResultDAO.assessmentGroupReports(academyLocationIdList != null ? academyLocationIdList : null, evalGroupList.getEvaluationGroupId(),
                            programId != null ? Long.valueOf(programId) : null,
                            batchId != null ? Long.valueOf(batchId) : null,
                            periodId != null ? Long.valueOf(periodId) : null, academicTermId != null ? Long.valueOf(academicTermId) : null, true, false, evalGroupList.getProgramCategoryId(), evalGroupStatus);

                    GroupDetail groupDetailModel = new GroupDetail();
                    groupDetailModel.setFormSubmitted(ragularStudent.stream().filter(ragularStudentList -> "SUBMITTED".equalsIgnoreCase(ragularStudentList.getApplicationStatus()) || "APPROVED".equalsIgnoreCase(ragularStudentList.getApplicationStatus())).count() + exStudent.stream().filter(exStudentList -> "SUBMITTED".equalsIgnoreCase(exStudentList.getApplicationStatus()) || "APPROVED".equalsIgnoreCase(exStudentList.getApplicationStatus())).count());
                    // Unlike the first pass, this counts not-submitted forms directly. Any status
                    // other than SUBMITTED or APPROVED, including null, is counted here.
                    groupDetailModel.setFormNotSubmitted(ragularStudent.stream().filter(ragularStudentList -> !"SUBMITTED".equalsIgnoreCase(ragularStudentList.getApplicationStatus()) && !"APPROVED".equalsIgnoreCase(ragularStudentList.getApplicationStatus())).count() + exStudent.stream().filter(exStudentList -> !"SUBMITTED".equalsIgnoreCase(exStudentList.getApplicationStatus()) && !"APPROVED".equalsIgnoreCase(exStudentList.getApplicationStatus())).count());
                    groupDetailModel.setFormSubmittedNew(ragularStudent.stream().filter(ragularStudentList -> "SUBMITTED".equalsIgnoreCase(ragularStudentList.getApplicationStatus())).count() + exStudent.stream().filter(exStudentList -> "SUBMITTED".equalsIgnoreCase(exStudentList.getApplicationStatus())).count());
                    groupDetailModel.setFormApproved(ragularStudent.stream().filter(ragularStudentList -> "APPROVED".equalsIgnoreCase(ragularStudentList.getApplicationStatus())).count() + exStudent.stream().filter(exStudentList -> "APPROVED".equalsIgnoreCase(exStudentList.getApplicationStatus())).count());
                    groupDetailModel.setRegularStudents((long) (ragularStudent.size()));
                    groupDetailModel.setExStudents((long) (exStudent.size()));

                    // These grand totals equal the ones applied at the earlier loop, because
                    // totalSt, ragulerSt and Exst are final once the first pass ends.
                    groupDetailModel.setTotalStudentsCategoryWise(categoryWiseTotalCount.size() + totalSt);
                    groupDetailModel.setExStudentsCategoryWise(exStudentCount.size() + Exst);
                    groupDetailModel.setRegularStudentsCategoryWise(ragularStudentCount.size() + ragulerSt);

                    groupDetailModel.setTotalStudents(groupDetailModel.getRegularStudents() + groupDetailModel.getExStudents());


                    groupDetailModel.setProgramCategoryId(evalGroupList.getProgramCategoryId());
                    groupDetailModel.setProgramCategoryName(evalGroupList.getProgramCategoryName());
                    groupDetailModel.setEvaluationGroupId(evalGroupList.getEvaluationGroupId());
                    groupDetailModel.setEvaluationGroupName(evalGroupList.getEvaluationGroupName());
                    groupDetail.add(groupDetailModel);
                }
            }

            Long totalFormApproved = 0L;
            Long totalFormSubmited =0L;

            // Report totals use SUBMITTED-only and APPROVED counts and skip null values. Every row
            // then carries the same two totals.
            for(GroupDetail gd: groupDetail){
                if(gd.getFormSubmittedNew() !=null )
                      totalFormSubmited = totalFormSubmited + gd.getFormSubmittedNew();
                if(gd.getFormApproved() !=null)
                      totalFormApproved = totalFormApproved+gd.getFormApproved();
            }
            for(GroupDetail gd: groupDetail) {
                gd.setTotalFormApproved(totalFormApproved);
                gd.setTotalFormSubmitted(totalFormSubmited);
            }

            // Totals per program category
            Map<Long, Long> totalStudent = new HashMap<>();
            Map<Long, Long> totalregSt = new HashMap<>();
            Map<Long, Long> totalExst = new HashMap<>();
            Map<Long, Long> totalFormsub = new HashMap<>();
            Map<Long, Long> totalFormApp = new HashMap<>();
            // Rows are summed per program category, and a null category id is a valid HashMap key.
            // For example, two rows in one category with 12 and 8 students give 20 on both rows.
            // Adding a null count throws NullPointerException when its value is unboxed.
            for(GroupDetail gd: groupDetail){
                if(totalStudent.containsKey(gd.getProgramCategoryId())){
                    totalStudent.put(gd.getProgramCategoryId(), totalStudent.get(gd.getProgramCategoryId()) + gd.getTotalStudents());
                }else{
                    totalStudent.put(gd.getProgramCategoryId(),  gd.getTotalStudents());
                }

                if(totalregSt.containsKey(gd.getProgramCategoryId())){
                    totalregSt.put(gd.getProgramCategoryId(), totalregSt.get(gd.getProgramCategoryId()) + gd.getRegularStudents());
                }else{
                    totalregSt.put(gd.getProgramCategoryId(), gd.getRegularStudents());
                }
                if(totalExst.containsKey(gd.getProgramCategoryId())){
                    totalExst.put(gd.getProgramCategoryId(), totalExst.get(gd.getProgramCategoryId()) + gd.getExStudents());
                }else{
                    totalExst.put(gd.getProgramCategoryId(), gd.getExStudents());
                }
                if(totalFormsub.containsKey(gd.getProgramCategoryId())){
                    totalFormsub.put(gd.getProgramCategoryId(), totalFormsub.get(gd.getProgramCategoryId()) + gd.getFormSubmittedNew());
                }else{
                    totalFormsub.put(gd.getProgramCategoryId(), gd.getFormSubmittedNew());
                }
                if(totalFormApp.containsKey(gd.getProgramCategoryId())){
                    totalFormApp.put(gd.getProgramCategoryId(), totalFormApp.get(gd.getProgramCategoryId()) + gd.getFormApproved());
                }else{
                    totalFormApp.put(gd.getProgramCategoryId(), gd.getFormApproved());
                }

            }

            for(GroupDetail gd: groupDetail){
                if(totalStudent.containsKey(gd.getProgramCategoryId())) {
                    gd.setTotalStudentCategoryWisenew(totalStudent.get(gd.getProgramCategoryId()));
                }
                if(totalExst.containsKey(gd.getProgramCategoryId())) {
                    gd.setExStudentsCategoryWisenew(totalExst.get(gd.getProgramCategoryId()));
                }
                if(totalregSt.containsKey(gd.getProgramCategoryId())) {
                    gd.setRegularStudentsCategoryWisenew(totalregSt.get(gd.getProgramCategoryId()));
                }
                if(totalFormsub.containsKey(gd.getProgramCategoryId())) {
                    gd.setTotalFormSubCategoryWisenew(totalFormsub.get(gd.getProgramCategoryId()));
                }
                if(totalFormApp.containsKey(gd.getProgramCategoryId())) {
                    gd.setTotalFormApprovedCategoryWisenew(totalFormApp.get(gd.getProgramCategoryId()));
                }
            }
            groupDetail.removeAll(Collections.singleton(null));
            assessmentGroupReportModel.setTotalFormApproved(totalFormApproved);
            assessmentGroupReportModel.setTotalFormSubmitted(totalFormSubmited);
            assessmentGroupReportModel.setGroupDetail(groupDetail);
            exportDocumentData.setReportParams(formDataParams);
            List<SubReport> listForCommonReport = new ArrayList<>();

            // The whole report model goes into a single SubReport as its only list entry.
            SubReport subReport = new SubReport();

            List<Object> temp = new ArrayList<>();
            temp.add(assessmentGroupReportModel);
            subReport.setReportList(temp);
            listForCommonReport.add(subReport);

            return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
        }
    }
}
