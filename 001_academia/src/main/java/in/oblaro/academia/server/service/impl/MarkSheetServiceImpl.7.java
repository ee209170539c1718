package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.AcademyLocationPurposeDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.EvaluationGroupProgramBatchesDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.dao.MarksheetJobDetailsDAO;
import in.oblaro.academia.server.dao.MarksheetJobSubLevelDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.AcademyLocationPurpose;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.MarksheetJobSubLevel;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.marksheetgeneration.MarksheetModelInjector;
import in.oblaro.academia.server.model.ExamReportModel;
import in.oblaro.academia.server.model.IIMTGazetteReportModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.MarkSheetService;
import in.oblaro.academia.server.service.MarksheetJobDetailsService;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.WordUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("markSheetService")
public class MarkSheetServiceImpl extends GenericServiceImpl<MarkSheet> implements MarkSheetService {

    @Autowired
    @Qualifier("markSheetDAO")
    private MarkSheetDAO markSheetDAO;

    @Autowired
    private ReportTemplateServiceImpl reportTemplateService;

    @Autowired
    private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;

    @Autowired
    private EvaluationGroupProgramBatchesDAO evaluationGroupProgramBatchesDAO;

    @Autowired
    private MarksheetJobSubLevelDAO marksheetJobSubLevelDAO;

    @Autowired
    private EvaluationPlanRankDAO evaluationPlanRankDAO;
    @Autowired
    private MarksheetJobDetailsService marksheetJobDetailsService;
    @Autowired
    private MarksheetJobDetailsDAO marksheetJobDetailsDAO;
    @Autowired
    private MarksheetModelInjector marksheetModelInjector;
    @Autowired
    private AcademiaHelper academiaHelper;
    @Autowired
    private AcademyLocationPurposeDAO academyLocationPurposeDAO;
    @Autowired
    private AdmissionDAO admissionDAO;




