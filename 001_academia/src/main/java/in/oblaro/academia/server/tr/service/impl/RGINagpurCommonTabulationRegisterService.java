/*
 * Builds the data for a tabulation register: it loads student course rows, fills batch credit and
 * rounded minimum marks, and creates one column model per course and sub-type with a serial number
 * per course group. It then marks course statuses, builds a hall ticket map and a header string of
 * courses, and assembles each student's row list in column order. The methods share maps and sets
 * owned by the caller, so the order of calls matters. putCourseMarksheetModelNagpur fills
 * courseGroupMap and courseInCGMap is filled by setCourseGroupInfo before the per-student methods
 * read them, and setExemptionStringNagpurAutonomus empties admCourseSet after each student so the
 * next student starts fresh.
 */
package in.oblaro.academia.server.tr.service.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.customfields.BatchCustomData;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.TabulationSGPAModel;
import in.oblaro.academia.server.util.MathUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.IntStream;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * Abstract service whose DAOs, batchService, mapper, getTemplateCode and helpers such as
 * getPeriodData come from the parent class; the DSY, PXM and XMF constants are used here as plain
 * strings.
 */
@Service("rgiNagpurCommonTabulationRegisterService")
public abstract class RGINagpurCommonTabulationRegisterService extends RGICommonTabulationRegisterService {
    /**
     * The batch credit is read once before the loop, then reused for every row. Each admission id
     * goes into the caller's set, so repeated rows for one student add it once. Only rows whose
     * remarks equal DSY, ignoring case, get the credit, and only when it parsed to a number; other
     * rows keep their existing value.
     */
    void updateDSYStudentModel(List<MarksheetStudentLevelThreeModel> studentModels, Set<Long> admissionIds, Long batchId) {
        Float minProgramCredits = getBatchCreditForDSY(batchId);
        if (!studentModels.isEmpty()) {
            studentModels.forEach(stuModel -> {
                updateRoundingMode(stuModel);
                admissionIds.add(stuModel.getAdmissionId());
                if (DSY.equalsIgnoreCase(stuModel.getRemarks()) && minProgramCredits != null)
                    stuModel.setMinProgramCredits(minProgramCredits);
            });
        }
    }

    /**
     * Parses the minimum marks text as a double and writes back MathUtil's result for scale 2 and
     * HALF_UP. Text that is not a number, or null, makes parsing throw; the exception is swallowed
     * and the original value stays as it was.
     */
    private void updateRoundingMode(MarksheetStudentLevelThreeModel stuModel) {
        try {
            stuModel.setSubTypeMinMarksOrGrade(MathUtil.getRoundModeByCriteria(2, Double.parseDouble(stuModel.getSubTypeMinMarksOrGrade()), RoundingModeEnum.HALF_UP));
        } catch (Exception ignored) {
        }
    }

    /**
     * Both branches make the same DAO call. Only the fifth argument changes: false when the
     * template code is one of the two autonomous codes, and true for any other template code. The
     * last argument is always null.
     */
    List<MarksheetStudentLevelThreeModel> getStudentModels(Long programId, Long batchId, Long periodId, List<Long> evaluationGroupAdmissionList) {
        List<MarksheetStudentLevelThreeModel> studentModels;
        if("RGI_TABULATION_REPORT_NAGPUR_AUTONOMOUS_NEW".equals(getTemplateCode()) || "RGI_TABULATION_REPORT_NAGPUR_AUTONOMOUS".equals(getTemplateCode())) {
            studentModels = evaluationPlanLevelTwoRankDAO.generateTabulationRegisterForRGI(programId, batchId, periodId, evaluationGroupAdmissionList, false, null);
        } else {
            studentModels = evaluationPlanLevelTwoRankDAO.generateTabulationRegisterForRGI(programId, batchId, periodId, evaluationGroupAdmissionList, true, null);
        }
        return studentModels;
    }

