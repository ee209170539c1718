package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.RepetitionTypeEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.CourseVariantMethodMappingDAO;
import in.oblaro.academia.server.dao.CourseVariantSubTypeMappingDAO;
import in.oblaro.academia.server.dao.CourseVariantTypeMappingDAO;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanCoursesReportModel;
import in.oblaro.academia.server.entity.EvaluationPlanExportReportModel;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AssessmentDetailReport;
import in.oblaro.academia.server.model.EvaluationPlanDetails;
import in.oblaro.academia.server.service.EvaluationPlanService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds the Excel exports for assessment schemes. Which of three report shapes is built depends
 * on the templateCode report parameter.
 */
@Service("evaluationPlanService")
public class EvaluationPlanServiceImpl extends GenericServiceImpl<EvaluationPlan> implements EvaluationPlanService{

    @Autowired
    @Qualifier("evaluationPlanDAO")
    private EvaluationPlanDAO evaluationPlanDAO;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private EvaluationSequenceDAO evaluationSequenceDAO;

    @Autowired
    private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;

    @Autowired
    private EvaluationPlanLevelTwoDAO evaluationPlanLevelTwoDAO;

    @Autowired
    private EvaluationPlanLevelOneDAO evaluationPlanLevelOneDAO;

    @Autowired
    private ReportTemplateService reportTemplateService;

    @Autowired
    private ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;

    @Autowired
    private SectionDAO sectionDAO;

    @Autowired
    private CourseVariantTypeMappingDAO courseVariantTypeMappingDAO;

    @Autowired
    private CourseVariantSubTypeMappingDAO courseVariantSubTypeMappingDAO;

    @Autowired
    private CourseVariantMethodMappingDAO courseVariantMethodMappingDAO;

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public byte[] generateEvaluationPlanExportReport(ExportDocumentData exportDocumentData) {
        Long academyLocationId = null;
        List<Long> academyLocationIds = new ArrayList<>(0);
        Long academicTermId = null;
        Long evaluationPlanId = null;
        Long programId = null;
        Long batchId = null;
        Long periodId = null;
        Long sectionId = null;
        Long courseId = null;
        Long courseVariantId = null;
        String evaluationPlanTypeValue = null;
        String templateCode = null;
        Set<Long> evaluationPlanIds =  new HashSet<>(0);

        // With no parameters at all, every filter stays null and templateCode is null. That
        // selects the default export at the end, which then finds no plan type and reports no
        // data.
        if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
            // An empty string counts as unset, just as null does. Any other value must parse as a
            // long, or Long.valueOf throws NumberFormatException.
            if (exportDocumentData.getReportParams().get("academyLocationId") != null && !exportDocumentData.getReportParams().get("academyLocationId").equals("")) {
                academyLocationId = Long.valueOf(exportDocumentData.getReportParams().get("academyLocationId").toString());
            }

            if (exportDocumentData.getReportParams().get("academicTerm") != null && !exportDocumentData.getReportParams().get("academicTerm").equals("")) {
                academicTermId = Long.valueOf(exportDocumentData.getReportParams().get("academicTerm").toString());
            }

            if (exportDocumentData.getReportParams().get("evaluationPlan") != null && !exportDocumentData.getReportParams().get("evaluationPlan").equals("")) {
                evaluationPlanId = Long.valueOf(exportDocumentData.getReportParams().get("evaluationPlan").toString());
            }

            if (exportDocumentData.getReportParams().get("programId") != null && !exportDocumentData.getReportParams().get("programId").equals("")) {
                programId = Long.valueOf(exportDocumentData.getReportParams().get("programId").toString());
            }

            if (exportDocumentData.getReportParams().get("batchId") != null && !exportDocumentData.getReportParams().get("batchId").equals("")) {
                batchId = Long.valueOf(exportDocumentData.getReportParams().get("batchId").toString());
            }

            if (exportDocumentData.getReportParams().get("periodId") != null && !exportDocumentData.getReportParams().get("periodId").equals("")) {
                periodId = Long.valueOf(exportDocumentData.getReportParams().get("periodId").toString());
            }

            if (exportDocumentData.getReportParams().get("courseId") != null && !exportDocumentData.getReportParams().get("courseId").equals("")) {
                courseId = Long.valueOf(exportDocumentData.getReportParams().get("courseId").toString());
            }

            if (exportDocumentData.getReportParams().get("courseVariantId") != null && !exportDocumentData.getReportParams().get("courseVariantId").equals("")) {
                courseVariantId = Long.valueOf(exportDocumentData.getReportParams().get("courseVariantId").toString());
            }

            if (exportDocumentData.getReportParams().get("sectionId") != null && !exportDocumentData.getReportParams().get("sectionId").equals("")) {
                sectionId = Long.valueOf(exportDocumentData.getReportParams().get("sectionId").toString());
            }

            if (exportDocumentData.getReportParams().get("evaluationplantype") != null && !exportDocumentData.getReportParams().get("evaluationplantype").equals("")) {
                evaluationPlanTypeValue = exportDocumentData.getReportParams().get("evaluationplantype").toString();
            }

            if (exportDocumentData.getReportParams().get("templateCode") != null && !exportDocumentData.getReportParams().get("templateCode").equals("")) {
                templateCode = exportDocumentData.getReportParams().get("templateCode").toString();
            }


        }

