/*
 * Exposes REST endpoints under /applicationForm that create, update and delete application forms,
 * issue a form token and list sale references. All five endpoints require the COREERP authority.
 * Incoming web entities are converted into ApplicationForm entities with the shared Dozer mapper
 * and handed to ApplicationFormService. Outgoing results are mapped back into web entities the
 * same way. Updating a form also pushes the submitted application status through
 * ApplicationService, after the form itself is saved.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ApplicationFormSaleRefType;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.ApplicationModel;
import in.oblaro.academia.common.wsentity.WSApplicationForm;
import in.oblaro.academia.common.wsentity.WSApplicationModel;
import in.oblaro.academia.server.entity.ApplicationForm;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.ApplicationFormService;
import in.oblaro.academia.server.service.ApplicationService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/applicationForm")
@Api(value = "Application Form Resource")
public class ApplicationFormResource {

	@Autowired
	private ApplicationFormService applicationFormService;

	@Autowired
	private ApplicationService applicationService;

	/**
	 * Dozer's map(source, Class) builds a new target object, while map(source, target) copies onto
	 * an object that already exists; this class uses both forms.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long save(@ApiParam(value = "Application Form")WSApplicationForm wsApplicationForm) {

		// Creation always starts from a fresh entity built from the request body.
		ApplicationForm applicationForm = mapper.map(wsApplicationForm, ApplicationForm.class);

		// The id returned to the caller is the one the service reports for the newly created form.
		Long applicationFormId = applicationFormService.create(applicationForm);
		
		return applicationFormId;
	}

	
	
	@DELETE
	@Path("/delete/{id}")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@ApiParam(value = "Batch Id")@PathParam("id")Long applicationId) {
		applicationFormService.delete(applicationId);

		return applicationId;
	}

	@PUT
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record")
	public void update(@ApiParam(value = "Application Form")WSApplicationForm wsApplicationForm) throws ValidationException {

		// The stored form is loaded first so that the request fields are copied onto that instance
		// instead of a new one; the request must therefore carry the id of an existing form.
		ApplicationForm applicationForm = applicationFormService.findById(wsApplicationForm.getId());

		mapper.map(wsApplicationForm, applicationForm);

		applicationFormService.update(applicationForm);
		
		// Runs only after the form update returns. It passes the request's form id and
		// applicationStatus to ApplicationService, so a failed form update means the status is not
		// changed.
		applicationService.updateStatus(wsApplicationForm.getId(), wsApplicationForm.getApplicationStatus());
		
	}
	
	@GET
	@Path("/token")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = String.class)
	public String generateToken(@ApiParam(value = "Application Form Id")@QueryParam("applicationFormId")Long applicationFormId) {
		
		// A token is issued only when the form has at least one applied program. A count of zero
		// throws NO_PROGRAMS_APPLIED as a validation error before generateToken is reached.
		int programCount = applicationFormService.countApplicationProgramsByFormId(applicationFormId);
		
		if(programCount == 0) {
			throw new AcademiaApplicationException("NO_PROGRAMS_APPLIED",ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		
		
		String token = applicationFormService.generateToken(applicationFormId);

		return token;
	}

	@GET
	@Path("/findApplicationFormReferences")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSApplicationModel.class,responseContainer = "List")
	public List<WSApplicationModel> findApplicationReferences(@ApiParam(value = "Sale Ref Type")@QueryParam("saleRefType")String saleRefType,
			@ApiParam(value = "Application Form Id")@QueryParam("applicationFormId")Long applicationFormId){
		
		// Enum.valueOf needs the exact constant name. An unknown string throws
		// IllegalArgumentException and a missing query parameter (null) throws
		// NullPointerException, both before the service is called.
		List<ApplicationModel> applications = applicationFormService.findApplicationFormSaleReferences(ApplicationFormSaleRefType.valueOf(saleRefType), applicationFormId);

		// The result list is sized to match the service result, and an empty service result yields
		// an empty response list.
		List<WSApplicationModel> wsApplicationModels = new ArrayList<>(applications.size());

		for (ApplicationModel application : applications) {

			WSApplicationModel wsApplicationModel = mapper.map(application, WSApplicationModel.class);

			wsApplicationModels.add(wsApplicationModel);
		}

		return wsApplicationModels;
	}
}