    /**
     * Builds the gazette spreadsheet: one row per sub-type mark, enriched with the totals of the
     * matching type row and numbered by student.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public byte[] generateAssessmentResultReports(ExportDocumentData exportDocumentData) {
        Map<String, Object> formDataParams = exportDocumentData.getReportParams();
        // A missing or empty parameter becomes null; any other value must parse as a long, or
        // NumberFormatException is thrown.
        Long programId = formDataParams.get("PROGRAM_ID") == null || formDataParams.get("PROGRAM_ID").equals("") ? null : Long.valueOf(Long.parseLong(formDataParams.get("PROGRAM_ID").toString()));
        Long batchId = formDataParams.get("BATCH_ID") == null || formDataParams.get("BATCH_ID").equals("") ? null : Long.valueOf(Long.parseLong(formDataParams.get("BATCH_ID").toString()));
        Long periodId = formDataParams.get("PERIOD_ID") == null || formDataParams.get("PERIOD_ID").equals("") ? null : Long.valueOf(Long.parseLong(formDataParams.get("PERIOD_ID").toString()));
        Long admissionId = formDataParams.get("ADMISSION_ID") == null || formDataParams.get("ADMISSION_ID").equals("") ? null : Long.valueOf(Long.parseLong(formDataParams.get("ADMISSION_ID").toString()));
        String studentType = formDataParams.get("STUDENT_TYPE") == null || formDataParams.get("STUDENT_TYPE").equals("") ? null : (String) formDataParams.get("STUDENT_TYPE");

        List<NameValueModel> evaluationGroup = evaluationGroupProgramBatchesDAO.findAllCurrentEvaluationGroup(programId, batchId);

        List<IIMTGazetteReportModel> iIMTGazetteReportModels = new ArrayList<>();
        Long counter = 0L;
        Map<String, IIMTGazetteReportModel> studentTypeModel = new HashMap<>();

        // STUDENT_TYPE must be present and name a StudentResultStatusEnum constant. Enum.valueOf
        // throws on null or on an unknown name, so a missing student type fails here.
        List<IIMTGazetteReportModel> typeModels = evaluationPlanRankDAO.findByPeriodId(programId, batchId, periodId, admissionId, StudentResultStatusEnum.valueOf(studentType));
        Map<Long, IIMTGazetteReportModel> map = new HashMap<>();
        for (IIMTGazetteReportModel typeModel : typeModels) {
            typeModel.setStudentType(StudentResultStatusEnum.valueOf(studentType).getCodeValue());
            // Type rows are keyed by admission and course variant, for example admission 7 and
            // variant 12 give "7-12". A later row with the same key replaces the earlier one.
            String key = typeModel.getAdmissionId() + "-" + typeModel.getCourseVariantId();
            if (typeModel.getCourseMarkOrGrade().equalsIgnoreCase("MARK")) {
                typeModel.setCourseMarksOrGradeObtained(String.valueOf(typeModel.getCourseMarksObtained()));
            }
            studentTypeModel.put(key, typeModel);
        }
        List<IIMTGazetteReportModel> subTypeModels = evaluationPlanLevelTwoRankDAO.findByPeriodId(programId, batchId, periodId, admissionId, StudentResultStatusEnum.valueOf(studentType));
        List<MarksheetJobSubLevel> resultDeclaredDate = marksheetJobSubLevelDAO.checkUniqueness(null, null, null, batchId);
        Date examResultDate = null;
        // A declared date is set only when exactly one sub-level row matches the batch. With none
        // or several, every row gets a null date.
        if (resultDeclaredDate != null && !resultDeclaredDate.isEmpty() && resultDeclaredDate.size() == 1) {
            examResultDate = resultDeclaredDate.get(0).getExamResultDate();
        }
        Long subTypeLevelCount = getSubTypeLevelCount(subTypeModels);


        for (IIMTGazetteReportModel subTypeModel : subTypeModels) {
            String key = subTypeModel.getAdmissionId() + "-" + subTypeModel.getCourseVariantId();
            IIMTGazetteReportModel typeModel = studentTypeModel.get(key);
            // Sub-type rows with no type row for the same admission and course variant are left
            // out of the report.
            if (typeModel == null) {
                continue;
            }
            if (subTypeModel.getSubTypeMarkOrGrade().equalsIgnoreCase("MARK") && subTypeModel.getSubTypeMarksObtained() != null) {
                subTypeModel.setSubTypeMarkOrGradeObtained(String.valueOf(new DecimalFormat("##0.##").format(subTypeModel.getSubTypeMarksObtained())));
                // Only rows whose sub-type is graded by MARK and has marks get numeric formatting;
                // here "##0.##" turns 45.0 into "45", 45.5 into "45.5" and 0.456 into "0.46".
                if (typeModel.getCourseMarksOrGradeObtained().contains("[a-zA-Z]+")) {
                    typeModel.setCourseMarksOrGradeObtained(String.valueOf(new DecimalFormat("##0.##").format(Double.valueOf(typeModel.getCourseMarksOrGradeObtained()))));
                } else
                    typeModel.setCourseMarksOrGradeObtained(typeModel.getCourseMarksOrGradeObtained());
                if (subTypeModel.getSubTypeMaxMarks() != null) {
                    // A sub-type whose maximum formats to exactly "1" shows "-" instead of a
                    // number; any other maximum is rewritten with at most two decimals, so 100.00
                    // becomes "100".
                    if (new DecimalFormat("###.##").format(new Double(subTypeModel.getSubTypeMaxMarks())).equals("1")) {
                        subTypeModel.setSubTypeMaxMarks("-");
                    } else {
                        subTypeModel.setSubTypeMaxMarks(new DecimalFormat("###.##").format(new Double(subTypeModel.getSubTypeMaxMarks())));
                    }
                }
                if (typeModel.getPeriodPercentage() != null) {
                    subTypeModel.setPeriodPercentageStr(String.valueOf(new DecimalFormat("##0.##").format(typeModel.getPeriodPercentage())));
                }
                if (typeModel.getPeriodMarksObtained() != null) {
                    subTypeModel.setPeriodMarksObtainedStr(String.valueOf(new DecimalFormat("##0.##").format(typeModel.getPeriodMarksObtained())));
                }
            } else {
                // For rows not graded by MARK, the percentage text carries the accumulated CGPA
                // and the marks-obtained text carries the SGPA of the matching type row.
                subTypeModel.setPeriodPercentageStr(String.valueOf(typeModel.getPeriodAccumulatedCGPA()));
                subTypeModel.setPeriodMarksObtainedStr(String.valueOf(typeModel.getPeriodSgpa()));
            }

            // Serial numbers count students, not rows: the first row seen for a student takes the
            // next number and every later row of that student reuses it. Numbering follows the
            // order the DAO returns.
            if (map.containsKey(subTypeModel.getStudentId())) {
                subTypeModel.setSerialNo(map.get(subTypeModel.getStudentId()).getSerialNo());
            } else {
                counter = counter + 1;
                subTypeModel.setSerialNo(counter);
                map.put(subTypeModel.getStudentId(), subTypeModel);
            }
            if (evaluationGroup != null && !evaluationGroup.isEmpty()) {
                // Concatenating with "" means an absent EVALUATION_GROUP prints as the text
                // "null". Whether a current group exists is the only thing the lookup above
                // decides.
                subTypeModel.setAssessmentGroupName(formDataParams.get("EVALUATION_GROUP") + "");
            }
            subTypeModel.setDeclaredDate(examResultDate);
            subTypeModel.setStudentType(StudentResultStatusEnum.valueOf(studentType).getCodeValue());
            subTypeModel.setTypeName(typeModel.getTypeName());
            subTypeModel.setTypeMaxMarks(typeModel.getTypeMaxMarks());
            subTypeModel.setTypeMinMarks(typeModel.getTypeMinMarks());
            subTypeModel.setTypeMarksObtained(typeModel.getTypeMarksObtained());
            subTypeModel.setPeriodMarksObtained(typeModel.getPeriodMarksObtained());
            subTypeModel.setPeriodMarksObtainedFrom(typeModel.getPeriodMarksObtainedFrom());
            subTypeModel.setPeriodStatus(WordUtils.capitalizeFully(typeModel.getPeriodStatus()));
            subTypeModel.setCourseExamStatus(WordUtils.capitalizeFully(typeModel.getCourseExamStatus()));
            subTypeModel.setCourseMaxMarksGrade(typeModel.getCourseMaxMarksGrade());
            subTypeModel.setCourseMarksOrGradeObtained(typeModel.getCourseMarksOrGradeObtained());
            subTypeModel.setPeriodMarksObtained(typeModel.getPeriodMarksObtained());
            subTypeModel.setPeriodPercentage(typeModel.getPeriodPercentage());
            subTypeModel.setPeriodMarksObtainedFrom(typeModel.getPeriodMarksObtainedFrom());
            // Every row carries the same count of distinct sub-type names across the whole result.
            subTypeModel.setCounter(subTypeLevelCount);
            iIMTGazetteReportModels.add(subTypeModel);
        }

        return reportTemplateService.generateXcelReport(exportDocumentData, iIMTGazetteReportModels, null);
    }

    /**
     * Counts distinct non-null sub-type names. An empty list gives 0.
     */
    private Long getSubTypeLevelCount(List<IIMTGazetteReportModel> subTypeModels) {
        Set<String> counter = new HashSet<>(0);
        for (IIMTGazetteReportModel model : subTypeModels) {
            if (model.getSubTypeName() != null) {
                counter.add(model.getSubTypeName());
            }

        }
        return (long) counter.size();
    }

