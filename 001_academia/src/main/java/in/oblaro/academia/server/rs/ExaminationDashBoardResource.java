/*
 * Serves the examination dashboard's JSON read endpoints, each limited by Spring Security to
 * callers holding the COREERP authority. Every endpoint turns comma-style id text into lists of
 * Long with DAOUtil, passes those lists and the scalar filters to a service, and maps each
 * returned server model into its web-service entity with the shared Dozer mapper. Three grid
 * endpoints fetch one page with a DataListCriteria and then repeat the same query with a null
 * criteria, only to count the full result. The supervisor grid instead fetches everything and
 * pages it in memory. The summary and program-wise endpoints choose between the program-rank and
 * plan-rank services from the reportType text.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ReportTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSEvaluationProgramRankReport;
import in.oblaro.academia.common.wsentity.WSExaminationDashboardCourseWiseDetails;
import in.oblaro.academia.common.wsentity.WSExaminationDashboardProgramWiseDetails;
import in.oblaro.academia.common.wsentity.WSSupervisorAndInvigitorForDashBoard;
import in.oblaro.academia.common.wsentity.WSUpcomingCenterUsage;
import in.oblaro.academia.server.model.EvaluationProgramRankReportModel;
import in.oblaro.academia.server.model.ExaminationDashboardCourseWiseDetailsModel;
import in.oblaro.academia.server.model.ExaminationDashboardProgramWiseDetailsModel;
import in.oblaro.academia.server.model.SupervisorAndInvigitorForDashBoardModel;
import in.oblaro.academia.server.model.UpcomingCenterUsageModel;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.EvaluationProgramRankService;
import in.oblaro.academia.server.service.GroupDateBatchCenterService;
import in.oblaro.academia.server.service.SupervisorAllocationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Stateless JAX-RS resource registered as a Spring bean under the examinationDashBoardResource
 * path; it holds only injected collaborators, so a single instance can serve concurrent requests.
 */
@Component
@Path("/examinationDashBoardResource")
public class ExaminationDashBoardResource {

    /**
     * Supplies the upcoming exam-center usage rows, both as a page and as the full list used for
     * counting.
     */
    @Autowired
    private GroupDateBatchCenterService groupDateBatchCenterService;

    /**
     * Supplies the supervisor and invigilator rows, which this class always asks for unpaged.
     */
    @Autowired
    private SupervisorAllocationService supervisorAllocationService;

    /**
     * Plan-rank source, used whenever reportType is absent or does not match PROGRAM_WISE, and
     * always for the course-wise report.
     */
    @Autowired
    private EvaluationPlanRankService evaluationPlanRankService;

    /**
     * Program-rank source, used only when reportType matches PROGRAM_WISE while ignoring case.
     */
    @Autowired
    private EvaluationProgramRankService evaluationProgramRankService;