        // When no single location is chosen, queries are limited to the current user's locations.
        // When one is chosen, academyLocationIds stays an empty list and the single id is used
        // instead.
        if (academyLocationId == null) {
            academyLocationIds = academiaHelper.getUserAcademyLocationIds();
        }
        // templateCode is compared ignoring case, and a null code matches neither name. Both cases
        // fall through to the default export.
        if("ASSESSMENT_SCHEME_DETAIL_REPORT".equalsIgnoreCase(templateCode)){
            // Nulls fill the criteria this report does not filter on; only the positional order of
            // the arguments matters.
            List<EvaluationPlanDetails> evaluationPlanModels = evaluationPlanDAO.findAllEvaluationPlanByCriteria(evaluationPlanTypeValue, academyLocationIds, null, null, null, courseId, evaluationPlanId, courseVariantId, programId, periodId, batchId, sectionId, null, null, null, null, null, null, academyLocationId, academicTermId, null);


            // A set is used so that a plan returned on several rows is queried only once.
            evaluationPlanModels.stream().forEach(model -> evaluationPlanIds.add(model.getId()));
            if(!evaluationPlanIds.isEmpty()){
                List<AssessmentDetailReport> evaluationTypeList = this.evaluationPlanLevelOneDAO.findAllTypeDetailsByPlanId(evaluationPlanIds);
                List<AssessmentDetailReport> evaluationSubtypeList = this.evaluationPlanLevelTwoDAO.findAllSubTypeDetailsByPlanId(evaluationPlanIds);
                List<AssessmentDetailReport> evaluationMethodList = this.evaluationSequenceDAO.findAllMethodDetailsByPlanId(evaluationPlanIds);
                List<AssessmentDetailReport> evaluationEventList = this.evaluationSequenceDetailDAO.findAllEventDetailsByPlanId(evaluationPlanIds);
                evaluationTypeList.stream().forEach(model -> {
                   model.setRepetitionType(model.getRepetitionTypeEnum()!=null? model.getRepetitionTypeEnum().getCodeValue() : null);
                });
                // Collectors.groupingBy rejects null keys. Every subtype row must therefore carry
                // a typeId, every method a subTypeId and every event a methodId.
                Map<Long, List<AssessmentDetailReport>> evaluationSubtypeMap = evaluationSubtypeList.stream().collect(Collectors.groupingBy(AssessmentDetailReport::getTypeId));
                Map<Long, List<AssessmentDetailReport>> evaluationMethodMap = evaluationMethodList.stream().collect(Collectors.groupingBy(AssessmentDetailReport::getSubTypeId));
                Map<Long, List<AssessmentDetailReport>> evaluationEventMap = evaluationEventList.stream().collect(Collectors.groupingBy(AssessmentDetailReport::getMethodId));

                evaluationEventList.stream().forEach(model -> {
                   model.setRepetitionType(model.getRepetitionTypeEnum()!=null? model.getRepetitionTypeEnum().getCodeValue() : null);
                    // Only event-level repetition copies the event's own name into
                    // eventToBeRepeated. Other repetition types leave that field as the query
                    // returned it.
                    if (model.getRepetitionTypeEnum()!=null && model.getRepetitionTypeEnum().equals(RepetitionTypeEnum.EVENT_LEVEL))
                    model.setEventToBeRepeated(model.getEventName());
                });
                evaluationMethodList.stream().forEach(model -> {
                    model.setRepetitionType(model.getRepetitionTypeEnum()!=null? model.getRepetitionTypeEnum().getCodeValue() : null);
                    // A method with no events gets null children rather than an empty list,
                    // because Map.get returns null. The same holds for subtypes and types below.
                    model.setChildHirerarchy(evaluationEventMap.get(model.getMethodId()));

                });
                evaluationSubtypeList.stream().forEach(model -> {
                    model.setRepetitionType(model.getRepetitionTypeEnum()!=null? model.getRepetitionTypeEnum().getCodeValue() : null);
                    model.setChildHirerarchy(evaluationMethodMap.get(model.getSubTypeId()));

                });
                evaluationTypeList.stream().forEach(model -> {
                    model.setRepetitionType(model.getRepetitionTypeEnum()!=null? model.getRepetitionTypeEnum().getCodeValue() : null);
                    model.setChildHirerarchy(evaluationSubtypeMap.get(model.getTypeId()));
                });

                // Only the type-level rows are passed to the template. Subtypes, methods and
                // events reach it through the nested childHirerarchy lists.
                return reportTemplateService.generateXcelReport(exportDocumentData, evaluationTypeList, null);
            }
            throw new AcademiaApplicationException("There is no data for selected criteria", ErrorCodeEnum.VALIDATION_EXCEPTION);

        } else if ("ASSESSMENT_SCHEME_COURSES_REPORT".equalsIgnoreCase(templateCode)) {


            // This branch needs evaluationplantype to be present. Unlike templateCode, the value
            // must equal "ACADEMICS" exactly, case included; any other value ends in the no-data
            // exception below.
            if(exportDocumentData.getReportParams().get("evaluationplantype").equals("ACADEMICS")){

                // Only the academic term and the single location filter this report. Course,
                // program and the other parameters are ignored here.
                List<EvaluationPlanCoursesReportModel> methodLevelData = courseVariantMethodMappingDAO.findEvaluationMethodCoursesReportData(academicTermId,academyLocationId);

                List<EvaluationPlanCoursesReportModel> subTypeLevelData = courseVariantSubTypeMappingDAO.findEvaluationSubtypeCoursesReportData(academicTermId,academyLocationId);
                List<EvaluationPlanCoursesReportModel> typeLevelData = courseVariantTypeMappingDAO.findEvaluationTypeCoursesReportData(academicTermId,academyLocationId);

                // The insertion-ordered maps below keep whatever order these lists have after this
                // call. That order therefore decides the order of rows and header rows.
                sortListWithNull(methodLevelData);
                sortListWithNull(subTypeLevelData);
                sortListWithNull(typeLevelData);

                methodLevelData.stream().forEach(a -> a.setLevelCode("EVALUATION_MEHTOD"));
                subTypeLevelData.stream().forEach(a -> a.setLevelCode("EVALUATION_SUB_TYPE"));
                typeLevelData.stream().forEach(a -> a.setLevelCode("EVALUATION_TYPE"));

                Map<Long, List<String>> methodNameMap = new LinkedHashMap<>();
                Map<Long, List<String>> subTypeNameMap = new LinkedHashMap<>();
                Map<Long, List<String>> typeNameMap = new LinkedHashMap<>();
                List<EvaluationPlanCoursesReportModel> finalList = new ArrayList<>();
                Map<Long, List<String>> periodWiseDistinctMethodMapList = new LinkedHashMap<>();
                Map<Long, List<String>> periodWiseDistinctTypeMapList = new LinkedHashMap<>();
                Map<Long, List<String>> periodWiseDistinctSubTypeMapList = new LinkedHashMap<>();

                // Collects, per period, the method names with a "$METHOD" suffix, duplicates
                // included. The suffix keeps a method apart from a subtype or type of the same
                // name, so "Test$METHOD" and "Test$TYPE" both survive the distinct step.
                for (EvaluationPlanCoursesReportModel mehtodData : methodLevelData) {
                    List<String> methodName = new ArrayList<>();
                    methodName.add(mehtodData.getLevelName() + "$METHOD");
                    if (methodNameMap.get(mehtodData.getPeriodId()) != null) {
                        List<String> methodNameMapList = methodNameMap.get(mehtodData.getPeriodId());
                        methodNameMapList.add(mehtodData.getLevelName() + "$METHOD");
                        methodNameMap.put(mehtodData.getPeriodId(), methodNameMapList);
                    } else {
                        methodNameMap.put(mehtodData.getPeriodId(), methodName);
                    }
                }
                // Removes duplicates per period while keeping first-seen order. For example,
                // [Quiz$METHOD, Quiz$METHOD, Lab$METHOD] becomes [Quiz$METHOD, Lab$METHOD].
                // Repeating this for every row of the same period only rewrites the same list.
                for (EvaluationPlanCoursesReportModel methodData : methodLevelData) {
                    List<String> methodName = methodNameMap.get(methodData.getPeriodId());
                    List<String> methodNameDistinctList = methodName.stream().distinct().collect(Collectors.toList());
                    periodWiseDistinctMethodMapList.put(methodData.getPeriodId(), methodNameDistinctList);
                }

                for (EvaluationPlanCoursesReportModel subtypeData : subTypeLevelData) {
                    List<String> subtypeName = new ArrayList<>();
                    subtypeName.add(subtypeData.getLevelName() + "$SUB");
                    if (subTypeNameMap.get(subtypeData.getPeriodId()) != null) {
                        List<String> subtytpeNameMapList = subTypeNameMap.get(subtypeData.getPeriodId());
                        subtytpeNameMapList.add(subtypeData.getLevelName() + "$SUB");
                        subTypeNameMap.put(subtypeData.getPeriodId(), subtytpeNameMapList);
                    } else {
                        subTypeNameMap.put(subtypeData.getPeriodId(), subtypeName);
                    }
                }


                for (EvaluationPlanCoursesReportModel subtypeData : subTypeLevelData) {
                    List<String> subtypeName = subTypeNameMap.get(subtypeData.getPeriodId());
                    List<String> sybtypeNameDistinctList = subtypeName.stream().distinct().collect(Collectors.toList());
                    periodWiseDistinctSubTypeMapList.put(subtypeData.getPeriodId(), sybtypeNameDistinctList);
                }

                for (EvaluationPlanCoursesReportModel typeData : typeLevelData) {
                    List<String> typeName = new ArrayList<>();
                    typeName.add(typeData.getLevelName() + "$TYPE");
                    if (typeNameMap.get(typeData.getPeriodId()) != null) {
                        List<String> typeNameMapList = typeNameMap.get(typeData.getPeriodId());
                        typeNameMapList.add(typeData.getLevelName() + "$TYPE");
                        typeNameMap.put(typeData.getPeriodId(), typeNameMapList);
                    } else {
                        typeNameMap.put(typeData.getPeriodId(), typeName);
                    }
                }

                for (EvaluationPlanCoursesReportModel typeData : typeLevelData) {
                    List<String> typeName = typeNameMap.get(typeData.getPeriodId());
                    List<String> typeNameDistinct = typeName.stream().distinct().collect(Collectors.toList());
                    periodWiseDistinctTypeMapList.put(typeData.getPeriodId(), typeNameDistinct);

                }

                // This must stay after the name maps are built, because those loops add the suffix
                // themselves. Moving it earlier would produce names like "Quiz$METHOD$METHOD".
                for (EvaluationPlanCoursesReportModel methodData : methodLevelData) {
                    methodData.setLevelName(methodData.getLevelName() + "$METHOD");
                }

                for (EvaluationPlanCoursesReportModel subtypeData : subTypeLevelData) {
                    subtypeData.setLevelName(subtypeData.getLevelName() + "$SUB");
                }

                for (EvaluationPlanCoursesReportModel typeData : typeLevelData) {
                    typeData.setLevelName(typeData.getLevelName() + "$TYPE");
                }

                Map<String, List<EvaluationPlanCoursesReportModel>> methodDataMap = new LinkedHashMap<>();
                Map<String, List<EvaluationPlanCoursesReportModel>> subTypeLevelDataMap = new LinkedHashMap<>();
                Map<String, List<EvaluationPlanCoursesReportModel>> typeLevelDataMap = new LinkedHashMap<>();

                for (EvaluationPlanCoursesReportModel methodData : methodLevelData) {
                    // Rows are grouped per course, plan and period. For example, course 7, plan 3
                    // and period 12 give the key "7_3_12".
                    String key = methodData.getCourseId() + "_" + methodData.getPlanId()+"_"+methodData.getPeriodId();
                    if (methodDataMap.containsKey(key)) {
                        List<EvaluationPlanCoursesReportModel> list = methodDataMap.get(key);
                        List<EvaluationPlanCoursesReportModel> methodList = getlist(methodData);
                        list.addAll((methodList));
                        methodDataMap.put(key, list);
                    } else {
                        List<EvaluationPlanCoursesReportModel> methodList = getlist(methodData);
                        methodDataMap.put(key, methodList);
                    }
                }
                for (EvaluationPlanCoursesReportModel subtypeData : subTypeLevelData) {
                    String key = subtypeData.getCourseId() + "_" + subtypeData.getPlanId()+"_"+subtypeData.getPeriodId();
                    if (subTypeLevelDataMap.containsKey(key)) {
                        List<EvaluationPlanCoursesReportModel> list = subTypeLevelDataMap.get(key);
                        List<EvaluationPlanCoursesReportModel> subtypeList = getlist(subtypeData);
                        list.addAll((subtypeList));
                        subTypeLevelDataMap.put(key, list);
                    } else {
                        List<EvaluationPlanCoursesReportModel> subtypeList = getlist(subtypeData);
                        subTypeLevelDataMap.put(key, subtypeList);
                    }
                }
                for (EvaluationPlanCoursesReportModel typeData : typeLevelData) {
                    String key = typeData.getCourseId() + "_" + typeData.getPlanId()+"_"+typeData.getPeriodId();
                    if (typeLevelDataMap.containsKey(key)) {
                        List<EvaluationPlanCoursesReportModel> list = typeLevelDataMap.get(key);
                        List<EvaluationPlanCoursesReportModel> typeList = getlist(typeData);
                        list.addAll((typeList));
                        typeLevelDataMap.put(key, list);
                    } else {
                        List<EvaluationPlanCoursesReportModel> typeList = getlist(typeData);
                        typeLevelDataMap.put(key, typeList);
                    }
                }

                // Only keys that have method rows reach the final list. For each key, the output
                // order is its method rows, then its subtype rows, then its type rows. Every such
                // key must also exist at subtype and type level, because addAll needs a non-null
                // list.
                methodDataMap.keySet().stream().forEach((key) -> {
                    List<EvaluationPlanCoursesReportModel> methodDataMapList = methodDataMap.get(key);
                    List<EvaluationPlanCoursesReportModel> subtypeList1 = subTypeLevelDataMap.get(key);
                    List<EvaluationPlanCoursesReportModel> typeLevelDataMapList = typeLevelDataMap.get(key);
                    finalList.addAll(methodDataMapList);
                    finalList.addAll(subtypeList1);
                    finalList.addAll(typeLevelDataMapList);
                });


                // serial numbers are shared per course and plan; a new pair takes the next number after the last one used
                Map<String, Long> count = new HashMap<>();
                Map<String, Long> previousCount = new HashMap<>();

                // Worked example: rows for pairs A, A, B, B, C get serial numbers 1, 1, 2, 2, 3.
                // previousCount holds a single entry under "count", which is the number most
                // recently assigned or reused.
                for (EvaluationPlanCoursesReportModel list : finalList) {
                    if (count.get(list.getCourseId() + "_" + list.getPlanId()) != null) {
                        list.setSrNo(count.get(list.getCourseId() + "_" + list.getPlanId()));
                        previousCount.put("count", count.get(list.getCourseId() + "_" + list.getPlanId()));
                    } else if (previousCount.get("count") != null) {
                        count.put(list.getCourseId() + "_" + list.getPlanId(), (previousCount.get("count") + 1));
                        previousCount.put("count", previousCount.get("count") + 1);
                        list.setSrNo(count.get(list.getCourseId() + "_" + list.getPlanId()));
                    } else {
                        previousCount.put("count", 1L);
                        count.put(list.getCourseId() + "_" + list.getPlanId(), previousCount.get("count"));
                        list.setSrNo(count.get(list.getCourseId() + "_" + list.getPlanId()));
                    }
                }

                // Every row gets the full header list of its period: the distinct methods, then
                // the subtypes, then the types. Each row's period must have rows at all three
                // levels, since addAll cannot take the null that Map.get returns for a missing
                // period.
                for(EvaluationPlanCoursesReportModel listForSetMethodTypeTubtypeData : finalList){
                    List<String> finalMethodNameList = new ArrayList<>();
                    finalMethodNameList.addAll(periodWiseDistinctMethodMapList.get(listForSetMethodTypeTubtypeData.getPeriodId()));
                    finalMethodNameList.addAll(periodWiseDistinctSubTypeMapList.get(listForSetMethodTypeTubtypeData.getPeriodId()));
                    finalMethodNameList.addAll(periodWiseDistinctTypeMapList.get(listForSetMethodTypeTubtypeData.getPeriodId()));

                    listForSetMethodTypeTubtypeData.setLevelCodeList(finalMethodNameList);

                }

                // Records which periods already have their header rows. Only the presence of a key
                // matters; the stored value is never read.
                Map<Long,Long> period = new HashMap<>();
                List<EvaluationPlanCoursesReportModel> returnList = new ArrayList<>();

                // the first row of each period is preceded by one header row per level name of that period
                for (EvaluationPlanCoursesReportModel planFinalClone : finalList){



                    if(!period.containsKey(planFinalClone.getPeriodId())) {
                        period.put(planFinalClone.getPeriodId() , 1L);

                        List<String> finalLevelList = planFinalClone.getLevelCodeList();
                        for (String level : finalLevelList){
                            try {
                                // A header row copies the first data row of its period. It then
                                // carries one level label in allevelCode and has its name and
                                // marks cleared.
                                EvaluationPlanCoursesReportModel cloneModel = (EvaluationPlanCoursesReportModel) planFinalClone.clone();
                                cloneModel.setAllevelCode(level);
                                cloneModel.setLevelName(null);
                                cloneModel.setLevelMaxMarksOrGrade(null);
                                cloneModel.setLevelMinMarksOrGrade(null);

                                returnList.add(cloneModel);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Data rows put their own suffixed level name, such as "Quiz$METHOD", in the
                    // same field that header rows use for their level label.
                    planFinalClone.setAllevelCode(planFinalClone.getLevelName());
                    returnList.add(planFinalClone);

                }
                return reportTemplateService.generateXcelReport(exportDocumentData, returnList, null);
            }
            throw new AcademiaApplicationException("There is no data for selected criteria", ErrorCodeEnum.VALIDATION_EXCEPTION);

        }
         else {

            // The default export is used for any other templateCode, including none.
            List<EvaluationPlanExportReportModel> returnList = new ArrayList<>();
            // Without a plan type no query runs, so the list stays empty and the no-data exception
            // is thrown below.
            if(exportDocumentData.getReportParams().get("evaluationplantype") != null && !exportDocumentData.getReportParams().get("evaluationplantype").equals("")){
                // The match is exact and case-sensitive. Any other non-empty value selects the
                // section-based query.
                if(exportDocumentData.getReportParams().get("evaluationplantype").equals("ACADEMICS")){

                    // Course, plan and course variant filter the academic export. Program, batch,
                    // period and section are not passed to it.
                    List<EvaluationPlanExportReportModel> evaluationPlanDetails = programBatchCourseFacultyDAO.findAllAcademicEvaluationPlanExportReport(academicTermId,academyLocationId,academyLocationIds,courseId,evaluationPlanId,courseVariantId);

                    for (EvaluationPlanExportReportModel resultData : evaluationPlanDetails) {
                        // Only the listed fields are copied into a new model, so any other columns
                        // of the query rows are left out of the export. The plan type is the raw
                        // parameter value.
                        EvaluationPlanExportReportModel model = new EvaluationPlanExportReportModel();
                        model.setAcademyLocationName(resultData.getAcademyLocationName());
                        model.setCourseName(resultData.getCourseName());
                        model.setCourseVariantName(resultData.getCourseVariantName());
                        model.setFacultyName(resultData.getFacultyName());
                        model.setAssessmentSchemeName(resultData.getAssessmentSchemeName());
                        model.setEvaluationAcademicType(exportDocumentData.getReportParams().get("evaluationplantype").toString());
                        returnList.add(model);

                    }
                }else {
                    // The section-based export filters only by term, location and plan.
                    List<EvaluationPlanExportReportModel> evaluationPlanDetails = sectionDAO.findAllOtherEvaluationPlanExportReport(academicTermId,academyLocationId,academyLocationIds,evaluationPlanId);

                    for (EvaluationPlanExportReportModel resultData : evaluationPlanDetails) {
                        EvaluationPlanExportReportModel model = new EvaluationPlanExportReportModel();
                        model.setAcademyLocationName(resultData.getAcademyLocationName());
                        model.setProgramName(resultData.getProgramName());
                        model.setBatchName(resultData.getBatchName());
                        model.setPeriodName(resultData.getPeriodName());
                        model.setSectionName(resultData.getSectionName());
                        model.setAssessmentSchemeName(resultData.getAssessmentSchemeName());
                        model.setEvaluationAcademicType(exportDocumentData.getReportParams().get("evaluationplantype").toString());
                        returnList.add(model);

                    }
                }
            }
            if(returnList.isEmpty()){
                throw new AcademiaApplicationException("There is no data for selected criteria", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
            return reportTemplateService.generateXcelReport(exportDocumentData, returnList, null);
        }
    }


}
