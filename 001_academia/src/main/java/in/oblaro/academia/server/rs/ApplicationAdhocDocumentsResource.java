/*
 * Exposes REST endpoints under /applicationAdhocDocuments that create, re-link, delete and page
 * the ad hoc documents of an application, and each one requires the COREERP authority. The shared
 * Dozer mapper turns incoming JSON payloads into entities and hands them to
 * ApplicationAdhocDocumentsService, and it maps outgoing rows back into list models.
 * DocumentService is used only by update, to load the Document being attached.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicationAdhocDocumentListModel;
import in.oblaro.academia.common.wsentity.WSApplicationAdhocDocuments;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.ApplicationAdhocDocuments;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.ApplicationAdhocDocumentsService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.common.model.GridData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/applicationAdhocDocuments")
public class ApplicationAdhocDocumentsResource {

	@Autowired
	private ApplicationAdhocDocumentsService applicationAdhocDocumentsService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private DocumentService documentService;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSApplicationAdhocDocuments wsApplicationAdhocDocuments) throws ValidationException {

		// The whole payload is mapped into an entity, and the response body is whatever Long the
		// service's create returns.
		ApplicationAdhocDocuments applicationAdhocDocuments = mapper.map(wsApplicationAdhocDocuments,
				ApplicationAdhocDocuments.class);
		return applicationAdhocDocumentsService.create(applicationAdhocDocuments);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSApplicationAdhocDocuments wsApplicationAdhocDocuments) throws ValidationException {
		// The stored entity is loaded instead of mapping the payload, so only the document link
		// can change and every other field sent is ignored.
		ApplicationAdhocDocuments applicationAdhocDocuments = applicationAdhocDocumentsService
				.findById(wsApplicationAdhocDocuments.getId());
		// Nothing is saved unless the payload names a document with an id, so a payload without
		// one leaves the record as it was.
		if (wsApplicationAdhocDocuments.getDocument() != null
				&& wsApplicationAdhocDocuments.getDocument().getId() != null) {
			Document doc = documentService.findById(wsApplicationAdhocDocuments.getDocument().getId());
			applicationAdhocDocuments.setDocument(doc);
			applicationAdhocDocumentsService.update(applicationAdhocDocuments);
		}
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String delete(@QueryParam("applicantAdhocDocumentIds") String ids) {
		// The ids arrive as one query value, which DAOUtil.toLongArray turns into Long values;
		// Arrays.asList gives a fixed-size list view of them.
		List<Long> applicantAdhocDocumentIds = Arrays.asList(DAOUtil.toLongArray(ids));
		List<ApplicationAdhocDocuments> applicantAdhocDocuments = applicationAdhocDocumentsService
				.findApplicationAdhocDocuments(applicantAdhocDocumentIds);

		// Only rows the service actually finds are deleted, and the reply is the literal "Success"
		// whether or not anything was removed.
		if (CollectionUtils.isNotEmpty(applicantAdhocDocuments))
			applicationAdhocDocumentsService.deleteAllInstance(applicantAdhocDocuments);

		return "Success";
	}

	@GET
	@Path("/findByCriteria")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSApplicationAdhocDocumentListModel> findByCriteria(
			@ApiParam("applicationId") @QueryParam("applicationId") Long applicationId,
			@ApiParam("page") @QueryParam("page") Long page, @ApiParam("limit") @QueryParam("limit") int limit,
			@ApiParam("sort") @QueryParam("sort") String sort) {

		// A missing applicationId is rejected with INSUFFICIENT_PARAMETERS before any query runs;
		// a missing limit arrives as 0 because JAX-RS defaults an absent primitive int parameter
		// to 0.
		if (applicationId == null) {
			throw new AcademiaApplicationException("DETAILS_NOT_FOUND", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
		}
		// Sort text, page number and page size go into the criteria for the paged query, with
		// limit boxed into a Long.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		// The first call returns only the requested page, while the second passes null criteria
		// and loads every row just to count it; for example, 45 documents with limit 10 give a
		// page of up to 10 rows and a total of 45.
		List<ApplicationAdhocDocuments> applicationAdhocDocuments = applicationAdhocDocumentsService
				.findDocumentsByApplicationId(applicationId, dataListCriteria);
		// total count is taken from an unpaged query
		Long totalCount = (long) applicationAdhocDocumentsService.findDocumentsByApplicationId(applicationId, null)
				.size();
		List<WSApplicationAdhocDocumentListModel> wsApplicationAdhocDocumentListModel = new ArrayList<>(
				applicationAdhocDocuments.size());
		for (ApplicationAdhocDocuments applicationAdhocDocument : applicationAdhocDocuments) {

			WSApplicationAdhocDocumentListModel ws = mapper.map(applicationAdhocDocument,
					WSApplicationAdhocDocumentListModel.class);
			// The document id sent out is the DAOUtil.encryptData form rather than the raw id, and
			// every row needs a Document here or a NullPointerException is thrown.
			ws.setDocumentId(DAOUtil.encryptData(applicationAdhocDocument.getDocument().getId()));

			// A status that Dozer already filled is kept, and only a null status is derived from
			// the document's status code through DocumentStatus.fromCodeName.
			if (ws.getStatus() == null && applicationAdhocDocument.getDocument().getDocumentStatusCSM() != null) {
				ws.setStatus(DocumentStatus
						.fromCodeName(applicationAdhocDocument.getDocument().getDocumentStatusCSM().getCode()));
			}
			wsApplicationAdhocDocumentListModel.add(ws);
		}
		// GridData receives the requested page, the unpaged total, the mapped rows and the limit.
		return new GridData<WSApplicationAdhocDocumentListModel>(
				page, totalCount, wsApplicationAdhocDocumentListModel, limit);

	}
}
