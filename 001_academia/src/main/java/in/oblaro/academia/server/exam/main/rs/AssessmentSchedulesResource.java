/*
 * Read-only REST endpoints under /assessmentSchedules, each allowed only with the COREERP
 * authority, that list the program groups, programs, batches and courses mapped to assessment
 * schedules and page the schedules themselves. The list endpoints hand their query parameters
 * straight to AssessmentSchedulesService and return its WSNameValue lists. The grid endpoint
 * builds paging criteria and asks the service for one page. When that page has rows, it asks again
 * without criteria to count every matching row.
 */
package in.oblaro.academia.server.exam.main.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.exam.main.service.AssessmentSchedulesService;
import in.oblaro.academia.server.model.AssessmentSchedulesModel;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.Collections;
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

@Component
@Path("/assessmentSchedules")
public class AssessmentSchedulesResource {

	private static final String HAS_AUTHORITY_COREERP = "hasAuthority('COREERP')";

	@Autowired
	private AssessmentSchedulesService assessmentSchedulesService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAllProgramGroupsMappedWithAssessmentSchedules")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(HAS_AUTHORITY_COREERP)
	public List<WSNameValue> findAllProgramGroupsMappedWithAssessmentSchedules(
			@QueryParam("academyLocationId") Long academyLocationId) {
		// Each list endpoint here passes its parameters on unchanged, nulls included, so any
		// handling of a missing id is left to the service.
		return assessmentSchedulesService.findAllProgramGroupsMappedWithAssessmentSchedules(academyLocationId);
	}

	@GET
	@Path("/findAllProgramsMappedWithAssessmentSchedules")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(HAS_AUTHORITY_COREERP)
	public List<WSNameValue> findAllProgramsMappedWithAssessmentSchedules(
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("programGroupId") Long programGroupId) {
		return assessmentSchedulesService.findAllProgramsMappedWithAssessmentSchedules(academyLocationId,
				programGroupId);
	}

	@GET
	@Path("/findAllBatchesMappedWithAssessmentSchedules")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(HAS_AUTHORITY_COREERP)
	public List<WSNameValue> findAllBatchesMappedWithAssessmentSchedules(
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("programId") Long programId) {
		return assessmentSchedulesService.findAllBatchesMappedWithAssessmentSchedules(academyLocationId, programId);
	}

	@GET
	@Path("/findAllCoursesMappedWithAssessmentSchedules")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(HAS_AUTHORITY_COREERP)
	public List<WSNameValue> findAllCoursesMappedWithAssessmentSchedules(
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("batchId") Long batchId,
			@QueryParam("academicTermId") Long academicTermId) {
		return assessmentSchedulesService.findAllCoursesMappedWithAssessmentSchedules(academyLocationId, batchId,
				academicTermId);
	}

	/**
	 * Returns an empty grid with total 0 unless both academyLocationId and academicTermId are
	 * given. limit is a primitive int, so a missing limit parameter arrives as 0.
	 */
	@GET
	@Path("/findAssessmentSchedulesGridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(HAS_AUTHORITY_COREERP)
	public GridData<AssessmentSchedulesModel> findAssessmentSchedulesGridData(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam(value = "sort") String sort,
			@QueryParam("academyLocationId") Long academicLocationId, @QueryParam("courseId") Long courseId,
			@QueryParam("academicTermId") Long academicPeriodId, @QueryParam("batchId") Long batchId) {

		GridData<AssessmentSchedulesModel> result = null;
		if ((academicLocationId != null) && (academicPeriodId != null)) {
			// Sort, page and limit become criteria only for this first query; the counting query
			// below passes null in their place.
			DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
			List<AssessmentSchedulesModel> assessmentScheduleRecords = assessmentSchedulesService
					.findAssessmentSchedulesGridData(dataListCriteria, academicLocationId, academicPeriodId, batchId);
			if (assessmentScheduleRecords != null && !assessmentScheduleRecords.isEmpty()) {
				// The total comes from running the same query with null criteria and counting the
				// list. For example, a page of 10 out of 37 matching schedules gives totalCount
				// 37.
				Long totalCount = (long) assessmentSchedulesService.findAssessmentSchedulesGridData(null,
						academicLocationId, academicPeriodId, batchId).size();
				GridData<AssessmentSchedulesModel> gridData = new GridData<>(page, totalCount,
						assessmentScheduleRecords, limit);
				result = gridData;
			} else {
				// A null or empty page skips the counting query, so the reported total is 0.
				result = new GridData<>(page, 0L, Collections.emptyList(), limit);
			}
		} else {
			// Without both the location and the term, the service is not called at all.
			result = new GridData<>(page, 0L, Collections.<AssessmentSchedulesModel>emptyList(), limit);
		}
		return result;
	}
}
