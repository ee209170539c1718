package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ExamGroupApplicationStatusEnum;
import in.oblaro.academia.server.dao.EvaluationGroupDocumentDAO;
import in.oblaro.academia.server.dao.ExaminationResultExtendedDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ExaminationResultHistory;
import in.oblaro.academia.server.model.ExamGroupApplicationsModel;
import in.oblaro.academia.server.model.ExamGroupBasicModel;
import in.oblaro.academia.server.model.ExamGroupCourseGridModel;
import in.oblaro.academia.server.service.EvaluationGroupApplicantDocumentService;
import in.oblaro.academia.server.service.EvaluationGroupApplicationsService;
import in.oblaro.academia.server.service.ExaminationResultService;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult> implements ExaminationResultService {

    @Autowired
    private ExaminationResultExtendedDAO examinationResultExtendedDAO;

    @Autowired
    private EvaluationGroupDocumentDAO evaluationGroupDocumentDAO;

    @Autowired
    private EvaluationGroupApplicantDocumentService evaluationGroupApplicantDocumentService;
    @Autowired
    private EvaluationGroupApplicationsService evaluationGroupApplicationsService;


    /**
     * Builds one history entry per result, in input order, each linked back to its source result.
     * A null list throws NullPointerException, and an empty list gives an empty result.
     */
    private List<ExaminationResultHistory> mapToHistory(List<ExaminationResult> lst) {
        List<ExaminationResultHistory> exHistoryList = new ArrayList<ExaminationResultHistory>(lst.size());
        for(ExaminationResult eResult : lst) {
            ExaminationResultHistory eHistory = new ExaminationResultHistory();
            eHistory.setAdmission(eResult.getAdmission());
            eHistory.setExaminationResult(eResult);
            eHistory.setEvaluationSequenceDetail(eResult.getEvaluationSequenceDetail());
            eHistory.setCourseVariant(eResult.getCourseVariant());
            eHistory.setSection(eResult.getSection());
            eHistory.setPeriod(eResult.getPeriod());
            eHistory.setEffectiveMarks(eResult.getEffectiveMarks());
            eHistory.setExamResultStatus(eResult.getExamResultStatus());
            eHistory.setFinalDescription(eResult.getFinalDescription());
            eHistory.setFinalGrade(eResult.getFinalGrade());
            eHistory.setFinalMarks(eResult.getFinalMarks());
            eHistory.setGraceMarksGiven(eResult.getGraceMarksGiven());
            eHistory.setGradePoints(eResult.getGradePoints());
            eHistory.setNetMarksGiven(eResult.getNetMarksGiven());
            eHistory.setPenultyMarksGiven(eResult.getPenultyMarksGiven());
            eHistory.setStatus(eResult.getStatus());

            exHistoryList.add(eHistory);
        }
        return exHistoryList;
    }
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ExamGroupApplicationsModel getRequiredApplicationsForAssessmentGroup(Long admissionId,
                                                                                Long evaluationId,
                                                                                Long evaluationGroupId) {
        List<ExamGroupBasicModel> flatList =
                examinationResultExtendedDAO.getRequiredApplicationsForAssessmentGroup(admissionId, evaluationId,
                        evaluationGroupId);
        // With no rows the model is returned bare: the header, document flags and course list are
        // never set.
        if (CollectionUtils.isEmpty(flatList)) {
            return new ExamGroupApplicationsModel();
        }
        Set<String> alreadyMapped = evaluationGroupApplicationsService.findAllExistingGroupApplications(
                evaluationGroupId, admissionId
        );
        Map<String,String> groupApplicationStatus =
                evaluationGroupApplicationsService.findAllGroupApplicationStatus(
                        evaluationGroupId, admissionId
                );
        Set<Long> headerPopulatedForAdmissions = new HashSet<>();
        ExamGroupApplicationsModel result = new ExamGroupApplicationsModel();
        List<ExamGroupCourseGridModel> gridList =
                new ArrayList<>(flatList.size());
        for (ExamGroupBasicModel flat : flatList) {

            // Rows missing a course variant, section or period id are dropped entirely. They add
            // no grid row and cannot supply the header.
            if (flat == null
                    || flat.getCourseVariantId() == null
                    || flat.getSectionId() == null
                    || flat.getPeriodId() == null) {
                continue;
            }
            // This key must match the strings in alreadyMapped exactly. For example, event 7,
            // variant 12, section 3 and period 5 give "7_12_3_5". A null event id is not filtered
            // out above, so it appears as "null_12_3_5".
            String uniqueKey =
                    flat.getEventId() + "_" +
                            flat.getCourseVariantId() + "_" +
                            flat.getSectionId() + "_" +
                            flat.getPeriodId();

            // The key has the form admissionId_evaluationGroupId, for example "42_9". A null part
            // becomes "null", and that key is simply absent from the status map, so the lookup
            // returns null.
            String admissionStatusKey =
                    flat.getAdmissionId() + "_" +
                            flat.getEvaluationGroupId();
            Long admId = flat.getAdmissionId();

            // Header fields come from the first row with a non-null admission id, because Set.add
            // returns false for later rows of the same admission. If every row lacks an admission
            // id, the header is never filled.
            if (admId != null && headerPopulatedForAdmissions.add(admId)) {
                populateHeader(result, flat,
                        groupApplicationStatus.get(admissionStatusKey));
            }
            ExamGroupCourseGridModel grid =
                    buildCourseGridModel(flat);
            grid.setMapped(alreadyMapped.contains(uniqueKey));
            gridList.add(grid);
        }

        // The document flags depend only on the group and admission ids, so they are set even when
        // every row was skipped.
        result.setDocumentRequired(
                evaluationGroupDocumentDAO
                        .findDocumentStatusByEvaluationGroup(evaluationGroupId)
        );
        result.setAllDocumentSubmitted(
                evaluationGroupApplicantDocumentService.isSubmitAllRequiredDocument(evaluationGroupId, admissionId)
        );
        result.setGroupCourseList(gridList);
        return result;
    }

    private void populateHeader(ExamGroupApplicationsModel target,
                                ExamGroupBasicModel flat,
                                String status) {

        if (target == null || flat == null) return;

        // Null parts become empty, so a row with neither code nor name yields "/".
        target.setStudentCode(
                safe(flat.getAdmissionCode()) + "/" +
                        safe(flat.getPrintName())
        );

        target.setStudentName(safe(flat.getPrintName()));

        target.setEvaluationGroupCode(
                safe(flat.getEvaluationGroupCode())
        );

        target.setEvaluationGroupStatus(
                safe(flat.getEvaluationGroupStatus())
        );

        target.setCenterStatus("Pending");

        target.setProgramName(
                safe(flat.getProgramName())
        );

        target.setBatchName(
                safe(flat.getBatchName())
        );

        // A blank status, or one that is not exactly an enum constant name (valueOf is
        // case-sensitive), falls back to "Pending" instead of failing the request.
        if (StringUtils.isBlank(status)) {
            target.setApplicationStatus("Pending");
        } else {
            try {
                target.setApplicationStatus(
                        ExamGroupApplicationStatusEnum
                                .valueOf(status)
                                .getCodeValue()
                );
            } catch (IllegalArgumentException ex) {
                target.setApplicationStatus("Pending");
            }
        }

        target.setRoomAllocationStatus(
                "Allocation Pending"
        );
    }

    private ExamGroupCourseGridModel buildCourseGridModel(
            ExamGroupBasicModel flat) {

        ExamGroupCourseGridModel grid =
                new ExamGroupCourseGridModel();

        grid.setCourseName(
                safe(flat.getCourseCode()) + "/" +
                        safe(flat.getCourseName())
        );

        grid.setCourseVariantCode(
                safe(flat.getCourseVariantCode())
        );

        grid.setPeriodName(
                safe(flat.getProgramPeriodName())
        );

        grid.setSectionName(
                safe(flat.getSectionCode())
        );

        grid.setEventName(
                safe(flat.getDetailSequenceNumber())
        );

        grid.setAdmissionId(flat.getAdmissionId());
        grid.setSectionId(flat.getSectionId());
        grid.setCourseVariantId(flat.getCourseVariantId());
        grid.setPeriodId(flat.getPeriodId());
        grid.setEvaluationGroupId(flat.getEvaluationGroupId());
        grid.setEventId(flat.getEventId());

        // A fee plan counts as applicable whenever any fee plan id is present.
        grid.setFeePlanApplicable(
                flat.getFeePlanId() != null
        );

        grid.setExaminationResultId(
                flat.getExaminationResultId()
        );

        return grid;
    }

    /**
     * Maps null to "" and trims surrounding whitespace, so the concatenated labels never contain
     * "null".
     */
    private String safe(String value) {
        return value == null ? "" : value.trim();
    }
}
