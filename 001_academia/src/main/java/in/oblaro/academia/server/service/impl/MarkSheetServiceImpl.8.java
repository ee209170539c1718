package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.EvaluationStudentRemarkDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.entity.EvaluationStudentRemark;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.model.ConsolidatedMarksheetReportModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.service.MarkSheetService;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Turns marksheet rows into per-student marksheet models and attaches stored remarks at plan,
 * type, subtype and method level.
 */
@Service("markSheetService")
public class MarkSheetServiceImpl extends GenericServiceImpl<MarkSheet> implements MarkSheetService {

    @Autowired
    @Qualifier("markSheetDAO")
    private MarkSheetDAO markSheetDAO;
    @Autowired
    private EvaluationStudentRemarkDAO evaluationStudentRemarkDAO;


    private static void getFistNameSortingForMarksheetReportModels(final List<MarkSheet> markSheetModels) {
        // Names are trimmed and compared without case, so " anna" and "Anna" sort as equal.
        // List.sort is stable, so running one of these sorts after another keeps the earlier order
        // among entries that compare equal. A null first name compares equal to every other name.
        markSheetModels.sort((model1, model2) -> {
            if (model1.getStudent().getFirstName() != null && model2.getStudent().getFirstName() != null) {
                return model1.getStudent().getFirstName().trim().compareToIgnoreCase(model2.getStudent().getFirstName().trim());
            }
            return 0;
        });
    }

    private static void getMiddleNameSortingForMarksheetReportModels(final List<MarkSheet> markSheetModels) {
        // Null middle names are replaced with "" on the student objects themselves, not only for
        // the sort. That change stays visible to later code. After this loop the null branch of
        // the comparator can no longer be reached.
        for (MarkSheet msm : markSheetModels) {
            if (msm.getStudent().getMiddleName() == null) {
                msm.getStudent().setMiddleName("");
            }
        }
        markSheetModels.sort((model1, model2) -> {
            if (model1.getStudent().getMiddleName() != null && model2.getStudent().getMiddleName() != null) {
                return model1.getStudent().getMiddleName().trim().compareToIgnoreCase(model2.getStudent().getMiddleName().trim());
            }
            return 0;
        });
    }

    private static void getLastNameSortingForMarksheetReportModels(final List<MarkSheet> markSheetModels) {
        // Null last names are written back as "" on the student objects, so callers see the change
        // after sorting.
        for (MarkSheet msm : markSheetModels) {
            if (msm.getStudent().getLastName() == null) {
                msm.getStudent().setLastName("");
            }
        }
        markSheetModels.sort((model1, model2) -> {
            if (model1.getStudent().getLastName() != null && model2.getStudent().getLastName() != null) {
                return model1.getStudent().getLastName().trim().compareToIgnoreCase(model2.getStudent().getLastName().trim());
            }
            return 0;
        });
    }

    private static void getStudentCodeSortingForConsolidatedMarksheetReportModels(final List<ConsolidatedMarksheetReportModel> consolidatedMarksheetReportModels) {
        // Student codes are trimmed and compared without case. A null code compares equal to any
        // other code.
        consolidatedMarksheetReportModels.sort((model1, model2) -> {
            if (model1.getStudentCode() != null && model2.getStudentCode() != null) {
                return model1.getStudentCode().trim().compareToIgnoreCase(model2.getStudentCode().trim());
            }
            return 0;
        });
    }

    private static void getFistNameSortingForConsolidatedMarksheetReportModels(final List<ConsolidatedMarksheetReportModel> consolidatedMarksheetReportModels) {
        consolidatedMarksheetReportModels.sort((model1, model2) -> {
            if (model1.getStudentFirstName() != null && model2.getStudentFirstName() != null) {
                return model1.getStudentFirstName().trim().compareToIgnoreCase(model2.getStudentFirstName().trim());
            }
            return 0;
        });
    }

    private static void getLastNameSortingForConsolidatedMarksheetReportModels(final List<ConsolidatedMarksheetReportModel> consolidatedMarksheetReportModels) {
        // Null last names are written back as "" on the models themselves before sorting.
        for (ConsolidatedMarksheetReportModel cmr : consolidatedMarksheetReportModels) {
            if (cmr.getStudentLastName() == null) {
                cmr.setStudentLastName("");
            }
        }
        consolidatedMarksheetReportModels.sort((model1, model2) -> {
            if (model1.getStudentLastName() != null && model2.getStudentLastName() != null) {
                return model1.getStudentLastName().trim().compareToIgnoreCase(model2.getStudentLastName().trim());
            }
            return 0;
        });
    }