    /**
     * Turns the custom batch credit into a Float. For example, "160" gives 160.0, while blank text
     * or "abc" gives null. Callers read null as "leave the credit unset".
     */
    Float getBatchCreditForDSY(Long batchId) {
        String batchCredit = getCustomBatchCreditForDSY(batchId);
        if (StringUtils.isNotBlank(batchCredit)) {
            try {
                return Float.parseFloat(batchCredit);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Returns the first non-blank cf1 met while walking the batch's custom data set, or null if
     * every entry is blank. When more than one entry has a value, which one wins depends on the
     * iteration order of the set returned by the entity.
     */
    String getCustomBatchCreditForDSY(Long batchId) {
        Batch batch = batchService.findById(batchId);
        Set<BatchCustomData> batchCustomDatas = batch.getBatchCustomDatas();
        for (BatchCustomData batchCustomData : batchCustomDatas) {
            String cf1 = batchCustomData.getCf1();
            if (StringUtils.isNotBlank(cf1)) {
                return cf1;
            }
        }
        return null;
    }

    /**
     * Fills both caller maps from one DAO result keyed by the model id. The code field is parsed
     * as the maximum and the value field as the minimum. A later row with the same id overwrites
     * the earlier one. Text that is not numeric makes Double.valueOf throw, and that exception
     * leaves this method.
     */
    void getTypeMinMaxMarksSum(Long batchId, Long periodId, Map<Long, Double> studentMaxMarksMap, Map<Long, Double> studentMinMarksMap) {
        List<NameValueModel> nameValueModels = courseVariantTypeMappingDAO.findSumOfAllTypeMinMax(periodId, batchId);
        nameValueModels.stream().forEach(nameValueModel -> {
            studentMaxMarksMap.put(nameValueModel.getId(), Double.valueOf(nameValueModel.getCode()));
            studentMinMarksMap.put(nameValueModel.getId(), Double.valueOf(nameValueModel.getValue()));
        });
    }

    void putCourseMarksheetModelNagpur(Map<Long, Double> studentMaxMarksMap, Map<String, MarksheetStudentLevelThreeModel> courseAndLevelMap,
                                       MarksheetStudentLevelThreeModel studentModel, Set<Long> courseSet, MarksheetForOtherAndAcademicBothListModel completeReturn,
                                       Map<Long, Integer> courseGroupMap, Map<Long, Double> studentMinMarksMap, Map<String, List<MarksheetStudentLevelThreeModel>> courseGradeTypeMap) {
        // Acts only on the first row seen for a "courseId-subTypeId" key, for example "12-3".
        // Later students with the same course and sub-type reuse the column model already stored.
        if (!courseAndLevelMap.containsKey(studentModel.getCourseId() + "-" + studentModel.getSubTypeId())) {
            MarksheetStudentLevelThreeModel courseMarksheetModel = new MarksheetStudentLevelThreeModel();
            createCourseMarksheetModel(studentMaxMarksMap, studentModel, courseMarksheetModel, studentMinMarksMap);
            // courseSet is keyed by course alone, so a course with several sub-types adds its
            // credits and program marks once. It is added to only after this block; adding it
            // earlier would skip the credit sum.
            if (!courseSet.contains(studentModel.getCourseId())) {
                // A null flag counts as not true, so such courses add their credits to the
                // period-two total. The null check seeds the total on the first course.
                if (Boolean.TRUE.equals(studentModel.getWhetherConsiderInPromotion())) {
                    completeReturn.setPeriodOneMaxMarks(completeReturn.getPeriodOneMaxMarks() != null ? (completeReturn.getPeriodOneMaxMarks() + studentModel.getCreditsOffered().floatValue()) : studentModel.getCreditsOffered().floatValue());
                } else {
                    completeReturn.setPeriodTwoMaxMarks(completeReturn.getPeriodTwoMaxMarks() != null ? (completeReturn.getPeriodTwoMaxMarks() + studentModel.getCreditsOffered().floatValue()) : studentModel.getCreditsOffered().floatValue());
                }
                setProgramMarksObtainedFrom(studentModel, completeReturn);
            }
            // Serial numbers follow first-seen order, keyed by group id when present and by course
            // id otherwise. A new key gets the current map size plus one; for example, with two
            // groups already numbered, a new group gets 3. Courses that share a group share its
            // number.
            int size = courseGroupMap.size();
            if (!courseGroupMap.containsKey(studentModel.getCourseGroupId() != null ? studentModel.getCourseGroupId() : studentModel.getCourseId()))
                courseGroupMap.put(studentModel.getCourseGroupId() != null ? studentModel.getCourseGroupId() : studentModel.getCourseId(), ++size);
            courseAndLevelMap.put(studentModel.getCourseId() + "-" + studentModel.getSubTypeId(), courseMarksheetModel);
            courseSet.add(studentModel.getCourseId());
            setSubTypeMinMaxTotal(studentModel, completeReturn);
            courseMarksheetModel.setCounter(courseGroupMap.get(studentModel.getCourseGroupId() != null ? studentModel.getCourseGroupId() : studentModel.getCourseId()));
            // Groups the student rows, not the new column models, by course grade type, creating
            // the list the first time a grade type appears.
            if (!courseGradeTypeMap.containsKey(studentModel.getCourseGradeType())) {
                List<MarksheetStudentLevelThreeModel> levelThreeModels = new ArrayList<>();
                levelThreeModels.add(studentModel);
                courseGradeTypeMap.put(studentModel.getCourseGradeType(), levelThreeModels);
            } else
                courseGradeTypeMap.get(studentModel.getCourseGradeType()).add(studentModel);
        }
    }

    /**
     * Returns keys "admissionId-CURRENT" and "admissionId-OLD". Only rows whose second id equals
     * periodId are used.
     */
    Map<String, String> getHallTicketNoByAdmIdsNagpur(List<Long> admissionIds, Long periodId, Long evaluationGroupId) {
        Map<String, String> hallTicketMap = new HashMap<>();
        List<NameValueModel> nameValueModels = examinationResultDAO.getStudentHallTicketNo(null, evaluationGroupId, null, null, null, null, null, null, admissionIds, true);
        /**
         * sort hall ticket numbers in descending order
         */
        nameValueModels.sort((obj1, obj2) -> obj2.getValue().compareTo(obj1.getValue()));
        nameValueModels.stream().forEach(nameValueModel -> {
            // For one admission with tickets "B2", "A1" and "A0", the result is CURRENT = "B2" and
            // OLD = "A1, A0", joined in descending order.
            if (nameValueModel.getSecondId().equals(periodId)) {
                if (!hallTicketMap.containsKey(nameValueModel.getId() + "-" + "CURRENT"))
                    hallTicketMap.put(nameValueModel.getId() + "-" + "CURRENT", nameValueModel.getValue());
                else if (!hallTicketMap.containsKey(nameValueModel.getId() + "-" + "OLD"))
                    hallTicketMap.put(nameValueModel.getId() + "-" + "OLD", nameValueModel.getValue());
                else {
                    String hallTicket = hallTicketMap.get(nameValueModel.getId() + "-" + "OLD");
                    hallTicketMap.put(nameValueModel.getId() + "-" + "OLD", hallTicket + ", " + nameValueModel.getValue());
                }
            }
        });
        return hallTicketMap;
    }

    /**
     * The ATKT map holds two kinds of key: the bare admission id, and
     * "admissionId-courseVariantId". A student with the bare key and a matching course key goes
     * through updateXMFStatus. With the bare key only, a passed course becomes PXM and any other
     * course becomes "#". Without the bare key, the course is remapped only when the period status
     * is neither the PASS code name nor the PASS_BY_GRACE code value; otherwise it is left
     * unchanged.
     */
    void setCourseStatusNagpur(MarksheetStudentLevelThreeModel model, Map<String, Boolean> studentMappedInATKTMap) {
        if (studentMappedInATKTMap.containsKey(model.getAdmissionId().toString())) {
            if (studentMappedInATKTMap.containsKey(model.getAdmissionId() + "-" + model.getCourseVariantId()))
                updateXMFStatus(model);
            else if (ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())) {
                model.setCourseExamStatus(PXM);
            } else
                model.setCourseExamStatus("#");
        } else if (!ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getPeriodStatus()) && !ExamResultStatusEnum.PASS_BY_GRACE.getCodeValue().equalsIgnoreCase(model.getPeriodStatus()))
            updateXMFStatus(model);
    }

    /**
     * A passed course is relabelled XMF and any other status becomes "#".
     * setExemptionStringNagpurAutonomus later collects these two markers.
     */
    private void updateXMFStatus(MarksheetStudentLevelThreeModel model) {
        if (ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getCourseExamStatus()))
            model.setCourseExamStatus(XMF);
        else
            model.setCourseExamStatus("#");
    }

