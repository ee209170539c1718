/*
 * Serves the Document-Status master over GET endpoints under /documentStatusCSM. Three of the four
 * endpoints load DocumentStatusCSM entities from DocumentStatusService and convert each one with
 * the shared Dozer mapper, either into WSNameValue or, for the portal, into WSDocumentStatus.
 * findAllStatus returns the service's result unchanged. The query lookup admits the ENQUIRY
 * authority instead of APPLICANT, while the other three admit COREERP, APPLICANT and PUBLIC.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.common.wsentity.WSDocumentStatus;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DocumentStatusCSM;
import in.oblaro.academia.server.service.DocumentStatusService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * This Resource exposes read operations for Document-Status Master.
 */
@Component
@Path("/documentStatusCSM")
public class DocumentStatusResource {

	/**
	 * The only source of status entities; all four endpoints delegate their reads here.
	 */
	@Autowired
	private DocumentStatusService documentStatusService;

	/**
	 * Shared by the mapping endpoints; findAllStatus does not use it.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Get List of all status.
	 * 
	 * @return List of WSNameValue.
	 * 
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR "
			+ "hasAuthority('PUBLIC')")
	public List<WSNameValue> findAll() {
		// Uses findAll, whereas the portal endpoint uses findAllStatus, so the two can return
		// different sets of rows.
		List<DocumentStatusCSM> doucmentStatus = documentStatusService.findAll();
		// Pre-sized to the entity count because each entity yields exactly one DTO, and the output
		// keeps the service's order.
		List<WSNameValue> wsDoucmentStatusCSM = new ArrayList<>(doucmentStatus.size());
		for (DocumentStatusCSM documentStatusCSM : doucmentStatus) {
			WSNameValue wsDoucmentStatus = mapper.map(documentStatusCSM, WSNameValue.class);
			wsDoucmentStatusCSM.add(wsDoucmentStatus);
		}
		return wsDoucmentStatusCSM;
	}

	/**
	 * Get List of all status.
	 * 
	 * @return List of {@link WSCodeValueModel}.
	 * 
	 * @see WSCodeValueModel
	 */
	@GET
	@Path("/findAllStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR "
			+ "hasAuthority('PUBLIC')")
	public List<WSCodeValueModel> findAllStatus() {
		// The service already returns WSCodeValueModel objects, so no per-item mapping happens
		// here.
		return documentStatusService.findAllStatusOptimized();
	}

	/**
	 * Same conversion loop as findAll, but it maps into WSDocumentStatus, which the portal
	 * consumes.
	 */
	@GET
	@Path("/findAllStatusForPortal")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR "
			+ "hasAuthority('PUBLIC')")
	public List<WSDocumentStatus> findAllStatusForPortal() {
		List<DocumentStatusCSM> doucmentStatus = documentStatusService.findAllStatus();
		List<WSDocumentStatus> wsDoucmentStatus = new ArrayList<>(doucmentStatus.size());
		for (DocumentStatusCSM documentStatusCSM : doucmentStatus) {
			WSDocumentStatus wsDoucmentStatusSingle = mapper.map(documentStatusCSM,
					WSDocumentStatus.class);
			wsDoucmentStatus.add(wsDoucmentStatusSingle);
		}
		return wsDoucmentStatus;
	}

	/**
	 * Free-text status lookup for enquiry and public callers.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findDocumentStatusWithQuery")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR "
			+ "hasAuthority('PUBLIC')")
	public List<WSNameValue> findDocumentStatusWithQuery(@QueryParam("query") String query) {
		// The query string is passed on unchanged, including null or blank values; how those are
		// handled is decided by the service.
		List<DocumentStatusCSM> docStatus = documentStatusService
				.findDocumentStatusWithQuery(query);
		List<WSNameValue> wsNameValueList = new ArrayList<>();
		for (DocumentStatusCSM status : docStatus) {
			WSNameValue wsStatus = mapper.map(status, WSNameValue.class);
			wsNameValueList.add(wsStatus);
		}
		return wsNameValueList;
	}

}
