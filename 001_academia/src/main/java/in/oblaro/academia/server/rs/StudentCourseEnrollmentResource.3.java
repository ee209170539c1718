package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.wsentity.WSComponentForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSCourseForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSPeriodCourseVariantModel;
import in.oblaro.academia.common.wsentity.WSVariantForStudentEnrollment;
import in.oblaro.academia.server.model.PeriodDetailModel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.ws.rs.Path;
import org.springframework.stereotype.Component;

/**
 * REST resource under /studentCourseEnrollment, created as a Spring component. Raw-type and
 * unchecked warnings are suppressed because rows are untyped maps whose values are cast key by
 * key.
 */
@Component
@Path("/studentCourseEnrollment")
@Api
@SuppressWarnings({"rawtypes", "unchecked"})
public class StudentCourseEnrollmentResource {

    // Groups the flat enrollment rows into courses, their components and their variants.
    private List<WSCourseForStudentEnrollment> process(List<Map> mapList, String enrollmentType, Long portalId, Boolean isStudentResponsivePortal, List<PeriodDetailModel> periodss, List<Long> tempAllCourseIds) {
        // Stays false and is used only as the fallback when a row has no whetherCourseExempted. It
        // is never reassigned, as the lambda below requires of captured locals.
        boolean defaultExempted = false;
        // Null or empty input returns a new empty list, never null.
        if (mapList != null && mapList.size() != 0) {
            // Sized to the row count, which is the most courses the rows can produce.
            List<WSCourseForStudentEnrollment> courseForStudentEnrollments = new ArrayList<WSCourseForStudentEnrollment>(mapList.size());
            // Rows are folded in order into the shared result list, so courses appear in the order
            // of their first row.
            mapList.stream().forEach(map -> {
                // Null rows and rows carrying an "Error" key are skipped and produce no output.
                if (map != null && !map.containsKey("Error")) {
                    Long courseId = (Long) map.get("courseId");
                    Long parentCourseId = (Long) map.get("parentCourseId");
                    Long childCourseId = null;
                    Float courseCredit = (Float) map.get("courseCredits");
                    String courseStatus = (String) map.get("courseStatus");
                    Long feePlanRuleId = (Long) map.get("feePlanRuleId");
                    Double moduleFee = (Double) map.get("moduleFee");
                    Long studentId = (Long) map.get("studentId");
                    Boolean sectionAtComponentLevel = (Boolean) map.get("sectionAtComponentLevel");
                    Boolean parentSectionAtComponentLevel = (Boolean) map.get("parentSectionAtComponentLevel");
                    String courseCode = (String) map.get("courseCode");
                    String courseName = (String) map.get("courseName");
                    Long examCenterId = (Long) map.get("examCenterNameId");
                    String examCenterName = (String) map.get("examCenterNameValue");
                    Boolean whetherPassed = (Boolean) map.get("whetherPassed");
                    Long pid = (Long) map.get("periodId");
                    // A missing pass flag counts as not passed, which also makes the course's
                    // combined whetherPassed false.
                    if (whetherPassed == null) {
                        whetherPassed = false;
                    }
                    // A child course row is filed under its parent. The parent's id, code, name
                    // and sectionAtComponentLevel describe the course, and the row's own courseId
                    // is kept as childCourseId.
                    if (parentCourseId != null) {
                        childCourseId = courseId;
                        courseId = parentCourseId;
                        courseCode = (String) map.get("parentCourseCode");
                        courseName = (String) map.get("parentCourseName");
                        sectionAtComponentLevel = parentSectionAtComponentLevel;
                    }
                    Long componentTypeId = (Long) map.get("componentTypeId");
                    // Rows without a component type get 0, the same id the placeholder component
                    // receives below, so later rows for that course find it again.
                    if (componentTypeId == null) {
                        componentTypeId = 0l;
                    }
                    Object object = null;
                    // Child rows are looked up by the child id and other rows by the course id,
                    // each scoped to the row's period. A null result starts a new course.
                    if (childCourseId != null) {
                        object = ifIdPresent(childCourseId, courseForStudentEnrollments, pid);
                    } else {
                        object = ifIdPresent(courseId, courseForStudentEnrollments, pid);
                    }
                    if (object == null) {
                        WSCourseForStudentEnrollment wsCourseForStudentEnrollment = new WSCourseForStudentEnrollment();
                        List<String> list = new ArrayList<String>();
                        List<String> listJson = new ArrayList<String>();
                        List<String> Obtainlist = new ArrayList<String>();
                        wsCourseForStudentEnrollment.setProgramPeriodSeq((Integer) map.get("programPeriodSeq"));
                        wsCourseForStudentEnrollment.setEnrollmentType(enrollmentType);
                        wsCourseForStudentEnrollment.setCourseCode(courseCode);
                        wsCourseForStudentEnrollment.setCourseId(courseId);
                        wsCourseForStudentEnrollment.setExamCenterId(examCenterId);
                        wsCourseForStudentEnrollment.setExamCenterName(examCenterName);
                        // Credits are copied only for Additional, Backlog and Repeat courses; any
                        // other status leaves credits unset. courseStatus must be present on the
                        // first row of each course, because it is dereferenced here.
                        if (courseStatus.equalsIgnoreCase("Additional")) {
                            wsCourseForStudentEnrollment.setCredits(courseCredit);
                        } else if (courseStatus.equalsIgnoreCase("Backlog") || courseStatus.equalsIgnoreCase("Repeat")) {
                            wsCourseForStudentEnrollment.setCredits(courseCredit);
                        }
                        // The period-course variant model is built only when
                        // isStudentResponsivePortal is true; otherwise it is left unset.
                        if (isStudentResponsivePortal != null && isStudentResponsivePortal) {
                            List<WSPeriodCourseVariantModel> wSPeriodCourseVariantModel = preparePeriodCourseVariantModel(map, periodss, tempAllCourseIds);
                            wsCourseForStudentEnrollment.setwSPeriodCourseVariantModel(wSPeriodCourseVariantModel);
                        }
                        wsCourseForStudentEnrollment.setChildCourseId(childCourseId);
                        wsCourseForStudentEnrollment.setCourseName(courseName);
                        wsCourseForStudentEnrollment.setCourseStatus((String) map.get("courseStatus"));
                        wsCourseForStudentEnrollment.setCannotOptCourse((Boolean) map.get("cannotOptCourse"));
                        wsCourseForStudentEnrollment.setObtaiNotObtainCourse((Boolean) map.get("obtaiNotObtainCourse"));
                        wsCourseForStudentEnrollment.setCannotOptCourseJson((Boolean) map.get("cannotOptCourseJson"));
                        wsCourseForStudentEnrollment.setEnrolledCourseGroupId((Long) map.get("EnrolledCourseGroupId"));
                        // Concatenating a missing value yields "null", so both parts missing gives
                        // "null/null", which is cleared to an empty entry. A single missing part
                        // is kept, for example "MATH1/null".
                        String s = (String) map.get("dependentCourseCode") + "/" + (String) map.get("dependentCourseName");
                        String obtains = (String) map.get("obtaiNotObtainSubjectCode") + "/" + (String) map.get("obtaiNotObtainSubjectName");
                        if (s.equals("null/null")) {
                            s = "";
                        }
                        if (obtains.equals("null/null")) {
                            obtains = "";
                        }
                        // These lists get exactly one entry, from the first row of the course;
                        // later rows of the same course never append to them.
                        list.add(s);
                        Obtainlist.add(obtains);
                        wsCourseForStudentEnrollment.setDependentCourseList(list);
                        wsCourseForStudentEnrollment.setObtaiNotObtainSubjectList(Obtainlist);
                        String str = (String) map.get("PreReqJson");
                        listJson.add(str);
                        wsCourseForStudentEnrollment.setDependentCourseListJson(listJson);
                        wsCourseForStudentEnrollment.setMustOptCourse((Boolean) map.get("mustOptCourse"));
                        wsCourseForStudentEnrollment.setCompulsorySet((Set) map.get("compulsoryList"));
                        wsCourseForStudentEnrollment.setCoRequisiteJson((List) map.get("json"));
                        String coReq = (String) map.get("coRequisiteCriteriaJson");
                        String preReq = (String) map.get("preRequisiteCriteriaJson");
                        // additionalRequisite is set only when a co- or pre-requisite criteria
                        // JSON is non-empty; otherwise the object's default stays.
                        if ((coReq != null && coReq.length() > 0) || (preReq != null && preReq.length() > 0)) {
                            wsCourseForStudentEnrollment.setAdditionalRequisite(true);
                        }
                        wsCourseForStudentEnrollment.setCoRequisiteCriteriaJson((String) map.get("coRequisiteCriteriaJson"));
                        wsCourseForStudentEnrollment.setPreRequisiteCriteriaJson((String) map.get("preRequisiteCriteriaJson"));
                        wsCourseForStudentEnrollment.setMutualExclusionSet((Set) map.get("mutualExclusionList"));
                        wsCourseForStudentEnrollment.setWhetherCourseExemptionPossible((Boolean) map.get("whetherCourseExemptionPossible"));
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
                        // Starts false and is turned true below only if an accepted variant was
                        // requested.
                        wsCourseForStudentEnrollment.setWhetherRequested(false);
                        wsCourseForStudentEnrollment.setFeePlanRuleId(feePlanRuleId);
                        wsCourseForStudentEnrollment.setModuleFee(moduleFee);
                        wsCourseForStudentEnrollment.setStudentId(studentId);
                        wsCourseForStudentEnrollment.setParamId((Long) map.get("paramId"));
                        WSComponentForStudentEnrollment wsComponentForStudentEnrollment = new WSComponentForStudentEnrollment();
                        if (map.get("componentTypeId") != null) {
                            wsComponentForStudentEnrollment.setComponentTypeId((Long) map.get("componentTypeId"));
                            wsComponentForStudentEnrollment.setWhetherComponentExemptionPossible((Boolean) map.get("whetherCourseExemptionPossible"));
                            wsComponentForStudentEnrollment.setCourseId((Long) map.get("courseId"));
                            // When the row has a component type, the course-level exemption flag
                            // is replaced by the parent's flag, overriding the value set from
                            // whetherCourseExemptionPossible above. The component keeps the row's
                            // own flag and the row's own courseId, which for a child row is the
                            // child id.
                            wsCourseForStudentEnrollment.setWhetherCourseExemptionPossible((Boolean) map.get("parentWhetherCourseExemptionPossible"));
                            wsComponentForStudentEnrollment.setWhetherPassed(whetherPassed);
                        } else {
                            // With no component type, the placeholder component gets id 0,
                            // matching the lookup key, and exemption is not possible.
                            wsComponentForStudentEnrollment.setComponentTypeId(0l);
                            wsComponentForStudentEnrollment.setWhetherComponentExemptionPossible(false);
                            wsComponentForStudentEnrollment.setWhetherPassed(whetherPassed);
                        }
                        List<WSComponentForStudentEnrollment> componentList = new ArrayList<>();
                        componentList.add(wsComponentForStudentEnrollment);
                        wsCourseForStudentEnrollment.setComponentList(componentList);
                        List<WSVariantForStudentEnrollment> variantList = new ArrayList<>();
                        // Missing counts fall back to 0, so a row with no maxCapacity has no free
                        // seat and passes the seat test only when requested and approved.
                        // maxCapacity must be an Integer, because the cast unboxes it.
                        Long noOfEnrolledStudents = map.get("noOfEnrolledStudents") != null ? (Long) map.get("noOfEnrolledStudents") : 0;
                        int sectionMaxCapacity = map.get("maxCapacity") != null ? (int) map.get("maxCapacity") : 0;
                        // A section row becomes a variant only when all three tests hold. First,
                        // it is not rejected. Second, it has a free seat, or it was requested and
                        // approved. Third, portalId is 1, or the row is shown on course
                        // registration (a missing flag counts as shown), or it was requested.
                        // Example: 30 enrolled against maxCapacity 30 hides the row unless it was
                        // requested and approved. whetherRejected must never be null, and
                        // whetherRequested and whetherApproved must be non-null wherever they are
                        // reached, because the casts unbox them.
                        if ((boolean) map.get("whetherRejected") == false && (noOfEnrolledStudents < sectionMaxCapacity || ((boolean) map.get("whetherRequested") && (boolean) map.get("whetherApproved"))) && (portalId != null && portalId == 1 ? Boolean.TRUE : (map.get("isShowOnCourseRegistration") == null || (boolean) map.get("isShowOnCourseRegistration") || (boolean) map.get("whetherRequested")))) {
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
                            wsVariantForStudentEnrollment.setBillingCreditHours(map.get("billingCreditHours") == null ? 0.0f : (Float) map.get("billingCreditHours"));
                            wsVariantForStudentEnrollment.setWhetherCourseExempted(map.get("whetherCourseExempted") == null ? defaultExempted : (Boolean) map.get("whetherCourseExempted"));
                            wsVariantForStudentEnrollment.setRepeatingForEnrollment((Long) map.get("repeatingForEnrollment"));
                            wsVariantForStudentEnrollment.setParamCourseCredits((Float) map.get("paramCourseCredits"));
                            wsVariantForStudentEnrollment.setMidtermGrade(map.get("midtermGrade") != null ? (String) map.get("midtermGrade") : null);
                            // Any accepted requested variant marks the whole course as requested.
                            // whetherRequested must be non-null here, because the test unboxes it.
                            if ((Boolean) map.get("whetherRequested")) {
                                wsCourseForStudentEnrollment.setWhetherRequested(true);
                            }
                            wsVariantForStudentEnrollment.setMaxCapacity((Integer) map.get("maxCapacity"));
                            wsVariantForStudentEnrollment.setFilledSeats(noOfEnrolledStudents);
                            wsVariantForStudentEnrollment.setFacultyName((String) map.get("facultyName"));
                            wsVariantForStudentEnrollment.setIsFavouriteCourse((Boolean) map.get("isFavouriteCourse"));
                            variantList.add(wsVariantForStudentEnrollment);
                        }
                        // The course is added even when no variant passes the filter, so it can
                        // appear with an empty variant list. Setting the list after adding works
                        // because the same objects are shared.
                        courseForStudentEnrollments.add(wsCourseForStudentEnrollment);
                        wsComponentForStudentEnrollment.setVariantList(variantList);

                    } else {
                        // This row belongs to an already built course. programPeriodSeq takes this
                        // row's value, and whetherPassed stays true only while every row of the
                        // course is passed.
                        WSCourseForStudentEnrollment wsCourseForStudentEnrollment = (WSCourseForStudentEnrollment) object;
                        wsCourseForStudentEnrollment.setProgramPeriodSeq((Integer) map.get("programPeriodSeq"));
                        wsCourseForStudentEnrollment.setWhetherPassed(whetherPassed && wsCourseForStudentEnrollment.getWhetherPassed());
                        // Components are matched by componentTypeId within this course only, with
                        // no period scope.
                        object = ifIdPresent(componentTypeId, wsCourseForStudentEnrollment.getComponentList(), null);
                        if (object == null) {
                            WSComponentForStudentEnrollment wsComponentForStudentEnrollment = new WSComponentForStudentEnrollment();
                            if (map.get("componentTypeId") != null) {
                                wsComponentForStudentEnrollment.setComponentTypeId((Long) map.get("componentTypeId"));
                                wsComponentForStudentEnrollment.setWhetherComponentExemptionPossible((Boolean) map.get("whetherCourseExemptionPossible"));
                                wsComponentForStudentEnrollment.setCourseId((Long) map.get("courseId"));
                                // Same override as for a new course: the latest row with a
                                // component type decides the course-level exemption flag.
                                wsCourseForStudentEnrollment.setWhetherCourseExemptionPossible((Boolean) map.get("parentWhetherCourseExemptionPossible"));
                                wsComponentForStudentEnrollment.setWhetherPassed(whetherPassed);
                            } else {
                                wsComponentForStudentEnrollment.setComponentTypeId(0l);
                                wsComponentForStudentEnrollment.setWhetherComponentExemptionPossible(false);
                                wsComponentForStudentEnrollment.setWhetherPassed(whetherPassed);
                            }
                            wsCourseForStudentEnrollment.getComponentList().add(wsComponentForStudentEnrollment);

                            // A new component in an existing course goes through the same variant
                            // filter and field mapping as a new course.
                            List<WSVariantForStudentEnrollment> variantList = new ArrayList<>();
                            Long noOfEnrolledStudents = map.get("noOfEnrolledStudents") != null ? (Long) map.get("noOfEnrolledStudents") : 0;
                            int sectionMaxCapacity = map.get("maxCapacity") != null ? (int) map.get("maxCapacity") : 0;
                            if ((boolean) map.get("whetherRejected") == false && (noOfEnrolledStudents < sectionMaxCapacity || ((boolean) map.get("whetherRequested") && (boolean) map.get("whetherApproved"))) && (portalId != null && portalId == 1 ? Boolean.TRUE : (map.get("isShowOnCourseRegistration") == null || (boolean) map.get("isShowOnCourseRegistration") || (boolean) map.get("whetherRequested")))) {
                                WSVariantForStudentEnrollment wsVariantForStudentEnrollment = new WSVariantForStudentEnrollment();
                                wsVariantForStudentEnrollment.setVariantCode((String) map.get("courseVariantCode"));
                                wsVariantForStudentEnrollment.setVariantId((Long) map.get("courseVariantId"));
                                wsVariantForStudentEnrollment.setSectionId((Long) map.get("sectionId"));
                                wsVariantForStudentEnrollment.setIsFavouriteCourse((Boolean) map.get("isFavouriteCourse"));
                                wsVariantForStudentEnrollment.setStudentCourseEnrollmentCriteria((String) map.get("studentCourseEnrollmentCriteria"));
                                wsVariantForStudentEnrollment.setWhetherRequested((Boolean) map.get("whetherRequested"));
                                wsVariantForStudentEnrollment.setWhetherApproved((Boolean) map.get("whetherApproved"));
                                wsVariantForStudentEnrollment.setWhetherRejected((Boolean) map.get("whetherRejected"));
                                wsVariantForStudentEnrollment.setWhetherDeEnroll((Boolean) map.get("whetherDeEnrolled"));
                                wsVariantForStudentEnrollment.setWhetherCourseExempted(map.get("whetherCourseExempted") == null ? defaultExempted : (Boolean) map.get("whetherCourseExempted"));
                                wsVariantForStudentEnrollment.setBillingCreditHours(map.get("billingCreditHours") == null ? 0.0f : (Float) map.get("billingCreditHours"));
                                wsVariantForStudentEnrollment.setCapacityFull((Boolean) map.get("capacityFull"));
                                wsVariantForStudentEnrollment.setRepeatingForEnrollment((Long) map.get("repeatingForEnrollment"));
                                wsVariantForStudentEnrollment.setParamCourseCredits((Float) map.get("paramCourseCredits"));
                                // paramId, and in this branch the exam center, are taken from the
                                // latest accepted row and overwrite earlier values.
                                wsCourseForStudentEnrollment.setParamId((Long) map.get("paramId"));
                                wsVariantForStudentEnrollment.setMidtermGrade(map.get("midtermGrade") != null ? (String) map.get("midtermGrade") : null);
                                wsCourseForStudentEnrollment.setExamCenterId(examCenterId);
                                wsCourseForStudentEnrollment.setExamCenterName(examCenterName);
                                if ((Boolean) map.get("whetherRequested")) {
                                    wsCourseForStudentEnrollment.setWhetherRequested(true);
                                }
                                wsVariantForStudentEnrollment.setMaxCapacity((Integer) map.get("maxCapacity"));
                                wsVariantForStudentEnrollment.setFacultyName((String) map.get("facultyName"));
                                wsVariantForStudentEnrollment.setFilledSeats(noOfEnrolledStudents);
                                variantList.add(wsVariantForStudentEnrollment);
                            }
                            wsComponentForStudentEnrollment.setVariantList(variantList);
                        } else if (object.getClass().equals(WSComponentForStudentEnrollment.class)) {
                            WSComponentForStudentEnrollment locawsComponentForStudentEnrollment = (WSComponentForStudentEnrollment) object;
                            List<WSVariantForStudentEnrollment> variantList = locawsComponentForStudentEnrollment.getVariantList();
                            // Variants are matched by courseVariantId. A row repeating a variant
                            // already present is dropped, so the first such row wins.
                            Object variantOBJ = ifIdPresent((Long) map.get("courseVariantId"), variantList, null);
                            if (variantOBJ == null) {
                                Long noOfEnrolledStudents = map.get("noOfEnrolledStudents") != null ? (Long) map.get("noOfEnrolledStudents") : 0;
                                int sectionMaxCapacity = map.get("maxCapacity") != null ? (int) map.get("maxCapacity") : 0;
                                if ((boolean) map.get("whetherRejected") == false && (noOfEnrolledStudents < sectionMaxCapacity || ((boolean) map.get("whetherRequested") && (boolean) map.get("whetherApproved"))) && (portalId != null && portalId == 1 ? Boolean.TRUE : (map.get("isShowOnCourseRegistration") == null || (boolean) map.get("isShowOnCourseRegistration") || (boolean) map.get("whetherRequested")))) {
                                    WSVariantForStudentEnrollment wsVariantForStudentEnrollment = new WSVariantForStudentEnrollment();
                                    wsVariantForStudentEnrollment.setVariantCode((String) map.get("courseVariantCode"));
                                    wsVariantForStudentEnrollment.setVariantId((Long) map.get("courseVariantId"));
                                    wsVariantForStudentEnrollment.setSectionId((Long) map.get("sectionId"));
                                    wsVariantForStudentEnrollment.setIsFavouriteCourse((Boolean) map.get("isFavouriteCourse"));
                                    wsVariantForStudentEnrollment.setStudentCourseEnrollmentCriteria((String) map.get("studentCourseEnrollmentCriteria"));
                                    wsVariantForStudentEnrollment.setWhetherRequested((Boolean) map.get("whetherRequested"));
                                    wsVariantForStudentEnrollment.setWhetherApproved((Boolean) map.get("whetherApproved"));
                                    wsVariantForStudentEnrollment.setWhetherRejected((Boolean) map.get("whetherRejected"));
                                    wsVariantForStudentEnrollment.setWhetherDeEnroll((Boolean) map.get("whetherDeEnrolled"));
                                    wsVariantForStudentEnrollment.setWhetherCourseExempted(map.get("whetherCourseExempted") == null ? defaultExempted : (Boolean) map.get("whetherCourseExempted"));
                                    wsVariantForStudentEnrollment.setBillingCreditHours(map.get("billingCreditHours") == null ? 0.0f : (Float) map.get("billingCreditHours"));
                                    wsVariantForStudentEnrollment.setCapacityFull((Boolean) map.get("capacityFull"));
                                    wsVariantForStudentEnrollment.setRepeatingForEnrollment((Long) map.get("repeatingForEnrollment"));
                                    wsVariantForStudentEnrollment.setParamCourseCredits((Float) map.get("paramCourseCredits"));
                                    // paramId on the course is overwritten by each accepted new
                                    // variant of an existing component.
                                    wsCourseForStudentEnrollment.setParamId((Long) map.get("paramId"));
                                    wsVariantForStudentEnrollment.setMidtermGrade(map.get("midtermGrade") != null ? (String) map.get("midtermGrade") : null);
                                    wsVariantForStudentEnrollment.setMaxCapacity((Integer) map.get("maxCapacity"));
                                    wsVariantForStudentEnrollment.setFacultyName((String) map.get("facultyName"));
                                    wsVariantForStudentEnrollment.setFilledSeats(noOfEnrolledStudents);
                                    // Appends straight into the component's own list, so the
                                    // course already in the result sees the new variant.
                                    variantList.add(wsVariantForStudentEnrollment);
                                }
                            }

                        }
                    }
                }

            });
            return courseForStudentEnrollments;
        }
        return new ArrayList<WSCourseForStudentEnrollment>();
    }

}
