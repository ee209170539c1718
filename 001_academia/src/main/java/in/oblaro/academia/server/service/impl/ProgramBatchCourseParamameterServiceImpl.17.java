package in.oblaro.academia.server.service.impl;

import com.google.common.collect.Lists;

import in.oblaro.academia.common.constants.FeesAndToolsConstant;
import in.oblaro.academia.common.enumeration.StudentSelectionOptionEnum;
import in.oblaro.academia.common.wsentity.WSCourseIdCodeName;
import in.oblaro.academia.common.wsentity.WSCourseVariantList;
import in.oblaro.academia.common.wsentity.WSLecturerCostingDefModel;
import in.oblaro.academia.server.customfield.dao.CustomFieldConfigDAO;
import in.oblaro.academia.server.dao.AcademicTermDAO;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.CourseFeeDefinationDAO;
import in.oblaro.academia.server.dao.CourseRepetitionFeeDefinationDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.ExamCancellationRequestDAO;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodBasicModel;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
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

@Service("programBatchCourseParamameterService")
public class ProgramBatchCourseParamameterServiceImpl extends GenericServiceImpl<ProgramBatchCourseParam> implements ProgramBatchCourseParamameterService {

    @Autowired
    @Qualifier("programBatchCourseParamameterDAO")
    private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

    @Autowired
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;

    @Autowired
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    @Autowired
    private ExamCancellationRequestDAO examCancellationRequestDAO;

    @Autowired
    private FeePlanDAO feePlanDAO;

    @Autowired
    @Qualifier("batchDAO")
    private BatchDAO batchDAO;

    @Autowired
    private CourseFeeDefinationDAO courseFeeDefinationDAO;

    @Autowired
    private CourseRepetitionFeeDefinationDAO courseRepetitionFeeDefinationDAO;

    @Autowired
    private CustomFieldConfigDAO customFieldConfigDAO;
    
    @Autowired
    private DropDownDAO dropDownDAO;
    
    @Autowired
    private AcademicTermDAO academicTermDAO;

