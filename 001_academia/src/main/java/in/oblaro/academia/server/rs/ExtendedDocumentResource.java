/*
 * Lists a student's document details under /extendedDocument/findByCriteria, filtered by student
 * id, admission id, the electronic flag and email id, and needs COREERP. The service is called
 * with null as its first argument and returns the full matching list. The list size becomes the
 * total, and page and limit go only to the GridData constructor.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSStudentDocumentDetail;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ExtendedDocumentService;
import in.oblaro.academia.common.model.GridData;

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

/**
 * GridData here comes from in.oblaro.cb.model, not from the common model used by the other
 * resources.
 */
@Component
@Path("/extendedDocument")
@Api
public class ExtendedDocumentResource {

	@Autowired
	private ExtendedDocumentService  extendedDocumentService;
	
	@Autowired
	private AdmissionService admissionService;

	@GET
	@Path("/findByCriteria")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentDocumentDetail> findByCriteria(@ApiParam("page") @QueryParam("page") final Long page,
			@ApiParam("limit") @QueryParam("limit") final int limit,
			@ApiParam("sort") @QueryParam("sort") final String sort,
			@ApiParam("studentId") @QueryParam("studentId") final Long studentId,
			@ApiParam("admissionId") @QueryParam("admissionId") final Long admissionId,
			@ApiParam("isElectronic") @QueryParam("isElectronic") final Boolean isElectronic,@QueryParam("emailId") String emailId)

	{
		// The null first argument asks for the full list, not one page. The query parameters are
		// passed on as they arrive, so any of them may be null.
		List<WSStudentDocumentDetail> wsStudentDocList = extendedDocumentService.findByCriteria(null,studentId, admissionId, isElectronic,emailId);
		// The total is the number of matching rows, because the list above is not paged.
		Long totalCount = Long.valueOf(wsStudentDocList.size());
		// Every matching row goes to GridData together with page and limit, so GridData handles
		// the paging values.
		return new GridData<>(page, totalCount, wsStudentDocList, limit);
	}

}
