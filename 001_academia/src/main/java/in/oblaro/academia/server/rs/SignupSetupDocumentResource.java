/*
 * Offers REST endpoints over the links between a sign-up setup and its guideline documents:
 * creating a link, listing a setup's linked documents as a paged grid, and deleting a link by id.
 * Saves are converted with the Dozer mapper, listings are copied field by field, and all storage
 * goes through SignupSetupDocumentService. SignupAdditionalSetupResource calls save directly once
 * for each uploaded guideline document.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSSignupSetupDocument;
import in.oblaro.academia.common.wsentity.WSSignupSetupDocumentModel;
import in.oblaro.academia.server.entity.SignupSetupDocument;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.SignupSetupDocumentModel;
import in.oblaro.academia.server.service.SignupSetupDocumentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.common.model.GridData;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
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
@Path("/SignupSetupDocument")
public class SignupSetupDocumentResource {

	@Autowired
	private SignupSetupDocumentService signupSetupDocumentService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSSignupSetupDocument wsSignupSetupDocument) throws ValidationException {
		SignupSetupDocument signupSetupDocument = mapper.map(wsSignupSetupDocument, SignupSetupDocument.class);
		return signupSetupDocumentService.create(signupSetupDocument);
	}
	
	/**
	 * Builds the grid from the service's document list plus a separate count for the same setup.
	 * page and limit are only handed to GridData, not to the service queries, and sort is not
	 * read.
	 */
	@Path("/findAllGuidelinesDocumentBySignupSetupId")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public GridData<WSSignupSetupDocumentModel> findAllGuidelinesDocumentsBySignupSetupId(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("signupSetupId") Long signupSetupId)
	{
		List<SignupSetupDocumentModel> list = signupSetupDocumentService.findAllGuidelinesDocuments(signupSetupId);
		Long totalCount = signupSetupDocumentService.count(signupSetupId);
		List<WSSignupSetupDocumentModel> guidelinesDocumentModels = new ArrayList<WSSignupSetupDocumentModel>();
		for (SignupSetupDocumentModel model : list) {
			WSSignupSetupDocumentModel signupSetup = new WSSignupSetupDocumentModel();
			// The document id goes through DAOUtil.encryptData before it is sent. The link id,
			// name, path and submission date are copied as they are.
			signupSetup.setDocumentId(DAOUtil.encryptData(model.getDocumentId()));
			signupSetup.setDocumentName(model.getDocumentName());
			signupSetup.setPath(model.getPath());
			signupSetup.setSignupSetupDocumentId(model.getSignupSetupDocumentId());
			signupSetup.setSubmissionDate(model.getSubmissionDate());
			
			guidelinesDocumentModels.add(signupSetup);
		}
		return new GridData<WSSignupSetupDocumentModel>(page, totalCount, guidelinesDocumentModels,limit);
	}
	
	/**
	 * Removes the link through the service. The response is the id from the query, not a value
	 * returned by the service.
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long removeGuidelinesDocument(@QueryParam("id") Long id) {
		
		signupSetupDocumentService.removeGuidelinesDocument(id);
		
		return id;
	}
	
	
}
