package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationGroupDAO;
import in.oblaro.academia.server.dao.EvaluationGroupSequenceDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.EvaluationGroupSequence;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ExaminationResultListing;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplicationDetailReturnIdsModel;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.EventDetailListModel;
import in.oblaro.academia.server.model.ExamTimeSlotGridModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AssessmentGroupApplicationRequiredService;
import in.oblaro.academia.server.service.AssessmentGroupCoverAllEligibleService;
import in.oblaro.academia.server.service.AssessmentGroupWhoPayFeeService;
import in.oblaro.academia.server.service.ExaminationResultService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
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
    private EvaluationGroupSequenceDAO evaluationGroupSequenceDAO;

    @Autowired
    private EvaluationPlanRankDAO evaluationPlanRankDAO;

    @Autowired
    private EvaluationGroupDAO evaluationGroupDAO;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

    @Autowired
    private AssessmentGroupCoverAllEligibleService assessmentGroupCoverAllEligibleService;

    @Autowired
    private AssessmentGroupApplicationRequiredService assessmentGroupApplicationRequiredService;

    @Autowired
    private AssessmentGroupWhoPayFeeService assessmentGroupWhoPayFeeService;

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public Map<Integer, Double> findCountSumMinMax(Long evalDetailSeqId) {
        Long total = 0L;
        Double min = 0.0;
        Double max = 0.0;
        Double median = 0.0;
        Double firstQuartile = 0.0;
        Double thirdQuartile = 0.0;
        Double mean = 0.0;
        Double standardDeviation = 0.0;
        Double sumOfMarks = 0.0;

        List<ExaminationResult> marksList = examinationResultDAO.findExaminationResultByEvalSeqDetailId(evalDetailSeqId, true);
        List<Map> values = examinationResultDAO.findCountSumMinMax(evalDetailSeqId);
        // The array is sized from the fetched rows, while the positions below come from the
        // aggregate count, so the two must agree for the index picks to stay in range.
        double[] marksArray = new double[marksList.size()];
        // If the aggregate query returns several rows, the last one wins. With none, count stays 0
        // and mean stays 0.0.
        for (Map map : values) {
            total = (Long) map.get("total");
            Double sum = (Double) map.get("sum");
            min = (Double) map.get("min");
            max = (Double) map.get("max");
            // Mean is rounded to two decimals, e.g. sum 250 over 3 marks gives 83.33. The
            // deviations below use this rounded mean.
            mean = sum / total;
            mean = Math.round(mean * 100.00) / 100.00;
        }
        int i = 0;
        for (ExaminationResult result : marksList) {
            Double mark = null;
            if (result.getEffectiveMarks() != null) {
                marksArray[i] = result.getEffectiveMarks();
                mark = result.getEffectiveMarks() - mean;
            }
            sumOfMarks = sumOfMarks + (mark * mark);
            i++;
        }

        // Median
        median = (Double.parseDouble(total.toString()) + 1.0) / 2.0;
        String rp = median.toString().replace(".", ",");
        String[] st = rp.split(",");
        if (Integer.parseInt(st[1]) == 0) {
            int index = Integer.parseInt(st[0]) - 1;
            median = marksArray[index];
        } else {
            int index = Integer.parseInt(st[0]) - 1;
            median = (marksArray[index] + marksArray[index + 1]) / 2.0;
        }

        // Percentile25
        firstQuartile = Math.round((((Double.parseDouble(total.toString()) + 1.0) / 4.0) * 10.00)) / 10.0;
        String fq = firstQuartile.toString().replace(".", ",");
        String[] fqst = fq.split(",");
        if (Integer.parseInt(fqst[1]) < 5) {
            int index = Integer.parseInt(fqst[0]) - 1;
            firstQuartile = marksArray[index];
        } else if (Integer.parseInt(fqst[1]) > 5) {
            int index = Integer.parseInt(fqst[0]);
            firstQuartile = marksArray[index];
        } else {
            int index = Integer.parseInt(fqst[0]) - 1;
            // With a count of 1 the position is 0.5, so index would be -1; the single mark is used
            // instead.
            if (index == -1) {
                firstQuartile = marksArray[0];
            } else {
                firstQuartile = (marksArray[index] + marksArray[index + 1]) / 2.0;
            }
        }

        // Percentile75
        thirdQuartile = Math.round((((3 * (Double.parseDouble(total.toString()) + 1.0)) / 4.0) * 10.00)) / 10.0;
        String tq = thirdQuartile.toString().replace(".", ",");
        String[] tqst = tq.split(",");
        if (Integer.parseInt(tqst[1]) < 5) {
            int index = Integer.parseInt(tqst[0]) - 1;
            thirdQuartile = marksArray[index];
        } else if (Integer.parseInt(tqst[1]) > 5) {
            int index = Integer.parseInt(tqst[0]);
            thirdQuartile = marksArray[index];
        } else {
            int index = Integer.parseInt(tqst[0]) - 1;
            // With a count of 1 the position is 1.5, which lands on index 0; the single mark is
            // used alone.
            if (index == 0) {
                thirdQuartile = marksArray[0];
            } else {
                thirdQuartile = (marksArray[index] + marksArray[index + 1]) / 2.0;
            }
        }

        //standardDeviation calculated;
        Double standardDeviationVariation = sumOfMarks/ total;
        standardDeviation = Math.round(Math.sqrt(standardDeviationVariation) * 100.0) / 100.0;

        // Fixed key order the caller reads: 1 min, 2 max, 3 first quartile, 4 median, 5 third
        // quartile, 6 mean, 7 standard deviation, 8 count.
        Map<Integer, Double> marksDistributionChartmap = new HashMap<>();
        marksDistributionChartmap.put(1, min);
        marksDistributionChartmap.put(2, max);
        marksDistributionChartmap.put(3, firstQuartile);
        marksDistributionChartmap.put(4, median);
        marksDistributionChartmap.put(5, thirdQuartile);
        marksDistributionChartmap.put(6, mean);
        marksDistributionChartmap.put(7, standardDeviation);
        marksDistributionChartmap.put(8, total.doubleValue());

        return marksDistributionChartmap;

    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public Long findTotalNoOfStudentBetween(Long evalSeqDetailId, Long evaluationPlanId, Double rangeFrom,
                                            Double rangeTo, Long courseVariant, List<Long> courseVariantIds) {
        // A sequence detail id takes precedence and ignores the plan and course variant arguments.
        // Otherwise counting goes by evaluation plan.
        if (evalSeqDetailId != null) {
            return examinationResultDAO.findTotalNoOfStudentBetween(evalSeqDetailId, rangeFrom, rangeTo);
        }
        return evaluationPlanRankDAO.findTotalNoOfStudentBetween(evaluationPlanId, rangeFrom, rangeTo, courseVariant,  courseVariantIds, null, null);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<Double> findTotalNoOfStudentByCV(Long evaluationPlanId, List<Long> courseVariantIds, Long periodId, Long academicTermId) {
        List<String> grades = new ArrayList<>();
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            List<Map> programBatch = programBatchCourseParamameterDAO.findGradeTypeByPeriodAndCourseVariant(courseVariantIds, periodId);
            // The grade type is taken from the first row only, so at least one row must come back
            // for these course variants and period.
            String gradeType = programBatch.get(0).get("courseGradeType").toString();
            List<Grade> gradesList = evaluationPlanRankDAO.findGradeTypeByCourseVariantId(gradeType, null, evaluationPlanId, courseVariantIds, periodId, academicTermId);
            // A grade is dropped only when its result status is "fail" and
            // editableTransferMarkstoGrade is exactly FALSE. A null flag keeps it.
            List<Grade> filteredGrade = gradesList.stream().filter(a -> !a.getResultStatus().equalsIgnoreCase("fail")
                    || !Boolean.FALSE.equals(a.getEditableTransferMarkstoGrade())).collect(Collectors.toList());
            if (filteredGrade != null && !filteredGrade.isEmpty()) {
                filteredGrade.stream().forEach(a -> grades.add(a.getGradeName()));
            }
        }
        // With no course variants the grade list stays empty and is passed as such.
        return evaluationPlanRankDAO.findTotalNoOfStudentByCVList(evaluationPlanId, courseVariantIds, periodId, academicTermId, new HashSet<>(), grades);
    }
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<ExaminationResultListing> findExaminationResultListing(String evaluationPlan, String evaluationStage, Long programId, Long batchId, Long periodId, Long sectionId) {
        return examinationResultDAO.findExaminationResultListing(evaluationPlan, evaluationStage, programId, batchId,
                periodId, sectionId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<ExaminationResultListing> findExaminationResultCourseListing(Long admissionId) {
        return examinationResultDAO.findExaminationResultCourseListing(admissionId);
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public List<ExamTimeSlotGridModel> findAllDetailedSequenceForApplicationDetailsByAdmissionId(Long admissionId,
                                                                                                 Long evaluationGroupId, Long courseVariantId, Long sectionId, Long periodId) {
        List<ExamTimeSlotGridModel> returnList = new ArrayList<>();
        Set<Long> eventIds = new HashSet<>();
        Set<Long> cvIds = new HashSet<>();
        Set<Long> sectionIds = new HashSet<>();
        List<ExamTimeSlotGridModel> detailSequences = examinationResultDAO.findAllDetailedSequenceForApplicationDetailsByAdmissionId(admissionId, courseVariantId, sectionId, periodId);
        for (ExamTimeSlotGridModel examTimeSlotGridModel : detailSequences) {
            eventIds.add(examTimeSlotGridModel.getEventId());
            cvIds.add(examTimeSlotGridModel.getCourseVariantId());
            sectionIds.add(examTimeSlotGridModel.getSectionId());
        }
        // Distinct event, course variant and section ids from the admission's sequences narrow the
        // group-sequence lookup.
        List<EvaluationGroupSequence> evaluationGroupSequences = evaluationGroupSequenceDAO.findAllevalGroupSequences(evaluationGroupId, new ArrayList<>(eventIds), new ArrayList<>(cvIds), new ArrayList<>(sectionIds));
        // Without an evaluation group the result is always empty, even though the lookup above
        // still runs.
        if (evaluationGroupId != null) {
            for (EvaluationGroupSequence evaluationGroupSequence : evaluationGroupSequences) {
                ExamTimeSlotGridModel detailSequence = new ExamTimeSlotGridModel();
                // The course variant is optional. Evaluation sequence detail, group and section
                // are read without a null check.
                if (evaluationGroupSequence.getCourseVariant() != null) {
                    detailSequence.setCourseId(evaluationGroupSequence.getCourseVariant().getCourse().getId());
                    detailSequence.setCourseName(evaluationGroupSequence.getCourseVariant().getCourse().getCourseCodeName());
                    detailSequence.setCourseVariantId(evaluationGroupSequence.getCourseVariant().getId());
                    detailSequence.setCourseVariantName(evaluationGroupSequence.getCourseVariant().getCourseVariantCode());
                }
                detailSequence.setDetailSequenceNumber(evaluationGroupSequence.getEvaluationSequenceDetail().getDetailSequenceNumber());
                detailSequence.setEvaluationGroupId(evaluationGroupSequence.getEvaluationGroup().getId());
                // The event id carried to the grid is the evaluation sequence detail id.
                detailSequence.setEventId(evaluationGroupSequence.getEvaluationSequenceDetail().getId());
                detailSequence.setSectionName(evaluationGroupSequence.getSection().getSectionCode());
                returnList.add(detailSequence);
            }
        }
        return returnList;
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<NameValueModel> findAllAdmissionIdAndNameByEvaluationGroupId(Long evaluationGroupId, String name) {
        return examinationResultDAO.findAllAdmissionIdAndNameByEvaluationGroupId(evaluationGroupId, name);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<ExaminationResultListing> findExaminationResultEvalTypeListing(Long admissionId, Long evaluationPlanId) {
        return examinationResultDAO.findExaminationResultEvalTypeListing(admissionId, evaluationPlanId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<ExaminationResult> findAllApplicationDetailsForUpdate(Long admissionId, List<Long> evalSeqDetails, Long evalGroupId, Long courseVariantId, Long sectionId, Long periodId, List<Long> courseVariantList, List<Long> sectionList) {
        // The evaluation group id is passed on, but the arguments after course variant and section
        // are fixed at null.
        return examinationResultDAO.findAllApplicationDetailsForUpdate(admissionId, evalSeqDetails, evalGroupId,
                courseVariantId, sectionId, null, periodId, courseVariantList, sectionList, null, null);
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public ApplicationDetailReturnIdsModel updateExaminationResultforapplicationDetails(ExaminationResult examinationResult) {

        Long admissionId = examinationResult.getAdmission().getId();
        Long evaluationGroupId = examinationResult.getEvaluationGroup().getId();

        List<Long> forMappingEventList = new ArrayList<>();
        List<Long> forUnmapEventList = new ArrayList<>();
        List<Long> forMappingCVList = new ArrayList<>();
        List<Long> forUnmapCVList = new ArrayList<>();
        List<Long> forMappingSectionList = new ArrayList<>();
        List<Long> forUnmapSectionList = new ArrayList<>();
        List<Long> allEventList = new ArrayList<>();

        Map<String, Boolean> modelMap = new HashMap<>();
        examinationResult.getEventList().stream().forEach(eventDetailListModel -> {
            // Key is courseVariantId_eventId_periodId. Only membership is used, to pick which
            // fetched rows belong to this request.
            String key = eventDetailListModel.getCourseVariantId() + "_" + eventDetailListModel.getEventId() + "_" + examinationResult.getPeriod().getId();
            if (!modelMap.containsKey(key)) {
                modelMap.put(key, true);
            }
        });

        // Events with isMapped null go into neither list but still count in allEventList and
        // modelMap. Their rows are updated like the others.
        for (EventDetailListModel eventDetailListModel : examinationResult.getEventList()) {
            if (Boolean.TRUE.equals(eventDetailListModel.getIsMapped())) {
                forMappingEventList.add(eventDetailListModel.getEventId());
                forMappingCVList.add(eventDetailListModel.getCourseVariantId());
                forMappingSectionList.add(eventDetailListModel.getSectionId());
            } else if (Boolean.FALSE.equals(eventDetailListModel.getIsMapped())) {
                forUnmapEventList.add(eventDetailListModel.getEventId());
                forUnmapCVList.add(eventDetailListModel.getCourseVariantId());
                forUnmapSectionList.add(eventDetailListModel.getSectionId());
            }
            allEventList.add(eventDetailListModel.getEventId());
        }
        // The mapped and unmapped lists are only merged here to widen the query. The split does
        // not change which rows get updated.
        List<Long> courseVariantList = new ArrayList<>(forMappingCVList);
        courseVariantList.addAll(forUnmapCVList);

        List<Long> sectionList = new ArrayList<>(forMappingSectionList);
        sectionList.addAll(forUnmapSectionList);
        // The query filters events, course variants and sections independently. A row can match an
        // event from one entry and a course variant from another, so the key check below narrows
        // to exact pairs.
        List<ExaminationResult> examinationResults = findAllApplicationDetailsForUpdate(admissionId, allEventList, null, null, null, examinationResult.getPeriod().getId(), courseVariantList, sectionList);
        for (ExaminationResult examinationResult2 : examinationResults) {
            if (modelMap.containsKey(examinationResult2.getCourseVariant().getId() + "_" + examinationResult2.getEvaluationSequenceDetail().getId() + "_" + examinationResult2.getPeriod().getId())) {
                examinationResult2.setEvaluationGroup(examinationResult.getEvaluationGroup());
                examinationResult2.setEvaluationGroupStatus(examinationResult.getEvaluationGroupStatus());
                // An incoming APPLIED status is stored as the SUBMITTED code name; any other
                // status is copied as given.
                if (examinationResult.getApplicationStatus() != null && examinationResult.getApplicationStatus().equalsIgnoreCase(ApplicationStatus.APPLIED.toString())) {
                    examinationResult2.setApplicationStatus(ApplicationStatus.SUBMITTED.toCodeName());
                } else {
                    examinationResult2.setApplicationStatus(examinationResult.getApplicationStatus());
                }
                // Center and room allocation are only filled when empty, so existing allocations
                // on a row are kept.
                if (examinationResult2.getCenterStatus() == null) {
                    examinationResult2.setCenterStatus(examinationResult.getCenterStatus());
                }
                if (examinationResult2.getRoomAllocationStatus() == null) {
                    examinationResult2.setRoomAllocationStatus(examinationResult.getRoomAllocationStatus());
                }
                examinationResultDAO.update(examinationResult2);
            }

        }
        // Ids are looked up after the updates, by evaluation group and admission, within the same
        // transaction.
        return examinationResultDAO.findAdmissinStudentAndFeePlanIdsByExaminationId(evaluationGroupId, admissionId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<NameValueModel> findAllAdmissionIdAndNameForApplicationDetails(String name, Long admissionId) {
        // Results are limited to the logged-in user's academy location.
        return examinationResultDAO.findAllAdmissionIdAndNameForApplicationDetails(name, admissionId, academiaHelper.getLoggedInAcademyLocationId());
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public List<ApplyForEvaluationGroupListingModel> applyForEvaluationGroupListingByEvaluationGroupId(
            DataListCriteria dataListCriteria,
            Long programId,
            Long batchId,
            Long evaluationGroupId,
            String applicationStatus,
            String evaluationGroupStatus,
            Long admissionId,
            Long studentId,
            Long academicTermId,
            Long periodId, String isHallTicketGeneratedS, String isHallTicketPublishedS) {

        List<ApplyForEvaluationGroupListingModel> returnList = new ArrayList<>(0);

        EvaluationGroup evaluationGroup = evaluationGroupDAO.findById(evaluationGroupId);
        Boolean isHallTicketGenerated = null;
        Boolean isHallTicketPublished = null;

        // Null, blank or "ALL" leaves the flag null, meaning no filter. "ACTIVE" gives true and
        // any other text gives false.
        if(isHallTicketGeneratedS!= null && !isHallTicketGeneratedS.trim().isEmpty()){
            if(isHallTicketGeneratedS.equalsIgnoreCase("ALL")) {
                isHallTicketGenerated = null;
            } else if( isHallTicketGeneratedS.equalsIgnoreCase("ACTIVE")){
                isHallTicketGenerated = true;
            } else {
                isHallTicketGenerated = false;
            }
        }

        if(isHallTicketPublishedS!= null && !isHallTicketPublishedS.trim().isEmpty()){
            if(isHallTicketPublishedS.equalsIgnoreCase("ALL")) {
                isHallTicketPublished = null;
            } else if( isHallTicketPublishedS.equalsIgnoreCase("ACTIVE")){
                isHallTicketPublished = true;
            } else {
                isHallTicketPublished = false;
            }
        }


        // A missing group, REGISTER_FOR_ASSESSMENT_GROUP, or an unlisted flag returns the empty
        // list. Each listed flag hands the same arguments to its own service.
        if (evaluationGroup != null && !evaluationGroup.getApplicationFlag().equalsIgnoreCase("REGISTER_FOR_ASSESSMENT_GROUP")) {

            if (evaluationGroup.getApplicationFlag().equalsIgnoreCase("ALL_ELIGIBLE_PERSONS_COVERED")) {

                returnList = assessmentGroupCoverAllEligibleService.coverAllEligibleDataCoreErp(dataListCriteria, programId, batchId, evaluationGroupId, applicationStatus, evaluationGroupStatus, admissionId, studentId, academicTermId, periodId, evaluationGroup, isHallTicketGenerated, isHallTicketPublished);

            } else if (evaluationGroup.getApplicationFlag().equalsIgnoreCase("ALL_PERSONS_WHO_PAY_FEES_COVERED")) {

                returnList = assessmentGroupWhoPayFeeService.whoPayFeeCoreErpData(dataListCriteria, programId, batchId, evaluationGroupId, applicationStatus, evaluationGroupStatus, admissionId, studentId, academicTermId, periodId, evaluationGroup, isHallTicketGenerated, isHallTicketPublished);

            } else if (evaluationGroup.getApplicationFlag().equalsIgnoreCase("APPLICATION_REQUIRED")) {

                returnList = assessmentGroupApplicationRequiredService.applicationRequiredDataCoreErp(dataListCriteria, programId, batchId, evaluationGroupId, applicationStatus, evaluationGroupStatus, admissionId, studentId, academicTermId, periodId, evaluationGroup, isHallTicketGenerated, isHallTicketPublished);

            }
        }
        return returnList;
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<NameValueModel> findAllApplicationNoBySearch(String applicationNumber) {
        return examinationResultDAO.findAllApplicationNoBySearch(applicationNumber);
    }

}
