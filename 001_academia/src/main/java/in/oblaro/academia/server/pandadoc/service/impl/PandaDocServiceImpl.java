/*
 * Carries out the document lifecycle against the remote service through PandaDocRestClient while
 * keeping ApplicantPandadocDocumentDetails rows in step. Creation fills template fields on the
 * incoming request, creates the remote document, saves a local row holding the returned id, and
 * then reads the remote status back into that row. Sending polls the remote status, sends the
 * document, and reuses syncDocumentStatus to refresh the row. createAndsendPandaDocumentToUser
 * chains creation and sending through plain this-calls, so those steps share the caller's
 * transaction.
 */
package in.oblaro.academia.server.pandadoc.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicantPandadocDocumentDetails;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.pandadoc.model.DocumentCreateRequestRecipients;
import in.oblaro.academia.server.pandadoc.model.PandaDocTemplate;
import in.oblaro.academia.server.pandadoc.rest.PandaDocRestClient;
import in.oblaro.academia.server.pandadoc.service.PandaDocService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicantPandadocDocumentDetailsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.StudentService;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("pandaDocService")
public class PandaDocServiceImpl implements PandaDocService {

	@Autowired
	private PandaDocRestClient pandaDocRestClient;

	@Autowired
	private ApplicantPandadocDocumentDetailsService applicantPandadocDocumentDetailsService;

	@Autowired
	private StudentService studentSerivce;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private BatchService BatchService;