    private List<MarkSheet> getMarksheetRecords(MarksheetJobDetailsModel detailModel, Set<Long> courseVariantIds, MarksheetJobDetailsModel detailModel2, Set<Long> batchIds) {
        // When period ids are present, they alone pick the rows. The course variant ids and batch
        // ids are then ignored, and the two other filters are passed as null.
        if (detailModel.getPeriodIds() != null && !detailModel.getPeriodIds().isEmpty()) {
            return markSheetDAO.findAllByPeriodIds(detailModel.getPeriodIds(), null, null, detailModel.getStudentId());
        } else {
            return markSheetDAO.findByCriteria(courseVariantIds, detailModel, batchIds);
        }

    }

    private Map<String, EvaluationStudentRemark> getRemarkMap(MarksheetJobDetailsModel detailModel) {
        final List<EvaluationStudentRemark> remarkList;
        // Only Boolean.TRUE selects the student-wide query. Null or false both fall back to the
        // admission query.
        if (Boolean.TRUE.equals(detailModel.getIsConsolidated())) {
            remarkList = evaluationStudentRemarkDAO.findAllLevelRemarkByStudentId(detailModel.getStudentId());
        } else {
            remarkList = evaluationStudentRemarkDAO.findAllLevelRemarkByAdmissionId(detailModel.getAdmissionId());
        }

        // Remark keys are built as admission_plan[_level]_period_section[_courseVariant]_SUFFIX.
        // For example, admission 12, plan 3, level one 7, period 5, section 2 and course variant
        // 40 give "12_3_7_5_2_40_TYPE". The lookups in the updateAcademic*Remark methods must
        // rebuild the same string or no remark is found. If two remarks produce the same key, the
        // later one in the list replaces the earlier one.
        final Map<String, EvaluationStudentRemark> remarkMap = new HashMap<>(0);
        remarkList.forEach(model -> {
            // A course variant separates academic remarks, whose keys end with the variant id,
            // from other-plan remarks, whose keys omit it. The suffix keeps plan, type, subtype
            // and method keys apart when the ids before it happen to match.
            if (model.getCourseVariant() != null) {
                // The checks run in a fixed order. A remark counts as plan level only when all
                // three finer levels are null. After that, level one wins over level two, and
                // level two wins over the sequence, so a remark with both level one and level two
                // set is stored under the TYPE key. A remark whose plan and levels are all null is
                // not stored at all.
                if (planLevelRemarkCheck(model)) {
                    remarkMap.put(planLevelAcademicRemarkKey(model), model);
                } else if (model.getEvaluationPlanLevelOne() != null) {
                    remarkMap.put(typeLevelAcademicRemarkKey(model), model);
                } else if (model.getEvaluationPlanLevelTwo() != null) {
                    remarkMap.put(subTypeLevelAcademicRemarkKey(model), model);
                } else if (model.getEvaluationSequence() != null) {
                    remarkMap.put(methodLevelAcademicRemarkKey(model), model);
                }
            } else {
                if (planLevelRemarkCheck(model)) {
                    remarkMap.put(planLevelOtherRemarkKey(model), model);
                } else if (model.getEvaluationPlanLevelOne() != null) {
                    remarkMap.put(typeLevelOtherRemarkKey(model), model);
                } else if (model.getEvaluationPlanLevelTwo() != null) {
                    remarkMap.put(subTypeLevelOtherRemarkKey(model), model);
                } else if (model.getEvaluationSequence() != null) {
                    remarkMap.put(methodLevelOtherRemarkKey(model), model);
                }
            }
        });
        return remarkMap;
    }

    private String methodLevelOtherRemarkKey(EvaluationStudentRemark model) {
        return model.getAdmission().getId() + "_"
                + model.getEvaluationPlan().getId() + "_"
                + model.getEvaluationSequence().getId() + "_"
                + model.getPeriod().getId() + "_"
                + model.getSection().getId() + "_METHOD";
    }

    private String subTypeLevelOtherRemarkKey(EvaluationStudentRemark model) {
        return model.getAdmission().getId() + "_"
                + model.getEvaluationPlan().getId() + "_"
                + model.getEvaluationPlanLevelTwo().getId() + "_"
                + model.getPeriod().getId() + "_"
                + model.getSection().getId() + "_SUBTYPE";
    }

    private String typeLevelOtherRemarkKey(EvaluationStudentRemark model) {
        return model.getAdmission().getId() + "_"
                + model.getEvaluationPlan().getId() + "_"
                + model.getEvaluationPlanLevelOne().getId() + "_"
                + model.getPeriod().getId() + "_"
                + model.getSection().getId() + "_TYPE";
    }