    /**
     * Tells, per course id, whether improvement applies across the given periods of the batch.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, Boolean> checkIsImprovementApplicable(Long batchId, List<Long> periodIds) {

        List<PeriodBasicModel> lstOfModel = programBatchCourseParamameterDAO.checkIsImprovementApplicable(batchId, periodIds);
        Map<Long, Boolean> mapOfCourse = new HashMap<Long, Boolean>();

        lstOfModel.forEach(model -> {

            // Once a course has been recorded as true it is never overwritten. Otherwise each
            // later row replaces the earlier value. Example: rows false, true, false for one
            // course give true.
            if (mapOfCourse.containsKey(model.getCourseId()) && mapOfCourse.get(model.getCourseId()).equals(true)) {
                mapOfCourse.put(model.getCourseId(), true);
            } else {
                mapOfCourse.put(model.getCourseId(), model.getWhetherPassed());
            }

        });
        return mapOfCourse;
    }

    /**
     * Builds the backlog or repeat course list for a transferred student, with status, request
     * status, enrolled counts and, where possible, module fees.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findAlllBacklogCoursesByStudentIdForTransfered(Long studentId, Long programId, Long batchId, List<Long> periodIds, Long sectionId, Long selectedCourseId, Long admissionId, Boolean allowRepeatCourses, Long studentResponsivePoratlPaymentTermId, Long academicTermId) {
        Boolean isPartTime = batchDAO.findIsPartTimeByBatchId(batchId);

        List<NameValueModel> programBatchStudents = programBatchStudentDAO.findRecordForCourseRegistration(batchId, periodIds, sectionId, admissionId, true, true);
        // The student id is resolved from the admission when the caller does not pass one. Fees
        // below are computed only if it ends up non-null.
        if (studentId == null) {
            studentId = programBatchStudentDAO.getStudentIdByAdmissionId(admissionId, batchId);
        }
        Map<Long, NameValueModel> programBatchStudentMap = new HashMap<>();
        if (!programBatchStudents.isEmpty()) {
            programBatchStudents.stream().forEach(nameValueModel -> programBatchStudentMap.put(nameValueModel.getId(), nameValueModel));
        }

        List<Map> daoMapList = programBatchCourseParamameterDAO.findAlllBacklogCoursesByStudentIdForTransfered(studentId, programId, isPartTime, selectedCourseId, academicTermId);
        List<StudentCourseEnrollment> lstOfStudentCourseEnrollment = studentCourseEnrollmentDAO.findSCEDetailsByAdmissionIdAndPeriodIdList(admissionId, periodIds);
        List<String> courseCourseVarientPeriodLst = processLstString(lstOfStudentCourseEnrollment);
        List<Map> mapList = new ArrayList<>();
        /**Map For Courseid Map */
        Map<Long, Map> courseIdMap = new HashMap<>();
        // One row is kept per courseId. The first row seen is kept, and a later row replaces it
        // only if it has the same batchId and its course/variant pair is already enrolled in the
        // given periods, or if it comes from a lower batchId and is flagged
        // isShowOnCourseRegistration. Example: rows for course 5 from batch 9 and then batch 4
        // (shown) keep the batch 4 row.
        daoMapList.forEach(map -> {
            if (!courseIdMap.containsKey((Long) map.get("courseId"))) {
                courseIdMap.put((Long) map.get("courseId"), map);
            } else if (courseIdMap.containsKey((Long) map.get("courseId"))) {
                Map mp = courseIdMap.get((Long) map.get("courseId"));
                // The key built here must match the "courseId_courseVariantId" strings in
                // courseCourseVarientPeriodLst. If either format changes, enrolled variants are no
                // longer preferred.
                if ((mp.get("batchId").equals((Long) map.get("batchId"))) && (courseCourseVarientPeriodLst.contains((Long) map.get("courseId") + "_" + (Long) map.get("courseVariantId")))) {
                    courseIdMap.put((Long) map.get("courseId"), map);
                    // otherwise prefer the lower batch entry that is shown on course registration
                } else if((Long) mp.get("batchId")>(Long) map.get("batchId") && (Boolean) map.get("isShowOnCourseRegistration"))
                {
                    courseIdMap.put((Long) map.get("courseId"), map);
                }
            }
        });
        /**Convert map values into List*/
        for (Map.Entry<Long, Map> entry : courseIdMap.entrySet()) {
            mapList.add(entry.getValue());
        }

        //code to find if exam cancellation is done, and if it is done, mark the course as exam due.
        List<Long> courseIdList = new ArrayList<>();
        List<Long> examCancellationCourseIds = null;
        // The cancellation lookup runs only when repeats are not allowed, because the Repeat
        // status overrides it.
        if (!allowRepeatCourses) {
            mapList.forEach(map -> {
                        courseIdList.add((Long) map.get("courseId"));
                    }
            );
            examCancellationCourseIds = examCancellationRequestDAO.findRequestedExamCancellationByAdmissionIdAndCourseId(admissionId, courseIdList);
        }

        List<Long> firstComeVariantList = new ArrayList<>();
        List<String> list = new ArrayList<>();
        // Status precedence is Repeat, then Exam Due, then Backlog. Exam cancellations are ignored
        // whenever repeats are allowed.
        for (Map map : mapList) {
            if (allowRepeatCourses) {
                map.put("courseStatus", "Repeat");
            } else if (examCancellationCourseIds != null && !examCancellationCourseIds.isEmpty() && examCancellationCourseIds.contains(map.get("courseId"))) {
                map.put("courseStatus", "Exam Due");
            } else {
                map.put("courseStatus", "Backlog");
            }
            // Only variants enrolled first come, first served need a live enrolled-student count.
            if (map.get("studentCourseEnrollmentCriteria") != null && ((String) map.get("studentCourseEnrollmentCriteria"))
                    .equalsIgnoreCase(StudentSelectionOptionEnum.FIRST_COME_FIRST_SERVE_BASIS.getCodeName())) {
                firstComeVariantList.add((Long) map.get("courseVariantId"));
            }
        }
        /**Set the course request status for the course list*/
        List<Map> courseRequestStatus = getCourseRequestStatusForRegistration(periodIds, admissionId);
        setCourseRequestStatus(mapList, courseRequestStatus, null, false);

