/*
 * Offers /applicationCondition endpoints, each requiring COREERP, that read and update the
 * condition of an application or a student and the required documents linked to it. Reads go
 * through ApplicationConditionService and are mapped to web entities by Dozer.
 * findConditionByApplicationId also asks ApplicationProgramService whether the condition may still
 * be edited. updateConditionalDocuments works on ApplicationRequiredDocuments directly and
 * detaches them from their condition rather than removing them.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.wsentity.WSApplicationCondition;
import in.oblaro.academia.server.entity.ApplicationCondition;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ApplicationConditionService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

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
@Path("/applicationCondition")
@Api(value = "Application Condition")
public class ApplicationConditionResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	ApplicationConditionService applicationConditionService;

	@Autowired
	private ApplicationRequiredDocumentsService appReqDocService;
	
	@Autowired
	private ApplicationProgramService applicationProgramService;

	@DELETE
	@Path("/updateConditionalDocuments")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void updateConditionalDocuments(@ApiParam("Document Ids") @QueryParam("documentIds") String documentIds) {
		// documentIds is a single string that DAOUtil.StringConvertToListValues converts into a
		// list of Long ids.
		List<Long> docIds = DAOUtil.StringConvertToListValues(documentIds);

		// Only ids the service finds come back, and each of them has its condition link cleared.
		// All are written back in one updateAll call, so the document rows remain even though the
		// endpoint uses DELETE.
		List<ApplicationRequiredDocuments> appReqDocuments = appReqDocService.findEntityInstanceByIds(docIds);

		for (ApplicationRequiredDocuments doc : appReqDocuments) {
			doc.setApplicationCondition(null);
		}

		appReqDocService.updateAll(appReqDocuments);

	}

	@GET
	@Path("/findConditionalDoc")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = NameValueModel.class, responseContainer = "List")
	public List<NameValueModel> findConditionalDoc(
			@ApiParam("Application Id") @QueryParam("applicationId") Long applicationId) {

		// The service returns a Set, so the list order follows that set's iteration order, and
		// Dozer turns each document into a NameValueModel.
		Set<ApplicationRequiredDocuments> reqDocuments = applicationConditionService
				.conditionalDocForApplication(applicationId);
		List<NameValueModel> documents = new ArrayList<>(0);
		for (ApplicationRequiredDocuments doc : reqDocuments) {
			documents.add(mapper.map(doc, NameValueModel.class));
		}
		return documents;
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = Long.class)
	public Long update(@ApiParam("Application Condition") WSApplicationCondition wsApplicationCondition) {

		// The whole condition is built from the payload, and updateApplicationCondition's Long
		// result is returned unchanged.
		ApplicationCondition applicationCondition = mapper.map(wsApplicationCondition, ApplicationCondition.class);
		return applicationConditionService.updateApplicationCondition(applicationCondition);
	}

	@GET
	@Path("/findConditionByApplicationId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSApplicationCondition.class)
	public WSApplicationCondition findConditionByApplicationId(
			@ApiParam("Application Id") @QueryParam("applicationId") Long applicationId) {

		// When the application has no condition, the endpoint returns null rather than an empty
		// object.
		ApplicationCondition applicationCondition = applicationConditionService.findByApplicationId(applicationId);
		if (applicationCondition != null) {
			WSApplicationCondition wsApplicationCondition = mapper.map(applicationCondition,
					WSApplicationCondition.class);
			// Every program of the application is checked against the status list that follows.
			List<ApplicationProgram> applicationPrograms = applicationProgramService.findByApplicationID(applicationId);
			// the condition is no longer editable once any program reaches one of these statuses
			List<ApplicationProgramStatus> disableEdition = new ArrayList<>(0);
			disableEdition.add(ApplicationProgramStatus.ADMITTED);
			disableEdition.add(ApplicationProgramStatus.ADMITTED_ON_PROVISIONAL);
			disableEdition.add(ApplicationProgramStatus.ADMITTED_ON_TRIAL);
			disableEdition.add(ApplicationProgramStatus.CLOSED);
			disableEdition.add(ApplicationProgramStatus.REJECTED);
			disableEdition.add(ApplicationProgramStatus.WITHDRAWN);
			disableEdition.add(ApplicationProgramStatus.WITHDRAW_AFTER_ACCEPTING_OFFER_LETTER);
			disableEdition.add(ApplicationProgramStatus.CLOSED);
			disableEdition.add(ApplicationProgramStatus.OFFER_LETTER_ACCEPTED);
			disableEdition.add(ApplicationProgramStatus.OFFER_LETTER_REJECTED);

			// The loop stops at the first program whose current status is in the list and sets
			// isEditable to false. If none matches, isEditable keeps whatever Dozer mapped. For
			// example, one ADMITTED program among others gives false, and programs all outside the
			// list leave the value unchanged.
			for (ApplicationProgram ap : applicationPrograms) {
				if (disableEdition.contains(ap.getCurrentStatus())) {
					wsApplicationCondition.setIsEditable(Boolean.FALSE);
					break;
				}

			}
			return wsApplicationCondition;
		}
		return null;
	}

	@GET
	@Path("/findConditionByStudentId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSApplicationCondition.class)
	public WSApplicationCondition findConditionByStudentId(
			@ApiParam("Student Id") @QueryParam("studentId") Long studentId) {

		// Unlike the lookup by application, no program status check runs here, so isEditable stays
		// as mapped; a missing condition gives null.
		ApplicationCondition applicationCondition = applicationConditionService.findByStudentId(studentId);
		if (applicationCondition != null) {
			return mapper.map(applicationCondition, WSApplicationCondition.class);
		}
		return null;
	}

}