    void setCourseGroupInfo(List<MarksheetStudentLevelThreeModel> courseMarksheetModels, MarksheetForOtherAndAcademicBothListModel completeReturn,
                            Map<Long, Integer> courseGroupMap, StringBuilder versionString, Map<Long, String> courseInCGMap, Set<Long> courseSet, Map<String, Set<Long>> coursePassCountMap) {
        // The program period sequence decides between two layouts. Above 8, grouped courses get
        // lettered labels; otherwise courses are processed in their existing order after courseSet
        // is reset.
        if (completeReturn.getProgramPeriodSeq().intValue() > 8) {
            Set<Long> groupSet = new HashSet<>();
            // Ungrouped courses sort before grouped ones, and ungrouped courses sort among
            // themselves by trimmed paper code. Two grouped courses compare equal, and since
            // List.sort is stable they keep their incoming order.
            courseMarksheetModels.sort((model1, model2) -> {
                if (model1.getCourseGroupCode() == null && model2.getCourseGroupCode() == null)
                    return model1.getPaperCode().trim().compareTo(model2.getPaperCode().trim());
                else if (model1.getCourseGroupCode() != null && model2.getCourseGroupCode() != null)
                    return 0;
                else
                    return model1.getCourseGroupCode() == null ? -1 : 1;
            });
            courseMarksheetModels.forEach(courseModel -> {
                courseModel.setCounter(courseGroupMap.get(courseModel.getCourseGroupId() != null ? courseModel.getCourseGroupId() : courseModel.getCourseId()));
                if (courseModel.getCourseGroupCode() != null) {
                    // groupSet counts distinct grouped course ids across the whole call, not per
                    // group. The count picks the label, for example "4) (A)" for the first grouped
                    // course whose counter is 4. From the seventh course on, no new label is set.
                    groupSet.add(courseModel.getCourseId());
                    if (groupSet.size() == 1)
                        courseModel.setTreeNode(courseModel.getCounter() + ") " + "(A)");
                    else if (groupSet.size() == 2)
                        courseModel.setTreeNode(courseModel.getCounter() + ") " + "(B)");
                    else if (groupSet.size() == 3)
                        courseModel.setTreeNode(courseModel.getCounter() + ") " + "(C)");
                    else if (groupSet.size() == 4)
                        courseModel.setTreeNode(courseModel.getCounter() + ") " + "(D)");
                    else if (groupSet.size() == 5)
                        courseModel.setTreeNode(courseModel.getCounter() + ") " + "(G)");
                    else if (groupSet.size() == 6)
                        courseModel.setTreeNode(courseModel.getCounter() + ") " + "(F)");
                    // Stores the label per course id. setExemptionStringNagpurAutonomus reads it
                    // to build each student's tree-node text.
                    courseInCGMap.put(courseModel.getCourseId(), courseModel.getTreeNode());
                }
                /**
                 * set course-wise total and pass counts
                 */
                courseModel.setPeriodRank(coursePassCountMap.get(courseModel.getCourseId().toString()).size());
                // A missing or empty pass set gives a pass count of 0 rather than an error.
                Set<Long> coursePassCountSet = coursePassCountMap.get(courseModel.getCourseId() + "-" + ExamResultStatusEnum.PASS.toCodeName());
                if (coursePassCountSet != null && !coursePassCountSet.isEmpty()) {
                    courseModel.setPeriodSectionRank(coursePassCountSet.size());
                } else
                    courseModel.setPeriodSectionRank(0);
                setVersionStringNagpur(courseModel, courseGroupMap, completeReturn, versionString, courseSet);
            });
        } else {
            // Clearing the set makes setVersionStringNagpur treat every course as new, so each
            // distinct course id adds its text and minimum marks exactly once in this branch.
            courseSet.clear();
            courseMarksheetModels.forEach(courseModel -> {
                courseModel.setPeriodRank(coursePassCountMap.get(courseModel.getCourseId().toString()).size());
                if (coursePassCountMap.get(courseModel.getCourseId() + "-" + ExamResultStatusEnum.PASS.toCodeName()) != null)
                    courseModel.setPeriodSectionRank(coursePassCountMap.get(courseModel.getCourseId() + "-" + ExamResultStatusEnum.PASS.toCodeName()).size());
                else
                    courseModel.setPeriodSectionRank(0);
                setVersionStringNagpur(courseModel, courseGroupMap, completeReturn, versionString, courseSet);
            });
        }
    }

