/*
 * Saves bulk-uploaded academic topic records for students and reads them back as a paged grid. The
 * grid endpoint filters by program, batch, period, academic term, topic, subtopic and portal
 * publication flag. It also counts the full matching set with a second, unpaged service call.
 * findPeriodByAcademicTermId turns optional numeric text parameters into ids and returns the
 * periods that ProgramBatchPeriodConfigurationService finds for them. Every endpoint requires the
 * COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSBulkAcademicTopicsUpload;
import in.oblaro.academia.common.wsentity.WSBulkStudentAcademicTopics;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.BulkAcademicTopicsUploadService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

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

/**
 * Exposed under /BulkAcademicTopicsUpload.
 */
@Component
@Path("/BulkAcademicTopicsUpload")
public class BulkAcademicTopicsUploadResource {

	@Autowired
	BulkAcademicTopicsUploadService bulkAcademicTopicsUploadService;

	@Autowired
	ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public boolean save(WSBulkStudentAcademicTopics wsBulkStudentAcademicTopics) {
		// The boolean from the service is returned to the client unchanged.
		return bulkAcademicTopicsUploadService.saveBulkAcademicTopicsData(wsBulkStudentAcademicTopics);
	}

	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBulkAcademicTopicsUpload> gridData(@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("academicTopicId") Long academicTopicId,
			@QueryParam("academicSubTopicId") Long academicSubTopicId,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("publishOnStudentPortal") Boolean publishOnStudentPortal, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		// Builds the sort and paging criteria that the first grid query receives.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// Fetches only the requested page, in the requested order, for the given filters.
		List<WSBulkAcademicTopicsUpload> wsBulkAcademicTopicsUploadList = bulkAcademicTopicsUploadService.gridData(
				dataListCriteria, academicTopicId, academicSubTopicId, programId, batchId, periodId, academicTermId,
				publishOnStudentPortal);
		// Repeats the same filtered query with null criteria and uses that list's size as the
		// total, so the grid can show a page count alongside one page of rows.
		Long totalCount = Long.valueOf(bulkAcademicTopicsUploadService.gridData(null, academicTopicId,
				academicSubTopicId, programId, batchId, periodId, academicTermId, publishOnStudentPortal).size());
		// For example, with limit 10 and 25 matching rows the grid holds at most 10 rows and a
		// total of 25.
		return new GridData<>(page, totalCount,
				wsBulkAcademicTopicsUploadList, limit);
	}

	@GET
	@Path("/findPeriodByAcademicTermId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findPeriodByAcademicTermId(@QueryParam("academicTermId") String academicTermId,
			@QueryParam("programId") String programId) {
		// Both ids stay null when their text parameter is null or empty, and the nulls are passed
		// to the service.
		Long programIds = null;
		Long academicTermIds = null;
		if (!StringUtils.isEmpty(academicTermId)) {
			// Non-numeric text such as "abc" makes parseLong throw NumberFormatException, which
			// ends the request with no result.
			academicTermIds = Long.parseLong(academicTermId);
		}
		if (!StringUtils.isEmpty(programId)) {
			programIds = Long.parseLong(programId);
		}
		List<NameValueModel> valueList = programBatchPeriodConfigurationService
				.findPeriodByAcademicTermId(academicTermIds,programIds);
		List<NameValueModel> values = new ArrayList<>();
		for (NameValueModel value : valueList) {
			// Dozer copies each NameValueModel into a new instance of the same type before it is
			// returned.
			values.add(mapper.map(value, NameValueModel.class));
		}
		return values;
	}

}
