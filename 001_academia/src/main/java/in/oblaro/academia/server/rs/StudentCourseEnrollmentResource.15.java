package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.enumeration.FinanceHoldStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.StudentCourseEnrollmentReportModel;
import in.oblaro.academia.common.wsentity.WSCourseForCourseRegistration;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollmentReportModel;
import in.oblaro.academia.common.wsentity.WSTimeTableConflict;
import in.oblaro.academia.common.wsentity.WSVariantForStudentEnrollment;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Student course enrollment endpoints: report listing and export, conflict
 * lookup, and building course and variant models for course registration.
 */
@Component
@Path("/studentCourseEnrollment")
@Api
public class StudentCourseEnrollmentResource {

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	StudentFinanceHoldService studentFinanceHoldService;

    /**
     * Returns one page of the enrollment report, filtered by the location, program, batch and
     * period id lists plus the scalar filters.
     */
    @GET
    @Path("/findAllStudentCourseEnrollmentReport")
    @Produces("application/json")
    @Consumes("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSStudentCourseEnrollmentReportModel> findAllStudentCourseEnrollmentReport(
            @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("programGroupId") Long programGroupId,
            @QueryParam("intakeYearId") Long intakeYearId,
            @QueryParam("academicTermId") Long academicTermId,
            @QueryParam("programIds") String programIds,
            @QueryParam("batchIds") String batchIds,
            @QueryParam("periodIds") String periodIds,
            @QueryParam("admissionId") Long admissionId,
            @QueryParam("page") Long page,
            @QueryParam("limit") int limit,
            @QueryParam("sort") String sort,
            @QueryParam("activeStatus") Boolean activeStatus,
            @QueryParam("enrollmentStatus") String enrollmentStatus){
        // Sort, page and limit are bundled here so that only the page query is paged, not the
        // count.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

        List<Long> academyLocationIdList = new ArrayList<Long>();
        // An absent or empty id string leaves an empty list and skips parsing. The same rule
        // applies to the program, batch and period ids below.
        if(academyLocationIds!=null && !(academyLocationIds.equalsIgnoreCase(""))){
            // Arrays.asList returns a fixed-size list, so the service must not add to or remove
            // from it.
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArrayWithOutSpace(academyLocationIds));
        }
        List<Long> programIdList = new ArrayList<Long>();
        if(programIds!=null && !(programIds.equalsIgnoreCase(""))){
            programIdList = Arrays.asList(DAOUtil.toLongArrayWithOutSpace(programIds));
        }

        List<Long> batchIdList = new ArrayList<Long>();
        if(batchIds!=null && !(batchIds.equalsIgnoreCase(""))){
            batchIdList = Arrays.asList(DAOUtil.toLongArrayWithOutSpace(batchIds));
        }

        List<Long> periodIdList = new ArrayList<Long>();
        if(periodIds!=null && !(periodIds.equalsIgnoreCase(""))){
            periodIdList = Arrays.asList(DAOUtil.toLongArrayWithOutSpace(periodIds));
        }

        List<StudentCourseEnrollmentReportModel> courseEnrollmentList = studentCourseEnrollmentService.getStudentCourseEnrollmentReportList(academyLocationIdList,
                programIdList,batchIdList,periodIdList,programGroupId,intakeYearId,academicTermId,dataListCriteria,admissionId,activeStatus,enrollmentStatus);