    void setVersionStringNagpur(MarksheetStudentLevelThreeModel courseModel, Map<Long, Integer> courseGroupMap, MarksheetForOtherAndAcademicBothListModel completeReturn, StringBuilder versionString,
                                Set<Long> courseSet) {
        // The serial number is looked up with the same group-id-or-course-id key that
        // putCourseMarksheetModelNagpur used to assign it.
        Integer serialNo = courseGroupMap.get(courseModel.getCourseGroupId() != null ? courseModel.getCourseGroupId() : courseModel.getCourseId());
        if (!courseSet.contains(courseModel.getCourseId())) {
            String courseGroupCode = courseModel.getCourseGroupCode();
            String courseGroupName = courseModel.getCourseGroupName();
            String courseCode = "";
            // Cuts the text at the last hyphen, so "CS101-T" becomes "CS101" and "A-B-C" becomes
            // "A-B". Text without a hyphen is kept whole, and blank text gives "".
            if (StringUtils.isNotBlank(courseModel.getPaperCode()))
                courseCode = courseModel.getPaperCode().contains("-") ? courseModel.getPaperCode().substring(0, courseModel.getPaperCode().lastIndexOf('-')) : courseModel.getPaperCode();
            String courseName = "";
            if (StringUtils.isNotBlank(courseModel.getPaperName()))
                courseName = courseModel.getPaperName().contains("-") ? courseModel.getPaperName().substring(0, courseModel.getPaperName().lastIndexOf('-')) : courseModel.getPaperName();
            // The first entry has no leading separator, and later entries are prefixed with two
            // spaces. A grouped course writes the group part and then its tree label followed
            // directly by code-name, for example "3) G1-Electives  3) (A)CS501-Name".
            if (versionString.length() == 0) {
                if (courseGroupCode != null) {
                    versionString.append(serialNo).append(") ").append(courseGroupCode).append("-").append(courseGroupName);
                    versionString.append("  ").append(courseModel.getTreeNode()).append(courseCode).append("-").append(courseName);
                } else
                    versionString.append(serialNo).append(") ").append(courseCode).append("-").append(courseName);
            } else {
                if (courseGroupCode != null) {
                    versionString.append("  ").append(serialNo).append(") ").append(courseGroupCode).append("-").append(courseGroupName);
                    versionString.append("  ").append(courseModel.getTreeNode()).append(courseCode).append("-").append(courseName);
                } else
                    versionString.append("  ").append(serialNo).append(") ").append(courseCode).append("-").append(courseName);
            }
            // A null course minimum or period minimum counts as 0. The period total therefore adds
            // each new course's minimum once; for example, 35 and 40 give 75.
            if (courseModel.getSubTypeMinMarksTotal() == null)
                courseModel.setSubTypeMinMarksTotal(0.0);
            if (completeReturn.getPeriodMinMarks() == null)
                completeReturn.setPeriodMinMarks(Double.valueOf(0));
            completeReturn.setPeriodMinMarks(completeReturn.getPeriodMinMarks() + courseModel.getSubTypeMinMarksTotal());
        }
        // The course is marked after the append so that later sub-type rows of the same course
        // skip the text. The version string is rewritten on every call, including repeats.
        courseSet.add(courseModel.getCourseId());
        completeReturn.setVersion(versionString.toString());
    }