    private String planLevelOtherRemarkKey(EvaluationStudentRemark model) {
        return model.getAdmission().getId() + "_"
                + model.getEvaluationPlan().getId() + "_"
                + model.getPeriod().getId() + "_"
                + model.getSection().getId() + "_PLAN";
    }

    private String methodLevelAcademicRemarkKey(EvaluationStudentRemark model) {
        return model.getAdmission().getId() + "_"
                + model.getEvaluationPlan().getId() + "_"
                + model.getEvaluationSequence().getId() + "_"
                + model.getPeriod().getId() + "_"
                + model.getSection().getId() + "_"
                + model.getCourseVariant().getId() + "_METHOD";
    }

    private String subTypeLevelAcademicRemarkKey(EvaluationStudentRemark model) {
        return model.getAdmission().getId() + "_"
                + model.getEvaluationPlan().getId() + "_"
                + model.getEvaluationPlanLevelTwo().getId() + "_"
                + model.getPeriod().getId() + "_"
                + model.getSection().getId() + "_"
                + model.getCourseVariant().getId() + "_SUBTYPE";
    }

    private String typeLevelAcademicRemarkKey(EvaluationStudentRemark model) {
        return model.getAdmission().getId() + "_"
                + model.getEvaluationPlan().getId() + "_"
                + model.getEvaluationPlanLevelOne().getId() + "_"
                + model.getPeriod().getId() + "_"
                + model.getSection().getId() + "_"
                + model.getCourseVariant().getId() + "_TYPE";
    }

    private String planLevelAcademicRemarkKey(EvaluationStudentRemark model) {
        return model.getAdmission().getId() + "_"
                + model.getEvaluationPlan().getId() + "_"
                + model.getPeriod().getId() + "_"
                + model.getSection().getId() + "_"
                + model.getCourseVariant().getId() + "_PLAN";
    }

    private boolean planLevelRemarkCheck(EvaluationStudentRemark model) {
        return model.getEvaluationPlan() != null &&
                model.getEvaluationPlanLevelOne() == null &&
                model.getEvaluationPlanLevelTwo() == null &&
                model.getEvaluationSequence() == null;
    }

    /**
     * Builds the course entry for one course-level marksheet row. Its plan-level remark is
     * attached before the entry is added to the student.
     */
    private void updateAcademicCourseLevelRecords(MarkSheet markSheet, StudentMarksheetModel studentMarksheetModel, Map<String, EvaluationStudentRemark> remarkMap, Set<Long> availableCourseVariantIdSet) {
        CourseMarksheetModel courseMarksheetModel = new CourseMarksheetModel();
        setCourseInformation(markSheet, courseMarksheetModel);
        updateAcademicPlanLevelRemark(remarkMap, markSheet, courseMarksheetModel);
        studentMarksheetModel.getCourseMarksheetModels().add(courseMarksheetModel);
        // Records which course variants already have a course-level entry for this student.
        availableCourseVariantIdSet.add(markSheet.getCourseVariant().getId());
    }

    private void updateAcademicTypeLevelRecords(MarkSheet markSheet, StudentMarksheetModel studentMarksheetModel, Map<String, EvaluationStudentRemark> remarkMap, Set<Long> availableLevel1IdSet, Map<String, HashSet<EvaluationPlanLevelWiseMarksheetModel>> level1ModelMap) {
        EvaluationPlanLevelWiseMarksheetModel levelWiseMarksheetModel = new EvaluationPlanLevelWiseMarksheetModel();
        setEvaluationPlanLevelInformation(markSheet, levelWiseMarksheetModel);
        // Type-level models are grouped by parent plan id followed by course variant id. Subtype
        // models are grouped under level one, and method models under level two. This way each
        // parent level can find its children. On the first row for a group, a new set is created
        // and then stored by the put below.
        final HashSet<EvaluationPlanLevelWiseMarksheetModel> levelWiseSet = level1ModelMap.get(markSheet.getEvaluationPlan().getId().toString() + markSheet.getCourseVariant().getId().toString()) != null ? level1ModelMap.get(markSheet.getEvaluationPlan().getId().toString() + markSheet.getCourseVariant().getId().toString()) : new HashSet<>();
        updateAcademicTypeLevelRemark(markSheet, remarkMap, levelWiseMarksheetModel);
        levelWiseSet.add(levelWiseMarksheetModel);
        level1ModelMap.put(markSheet.getEvaluationPlan().getId().toString() + markSheet.getCourseVariant().getId().toString(), levelWiseSet);
        // Records each level one id seen, so the caller can tell which type-level groups exist.
        availableLevel1IdSet.add(markSheet.getEvaluationPlanLevelOne().getId());
    }

