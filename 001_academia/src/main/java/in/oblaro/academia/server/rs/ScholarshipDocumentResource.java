/*
 * Exposes JSON REST endpoints under /scholarshipDocument for the documents tied to a scholarship:
 * saving and updating document details, listing document types, a paged grid per scholarship,
 * lookups by id or by scholarship, and deletion. Saving first stores any attached file through
 * DocumentResource and links the scholarship document to the returned id before
 * ScholarshipDocumentService persists it. The other endpoints pass their query parameters straight
 * to the services, and the document type list is mapped from entities to web types with the shared
 * Dozer mapper. Writes require the COREERP authority, while some reads also accept PUBLIC or
 * APPLICANT callers.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSDocumentType;
import in.oblaro.academia.common.wsentity.WSScholarshipDocumentGrid;
import in.oblaro.academia.common.wsentity.WsScholarshipDocument;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.DocumentType;
import in.oblaro.academia.server.entity.ScholarshipDocument;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.DocumentTypeService;
import in.oblaro.academia.server.service.ScholarshipDocumentService;

import java.util.List;
import java.util.stream.Collectors;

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
@Path("/scholarshipDocument")
public class ScholarshipDocumentResource {
	
	@Autowired
	ScholarshipDocumentService scholarshipDocumentService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private DocumentResource documentResource;
	
	@Autowired
	private DocumentTypeService documentTypeService;
	
	@Autowired
	private DocumentService documentService;
	
	@POST
	@Path("/saveDocumentDetail")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveDocumentDetail(WsScholarshipDocument wsScholarshipDocument) throws Exception {
		
		// Dozer copies every mapped field, including the nested document; the branch below then
		// replaces or clears that nested value, so the saved entity never carries the mapped
		// document object itself.
		ScholarshipDocument scholarshipDocument = mapper.map(wsScholarshipDocument, ScholarshipDocument.class);
		// A non-empty path means a file came with the request; getDocument() is read without a
		// null check, so the payload must include a document object even when it has no file.
		if(wsScholarshipDocument.getDocument().getPath() != null && !wsScholarshipDocument.getDocument().getPath().isEmpty()){
		
			WSDocument wsDoc = wsScholarshipDocument.getDocument();
			// DocumentResource.create stores the document and returns its id; a fresh Document
			// holding only that id is attached as the reference, so the saved row points at the
			// stored record.
			Long docId = documentResource.create(wsDoc);
			Document document = new Document();
			document.setId(docId);
			scholarshipDocument.setDocument(document);			
		} else {
			// With no path there is no file, so the link is cleared and the scholarship document
			// is saved without a document.
			scholarshipDocument.setDocument(null);
		}
		
		// Returns the id the service assigns to the new row.
		return scholarshipDocumentService.create(scholarshipDocument);
	}
	
	@GET
	@Path("/findScholarshipDocument")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSDocumentType> findAllDocuments() {
		// Despite the path name, this lists document types, each mapped to WSDocumentType in the
		// order the service returns them.
		List<DocumentType> documentTypeList = documentTypeService.getDocumentTypeList();
		return documentTypeList.stream()
				  						    .map(documentType -> mapper.map(documentType, WSDocumentType.class))
				  						    .collect(Collectors.toList());
		
	}
	
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSScholarshipDocumentGrid> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("scholarshipId") Long scholarshipId) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// limit is a primitive int, so a missing limit arrives as 0, while a missing page arrives
		// as null.
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<WSScholarshipDocumentGrid> scholarshipDocumentList = scholarshipDocumentService.gridData(dataListCriteria,scholarshipId);
		// The total is the size of the list the service returns for the same scholarship with null
		// criteria, so the page rows and the total come from two separate service calls.
		Long totalCount = (long) scholarshipDocumentService.gridData(null,scholarshipId).size();
		return new GridData<>(page, totalCount, scholarshipDocumentList, limit);
	}
	
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@QueryParam("id") Long id) {
		try {
			scholarshipDocumentService.delete(id);
		} catch (Exception e) {
			// Any failure from the service, whatever its cause, is reported as a validation error
			// saying the record is already in use, and the original exception is not kept.
			throw new AcademiaApplicationException("Can not delete scholarshipDocument as already used", ErrorCodeEnum.VALIDATION_EXCEPTION);	
		}
	}
	
	@POST
	@Path("/updateDocumentDetail")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateDocumentDetail(WsScholarshipDocument wsScholarshipDocument) throws Exception {
		// No file is stored here; the service receives the web object as it is and its result is
		// returned.
		return scholarshipDocumentService.updateScholarshipDocumentDetails(wsScholarshipDocument);
		
	}
	
	@GET
	@Path("/findByscholarshipDocumentId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public WsScholarshipDocument findByscholarshipDocumentId(@QueryParam("scholarshipDocumentId") Long scholarshipDocumentId) {
		return scholarshipDocumentService.findByscholarshipDocumentId(scholarshipDocumentId);
		
	}
	
	@GET
	@Path("/findAllDocumentsByScholarshipId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WsScholarshipDocument> findAllDocumentsByScholarshipId(@QueryParam("scholarshipId") Long scholarshipId) {
		// The only endpoint in this class that also admits APPLICANT callers.
		return scholarshipDocumentService.findAllDocumentsByScholarshipId(scholarshipId);
		
	}

}
