/*
 * Exposes the document-signing operations as JSON and PDF HTTP endpoints, each guarded by the
 * COREERP authority. Every endpoint except the grid first checks the pandadoc.active setting and
 * returns null or false without touching PandaDocService when the feature is off. Requests pass
 * from here into PandaDocService, which talks to the remote service and keeps local
 * ApplicantPandadocDocumentDetails rows in step. The grid endpoint reads those rows directly
 * through ApplicantPandadocDocumentDetailsService, so it works even when the feature is off.
 */
package in.oblaro.academia.server.pandadoc.rs;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.entity.ApplicantPandadocDocumentDetails;
import in.oblaro.academia.server.pandadoc.model.DocumentCreateRequestRecipients;
import in.oblaro.academia.server.pandadoc.model.DocumentStatusModel;
import in.oblaro.academia.server.pandadoc.model.PanaDocumentModel;
import in.oblaro.academia.server.pandadoc.model.PandaDocTemplate;
import in.oblaro.academia.server.pandadoc.model.WSApplicantPandadocDocumentDetails;
import in.oblaro.academia.server.pandadoc.service.PandaDocService;
import in.oblaro.academia.server.service.ApplicantPandadocDocumentDetailsService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/pandaDoc")
public class PandaDocResource {

	private static final String CONTENT_DISPOSITION = "Content-Disposition";

	private static final String ATTACHMENT_FILENAME = "attachment; filename=";

	/**
	 * Feature switch: only the text yes, in any letter case, enables the guarded endpoints below.
	 * Any other value makes them return null or false.
	 */
	@Value("${pandadoc.active}")
	private String PANDA_DOC_ACTIVE;

	@Autowired
	private PandaDocService pandaDocService;

	@Autowired
	private ApplicantPandadocDocumentDetailsService applicantPandadocDocumentDetailsService;

	@GET
	@Path("/getPandaDocTemplates")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<PandaDocTemplate> getPandaDocTemplates() {
		// When the feature is off this returns null rather than an empty list, so the caller
		// receives a null JSON body.
		if (PANDA_DOC_ACTIVE.equalsIgnoreCase("yes")) {
			return pandaDocService.getTemplateUuidDocuments();
		}
		return null;
	}

	@GET
	@Path("/gridDataPandaDoc")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSApplicantPandadocDocumentDetails> gridDataPandaDoc(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("applicationId") Long applicationId, @QueryParam("studentId") Long studentId) {
		// Loads every matching row as one list. Page and limit go to GridData unchanged and
		// nothing is sliced here, so the reported total is the full list size; for example, 3 rows
		// give a total of 3.
		List<ApplicantPandadocDocumentDetails> gridData = applicantPandadocDocumentDetailsService.gridData(applicationId, studentId);
		int size = gridData.size();
		List<WSApplicantPandadocDocumentDetails> returnList = new ArrayList<>(gridData.size());
		gridData.stream().forEach(a -> {
			WSApplicantPandadocDocumentDetails data = new WSApplicantPandadocDocumentDetails();
			// Only one owner id is copied: the student id when the request named a student, and
			// otherwise the application id. The second case needs each row to have an application
			// set.
			if (studentId != null) {
				data.setStudentId(a.getStudent().getId());
			} else {
				data.setApplicationId(a.getApplication().getId());
			}
			data.setDocStatus(a.getDocStatus());
			data.setDocumentId(a.getDocumentId());
			data.setDocumentName(a.getDocumentName());
			data.setId(a.getId());
			data.setSendDate(a.getSendDate());
			data.setSignedDate(a.getSignedDate());
			data.setTemplateId(a.getTemplateId());
			data.setTemplateName(a.getTemplateName());
			returnList.add(data);
		});

		return new GridData<>(page, Long.valueOf(size), returnList, limit, null, null);
	}

