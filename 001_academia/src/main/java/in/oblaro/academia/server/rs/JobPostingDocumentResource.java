/*
 * Manages documents attached to a placement job posting through COREERP-protected endpoints under
 * /jobPostingDocument. Single delete forwards one id to the service; bulk delete parses a string
 * of ids with DAOUtil.toLongArray, wraps each id in an otherwise empty JobPostingDocument and
 * passes the batch to deleteAllInstance. The list endpoint fetches one page for a job posting with
 * sorting switched off, runs the same service search again without criteria to get the total, and
 * gives every document an encrypted id before returning a GridData page.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSJobPostingDocument;
import in.oblaro.academia.server.entity.JobPostingDocument;
import in.oblaro.academia.server.service.JobPostingDocumentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.common.model.GridData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/jobPostingDocument")
public class JobPostingDocumentResource {

	@Autowired
	private JobPostingDocumentService jobPostingDocumentService;

	@Autowired
	private DozerBeanMapper mapper;

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long deleteDocuments(@QueryParam("id") Long id) {
		// The id is echoed back once the service delete returns.
		jobPostingDocumentService.delete(id);
		return id;
	}

	/**
	 * This method is use to find job posting documents base on id.
	 * 
	 * @param page        - pagination of record details.
	 * @param limit       - give limit to load records.
	 * @param sort        - sort the records.
	 * @param placementJobId - holds placement job posting id.
	 * @return List of job posting documents.
	 */
	@Path("/findByCriteria")
	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSJobPostingDocument> findByCriteria(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("placementJobId") Long placementJobId) {
		// Only page and limit survive from the built criteria, because the sorters are cleared on
		// the next line, so the sort parameter has no effect on the order.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		dataListCriteria.setSorters(null);
		// Without a placement job id the page stays empty instead of querying the service for it.
		List<JobPostingDocument> jobPostingDocuments = new ArrayList<>();
		if (placementJobId != null) {
			jobPostingDocuments = jobPostingDocumentService.findByCriteria(placementJobId, dataListCriteria, null);
		}

		List<WSJobPostingDocument> wsJobPostingDocuments = new ArrayList<>(jobPostingDocuments.size());

		// The total is the size of a second search for the same job posting with no paging
		// criteria, so it counts every document rather than one page; for 23 documents at limit 10
		// the page holds 10 and the total is 23.
		Long totalCount = Long.valueOf(jobPostingDocumentService.findByCriteria(placementJobId, null, null).size());
		for (JobPostingDocument jobPostingDocument : jobPostingDocuments) {
			WSJobPostingDocument wsJobPostingDocumentMapping = mapper.map(jobPostingDocument,
					WSJobPostingDocument.class);
			// The nested document's numeric id is encrypted into encryptedDocId, which requires
			// getDocument to be non-null for every mapped row.
			wsJobPostingDocumentMapping.getDocument()
					.setEncryptedDocId(DAOUtil.encryptData(wsJobPostingDocumentMapping.getDocument().getId()));
			wsJobPostingDocuments.add(wsJobPostingDocumentMapping);
		}

		// GridData receives the original page and limit with the full total and the mapped page.
		return new GridData<>(page, totalCount, wsJobPostingDocuments, limit);
	}

	/**
	 * This method is use to delete multiple job posting documents.
	 * 
	 * @param jobPostingDocumentIds - holds jobPostingDocumentIds to delete documents.
	 */
	@POST
	@Path("/deleteMultipleJobPostingDocuments")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void deleteMultipleJobPostingDocuments(@FormParam("jobPostingDocumentIds") String jobPostingDocumentIds) {

		// Starts empty so that a null or blank parameter leads to no deletion at all.
		List<Long> jobPostingDocumentIdList = new ArrayList<>();

		if (jobPostingDocumentIds != null && !jobPostingDocumentIds.equalsIgnoreCase("")) {
			// Arrays.asList gives a fixed-size list backed by the parsed array; it is only read
			// below.
			jobPostingDocumentIdList = Arrays.asList(DAOUtil.toLongArray(jobPostingDocumentIds));
		}

		List<JobPostingDocument> jobPostingDocuments = new ArrayList<>(jobPostingDocumentIdList.size());

		for (Long jobPostingDocumentId : jobPostingDocumentIdList) {
			// Each stub carries just its id, which is what deleteAllInstance gets for identifying
			// the rows to remove.
			JobPostingDocument WSJobPostingDocument = new JobPostingDocument();
			WSJobPostingDocument.setId(jobPostingDocumentId);
			jobPostingDocuments.add(WSJobPostingDocument);
		}

		// An empty id list skips the service call.
		if (!jobPostingDocuments.isEmpty()) {
			jobPostingDocumentService.deleteAllInstance(jobPostingDocuments);
		}

	}
}