    void prepareStudentWiseModelWithCourseNagpurAutonomous(Map<Long, List<MarksheetStudentLevelThreeModel>> studentModelMap, List<MarksheetStudentLevelThreeModel> studentModelList,
                                                           Map<String, String> hallTicketMap, Set<String> admCourseSet, List<MarksheetStudentLevelThreeModel> courseMarksheetModels,
                                                           Map<Long, String> courseInCGMap, Map<Long, List<TabulationSGPAModel>> previousRecordModelMap, Map<Long, Integer> courseGroupMap,
                                                           Map<String, Double> graceMarksMap, Map<Long, String> studentAcademicTopicModelMap, Map<Long, List<NameValueModel>> enrolledStudentCourseMap,
                                                           Map<String, String> detainStudentMap, Map<Long, TabulationSGPAModel> currentPeriodRecordMap, Map<Long, TabulationSGPAModel> previousPeriodRecordMap,
                                                           Map<String, Set<Long>> coursePassCountMap) {
        List<Long> admissionIds = new ArrayList<>();
        // The row taken as the student's summary is the first one before sorting, not after. That
        // row carries the student-level fields and holds the built column list as its event
        // models.
        studentModelMap.keySet().stream().forEach(key -> {
            List<MarksheetStudentLevelThreeModel> list = studentModelMap.get(key);
            MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = list.get(0);
            sortListByCourseSequenceFromParameter(list);
            marksheetStudentLevelThreeModel.setMarksheetEventModels(setExemptionStringNagpurAutonomus(admCourseSet, list, marksheetStudentLevelThreeModel, courseMarksheetModels,
                    courseInCGMap, courseGroupMap, graceMarksMap, studentAcademicTopicModelMap, detainStudentMap, enrolledStudentCourseMap, admissionIds, currentPeriodRecordMap, previousPeriodRecordMap, key, coursePassCountMap));
            marksheetStudentLevelThreeModel.setHallTicketNumber(hallTicketMap.get(marksheetStudentLevelThreeModel.getAdmissionId() + "-" + "CURRENT"));
            marksheetStudentLevelThreeModel.setOldHallTicketNumbers(hallTicketMap.get(marksheetStudentLevelThreeModel.getAdmissionId() + "-" + "OLD"));
            marksheetStudentLevelThreeModel.setTabulationModelList(previousRecordModelMap.get(marksheetStudentLevelThreeModel.getAdmissionId()));
            // The id is added only after setExemptionStringNagpurAutonomus has run, so inside that
            // call the list size is the number of students processed before this one.
            admissionIds.add(key);
            if (!list.isEmpty())
                list.get(list.size() - 1).setHallTicketNumber(hallTicketMap.get(marksheetStudentLevelThreeModel.getAdmissionId() + "-" + "CURRENT"));
            studentModelList.add(marksheetStudentLevelThreeModel);
            // Counter is the student's 1-based position in the output list.
            marksheetStudentLevelThreeModel.setCounter(studentModelList.size());
        });
    }