    private void updateAcademicSubTypeLevelRecords(MarkSheet markSheet, StudentMarksheetModel studentMarksheetModel, Map<String, EvaluationStudentRemark> remarkMap, Set<Long> availableLevel2IdSet, Map<String, HashSet<EvaluationPlanLevelWiseMarksheetModel>> level2ModelMap) {
        EvaluationPlanLevelWiseMarksheetModel levelWiseMarksheetModel = new EvaluationPlanLevelWiseMarksheetModel();
        setEvaluationPlanLevelInformation(markSheet, levelWiseMarksheetModel);
        final HashSet<EvaluationPlanLevelWiseMarksheetModel> levelWiseSet = level2ModelMap.get(markSheet.getEvaluationPlanLevelOne().getId().toString() + markSheet.getCourseVariant().getId().toString()) != null ? level2ModelMap.get(markSheet.getEvaluationPlanLevelOne().getId().toString() + markSheet.getCourseVariant().getId().toString()) : new HashSet<>();
        updateAcademicSubTypeLevelRemark(markSheet, remarkMap, levelWiseMarksheetModel);
        levelWiseSet.add(levelWiseMarksheetModel);
        level2ModelMap.put(markSheet.getEvaluationPlanLevelOne().getId().toString() + markSheet.getCourseVariant().getId().toString(), levelWiseSet);
        // Records each level two id seen, so the caller can tell which subtype-level groups exist.
        availableLevel2IdSet.add(markSheet.getEvaluationPlanLevelTwo().getId());
    }

    private void updateAcademicMethodLevelRecords(MarkSheet markSheet, StudentMarksheetModel studentMarksheetModel, Map<String, EvaluationStudentRemark> remarkMap, Map<String, HashSet<EvaluationPlanLevelWiseMarksheetModel>> level3ModelMap, Set<Long> courseVariantIdSet, Set<Long> level1IdSet, Set<Long> level2IdSet, Map<Long, Long> variantCourseMap) {
        EvaluationPlanLevelWiseMarksheetModel levelWiseMarksheetModel = new EvaluationPlanLevelWiseMarksheetModel();
        setEvaluationPlanLevelInformation(markSheet, levelWiseMarksheetModel);
        final HashSet<EvaluationPlanLevelWiseMarksheetModel> levelWiseSet = level3ModelMap.get(markSheet.getEvaluationPlanLevelTwo().getId().toString() + markSheet.getCourseVariant().getId().toString()) != null ? level3ModelMap.get(markSheet.getEvaluationPlanLevelTwo().getId().toString() + markSheet.getCourseVariant().getId().toString()) : new HashSet<>();
        updateAcademicMethodLevelRemark(markSheet, remarkMap, levelWiseMarksheetModel);
        levelWiseSet.add(levelWiseMarksheetModel);
        level3ModelMap.put(markSheet.getEvaluationPlanLevelTwo().getId().toString() + markSheet.getCourseVariant().getId().toString(), levelWiseSet);
        // Method rows also register their variant, level one and level two ids. Parents that only
        // appear through their method rows are still known to the caller.
        courseVariantIdSet.add(markSheet.getCourseVariant().getId());
        // Maps each course variant to its course. A later row with the same variant replaces the
        // earlier course id.
        variantCourseMap.put(markSheet.getCourseVariant().getId(), markSheet.getCourse().getId());
        level1IdSet.add(markSheet.getEvaluationPlanLevelOne().getId());
        level2IdSet.add(markSheet.getEvaluationPlanLevelTwo().getId());
    }

    private void updateAcademicPlanLevelRemark(Map<String, EvaluationStudentRemark> remarkMap, MarkSheet markSheet, CourseMarksheetModel courseMarksheetModel) {
        // This must mirror planLevelAcademicRemarkKey field for field, including the trailing
        // "_PLAN".
        final String key = markSheet.getAdmission().getId() + "_"
                + markSheet.getEvaluationPlan().getId() + "_"
                + markSheet.getPeriod().getId() + "_"
                + markSheet.getSection().getId() + "_"
                + markSheet.getCourseVariant().getId() + "_PLAN";
        if (remarkMap.containsKey(key)) {
            EvaluationStudentRemark remark = remarkMap.get(key);
            courseMarksheetModel.setRemark(remark.getRemark());
            courseMarksheetModel.setRemarkImageName(remark.getEvidence());
        } else {
            courseMarksheetModel.setRemark(null);
            courseMarksheetModel.setRemarkImageName(null);
        }
    }