        // The list is sized to the result so the one-to-one mapping loop below never has to grow
        // it.
        List<WSStudentCourseEnrollmentReportModel> wscourseEnrollmentList = new ArrayList<WSStudentCourseEnrollmentReportModel>(courseEnrollmentList.size());
        for(StudentCourseEnrollmentReportModel studentCourseEnrollmentReportModel:courseEnrollmentList){
            wscourseEnrollmentList.add(mapper.map(studentCourseEnrollmentReportModel,WSStudentCourseEnrollmentReportModel.class));
        }
        // The count is made with no criteria, so paging and sorting do not limit the total
        // reported to the grid.
        Long totalCount =  studentCourseEnrollmentService.getStudentCourseEnrollmentReportListCount(academyLocationIdList,programIdList,batchIdList,periodIdList,programGroupId,intakeYearId,academicTermId,null,admissionId,activeStatus,enrollmentStatus);
        // The grid keeps the requested page and limit along with the full match count.
        return new GridData<WSStudentCourseEnrollmentReportModel>(page, totalCount, wscourseEnrollmentList, limit);
    }

    /**
     * Builds the enrollment report file from the export settings posted in the
     * "exportDocumentData" form field.
     */
    @POST
    @Path("/generateStudentCourseEnrollmentReports")
    @Produces("application/pdf")
    @Consumes("application/x-www-form-urlencoded")
    @PreAuthorize("hasAuthority('COREERP')")
    public Response generateStudentCourseEnrollmentReports(@FormParam("exportDocumentData") String tabulationRegisterParams) throws JsonParseException, JsonMappingException, IOException {
        // Malformed JSON in the form field fails here, and the declared Jackson exceptions
        // propagate to the caller.
        ExportDocumentData exportDocumentData = new ObjectMapper().readValue(tabulationRegisterParams, ExportDocumentData.class);
        byte[] xcelFile = studentCourseEnrollmentService.generateStudentCourseEnrollmentReports(exportDocumentData);
        Response.ResponseBuilder responseBuilder = Response.ok(xcelFile);
        // The file name joins user id, report title and the current time in milliseconds, so
        // repeated exports by the same user get distinct names.
        String filename = "attachment; filename=" + exportDocumentData.getUserId()+"_"+exportDocumentData.getReportTitle()+"_"+new Date().getTime()+".xls";
        responseBuilder.header("Content-Disposition",filename);
        return responseBuilder.build();
    }

    /**
     * Returns timetable conflicts for a student in a period, grouped under Long keys as the
     * service returns them.
     */
    @GET
    @Path("/getConflictVariantList")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public Map<Long,List<WSTimeTableConflict>> getConflictVariantList(@QueryParam("periodId") Long periodId,
                                                                      @QueryParam("admissionId")  Long admissionId){
        return studentCourseEnrollmentService.getConflictVariantList(periodId,admissionId);
    }

    /**
     * Lists the courses and variants a student can register for in the given batch, section and
     * periods. Errors come back as a single row carrying only a message.
     */
    @GET
    @Path("/getCoursesForBiding")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSCourseForCourseRegistration> getCoursesForBiding(@ApiParam("batchId") @QueryParam("batchId") Long batchId,
                                            @ApiParam("sectionId") @QueryParam("sectionId") Long sectionId,
                                            @ApiParam("admissionId") @QueryParam("admissionId") Long admissionId,
                                            @ApiParam("periodIds") @QueryParam("periodIds") String periods){

        List<Long> periodIds = DAOUtil.StringConvertToListValues(periods);

        FinanceHoldStatus financeHoldStatus = studentFinanceHoldService.checkFinacenHoldStatusByAdmissionId(admissionId);
        // An active finance hold stops the lookup before any courses are fetched. The caller gets
        // one row whose only content is the "FINANCE_HOLD" error message, with page, total and
        // limit all 0.
        if(financeHoldStatus!=null && financeHoldStatus.equals(FinanceHoldStatus.ACTIVE)){
            List<WSCourseForCourseRegistration> allCourses = new ArrayList<WSCourseForCourseRegistration>();
            WSCourseForCourseRegistration errorMsgModel = new WSCourseForCourseRegistration();
            errorMsgModel.setErrorMsg("FINANCE_HOLD");
            allCourses.add(errorMsgModel);
            return new GridData<WSCourseForCourseRegistration>(0l, 0l, allCourses, 0);

        }

        List<Map> mapList = programBatchCourseParamameterService.getCoursesForBiding(batchId,periodIds,sectionId,admissionId);
        // The service reports failure as an "Error" key in its first row, and only that row is
        // checked. Its message is passed back as a single row, in the same shape as the finance
        // hold reply.
        if(!mapList.isEmpty() && (mapList.get(0).get("Error") != null)) {
            List<WSCourseForCourseRegistration> allCourses = new ArrayList<WSCourseForCourseRegistration>();
            WSCourseForCourseRegistration errorMsgModel = new WSCourseForCourseRegistration();
            errorMsgModel.setErrorMsg((String) mapList.get(0).get("Error"));
            allCourses.add(errorMsgModel);
            return new GridData<WSCourseForCourseRegistration>(0l, 0l, allCourses, 0);
        }
        // Every course built here is marked as a "Normal" enrollment.
        List<WSCourseForCourseRegistration> normalCourses = prepareModel(mapList,"Normal");
        return new GridData<WSCourseForCourseRegistration>(0l, 0l, normalCourses, 0);
    }

    /**
     * Builds course registration models from flat service rows, where each row is one course,
     * variant and faculty combination. A null or empty input gives an empty list.
     */
    private List<WSCourseForCourseRegistration> prepareModel(List<Map> mapList,String enrollmentType){
        if(mapList == null || mapList.size() == 0){
            return new ArrayList<WSCourseForCourseRegistration>();
        }
        boolean defaultExempted = false;
        List<WSCourseForCourseRegistration> courseForStudentEnrollments = new ArrayList<WSCourseForCourseRegistration>(mapList.size());
        Map<Long,WSCourseForCourseRegistration> courseMap = new HashMap<>();
        Map<Long,WSVariantForStudentEnrollment> courseVariantMap = new HashMap<>();
        WSCourseForCourseRegistration wsCourseForStudentEnrollment = null;
        WSVariantForStudentEnrollment wsVariantForStudentEnrollment = null;
        List<WSVariantForStudentEnrollment> variantList = null;
        Set<Long> courseVariantIds = new HashSet<>();
        // if the course is already present, a known variant only gets the faculty name appended;
        // if the course variant is not present then it is added.
        for(Map map:mapList){
            Long courseId =(Long) map.get("courseId");
            Long parentCourseId =(Long)map.get("parentCourseId");
            String courseCode = (String) map.get("courseCode");
            String courseName = (String) map.get("courseName");
            Boolean whetherPassed = (Boolean) map.get("whetherPassed");
            // A null pass flag counts as not passed, so the course model always holds a non-null
            // value.
            if(whetherPassed==null){
                whetherPassed=false;
            }
            // A child course is folded into its parent, so its rows share the parent's entry and
            // show the parent's code and name in place of its own.
            if(parentCourseId!=null){
                courseId=parentCourseId;
                courseCode = (String) map.get("parentCourseCode");
                courseName = (String) map.get("parentCourseName");
            }
            // Each new course is put in the map and the result list once, which keeps the list in
            // the order courses first appear in the rows.
            wsCourseForStudentEnrollment = courseMap.get(courseId);
            if(wsCourseForStudentEnrollment==null){
                wsCourseForStudentEnrollment = new WSCourseForCourseRegistration();
                List<String> list = new ArrayList<String>();
                List<String> obtaiNotObtainList = new ArrayList<String>();
                courseMap.put(courseId,wsCourseForStudentEnrollment);
                wsCourseForStudentEnrollment.setEnrollmentType(enrollmentType);
                wsCourseForStudentEnrollment.setCourseCode(courseCode);
                wsCourseForStudentEnrollment.setCourseId(courseId);
                wsCourseForStudentEnrollment.setCourseName(courseName);
                wsCourseForStudentEnrollment.setCannotOptCourse((Boolean) map.get("cannotOptCourse"));
                wsCourseForStudentEnrollment.setObtaiNotObtainCourse((Boolean) map.get("obtaiNotObtainCourse"));
                // The dependent and obtain/not-obtain labels are built only from the first row of
                // a course; later rows for the same course never add to these lists.
                String label = (String) map.get("dependentCourseCode")+"/"+(String) map.get("dependentCourseName");
                list.add(label);
                label = (String) map.get("obtaiNotObtainSubjectCode")+"/"+(String) map.get("obtaiNotObtainSubjectName");
                obtaiNotObtainList.add(label);
                wsCourseForStudentEnrollment.setDependentCourseList(list);
                wsCourseForStudentEnrollment.setObtaiNotObtainSubjectList(obtaiNotObtainList);
                wsCourseForStudentEnrollment.setMustOptCourse((Boolean) map.get("mustOptCourse"));
                wsCourseForStudentEnrollment.setCompulsorySet((Set) map.get("compulsoryList"));
                wsCourseForStudentEnrollment.setMutualExclusionSet((Set) map.get("mutualExclusionList"));
                wsCourseForStudentEnrollment.setSectionType((String) map.get("sectionType"));
                wsCourseForStudentEnrollment.setWhetherOptional((Boolean) map.get("whetherOptional"));
                wsCourseForStudentEnrollment.setCourseGroupId((Long) map.get("courseGroupId"));
                wsCourseForStudentEnrollment.setCourseGroupName((String) map.get("courseGroupName"));
                wsCourseForStudentEnrollment.setPeriodId((Long) map.get("periodId"));
                wsCourseForStudentEnrollment.setPeriodName((String) map.get("periodName"));
                wsCourseForStudentEnrollment.setParameterizedCredits((Float) map.get("paramCourseCredits"));
                wsCourseForStudentEnrollment.setCredits((Float) map.get("courseCredits"));
                wsCourseForStudentEnrollment.setWhetherPassed(whetherPassed);
                wsCourseForStudentEnrollment.setCourseSearch(courseName);
                // A missing count or capacity becomes 0. The capacity value, when present, must be
                // an Integer or the cast throws.
                Long filledSeats = (map.get("noOfEnrolledStudents")!=null)?(Long)map.get("noOfEnrolledStudents"):0;
                int sectionMaxCapacity = (map.get("maxCapacity")!=null)?(int)map.get("maxCapacity"):0;
                variantList = new ArrayList<WSVariantForStudentEnrollment>();
                wsVariantForStudentEnrollment = new WSVariantForStudentEnrollment();
                wsVariantForStudentEnrollment.setVariantCode((String) map.get("courseVariantCode"));
                courseVariantIds.add((Long) map.get("courseVariantId"));
                courseVariantMap.put((Long) map.get("courseVariantId"),wsVariantForStudentEnrollment);
                wsVariantForStudentEnrollment.setVariantId((Long) map.get("courseVariantId"));
                wsVariantForStudentEnrollment.setSectionId((Long) map.get("sectionId"));
                wsVariantForStudentEnrollment.setStudentCourseEnrollmentCriteria((String) map.get("studentCourseEnrollmentCriteria"));
                wsVariantForStudentEnrollment.setWhetherRequested((Boolean) map.get("whetherRequested"));
                wsVariantForStudentEnrollment.setWhetherApproved((Boolean) map.get("whetherApproved"));
                wsVariantForStudentEnrollment.setWhetherRejected((Boolean) map.get("whetherRejected"));
                wsVariantForStudentEnrollment.setWhetherDeEnroll((Boolean) map.get("whetherDeEnrolled"));
                wsVariantForStudentEnrollment.setCapacityFull((Boolean) map.get("capacityFull"));
                // Exemption is false when the row has no value for it.
                wsVariantForStudentEnrollment.setWhetherCourseExempted(map.get("whetherCourseExempted") == null ? defaultExempted : (boolean) map.get("whetherCourseExempted"));
                wsVariantForStudentEnrollment.setRepeatingForEnrollment((Long) map.get("repeatingForEnrollment"));
                if((String) map.get("facultyName")!=null){
                    wsVariantForStudentEnrollment.setFacultyName((String) map.get("facultyName"));
                    wsCourseForStudentEnrollment.setCourseSearch(wsCourseForStudentEnrollment.getCourseSearch()+"/"+(String) map.get("facultyName"));
                }
                wsVariantForStudentEnrollment.setParamCourseCredits((Float) map.get("paramCourseCredits"));
                wsVariantForStudentEnrollment.setFilledSeats(filledSeats);
                wsVariantForStudentEnrollment.setMaxCapacity(sectionMaxCapacity);
                // Withdrawal defaults to allowed and is turned off only when the row carries an
                // explicit value.
                wsVariantForStudentEnrollment.setCanStudentWithdraw(true);
                if ((Boolean) map.get("canStudentWithdraw") != null){
                    wsVariantForStudentEnrollment.setCanStudentWithdraw((Boolean) map.get("canStudentWithdraw"));
                }
                // A section-level enrollment limit replaces both the capacity and the filled-seat
                // count set just above, so these two setters must stay after the defaults.
                if(map.get("maxSectionEnrollment")!=null){
                    wsVariantForStudentEnrollment.setMaxCapacity((Integer) map.get("maxSectionEnrollment"));
                    wsVariantForStudentEnrollment.setFilledSeats((Long)map.get("filledSeats"));
                }
                wsVariantForStudentEnrollment.setParameterizedId((Long)map.get("parameterizedId"));
                wsVariantForStudentEnrollment.setIsFavouriteCourse((Boolean) map.get("isFavouriteCourse"));
                variantList.add(wsVariantForStudentEnrollment);
                wsCourseForStudentEnrollment.setVariantList(variantList);
                courseForStudentEnrollments.add(wsCourseForStudentEnrollment);

            }else{

                // The variant id set spans all courses, not just the current one. On a repeat
                // variant only the faculty name is added; every other field keeps the value from
                // that variant's first row. With course name "Math" and faculty rows "A" then "B",
                // courseSearch becomes "Math/A/B" and facultyName becomes "A , B".
                if(courseVariantIds.contains(map.get("courseVariantId"))){
                    wsVariantForStudentEnrollment = courseVariantMap.get(map.get("courseVariantId"));
                    wsVariantForStudentEnrollment.setFacultyName(wsVariantForStudentEnrollment.getFacultyName()+" , "+(String) map.get("facultyName"));
                    wsCourseForStudentEnrollment.setCourseSearch(wsCourseForStudentEnrollment.getCourseSearch()+"/"+(String) map.get("facultyName"));
                }else{
                    // A new variant of a known course goes into that course's existing list;
                    // setting the list again stores the same list.
                    variantList =wsCourseForStudentEnrollment.getVariantList();
                    Long filledSeats = (map.get("noOfEnrolledStudents")!=null)?(Long)map.get("noOfEnrolledStudents"):0;
                    int sectionMaxCapacity = (map.get("maxCapacity")!=null)?(int)map.get("maxCapacity"):0;
                    wsVariantForStudentEnrollment = new WSVariantForStudentEnrollment();
                    wsVariantForStudentEnrollment.setVariantCode((String) map.get("courseVariantCode"));
                    wsVariantForStudentEnrollment.setVariantId((Long) map.get("courseVariantId"));
                    wsVariantForStudentEnrollment.setSectionId((Long) map.get("sectionId"));
                    wsVariantForStudentEnrollment.setStudentCourseEnrollmentCriteria((String) map.get("studentCourseEnrollmentCriteria"));
                    wsVariantForStudentEnrollment.setWhetherRequested((Boolean) map.get("whetherRequested"));
                    wsVariantForStudentEnrollment.setWhetherApproved((Boolean) map.get("whetherApproved"));
                    wsVariantForStudentEnrollment.setWhetherRejected((Boolean) map.get("whetherRejected"));
                    wsVariantForStudentEnrollment.setWhetherDeEnroll((Boolean) map.get("whetherDeEnrolled"));
                    wsVariantForStudentEnrollment.setWhetherCourseExempted(map.get("whetherCourseExempted") == null ? defaultExempted : (boolean) map.get("whetherCourseExempted"));
                    wsVariantForStudentEnrollment.setCapacityFull((Boolean) map.get("capacityFull"));
                    wsVariantForStudentEnrollment.setRepeatingForEnrollment((Long) map.get("repeatingForEnrollment"));
                    wsVariantForStudentEnrollment.setParamCourseCredits((Float) map.get("paramCourseCredits"));
                    if((String) map.get("facultyName")!=null){
                        wsVariantForStudentEnrollment.setFacultyName((String) map.get("facultyName"));
                        wsCourseForStudentEnrollment.setCourseSearch(wsCourseForStudentEnrollment.getCourseSearch()+"/"+(String) map.get("facultyName"));
                    }
                    wsVariantForStudentEnrollment.setFilledSeats(filledSeats);
                    wsVariantForStudentEnrollment.setMaxCapacity(sectionMaxCapacity);
                    wsVariantForStudentEnrollment.setCanStudentWithdraw((Boolean) map.get("canStudentWithdraw"));
                    if(map.get("maxSectionEnrollment")!=null){
                        wsVariantForStudentEnrollment.setMaxCapacity((Integer) map.get("maxSectionEnrollment"));
                        wsVariantForStudentEnrollment.setFilledSeats((Long)map.get("filledSeats"));
                    }
                    wsVariantForStudentEnrollment.setParameterizedId((Long)map.get("parameterizedId"));
                    wsVariantForStudentEnrollment.setIsFavouriteCourse((Boolean) map.get("isFavouriteCourse"));
                    variantList.add(wsVariantForStudentEnrollment);
                    wsCourseForStudentEnrollment.setVariantList(variantList);

                }
                }
        }
        return  courseForStudentEnrollments;
    }

}
