/*
 * Exposes examination-result history lookups as REST endpoints under /examinationResultHistory,
 * and every endpoint requires the COREERP authority. Each endpoint turns its query or form strings
 * into id lists and dates, calls ExaminationResultHistoryService (one endpoint calls
 * EvaluationPlanRankService or ExaminationResultService instead), and converts the returned models
 * into web entities, mostly through the Dozer mapper. Paged endpoints build a DataListCriteria
 * from sort, page and limit, fetch one page, then find the total with a second unpaged query, and
 * wrap both in GridData. Some list endpoints also keep only rows whose program or course
 * AcademiaHelper reports as accessible for the given academy locations.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.MarkEntryFilterEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSActiveInactiveDateValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ActiveInactiveDateValueModel;
import in.oblaro.academia.server.model.MarkEntryExamReportFacultyModel;
import in.oblaro.academia.server.model.MarkEntryExamReportStudentModel;
import in.oblaro.academia.server.model.MarkEntryHistoryModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PastMarkEntryModel;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.ExaminationResultHistoryService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.ResourceUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Exposes examination result history to the outside of the system via a set of REST APIs.
 */

@Component
@Path("/examinationResultHistory")
public class ExaminationResultHistoryResource {

    /**
     * Main data source: every endpoint except findAllCourseForExamReport's two branches reads
     * through this service.
     */
    @Autowired
    private ExaminationResultHistoryService examinationResultHistoryService;

    /**
     * Dozer mapper that copies service-side NameValueModel rows into WSNameValueModel response
     * objects in findAll, findAllPrograms and findAllPlanRankStudents.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Supplies the program and course ids reachable from a set of academy locations, which are
     * used to filter rows in findAll and findAllPrograms.
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    @Lazy
    @Autowired
    private EvaluationPlanRankService evaluationPlanRankService;

    /**
     * Also injected lazily. It is used only by the non-recalculate branch of
     * findAllCourseForExamReport.
     */
    @Lazy
    @Autowired
    private ExaminationResultService examinationResultService;

    /**
     * Generic option lookup driven by filterType, which decides both what the service returns and
     * how rows are filtered afterwards. filterType must be present, because it is dereferenced
     * with equalsIgnoreCase after the service call. Multi-valued filters arrive as strings and are
     * parsed here, while single ids bind directly as Long and may be null.
     */
    @GET
    @Path("/findAll")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValueModel> findAll(
            @QueryParam ("userIds") String userIds,
            @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("fromDate") String fromDate,
            @QueryParam("tillDate") String tillDate,
            @QueryParam("programId") Long programId,
            @QueryParam("batchId") Long batchId,
            @QueryParam("periodId") Long periodId,
            @QueryParam("sectionIds") String sectionIds,
            @QueryParam("courseId") Long courseId,
            @QueryParam("planId") Long planId,
            @QueryParam("name") String name,
            @QueryParam("filterType") String filterType,
            @QueryParam("admissionId") Long admissionId,
            @QueryParam("studentId") Long studentId,
            @QueryParam("eventId") Long eventId,
            @QueryParam("whetherMarksheet") Boolean whetherMarksheet,
            @QueryParam("courseVariantId") Long courseVariantId,
            @QueryParam("courseVariantIds") String courseVariantIds,
            @QueryParam("evaluationType") String evaluationType,
            @QueryParam("evaluationStage") String evaluationStage,
            @QueryParam("evaluationGroupId") Long evaluationGroupId,
            @QueryParam("facultyId") Long facultyId,
            @QueryParam("intakeYearId") Long intakeYearId,
            @QueryParam("academicTermId") Long academicTermId,
            @QueryParam("marksheetJobId") Long marksheetJobId,
            @QueryParam("marksheetLevelId") Long marksheetLevelId,
            @QueryParam("programGroupId") Long programGroupId,
            @QueryParam("studentStatus") Boolean studentStatus) throws ParseException {


        // Each list starts as an empty mutable ArrayList, so the service always receives a list
        // rather than null when a filter is absent.
        List<Long> academyLocationIdses = new ArrayList<>();
        List<Long> courseVariantIdList = new ArrayList<>();
        List<Long> userIdses = new ArrayList<>();
        List<Long> sectionIdses = new ArrayList<>();

        // Whitespace-only or missing strings skip parsing and keep the empty list. Otherwise the
        // parsed array is wrapped by Arrays.asList, which gives a fixed-size list.
        if (sectionIds != null && !sectionIds.trim().equalsIgnoreCase("")) {
            sectionIdses = Arrays.asList(DAOUtil.toLongArray(sectionIds));
        }
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }

