package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.customfield.dao.CategoryInfoDAO;
import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.EvaluationGroupScheduleDateDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.PersonRelationshipDAO;
import in.oblaro.academia.server.dao.StudentOtherInformationDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.customfields.StudentOtherInformationCustomData;
import in.oblaro.academia.server.model.GPAReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SNJBAssessmentReportModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.ExaminationResultService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult> implements ExaminationResultService {

    @Autowired
    @Qualifier("examinationResultDAO")
    private ExaminationResultDAO examinationResultDAO;

    @Autowired
    private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

    @Autowired
    private ReportTemplateService reportTemplateService;

    @Autowired
    private BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;

    @Autowired
    private CategoryInfoDAO categoryInfoDAO;

    @Autowired
    private StudentOtherInformationDAO studentOtherInformationDAO;

    @Autowired
    private EvaluationGroupScheduleDateDAO evaluationGroupScheduleDateDAO;

    @Autowired
    private PersonRelationshipDAO personRelationshipDAO;

    /**
     * Builds a one-page PDF for one admission, period and evaluation group. The first DAO row acts
     * as the parent model and carries every row as its detail list.
     */
    private byte[] generateExaminationForm(ExportDocumentData exportDocumentData, Integer periodId, Integer evalgrp, Integer admissionId) {
        List<SNJBAssessmentReportModel> assessmentReportModels = examinationResultDAO.generateExaminationForm(admissionId.longValue(),
                evalgrp.longValue(), periodId.longValue());
        // The DAO must return at least one row, or get(0) throws.
        SNJBAssessmentReportModel snjbAssessmentReportModel = assessmentReportModels.get(0);
        snjbAssessmentReportModel.setSnjbBAssessmentReportModels(assessmentReportModels);

        //Set father and mother name in assessmentReportModel
        List<PersonRelationship> personRelationships = personRelationshipDAO.findByPersonId(snjbAssessmentReportModel.getPersonId());
        // If several relationships share a type, the last one iterated sets the name.
        personRelationships.stream().forEach(personRelationship -> {
            if (personRelationship.getRelationship().equals(Relationship.FATHER))
                snjbAssessmentReportModel.setFatherName(personRelationship.getRelatedPerson().getFullName());
            if (personRelationship.getRelationship().equals(Relationship.MOTHER))
                snjbAssessmentReportModel.setMotherName(personRelationship.getRelatedPerson().getFullName());
        });

        List<NameValueModel> amountDetails = billFeePlanRuleStageDAO.findAllBalanceAmount(admissionId.longValue(), null,
                null, null, periodId.longValue(), null, null);
        // Only the first balance entry's second double is used. With no entries the total amount
        // is left unset.
        if (CollectionUtils.isNotEmpty(amountDetails))
            snjbAssessmentReportModel.setTotatAmount(amountDetails.get(0).getSecondDoubleValue());
        // The template expects a list of sub-reports, so the single model is wrapped in a
        // one-element sub-report list.
        List<SubReport> listForCommonReport = new ArrayList<>();
        SubReport subReport = new SubReport();
        List<Object> temp = new ArrayList<>();
        temp.add(snjbAssessmentReportModel);
        subReport.setReportList(temp);
        listForCommonReport.add(subReport);

        byte[] bytes = reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH,
                null, listForCommonReport);

        return bytes;
    }

    /**
     * Groups the DAO rows by student. Every requested id gets a list, which is empty when no row
     * matches it.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, List<GPAReportModel>> periodWiseExamReportData(Set<Long> studentIds) {
        List<GPAReportModel> list = evaluationPeriodRankDAO.periodWiseExamReportData(studentIds);
        Map<Long, List<GPAReportModel>> marks = new HashMap<>();
        List<GPAReportModel> marksList = null;
        for (Long studentId : studentIds) {
            marksList = new ArrayList<>();
            // All rows are scanned once per student, so the cost grows as students times rows.
            for (GPAReportModel reportModel : list) {
                if (reportModel.getStudentId().equals(studentId)) {
                    marksList.add(reportModel);
                }
            }
            marks.put(studentId, marksList);
        }
        return marks;
    }
    /**
     * Builds report rows for the given filters and fills in the exam dates, academic year, seat
     * number, per-admission mark sum and column header on each row.
     */
    public List<SNJBAssessmentReportModel> getD3D4snjbReport(Long levelThree,
                                                             Long courseId, Long courseVariantId, Long programId, Long levelTwo, Long academyLocationId){
        List<Long> eventCount = new ArrayList<>();
        List<SNJBAssessmentReportModel> snjbAssessmentReportModelList = examinationResultDAO.snjbDthreeAssessmentReport(
                null,levelThree,courseId!=null?courseId.longValue():null ,courseVariantId!=null?
                        courseVariantId.longValue():null,programId!=null?programId.longValue():null,
                null, null, null, levelTwo!=null?levelTwo:null, academyLocationId!=null?
                        academyLocationId.longValue():null,null);
        List<Long> studentIdList = new ArrayList<>();
        // Both values come from the last row, so every row is assumed to share one period. With no
        // rows they stay 0, and no seat-number field is chosen.
        Integer periodSeq = 0;
        Long periodIdd = 0L;
        for(SNJBAssessmentReportModel snjbAssessmentReportModel:snjbAssessmentReportModelList) {
            studentIdList.add(snjbAssessmentReportModel.getStudentId());
            periodSeq = snjbAssessmentReportModel.getProgramPeriodSeq();
            periodIdd = snjbAssessmentReportModel.getPeriodId();
        }
        // One student can appear on several rows, so ids are de-duplicated before the custom-data
        // lookup.
        studentIdList = studentIdList.stream().distinct().collect(Collectors.toList());
        // map<studentId, set<studentOtherInformationCustomData>>
        Map<Long,Set<StudentOtherInformationCustomData>> studentOtherInformationList = studentOtherInformationDAO.findByStudentIds(studentIdList);
        // Period sequences 1 to 6 pick custom fields cf1 to cf6 for the seat number. Any other
        // sequence leaves it null, and no seat number is set.
        String studentCfno = null;
        if(periodSeq == 1)
            studentCfno = "cf1";
        else if(periodSeq == 2)
            studentCfno = "cf2";
        else if(periodSeq == 3)
            studentCfno = "cf3";
        else if(periodSeq == 4)
            studentCfno = "cf4";
        else if(periodSeq == 5)
            studentCfno = "cf5";
        else if(periodSeq == 6)
            studentCfno = "cf6";
        // A row's cf12 holds a category id, so all categories are loaded once to map id to
        // sub-category name.
        List<CategoryInfo> categoryInfoList = categoryInfoDAO.findAll();
        Map<Long,String> customInfoMap = new HashMap<>();
        for(CategoryInfo categoryInfo:categoryInfoList) {
            customInfoMap.put(categoryInfo.getId(),categoryInfo.getSubCategoryName());
        }
        Map<Long,Long> eventCountMap = new HashMap<>();
        Map<Long,Double> studentEventMarksSumMap = new HashMap<>();
        Map<Long,String> scheduleDateMap = new HashMap<>();
        // courseVariantId is unboxed here, so it must not be null.
        List<NameValueModel> scheduleDateList = evaluationGroupScheduleDateDAO.findAllExamDateForDetailSequence(
                null, null, courseVariantId.longValue(), null, periodIdd, null);
        scheduleDateList = scheduleDateList.stream().distinct().collect(Collectors.toList());
        // All distinct dates are joined under the single key 1, e.g. two dates give "d1,d2". With
        // no dates the entry stays null.
        for(NameValueModel scheduleDates :scheduleDateList){
            scheduleDateMap.put(1l,scheduleDateMap.get(1l) != null ? scheduleDateMap.get(1l) +  "," + scheduleDates.getDate().toLocalDate().toString():  scheduleDates.getDate().toLocalDate().toString());
        }
        for(SNJBAssessmentReportModel snjbAssessmentReportModel:snjbAssessmentReportModelList){
            snjbAssessmentReportModel.setDateOfExaminaiton(scheduleDateMap.get(1l));
            Long cf12 = snjbAssessmentReportModel.getCf12();
            if(cf12!=null)
                snjbAssessmentReportModel.setAcademicYear(customInfoMap.get(cf12)!=null ? customInfoMap.get(cf12) : null);
            Set<StudentOtherInformationCustomData> otherInformationCustomDatas = studentOtherInformationList.get(snjbAssessmentReportModel.getStudentId());
            if(otherInformationCustomDatas!=null){
                // When a student has several custom-data records, each one overwrites the seat
                // number, so the last one iterated wins.
                for(StudentOtherInformationCustomData studentOtherInformationCustomData:otherInformationCustomDatas){
                    if(studentCfno=="cf1")
                        snjbAssessmentReportModel.setExamSeatNo(studentOtherInformationCustomData.getCf1());
                    else if(studentCfno=="cf2")
                        snjbAssessmentReportModel.setExamSeatNo(studentOtherInformationCustomData.getCf2());
                    else if(studentCfno=="cf3")
                        snjbAssessmentReportModel.setExamSeatNo(studentOtherInformationCustomData.getCf3());
                    else if(studentCfno=="cf4")
                        snjbAssessmentReportModel.setExamSeatNo(studentOtherInformationCustomData.getCf4());
                    else if(studentCfno=="cf5")
                        snjbAssessmentReportModel.setExamSeatNo(studentOtherInformationCustomData.getCf5());
                    else if(studentCfno=="cf6")
                        snjbAssessmentReportModel.setExamSeatNo(studentOtherInformationCustomData.getCf6());
                }
            }
            eventCountMap.put(snjbAssessmentReportModel.getAdmissionId(),eventCountMap.get(snjbAssessmentReportModel.getAdmissionId())!=null ? eventCountMap.get(snjbAssessmentReportModel.getAdmissionId())+1 : 1);
            Long key = snjbAssessmentReportModel.getAdmissionId();
            // Sums effective marks per admission and skips null marks. For example, 7.5, null and
            // 8 give 15.5. An admission whose marks are all null gets no entry, so its sum stays
            // null.
            if(studentEventMarksSumMap.get(key)!=null){
                if(snjbAssessmentReportModel.getEffectiveMarks()!=null){
                    studentEventMarksSumMap.put(key,studentEventMarksSumMap.get(key)+snjbAssessmentReportModel.getEffectiveMarks());
                }
            }
            else{
                if(snjbAssessmentReportModel.getEffectiveMarks()!=null)
                    studentEventMarksSumMap.put(key,snjbAssessmentReportModel.getEffectiveMarks());
            }
            eventCount.add(snjbAssessmentReportModel.getEventId());
        }
        // This runs as a second pass because the sums and distinct event count are only complete
        // after every row has been seen.
        for(SNJBAssessmentReportModel snjbAssessmentReportModel:snjbAssessmentReportModelList){
            // The header is the distinct event count across all rows times 10, e.g. 3 events give
            // 30.
            snjbAssessmentReportModel.setColumnSixHeader(eventCount.stream().distinct().count()*10);
            snjbAssessmentReportModel.setEventEffectiveMarkSum(studentEventMarksSumMap.get(snjbAssessmentReportModel.getAdmissionId()));
        }

        return snjbAssessmentReportModelList;
    }

}