    private void updateAcademicTypeLevelRemark(MarkSheet markSheet, Map<String, EvaluationStudentRemark> remarkMap, EvaluationPlanLevelWiseMarksheetModel levelWiseMarksheetModel) {
        // This must mirror typeLevelAcademicRemarkKey field for field, including the trailing
        // "_TYPE".
        final String key = markSheet.getAdmission().getId() + "_"
                + markSheet.getEvaluationPlan().getId() + "_"
                + markSheet.getEvaluationPlanLevelOne().getId() + "_"
                + markSheet.getPeriod().getId() + "_"
                + markSheet.getSection().getId() + "_"
                + markSheet.getCourseVariant().getId() + "_TYPE";
        if (remarkMap.containsKey(key)) {
            EvaluationStudentRemark remark = remarkMap.get(key);
            levelWiseMarksheetModel.setGenericRemark(remark.getGenericRemark());
            levelWiseMarksheetModel.setRemark(remark.getRemark());
            levelWiseMarksheetModel.setRemarkImageName(remark.getEvidence());
        } else {
            levelWiseMarksheetModel.setGenericRemark(null);
            levelWiseMarksheetModel.setRemark(null);
            levelWiseMarksheetModel.setRemarkImageName(null);
        }
    }

    private void updateAcademicSubTypeLevelRemark(MarkSheet markSheet, Map<String, EvaluationStudentRemark> remarkMap, EvaluationPlanLevelWiseMarksheetModel levelWiseMarksheetModel) {
        // This must mirror subTypeLevelAcademicRemarkKey field for field, including the trailing
        // "_SUBTYPE".
        final String key = markSheet.getAdmission().getId() + "_"
                + markSheet.getEvaluationPlan().getId() + "_"
                + markSheet.getEvaluationPlanLevelTwo().getId() + "_"
                + markSheet.getPeriod().getId() + "_"
                + markSheet.getSection().getId() + "_"
                + markSheet.getCourseVariant().getId() + "_SUBTYPE";
        if (remarkMap.containsKey(key)) {
            EvaluationStudentRemark remark = remarkMap.get(key);
            levelWiseMarksheetModel.setGenericRemark(remark.getGenericRemark());
            levelWiseMarksheetModel.setRemark(remark.getRemark());
            levelWiseMarksheetModel.setRemarkImageName(remark.getEvidence());
        } else {
            levelWiseMarksheetModel.setGenericRemark(null);
            levelWiseMarksheetModel.setRemark(null);
            levelWiseMarksheetModel.setRemarkImageName(null);
        }
    }

    private void updateAcademicMethodLevelRemark(MarkSheet markSheet, Map<String, EvaluationStudentRemark> remarkMap, EvaluationPlanLevelWiseMarksheetModel levelWiseMarksheetModel) {
        final String key = markSheet.getAdmission().getId() + "_"
                + markSheet.getEvaluationPlan().getId() + "_"
                + markSheet.getEvaluationPlanThree().getId() + "_"
                + markSheet.getPeriod().getId() + "_"
                + markSheet.getSection().getId() + "_"
                + markSheet.getCourseVariant().getId() + "_METHOD";
        if (remarkMap.containsKey(key)) {
            EvaluationStudentRemark remark = remarkMap.get(key);
            levelWiseMarksheetModel.setGenericRemark(remark.getGenericRemark());
            levelWiseMarksheetModel.setRemark(remark.getRemark());
            levelWiseMarksheetModel.setRemarkImageName(remark.getEvidence());
        } else {
            levelWiseMarksheetModel.setGenericRemark(null);
            levelWiseMarksheetModel.setRemark(null);
            levelWiseMarksheetModel.setRemarkImageName(null);
        }
    }

    /**
     * Builds one level-wise model for an other-plan row, attaches its remark and appends it to the
     * student's other-plan list.
     */
    private void updateOtherPlanLevelRecords(MarkSheet otherPlanMarksheet, StudentMarksheetModel studentMarksheetModel, Map<String, EvaluationStudentRemark> remarkMap) {
        EvaluationPlanLevelWiseMarksheetModel levelWiseMarksheetModel = new EvaluationPlanLevelWiseMarksheetModel();
        setOtherPlanInformation(otherPlanMarksheet, levelWiseMarksheetModel);
        updateOtherPlanLevelRemark(otherPlanMarksheet, remarkMap, levelWiseMarksheetModel);
        studentMarksheetModel.getOtherPlanMarksheetModels().add(levelWiseMarksheetModel);
    }

}