        List<Map> studentsEnrolledList = new ArrayList<>();
        if (!firstComeVariantList.isEmpty()) {
            studentsEnrolledList = programBatchCourseParamameterDAO.getTotalEnrolledStudentInTheCourseVariants(firstComeVariantList);
        }
        // The list is reused as the set of keys to copy from studentsEnrolledList onto the
        // matching course maps.
        list.clear();
        list.add("noOfEnrolledStudents");
        // When no variant is first come, first served, an empty list is passed and no counts are
        // fetched.
        DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList, studentsEnrolledList, "courseVariantId", list);
        if (studentId != null) {
            // Course ids are grouped by period so that the fee lookups below run once per period
            // rather than once per course.
            Map<Long, List<Long>> mapofPeriodIdToCourseIds = new HashMap<Long, List<Long>>();
            List<FeePlanModel> finalListOfmodel = new ArrayList<>();
            for (Map map1 : mapList) {
                if (!mapofPeriodIdToCourseIds.containsKey((Long) map1.get("periodId"))) {
                    List<Long> newList = new ArrayList<>();
                    newList.add((Long) map1.get("courseId"));
                    mapofPeriodIdToCourseIds.put((Long) map1.get("periodId"), newList);
                } else {
                    mapofPeriodIdToCourseIds.get((Long) map1.get("periodId")).add((Long) map1.get("courseId"));
                }
            }
            // Fees are attached only when exactly one program batch student record was found. With
            // none or several, no fee fields are set.
            if (programBatchStudentMap != null && programBatchStudentMap.size() == 1) {
                for (Map.Entry<Long, NameValueModel> entry : programBatchStudentMap.entrySet()) {
                    Map<Long, List<FeePlanModel>> hashmap = new HashMap<>();
                    NameValueModel programBatchStudent = entry.getValue();
                    for (Map.Entry<Long, List<Long>> entry1 : mapofPeriodIdToCourseIds.entrySet()) {
                        // The student's own payment term wins, and the portal payment term is used
                        // only when the record has none.
                        Long paymentTermId = programBatchStudent.getLongValue() != null ? programBatchStudent.getLongValue() : studentResponsivePoratlPaymentTermId;
                        if (programBatchStudent != null && paymentTermId != null) {
                            // Payment terms that use a specific fee amount lookup
                            List<Long> rosebankPaymentTerms = new ArrayList<>(Arrays.asList(22L, 23L, 24L, 41L, 25L, 26L, 27L, 28L));
                            // Membership is tested against the record's own payment term, so a
                            // term taken from the fallback always goes to the general lookup.
                            if (rosebankPaymentTerms.contains(programBatchStudent.getLongValue())) {
                                List<FeePlanModel> FeePlanRoseBank = feePlanDAO.findAllAmountforCourseRegistrationRosebankSpecific(null, entry1.getValue(), paymentTermId, entry1.getKey());
                                for (FeePlanModel printModel : FeePlanRoseBank) {
                                    if (hashmap.get(printModel.getCourseId()) != null) {
                                        List<FeePlanModel> feePlanModelsss = hashmap.get(printModel.getCourseId());
                                        feePlanModelsss.add(printModel);
                                        hashmap.put(printModel.getCourseId(), feePlanModelsss);
                                    } else {
                                        List<FeePlanModel> feePlanModelsss = new ArrayList<>();
                                        feePlanModelsss.add(printModel);
                                        hashmap.put(printModel.getCourseId(), feePlanModelsss);
                                    }
                                }
                            } else {
                                List<FeePlanModel> feePlanModel = feePlanDAO.findAllAmountforCourseRegistration(null, entry1.getValue(), paymentTermId, entry1.getKey());
                                finalListOfmodel.addAll(feePlanModel);
                                for (FeePlanModel printModel : feePlanModel) {
                                    if (hashmap.get(printModel.getCourseId()) != null) {
                                        List<FeePlanModel> feePlanModelsss = hashmap.get(printModel.getCourseId());
                                        feePlanModelsss.add(printModel);
                                        hashmap.put(printModel.getCourseId(), feePlanModelsss);
                                    } else {
                                        List<FeePlanModel> feePlanModelsss = new ArrayList<>();
                                        feePlanModelsss.add(printModel);
                                        hashmap.put(printModel.getCourseId(), feePlanModelsss);
                                    }
                                }

                            }
                        }
                    }
                    // moduleFee is the sum of every fee plan amount for the course, and
                    // feePlanRuleId ends up as the last row's rule. Example: amounts 1200.0 and
                    // 300.0 give moduleFee 1500.0. Courses without fee rows get neither moduleFee
                    // nor studentId.
                    for (Map map : mapList) {
                        Long courseId = (Long) map.get("courseId");
                        Double tempFeeAmount = 0.0;
                        List<FeePlanModel> feePlanModel = hashmap.get(courseId);
                        if (feePlanModel != null && feePlanModel.size() > 0) {
                            for (FeePlanModel fpm : feePlanModel) {
                                tempFeeAmount = tempFeeAmount + fpm.getFeeAmount();
                                map.put("feePlanRuleId", fpm.getFeePlanRuleId());
                            }
                            map.put("moduleFee", tempFeeAmount);
                            map.put("studentId", studentId);
                        }
                    }
                }
            }
        }
        return mapList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> getAllParameterisedCoursesForSectionTransfer(List<Long> programIdsList, List<Long> batchIdsList, List<Long> periodIdList, String sectionType, String name, Long academicTermId, List<Long> academyLocationIdList) {
        return programBatchCourseParamameterDAO.getAllParameterisedCoursesForSectionTransfer(programIdsList, batchIdsList,periodIdList, sectionType,name,academicTermId,academyLocationIdList);
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchCourseParam> findAllofferedCourses(Long periodId, Long batchId) {
        return programBatchCourseParamameterDAO.findAllofferedCourses(periodId, batchId);
    }



    /**
     * Returns the additional courses offered for a quotation, each with its fee amounts per
     * attempt number.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Collection<IdValueOtherLangModel> findAdditionalCoursesForQuotation(Long academicTermId, Long periodYearId, Long batchId, Long programId, String name) {
        List<Long> listForAdditionalCourse = new ArrayList<Long>();
        Long periodId = programBatchPeriodConfigurationDAO.findPeriodIdByBatchAcademicTermAndPeriodYearId(batchId, academicTermId, periodYearId);
        List<Long> findAdditionalCourseLst = programBatchCourseParamameterDAO.findAdditionalCourseIds(Arrays.asList(periodId), academicTermId, name);
        List<Long> findAdditionalCoursesAddedLst = programBatchCourseParamameterDAO.findAdditionalCoursesAdded(academicTermId, null, name);
        listForAdditionalCourse.addAll(findAdditionalCourseLst);
        listForAdditionalCourse.addAll(findAdditionalCoursesAddedLst);
        // The set removes ids that both sources return, so each course is priced once.
        Set<Long> courseIds = new HashSet<Long>(listForAdditionalCourse);
        if (CollectionUtils.isNotEmpty(courseIds)) {
            Map<Long, String> customDataMap = customFieldConfigDAO.getCourseCustomCategoryData();
            List<IdValueOtherLangModel> resultList = new ArrayList<>();
            // Fetch flag value from DropDown table
            DropDown moduleFeeConfigAvail = dropDownDAO.getValDetailByType("Quotation_Next_Year_Fees_Config_Available");
            // Fetch the current academic term id
            Map<String, Object> academicTermIdMap = academicTermDAO.getCurrentAcademicTermId();
            // The id is parsed through its string form so that any numeric type the map holds is
            // accepted.
            Long academicTermIdFromMap = academicTermIdMap != null && academicTermIdMap.get("id") != null
                    ? Long.parseLong(String.valueOf(academicTermIdMap.get("id"))) : null;
            // If the flag is "No", fetch module fee from the current academic term
            if (moduleFeeConfigAvail != null && "No".equals(moduleFeeConfigAvail.getValue()) && academicTermIdMap != null && academicTermIdMap.get("id") != null && !academicTermId.equals(academicTermIdFromMap)) {
                resultList = findCourseFeeDefinition(courseIds, academicTermIdFromMap);
            } else {
                resultList = findCourseFeeDefinition(courseIds, academicTermId);
            }
            // Fee rows are merged into one model per course id. Each row adds an {attemptNo,
            // amount} entry, and the merge function appends the duplicate's entries to the first
            // model's list. Example: course 7 with rows (attempt 1, 500) and (attempt 2, 250)
            // becomes one model whose data is [{1, 500}, {2, 250}].
            Map<Long, IdValueOtherLangModel> modelMap = resultList.stream()
                    .collect(Collectors.toMap(
                            IdValueOtherLangModel::getId,
                            model -> {
                                IdValueOtherLangModel newModel = new IdValueOtherLangModel();
                                newModel.setId(model.getId());
                                newModel.setCode(model.getCode());
                                newModel.setValue(model.getValue());
                                newModel.setOtherLanguageValue(model.getOtherLanguageValue());
                                newModel.setCredits(model.getCredits());
                                newModel.setSecondValue(model.getOtherId() != null ? customDataMap.get(model.getOtherId()) : null);
                                // Create a new Map to store attemptNo (id) and amount (data)
                                List<Map<String, Number>> data = new ArrayList<>();
                                Map<String, Number> childMap = new HashMap<>();
                                // A fee row with no attempt number is treated as attempt 1.
                                childMap.put("attemptNo", model.getSecondId() != null ? model.getSecondId().longValue() : 1L);
                                childMap.put("amount", model.getAmount());
                                data.add(childMap);
                                newModel.setData(data);
                                return newModel;
                            },
                            (existing, replacement) -> {
                                List<Map> data = (List) existing.getData();
                                data.addAll((List) replacement.getData());
                                existing.setData(data);
                                return existing;
                            }
                    ));
            // Return the merged results
            return modelMap.values();
        }
        // With no candidate courses, an empty list is returned without loading fee data.
        return new ArrayList<>(0);
    }

    /**
     * Combines regular course fee rows with repetition fee rows for the same courses and term.
     */
    private List<IdValueOtherLangModel> findCourseFeeDefinition(Set<Long> courses, Long academicTermId) {
        // Course ids are queried in chunks of at most BATCH_SIZE, and the results of every chunk
        // are concatenated. For example, a size of 1000 splits 2500 ids into 1000, 1000 and 500.
        // Because the input is a set, which ids share a chunk is arbitrary.
        if (courses.size() > FeesAndToolsConstant.BATCH_SIZE) {
            List<Set<Long>> partitionedSets = Lists.partition(new ArrayList<>(courses), FeesAndToolsConstant.BATCH_SIZE)
                    .stream()
                    .map(HashSet::new)
                    .collect(Collectors.toList());
            // Use a list to store the results
            List<IdValueOtherLangModel> resultList = new ArrayList<>();
            for (Set<Long> courseIds : partitionedSets) {
                // Add results from each DAO call to the result list
                resultList.addAll(courseFeeDefinationDAO.findCourseFeeDefinitionDetailByCourseId(courseIds, academicTermId));
                resultList.addAll(courseRepetitionFeeDefinationDAO.findCoursesWithAmount(courseIds, academicTermId));
            }
            // Return the final result list
            return resultList;
        } else {
            List<IdValueOtherLangModel> resultList = new ArrayList<>();
            resultList.addAll(courseFeeDefinationDAO.findCourseFeeDefinitionDetailByCourseId(courses, academicTermId));
            resultList.addAll(courseRepetitionFeeDefinationDAO.findCoursesWithAmount(courses, academicTermId));
            return resultList;
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ProgramBatchCourseParam findAllDetailsByCourseVariantId(Long courseVariantId, Long periodId, Long sectionId, Boolean whetherRegularCourse) {
        return programBatchCourseParamameterDAO.findAllDetailsByCourseVariantId(courseVariantId, periodId, sectionId, whetherRegularCourse);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSCourseVariantList findProgramBatchCourseParamDataByCourseVariantId(Long courseVariantId) {
        return programBatchCourseParamameterDAO.findProgramBatchCourseParamDataByCourseVariantId(courseVariantId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSCourseIdCodeName> findAllCoursesByFacultyAndAcademicTerm(Long academicTermId, Long alId, List<Long> facultyIdList, String name, List<Long> batchIds, List<Long> periodIds, List<Long> academicTermIdsList) {
        return programBatchCourseParamameterDAO.findAllCoursesByFacultyAndAcademicTerm(academicTermId, alId, facultyIdList, name, batchIds, periodIds, academicTermIdsList);
    }

    /**
     * Builds the lecturer costing grid, with one row per faculty mapping.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSLecturerCostingDefModel> findLecturerCostDefGridData(Long alId, Long academicTermId, List<Long> facultyListId, List<Long> courseListId, List<Long> courseVariantListId, List<Long> batchIds, List<Long> periodIds) {
        List<WSLecturerCostingDefModel> newLeturerCostDefList = new ArrayList<>();
        List<WSLecturerCostingDefModel> lecturerCostDefGridDataList = programBatchCourseParamameterDAO.findLecturerCostDefGridData(alId, academicTermId, facultyListId, courseListId, courseVariantListId, batchIds, periodIds);
        List<WSLecturerCostingDefModel> deletedCostDefGridList = new ArrayList<>();
        lecturerCostDefGridDataList.forEach(model -> {
            if(model.getFacultyId()==null && model.getAlterNateFacultyId()==null){
                deletedCostDefGridList.add(model);
            }
            model.setProgramName(model.getProgramCode() + " / " + model.getProgramName());
            model.setMappingStatus("Mapped");
            // A row with an alternate faculty yields a second row carrying the same course, batch
            // and period data, with the alternate faculty as its faculty.
            if (model.getAlterNateFacultyId() != null) {
                WSLecturerCostingDefModel wsLecturerCostingDefModel = new WSLecturerCostingDefModel();
                wsLecturerCostingDefModel.setId(model.getId());
                wsLecturerCostingDefModel.setAcademicTermId(model.getAcademicTermId());
                wsLecturerCostingDefModel.setAcademicTermName(model.getAcademicTermName());
                wsLecturerCostingDefModel.setFacultyId(model.getAlterNateFacultyId());
                wsLecturerCostingDefModel.setFacultyName(model.getAlterNateFacultyName());
                wsLecturerCostingDefModel.setCourseVariantId(model.getCourseVariantId());
                wsLecturerCostingDefModel.setCourseVariantName(model.getCourseVariantName());
                wsLecturerCostingDefModel.setProgramId(model.getProgramId());
                wsLecturerCostingDefModel.setProgramName(model.getProgramCode() + " / " + model.getProgramName());
                wsLecturerCostingDefModel.setBatchId(model.getBatchId());
                wsLecturerCostingDefModel.setBatchName(model.getBatchName());
                wsLecturerCostingDefModel.setPeriodId(model.getPeriodId());
                wsLecturerCostingDefModel.setPeriodName(model.getPeriodName());
                wsLecturerCostingDefModel.setMappingStatus("Mapped");
                newLeturerCostDefList.add(wsLecturerCostingDefModel);
            }
        });
        // Alternate-faculty copies are collected separately and appended after the loop, since
        // adding to the list while iterating it fails for the standard list types.
        lecturerCostDefGridDataList.addAll(newLeturerCostDefList);
        // remove model which have nullvalue in faculty id and alternate faculty id
        lecturerCostDefGridDataList.removeAll(deletedCostDefGridList);
        return lecturerCostDefGridDataList;
    }
}
