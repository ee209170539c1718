/*
 * Serves evaluation group applications over REST. An applicant can create an application, the
 * listing endpoint returns applications enriched with fee details and course counts, another lists
 * courses for one admission in a group, and a status endpoint updates several admissions at once.
 * Create and status update accept COREERP or PUBLIC authority; the listings require COREERP. Both
 * listings build a DataListCriteria with ResourceUtils for the requested page. They then compute
 * the total by running the same service query again with null criteria and counting its rows.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ExamGroupApplicationStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSApplyForEvaluationGroupListing;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.ExamGroupApplicationStatusRequestDTO;
import in.oblaro.academia.server.model.ExamGroupApplicationsModel;
import in.oblaro.academia.server.model.ExamGroupCourseGridModel;
import in.oblaro.academia.server.service.AssessmentGroupWhoPayFeeService;
import in.oblaro.academia.server.service.EvaluationGroupApplicationsService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/evaluationGroupApplications")
public class EvaluationGroupApplicationsResource {

    @Autowired
    private EvaluationGroupApplicationsService evaluationGroupApplicationsService;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private AssessmentGroupWhoPayFeeService assessmentGroupWhoPayFeeService;

    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public String evaluationGroupApplicationsCreate(ExamGroupApplicationsModel model){
        return evaluationGroupApplicationsService.evaluationGroupApplicationsCreate(model);
    }

    @GET
    @Path("/findAllEvaluationGroupApplications")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSApplyForEvaluationGroupListing> findAllEvaluationGroupApplications(
            @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
            @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("academicTermId") Long academicTermId,
            @QueryParam("groupId") Long groupId, @QueryParam("programId") Long programId,
            @QueryParam("batchId") Long batchId, @QueryParam("applicationStatus") String applicationStatus,
            @QueryParam("groupStatus") String groupStatus){

        // Both academic term and group are required; if either is missing, an empty page with
        // total 0 is returned without querying.
        if (academicTermId != null && groupId != null) {
            DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
            List<ApplyForEvaluationGroupListingModel> applications= evaluationGroupApplicationsService
                            .findAllEvaluationGroupApplications(dataListCriteria, academyLocationId, academicTermId, groupId,
                                            programId, batchId, applicationStatus, groupStatus);

            if (applications != null && !applications.isEmpty()) {
                List<ApplyForEvaluationGroupListingModel> returnList = new ArrayList<>(applications.size());
                // The fee service receives an empty returnList together with the fetched
                // applications. The loop below iterates returnList, not applications, so only rows
                // this call places in returnList reach the response.
                assessmentGroupWhoPayFeeService.populateApplicationFeeDetails(null, returnList, applications);
                // Keys have the form "admissionId_evaluationGroupId", so admission 12 in group 5
                // is looked up as "12_5". A missing key leaves totalCourse null.
                Map<String, Long> courseCountMap = evaluationGroupApplicationsService.findAllCourseCountByEvaluationGroup(groupId);
                List<WSApplyForEvaluationGroupListing> wsEvaluationGroupStudentCovereds = new ArrayList<>(applications.size());
                for (ApplyForEvaluationGroupListingModel model : returnList) {
                    WSApplyForEvaluationGroupListing wsEvaluationGroupStudentCovered = mapper.map(model, WSApplyForEvaluationGroupListing.class);
                    String key = model.getAdmissionId() +"_" + model.getEvaluationGroupId();
                    wsEvaluationGroupStudentCovered.setTotalCourse(courseCountMap.get(key));
                    // The stored status must be the exact name of an
                    // ExamGroupApplicationStatusEnum constant. Otherwise valueOf throws
                    // IllegalArgumentException, or NullPointerException for null. The enum's code
                    // value replaces the name in the response.
                    wsEvaluationGroupStudentCovered.setApplicationStatus(ExamGroupApplicationStatusEnum.valueOf(model.getApplicationStatus()).getCodeValue());
                    // When the displayed status equals APPROVED, ignoring case, the late fee is
                    // cleared so approved rows show none.
                    if(wsEvaluationGroupStudentCovered.getApplicationStatus()!= null && "APPROVED".equalsIgnoreCase(wsEvaluationGroupStudentCovered.getApplicationStatus())) {
                        wsEvaluationGroupStudentCovered.setLateFeeAmount(null);
                    }
                    wsEvaluationGroupStudentCovereds.add(wsEvaluationGroupStudentCovered);
                }
                // This runs after the response rows were mapped from returnList, so nothing it
                // sets on those models is read by the loop above.
                evaluationGroupApplicationsService.mapHallTicketData(returnList,groupId);
                // The total re-runs the full listing query with null criteria and takes its size,
                // so each page request performs the query twice.
                Long totalCount = (long) evaluationGroupApplicationsService
                                .findAllEvaluationGroupApplications(null, academyLocationId, academicTermId,
                                        groupId, programId, batchId, applicationStatus, groupStatus)
                                .size();
                return new GridData<>(page,
                                totalCount, wsEvaluationGroupStudentCovereds, limit);
            }
            // The query returned null or no rows, so an empty page with total 0 is returned.
            return new GridData<>(page, 0L, Collections.emptyList(), limit);
        }
        return new GridData<>(page, 0L, Collections.emptyList(), limit);
    }

    @GET @Path("/findAllCoursesDataForEvalGroup") @Produces(MediaType.APPLICATION_JSON) @PreAuthorize("hasAuthority('COREERP')")
    public GridData<ExamGroupCourseGridModel> findAllCoursesDataForEvalGroup(@QueryParam("page") Long page,
                        @QueryParam("limit") int limit, @QueryParam("sort") String sort,
                        @QueryParam("admissionId") Long admissionId,
                        @QueryParam("evaluationGroupId") Long evaluationGroupId,
                        @QueryParam("applicationStatus") String applicationStatus) {
        // Without both the admission and the evaluation group, an empty default GridData is
        // returned without querying.
        if (admissionId != null && evaluationGroupId != null) {
            DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
            List<ExamGroupCourseGridModel> applications = evaluationGroupApplicationsService.findAllCoursesForEvalGroup(
                            dataListCriteria, admissionId, evaluationGroupId, applicationStatus);
            // The total is taken by re-running the course query with null criteria and counting
            // all rows, as in the applications listing.
            Long totalCount = (long) evaluationGroupApplicationsService
                            .findAllCoursesForEvalGroup(null, admissionId, evaluationGroupId,
                                            applicationStatus)
                            .size();
            return new GridData<>(page,
                            totalCount, applications, limit);
        }
        return new GridData<>();
    }

    @POST
    @Path("/updateApplicationGroupStatus")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public String updateApplicationGroupStatus(ExamGroupApplicationStatusRequestDTO dto){

        // A null request or an admissions value that is null, empty or only whitespace is
        // rejected. Admissions are passed on as a single string with the group id and approval
        // flag.
        if(dto != null && !StringUtils.isBlank(dto.getAdmissions())){
            return evaluationGroupApplicationsService.updateApplicationGroupStatus(dto.getAdmissions(),dto.getEvaluationGroupId(),dto.getApprovalCheck());
        }

        // The rejection is sent as an ordinary response body, not as an error status.
        return "Please select a record";
    }
}
