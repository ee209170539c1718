package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.wsentity.WSComponentForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSCourseForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSVariantForStudentEnrollment;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.ws.rs.Path;
import org.springframework.stereotype.Component;

@Component
@Path("/studentCourseEnrollment")
@Api
public class StudentCourseEnrollmentResource {

    /**
     * Flattens enrollment rows into a course > component > variant tree. A null or empty input
     * gives a new empty list. Rows that are null or carry an "Error" key are skipped. Courses keep
     * the order in which they first appear in the rows.
     */
    private List<WSCourseForStudentEnrollment> process(List<Map> mapList, String enrollmentType) {
        // Always false. It is the default for whetherCourseExempted when a row has no value for
        // it.
        boolean notExempted = false;
        if (mapList == null || mapList.size() == 0) {
            return new ArrayList<>();
        } else {
            // The row count is an upper bound on the number of courses, since each row adds at
            // most one.
            List<WSCourseForStudentEnrollment> courseForStudentEnrollments = new ArrayList<>(mapList.size());
            // The stream is sequential, so mutating the result list from the lambda is ordered and
            // single-threaded.
            mapList.stream().forEach(map -> {
                if (map == null || map.containsKey("Error")) {
                    return;
                }
                // The id keys must hold Long values (or be absent); any other numeric type fails
                // the cast.
                Long courseId = (Long) map.get("courseId");
                Long parentCourseId = (Long) map.get("parentCourseId");
                Long childCourseId = null;
                Long feePlanRuleId = (Long)map.get("feePlanRuleId");
                Double moduleFee = (Double)map.get("moduleFee");
                Long studentId = (Long)map.get("studentId");
                Boolean sectionAtComponentLevel = (Boolean) map.get("sectionAtComponentLevel");

                Boolean parentSectionAtComponentLevel = (Boolean) map.get("parentSectionAtComponentLevel");

                String courseCode = (String) map.get("courseCode");
                String courseName = (String) map.get("courseName");
                Boolean whetherPassed = (Boolean) map.get("whetherPassed");
                Long pid = (Long) map.get("periodId");
                // A missing whetherPassed counts as not passed, so the AND on merged rows never
                // unboxes a null.
                if (whetherPassed == null) {
                    whetherPassed = false;
                }
                // A child course row is reported under its parent's id, code, name and section
                // flag, and keeps its own id as childCourseId.
                if (parentCourseId != null) {
                    // The row is a child course: group it under its parent course
                    childCourseId = courseId;
                    courseId = parentCourseId;
                    courseCode = (String) map.get("parentCourseCode");
                    courseName = (String) map.get("parentCourseName");
                    sectionAtComponentLevel = parentSectionAtComponentLevel;
                }
                Long componentTypeId = (Long) map.get("componentTypeId");
                // Rows without a component type share component key 0. This matches the 0L set on
                // such components below, so the component lookup finds them again.
                if (componentTypeId == null) {
                    componentTypeId = 0L;
                }
                Object found = null;
                // Child rows are looked up by their own course id and the period, not by the
                // parent id they are reported under.
                if (childCourseId != null) {
                    found = ifIdPresent(childCourseId, courseForStudentEnrollments,pid);
                } else {
                    found = ifIdPresent(courseId, courseForStudentEnrollments,pid);
                }

                if (found == null) {
                    WSCourseForStudentEnrollment wsCourseForStudentEnrollment = new WSCourseForStudentEnrollment();
                    List<String> list = new ArrayList<>();
                    List<String> obtaiNotObtainList = new ArrayList<>();

                    wsCourseForStudentEnrollment.setEnrollmentType(enrollmentType);
                    wsCourseForStudentEnrollment.setCourseCode(courseCode);
                    wsCourseForStudentEnrollment.setCourseId(courseId);
                    wsCourseForStudentEnrollment.setChildCourseId(childCourseId);
                    wsCourseForStudentEnrollment.setCourseName(courseName);
                    wsCourseForStudentEnrollment.setCourseStatus((String) map.get("courseStatus"));
                    wsCourseForStudentEnrollment.setCannotOptCourse((Boolean) map.get("cannotOptCourse"));
                    wsCourseForStudentEnrollment.setObtaiNotObtainCourse((Boolean) map.get("obtaiNotObtainCourse"));
                    // String concatenation turns absent values into the text "null", so a row with
                    // no dependent course gives the entry "null/null".
                    String dependentCourse = (String) map.get("dependentCourseCode") + "/" + (String) map.get("dependentCourseName");
                    list.add(dependentCourse);
                    String obtains = (String) map.get("obtaiNotObtainSubjectCode") + "/" + (String) map.get("obtaiNotObtainSubjectName");
                    obtaiNotObtainList.add(dependentCourse);
                    obtaiNotObtainList.add(obtains);
                    wsCourseForStudentEnrollment.setDependentCourseList(list);
                    wsCourseForStudentEnrollment.setObtaiNotObtainSubjectList(obtaiNotObtainList);
                    wsCourseForStudentEnrollment.setMustOptCourse((Boolean) map.get("mustOptCourse"));
                    wsCourseForStudentEnrollment.setCompulsorySet((Set) map.get("compulsoryList"));
                    wsCourseForStudentEnrollment.setMutualExclusionSet((Set) map.get("mutualExclusionList"));
                    wsCourseForStudentEnrollment.setWhetherCourseExemptionPossible((Boolean)  map.get("whetherCourseExemptionPossible"));

                    wsCourseForStudentEnrollment.setSectionType((String) map.get("sectionType"));
                    wsCourseForStudentEnrollment.setWhetherOptional((Boolean) map.get("whetherOptional"));
                    wsCourseForStudentEnrollment.setCourseGroupId((Long) map.get("courseGroupId"));
                    wsCourseForStudentEnrollment.setCourseGroupName((String) map.get("courseGroupName"));
                    wsCourseForStudentEnrollment.setSectionAtComponentLevel(sectionAtComponentLevel);
                    wsCourseForStudentEnrollment.setBatchId((Long) map.get("batchId"));
                    wsCourseForStudentEnrollment.setProgramId((Long) map.get("programId"));
                    wsCourseForStudentEnrollment.setPeriodId((Long) map.get("periodId"));
                    wsCourseForStudentEnrollment.setPeriodName((String) map.get("periodName"));

                    wsCourseForStudentEnrollment.setParameterizedCredits((Float) map.get("paramCourseCredits"));

                    wsCourseForStudentEnrollment.setWhetherPassed(whetherPassed);
                    wsCourseForStudentEnrollment.setIsOfferedYearly((Boolean) map.get("isOfferedYearly"));
                    // Starts false and becomes true when a requested variant is added for this
                    // course.
                    wsCourseForStudentEnrollment.setWhetherRequested(false);
                    wsCourseForStudentEnrollment.setFeePlanRuleId(feePlanRuleId);
                    wsCourseForStudentEnrollment.setModuleFee(moduleFee);
                    wsCourseForStudentEnrollment.setStudentId(studentId);

                    WSComponentForStudentEnrollment wsComponentForStudentEnrollment = new WSComponentForStudentEnrollment();
                    // A component row takes its own exemption flag onto the component. The
                    // course's flag is replaced with the parent's flag.
                    if(map.get("componentTypeId") != null){
                        wsComponentForStudentEnrollment.setComponentTypeId((Long) map.get("componentTypeId"));
                        wsComponentForStudentEnrollment.setWhetherComponentExemptionPossible((Boolean) map.get("whetherCourseExemptionPossible"));
                        wsComponentForStudentEnrollment.setCourseId((Long) map.get("courseId"));
                        wsCourseForStudentEnrollment.setWhetherCourseExemptionPossible((Boolean) map.get("parentWhetherCourseExemptionPossible"));
                        wsComponentForStudentEnrollment.setWhetherPassed(whetherPassed);
                    } else {
                        wsComponentForStudentEnrollment.setComponentTypeId(0L);
                        wsComponentForStudentEnrollment.setWhetherComponentExemptionPossible(false);
                        wsComponentForStudentEnrollment.setWhetherPassed(whetherPassed);
                    }
                    List<WSComponentForStudentEnrollment> componentList = new ArrayList<>();
                    componentList.add(wsComponentForStudentEnrollment);
                    wsCourseForStudentEnrollment.setComponentList(componentList);
                    /*
                     * For section level
                     */
                    List<WSVariantForStudentEnrollment> variantList = new ArrayList<>();
                    // A missing maxCapacity counts as 0, so such a section is listed only when
                    // requested and approved. maxCapacity must be an Integer and
                    // noOfEnrolledStudents a Long.
                    Long noOfEnrolledStudents = map.get("noOfEnrolledStudents") != null? ((Long) map.get("noOfEnrolledStudents")).longValue() : 0L;
                    int sectionMaxCapacity = map.get("maxCapacity") != null? ((Integer) map.get("maxCapacity")).intValue() : 0;
                    // A section is listed only when not rejected and either has room or is
                    // requested and approved. For example, 30 enrolled with max 30 is full, and is
                    // listed only if requested and approved. whetherRejected, whetherRequested and
                    // whetherApproved are unboxed, so they must be non-null. The same test is
                    // repeated in the two branches below and must stay in step with this one.
                    if (!((Boolean) map.get("whetherRejected")) && (noOfEnrolledStudents < sectionMaxCapacity || (((Boolean) map.get("whetherRequested")) && ((Boolean) map.get("whetherApproved"))))) {
                        WSVariantForStudentEnrollment wsVariantForStudentEnrollment = new WSVariantForStudentEnrollment();
                        wsVariantForStudentEnrollment.setVariantCode((String) map.get("courseVariantCode"));
                        wsVariantForStudentEnrollment.setVariantId((Long) map.get("courseVariantId"));
                        wsVariantForStudentEnrollment.setSectionId((Long) map.get("sectionId"));
                        wsVariantForStudentEnrollment.setStudentCourseEnrollmentCriteria((String) map.get("studentCourseEnrollmentCriteria"));
                        wsVariantForStudentEnrollment.setWhetherRequested((Boolean) map.get("whetherRequested"));
                        wsVariantForStudentEnrollment.setWhetherApproved((Boolean) map.get("whetherApproved"));
                        wsVariantForStudentEnrollment.setWhetherRejected((Boolean) map.get("whetherRejected"));
                        wsVariantForStudentEnrollment.setWhetherDeEnroll((Boolean) map.get("whetherDeEnrolled"));
                        wsVariantForStudentEnrollment.setCapacityFull((Boolean) map.get("capacityFull"));
                        wsVariantForStudentEnrollment.setWhetherCourseExempted(map.get("whetherCourseExempted") == null ? notExempted : ((Boolean) map.get("whetherCourseExempted")).booleanValue());
                        wsVariantForStudentEnrollment.setRepeatingForEnrollment((Long) map.get("repeatingForEnrollment"));
                        wsVariantForStudentEnrollment.setParamCourseCredits((Float) map.get("paramCourseCredits"));
                        wsVariantForStudentEnrollment.setMidtermGrade(map.get("midtermGrade")!= null? (String) map.get("midtermGrade"): null);
                        // One requested variant is enough to mark the whole course as requested.
                        if((Boolean) map.get("whetherRequested")) {
                            wsCourseForStudentEnrollment.setWhetherRequested(true);
                        }
                        variantList.add(wsVariantForStudentEnrollment);
                    }
                    // The course is added whether or not a variant passed the section test, so a
                    // course can have an empty variant list.
                    courseForStudentEnrollments.add(wsCourseForStudentEnrollment);
                    wsComponentForStudentEnrollment.setVariantList(variantList);
                } else {
                    WSCourseForStudentEnrollment wsCourseForStudentEnrollment = (WSCourseForStudentEnrollment) found;
                    // A course passes only if every row merged into it passed. For example, rows
                    // true, true, false give false.
                    wsCourseForStudentEnrollment.setWhetherPassed(whetherPassed && wsCourseForStudentEnrollment.getWhetherPassed()); //If whether passed is false, then final result is also false
                    // Components are matched by type id alone, without the period.
                    found = ifIdPresent(componentTypeId, wsCourseForStudentEnrollment.getComponentList(), null);
                    if (found == null) {
                        WSComponentForStudentEnrollment wsComponentForStudentEnrollment = new WSComponentForStudentEnrollment();
                        if(map.get("componentTypeId") != null){
                            wsComponentForStudentEnrollment.setComponentTypeId((Long) map.get("componentTypeId"));
                            wsComponentForStudentEnrollment.setWhetherComponentExemptionPossible((Boolean) map.get("whetherCourseExemptionPossible"));
                            wsComponentForStudentEnrollment.setCourseId((Long) map.get("courseId"));
                            wsCourseForStudentEnrollment.setWhetherCourseExemptionPossible((Boolean) map.get("parentWhetherCourseExemptionPossible"));
                            wsComponentForStudentEnrollment.setWhetherPassed(whetherPassed);
                        } else {
                            wsComponentForStudentEnrollment.setComponentTypeId(0L);
                            wsComponentForStudentEnrollment.setWhetherComponentExemptionPossible(false);
                            wsComponentForStudentEnrollment.setWhetherPassed(whetherPassed);
                        }

                        // The new component is added to the existing course's list before its
                        // variant list is built.
                        wsCourseForStudentEnrollment.getComponentList().add(wsComponentForStudentEnrollment);
                        /******************
                         * for section level
                         ***********************/
                        List<WSVariantForStudentEnrollment> variantList = new ArrayList<>();
                        Long noOfEnrolledStudents = map.get("noOfEnrolledStudents") != null? ((Long) map.get("noOfEnrolledStudents")).longValue() : 0L;
                        int sectionMaxCapacity = map.get("maxCapacity") != null? ((Integer) map.get("maxCapacity")).intValue() : 0;
                        // Same section test as for a new course.
                        if (!((Boolean) map.get("whetherRejected")) && ((noOfEnrolledStudents < sectionMaxCapacity) || ((Boolean)map.get("whetherRequested") && (Boolean)map.get("whetherApproved")))) {
                            WSVariantForStudentEnrollment wsVariantForStudentEnrollment = new WSVariantForStudentEnrollment();
                            wsVariantForStudentEnrollment.setVariantCode((String) map.get("courseVariantCode"));
                            wsVariantForStudentEnrollment.setVariantId((Long) map.get("courseVariantId"));
                            wsVariantForStudentEnrollment.setSectionId((Long) map.get("sectionId"));
                            wsVariantForStudentEnrollment.setStudentCourseEnrollmentCriteria((String) map.get("studentCourseEnrollmentCriteria"));
                            wsVariantForStudentEnrollment.setWhetherRequested((Boolean) map.get("whetherRequested"));
                            wsVariantForStudentEnrollment.setWhetherApproved((Boolean) map.get("whetherApproved"));
                            wsVariantForStudentEnrollment.setWhetherRejected((Boolean) map.get("whetherRejected"));
                            wsVariantForStudentEnrollment.setWhetherDeEnroll((Boolean) map.get("whetherDeEnrolled"));
                            wsVariantForStudentEnrollment.setWhetherCourseExempted(map.get("whetherCourseExempted") == null ? notExempted : ((Boolean) map.get("whetherCourseExempted")).booleanValue());
                            wsVariantForStudentEnrollment.setCapacityFull((Boolean) map.get("capacityFull"));
                            wsVariantForStudentEnrollment.setRepeatingForEnrollment((Long) map.get("repeatingForEnrollment"));
                            wsVariantForStudentEnrollment.setParamCourseCredits((Float) map.get("paramCourseCredits"));
                            wsVariantForStudentEnrollment.setMidtermGrade(map.get("midtermGrade")!= null? (String) map.get("midtermGrade"): null);
                            if((Boolean) map.get("whetherRequested")) {
                                wsCourseForStudentEnrollment.setWhetherRequested(true);
                            }
                            variantList.add(wsVariantForStudentEnrollment);
                        }
                        wsComponentForStudentEnrollment.setVariantList(variantList);
                    } else {
                        // Only an exact WSComponentForStudentEnrollment match takes more variants.
                        // Any other result adds nothing for this row.
                        if (found.getClass().equals(WSComponentForStudentEnrollment.class)) {
                            WSComponentForStudentEnrollment componentForEnrollment = (WSComponentForStudentEnrollment) found;
                            List<WSVariantForStudentEnrollment> variantList = componentForEnrollment.getVariantList();
                            // Variants are matched by courseVariantId, so a repeated row for the
                            // same variant is ignored.
                            Object existingVariant = ifIdPresent((Long) map.get("courseVariantId"), variantList, null);
                            if (existingVariant == null) {
                                Long noOfEnrolledStudents = map.get("noOfEnrolledStudents") != null? ((Long) map.get("noOfEnrolledStudents")).longValue() : 0L;
                                int sectionMaxCapacity = map.get("maxCapacity") != null? ((Integer) map.get("maxCapacity")).intValue() : 0;
                                // Same section test as above. A full or rejected section adds
                                // nothing to an existing component.
                                if (!((Boolean)map.get("whetherRejected")) && (noOfEnrolledStudents < sectionMaxCapacity || (((Boolean) map.get("whetherRequested")) && ((Boolean) map.get("whetherApproved"))))) {
                                    WSVariantForStudentEnrollment wsVariantForStudentEnrollment = new WSVariantForStudentEnrollment();
                                    wsVariantForStudentEnrollment.setVariantCode((String) map.get("courseVariantCode"));
                                    wsVariantForStudentEnrollment.setVariantId((Long) map.get("courseVariantId"));
                                    wsVariantForStudentEnrollment.setSectionId((Long) map.get("sectionId"));
                                    wsVariantForStudentEnrollment.setStudentCourseEnrollmentCriteria((String) map.get("studentCourseEnrollmentCriteria"));
                                    wsVariantForStudentEnrollment.setWhetherRequested((Boolean) map.get("whetherRequested"));
                                    wsVariantForStudentEnrollment.setWhetherApproved((Boolean) map.get("whetherApproved"));
                                    wsVariantForStudentEnrollment.setWhetherRejected((Boolean) map.get("whetherRejected"));
                                    wsVariantForStudentEnrollment.setWhetherDeEnroll((Boolean) map.get("whetherDeEnrolled"));
                                    wsVariantForStudentEnrollment.setWhetherCourseExempted(map.get("whetherCourseExempted") == null ? notExempted : ((Boolean) map.get("whetherCourseExempted")).booleanValue());
                                    wsVariantForStudentEnrollment.setCapacityFull((Boolean) map.get("capacityFull"));
                                    wsVariantForStudentEnrollment.setRepeatingForEnrollment((Long) map.get("repeatingForEnrollment"));
                                    wsVariantForStudentEnrollment.setParamCourseCredits((Float) map.get("paramCourseCredits"));
                                    wsVariantForStudentEnrollment.setMidtermGrade(map.get("midtermGrade")!= null? (String) map.get("midtermGrade"): null);
                                    variantList.add(wsVariantForStudentEnrollment);
                                }
                            }
                        }
                    }
                }
            });
            return courseForStudentEnrollments;
        }
    }
}