	@DELETE
	@Path("/deletePandaDocDocument")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean deletePandaDocDocument(@QueryParam("documentId") String documentId, @QueryParam("id") Long id) {
		// The local row with primary key id is removed only when the service reports that the
		// remote delete succeeded. The two ids name the same document on each side.
		if (PANDA_DOC_ACTIVE.equalsIgnoreCase("yes")) {
			return pandaDocService.deleteDocument(documentId, id);
		}
		return false;
	}

	@POST
	@Path("/syncDocumentStatus")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean syncDocumentStatus(List<DocumentStatusModel> documentStatusModel) {
		if (PANDA_DOC_ACTIVE.equalsIgnoreCase("yes")) {
			// A null or empty body yields false without any remote call. Otherwise only the
			// document ids are taken from the models, and their statuses are pulled in one batch.
			if (documentStatusModel != null && !documentStatusModel.isEmpty()) {
				List<String> documentIds = documentStatusModel.stream().map(DocumentStatusModel::getDocumentId).collect(Collectors.toList());
				return pandaDocService.syncDocumentStatus(documentIds);
			}
			return false;
		}
		return false;
	}

	@POST
	@Path("/createPandaDocumentUsingTemplate")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean createPandaDocumentUsingTemplate(DocumentCreateRequestRecipients documentCreateRequestRecipients) {
		if (PANDA_DOC_ACTIVE.equalsIgnoreCase("yes")) {
			// A non-null stuId selects the student path, which links the new record to a Student;
			// otherwise the record is linked to an Application. True is returned once the service
			// call completes, and the returned record is not inspected.
			if (documentCreateRequestRecipients.getStuId() != null) {
				pandaDocService.createPandaDocumentUsingTemplateStudentList(documentCreateRequestRecipients);
			} else {
				pandaDocService.createPandaDocumentUsingTemplate(documentCreateRequestRecipients);
			}
			return true;
		}
		return false;
	}

	@POST
	@Path("/sendPandaDocumentToUser")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean sendPandaDocumentToUser(PanaDocumentModel panaDocumentModel) {
		if (PANDA_DOC_ACTIVE.equalsIgnoreCase("yes")) {
			// createdDocId is the local primary key of the record. The service uses it to stamp
			// that record's send date after the remote send.
			pandaDocService.sendPandaDocumentToUser(panaDocumentModel.getDocumentId(), panaDocumentModel.getCreatedDocId(), panaDocumentModel.getContent());
			return true;
		}
		return false;
	}

	@POST
	@Path("/createAndsendPandaDocumentToUser")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean createAndsendPandaDocumentToUser(DocumentCreateRequestRecipients documentCreateRequestRecipients) {
		if (PANDA_DOC_ACTIVE.equalsIgnoreCase("yes")) {
			return pandaDocService.createAndsendPandaDocumentToUser(documentCreateRequestRecipients);
		}
		return false;
	}

	@POST
	@Path("/downloadPandaDocDocument")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadPandaDocDocument(@FormParam("exportDocumentData") String params) throws JsonParseException, JsonMappingException, IOException {
		if (PANDA_DOC_ACTIVE.equalsIgnoreCase("yes")) {
			// The form field carries JSON. Its reportParams map must contain DOCUMENT_ID and
			// DOCUMENT_NAME, because toString is called on both values.
			ExportDocumentData exportDocumentData = new ObjectMapper().readValue(params, ExportDocumentData.class);
			Map<String, Object> formDataParams = exportDocumentData.getReportParams();
			byte[] pdfFile = pandaDocService.downloadDocument(formDataParams.get("DOCUMENT_ID").toString());
			ResponseBuilder responseBuilder = Response.ok((Object) pdfFile);
			// For a DOCUMENT_NAME of Contract the header becomes attachment;
			// filename=Contract.pdf, so the client saves the bytes as a download.
			String filename = ATTACHMENT_FILENAME + formDataParams.get("DOCUMENT_NAME").toString() + ".pdf";
			responseBuilder.header(CONTENT_DISPOSITION, filename);
			return responseBuilder.build();
		}
		return null;
	}
}