        // The plural courseVariantIds takes precedence. The single courseVariantId is used only
        // when the plural string is blank, for example courseVariantIds="" and courseVariantId=5
        // gives [5]. The add works only because this branch still holds the original ArrayList; a
        // list from Arrays.asList would reject it.
        if(courseVariantIds != null && !courseVariantIds.trim().equalsIgnoreCase("")){
            courseVariantIdList = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
        }else if (courseVariantId != null) {
            courseVariantIdList.add(courseVariantId);
        }

        if (userIds != null && !userIds.trim().equalsIgnoreCase("")) {
            userIdses = Arrays.asList(DAOUtil.toLongArray(userIds));
        }
        // An absent or empty fromDate leaves the lower bound null. A parsed value is used only if
        // DateParam.valueOf returns non-null.
        Date fromDates = null;
        if (fromDate != null && !fromDate.equals("")) {
            DateParam startDateTimeFormatted = DateParam.valueOf(fromDate);
            if (startDateTimeFormatted != null) {
                fromDates = startDateTimeFormatted.getDate();
            }
        }
        // Same handling for the upper bound. The local variable name is reused from the fromDate
        // block, but it holds the parsed tillDate.
        Date tillDates = null;
        if (tillDate != null && !tillDate.equals("")) {
            DateParam startDateTimeFormatted = DateParam.valueOf(tillDate);
            if (startDateTimeFormatted != null) {
                tillDates = startDateTimeFormatted.getDate();
            }
        }

        // The service takes arguments in a different order from this method's parameters. The
        // dates come first, then academy locations before users, and eventId follows
        // courseVariantIdList, so keep positions aligned when adding a filter.
        List<NameValueModel> listValue = examinationResultHistoryService.findAllFilters(
                fromDates, tillDates, academyLocationIdses, userIdses, programId, batchId, periodId, sectionIdses, courseId, planId,
                name, filterType, admissionId, studentId,whetherMarksheet, courseVariantIdList,eventId, evaluationType, evaluationStage, evaluationGroupId, facultyId, intakeYearId, academicTermId,
                marksheetJobId, marksheetLevelId, programGroupId, studentStatus);
        // Presized to the service result, but filtering below can leave it shorter.
        List<WSNameValueModel> wsList = new ArrayList<>(listValue.size());

