package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.util.OrgDateTimeUtils;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollmentPeriodDetails;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.RegistrationTermSetupDetail;
import in.oblaro.academia.server.entity.TermWiseRegistrationRules;
import in.oblaro.academia.server.entity.TermwiseCourseRegistration;
import in.oblaro.academia.server.model.EnrollCompleteCourseModel;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.RegistrationTermSetupDetailService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.DateUtil;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/studentCourseEnrollment")
@Api
public class StudentCourseEnrollmentResource {

    @Autowired
    private StudentCourseEnrollmentService studentCourseEnrollmentService;
    
    @Autowired
    private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private RegistrationTermSetupDetailService registrationTermSetupDetailService;

    @Autowired
    private ProgramBatchStudentService programBatchStudentService;

    @GET
    @Path("/findPeriodDetails")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSStudentCourseEnrollmentPeriodDetails findPeriodDetails(
            @QueryParam("admissionId") Long admissionId,
            @QueryParam("batchId") Long batchId,
            @QueryParam("programId") Long programId,
            @QueryParam("periodId") Long periodId) {

        // Only the first row supplies the term setup id, the registration flag, the period
        // sequence and the student id. It also replaces the periodId argument, so the student
        // lookup and the future-period query below use the row's period.
        List<Map> maps = studentCourseEnrollmentService.findPeriodDetails(admissionId, batchId, programId, periodId);
        Long registrationTermSetupDetailId = null;
        Boolean registrationProcessReq = null;
        Integer periodSequence = null;
        Long studentId = null;
        if (maps != null && !maps.isEmpty()) {
            Map data = maps.get(0);
            registrationTermSetupDetailId = (Long) data.get("registrationTermSetupDetailId");
            registrationProcessReq = (Boolean) data.get("registrationProcessReq");
            periodId = (Long) data.get("periodId");
            periodSequence = (Integer) data.get("periodSequence");
            studentId = (Long) data.get("studentId");
        }

        RegistrationTermSetupDetail registrationTermSetupDetail = null;
        Boolean isCourseRegistrationActive = false;
        String registrationTerm = "";
        String latestTermEndDate = "";
        String termEndDate = "";
        String latestRegistrationTerm = "";
        if (registrationTermSetupDetailId != null) {
            registrationTermSetupDetail = registrationTermSetupDetailService.findById(registrationTermSetupDetailId);
            Date latestAdminEndDate =null;
            // Stops at the first term whose admin window contains now. Otherwise it keeps the
            // already started term with the latest admin end, and on equal end times the earlier
            // one stays. After a break, registrationTerm and termEndDate belong to the active
            // term; otherwise they belong to the last term visited.
            for (TermwiseCourseRegistration termwiseCourseRegistration : registrationTermSetupDetail.getTermwiseCourseRegistrations()) {
                Date today = new Date();
                if(termwiseCourseRegistration.getAdminStartDateTime()!=null && termwiseCourseRegistration.getAdminEndDateTime()!=null) {
                    // Both bounds are strict, so a check exactly at the start or end instant
                    // counts as inactive. A term with either bound missing keeps the previous
                    // value, which is false because a true value breaks out of the loop.
                    isCourseRegistrationActive = today.after(termwiseCourseRegistration.getAdminStartDateTime()) && today.before(termwiseCourseRegistration.getAdminEndDateTime());
                }
                registrationTerm = termwiseCourseRegistration.getRegistrationTerm().getItemValue();
                // 12-hour clock with an AM/PM marker, day first.
                DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
                termEndDate = dateFormat.format(termwiseCourseRegistration.getAdminEndDateTime()).toString();
                if(isCourseRegistrationActive) {
                    break;
                } else if (latestAdminEndDate != null && latestAdminEndDate.before(termwiseCourseRegistration.getAdminEndDateTime()) && today.after(termwiseCourseRegistration.getAdminStartDateTime())) {
                    latestAdminEndDate = termwiseCourseRegistration.getAdminEndDateTime();
                    latestRegistrationTerm = registrationTerm;
                    latestTermEndDate = dateFormat.format(termwiseCourseRegistration.getAdminEndDateTime()).toString();
                } else if (latestAdminEndDate == null && today.after(termwiseCourseRegistration.getAdminStartDateTime())) {
                    latestAdminEndDate = termwiseCourseRegistration.getAdminEndDateTime();
                    latestTermEndDate = dateFormat.format(termwiseCourseRegistration.getAdminEndDateTime()).toString();
                    latestRegistrationTerm = registrationTerm;
                }
            }
        }

        ProgramBatchStudent programBatchStudent = null;
        if (registrationProcessReq != null && registrationProcessReq) {
            programBatchStudent = programBatchStudentService.findCurrentRecordByAdmissionIdAndPeriodId(admissionId, periodId);
        }

        WSStudentCourseEnrollmentPeriodDetails wsStudentCourseEnrollmentPeriodDetails = null;
        for (Map map : maps) {
            wsStudentCourseEnrollmentPeriodDetails = mapper.map(map, WSStudentCourseEnrollmentPeriodDetails.class);

            //setting the current date on the DTO
            try {
                // The current date goes through DateUtil's string form and back. A
                // NumberFormatException only leaves the current date unset.
                wsStudentCourseEnrollmentPeriodDetails.setCurrnetDate(DateUtil.parseDate(DateUtil.formatDate(new Date())));
            }catch (NumberFormatException e){

            }

            if (programBatchStudent != null) {
                // A null promotion status is reported as "ENROLLED".
                wsStudentCourseEnrollmentPeriodDetails.setPeriodEnrollmentStatus(programBatchStudent.getPromotionEnrollmentStatus() != null ? programBatchStudent.getPromotionEnrollmentStatus().toString() : "ENROLLED");
            }
            if (registrationTermSetupDetail != null) {
                Set<TermWiseRegistrationRules> registrationRules = registrationTermSetupDetail.getTermWiseRegistrationRules();
                if (registrationRules != null && !registrationRules.isEmpty()) {
                    for (TermWiseRegistrationRules rule : registrationRules) {
                        // The first mandatory "Yearly Registrations Applicable" rule with both
                        // credit limits overrides the mapped min/max credits. Set iteration order
                        // decides which rule wins when several match. Missing regular/ABR caps
                        // become 0.
                        if (rule.getRegistrationRule().equalsIgnoreCase("Yearly Registrations Applicable")
                                && rule.getWhetherMandatory()
                                && rule.getMaximumCredit() != null
                                && rule.getMinimumCredit() != null) {
                            wsStudentCourseEnrollmentPeriodDetails.setPeriodMinCredits(rule.getMinimumCredit().floatValue());
                            wsStudentCourseEnrollmentPeriodDetails.setPeriodMaxCredits(rule.getMaximumCredit().floatValue());
                            wsStudentCourseEnrollmentPeriodDetails.setMaxCreditForRegularCourses(rule.getMaxCreditForRegularCourses() != null ? rule.getMaxCreditForRegularCourses().intValue() : 0);
                            wsStudentCourseEnrollmentPeriodDetails.setMaxCreditForABRCourses(rule.getMaxCreditForABRCourses() != null ? rule.getMaxCreditForABRCourses().intValue() : 0);
                            break;
                        }
                    }
                }
            }
            // Absent limits count as 0, so the remaining values below go negative once anything is
            // earned or opted.
            float periodMinCredits = wsStudentCourseEnrollmentPeriodDetails.getPeriodMinCredits() != null ? wsStudentCourseEnrollmentPeriodDetails.getPeriodMinCredits().floatValue() : 0f;
            float periodMaxCredits = wsStudentCourseEnrollmentPeriodDetails.getPeriodMaxCredits() != null ? wsStudentCourseEnrollmentPeriodDetails.getPeriodMaxCredits().floatValue() : 0f;
            int periodMaxCourses = wsStudentCourseEnrollmentPeriodDetails.getPeriodMaxCourses() != null ? Integer.parseInt(wsStudentCourseEnrollmentPeriodDetails.getPeriodMaxCourses()) : 0;

            wsStudentCourseEnrollmentPeriodDetails.setMaxCreditForRegularCourses(wsStudentCourseEnrollmentPeriodDetails.getMaxCreditForRegularCourses() != null ? wsStudentCourseEnrollmentPeriodDetails.getMaxCreditForRegularCourses().intValue() : 0);
            wsStudentCourseEnrollmentPeriodDetails.setMaxCreditForABRCourses(wsStudentCourseEnrollmentPeriodDetails.getMaxCreditForABRCourses() != null ? wsStudentCourseEnrollmentPeriodDetails.getMaxCreditForABRCourses().intValue() : 0);

            // The credit-sum service returns its figures as strings. creditsEarned is parsed with
            // Float.valueOf, and a null additional-course count becomes "0".
            Map details = studentCourseEnrollmentService.getSelectedCoursesCreditSum(batchId, admissionId, Long.parseLong(wsStudentCourseEnrollmentPeriodDetails.getPeriodId()));
            wsStudentCourseEnrollmentPeriodDetails.setCreditsEarned(Float.valueOf((String) details.get("creditsEarned")));
            wsStudentCourseEnrollmentPeriodDetails.setTotalNoOfoptedCourses((String) details.get("totalNoOfoptedCourses"));
            wsStudentCourseEnrollmentPeriodDetails.setTotalNoOfAuditCourses((String) details.get("totalNoOfAuditCourses"));
            wsStudentCourseEnrollmentPeriodDetails.setTotalNoOfAdditionalCourses(details.get("totalNoOfAdditionalCourses")!= null ? details.get("totalNoOfAdditionalCourses").toString() : "0");

            float creditsEarned = wsStudentCourseEnrollmentPeriodDetails.getCreditsEarned() != null ? wsStudentCourseEnrollmentPeriodDetails.getCreditsEarned().floatValue() : 0;
            // Remaining credits are limit minus earned. For example, min 20 and earned 12 gives 8;
            // earned 24 gives -4.
            wsStudentCourseEnrollmentPeriodDetails.setPeriodMinCreditsTobeEarned(periodMinCredits - creditsEarned);
            wsStudentCourseEnrollmentPeriodDetails.setPeriodMaxCreditsThatCanbeEarned(periodMaxCredits - creditsEarned);

            int totalNoOfoptedCourses = wsStudentCourseEnrollmentPeriodDetails.getTotalNoOfoptedCourses() != null ? Integer.parseInt(wsStudentCourseEnrollmentPeriodDetails.getTotalNoOfoptedCourses()) : 0;
            // For example, a max of 6 courses with 4 opted gives "2".
            wsStudentCourseEnrollmentPeriodDetails.setPeriodNoOfCoursesThatCanbeOpted(String.valueOf(periodMaxCourses - totalNoOfoptedCourses));
            wsStudentCourseEnrollmentPeriodDetails.setNoOfPeriodsRemaining(programBatchPeriodConfigurationService.findNoOfPeriodsRemaining(batchId, Long.valueOf(wsStudentCourseEnrollmentPeriodDetails.getPeriodId())));
            wsStudentCourseEnrollmentPeriodDetails.setMinNoOfCoursesRemaining(studentCourseEnrollmentService.findMinNoOfCourseRemaining( batchId, Long.valueOf(wsStudentCourseEnrollmentPeriodDetails.getPeriodId()), admissionId));
            Float minCreditsNeededForProgram = studentCourseEnrollmentService.findMinNoOfCreditsToBeEarnedForProgram(batchId, Long.valueOf(wsStudentCourseEnrollmentPeriodDetails.getPeriodId()), admissionId);
            wsStudentCourseEnrollmentPeriodDetails.setMinCreditsToBeEarnedForProgram(minCreditsNeededForProgram);

            Date enrollmentStart = wsStudentCourseEnrollmentPeriodDetails.getStudentCourseSelectionStartDate();
            Date enrollmentEnd = wsStudentCourseEnrollmentPeriodDetails.getStudentCourseSelectionEndDate();
            Date enrollmentStartTime = wsStudentCourseEnrollmentPeriodDetails.getStudentCourseSelectionStartTime();
            Date enrollmentEndTime = wsStudentCourseEnrollmentPeriodDetails.getStudentCourseSelectionEndTime();
            
            // Both flags start as null and become true only when the checks below hold. Without a
            // term setup, a flag that is not set stays null rather than false.
            wsStudentCourseEnrollmentPeriodDetails.setRegistrationEnd(null);
            wsStudentCourseEnrollmentPeriodDetails.setRegistrationStart(null);
            
            // Merges the date part of the selection date with the hour and minute of the separate
            // time value. A date at midnight with a time of 14:30 becomes that day at 14:30. A
            // missing time gives midnight. Seconds and milliseconds come from the date value.
            Calendar cal = Calendar.getInstance();
            if (enrollmentStart != null) {
                int startHours = 0, startMin = 0;
                if (enrollmentStartTime != null) {
                    cal.setTime(enrollmentStartTime);
                    startHours = cal.get(Calendar.HOUR_OF_DAY);
                    startMin = cal.get(Calendar.MINUTE);
                }
                cal.setTime(enrollmentStart);
                cal.set(Calendar.HOUR_OF_DAY, startHours);
                cal.set(Calendar.MINUTE, startMin);
                enrollmentStart = cal.getTime();
                wsStudentCourseEnrollmentPeriodDetails.setEnrollmentStartDateTime(OrgDateTimeUtils.getFormattedDateTime(enrollmentStart));
            }
            
            if (enrollmentEnd != null) {
                int endHours = 0, endMin = 0;
                if (enrollmentEndTime != null) {
                    cal.setTime(enrollmentEndTime);
                    endHours = cal.get(Calendar.HOUR_OF_DAY);
                    endMin = cal.get(Calendar.MINUTE);
                }
                cal.setTime(enrollmentEnd);
                cal.set(Calendar.HOUR_OF_DAY, endHours);
                cal.set(Calendar.MINUTE, endMin);
                enrollmentEnd = cal.getTime();
                wsStudentCourseEnrollmentPeriodDetails.setEnrollmentEndDateTime(OrgDateTimeUtils.getFormattedDateTime(enrollmentEnd));
            }
            
            // A fresh Calendar supplies "now", because cal still holds the merged end date.
            cal = Calendar.getInstance();
            // && binds tighter than ||, so registration is ended if either the merged end or the
            // enrollment last date is already past.
            if (enrollmentEnd != null && enrollmentEnd.before(cal.getTime()) ||
            		wsStudentCourseEnrollmentPeriodDetails.getEnrollmentLastDate() != null && wsStudentCourseEnrollmentPeriodDetails
                    .getEnrollmentLastDate().before(cal.getTime())) {
                    wsStudentCourseEnrollmentPeriodDetails.setRegistrationEnd(true);
            }
            if (enrollmentStart != null && enrollmentStart.after(cal.getTime())) {
	            wsStudentCourseEnrollmentPeriodDetails.setRegistrationStart(true);
            }
            // When a term setup exists, its admin windows override the flags and end date computed
            // from the selection dates above. An active term gives start=true/end=false. A started
            // but closed term gives start=false/end=true. No started term at all gives both false.
            if (registrationTermSetupDetailId != null) {
                if(isCourseRegistrationActive) {
                    wsStudentCourseEnrollmentPeriodDetails.setEnrollmentEndDateTime(termEndDate);
                    wsStudentCourseEnrollmentPeriodDetails.setRegistrationTerm(registrationTerm);
                } else {
                    wsStudentCourseEnrollmentPeriodDetails.setRegistrationTerm(latestRegistrationTerm);
                    wsStudentCourseEnrollmentPeriodDetails.setEnrollmentEndDateTime(latestTermEndDate);
                }
                if((!isCourseRegistrationActive) && (latestRegistrationTerm == null || latestRegistrationTerm.isEmpty())) {
                    wsStudentCourseEnrollmentPeriodDetails.setRegistrationStart(false);
                    wsStudentCourseEnrollmentPeriodDetails.setRegistrationEnd(false);
                } else {
                    wsStudentCourseEnrollmentPeriodDetails.setRegistrationStart(isCourseRegistrationActive);
                    wsStudentCourseEnrollmentPeriodDetails.setRegistrationEnd(!isCourseRegistrationActive);
                }
            }
        }


        // With a mandatory "Pre-Requisite" rule, this builds course code → effective marks for
        // mandatory ("M") opted courses. A failed course takes its marks from a passed equivalent
        // course when one exists.
        if (registrationTermSetupDetail != null) {
            Set<TermWiseRegistrationRules> registrationRules = registrationTermSetupDetail.getTermWiseRegistrationRules();
            if (registrationRules != null && !registrationRules.isEmpty()) {
                for (TermWiseRegistrationRules rule : registrationRules) {
                    if ((rule.getRegistrationRule().equalsIgnoreCase("Pre-Requisite")) && rule.getWhetherMandatory()) {
                        List<Map> listOfOptedCourse = studentCourseEnrollmentService.findAllOptedCourseForPreRequisites(admissionId, batchId, false, studentId);
                        if (listOfOptedCourse != null && !listOfOptedCourse.isEmpty()) {
                            // Only failed courses with a course id are looked up for equivalents.
                            // The id is read through toString so any numeric type converts.
                            List<Long> courseIds = listOfOptedCourse.stream()
                                    .filter(map -> Boolean.TRUE.equals(map.get("whetherFailed")))
                                    .map(map -> map.get("courseId"))
                                    .filter(Objects::nonNull)
                                    .map(id -> Long.valueOf(id.toString()))
                                    .collect(Collectors.toList());
                            if(courseIds!=null && !courseIds.isEmpty()) {
                                List<Map> listOfOptedCourseAlias = new ArrayList<>();
                                // The first alias query has no student filter and yields every
                                // equivalence code per failed course code. The second query
                                // fetches this student's passed courses among those equivalents.
                                listOfOptedCourseAlias = studentCourseEnrollmentService.findAllOptedCourseForPreRequisitesAlias(null, null, false, null, courseIds,true);
                                Map<String, List<String>> courseAliasMap = new HashMap<>();
                                listOfOptedCourseAlias.forEach(course -> {
                                    if (!courseAliasMap.containsKey((String) course.get("courseCode"))) {
                                        List<String> tempList = new ArrayList<>();
                                        tempList.add((String) course.get("equivalenceCourseCode"));
                                        courseAliasMap.put((String) course.get("courseCode"), tempList);
                                    } else {
                                        List<String> tempList = courseAliasMap.get((String) course.get("courseCode"));
                                        tempList.add((String) course.get("equivalenceCourseCode"));
                                        courseAliasMap.put((String) course.get("courseCode"), tempList);
                                    }
                                });
                                List<Map> listOfPassedAlias = studentCourseEnrollmentService.findAllOptedCourseForPreRequisitesAlias(admissionId, batchId, false, studentId, courseIds,false);
                                if(listOfPassedAlias!=null && !listOfPassedAlias.isEmpty()) {
                                    Map<String, Double> map = new HashMap<>();
                                    // For each failed code, its equivalents are checked in list
                                    // order. A later equivalent with a pass overwrites an earlier
                                    // one, so the last passed equivalent's marks are used.
                                    for (Map.Entry<String, List<String>> entry : courseAliasMap.entrySet()) {
                                        String key = entry.getKey();
                                        List<String> values = entry.getValue();
                                        for (String value : values) {
                                            for (Map aliasPassCourse : listOfPassedAlias) {
                                                String courseCode = (String) aliasPassCourse.get("courseCode");
                                                if (courseCode.equals(value)) {
                                                    Double effectiveMarks = (Double) aliasPassCourse.get("effectiveMarks");
                                                    map.put(key, effectiveMarks);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // Writes the substitute marks into the opted-course rows
                                    // themselves, so the map built next picks them up.
                                    listOfOptedCourse.forEach(action -> {
                                        if (courseAliasMap.containsKey(action.get("courseCode")) && map.containsKey(action.get("courseCode"))) {
                                            action.put("effectiveMarks", map.get(action.get("courseCode")));
                                        }
                                    });
                                }
                            }
                            // Duplicate course codes keep the first row. Double marks are rendered
                            // with Double.toString, so 72.5 becomes "72.5". String marks pass
                            // through, and absent or other types become "".
                            Map<String, String> optedCourseAndMarksMap = listOfOptedCourse.stream()
                                    .filter(optedCourse -> optedCourse != null && "M".equals(optedCourse.get("courseType")))
                                    .collect(Collectors.toMap(map -> {
                                        if (map != null) {
                                            Object courseCode = map.get("courseCode");
                                            return courseCode != null ? courseCode.toString() : null;
                                        }
                                        return "";
                                    },
                                    map -> {
                                        if (map != null) {
                                            Object effectiveMarks = map.get("effectiveMarks");
                                            if (effectiveMarks != null) {
                                                if (effectiveMarks instanceof Double) {
                                                    return Double.toString((Double) effectiveMarks);
                                                } else if (effectiveMarks instanceof String) {
                                                    return (String) effectiveMarks;
                                                }
                                            }
                                        }
                                        return "";
                                    },
                                    (existing, replacement) -> existing));

                            // The map is set only when non-empty, leaving the DTO's field
                            // untouched otherwise.
                            if (optedCourseAndMarksMap != null && !optedCourseAndMarksMap.isEmpty()) {
                                wsStudentCourseEnrollmentPeriodDetails.setOptedCourseAndMarksMap(optedCourseAndMarksMap);
                            }
                        }
                    }
                }
            }
        }
        // Future periods are resolved from the period and sequence of the first service row. They
        // are passed with the student id to fetch courses opted in earlier semesters. The list is
        // set only when non-empty.
        List<Long> periodIds = programBatchPeriodConfigurationService.findFuturePeriodByCurrentBatchPeriodId(batchId, periodId, periodSequence);
        List<EnrollCompleteCourseModel> listOfPreviousSemOptedCourse = studentCourseEnrollmentService.findAllOptedCourseExceptCurrentPeriod(admissionId, batchId, false, periodIds, studentId);
        List<String> previousSemOptedCourses=listOfPreviousSemOptedCourse.stream()
                .map(model -> model.getCourseCode())
                .collect(Collectors.toList());
        if(previousSemOptedCourses!=null && !previousSemOptedCourses.isEmpty()){
            wsStudentCourseEnrollmentPeriodDetails.setListOfPreviousSemOptedCourse(previousSemOptedCourses);
        }
        return wsStudentCourseEnrollmentPeriodDetails;
    }

}
