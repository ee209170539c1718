/*
 * Assigns a student's thesis documents to one or more examiners in a single POST that requires the
 * COREERP authority. It first creates one examiner row for each examiner user id. It then creates
 * one thesis-document row for every pairing of examiner row and document id. Finally it raises a
 * POST_GRADUATE_SEND_DOCUMENT event for each examiner row.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.StudentExaminerThesisDocumentModel;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.StudentExaminerThesisDocument;
import in.oblaro.academia.server.entity.StudentThesisDocument;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.StudentExaminerThesisDocumentService;
import in.oblaro.academia.server.service.StudentThesisDocumentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/studentExaminerThesisDocument")
public class StudentExaminerThesisDocumentResource {

	@Autowired
	StudentExaminerThesisDocumentService studentExaminerThesisDocumentService;

	@Autowired
	StudentThesisDocumentService studentThesisDocumentService;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	
	@POST
	@Path("/save")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(StudentExaminerThesisDocumentModel studentExaminerThesisDocumentModel) {
		Long personId = studentExaminerThesisDocumentModel.getPersonId();
		// Both the examiner list and the document id list are iterated directly, so neither may be
		// null.
		List<Long> userIds = studentExaminerThesisDocumentModel.getUser();

		List<StudentExaminerThesisDocument> studentExaminerThesisDocuments = userIds.stream().map(userId -> {
			// The new User and Person hold only ids and act as references to existing records.
			StudentExaminerThesisDocument studentExaminerThesisDocument = new StudentExaminerThesisDocument();
			User user = new User();
			Person person = new Person();
			person.setId(personId);
			user.setId(userId);

			studentExaminerThesisDocument.setExaminer(user);
			studentExaminerThesisDocument.setStudentPerson(person);

			return studentExaminerThesisDocument;
		}).collect(Collectors.toList());


		// Saved before the thesis rows, which point at these entities, and before the loop at the
		// end reads their ids for events.
		studentExaminerThesisDocumentService.createAll(studentExaminerThesisDocuments);

		List<String> documentIds = studentExaminerThesisDocumentModel.getDocumentId();

		List<StudentThesisDocument> studentThesisDocuments = new ArrayList<>();

		studentExaminerThesisDocuments.forEach(studentExaminerThesisDocument -> {
			// Every examiner gets every document, so 2 examiners and 3 document ids give 6
			// thesis-document rows.
			documentIds.forEach(documentId -> {
				StudentThesisDocument studentThesisDocument = new StudentThesisDocument();
				Document document = new Document();
				// Document ids arrive encrypted and are decrypted back into database ids.
				document.setId(DAOUtil.decryptData(documentId));
				studentThesisDocument.setStudentExaminerThesisDocument(studentExaminerThesisDocument);
				studentThesisDocument.setDocument(document);

				studentThesisDocuments.add(studentThesisDocument);

			});

		});
		
		studentThesisDocumentService.createAll(studentThesisDocuments);

		for(StudentExaminerThesisDocument studentExaminerThesisDocument : studentExaminerThesisDocuments){
			Object[] contextData = { studentExaminerThesisDocument.getId() };
			// One event is raised per examiner row, with that row's id as the only context value.
			userTriggeredEventProcessorService.processEvent("POST_GRADUATE_SEND_DOCUMENT", contextData);
		}
		// This fixed string is returned whenever nothing throws, including when both lists are
		// empty.
		return "Success";

	}
}
