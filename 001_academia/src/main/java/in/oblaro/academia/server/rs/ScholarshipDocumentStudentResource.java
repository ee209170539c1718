/*
 * Saves the document a student submits for a scholarship. A request carrying both an uploaded
 * document and an encrypted upload id updates the existing student document row looked up by the
 * request id. Any other request creates a new row. In both cases the file is first stored through
 * DocumentResource and linked by its returned id.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WsScholarshipDocumentStudent;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.ScholarshipDocumentStudent;
import in.oblaro.academia.server.service.ScholarshipDocumentStudentService;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/scholarshipDocumentStudent")
public class ScholarshipDocumentStudentResource {
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private DocumentResource documentResource;
	
	@Autowired
	private ScholarshipDocumentStudentService scholarshipDocumentStudentService;
	
	@POST
	@Path("/saveDocumentDetail")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveDocumentDetail(WsScholarshipDocumentStudent wsScholarshipDocumentStudent) throws Exception {
		
		// The update branch never reassigns this, so it returns 1 there; only the create branch
		// returns the new row's id.
		Long id = 1l;
		if(wsScholarshipDocumentStudent.getUploadedDocument() != null && wsScholarshipDocumentStudent.getEncryptedDocIdUpload() != null) {
			// The row is loaded by the request's own id, and the mapper is not used in this
			// branch, so only the document link and status are taken from the request.
			ScholarshipDocumentStudent scholarshipDocumentStudent = scholarshipDocumentStudentService.findScholarshipDocumentById(wsScholarshipDocumentStudent.getId());
			// Errors while storing the file or updating the row are printed and rethrown, so
			// the call returns 1 only on success.
			try {
				WSDocument wsDoc = wsScholarshipDocumentStudent.getDocument();
				// Stores the file and yields the id of the stored document; a Document holding
				// just that id becomes the row's link.
				Long docId = documentResource.create(wsDoc);
				Document document = new Document();
				document.setId(docId);
				scholarshipDocumentStudent.setDocument(document);
				scholarshipDocumentStudent.setDocumentStatus(wsScholarshipDocumentStudent.getDocumentStatus());
				scholarshipDocumentStudentService.update(scholarshipDocumentStudent);			
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		} else {
			WSDocument wsDoc = wsScholarshipDocumentStudent.getDocument();
			Long docId = documentResource.create(wsDoc);
			Document document = new Document();
			document.setId(docId);
			// Mapping happens after the file is stored, and the mapped document is then replaced
			// by the id-only reference.
			ScholarshipDocumentStudent scholarshipDocumentStudent = mapper.map(wsScholarshipDocumentStudent, ScholarshipDocumentStudent.class);
			scholarshipDocumentStudent.setDocument(document);
			id = scholarshipDocumentStudentService.create(scholarshipDocumentStudent);
		}
		
		return id;
	}
	
	@POST
	@Path("/updateDocumentDetail")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateDocumentDetail(WsScholarshipDocumentStudent wsScholarshipDocumentStudent) throws Exception {
		// Delegates entirely to the service; this resource stores no file for an update.
		return scholarshipDocumentStudentService.updateDocumentDetail(wsScholarshipDocumentStudent);
		
	}

}