        // The accessible-id lookups run only for their own filterType and only when the raw
        // academyLocationIds string is non-empty. In every other case they stay as empty
        // collections that the loop never consults.
        List<Long> programIds = new ArrayList<>();
        // A HashSet keeps the two contains checks per course row cheap.
        Set<Long> courseIds = new HashSet<>();
        if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.PROGRAM.toValue()) && academyLocationIds != null &&
                !academyLocationIds.isEmpty()) {
            programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIdses);
        }
        if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.COURSE.toValue()) && academyLocationIds != null &&
                !academyLocationIds.isEmpty()) {
            courseIds = academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIdses);
        }

        // Each service row is mapped first, then kept or dropped depending on filterType.
        for (NameValueModel value : listValue) {
            WSNameValueModel wsNameValue = mapper.map(value, WSNameValueModel.class);
            if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.STUDENT.toValue())) {
                // For student rows, the mapped parentId is overwritten with the row's secondId,
                // and a null secondId stays null.
                wsNameValue.setParentId(value.getSecondId() != null ? value.getSecondId() : null);
            }
            // Access filtering applies whenever academy locations are given. With no academy
            // locations, every program row is returned unfiltered.
            if(filterType.equalsIgnoreCase(MarkEntryFilterEnum.PROGRAM.toValue()) && academyLocationIds != null &&
                    !academyLocationIds.isEmpty()) {
                if (programIds.contains(wsNameValue.getId())) {
                    wsList.add(wsNameValue);
                }
            } else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.COURSE.toValue()) && academyLocationIds != null &&
                    !academyLocationIds.isEmpty()) {
                // A course row is kept if either its own id or its secondId is among the
                // accessible courses, so a row whose id is not accessible can still pass through
                // its secondId.
                if (courseIds.contains(wsNameValue.getId()) || courseIds.contains(value.getSecondId())) {
                    wsList.add(wsNameValue);
                }
            } else if(filterType.equalsIgnoreCase(MarkEntryFilterEnum.EVALUATION_GROUP.toValue())){
                // Evaluation-group rows with no value are dropped, whatever academy locations were
                // given.
                if(wsNameValue.getValue() != null) {
                    wsList.add(wsNameValue);
                }
            } else
                wsList.add(wsNameValue);
        }
        return wsList;
    }

    /**
     * Returns only the active date, copied from the model's tempDate. If the service finds
     * nothing, the response is an empty WSActiveInactiveDateValue with no active date set.
     */
    @GET
    @Path("/findAllAvailDates")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public WSActiveInactiveDateValue getMarkEntryDates(@QueryParam("academyLocationIds") String academyLocationIds) {
        // A blank academyLocationIds gives an empty list, which is passed to the service as is.
        List<Long> academyLocationIdses = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }

        ActiveInactiveDateValueModel aModel = examinationResultHistoryService.getMarkEntryDates(academyLocationIdses);
        WSActiveInactiveDateValue wsDateValue = new WSActiveInactiveDateValue();
        if (aModel != null) {
            Date date = aModel.getTempDate();
            wsDateValue.setActiveDate(date);
        }

        return wsDateValue;
    }

    /**
     * Program list for the given academy locations, intake year, name and program group. Unlike
     * findAll, the access filter below is applied unconditionally.
     */
    @GET
    @Path("/findAllProgram")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValueModel> findAllPrograms(
            @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("whetherMarksheet") Boolean whetherMarksheet,
            @QueryParam("intakeYearId") Long intakeYearId,
            @QueryParam("name") String name,
            @QueryParam("programGroupId") Long programGroupId) {

        List<Long> academyLocationIdses = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }

        // The service is queried with the parsed location list, intakeYearId, name and
        // programGroupId.
        List<NameValueModel> listValue = examinationResultHistoryService.findAllPrograms(academyLocationIdses, intakeYearId, name, programGroupId);
        List<WSNameValueModel> wsList = new ArrayList<>(listValue.size());

        // Even with a blank academyLocationIds, the helper is called with an empty list, and
        // whatever it returns still decides which rows survive.
        List<Long> programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIdses);

        for (NameValueModel value : listValue) {
            WSNameValueModel wsNameValue = mapper.map(value, WSNameValueModel.class);
            // Only programs the helper lists as accessible are returned, so a program the service
            // finds but the helper omits is silently excluded.
            if(programIds.contains(wsNameValue.getId())) {
                wsList.add(wsNameValue);
            }
        }
        return wsList;
    }

    /**
     * Paged list of previously entered marks. page, limit and sort become the DataListCriteria for
     * the page query.
     */
    @GET
    @Path("/findPastMarkEntryDetails")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<PastMarkEntryModel> getPastMarkEntryDetails(
            @QueryParam("batchId") Long batchId,
            @QueryParam("periodId") Long periodId,
            @QueryParam("courseVariantId") Long courseVariantId,
            @QueryParam("admissionId") Long admissionId,
            @QueryParam("status") Boolean status,
            @QueryParam("page") Long page,
            @QueryParam("limit") int limit,
            @QueryParam("sort") String sort,
            @QueryParam("courseId") Long courseId) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

        // Note the service argument order: admissionId comes before courseVariantId, unlike this
        // method's parameter order.
        List<PastMarkEntryModel> pastEnteredMarks = examinationResultHistoryService.findPastEnteredMarks(dataListCriteria, batchId,
                periodId, admissionId, courseVariantId, status,courseId);

        // The total is obtained by rerunning the same query with null criteria and counting the
        // rows, so the full unpaged result is loaded just to size it.
        long pastEnteredMarkscount =  examinationResultHistoryService.findPastEnteredMarks(null, batchId,
                periodId, admissionId, courseVariantId, status,courseId).size();

        // The response carries the requested page and limit together with the total and the
        // current page of rows.
        return new GridData<>(page, pastEnteredMarkscount, pastEnteredMarks, limit);
    }

    /**
     * Students for the plan-rank screen. The academyLocationIds query parameter binds to a single
     * Long here, so it takes one numeric id, not a list.
     */
    @GET
    @Path("/findAllPlanRankStudents")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValueModel> findAllPlanRankStudents(
            @QueryParam("academyLocationIds") Long academyLocationId,
            @QueryParam("programId") Long programId,
            @QueryParam("batchId") Long batchId,
            @QueryParam("periodId") Long periodId,
            @QueryParam("name") String name,
            @QueryParam("admissionId") Long admissionId,
            @QueryParam("studentId") Long studentId,
            @QueryParam("evaluationType") String evaluationType,
            @QueryParam("studentStatus") Boolean studentStatus) {

        // All filters are passed through unchanged, and no access filtering is applied to the
        // result.
        List<NameValueModel> listValue = examinationResultHistoryService.findAllPlanRankStudents(academyLocationId,programId,batchId,periodId, name,admissionId,studentId,evaluationType,studentStatus);
        List<WSNameValueModel> wsList = new ArrayList<>(listValue.size());
        listValue.forEach(v ->{
            // The service models are modified in place before mapping, so their value becomes
            // "value / secondValue". For example, "Asha" and "R12" become "Asha / R12", and a null
            // part appears as the text null.
            v.setValue(v.getValue() + " / " + v.getSecondValue());
            wsList.add(mapper.map(v,WSNameValueModel.class));
        } );
        return wsList;
    }

    /**
     * Paged report of mark entries grouped by student. Unlike findAll, fromDate and toDate are
     * passed to the service as raw strings, and the courseId parameter binds to coursesId.
     */
    @GET
    @Path("/findMarkEntryExaminationReportByStudent")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<MarkEntryExamReportStudentModel> getMarkEntryExaminationReportByStudent(
            @QueryParam ("userIds") String userIds,
            @QueryParam("fromDate") String fromDate,
            @QueryParam("toDate") String toDate,
            @QueryParam("sectionIds") String sectionIds,
            @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("programId") Long programId,
            @QueryParam("batchId") Long batchId,
            @QueryParam("periodId") Long periodId,
            @QueryParam("courseId") Long coursesId,
            @QueryParam("admissionId") Long admissionId,
            @QueryParam("status") String status,
            @QueryParam("evaluationPlanId") Long evaluationPlanId,
            @QueryParam("page") Long page,
            @QueryParam("limit") int limit,
            @QueryParam("sort") String sort) {

        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

        // Users, sections and academy locations follow the same blank-means-empty-list parsing as
        // findAll.
        List<Long> userIdsList = new ArrayList<>();
        if (userIds != null && !userIds.trim().equalsIgnoreCase("")) {
            userIdsList = Arrays.asList(DAOUtil.toLongArray(userIds));
        }

        List<Long> sectionIdsList = new ArrayList<>();
        if (sectionIds != null && !sectionIds.trim().equalsIgnoreCase("")) {
            sectionIdsList = Arrays.asList(DAOUtil.toLongArray(sectionIds));
        }

        List<Long> academyLocationIdsList = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            academyLocationIdsList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }

        // Three-state filter. Any-case "true" gives true, any other non-blank text such as "yes"
        // gives false, and a missing or blank status stays null.
        Boolean finalStatus = null;
        if (status != null && !status.trim().isEmpty()) {
            if (status.equalsIgnoreCase("true")) {
                finalStatus = true;
            } else {
                finalStatus = false;
            }
        }


        // programId is the last service argument, after evaluationPlanId, not in its parameter
        // position.
        List<MarkEntryExamReportStudentModel> marksByStudent = examinationResultHistoryService.findMarkEntryExaminationReportByStudent(dataListCriteria, fromDate, toDate,
                userIdsList, sectionIdsList, academyLocationIdsList,batchId, periodId, coursesId, admissionId, finalStatus,evaluationPlanId,programId);
        // Same query without paging. Its rows are used only to read a total count.
        List<MarkEntryExamReportStudentModel> countList = examinationResultHistoryService.findMarkEntryExaminationReportByStudent(null, fromDate, toDate,
                userIdsList, sectionIdsList, academyLocationIdsList,batchId, periodId, coursesId, admissionId, finalStatus,evaluationPlanId,programId);
        // The total defaults to the size of the current page. It is replaced by the first unpaged
        // row's markEntryCount when that query returns anything. For example, a 10-row page whose
        // count query's first row reports 57 gives a total of 57.
        long totalCount = marksByStudent.size();
        if (!countList.isEmpty())
            totalCount=countList.get(0).getMarkEntryCount();
        return new GridData<>(page, totalCount, marksByStudent, limit);
    }

    /**
     * Paged report of mark entries grouped by faculty, filtered by sections, dates, academy
     * locations and the single-id filters.
     */
    @GET
    @Path("/findMarkEntryExaminationReportByFaculty")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<MarkEntryExamReportFacultyModel> findMarkEntryExaminationReportByFaculty(
            @QueryParam("sectionIds") String sectionIds,
            @QueryParam("fromDate") String fromDate,
            @QueryParam("toDate") String toDate,
            @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("programId") Long programId,
            @QueryParam("batchId") Long batchId,
            @QueryParam("periodId") Long periodId,
            @QueryParam("courseId") Long coursesId,
            @QueryParam("admissionId") Long admissionId,
            @QueryParam("evaluationPlanId") Long evaluationPlanId,
            @QueryParam("page") Long page,
            @QueryParam("limit") int limit,
            @QueryParam("sort") String sort) {

        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

        // Parsing matches the student report: blank strings give empty lists.
        List<Long> sectionIdsList = new ArrayList<>();
        if (sectionIds != null && !sectionIds.trim().equalsIgnoreCase("")) {
            sectionIdsList = Arrays.asList(DAOUtil.toLongArray(sectionIds));
        }

        List<Long> academyLocationIdsList = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            academyLocationIdsList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }

        // As in the student report, programId goes last in the service call.
        List<MarkEntryExamReportFacultyModel> marksByFaculty = examinationResultHistoryService.findMarkEntryExaminationReportByFaculty(dataListCriteria, fromDate, toDate,
                sectionIdsList, academyLocationIdsList,batchId, periodId, coursesId,admissionId,evaluationPlanId,programId);

        // The total is the size of the full unpaged result for the same filters.
        long totalCount = examinationResultHistoryService.findMarkEntryExaminationReportByFaculty(null, fromDate, toDate,
                sectionIdsList, academyLocationIdsList,batchId, periodId, coursesId,admissionId,evaluationPlanId,programId).size();


        return new GridData<>(page, totalCount, marksByFaculty, limit);
    }
    /**
     * Paged per-faculty mark-entry counts. userIds and academyLocationIds are handed to the
     * service as raw strings without parsing here.
     */
    @GET
    @Path("/getNoOfMarkEntryExaminationReportByFaculty")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<MarkEntryExamReportFacultyModel> getNoOfMarkEntryExaminationReportByFaculty(
            @QueryParam("userIds") String userIds,
            @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("page") Long page,
            @QueryParam("limit") int limit,
            @QueryParam("sort") String sort) {

        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

        // Fetches the current page of per-faculty rows.
        List<MarkEntryExamReportFacultyModel> markEntryList = examinationResultHistoryService.getNoOfMarkEntryExaminationReportByFaculty(dataListCriteria, userIds,academyLocationIds);

        // The total comes from a dedicated count method called with null criteria, which returns
        // the number directly instead of loading a list.
        Long totalCount = examinationResultHistoryService.getNoOfMarkEntryExaminationReportByFacultyCount(null, userIds,academyLocationIds);

        return new GridData<>(page, totalCount, markEntryList, limit);
    }

    /**
     * POST endpoint taking form-encoded fields, returning a paged mark-entry history.
     */
    @POST
    @Path("/getMarkEntryHistory")
    @Consumes({"application/x-www-form-urlencoded"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<MarkEntryHistoryModel> getMarkEntryHistory(
            @FormParam("courseVariantIds") String courseVariantIds,
            @FormParam("eventIds") String eventIds,
            @FormParam("admissionId") String admissionId,
            @FormParam("resultId") String resultId,
            @FormParam("page") Long page,
            @FormParam("limit") int limit,
            @FormParam("sort") String sort) {

        // The model acts only as a filter holder for the service. The form strings are copied in
        // unparsed, and resultId is stored through setResultIds.
        MarkEntryHistoryModel markEntryHistory = new MarkEntryHistoryModel();
        markEntryHistory.setCourseVariantIds(courseVariantIds);
        markEntryHistory.setEventIds(eventIds);
        markEntryHistory.setAdmissionId(admissionId);
        markEntryHistory.setResultIds(resultId);

        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

        // The same filter model is passed to both queries, so the page and the total always use
        // identical filters.
        List<MarkEntryHistoryModel> pastEnteredMarks = examinationResultHistoryService.findMarkEntryHistory(markEntryHistory, dataListCriteria);

        // A null criteria value means no paging, and the total is the size of the full result.
        long pastEnteredMarkscount = examinationResultHistoryService.findMarkEntryHistory(markEntryHistory, null).size();

        return new GridData<>(page, pastEnteredMarkscount, pastEnteredMarks, limit);
    }
    /**
     * Course options for the exam report. isRecalculateScreen chooses the data source. The parsing
     * below mirrors findAll, but treats whitespace-only strings as blank for every filter,
     * including the dates.
     */
    @GET
    @Path("/findAllCourseForExamReport")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValueModel> findAllCourseForExamReport(
            @QueryParam("userIds") String userIds,
            @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("fromDate") String fromDate,
            @QueryParam("tillDate") String tillDate,
            @QueryParam("programId") Long programId,
            @QueryParam("batchId") Long batchId,
            @QueryParam("periodId") Long periodId,
            @QueryParam("sectionIds") String sectionIds,
            @QueryParam("courseId") Long courseId,
            @QueryParam("planId") Long planId,
            @QueryParam("name") String name,
            @QueryParam("filterType") String filterType,
            @QueryParam("admissionId") Long admissionId,
            @QueryParam("studentId") Long studentId,
            @QueryParam("eventId") Long eventId,
            @QueryParam("whetherMarksheet") Boolean whetherMarksheet,
            @QueryParam("courseVariantId") Long courseVariantId,
            @QueryParam("courseVariantIds") String courseVariantIds,
            @QueryParam("evaluationType") String evaluationType,
            @QueryParam("evaluationStage") String evaluationStage,
            @QueryParam("evaluationGroupId") Long evaluationGroupId,
            @QueryParam("facultyId") Long facultyId,
            @QueryParam("intakeYearId") Long intakeYearId,
            @QueryParam("academicTermId") Long academicTermId,
            @QueryParam("marksheetJobId") Long marksheetJobId,
            @QueryParam("marksheetLevelId") Long marksheetLevelId,
            @QueryParam("programGroupId") Long programGroupId,
            @QueryParam("studentStatus") Boolean studentStatus,
            @QueryParam("isRecalculateScreen") Boolean isRecalculateScreen) throws ParseException {


        List<Long> academyLocationIdses = new ArrayList<>();
        List<Long> courseVariantIdList = new ArrayList<>();
        List<Long> userIdses = new ArrayList<>();
        List<Long> sectionIdses = new ArrayList<>();

        if (sectionIds != null && !sectionIds.trim().isEmpty()) {
            sectionIdses = Arrays.asList(DAOUtil.toLongArray(sectionIds));
        }
        if (academyLocationIds != null && !academyLocationIds.trim().isEmpty()) {
            academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }

        // As in findAll, the plural courseVariantIds wins. The single id is appended to the
        // still-mutable ArrayList only when the plural string is blank.
        if(courseVariantIds != null && !courseVariantIds.trim().isEmpty()){
            courseVariantIdList = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
        }else if (courseVariantId != null) {
            courseVariantIdList.add(courseVariantId);
        }

        if (userIds != null && !userIds.trim().isEmpty()) {
            userIdses = Arrays.asList(DAOUtil.toLongArray(userIds));
        }
        Date fromDates = null;
        if (fromDate != null && !fromDate.isEmpty()) {
            DateParam startDateTimeFormatted = DateParam.valueOf(fromDate);
            if (startDateTimeFormatted != null) {
                fromDates = startDateTimeFormatted.getDate();
            }
        }
        Date tillDates = null;
        if (tillDate != null && !tillDate.isEmpty()) {
            DateParam startDateTimeFormatted = DateParam.valueOf(tillDate);
            if (startDateTimeFormatted != null) {
                tillDates = startDateTimeFormatted.getDate();
            }
        }

        // This initial empty list is replaced in both branches.
        List<NameValueModel> listValue = new ArrayList<>();
        // The null check lets a missing isRecalculateScreen fall to the else branch instead of
        // failing when the Boolean is unboxed.
        if (isRecalculateScreen!= null && isRecalculateScreen){
            // The recalculate screen passes every parsed filter to the rank service, in the same
            // argument order as findAllFilters in findAll.
            listValue = evaluationPlanRankService.findAllCourseForExamReport(
                    fromDates, tillDates, academyLocationIdses, userIdses, programId, batchId, periodId, sectionIdses, courseId, planId,
                    name, filterType, admissionId, studentId,whetherMarksheet, courseVariantIdList,eventId, evaluationType, evaluationStage, evaluationGroupId, facultyId, intakeYearId, academicTermId,
                    marksheetJobId, marksheetLevelId, programGroupId, studentStatus);
        }else {
            // Otherwise only planId, name and the raw academyLocationIds string are used, and the
            // parsed lists and dates are ignored.
            listValue = examinationResultService.findAllCourseForExamReportbyEvent(planId,name,academyLocationIds);
        }
        List<WSNameValueModel> wsList = new ArrayList<>(listValue.size());

        // Rows are copied by hand, not through Dozer, so only id, value and itemValue reach the
        // response, and no access filtering is applied.
        for (NameValueModel model : listValue) {
            WSNameValueModel wsModel = new WSNameValueModel();
            wsModel.setId(model.getId());
            wsModel.setValue(model.getValue());
            wsModel.setItemValue(model.getItemValue());
            wsList.add(wsModel);
        }
        return wsList;
    }
}