    /**
     * Builds a consolidated transcript from every period whose marksheet is published for the
     * student.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public byte[] generateTranscript(ExportDocumentData exportDocumentData) {
        Map<String, Object> formDataParams = exportDocumentData.getReportParams();
        List<Long> periodIds = new ArrayList<>();
        Long admissionId = formDataParams.get("ADMISSION_ID") == null || formDataParams.get("ADMISSION_ID").equals("") ? null : Long.valueOf(Long.parseLong(formDataParams.get("ADMISSION_ID").toString()));
        Long studentId = formDataParams.get("STUDENT_ID") == null || formDataParams.get("STUDENT_ID").equals("") ? null : Long.valueOf(Long.parseLong(formDataParams.get("STUDENT_ID").toString()));
        Long batchId = formDataParams.get("BATCH_ID") == null || formDataParams.get("BATCH_ID").equals("") ? null : Long.valueOf(Long.parseLong(formDataParams.get("BATCH_ID").toString()));

        MarksheetJobDetailsModel detailsModel = new MarksheetJobDetailsModel();
        detailsModel.setAdmissionId(admissionId);
        detailsModel.setBatchId(batchId);
        detailsModel.setStudentId(studentId);
        detailsModel.setIsConsiderProgramTransfer(true);
        detailsModel.setIsConsolidated(true);

        // Published periods are looked up by student only; each row's second id is taken as a
        // period id.
        List<NameValueModel> checkMarksheetPublishStatus = marksheetJobDetailsDAO.checkMarksheetPublishStatus(null, null, null, studentId, null, null);
        for (NameValueModel nameValueModel : checkMarksheetPublishStatus) {
            periodIds.add(nameValueModel.getSecondId());
        }
        // At least one published row is required before building the transcript.
        if (periodIds.isEmpty()) {
            throw new AcademiaApplicationException("Marksheet is not published.", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        periodIds.removeAll(Collections.singleton(null));
        detailsModel.setPeriodIds(periodIds);
        StudentMarksheetModel studentMarksheetModel = marksheetJobDetailsService.getStudentMarksheetModel(detailsModel, null, null, null);
        // A null model means no marks data for the published periods, so generation stops with a
        // validation error.
        if (studentMarksheetModel == null) {
            throw new AcademiaApplicationException("Data is not Available to Generate marksheet", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        MarksheetForOtherAndAcademicBothListModel marksheetModel = marksheetModelInjector.getMarksheetModel(detailsModel, null, null, null, null, null, null, null, studentMarksheetModel, null, exportDocumentData.getCode(), null);
        return reportTemplateService.generateTranscript(marksheetModel, exportDocumentData, null);
    }

    /**
     * Builds a school transcript across the given programs, as a spreadsheet when isExcel is true
     * and as a transcript document otherwise.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public byte[] generateSchoolTranscript(ExportDocumentData exportDocumentData, Boolean isExcel) {
        Map<String, Object> formDataParams = exportDocumentData.getReportParams();
        // PROGRAM_IDS must be present: calling toString on a missing value throws before any
        // lookup.
        List<Long> programIds = Arrays.asList(DAOUtil.toLongArray(formDataParams.get("PROGRAM_IDS").toString()));
        Long studentId = formDataParams.get("STUDENT_ID") == null || formDataParams.get("STUDENT_ID").equals("") ? null : Long.valueOf(Long.parseLong(formDataParams.get("STUDENT_ID").toString()));
        List<MarksheetStudentLevelThreeModel> marksheetStudentLevelThreeModels = markSheetDAO.findMarksheetsByProgramIds(programIds, studentId);
        // An empty result stops generation with a validation error instead of producing an empty
        // transcript.
        if (marksheetStudentLevelThreeModels.isEmpty()) {
            throw new AcademiaApplicationException("Data is not Available to Generate marksheet", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }

        MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();
        // Each row overwrites the header fields, so they end up holding the last row's values. The
        // rows are expected to belong to one student. The admission date and the owner are fetched
        // again for every row.
        marksheetStudentLevelThreeModels.stream().forEach(model -> {
            // Packs course variant and period into one string, for example variant 12 and period 3
            // give "12_3".
            model.setOldHallTicketNumbers(model.getCourseVariantId() + "_" + model.getPeriodId());
            completeReturn.setName(model.getStudentName());
            completeReturn.setStudentCode(model.getStudentCode());
            completeReturn.setAdmissionDate(admissionDAO.getAdmissionDateByStudentId(studentId));
            completeReturn.setBirthDate(model.getBirthDate());
            completeReturn.setProgram(model.getProgram());
            completeReturn.setBatch(model.getBatchName());
            completeReturn.setAlOwner(getAlOwner());
        });
        completeReturn.setMarksheetStudentLevelThreeModels(marksheetStudentLevelThreeModels);
        // The caller's parameter map is changed. It receives the student code taken from the last
        // row.
        formDataParams.put("STUDENT_CODE", completeReturn.getStudentCode());
        // isExcel is unboxed, so a null flag throws here.
        if (isExcel) {
            List<MarksheetForOtherAndAcademicBothListModel> completeReturnModleList = new ArrayList<>();
            completeReturnModleList.add(completeReturn);
            return reportTemplateService.generateXcelReport(exportDocumentData, completeReturnModleList, null);
        }
        return reportTemplateService.generateTranscript(completeReturn, exportDocumentData, null);
    }

    /**
     * Owner print name for the logged-in location's course-execution purpose. Returns an empty
     * string when no purpose or owner is found.
     */
    private String getAlOwner() {
        Long locationId=academiaHelper.getLoggedInAcademyLocationId();
        AcademyLocationPurpose academyLocationPurpose=academyLocationPurposeDAO.findAcademyLocationPurpose(locationId, Purpose.COURSE_EXECUTION,null);
        return (academyLocationPurpose!=null && academyLocationPurpose.getOwner()!=null)?academyLocationPurpose.getOwner().getPrintName():"";
    }

