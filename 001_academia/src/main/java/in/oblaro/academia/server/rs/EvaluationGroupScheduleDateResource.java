/*
 * Serves evaluation-group schedule dates over HTTP as id/value pairs for client pick lists. Each
 * GET endpoint requires the COREERP authority and passes its query parameters straight to
 * EvaluationGroupScheduleDateService. It then turns the returned NameValueModel rows into
 * WSNameValue objects, with the row's date as a string in the value field. The class keeps no
 * state of its own beyond the injected service, so the endpoints can be called in any order.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.formatter.DateFormatter;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationGroupScheduleDateService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/evaluationGroupScheduleDate")
public class EvaluationGroupScheduleDateResource {

    @Autowired
    private EvaluationGroupScheduleDateService evaluationGroupScheduleDateService;

    @GET
    @Path("/findAllExamDateForDetailSequence")
    @Consumes(MediaType.TEXT_PLAIN)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllExamDateForDetailSequence(@QueryParam("detailSequenceId") Long detailSequenceId,
                                                              @QueryParam("courseVariantId") Long courseVariantId, @QueryParam("sectionId") Long sectionId) {

        // The service result sets the list's starting capacity because it is the upper bound. Rows
        // without a date are dropped below, so the response can be shorter than the service
        // result. For example, five service rows with one null date give four entries.
        List<NameValueModel> examDates = evaluationGroupScheduleDateService.findAllExamDateForDetailSequence(detailSequenceId, courseVariantId, sectionId);
        List<WSNameValue> wsExamDates = new ArrayList<>(examDates.size());
        for (NameValueModel examDate : examDates) {
            WSNameValue wsNameValue = new WSNameValue();
            // A row with a null date is skipped entirely, so the client never receives an id with
            // no value.
            if (examDate.getDate() != null) {
                wsNameValue.setId(examDate.getId());
                // The value is the date object's own toString(). The schedule-date endpoint below
                // formats its value through DateFormatter instead, so the two endpoints can render
                // dates differently.
                wsNameValue.setValue(examDate.getDate().toString());
                wsExamDates.add(wsNameValue);
            }
        }
        return wsExamDates;

    }

    @GET
    @Path("/findAllScheduleDateBySeqDetailIdsAndEvaluationGroupIds")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllScheduleDateBySeqDetailIdsAndEvaluationGroupIds(@QueryParam("evaluationGroupIds") String evaluationGroupIds, @QueryParam("detailSequenceIds") String detailSequenceIds) {

        // evaluationGroupIds is parsed on every call, while detailSequenceIds is optional. When
        // detailSequenceIds is absent, a null list, not an empty one, goes to the service, and the
        // service decides what that means.
        List<Long> evaluationGroupIdss = Arrays.asList(DAOUtil.toLongArray(evaluationGroupIds));
        List<Long> detailSequenceIdss = null;
        if (detailSequenceIds != null) {
            detailSequenceIdss = Arrays.asList(DAOUtil.toLongArray(detailSequenceIds));
        }

        List<NameValueModel> scheduleDates = evaluationGroupScheduleDateService.findAllScheduleDateBySeqDetailIdsAndEvaluationGroupIds(evaluationGroupIdss, detailSequenceIdss);
        List<WSNameValue> wsScheduleDates = new ArrayList<>(scheduleDates.size());
        // This loop has no null-date filter, so every service row becomes an entry. The value
        // comes from DateFormatter.format called with two null extra arguments.
        for (NameValueModel scheduleDate : scheduleDates) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(scheduleDate.getId());
            DateFormatter dateFormatter = new DateFormatter();
            wsNameValue.setValue(dateFormatter.format(scheduleDate.getDate(), null, null).toString());
            wsScheduleDates.add(wsNameValue);
        }
        return wsScheduleDates;
    }

    @GET
    @Path("/findAllCurrentExamDateByProgramsAndEvalPlan")
    @Consumes(MediaType.TEXT_PLAIN)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllCurrentExamDateByProgramsAndEvalPlan(@QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("courseId") Long courseId, @QueryParam("detailSequenceId") Long detailSequenceId, @QueryParam("admissionId") Long admissionId, @QueryParam("programBatchId") Long programBatchId, @QueryParam("isCurrentPeriod") Boolean isCurrentPeriod, @QueryParam("progBatchPeriodConfigId") Long progBatchPeriodConfigId, @QueryParam("isCurrentSection") Boolean isCurrentSection) {

        // All eight filters go to the service unchanged. The two Boolean flags are boxed, so an
        // omitted flag arrives as null rather than false.
        List<NameValueModel> examDates = evaluationGroupScheduleDateService.findAllCurrentExamDateByProgramsAndEvalPlan(evaluationPlanId, courseId, detailSequenceId, admissionId, programBatchId, isCurrentPeriod, progBatchPeriodConfigId, isCurrentSection);
        List<WSNameValue> wsExamDates = new ArrayList<>(examDates.size());
        for (NameValueModel examDate : examDates) {
            // As in the first endpoint, rows without a date are left out of the response.
            if (examDate.getDate() != null) {
                WSNameValue wsNameValue = new WSNameValue();
                wsNameValue.setId(examDate.getId());
                wsNameValue.setValue(examDate.getDate().toString());
                wsExamDates.add(wsNameValue);
            }
        }
        return wsExamDates;

    }

    @GET
    @Path("/isEvaluationGroupMappedWithdetailSequence")
    @Consumes(MediaType.TEXT_PLAIN)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean isEvaluationGroupMappedWithdetailSequence(@QueryParam("evaluationGroupId") Long evaluationGroupId) {
        // The service's Boolean is returned as is, including a null if the service yields one.
        return evaluationGroupScheduleDateService.isEvaluationGroupMappedWithdetailSequence(evaluationGroupId);
    }

}