    /**
     * Shared Dozer mapper that copies each server model into a new web-service entity of the
     * requested class.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Returns one grid page of upcoming center usage, with fromDate and toDate taken as raw
     * strings and converted by DAOUtil. Any of the four id-list parameters that is absent or blank
     * reaches the service as an empty list, not null. A missing limit arrives as 0, because JAX-RS
     * fills a primitive int query parameter with its default.
     */
    @GET
    @Path("/findAllUpcomingCenterUsage")
    @Consumes({MediaType.TEXT_PLAIN})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSUpcomingCenterUsage> findAllUpcomingCenterUsage(
            @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("evaluationPlanType") String evaluationPlanType,
            @QueryParam("evalGroupId") Long evalGroupId,
            @QueryParam("evalPlanId") Long evalPlanId,
            @QueryParam("evalSequenceDetailId") Long evalSequenceDetailId,
            @QueryParam("page") Long page,
            @QueryParam("limit") int limit,
            @QueryParam("sort") String sort,
            @QueryParam("centerType") String centerType,
            @QueryParam("examCenterIds") String examCenterIds,
            @QueryParam("programIds") String programIds,
            @QueryParam("batchIds") String batchIds,
            @QueryParam("courseId") Long courseId,
            @QueryParam("fromDate") String fromDate,
            @QueryParam("toDate") String toDate) {
        // Builds the paging and sorting criteria only for the page query. The count query below
        // passes null in its place.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        // Defaults are empty ArrayLists. A supplied value replaces them with an Arrays.asList
        // view, which has a fixed size, so nothing downstream may add to or remove from these
        // lists.
        List<Long> examCenterIdss = new ArrayList<>();
        List<Long> programIdss = new ArrayList<>();
        List<Long> batchIdss = new ArrayList<>();
        List<Long> academyLocationIdss = new ArrayList<>();

        // Text made only of whitespace fails this test after trim, so "  " is skipped and the list
        // stays empty. Otherwise the whole string goes to DAOUtil.toLongArray, and any parse
        // failure there surfaces from this request.
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        if (examCenterIds != null && !examCenterIds.trim().equalsIgnoreCase("")) {
            examCenterIdss = Arrays.asList(DAOUtil.toLongArray(examCenterIds));
        }
        if (programIds != null && !programIds.trim().equalsIgnoreCase("")) {
            programIdss = Arrays.asList(DAOUtil.toLongArray(programIds));
        }
        if (batchIds != null && !batchIds.trim().equalsIgnoreCase("")) {
            batchIdss = Arrays.asList(DAOUtil.toLongArray(batchIds));
        }
        // Page query: the criteria limits the result to the requested page and order. The date
        // strings are converted here, and converted again for the count query.
        List<UpcomingCenterUsageModel> upcomingCenterUsageModels = groupDateBatchCenterService.findAllUpcomingCenterUsage(
                dataListCriteria,
                centerType,
                examCenterIdss,
                programIdss,
                batchIdss,
                courseId,
                DAOUtil.stringToDateConvertion(fromDate),
                DAOUtil.stringToDateConvertion(toDate),
                academyLocationIdss,
                evaluationPlanType,
                evalPlanId,
                evalSequenceDetailId,
                evalGroupId);
        // The list is presized to the model count, and each model is mapped one-to-one, so the
        // response keeps the service's order.
        List<WSUpcomingCenterUsage> wsUpcomingCenterUsages = new ArrayList<>(upcomingCenterUsageModels.size());
        for (UpcomingCenterUsageModel upcomingCenterUsageModel : upcomingCenterUsageModels) {
            WSUpcomingCenterUsage wsUpcomingCenterUsage = mapper.map(upcomingCenterUsageModel, WSUpcomingCenterUsage.class);
            wsUpcomingCenterUsages.add(wsUpcomingCenterUsage);
        }
        // The total must come from the unpaged query, since the page list can never hold more than
        // the limit. For example, with 45 matching rows, limit 10 and page 2, the page holds 10
        // rows and this count gives 45. The filters here must match the page query, or the total
        // will not describe the rows shown.
        Long totalCount = (long) groupDateBatchCenterService.findAllUpcomingCenterUsage(
                null,
                centerType,
                examCenterIdss,
                programIdss,
                batchIdss,
                courseId,
                DAOUtil.stringToDateConvertion(fromDate),
                DAOUtil.stringToDateConvertion(toDate),
                academyLocationIdss,
                evaluationPlanType,
                evalPlanId,
                evalSequenceDetailId,
                evalGroupId).size();
        // Hands page, total, rows and limit to GridData, which the grid client uses to work out
        // its page controls.
        return new GridData<>(page, totalCount, wsUpcomingCenterUsages, limit);
    }