    private static void getStudentCodeSorting(List<ExamReportModel> examReportModels) {
        // Codes are trimmed and compared ignoring case. A pair where either code is null counts as
        // equal, so such rows keep their relative place because List.sort is stable.
        examReportModels.sort((model1, model2) -> {
            if (model1.getStudentCode() != null && model2.getStudentCode() != null)
                return model1.getStudentCode().trim().compareToIgnoreCase(model2.getStudentCode().trim());
            return 0;
        });
    }

    private static void getAdmissionCodeSorting(List<ExamReportModel> examReportModels) {
        examReportModels.sort((model1, model2) -> {
            if (model1.getAdmissionCode() != null && model2.getAdmissionCode() != null)
                return model1.getAdmissionCode().trim().compareToIgnoreCase(model2.getAdmissionCode().trim());
            return 0;
        });
    }

    private static void getFistNameSorting(List<ExamReportModel> examReportModels) {
        examReportModels.sort((model1, model2) -> {
            if (model1.getFirstName() != null && model2.getFirstName() != null)
                return model1.getFirstName().trim().compareToIgnoreCase(model2.getFirstName().trim());
            return 0;
        });
    }

    private static void getMiddleNameSorting(List<ExamReportModel> examReportModels) {
        // Null middle names are replaced with "" on the models themselves before sorting, so every
        // pair gets compared.
        for (ExamReportModel erm : examReportModels) {
            if (erm.getMiddleName() == null) {
                erm.setMiddleName("");
            }
        }
        examReportModels.sort((model1, model2) -> {
            if (model1.getMiddleName() != null && model2.getMiddleName() != null)
                return model1.getMiddleName().trim().compareToIgnoreCase(model2.getMiddleName().trim());
            return 0;
        });
    }