    List<MarksheetStudentLevelThreeModel> setExemptionStringNagpurAutonomus(Set<String> admCourseSet, List<MarksheetStudentLevelThreeModel> list, MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel,
                                                                            List<MarksheetStudentLevelThreeModel> courseMarksheetModels, Map<Long, String> courseInCGMap, Map<Long, Integer> courseGroupMap,
                                                                            Map<String, Double> graceMarksMap, Map<Long, String> studentAcademicTopicModelMap, Map<String, String> detainStudentMap,
                                                                            Map<Long, List<NameValueModel>> enrolledStudentCourseMap, List<Long> admissionIds, Map<Long, TabulationSGPAModel> currentPeriodRecordMap, Map<Long, TabulationSGPAModel> previousPeriodRecordMap,
                                                                            Long admissionId, Map<String, Set<Long>> coursePassCountMap) {
        StringBuilder builder = new StringBuilder();
        StringBuilder failCourseString = new StringBuilder();
        StringBuilder detainCourseString = new StringBuilder();
        Set<Long> absentCourses = new HashSet<>();
        StringBuilder onlyEnrolledCourses = new StringBuilder();
        Map<String, MarksheetStudentLevelThreeModel> modelMap = new LinkedHashMap<>();
        list.forEach(model -> {
            // With 7 students already processed, 7 / 5 gives 1 by integer division.
            model.setSubListCount(admissionIds.size() / 5);
            // Rows with the flag false only set the event grade. A null flag falls through to the
            // promotion branch.
            if (Boolean.FALSE.equals(model.getWhetherConsiderInPromotion()))
                marksheetStudentLevelThreeModel.setEventGrade(model.getGrade());
            else {
                if (Boolean.TRUE.equals(model.getWhetherSpecialGrade())) {
                    marksheetStudentLevelThreeModel.setCourseGradeType(model.getGrade());
                    marksheetStudentLevelThreeModel.setCourseName(model.getPaperCode());
                    // The admCourseSet check keeps a detained special-grade course from being
                    // listed twice for the same student.
                    if (detainStudentMap.containsKey(model.getAdmissionId() + "-" + model.getCourseId()) && !admCourseSet.contains(model.getAdmissionId() + "-" + model.getCourseId())) {
                        if (detainCourseString.length() == 0)
                            detainCourseString.append(model.getPaperCode());
                        else
                            detainCourseString.append(", " + model.getPaperCode());
                    }
                } else {
                    // Only the first row of a course per student adds to the XMF, fail and detain
                    // strings. Later sub-type rows of that course still reach the column map and
                    // grace check below.
                    if (!admCourseSet.contains(model.getAdmissionId() + "-" + model.getCourseId())) {
                        marksheetStudentLevelThreeModel.setSubTypeCounter(courseGroupMap.get(model.getCourseGroupId() != null ? model.getCourseGroupId() : model.getCourseId()));
                        // Collects group serial numbers of XMF courses, for example "2, 5". The
                        // result becomes the summary row's level name.
                        if (XMF.equals(model.getCourseExamStatus())) {
                            if (builder.length() == 0)
                                builder.append(marksheetStudentLevelThreeModel.getSubTypeCounter());
                            else
                                builder.append(", " + marksheetStudentLevelThreeModel.getSubTypeCounter());
                        }
                        if ("#".equals(model.getCourseExamStatus())) {
                            if (failCourseString.length() == 0)
                                failCourseString.append(model.getPaperCode());
                            else
                                failCourseString.append(", " + model.getPaperCode());
                        }
                        // Each row receives a snapshot of the fail list so far. If rows fail "A"
                        // and then "B", the first row holds "A" and the second holds "A, B".
                        if (failCourseString.length() == 0)
                            model.setSubTypeConName(null);
                        else
                            model.setSubTypeConName(failCourseString.toString());
                        if (detainCourseString.length() == 0)
                            model.setSubTypeNameForSorting(null);
                        else
                            model.setSubTypeNameForSorting(detainCourseString.toString());
                    }
                    // Added here and again at the end of the loop, so rows from every branch mark
                    // their course as seen for the enrolled-course check below.
                    admCourseSet.add(model.getAdmissionId() + "-" + model.getCourseId());
                    // Absences are counted by course id, so several absent sub-types of one course
                    // count once.
                    if (ExamResultStatusEnum.ABSENT.toCodeName().equals(model.getSubTypeAbsentDashStatus()))
                        absentCourses.add(model.getCourseId());
                    model.setCounter(courseGroupMap.get(model.getCourseGroupId() != null ? model.getCourseGroupId() : model.getCourseId()));
                    modelMap.put(model.getCourseId() + "-" + model.getSubTypeId(), model);
                    // A course gets tree-node text only when setCourseGroupInfo gave it a label.
                    // Entries build up as "label-paperCode" joined by ", ".
                    String courseGroupCode = courseInCGMap.get(model.getCourseId());
                    if (courseGroupCode != null) {
                        if(marksheetStudentLevelThreeModel.getTreeNode() == null)
                            marksheetStudentLevelThreeModel.setTreeNode(courseGroupCode + "-" + model.getPaperCode());
                        else
                            marksheetStudentLevelThreeModel.setTreeNode(marksheetStudentLevelThreeModel.getTreeNode() + ", " + courseGroupCode + "-" + model.getPaperCode());
                    }
                    // Any grace entry for this admission and course variant, even 0.0, marks the
                    // whole period as pass by grace.
                    Double courseGraceMarks = graceMarksMap.get(model.getAdmissionId() + "-" + model.getCourseVariantId());
                    if (courseGraceMarks != null)
                        marksheetStudentLevelThreeModel.setPeriodStatus(ExamResultStatusEnum.PASS_BY_GRACE.getCodeValue());
                }
            }
            admCourseSet.add(model.getAdmissionId() + "-" + model.getCourseId());
        });
        /**
         * collect enrolled courses that have no entry in the student's list
         */
        List<NameValueModel> enrolledCoursesList = enrolledStudentCourseMap.get(marksheetStudentLevelThreeModel.getAdmissionId());
        // Enrolled courses are matched on "id-secondId" against this student's seen keys. This has
        // to run before admCourseSet is cleared further down. Courses with no row for the student
        // are listed by code.
        if (enrolledCoursesList != null) {
            enrolledCoursesList.stream().forEach(enrolledCourseModel -> {
                if (!admCourseSet.contains(enrolledCourseModel.getId() + "-" + enrolledCourseModel.getSecondId())) {
                    if (onlyEnrolledCourses.length() == 0)
                        onlyEnrolledCourses.append(enrolledCourseModel.getCode());
                    else
                        onlyEnrolledCourses.append(", " + enrolledCourseModel.getCode());
                }
            });
        } else
            enrolledCoursesList = new ArrayList<>();
        Integer courseCountDifference = enrolledCoursesList.size() - admCourseSet.size();
        if (courseCountDifference < 0)
            courseCountDifference = 0;
        else
            courseCountDifference = 1;
        marksheetStudentLevelThreeModel.setGenericRemark(studentAcademicTopicModelMap.get(marksheetStudentLevelThreeModel.getAdmissionId()));

        // The period is marked absent when the number of absent course ids equals the number of
        // seen admission-course keys. For example, three courses all absent gives 3 == 3.
        if (absentCourses.size() == admCourseSet.size())
            marksheetStudentLevelThreeModel.setPeriodStatus(ExamResultStatusEnum.ABSENT.toCodeName());
        absentCourses.clear();
        // Both sets are cleared for the next student. The caller passes admCourseSet in once for
        // all students.
        admCourseSet.clear();
        if (builder.length() == 0)
            marksheetStudentLevelThreeModel.setLevelName(null);
        else
            marksheetStudentLevelThreeModel.setLevelName(builder.toString());
        // Rows with the flag false sort before true, so a promotion course row ends up last when
        // one exists. A null flag would throw when unboxed.
        list.sort((obj1, obj2) -> {
            return Boolean.compare(obj1.getWhetherConsiderInPromotion(), obj2.getWhetherConsiderInPromotion());
        });
        // The last row after sorting carries the final enrolled-only, fail and detain lists,
        // replacing the running snapshots set earlier.
        if (!list.isEmpty()) {
            if (onlyEnrolledCourses.length() == 0)
                list.get(list.size() - 1).setPlanNameForSorting(null);
            else
                list.get(list.size() - 1).setPlanNameForSorting(onlyEnrolledCourses.toString());
            if (failCourseString.length() == 0)
                list.get(list.size() - 1).setSubTypeConName(null);
            else
                list.get(list.size() - 1).setSubTypeConName(failCourseString.toString());
            if (detainCourseString.length() == 0)
                list.get(list.size() - 1).setSubTypeNameForSorting(null);
            else
                list.get(list.size() - 1).setSubTypeNameForSorting(detainCourseString.toString());
        }
        // The counter ends at 1 only when the student has no row for the last column, and at 0
        // otherwise.
        final AtomicInteger courseDiffCounter = new AtomicInteger();
        IntStream.range(0, courseMarksheetModels.size()).forEach(model -> {
            MarksheetStudentLevelThreeModel levelThreeModel = modelMap.get(courseMarksheetModels.get(model).getCourseId() + "-" + courseMarksheetModels.get(model).getSubTypeId());
            /**
             * count the last course when the student has no entry for it
             */
            if (levelThreeModel == null && (courseMarksheetModels.size() - 1) == model)
                courseDiffCounter.getAndIncrement();
        });
        return createNewListWithEmptyModels(courseMarksheetModels, modelMap, coursePassCountMap, currentPeriodRecordMap, previousPeriodRecordMap, admissionId, list, courseDiffCounter.intValue());
    }

