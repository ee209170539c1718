/*
 * REST endpoints under /studentPaymentPlan attach uploaded documents to a student's payment plan
 * document entry and list those entries a page at a time, both restricted to callers with COREERP
 * authority. documentStatus first looks up the entry for the given student and payment plan
 * document, then creates each incoming document through DocumentResource and links its new id to
 * that entry with status SUBMITTED, updating an existing entry or building a new one.
 * findAllDocumentsByIds maps stored entries to web entities and resolves the linked document's
 * stored path to a bare file name.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSStudentPaymentPlanDocument;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.PaymentPlanDocument;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentPaymentPlanDocument;
import in.oblaro.academia.server.service.PaymentPlanDocumentService;
import in.oblaro.academia.server.service.StudentPaymentPlanDocumentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * The StudentPaymentPlanResource is used for manage documents status.
 *
 */


@Component
@Path("/studentPaymentPlan")
public class StudentPaymentPlanResource {
	
	@Autowired
	private StudentPaymentPlanDocumentService studentPaymentPlanDocumentService;
	
	@Autowired
	private PaymentPlanDocumentService paymentPlanDocumentService;
	
	@Autowired 										
	private StudentService studentService;
	
	@Autowired
	private DocumentResource documentResource;
	
	@Autowired
	private DocumentService documentService;
	
	@POST
	@Path("/documentStatus")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void documentStatus(WSStudentPaymentPlanDocument wsStudentPaymentPlanDocument) {
		
		// Declared outside the branches so both loops reuse it for the id returned by each
		// document creation.
		Long documentId=null;
		
		// The student id and payment plan document id together select the entry; a null result
		// sends the request down the branch that builds a new entry.
		StudentPaymentPlanDocument studentdoc = studentPaymentPlanDocumentService.findDocuments(wsStudentPaymentPlanDocument.getStudentId(),wsStudentPaymentPlanDocument.getPaymentPlanDocId());
		if(studentdoc !=null) {
			// Failures are printed and rethrown, so the caller gets an error. Documents created
			// before the failure remain.
			try {
				List<WSDocument> documents = wsStudentPaymentPlanDocument.getDocuments();
				// An empty list does nothing in either branch, so no new entry is created when no
				// document is sent; a null list fails inside the try and comes back wrapped.
				for (WSDocument wsDocument : documents) {
					
					documentId = this.documentResource.create(wsDocument);
					
					Document doc1 = new Document();
					// Only the id is set, so the entry refers to the just-created document without
					// loading it.
					doc1.setId(documentId);
					
					// Each pass replaces the link on the same entry, so after the loop it points
					// at the document created last.
					studentdoc.setDocument(doc1);
					studentdoc.setStatus(DocumentStatus.SUBMITTED);
					this.studentPaymentPlanDocumentService.update(studentdoc);
					
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
			
		}
		else {

			StudentPaymentPlanDocument newStudentDoc = new StudentPaymentPlanDocument();
			
			try {
				List<WSDocument> documents = wsStudentPaymentPlanDocument.getDocuments();
				for (WSDocument wsDocument : documents) {

					documentId = this.documentResource.create(wsDocument);
					Document doc1 = new Document();
					doc1.setId(documentId);
					
					newStudentDoc.setDocument(doc1);
					newStudentDoc.setStatus(DocumentStatus.SUBMITTED);
					// Both lookups use the same request ids on every pass, so they return the same
					// plan document and student each time.
					PaymentPlanDocument paymentPlanDocument = this.paymentPlanDocumentService.findById(wsStudentPaymentPlanDocument.getPaymentPlanDocId());
					Student student = this.studentService.findById(wsStudentPaymentPlanDocument.getStudentId());
					newStudentDoc.setPaymentPlanDocument(paymentPlanDocument);
					newStudentDoc.setStudent(student);
					
					// The same entity instance is passed to create on every pass of the loop.
					this.studentPaymentPlanDocumentService.create(newStudentDoc);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
			
		}
		
	}
	
	@GET
	@Path("/findAllDocumentsByIds")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentPaymentPlanDocument> findAllDocumentsByIds(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("studentId") Long studentId) {

		// Sort, page and limit become one criteria object that shapes the page fetched on the next
		// line.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page,
				limit);
		List<StudentPaymentPlanDocument> PaymentPlanDocumentList = this.studentPaymentPlanDocumentService.findAllDocumentsByIds(dataListCriteria,studentId);
		// The total comes from a second query with null criteria, whose result size is reported as
		// the count beside the current page.
		Long totalCount = Long.valueOf(studentPaymentPlanDocumentService.findAllDocumentsByIds(null,studentId).size());
		
		List<WSStudentPaymentPlanDocument> wsPaymentPlanDocumentList = new ArrayList<>(PaymentPlanDocumentList.size());
		for (StudentPaymentPlanDocument paymentPlanDocument : PaymentPlanDocumentList) {
			WSStudentPaymentPlanDocument wsPaymentPlanDocument = new WSStudentPaymentPlanDocument();
			
			// Name, applicability and remark come from the linked plan document, while status and
			// id belong to the student's own entry.
			wsPaymentPlanDocument.setDocumentName(paymentPlanDocument.getPaymentPlanDocument().getDocumentType().getValue());
			wsPaymentPlanDocument.setApplicability(paymentPlanDocument.getPaymentPlanDocument().getApplicability());
			wsPaymentPlanDocument.setStatus(paymentPlanDocument.getStatus());
			wsPaymentPlanDocument.setRemark(paymentPlanDocument.getPaymentPlanDocument().getRemark());
			wsPaymentPlanDocument.setId(paymentPlanDocument.getId());
			
			if(paymentPlanDocument.getDocument() !=null) {
				wsPaymentPlanDocument.setDocumentId(paymentPlanDocument.getDocument().getId());
			}
			// The stored document is fetched only when a link with a non-null id exists; otherwise
			// no uploaded name is set.
			if(paymentPlanDocument.getDocument()!=null) {
			if(paymentPlanDocument.getDocument().getId() != null) {
				Document document = this.documentService.findById(paymentPlanDocument.getDocument().getId());
				String path = document.getPath();
				// lastIndexOf returns -1 when there is no slash, so the name starts at index 0.
				int nameStart = path.lastIndexOf('/')+1;
				int nameEnd = path.lastIndexOf('.');
				// A dot that sits before the last slash, as in "a.b/file" (dot at 1, name from 4),
				// is not an extension, so the name runs to the end and gives "file";
				// "x/report.pdf" gives "report".
				if (nameEnd < nameStart) {
					nameEnd = path.length();
				}
				String uploadedDocumentName = path.substring(nameStart,nameEnd); 
				wsPaymentPlanDocument.setUploadedDocumentName(uploadedDocumentName);
			}
			}
			wsPaymentPlanDocumentList.add(wsPaymentPlanDocument);
		}
		return new GridData<WSStudentPaymentPlanDocument>(page, totalCount,wsPaymentPlanDocumentList, limit);
	}
}