    private static void getLastNameSorting(List<ExamReportModel> examReportModels) {
        // Null last names are replaced with "" on the models themselves before sorting, so every
        // pair gets compared.
        for (ExamReportModel erm : examReportModels) {
            if (erm.getLastName() == null) {
                erm.setLastName("");
            }
        }
        examReportModels.sort((model1, model2) -> {
            if (model1.getLastName() != null && model2.getLastName() != null)
                return model1.getLastName().trim().compareToIgnoreCase(model2.getLastName().trim());
            return 0;
        });
    }

    private static void getStudentCodeSortingForMarksheetReportModels(List<MarkSheet> markSheetModels) {
        // Each MarkSheet must have a student, since getStudent() is dereferenced without a check.
        // Null codes compare as equal.
        markSheetModels.sort((model1, model2) -> {
            if (model1.getStudent().getCode() != null && model2.getStudent().getCode() != null)
                return model1.getStudent().getCode().trim().compareToIgnoreCase(model2.getStudent().getCode().trim());
            return 0;
        });
    }

    private static void getAdmissionCodeSortingForMarksheetReportModels(List<MarkSheet> markSheetModels) {
        markSheetModels.sort((model1, model2) -> {
            if (model1.getAdmissionCode() != null && model2.getAdmissionCode() != null)
                return model1.getAdmissionCode().trim().compareToIgnoreCase(model2.getAdmissionCode().trim());
            return 0;
        });
    }




}