    /**
     * Builds the student's row list in column order. A column the student has no row for gets a
     * fresh blank model only when it is the last column. For any other missing column a copy of the
     * shared column model is added, with the student's name, code and hall ticket set on the copy.
     */
    List<MarksheetStudentLevelThreeModel> createNewListWithEmptyModels(List<MarksheetStudentLevelThreeModel> courseMarksheetModels, Map<String, MarksheetStudentLevelThreeModel> modelMap,
                                                                       Map<String, Set<Long>> coursePassCountMap, Map<Long, TabulationSGPAModel> currentPeriodRecordMap, Map<Long, TabulationSGPAModel> previousPeriodRecordMap, Long admissionId, List<MarksheetStudentLevelThreeModel> list, Integer courseCountDifference) {
        List<MarksheetStudentLevelThreeModel> levelThreeModels = new ArrayList<>();
        courseCountDifference = 0;
        // Walks the columns in their order and finds the student's row by "courseId-subTypeId", so
        // every student's list lines up with the header columns.
        IntStream.range(courseCountDifference, courseMarksheetModels.size()).forEach(model -> {
            MarksheetStudentLevelThreeModel levelThreeModel = modelMap.get(courseMarksheetModels.get(model).getCourseId() + "-" + courseMarksheetModels.get(model).getSubTypeId());
            if (levelThreeModel != null) {
                // The student's list must not be empty, because its last element is read here
                // without a size check.
                if (list != null && list.get(list.size() - 1) != null)
                    levelThreeModel.setSubTypeNameForSorting(list.get(list.size() - 1).getSubTypeNameForSorting());
                levelThreeModels.add(levelThreeModel);
            } else if ((courseMarksheetModels.size() - 1) == model) {
                MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
                getPeriodData(currentPeriodRecordMap, previousPeriodRecordMap, marksheetStudentLevelThreeModel, admissionId);
                if (list != null && list.get(0) != null) {
                    if (list.get(list.size() - 1) != null)
                        marksheetStudentLevelThreeModel.setSubTypeNameForSorting(list.get(list.size() - 1).getSubTypeNameForSorting());
                    marksheetStudentLevelThreeModel.setStudentCode(list.get(0).getStudentCode());
                    marksheetStudentLevelThreeModel.setHallTicketNumber(list.get(0).getHallTicketNumber());
                    marksheetStudentLevelThreeModel.setMinProgramCredits(list.get(0).getMinProgramCredits());
                    marksheetStudentLevelThreeModel.setStudentName(list.get(0).getStudentName());
                }
                levelThreeModels.add(marksheetStudentLevelThreeModel);
            } else {
                // The mapper gives a separate object, so setting student fields on it leaves the
                // shared column model unchanged.
                MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModelObj = mapper.map(courseMarksheetModels.get(model), MarksheetStudentLevelThreeModel.class);
                getPeriodData(currentPeriodRecordMap, previousPeriodRecordMap, marksheetStudentLevelThreeModelObj, admissionId);
                if (list != null && list.get(0) != null) {
                    if (list.get(list.size() - 1) != null)
                        marksheetStudentLevelThreeModelObj.setSubTypeNameForSorting(list.get(list.size() - 1).getSubTypeNameForSorting());
                    marksheetStudentLevelThreeModelObj.setStudentName(list.get(0).getStudentName());
                    marksheetStudentLevelThreeModelObj.setStudentCode(list.get(0).getStudentCode());
                    marksheetStudentLevelThreeModelObj.setHallTicketNumber(list.get(0).getHallTicketNumber());
                }
                levelThreeModels.add(marksheetStudentLevelThreeModelObj);
            }
            // The totals and pass counts on the shared column models are recomputed for every
            // student with the same map. As in setCourseGroupInfo, every course id needs an entry,
            // or size() throws.
            if (coursePassCountMap != null) {
                courseMarksheetModels.get(model).setPeriodRank(coursePassCountMap.get(courseMarksheetModels.get(model).getCourseId().toString()).size());
                if (coursePassCountMap.get(courseMarksheetModels.get(model).getCourseId() + "-" + ExamResultStatusEnum.PASS.toCodeName()) != null)
                    courseMarksheetModels.get(model).setPeriodSectionRank(coursePassCountMap.get(courseMarksheetModels.get(model).getCourseId() + "-" + ExamResultStatusEnum.PASS.toCodeName()).size());
                else
                    courseMarksheetModels.get(model).setPeriodSectionRank(0);
            }
        });
        levelThreeModels.remove(null);
        return levelThreeModels;
    }
}