	@Autowired
	private ApplicationService applicationService;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PandaDocTemplate> getTemplateUuidDocuments() {
		return pandaDocRestClient.getTemplateUuidDocuments();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean syncDocumentStatus(List<String> documentIds) {

		// The status map holds each document id with its status, and each id plus _date with its
		// signed timestamp. Only documents that already have a local row are updated, and a
		// missing key leaves that field unchanged.
		Map<String, String> documentStatus = pandaDocRestClient.getDocumentStatus(documentIds);
		List<ApplicantPandadocDocumentDetails> pandaDocDocuments = applicantPandadocDocumentDetailsService.findByDocumentIds(documentIds);
		pandaDocDocuments.stream().forEach(doc -> {
			if (documentStatus.containsKey(doc.getDocumentId())) {
				doc.setDocStatus(documentStatus.get(doc.getDocumentId()));
			}
			if (documentStatus.containsKey(doc.getDocumentId() + "_date")) {
				String signedDate = documentStatus.get(doc.getDocumentId() + "_date");

				try {
					// Instant.parse accepts only ISO-8601 UTC text. Text it rejects is logged and
					// skipped, and the status set just above for that row is kept.
					Date date = Date.from(Instant.parse(signedDate));
					doc.setSignedDate(date);
				} catch (Exception e) {
					System.out.println("signed Date Not parsed :-- ");
					e.printStackTrace();
				}
			}
		});

		// All rows are saved in one call after each has been adjusted. The method returns true
		// whether or not any row matched.
		applicantPandadocDocumentDetailsService.updateAll(pandaDocDocuments);
		return true;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean deleteDocument(String documentId, Long id) {
		// The remote delete runs first, and the local row is removed only on an explicit TRUE. A
		// null or false result leaves the row in place, and true is returned in every case.
		Boolean deleteDocument = pandaDocRestClient.deleteDocument(documentId);
		if (Boolean.TRUE.equals(deleteDocument)) {
			applicantPandadocDocumentDetailsService.delete(id);
		}
		return true;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public ApplicantPandadocDocumentDetails createPandaDocumentUsingTemplate(DocumentCreateRequestRecipients documentCreateRequestRecipients) {
		// Only the first main-contract row's signed date is used, formatted as dd-MM-yyyy. If
		// there is no row or no signed date, the request field stays unset.
		List<ApplicantPandadocDocumentDetails> findMainContract = applicantPandadocDocumentDetailsService.findMainContract(documentCreateRequestRecipients.getApplicationId(),
				null);
		if (findMainContract != null && !findMainContract.isEmpty() && findMainContract.get(0).getSignedDate() != null) {
			Date signedDate = findMainContract.get(0).getSignedDate();
			SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
			documentCreateRequestRecipients.setMainContractSignedDate(outputFormat.format(signedDate));
		}
		// If the batch lookup returns null, the entry year stays unset. The national-id lookup
		// must return a value, because its other-language name is read below.
		NameValueModel batchName = BatchService.getBatchName(documentCreateRequestRecipients.getBatchId());
		WSNameValue wsNameValue = applicationService.findNationalIdByApplicationCode(documentCreateRequestRecipients.getApplicationId());
		// For applicants, the application code serves as the admission code, the student id and
		// the prefix of the document name.
		documentCreateRequestRecipients.setAdmissionCode(documentCreateRequestRecipients.getApplicationCode());
		if (batchName != null) {
			documentCreateRequestRecipients.setEntryYear(batchName.getSecondValue());
		}
		documentCreateRequestRecipients.setCurrentDate(new Date());
		documentCreateRequestRecipients.setCurrentMonth(null);
		documentCreateRequestRecipients.setRecipientRole("Contract_Signer");
		documentCreateRequestRecipients.setStudentId(documentCreateRequestRecipients.getApplicationCode());
		documentCreateRequestRecipients.setStudentNameRussian(wsNameValue.getDisplayOtherLanguage());
		// The name joins code, first name and template with underscores; for example, code A17,
		// first name F and template T give A17_F_T. The same name is stored on the local row.
		documentCreateRequestRecipients.setDocumentName(documentCreateRequestRecipients.getApplicationCode() + "_" + documentCreateRequestRecipients.getRecipientFirstName() + "_"
				+ documentCreateRequestRecipients.getTemplateName());
		// The remote document is created before the local row so that its id can be saved with it.
		String documentId = pandaDocRestClient.createDocument(documentCreateRequestRecipients);

		ApplicantPandadocDocumentDetails applicantPandadocDocumentDetails = new ApplicantPandadocDocumentDetails();
		// Only the id is set on a new Application, so the row refers to the existing application
		// by key.
		Application ap = new Application();
		ap.setId(documentCreateRequestRecipients.getApplicationId());
		applicantPandadocDocumentDetails.setApplication(ap);

		applicantPandadocDocumentDetails.setDocumentId(documentId);
		applicantPandadocDocumentDetails.setTemplateName(documentCreateRequestRecipients.getTemplateName());
		applicantPandadocDocumentDetails.setDocumentName(documentCreateRequestRecipients.getDocumentName());
		applicantPandadocDocumentDetails.setTemplateId(documentCreateRequestRecipients.getTemplateUuid());
		applicantPandadocDocumentDetails.setTemplateName(applicantPandadocDocumentDetails.getTemplateName());
		// create returns the generated key, which is used to reload the row before its status is
		// filled in.
		Long createdDocId = applicantPandadocDocumentDetailsService.create(applicantPandadocDocumentDetails);

		// Status is read right after creation, so the stored value is whatever the remote side
		// reports at that moment. It is null if the id is missing from the map.
		Map<String, String> documentStatus = pandaDocRestClient.getDocumentStatus(Arrays.asList(documentId));

		ApplicantPandadocDocumentDetails apdd = applicantPandadocDocumentDetailsService.findById(createdDocId);
		apdd.setDocStatus(documentStatus.get(documentId));
		applicantPandadocDocumentDetailsService.update(apdd);
		return apdd;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public ApplicantPandadocDocumentDetails createPandaDocumentUsingTemplateStudentList(DocumentCreateRequestRecipients documentCreateRequestRecipients) {

		// Same steps as the applicant path, except that the main contract and the other-language
		// name come from stuId and the new row is linked to a Student.
		List<ApplicantPandadocDocumentDetails> findMainContract = applicantPandadocDocumentDetailsService.findMainContract(null, documentCreateRequestRecipients.getStuId());
		if (findMainContract != null && !findMainContract.isEmpty() && findMainContract.get(0).getSignedDate() != null) {
			Date signedDate = findMainContract.get(0).getSignedDate();
			SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
			documentCreateRequestRecipients.setMainContractSignedDate(outputFormat.format(signedDate));
		}
		NameValueModel findStudentOtherName = studentSerivce.findStudentOtherName(documentCreateRequestRecipients.getStuId());
		documentCreateRequestRecipients.setCurrentDate(new Date());
		documentCreateRequestRecipients.setCurrentMonth(null);
		documentCreateRequestRecipients.setRecipientRole("Contract_Signer");
		documentCreateRequestRecipients.setStudentNameRussian(findStudentOtherName.getValue());
		documentCreateRequestRecipients.setStudentId(documentCreateRequestRecipients.getStudentId());
		// The prefix here is the request's own studentId as the caller supplied it; for example,
		// S9, F and T give S9_F_T.
		documentCreateRequestRecipients.setDocumentName(documentCreateRequestRecipients.getStudentId() + "_" + documentCreateRequestRecipients.getRecipientFirstName() + "_"
				+ documentCreateRequestRecipients.getTemplateName());
		// Calls the student variant of the remote create.
		String documentId = pandaDocRestClient.createDocumentStudentList(documentCreateRequestRecipients);

		ApplicantPandadocDocumentDetails applicantPandadocDocumentDetails = new ApplicantPandadocDocumentDetails();
		Student st = new Student();
		st.setId(documentCreateRequestRecipients.getStuId());
		applicantPandadocDocumentDetails.setStudent(st);

		applicantPandadocDocumentDetails.setDocumentId(documentId);
		applicantPandadocDocumentDetails.setTemplateName(documentCreateRequestRecipients.getTemplateName());
		applicantPandadocDocumentDetails.setDocumentName(documentCreateRequestRecipients.getDocumentName());
		applicantPandadocDocumentDetails.setTemplateId(documentCreateRequestRecipients.getTemplateUuid());
		applicantPandadocDocumentDetails.setTemplateName(applicantPandadocDocumentDetails.getTemplateName());
		Long createdDocId = applicantPandadocDocumentDetailsService.create(applicantPandadocDocumentDetails);

		Map<String, String> documentStatus = pandaDocRestClient.getDocumentStatus(Arrays.asList(documentId));

		ApplicantPandadocDocumentDetails apdd = applicantPandadocDocumentDetailsService.findById(createdDocId);
		apdd.setDocStatus(documentStatus.get(documentId));
		applicantPandadocDocumentDetailsService.update(apdd);
		return apdd;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String sendPandaDocumentToUser(String documentId, Long createdDocId, String content) {
		// counter starts at 1 and the loop stops once it reaches 5, so the status is read at most
		// four times, back to back with no pause.
		int counter = 1;
		Boolean status = false;
		// poll a few times until the document reaches draft status
		do {
			Map<String, String> documentStatus = pandaDocRestClient.getDocumentStatus(Arrays.asList(documentId));
			if ("draft".equalsIgnoreCase(documentStatus.get(documentId))) {
				status = true;
			}
			counter++;
		} while (!status && counter < 5);

		// The send happens after the loop even if draft was never seen. A null reply skips the
		// follow-up steps.
		String sendDocument = pandaDocRestClient.sendDocument(documentId, content);
		if (sendDocument != null) {
			// Refreshes the status and signed date through the same code the sync endpoint uses.
			// It then stamps the send date on the row found by its local key, createdDocId.
			syncDocumentStatus(Arrays.asList(documentId));
			ApplicantPandadocDocumentDetails pandaDoc = applicantPandadocDocumentDetailsService.findById(createdDocId);
			pandaDoc.setSendDate(new Date());
		}
		// The remote document id is returned whether or not the send went through.
		return documentId;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean createAndsendPandaDocumentToUser(DocumentCreateRequestRecipients documentCreateRequestRecipients) {
		// Branches on stuId in the same way as the resource. The created row's document name is
		// passed as the send content, and true is returned once both steps finish.
		if (documentCreateRequestRecipients.getStuId() != null) {
			ApplicantPandadocDocumentDetails docDetails = createPandaDocumentUsingTemplateStudentList(documentCreateRequestRecipients);
			sendPandaDocumentToUser(docDetails.getDocumentId(), docDetails.getId(), docDetails.getDocumentName());
		} else {
			ApplicantPandadocDocumentDetails docDetails = createPandaDocumentUsingTemplate(documentCreateRequestRecipients);
			sendPandaDocumentToUser(docDetails.getDocumentId(), docDetails.getId(), docDetails.getDocumentName());
		}
		return true;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] downloadDocument(String documentId) {
		return pandaDocRestClient.downloadDocument(documentId);
	}
}
