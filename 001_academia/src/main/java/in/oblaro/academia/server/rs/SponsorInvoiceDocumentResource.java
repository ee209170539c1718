/*
 * Offers REST endpoints under sponsorInvoiceDocument, all requiring COREERP, to delete a document
 * and to list the documents attached to a sponsor invoice. Listing reads rows as untyped maps from
 * SponsorInvoiceDocumentService and copies the known keys into WSDocument objects. It also adds an
 * encrypted form of each id through DAOUtil.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSponsorInvoiceDocumentModel;
import in.oblaro.academia.server.entity.SponsorInvoiceDocument;
import in.oblaro.academia.server.service.SponsorInvoiceDocumentService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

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
@Path("sponsorInvoiceDocument")
public class SponsorInvoiceDocumentResource {

	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private SponsorInvoiceDocumentService sponsorInvoiceDocumentService;
	
	
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSSponsorInvoiceDocumentModel model) {
		return 1L;
	}

	
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		// Delete loads the entity first and passes the entity, not the id, to the service; the id
		// is then echoed back.
		SponsorInvoiceDocument sponsorInvoiceDoc = sponsorInvoiceDocumentService.findById(id);
		sponsorInvoiceDocumentService.delete(sponsorInvoiceDoc);
		return id;
	}
	
	@GET
	@Path("/findBySponsorInvoiceId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSDocument> findBySponsorInvoiceId(@QueryParam("sponsorInvoiceId") Long sponsorInvoiceId) {
		// Each map is read by the keys id, name, path, documentCreatedById,
		// documentCreatedByValue, documentIdCount and lastUpdate. A missing key leaves that field
		// null, while a value of another type makes its cast throw ClassCastException.
		List<Map> sponsorInvoicedocumentIds = sponsorInvoiceDocumentService.findAllDocumentsBySponsorInvoiceId(sponsorInvoiceId);
		List<WSDocument> sponsorInvoiceDocumentsList = new ArrayList<WSDocument>();
		for (Map sponsorInvoicedocumentId : sponsorInvoicedocumentIds) {
			WSDocument wsDocuments = new WSDocument();
			Long id = (Long) sponsorInvoicedocumentId.get("id");
			wsDocuments.setId(id);
			String name = (String) sponsorInvoicedocumentId.get("name");
			wsDocuments.setName(name);
			String path = (String) sponsorInvoicedocumentId.get("path");
			wsDocuments.setPath(path);
			Long createdById = (Long) sponsorInvoicedocumentId.get("documentCreatedById");
			String createdByName = (String) sponsorInvoicedocumentId.get("documentCreatedByValue");
			// The creator's id and name are packed into one name-value pair on the document.
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(createdById);
			wsNameValue.setValue(createdByName);
			wsDocuments.setCreatedBy(wsNameValue);
			Long documentId = (Long) sponsorInvoicedocumentId.get("documentIdCount");
			wsDocuments.setDocumentIdCount(documentId);
			Date date = (Date) sponsorInvoicedocumentId.get("lastUpdate");
			// The stored lastUpdate value is what the client sees as the submission date.
			wsDocuments.setSubmissionDate(date);
			// The encrypted id is derived from the same id placed in the plain id field, so both
			// forms go out together.
			wsDocuments.setEncryptedDocId(DAOUtil.encryptData(id));
			sponsorInvoiceDocumentsList.add(wsDocuments);
		}
		return sponsorInvoiceDocumentsList;
	}
}
