/*
 * A JAX-RS resource under /applicantTransferCredit for applicant transfer credit requests, their
 * supporting document and their completion record. Each endpoint passes its input to
 * ApplicantTransferCreditService or ApplicantTransferCreditCompletionService and returns what the
 * service returns. Only the listing endpoint does extra work: it pages the result in memory.
 * Download and upload require COREERP authority, and the other endpoints carry no PreAuthorize
 * annotation here.
 */
package in.oblaro.academia.server.rs;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataParam;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSApplicantTransferCreditCompletion;
import in.oblaro.academia.common.wsentity.WSApplicantTransferCreditRequest;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.ApplicantTransferCreditCompletionService;
import in.oblaro.academia.server.service.ApplicantTransferCreditService;

import java.io.InputStream;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/applicantTransferCredit")
public class ApplicantTransferCreditResource {
	@Autowired
	private ApplicantTransferCreditService applicantTransferCreditService;

	@Autowired
	private ApplicantTransferCreditCompletionService applicantTransferCreditCompletionService;

	@Value("${document.constant.base.dir}")
	private String baseDir;

	@Autowired
	FileHandler fileHandler;

	@GET
	@Path("/getAllApplicantTransferCreditDetail")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public GridData<WSApplicantTransferCreditRequest> getAllApplicantTransferCreditDetail(
		@QueryParam("applicationId") Long applicationId, @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("page") Long page,
		@QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		// Loads the full list for the application, program and batch, then pages it in memory. A
		// missing limit arrives as 0, because JAX-RS gives a primitive int query parameter its
		// default value.
		List<WSApplicantTransferCreditRequest> returnList = applicantTransferCreditService.getAllApplicantTransferCreditDetail(applicationId, programId, batchId);
		int size = returnList.size();
		GridData<WSApplicantTransferCreditRequest> gridData = new GridData<WSApplicantTransferCreditRequest>();
		// A missing page is passed as -1. The total size passed along is the unpaged count, so the
		// grid can show all pages. The empty GridData made above is replaced by the object this
		// call returns.
		gridData = gridData.customPagination(page == null ? -1 : page.intValue(), size, returnList, limit);

		return gridData;
	}

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public List<Long> create(List<WSApplicantTransferCreditRequest> wsApplicantTransferCreditRequestLst) {
		// The whole list goes to the service in one call, and the ids it returns are passed back
		// unchanged.
		return applicantTransferCreditService.saveApplicantTransferCredit(wsApplicantTransferCreditRequestLst);
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public String updateApplicantTransferCreditStatus(List<WSApplicantTransferCreditRequest> wsApplicantTransferCreditRequestLst, @QueryParam("status") String status) {
		// The status query parameter is passed to the service together with the list, and the
		// service's text result is returned as is.
		return applicantTransferCreditService.updateApplicantTransferCreditStatus(wsApplicantTransferCreditRequestLst, status);
	}

	@POST
	@Path("/download")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTransferCreditDocument(@QueryParam("id") String id) {
		// The document id arrives as a string. Content, headers and status all come from the
		// Response that the service builds.
		return applicantTransferCreditService.downloadTransferCreditDocument(id);

	}

	@POST
	@Path("/upload")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String upload(@FormDataParam("file") InputStream inputStream, @FormDataParam("file") FormDataContentDisposition fileDetail) {
		// Both parameters bind to the same "file" form part: one gives the content stream, the
		// other its disposition, which includes the file name. They are passed to the service
		// together, and its text result is returned.
		return applicantTransferCreditService.upload(inputStream, fileDetail);
	}
	
	@POST
	@Path("/applicantTransferCreditCompletionCreate")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public Long applicantTransferCreditCompletionCreate(WSApplicantTransferCreditCompletion wsApplicantTransferCreditCompletion) {
		// Saves one completion record through the completion service and returns the Long it gives
		// back.
		return applicantTransferCreditCompletionService.saveApplicantTransferCreditCompletion(wsApplicantTransferCreditCompletion);
	}
	
	@GET
	@Path("/getApplicantTransferCreditCompetion")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public WSApplicantTransferCreditCompletion getApplicantTransferCreditCompetion(@QueryParam("applicationId") Long applicationId, 
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId) {
		// The completion record is looked up by the same application, program and batch ids that
		// the listing endpoint uses.
		return applicantTransferCreditCompletionService.getApplicantTransferCreditCompletion(applicationId, programId, batchId);
	}
}