    /**
     * Returns supervisor and invigilator assignments as a grid page. Unlike the other grids, it
     * takes its dates as DateParam values passed straight to the service, adds a userId filter,
     * and builds no DataListCriteria, so the sort parameter is accepted but never read. Paging is
     * done in memory after the whole list is fetched.
     */
    @GET
    @Path("/findAllCenterSupervisorAndInvigilator")
    @Consumes({MediaType.TEXT_PLAIN})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSSupervisorAndInvigitorForDashBoard> findAllCenterSupervisorAndInvigilator(
            @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("evaluationPlanType") String evaluationPlanType,
            @QueryParam("evalGroupId") Long evalGroupId,
            @QueryParam("evalPlanId") Long evalPlanId,
            @QueryParam("evalSequenceDetailId") Long evalSequenceDetailId,
            @QueryParam("page") Long page,
            @QueryParam("limit") int limit,
            @QueryParam("sort") String sort,
            @QueryParam("centerType") String centerType,
            @QueryParam("examCenterIds") String examCenterIds,
            @QueryParam("programIds") String programIds,
            @QueryParam("batchIds") String batchIds,
            @QueryParam("courseId") Long courseId,
            @QueryParam("userId") Long userId,
            @QueryParam("fromDate") DateParam fromDate,
            @QueryParam("toDate") DateParam toDate) {

        // Same rules as the other endpoints: an absent or blank parameter leaves an empty list,
        // and a present one becomes a fixed-size Arrays.asList view.
        List<Long> examCenterIdss = new ArrayList<>();
        List<Long> programIdss = new ArrayList<>();
        List<Long> batchIdss = new ArrayList<>();
        List<Long> academyLocationIdss = new ArrayList<>();

        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        if (examCenterIds != null && !examCenterIds.trim().equalsIgnoreCase("")) {
            examCenterIdss = Arrays.asList(DAOUtil.toLongArray(examCenterIds));
        }
        if (programIds != null && !programIds.trim().equalsIgnoreCase("")) {
            programIdss = Arrays.asList(DAOUtil.toLongArray(programIds));
        }
        if (batchIds != null && !batchIds.trim().equalsIgnoreCase("")) {
            batchIdss = Arrays.asList(DAOUtil.toLongArray(batchIds));
        }
        // A null criteria asks the service for every matching row. The single result serves as
        // both the rows and the count.
        List<SupervisorAndInvigitorForDashBoardModel> supervisorAndInvigitorForDashBoardModels
                = supervisorAllocationService.findAllCenterSupervisorAndInvigilator(
                null,
                centerType,
                examCenterIdss,
                programIdss,
                batchIdss,
                courseId,
                userId,
                fromDate,
                toDate,
                academyLocationIdss,
                evaluationPlanType,
                evalPlanId,
                evalSequenceDetailId,
                evalGroupId);

        // Every matching row is mapped before paging, so mapping cost grows with the full result,
        // not with the page size.
        List<WSSupervisorAndInvigitorForDashBoard> wsSupervisorAndInvigitorForDashBoards = new ArrayList<>(supervisorAndInvigitorForDashBoardModels.size());
        for (SupervisorAndInvigitorForDashBoardModel supervisorAndInvigitorForDashBoardModel : supervisorAndInvigitorForDashBoardModels) {
            WSSupervisorAndInvigitorForDashBoard wsSupervisorAndInvigitorForDashBoard = mapper.map(supervisorAndInvigitorForDashBoardModel, WSSupervisorAndInvigitorForDashBoard.class);
            wsSupervisorAndInvigitorForDashBoards.add(wsSupervisorAndInvigitorForDashBoard);
        }
        // The total is simply the size of the full mapped list, which stays correct because
        // nothing has been cut from it yet.
        Long totalCount = (long) wsSupervisorAndInvigitorForDashBoards.size();
        GridData<WSSupervisorAndInvigitorForDashBoard> gridData = new GridData<>();
        // customPagination receives the full list and picks out the requested page. page is
        // unboxed with intValue, so this request needs a page parameter, or the unboxing throws a
        // NullPointerException. Only the returned GridData is used; the empty instance above
        // serves just to make the call.
        gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsSupervisorAndInvigitorForDashBoards, limit);
        return gridData;
    }


    /**
     * Returns the full summary list with no paging. Unlike the grid endpoints,
     * programBatchPeriodId is taken as id-list text and parsed into a list here. The typeOfPie,
     * stage and reportType values are forwarded unchanged to whichever service is chosen.
     */
    @GET
    @Path("/examinationProgramSummeryReport")
    @Consumes({MediaType.TEXT_PLAIN})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSEvaluationProgramRankReport> examinationProgramSummeryReport(
            @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("resultStatus") String resultStatus,
            @QueryParam("evaluationPlanType") String evaluationPlanType,
            @QueryParam("stage") String stage,
            @QueryParam("programIds") String programIds,
            @QueryParam("batchIds") String batchIds,
            @QueryParam("evalGroupId") Long evalGroupId,
            @QueryParam("evalPlanId") Long evalPlanId,
            @QueryParam("evalSequenceDetailId") Long evalSequenceDetailId,
            @QueryParam("programBatchPeriodId") String programBatchPeriodId,
            @QueryParam("courseId") Long courseId,
            @QueryParam("typeOfPie") String typeOfPie,
            @QueryParam("reportType") String reportType) {
        List<Long> programIdss = new ArrayList<>();
        List<Long> batchIdss = new ArrayList<>();
        List<Long> academyLocationIdss = new ArrayList<>();
        // Holds the parsed programBatchPeriodId values; it stays empty when the parameter is
        // absent or blank, the same as the other id lists.
        List<Long> programBatchPeriodIds = new ArrayList<>();

        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        if (programIds != null && !programIds.trim().equalsIgnoreCase("")) {
            programIdss = Arrays.asList(DAOUtil.toLongArray(programIds));
        }
        if (batchIds != null && !batchIds.trim().equalsIgnoreCase("")) {
            batchIdss = Arrays.asList(DAOUtil.toLongArray(batchIds));
        }
        if (programBatchPeriodId != null && !programBatchPeriodId.trim().equalsIgnoreCase("")) {
            programBatchPeriodIds = Arrays.asList(DAOUtil.toLongArray(programBatchPeriodId));
        }

        // This empty list is replaced in both branches below. It only fixes the variable's type
        // before the choice is made.
        List<EvaluationProgramRankReportModel> evaluationProgramRankReportModels = new ArrayList<>();
        // Chooses the program-rank service when reportType equals PROGRAM_WISE.toValue() while
        // ignoring case. A null reportType, or any other text, goes to the plan-rank service
        // instead. Both services take the same arguments in the same order.
        if (reportType != null && reportType.equalsIgnoreCase(ReportTypeEnum.PROGRAM_WISE.toValue())) {
            evaluationProgramRankReportModels = evaluationProgramRankService.examinationSummeryReport(academyLocationIdss,
                    resultStatus, programIdss, batchIdss, evalGroupId, evaluationPlanType, evalPlanId, evalSequenceDetailId, typeOfPie,
                    programBatchPeriodIds, courseId, stage, reportType);
        } else {
            evaluationProgramRankReportModels = evaluationPlanRankService.examinationSummeryReport(academyLocationIdss,
                    resultStatus, programIdss, batchIdss, evalGroupId, evaluationPlanType, evalPlanId, evalSequenceDetailId, typeOfPie,
                    programBatchPeriodIds, courseId, stage, reportType);
        }
        // Each model is mapped into the report entity in service order, and the list is returned
        // as is, with no count or wrapper.
        List<WSEvaluationProgramRankReport> wsEvaluationProgramRankReports = new ArrayList<>(evaluationProgramRankReportModels.size());
        for (EvaluationProgramRankReportModel evaluationProgramRankReportModel : evaluationProgramRankReportModels) {
            WSEvaluationProgramRankReport wsEvaluationProgramRankReport = mapper.map(evaluationProgramRankReportModel, WSEvaluationProgramRankReport.class);
            wsEvaluationProgramRankReports.add(wsEvaluationProgramRankReport);
        }

        return wsEvaluationProgramRankReports;
    }

    /**
     * Returns the program-wise dashboard as a grid page. It uses the same reportType rule as the
     * summary report to choose the service. Here programBatchPeriodId is a single Long, and no
     * typeOfPie filter is taken.
     */
    @GET
    @Path("/examinationDashBoardProgramWiseReport")
    @Consumes({MediaType.TEXT_PLAIN})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSExaminationDashboardProgramWiseDetails> examinationDashBoardProgramWiseReport(
            @QueryParam("page") Long page,
            @QueryParam("limit") int limit,
            @QueryParam("sort") String sort,
            @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("resultStatus") String resultStatus,
            @QueryParam("evaluationPlanType") String evaluationPlanType,
            @QueryParam("stage") String stage,
            @QueryParam("programIds") String programIds,
            @QueryParam("batchIds") String batchIds,
            @QueryParam("evalGroupId") Long evalGroupId,
            @QueryParam("evalPlanId") Long evalPlanId,
            @QueryParam("evalSequenceDetailId") Long evalSequenceDetailId,
            @QueryParam("programBatchPeriodId") Long programBatchPeriodId,
            @QueryParam("courseId") Long courseId,
            @QueryParam("reportType") String reportType) {
        // Paging criteria for the page query only. The count queries below pass null in its place.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<Long> academyLocationIdss = new ArrayList<>();
        List<Long> programIdss = new ArrayList<>();
        List<Long> batchIdss = new ArrayList<>();

        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        if (programIds != null && !programIds.trim().equalsIgnoreCase("")) {
            programIdss = Arrays.asList(DAOUtil.toLongArray(programIds));
        }
        if (batchIds != null && !batchIds.trim().equalsIgnoreCase("")) {
            batchIdss = Arrays.asList(DAOUtil.toLongArray(batchIds));
        }
        // Replaced in either branch. The choice made here must also be made for the count below.
        List<ExaminationDashboardProgramWiseDetailsModel> examinationDashboardProgramWiseDetailsModels = new ArrayList<>();
        // The same reportType test appears again at the count step. Both tests must stay
        // identical, or the total would be counted from a different service than the rows shown.
        if (reportType != null && reportType.equalsIgnoreCase(ReportTypeEnum.PROGRAM_WISE.toValue())) {
            examinationDashboardProgramWiseDetailsModels = evaluationProgramRankService.examinationDashBoardReport(dataListCriteria,
                    academyLocationIdss, resultStatus, programIdss, batchIdss, evalGroupId, evaluationPlanType, evalPlanId, evalSequenceDetailId, reportType,
                    programBatchPeriodId, courseId, stage);
        } else {
            examinationDashboardProgramWiseDetailsModels = evaluationPlanRankService.examinationDashBoardReport(dataListCriteria,
                    academyLocationIdss, resultStatus, programIdss, batchIdss, evalGroupId, evaluationPlanType, evalPlanId, evalSequenceDetailId, reportType,
                    programBatchPeriodId, courseId, stage);
        }
        // Maps each model one-to-one into the web-service details entity, keeping the service's
        // order.
        List<WSExaminationDashboardProgramWiseDetails> wsExaminationDashboardProgramWiseDetails = new ArrayList<>(examinationDashboardProgramWiseDetailsModels.size());
        for (ExaminationDashboardProgramWiseDetailsModel examinationDashboardProgramWiseDetailsModel : examinationDashboardProgramWiseDetailsModels) {
            WSExaminationDashboardProgramWiseDetails wsExaminationDashboardProgramWiseDetail = mapper.map(examinationDashboardProgramWiseDetailsModel, WSExaminationDashboardProgramWiseDetails.class);
            wsExaminationDashboardProgramWiseDetails.add(wsExaminationDashboardProgramWiseDetail);
        }
        // Starts at 0 but is always reassigned, because one of the two branches below always runs.
        Long totalCount = 0L;
        // Repeats the choice made above with a null criteria, so the chosen service returns every
        // matching row and only its size is kept. For example, if 12 programs match and limit is
        // 5, page 1 shows 5 rows and the total is 12.
        if (reportType != null && reportType.equalsIgnoreCase(ReportTypeEnum.PROGRAM_WISE.toValue())) {
            totalCount = (long)evaluationProgramRankService.examinationDashBoardReport(null, academyLocationIdss, resultStatus, programIdss, batchIdss, evalGroupId,
                    evaluationPlanType, evalPlanId, evalSequenceDetailId, reportType, programBatchPeriodId, courseId, stage).size();
        } else {
            totalCount = (long)evaluationPlanRankService.examinationDashBoardReport(null, academyLocationIdss, resultStatus, programIdss, batchIdss, evalGroupId,
                    evaluationPlanType, evalPlanId, evalSequenceDetailId, reportType, programBatchPeriodId, courseId, stage).size();
        }
        // Page and limit are echoed back as received, beside the computed total.
        return new GridData<>(page, totalCount, wsExaminationDashboardProgramWiseDetails, limit);
    }

    /**
     * Returns the course-wise dashboard as a grid page, always from the plan-rank service, since
     * this endpoint takes no reportType. It passes typeOfPie to the service and takes
     * programBatchPeriodId as a single Long.
     */
    @GET
    @Path("/examinationDashBoardCourseWiseReport")
    @Consumes({MediaType.TEXT_PLAIN})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSExaminationDashboardCourseWiseDetails> examinationDashBoardCourseWiseReport(
            @QueryParam("page") Long page,
            @QueryParam("limit") int limit,
            @QueryParam("sort") String sort,
            @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("resultStatus") String resultStatus,
            @QueryParam("evaluationPlanType") String evaluationPlanType,
            @QueryParam("stage") String stage,
            @QueryParam("programIds") String programIds,
            @QueryParam("batchIds") String batchIds,
            @QueryParam("evalGroupId") Long evalGroupId,
            @QueryParam("evalPlanId") Long evalPlanId,
            @QueryParam("evalSequenceDetailId") Long evalSequenceDetailId,
            @QueryParam("programBatchPeriodId") Long programBatchPeriodId,
            @QueryParam("courseId") Long courseId,
            @QueryParam("typeOfPie") String typeOfPie) {
        // Builds the criteria for the page query only. The count query below passes null instead.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<Long> academyLocationIdss = new ArrayList<>();
        List<Long> programIdss = new ArrayList<>();
        List<Long> batchIdss = new ArrayList<>();

        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        if (programIds != null && !programIds.trim().equalsIgnoreCase("")) {
            programIdss = Arrays.asList(DAOUtil.toLongArray(programIds));
        }
        if (batchIds != null && !batchIds.trim().equalsIgnoreCase("")) {
            batchIdss = Arrays.asList(DAOUtil.toLongArray(batchIds));
        }
        // Page query to the plan-rank service. The argument order here must match the count query
        // below, so that both describe the same set of rows.
        List<ExaminationDashboardCourseWiseDetailsModel> courseModels = evaluationPlanRankService.examinationDashBoardCourseWiseReport(
                dataListCriteria,
                academyLocationIdss,
                resultStatus,
                programIdss,
                batchIdss,
                evalGroupId,
                evaluationPlanType,
                evalPlanId,
                evalSequenceDetailId,
                typeOfPie,
                programBatchPeriodId,
                courseId,
                stage);
        // Maps each course model one-to-one, keeping the order the service returned.
        List<WSExaminationDashboardCourseWiseDetails> wsCourses = new ArrayList<>(courseModels.size());
        for (ExaminationDashboardCourseWiseDetailsModel courseModel : courseModels) {
            WSExaminationDashboardCourseWiseDetails wsCourse = mapper.map(courseModel, WSExaminationDashboardCourseWiseDetails.class);
            wsCourses.add(wsCourse);
        }
        // The full, unpaged result is fetched only to take its size. That size becomes the grid
        // total, whatever number of rows the page itself holds.
        Long totalCount = (long) evaluationPlanRankService.examinationDashBoardCourseWiseReport(
                null,
                academyLocationIdss,
                resultStatus,
                programIdss,
                batchIdss,
                evalGroupId,
                evaluationPlanType,
                evalPlanId,
                evalSequenceDetailId,
                typeOfPie,
                programBatchPeriodId,
                courseId,
                stage).size();
        // Builds the grid response from the requested page and limit, the full count and the
        // mapped rows for this page.
        return new GridData<>(page, totalCount, wsCourses, limit);
    }
}
