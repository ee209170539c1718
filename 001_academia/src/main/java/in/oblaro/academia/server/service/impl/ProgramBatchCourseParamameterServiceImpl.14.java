package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSAdditionalCourse;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.LessonPlanDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramCoursePeriodDAO;
import in.oblaro.academia.server.entity.BatchCourseRequisiteCriteria;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseRequisiteCriteria;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.LessonPlan;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestDAO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.parser.JSONParser;
import net.minidev.json.parser.ParseException;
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
    private CourseDAO courseDAO;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private ProgramCoursePeriodDAO programCoursePeriodDAO;

    @Autowired
    private ServiceRequestDAO serviceRequestDAO;

    @Autowired
    private LessonPlanDAO lessonPlanDAO;

    /**
     * Evaluates a LOGICAL prerequisite stored as JSON against the student's marks. Each group is
     * met when any one of its modules reaches its MIN, and the check passes only when every group
     * is met. For groups [[A min 40, B min 50], [C min 60]] and marks A=35, B=55, C=70, the result
     * is true. With C=58 the result is false and map receives "PreReqJson" -> " C / <value of C>".
     */
    private Boolean checkCoursePreRequisitesJson(CourseRequisiteCriteria courseRequisiteCriteria, Map<Long, String> courseMap, Map<Long, Double> effectiveMarks, Map<Long, String> effectiveGrade, Map map) {
        Boolean returnVal = null;
        // Any other criteria type, or a null or empty JSON, skips the check and returns null, so
        // callers must tell null (not evaluated) apart from false (not met). getCriteriaType()
        // must not be null here.
        if (courseRequisiteCriteria.getCriteriaType().equals("LOGICAL") && courseRequisiteCriteria.getAdditionalCriteriaPreReq() != null && !courseRequisiteCriteria.getAdditionalCriteriaPreReq().isEmpty()) {
            List<String> courseCodeList = new ArrayList<>();
            List<List<NameValueModel>> returnList = new ArrayList<>();
            JSONArray array = new JSONArray();
            JSONParser parser = new JSONParser(448);
            try {
                // The expected shape is [ { "MODULES": { "MODULE": [ ... ] } } ]. A document of
                // another shape fails on the casts or lookups below, not with the validation
                // exception.
                array = (JSONArray) parser.parse(courseRequisiteCriteria.getAdditionalCriteriaPreReq());
                JSONObject object = (JSONObject) array.get(0);
                JSONObject modules = (JSONObject) object.get("MODULES");
                JSONArray module = (JSONArray) modules.get("MODULE");
                List<NameValueModel> modelList = new ArrayList<>();
                for (int i = 0; i < module.size(); i++) {

                    // A nested array starts a new group of alternative modules. A plain object is
                    // added to the current list instead.
                    if (module.get(i) instanceof JSONArray) {
                        JSONArray arr = (JSONArray) module.get(i);
                        modelList = new ArrayList<>();
                        for (int j = 0; j < arr.size(); j++) {
                            JSONObject object1 = (JSONObject) arr.get(j);
                            NameValueModel obj = new NameValueModel();
                            obj.setCode(object1.get("MODULE CODE").toString());
                            // MIN may arrive as a JSON number or a numeric string. Anything
                            // non-numeric throws NumberFormatException.
                            obj.setDoubleValue(Double.valueOf(object1.get("MIN").toString()));
                            modelList.add(obj);
                            courseCodeList.add(object1.get("MODULE CODE").toString());
                        }
                        returnList.add(modelList);

                    } else if (module.get(i) instanceof JSONObject) {
                        // Both branches below build the same entry whatever the object's size.
                        JSONObject arr = (JSONObject) module.get(i);
                        if (arr.size() > 1) {
                            NameValueModel obj = new NameValueModel();
                            obj.setCode(arr.get("MODULE CODE").toString());
                            obj.setDoubleValue(Double.valueOf(arr.get("MIN").toString()));
                            modelList.add(obj);
                            courseCodeList.add(arr.get("MODULE CODE").toString());

                        } else {
                            NameValueModel obj = new NameValueModel();
                            obj.setCode(arr.get("MODULE CODE").toString());
                            obj.setDoubleValue(Double.valueOf(arr.get("MIN").toString()));
                            modelList.add(obj);
                            courseCodeList.add(arr.get("MODULE CODE").toString());

                        }

                    }

                }
                // When MODULE holds only plain objects, they all form a single group.
                if (returnList == null || returnList.isEmpty()) {
                    returnList.add(modelList);
                }

                // Codes are resolved to course ids in one query. A code with no match keeps a null
                // id, so its mark lookup finds nothing.
                List<NameValueModel> courseModel = courseDAO.findCourseIdsByCourseCodes(courseCodeList);
                for (List<NameValueModel> list : returnList) {
                    for (NameValueModel model : list) {
                        for (NameValueModel ob : courseModel) {
                            if (ob.getCode().equals(model.getCode())) {
                                model.setId(ob.getId());
                                model.setValue(ob.getValue());
                            }
                        }
                    }
                }

                Map<String, String> courseMapRequisiteNotMet = new HashMap<>();
                // The single-group case runs the same check as the multi-group loop below.
                if (returnList != null && returnList.size() == 1) {
                    for (List<NameValueModel> list : returnList) {
                        int count = 0;
                        Boolean flag = false;
                        String str = new String();
                        for (NameValueModel model : list) {
                            returnVal = false;
                            // The first module that reaches its MIN satisfies the group. It also
                            // discards the unmet text gathered for the group's earlier modules.
                            if (effectiveMarks.get(model.getId()) != null && (effectiveMarks.get(model.getId()) >= model.getDoubleValue())) {
                                count++;
                                returnVal = true;
                                flag = true;
                                courseMapRequisiteNotMet.clear();
                                break;
                            } else if (!((effectiveMarks.isEmpty()) || effectiveMarks.get(model.getId()) != null && (effectiveMarks.get(model.getId()) < model.getDoubleValue()))) {
                                // This is reached when marks exist but this module has none. The
                                // module is skipped and not listed as unmet. When effectiveMarks
                                // is empty, every module is listed as unmet.
                                continue;
                            }
                            // The message keeps one " CODE / value" entry per unmet module. The
                            // key is overwritten, so only the current group's text survives.
                            str = str.concat(" " + model.getCode() + " / " + model.getValue());
                            courseMapRequisiteNotMet.put("PreReqJson", str);

                        }
                        // A group with no passing module fails the whole check at once. returnVal
                        // is false here, or still its earlier value if the group had no modules.
                        if (flag == false) {
                            map.putAll(courseMapRequisiteNotMet);
                            return returnVal;
                        }
                        if (count == 1 && returnVal == true) {
                            continue;

                        }

                    }
                } else {

                    // The groups are joined by AND, so the loop stops at the first group that is
                    // not met.
                    for (List<NameValueModel> list : returnList) {
                        int count = 0;
                        Boolean flag = false;
                        String str = new String();
                        for (NameValueModel model : list) {
                            returnVal = false;
                            if (effectiveMarks.get(model.getId()) != null && (effectiveMarks.get(model.getId()) >= model.getDoubleValue())) {
                                count++;
                                returnVal = true;
                                flag = true;
                                courseMapRequisiteNotMet.clear();
                                break;
                            } else if (!((effectiveMarks.isEmpty()) || effectiveMarks.get(model.getId()) != null && (effectiveMarks.get(model.getId()) < model.getDoubleValue()))) {
                                continue;
                            }
                            str = str.concat(" " + model.getCode() + " / " + model.getValue());
                            courseMapRequisiteNotMet.put("PreReqJson", str);

                        }
                        if (flag == false) {
                            map.putAll(courseMapRequisiteNotMet);
                            return returnVal;
                        }
                        if (count == 1 && returnVal == true) {
                            continue;

                        }

                    }
                }
                // Reached only when every group passed. The unmet map was cleared by the last
                // passing module, so nothing is added to map.
                map.putAll(courseMapRequisiteNotMet);
                return returnVal;
            } catch (ParseException e) {
                // Only JSON syntax errors become a validation exception.
                throw new AcademiaApplicationException("JSON invalid", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }

        }
        return returnVal;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, Map> findBillingCreditsByBatchPeriodCourseIdsPaymentTerm(List<Long> batchId, List<Long> periodIds, List<Long> courseIds, Boolean whetherRegularCourse, Long courseVariantId) {
        return programBatchCourseParamameterDAO.findBillingCreditsByBatchPeriodCourseIdsPaymentTerm(batchId, periodIds, courseIds, whetherRegularCourse, courseVariantId);

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ProgramBatchCourseParam findProgramBatchParamById(Long id) {
        return programBatchCourseParamameterDAO.findProgramBatchParamById(id);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map findAllrepeatCoursesIdsAndPeriodName(Long studentId) {

        // Each row is reduced to courseId -> periodPrintName. If a course repeats, the later row
        // overwrites the earlier one.
        List<Map> coursePeriodIdsMap = serviceRequestDAO.findAllrepeatCoursesIdsAndPeriodName(studentId);
        Map newMap = new HashMap<>();

        coursePeriodIdsMap.stream().forEach(m -> newMap.put(m.get("courseId"), m.get("periodPrintName")));
        return newMap;

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long getCourseVarientCount(Long courseVariantId,
                                      Long periodId) {

        return programBatchCourseParamameterDAO.getCourseVarientCount(courseVariantId, periodId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ProgramBatchCourseParam findCourseVariantAndSectionById(Long id) {
        return programBatchCourseParamameterDAO.findCourseVariantAndSectionById(id);
    }
    /*
     * Find all the course variants of an academic term, grouped by their parent
     * course
     */

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, List<CourseVariant>> findByCourseIdAndAcademicTermId(Long academicTermId, List<Long> courseIds) {
        List<CourseVariant> variants = programBatchCourseParamameterDAO.findByCourseIdAndAcademicTermId(academicTermId, courseIds);
        Map<Long, List<CourseVariant>> map = new HashMap<>();
        variants.forEach(variant -> {
            // Variants of a child course are filed under the parent course's id, so a caller
            // looking up by parent id sees all of them.
            Long courseId = null;
            if (variant.getCourse().getParentCourse() != null) {
                courseId = variant.getCourse().getParentCourse().getId();
            } else {
                courseId = variant.getCourse().getId();
            }
            if (map.containsKey(courseId)) {
                List<CourseVariant> list = map.get(courseId);
                list.add(variant);
                map.put(courseId, list);
            } else {
                List<CourseVariant> list = new ArrayList<>();
                list.add(variant);
                map.put(courseId, list);
            }

        });
        return map;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findAllActiveCourseWithoutLessonPlan(List<Long> academyLocationIds, Long facultyId, String name, String sectionType, Long batchId, Long periodId, Long academicTermId, Boolean isCurrentPeriod, Long courseCategoryId, Long programId, Long lessonPlanId) {
        // Courses assigned for the period are combined with courses mapped to the term. Mapped
        // courses are added only when their id is not already present.
        List<Course> courseMap = programBatchCourseParamameterDAO.findAllAssignedCourseByPeriodId(academyLocationIds, facultyId, name, sectionType, batchId, periodId, academicTermId, isCurrentPeriod, courseCategoryId, programId);
        Set<Long> accessibleCourses = academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIds);
        List<Course> mappedCourses = programCoursePeriodDAO.findAllMappedCourseByAcademyLocationAndAcademicTermId(academyLocationIds, academicTermId, name);
        List<Long> listOfCourseIds = courseMap.stream().map(course -> course.getId()).collect(Collectors.toList());
        mappedCourses.forEach(courseModel -> {
            if (!listOfCourseIds.contains(courseModel.getId())) {
                courseMap.add(courseModel);
            }
        });
// here after we need to removed the Course if he is having lessonPlan for isRestrictMultipleLPOfaCourse
        List<LessonPlan> lessonPlanList1 = lessonPlanDAO.findLessonPlanByAcademicTermId(academicTermId, true, null);
        // Only lesson plans of the term that carry the restrict-multiple flag take part in the
        // removal below.
        List<LessonPlan> lessonPlanList = lessonPlanList1.stream().filter(lp -> lp.getIsRestrictMultipleLPOfaCourse()).collect(Collectors.toList());

        // A course that already has such a plan is dropped, since it cannot take another.
        List<Course> duplicateCourseList = courseMap.stream().filter(cMap -> lessonPlanList.stream().anyMatch(lpList -> lpList.getIsRestrictMultipleLPOfaCourse() && lpList.getCourse().getId().equals(cMap.getId()))).collect(Collectors.toList());
        courseMap.removeAll(duplicateCourseList);

        if (lessonPlanId != null) {
            if (!lessonPlanList1.isEmpty()) {
                // When a lesson plan id is given, its course is added back, so it is listed even
                // if it was removed above.
                List<LessonPlan> LpList = lessonPlanList1.stream().filter(lp -> lp.getId().longValue() == lessonPlanId.longValue()).collect(Collectors.toList());
                List<Course> course = LpList.stream().map(lp -> lp.getCourse()).collect(Collectors.toList());
                courseMap.addAll(course.stream().distinct().collect(Collectors.toList()));
            }
        }
        List<Map> mapList = new ArrayList<>();
        Map<String, Object> assignedCourses = null;
        // Only accessible courses are returned. A top-level course is checked by its own id and a
        // child course by its parent's id. A null access set yields an empty list.
        for (Course course : courseMap) {
            if (course.getParentCourse() == null) {
                if (accessibleCourses != null && accessibleCourses.contains(course.getId())) {
                    assignedCourses = new HashMap<>();
                    assignedCourses.put("courseId", course.getId());
                    assignedCourses.put("courseCodeName", course.getCourseCodeName());
                    assignedCourses.put("sectionType", course.getAssignSectionType());
                    assignedCourses.put("sectionAtComponentLevel", course.getSectionAtComponentLevel());
                    mapList.add(assignedCourses);
                }
            } else if (accessibleCourses != null && accessibleCourses.contains(course.getParentCourse().getId())) {
                assignedCourses = new HashMap<>();
                assignedCourses.put("courseId", course.getId());
                assignedCourses.put("courseCodeName", course.getCourseCodeName());
                assignedCourses.put("sectionType", course.getAssignSectionType());
                assignedCourses.put("sectionAtComponentLevel", course.getSectionAtComponentLevel());
                mapList.add(assignedCourses);
            }
        }
        return mapList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findAllCourseByAcademicTermForLessonPlan(List<Long> academyLocationIds, Long facultyId, String name, Long academicTermId) {
        Set<Long> accessibleCourses = academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIds);
        List<Course> courseMap = new ArrayList<>();
        // The candidate courses are exactly those that already have a lesson plan in the term for
        // these locations. Duplicates are removed with distinct().
        List<LessonPlan> lessonPlanList = lessonPlanDAO.findLessonPlanByAcademicTermId(academicTermId, true, academyLocationIds);
        if (!lessonPlanList.isEmpty()) {
            List<Course> course = lessonPlanList.stream().map(lp -> lp.getCourse()).collect(Collectors.toList());
            courseMap.addAll(course.stream().distinct().collect(Collectors.toList()));
        }
        List<Map> mapList = new ArrayList<>();
        Map<String, Object> assignedCourses = null;
        // This uses the same access rule as findAllActiveCourseWithoutLessonPlan.
        for (Course course : courseMap) {
            if (course.getParentCourse() == null) {
                if (accessibleCourses != null && accessibleCourses.contains(course.getId())) {
                    assignedCourses = new HashMap<>();
                    assignedCourses.put("courseId", course.getId());
                    assignedCourses.put("courseCodeName", course.getCourseCodeName());
                    assignedCourses.put("sectionType", course.getAssignSectionType());
                    assignedCourses.put("sectionAtComponentLevel", course.getSectionAtComponentLevel());
                    mapList.add(assignedCourses);
                }
            } else if (accessibleCourses != null && accessibleCourses.contains(course.getParentCourse().getId())) {
                assignedCourses = new HashMap<>();
                assignedCourses.put("courseId", course.getId());
                assignedCourses.put("courseCodeName", course.getCourseCodeName());
                assignedCourses.put("sectionType", course.getAssignSectionType());
                assignedCourses.put("sectionAtComponentLevel", course.getSectionAtComponentLevel());
                mapList.add(assignedCourses);
            }
        }
        return mapList;
    }

    /**
     * This applies the same parsing and AND-of-OR evaluation as checkCoursePreRequisitesJson, but
     * reads batch-level criteria. It returns null when the criteria is not LOGICAL or its JSON is
     * empty, and false with a "PreReqJson" entry in map when a group is not met.
     */
    private Boolean checkBatchCoursePreRequisitesJson(BatchCourseRequisiteCriteria courseRequisiteCriteria, Map<Long, String> courseMap, Map<Long, Double> effectiveMarks, Map<Long, String> effectiveGrade, Map map) {
        Boolean returnVal = null;
        if (courseRequisiteCriteria.getCriteriaType().equals("LOGICAL") && courseRequisiteCriteria.getAdditionalCriteriaPreReq() != null && !courseRequisiteCriteria.getAdditionalCriteriaPreReq().isEmpty()) {
            List<String> courseCodeList = new ArrayList<>();
            List<List<NameValueModel>> returnList = new ArrayList<>();
            JSONArray array = new JSONArray();
            JSONParser parser = new JSONParser(448);
            try {
                array = (JSONArray) parser.parse(courseRequisiteCriteria.getAdditionalCriteriaPreReq());
                JSONObject object = (JSONObject) array.get(0);
                JSONObject modules = (JSONObject) object.get("MODULES");
                JSONArray module = (JSONArray) modules.get("MODULE");
                List<NameValueModel> modelList = new ArrayList<>();
                for (int i = 0; i < module.size(); i++) {

                    if (module.get(i) instanceof JSONArray) {
                        JSONArray arr = (JSONArray) module.get(i);
                        modelList = new ArrayList<>();
                        for (int j = 0; j < arr.size(); j++) {
                            JSONObject object1 = (JSONObject) arr.get(j);
                            NameValueModel obj = new NameValueModel();
                            obj.setCode(object1.get("MODULE CODE").toString());
                            obj.setDoubleValue(Double.valueOf(object1.get("MIN").toString()));
                            modelList.add(obj);
                            courseCodeList.add(object1.get("MODULE CODE").toString());
                        }
                        returnList.add(modelList);

                    } else if (module.get(i) instanceof JSONObject) {
                        JSONObject arr = (JSONObject) module.get(i);
                        if (arr.size() > 1) {
                            NameValueModel obj = new NameValueModel();
                            obj.setCode(arr.get("MODULE CODE").toString());
                            obj.setDoubleValue(Double.valueOf(arr.get("MIN").toString()));
                            modelList.add(obj);
                            courseCodeList.add(arr.get("MODULE CODE").toString());

                        } else {
                            NameValueModel obj = new NameValueModel();
                            obj.setCode(arr.get("MODULE CODE").toString());
                            obj.setDoubleValue(Double.valueOf(arr.get("MIN").toString()));
                            modelList.add(obj);
                            courseCodeList.add(arr.get("MODULE CODE").toString());

                        }

                    }

                }
                if (returnList == null || returnList.isEmpty()) {
                    returnList.add(modelList);
                }

                List<NameValueModel> courseModel = courseDAO.findCourseIdsByCourseCodes(courseCodeList);
                for (List<NameValueModel> list : returnList) {
                    for (NameValueModel model : list) {
                        for (NameValueModel ob : courseModel) {
                            if (ob.getCode().equals(model.getCode())) {
                                model.setId(ob.getId());
                                model.setValue(ob.getValue());
                            }
                        }
                    }
                }

                Map<String, String> courseMapRequisiteNotMet = new HashMap<>();
                if (returnList != null && returnList.size() == 1) {
                    for (List<NameValueModel> list : returnList) {
                        int count = 0;
                        Boolean flag = false;
                        String str = new String();
                        for (NameValueModel model : list) {
                            returnVal = false;
                            if (effectiveMarks.get(model.getId()) != null && (effectiveMarks.get(model.getId()) >= model.getDoubleValue())) {
                                count++;
                                returnVal = true;
                                flag = true;
                                courseMapRequisiteNotMet.clear();
                                break;
                            } else if (!((effectiveMarks.isEmpty()) || effectiveMarks.get(model.getId()) != null && (effectiveMarks.get(model.getId()) < model.getDoubleValue()))) {
                                continue;
                            }
                            str = str.concat(" " + model.getCode() + " / " + model.getValue());
                            courseMapRequisiteNotMet.put("PreReqJson", str);

                        }
                        if (flag == false) {
                            map.putAll(courseMapRequisiteNotMet);
                            return returnVal;
                        }
                        if (count == 1 && returnVal == true) {
                            continue;

                        }

                    }
                } else {

                    for (List<NameValueModel> list : returnList) {
                        int count = 0;
                        Boolean flag = false;
                        String str = new String();
                        for (NameValueModel model : list) {
                            returnVal = false;
                            if (effectiveMarks.get(model.getId()) != null && (effectiveMarks.get(model.getId()) >= model.getDoubleValue())) {
                                count++;
                                returnVal = true;
                                flag = true;
                                courseMapRequisiteNotMet.clear();
                                break;
                            } else if (!((effectiveMarks.isEmpty()) || effectiveMarks.get(model.getId()) != null && (effectiveMarks.get(model.getId()) < model.getDoubleValue()))) {
                                continue;
                            }
                            str = str.concat(" " + model.getCode() + " / " + model.getValue());
                            courseMapRequisiteNotMet.put("PreReqJson", str);

                        }
                        if (flag == false) {
                            map.putAll(courseMapRequisiteNotMet);
                            return returnVal;
                        }
                        if (count == 1 && returnVal == true) {
                            continue;

                        }

                    }
                }
                map.putAll(courseMapRequisiteNotMet);
                return returnVal;
            } catch (ParseException e) {
                throw new AcademiaApplicationException("JSON invalid", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }

        }
        return returnVal;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSAdditionalCourse> findAllCourseVariantsByAcademicTerm(Long acdemicTermId, String courseName) {
        return programBatchCourseParamameterDAO.findAllCourseVariantsByAcademicTerm(acdemicTermId, courseName);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findCoursesByPeriodBatchAndProgram(Long batchId, Long periodId, Long programId, Long academyLocationId, String courseName) {
        return programBatchCourseParamameterDAO.findCoursesByPeriodBatchAndProgram(batchId, programId, periodId, academyLocationId, courseName);
    }

}
