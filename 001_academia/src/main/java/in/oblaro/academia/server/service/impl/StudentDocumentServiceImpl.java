/*
 * Implements the student-document service on top of GenericServiceImpl, with StudentDocumentDAO as
 * its base DAO. Most read methods open a read-only transaction and pass straight through to that
 * DAO. The heavier methods combine several sources. countByReturnableStatus compares the document
 * types required by the student's current admission against those of the student's other
 * admissions. findByCriteria maps stored documents to list models and appends rows built from
 * message-log documents for two named events. getAllStudentDocumentsById gathers per-category
 * document lists from eight detail services. removeDocumentAddDocumentUrl swaps an uploaded
 * document for a URL record in whichever category owns it, and returns id-only Document stubs that
 * removeDocuments can then delete.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.DocumentMode;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.common.model.UpdateDocuments;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentDocumentListModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.AdmissionStudentDocumentsDAO;
import in.oblaro.academia.server.dao.ApplicationRequiredDocumentsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentDocumentDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.AcademicTopicDocument;
import in.oblaro.academia.server.entity.AcademicTopicUrl;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AdmissionStudentDocument;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.DocumentType;
import in.oblaro.academia.server.entity.LanguageDocument;
import in.oblaro.academia.server.entity.LanguageDocumentUrl;
import in.oblaro.academia.server.entity.PermitDetail;
import in.oblaro.academia.server.entity.PermitDetailDocument;
import in.oblaro.academia.server.entity.PermitDetailUrlDocument;
import in.oblaro.academia.server.entity.StudentAcademicTopics;
import in.oblaro.academia.server.entity.StudentDocument;
import in.oblaro.academia.server.entity.StudentEducationHistoryDetail;
import in.oblaro.academia.server.entity.StudentEducationHistoryDetailDocument;
import in.oblaro.academia.server.entity.StudentEducationHistoryDetailUrl;
import in.oblaro.academia.server.entity.StudentHealth;
import in.oblaro.academia.server.entity.StudentHealthDocument;
import in.oblaro.academia.server.entity.StudentHealthDocumentUrl;
import in.oblaro.academia.server.entity.StudentInsuranceDetail;
import in.oblaro.academia.server.entity.StudentInsuranceDocument;
import in.oblaro.academia.server.entity.StudentInsuranceDocumentUrl;
import in.oblaro.academia.server.entity.StudentLanguage;
import in.oblaro.academia.server.entity.StudentPassportDetail;
import in.oblaro.academia.server.entity.StudentPassportDetailDocument;
import in.oblaro.academia.server.entity.StudentPassportDetailUrlDocument;
import in.oblaro.academia.server.entity.StudentVisa;
import in.oblaro.academia.server.entity.StudentVisaDocument;
import in.oblaro.academia.server.entity.StudentVisaDocumentUrl;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademicTopicDocumentService;
import in.oblaro.academia.server.service.AcademicTopicUrlService;
import in.oblaro.academia.server.service.AdmissionStudentDocumentsService;
import in.oblaro.academia.server.service.LanguageDocumentService;
import in.oblaro.academia.server.service.LanguageDocumentUrlService;
import in.oblaro.academia.server.service.PermitDetailDocumentService;
import in.oblaro.academia.server.service.PermitDetailService;
import in.oblaro.academia.server.service.PermitDetailUrlDocumentService;
import in.oblaro.academia.server.service.StudentAcademicTopicsService;
import in.oblaro.academia.server.service.StudentDocumentService;
import in.oblaro.academia.server.service.StudentEducationHistoryDetailDocumentService;
import in.oblaro.academia.server.service.StudentEducationHistoryDetailService;
import in.oblaro.academia.server.service.StudentEducationHistoryDetailUrlService;
import in.oblaro.academia.server.service.StudentHealthDocumentService;
import in.oblaro.academia.server.service.StudentHealthDocumentUrlService;
import in.oblaro.academia.server.service.StudentHealthService;
import in.oblaro.academia.server.service.StudentInsuranceDetailService;
import in.oblaro.academia.server.service.StudentInsuranceDocumentService;
import in.oblaro.academia.server.service.StudentInsuranceDocumentUrlService;
import in.oblaro.academia.server.service.StudentLanguagesService;
import in.oblaro.academia.server.service.StudentPassportDetailDocumentService;
import in.oblaro.academia.server.service.StudentPassportDetailService;
import in.oblaro.academia.server.service.StudentPassportDetailUrlDocumentService;
import in.oblaro.academia.server.service.StudentVisaDocumentService;
import in.oblaro.academia.server.service.StudentVisaDocumentUrlService;
import in.oblaro.academia.server.service.StudentVisaService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.messaging.model.MessageReportFilterModel;
import in.oblaro.messaging.service.MsgRecipientLogService;
import in.oblaro.messaging.wsentity.WSEmailDocument;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as the Spring bean studentDocumentService; each overridden method except getBaseDAO
 * runs in a REQUIRED transaction, read-only for queries and writable for delete,
 * removeDocumentAddDocumentUrl and removeDocuments.
 */
@Service("studentDocumentService")
public class StudentDocumentServiceImpl extends GenericServiceImpl<StudentDocument> implements StudentDocumentService {

	/**
	 * Returned by getBaseDAO to the generic base class and called directly by most query methods
	 * in this class.
	 */
	@Autowired
	@Qualifier("studentDocumentDAO")
	StudentDocumentDAO studentDocumentDAO;

	/**
	 * Supplies the returnable documents tied to an admission's program-batch-seat configuration in
	 * countByReturnableStatus.
	 */
	@Autowired
	private AdmissionStudentDocumentsDAO admissionStudentDocumentsDAO;

	/**
	 * Looks up the current admission by code and lists every active admission of a student for
	 * countByReturnableStatus.
	 */
	@Autowired
	private AdmissionDAO admissionDAO;

	/**
	 * Used only by delete, to load and remove the Document row behind a StudentDocument.
	 */
	@Autowired
	DocumentDAO documentDAO;

	/**
	 * Returns the required documents of a set of admissions, queried by their seat configuration
	 * ids and application ids.
	 */
	@Autowired
	private ApplicationRequiredDocumentsDAO applicationRequiredDocumentsDAO;

	/**
	 * Provides the student's stored documents for findByCriteria, filtered by list criteria,
	 * electronic flag and admission.
	 */
	@Autowired
	private AdmissionStudentDocumentsService admissionStudentDocumentsService;

	/**
	 * Dozer mapper that copies StudentDocument fields into WSStudentDocumentListModel before
	 * findByCriteria applies its own fix-ups.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Finds message-recipient log ids for an event and then the documents attached to those logged
	 * messages.
	 */
	@Autowired
	MsgRecipientLogService msgRecipientLogService;

	/**
	 * The eight detail services from here to studentAcademicTopicsService each list documents for
	 * getAllStudentDocumentsById. In removeDocumentAddDocumentUrl, each one also finds the owning
	 * detail record by person id and document id.
	 */
	@Autowired
	StudentPassportDetailService studentPassportDetailService;

	@Autowired
	StudentVisaService studentVisaService;

	@Autowired
	PermitDetailService permitDetailService;

	@Autowired
	StudentInsuranceDetailService studentInsuranceDetailService;

	@Autowired
	StudentHealthService studentHealthService;

	@Autowired
	StudentLanguagesService studentLanguagesService;

	@Autowired
	StudentEducationHistoryDetailService studentEducationHistoryDetailService;

	@Autowired
	StudentAcademicTopicsService studentAcademicTopicsService;

	/**
	 * Each category has a document service, whose link rows removeDocumentAddDocumentUrl deletes,
	 * and a URL service, in which it creates the replacement URL row; the pairs down to
	 * academicTopicUrlService all follow this pattern.
	 */
	@Autowired
	StudentInsuranceDocumentService studentInsuranceDocumentService;

	@Autowired
	StudentInsuranceDocumentUrlService studentInsuranceDocumentUrlService;

	@Autowired
	StudentPassportDetailDocumentService studentPassportDetailDocumentService;

	@Autowired
	StudentPassportDetailUrlDocumentService studentPassportDetailUrlDocumentService;


	@Autowired
	StudentVisaDocumentService studentVisaDocumentService;

	@Autowired
	StudentVisaDocumentUrlService studentVisaDocumentUrlService;

	@Autowired
	PermitDetailDocumentService permitDetailDocumentService;

	@Autowired
	PermitDetailUrlDocumentService permitDetailUrlDocumentService;

	@Autowired
	StudentHealthDocumentService studentHealthDocumentService;

	@Autowired
	StudentHealthDocumentUrlService studentHealthDocumentUrlService;

	@Autowired
	LanguageDocumentService languageDocumentService;

	@Autowired
	LanguageDocumentUrlService languageDocumentUrlService;


	@Autowired
	StudentEducationHistoryDetailDocumentService studentEducationHistoryDetailDocumentService;

	@Autowired
	StudentEducationHistoryDetailUrlService studentEducationHistoryDetailUrlService;

	@Autowired
	AcademicTopicDocumentService academicTopicDocumentService;

	@Autowired
	AcademicTopicUrlService academicTopicUrlService;

	/**
	 * Deletes Document rows in bulk for removeDocuments.
	 */
	@Autowired
	DocumentService documentService;

	StudentDocumentServiceImpl() {}

	@Override
	public GenericDAO<StudentDocument, Long> getBaseDAO() {
		// Hands the generic base class the StudentDocument DAO.
		return studentDocumentDAO;
	}

	/**
	 * Removes a student document together with the Document it references, in one writable
	 * transaction, so on a runtime exception neither deletion is committed.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void delete(Long id) {
		StudentDocument entity = getBaseDAO().load(id);
		studentDocumentDAO.delete(entity);
		// The Document id is read from the StudentDocument loaded above; the StudentDocument row
		// is deleted first and the Document second.
		Document document = documentDAO.load(entity.getDocument().getId());
		documentDAO.delete(document);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long count(Long studentId) {
		return studentDocumentDAO.count(studentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentDocument> findByCriteria(Long studentId, DataListCriteria dataListCriteria) {
		// Paging, sorting and filtering for the student are left wholly to the DAO query.
		return studentDocumentDAO.findByCriteria(studentId, dataListCriteria);
	}

	/**
	 * Counts the returnable document types of the admission with the given code that no other
	 * active admission of the student also requires. An inactive admission yields 0. With a single
	 * active admission, or with no returnable documents, the count is simply the number of
	 * returnable documents of the current admission.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long countByReturnableStatus(Long studentId, String admissionCode, Boolean isReturnable) {
		Admission currentAdmission = admissionDAO.findAdmissionByCode(admissionCode);
		List<Admission> allAdmissionsByStudent = admissionDAO.findAllActiveAdmissionsByStudentId(studentId);
		// The returnable documents are looked up by the current admission's program-batch-seat
		// configuration id, and this happens before the active check below.
		List<AdmissionStudentDocument> currentAdmissionRequiredDocuments = admissionStudentDocumentsDAO.findAllReturnableDocumentsByProgBatchSeatType(currentAdmission.getProgramBatchSeatConfiguration().getId());
		// An inactive current admission returns zero, even though both lookups above have already
		// run.
		if (!currentAdmission.getActiveStatus()) {
			return 0l;
		} else if (allAdmissionsByStudent.size() == 1 || currentAdmissionRequiredDocuments.size() == 0) {
			return (long) currentAdmissionRequiredDocuments.size();
		}
		// Both lists are filled in parallel with one entry per admission, the current one
		// included, so position i in each list belongs to the same admission.
		List<Long> allProgBatchSeatTypeIds = new ArrayList<Long>(allAdmissionsByStudent.size());
		List<Long> allApplicationIds = new ArrayList<Long>(allAdmissionsByStudent.size());
		getProgBatchSeatTypesAndApplicationIds(allAdmissionsByStudent, allProgBatchSeatTypeIds, allApplicationIds);

		List<ApplicationRequiredDocuments> allAdmissionRequiredDocuments = applicationRequiredDocumentsDAO.findAllDocumentsByAllAdmissions(allProgBatchSeatTypeIds, allApplicationIds);
		List<DocumentType> allAdmissionRequiredDocumentTypes = new ArrayList<>(allAdmissionRequiredDocuments.size());
		Long currentAdmissionProgBatchSeatId = currentAdmission.getProgramBatchSeatConfiguration().getId();
		// Rows whose selection process carries the current admission's seat configuration id are
		// skipped, so only types required under other configurations remain for subtraction.
		for (ApplicationRequiredDocuments applicationRequiredDocument : allAdmissionRequiredDocuments) {
			if (!currentAdmissionProgBatchSeatId.equals(applicationRequiredDocument.getProgramSelectionProcessId().getProgramBatchSeatConfiguration().getId())) {
				allAdmissionRequiredDocumentTypes.add(applicationRequiredDocument.getDocumentType());
			}
		}
		// Types are gathered per document, so a type held by two current documents appears twice
		// and counts twice unless the subtraction removes it.
		List<DocumentType> currentAdmissionDocumentTypes = new ArrayList<>(currentAdmissionRequiredDocuments.size());
		for (AdmissionStudentDocument currentAdmissionDocument : currentAdmissionRequiredDocuments) {
			currentAdmissionDocumentTypes.add(currentAdmissionDocument.getStudentDocument().getDocumentType());
		}
		// Example: the current admission's returnable documents have types A, B and C, and another
		// admission requires B; removeAll drops B and the result is 2.
		return getReturnableDocumentsCount(allAdmissionRequiredDocumentTypes, currentAdmissionDocumentTypes);
	}

	/**
	 * Removes in place from the second list every element equal, by DocumentType.equals, to any
	 * element of the first, and returns the number left; the caller's list is changed by this
	 * call.
	 */
	private Long getReturnableDocumentsCount(List<DocumentType> allAdmissionRequiredDocuments, List<DocumentType> studentRequiredDocuments) {
		studentRequiredDocuments.removeAll(allAdmissionRequiredDocuments);
		return (long) studentRequiredDocuments.size();
	}

	/**
	 * Fills the two caller-supplied lists with each admission's seat configuration id and
	 * application id; it returns nothing and works only through those lists.
	 */
	private void getProgBatchSeatTypesAndApplicationIds(List<Admission> allAdmissionsByStudent,
	                                                    List<Long> allProgBatchSeatTypeIds,
	                                                    List<Long> allApplicationIds) {
		for (Admission admission : allAdmissionsByStudent) {
			allProgBatchSeatTypeIds.add(admission.getProgramBatchSeatConfiguration().getId());
			allApplicationIds.add(admission.getApplicationProgram().getApplication().getId());
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> findAdmissionIdsWithPendingDocuments(List<Long> admissionIds) {
		// Both admission-id filters below are answered entirely by DAO queries; the service adds
		// no logic.
		return studentDocumentDAO.findAdmissionIdsWithPendingDocuments(admissionIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> findAdmissionIdsWithReturnedDocuments(List<Long> admissionIds) {
		return studentDocumentDAO.findAdmissionIdsWithReturnedDocuments(admissionIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentDocument> findByStudentId(Long studentId) {
		return studentDocumentDAO.findByStudentId(studentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public StudentDocument findByStudentIdAndDocumentTypeId(Long studentId, Long documentTypeId) {
		return studentDocumentDAO.findByStudentIdAndDocumentTypeId(studentId, documentTypeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentDocument> findStudentDocument(List<Long> studentDocuementId) {
		return studentDocumentDAO.findStudentDocument(studentDocuementId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public String findStudentSignatureUrl(Long personId) {
		return studentDocumentDAO.findStudentSignatureUrl(personId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map> findAllStudentSignature(Set<Long> studentIds) {
		// Each map in the result comes straight from the DAO; its keys are not chosen here.
		return studentDocumentDAO.findAllStudentSignature(studentIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentDocument> findByStudentIdsAndDocumentTypeIds(List<Long> studentIds, List<Long> documentTypeIds) {
		return studentDocumentDAO.findByStudentIdsAndDocumentTypeIds(studentIds, documentTypeIds);
	}

	/**
	 * Builds the document list for one student. Stored documents are mapped to list models, with
	 * name, status and program filled in. They are followed by rows for documents attached to
	 * logged 'Registration Confirmation - Post-Authorisation' and 'Disciplinary Action' messages.
	 * A null studentId is rejected with an INSUFFICIENT_PARAMETERS error before any lookup.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSStudentDocumentListModel> findByCriteria(DataListCriteria dataListCriteria, Long studentId, Long admissionId, Boolean isElectronic, String emailId) {
		if (studentId == null) {
			throw new AcademiaApplicationException("STUDENT_ID_NULL", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
		}


		String programName = null;
		String setSeatType = null;
		// A single nvm is reused for every document, so each document's admissions overwrite the
		// same value and code.
		NameValueModel nvm = new NameValueModel();

		List<StudentDocument> admissionStudentDocuments = admissionStudentDocumentsService.findDocumentsByStudent(studentId, dataListCriteria, isElectronic, admissionId);
		List<WSStudentDocumentListModel> wsStudentDocuments = new ArrayList<>(admissionStudentDocuments.size());
		for (StudentDocument studentDocument : admissionStudentDocuments) {
			//Retrieving Program Details
			studentDocument.getStudent().getAdmissions().stream().forEach(a -> nvm.setValue(a.getProgram().getProgramName()));
			studentDocument.getStudent().getAdmissions().stream().forEach(a -> nvm.setCode(a.getProgramBatchSeatConfiguration().getSeatType().getSeatName()));

			// programName and setSeatType survive the loop and are reused for the message-log rows
			// below; if the student has no stored documents, both stay null.
			programName = nvm.getValue();
			setSeatType = nvm.getCode();


			WSStudentDocumentListModel ws = mapper.map(studentDocument, WSStudentDocumentListModel.class);
			// The document id is exposed only in the form produced by DAOUtil.encryptData, not as
			// the raw key.
			ws.setDocumentId(DAOUtil.encryptData(studentDocument.getDocument().getId()));
			String documentName = "";
			// A name is derived only when the mapping left it null. It is taken from the last
			// element of the path, so docs/12/offer.pdf gives offer.pdf; without a path, the
			// document type's value is used. A path with no name element, such as a root, leaves
			// the empty string.
			if (ws.getDocumentName() == null) {
				if (ws.getPath() != null) {
					Path filePath = Paths.get(ws.getPath());
					Path docName = filePath.getFileName();
					if (docName != null) {
						documentName = docName.toString();
					}
				} else {
					documentName = ws.getDocumentType().getValue();
				}
				ws.setDocumentName(documentName);
			}

			ws.setRemark(studentDocument.getDocument().getRemark());
			ws.setIsPreDefined(studentDocument.getDocument().getIsPreDefined());

			// Program and seat are overwritten only when both were found; otherwise whatever the
			// mapper produced stays.
			if (programName != null && setSeatType != null) {
				ws.setProgramName(programName);
				ws.setSeatType(setSeatType);
			}

			// A status already set by the mapper wins; the CSM code is converted through
			// DocumentStatus.fromCodeName only as a fallback.
			if (ws.getStatus() == null && studentDocument.getDocumentStatusCSM() != null) {
				ws.setStatus(DocumentStatus.fromCodeName(studentDocument.getDocumentStatusCSM().getCode()));
			}

			if (studentDocument.getDocumentStatusCSM() != null) {
				ws.setWhetherRestrictUpdateDocument(studentDocument.getDocumentStatusCSM().getWhetherRestrictUpdateDocument());
			}


			wsStudentDocuments.add(ws);
		}

		// Without an emailId the filter carries only the event name and the system-message flag
		// stays unset, so the log search is not narrowed to one address.
		MessageReportFilterModel messageReportFilterModel = new MessageReportFilterModel();
		messageReportFilterModel.setEventName("Registration Confirmation - Post-Authorisation");
		if (emailId != null) {
			List<String> emailIds = new ArrayList<>();
			emailIds.add(emailId);
			messageReportFilterModel.setEmailIds(emailIds);
			messageReportFilterModel.setWhetherSysMsgEvent(true);

		}



		// Only recipient-log ids are fetched here; the documents themselves come from the second
		// call below.
		List<Long> messageReportModels = msgRecipientLogService.findMsgRcpntLogId(messageReportFilterModel);

		List<Long> sysDocList = new ArrayList<>();
		// The ids are copied one by one into a fresh list, and that list is what the document
		// query receives.
		for (Long model : messageReportModels) {

			sysDocList.add(model);
		}

		// The document query is skipped when no log ids matched, so an event with no logged
		// messages adds no rows.
		if (sysDocList != null && !sysDocList.isEmpty()) {
			MessageReportFilterModel sysfilter = new MessageReportFilterModel();
			sysfilter.setMsgRcpntLogIds(sysDocList);
			sysfilter.setWhetherSysMsgEvent(true);

			List<WSEmailDocument> sysDoc = msgRecipientLogService.findSystemMsgEventReportDocuments(sysfilter);
			// Each attached email document becomes a synthetic row typed Registration Confirmation
			// Letter: online and electronic, not returnable, with no inspection, and locked
			// against update.
			for (WSEmailDocument wSEmailDocument : sysDoc) {
				WSStudentDocumentListModel wsDoc = new WSStudentDocumentListModel();

				wsDoc.setPath(wSEmailDocument.getPath());
				wsDoc.setDocumentName(wSEmailDocument.getName());

				WSNameValue dt = new WSNameValue();
				dt.setCode("Registration Confirmation Letter");
				dt.setValue("Registration Confirmation Letter");
				wsDoc.setDocumentType(dt);
				// This second setPath replaces the one above, so the row's path ends up holding
				// the email document's name.
				wsDoc.setPath(wSEmailDocument.getName());

				wsDoc.setId(wSEmailDocument.getId());
				wsDoc.setSubmissionDate(wSEmailDocument.getLastUpdate());
				// Program and seat are those left by the last stored document, or null when there
				// were none.
				wsDoc.setProgramName(programName);
				wsDoc.setSeatType(setSeatType);

				wsDoc.setIsInspectionDone(false);
				wsDoc.setIsInspectionRequired(false);

				wsDoc.setIsReturnable(false);
				wsDoc.setIsElectronic(true);
				wsDoc.setModeOfSubmission(DocumentMode.ONLINE);

				wsDoc.setWhetherRestrictUpdateDocument(true);
				wsDoc.setIsRegistrationDoc(true);

				wsStudentDocuments.add(wsDoc);
			}
		}
		// The same two-step lookup is repeated for the Disciplinary Action event; its rows differ
		// only in the document type text and keep the same flags, isRegistrationDoc included.
		MessageReportFilterModel messageReportFilterModel1 = new MessageReportFilterModel();
		messageReportFilterModel1.setEventName("Disciplinary Action");
		if (emailId != null) {
			List<String> emailIds = new ArrayList<>();
			emailIds.add(emailId);
			messageReportFilterModel1.setEmailIds(emailIds);
			messageReportFilterModel1.setWhetherSysMsgEvent(true);

		}


		List<Long> messageReportModels1 = msgRecipientLogService.findMsgRcpntLogId(messageReportFilterModel1);

		List<Long> sysDocList1 = new ArrayList<>();
		for (Long model : messageReportModels1) {

			sysDocList1.add(model);
		}

		if (sysDocList1 != null && !sysDocList1.isEmpty()) {
			MessageReportFilterModel sysfilter = new MessageReportFilterModel();
			sysfilter.setMsgRcpntLogIds(sysDocList1);
			sysfilter.setWhetherSysMsgEvent(true);

			List<WSEmailDocument> sysDoc = msgRecipientLogService.findSystemMsgEventReportDocuments(sysfilter);
			for (WSEmailDocument wSEmailDocument : sysDoc) {
				WSStudentDocumentListModel wsDoc = new WSStudentDocumentListModel();

				wsDoc.setPath(wSEmailDocument.getPath());
				wsDoc.setDocumentName(wSEmailDocument.getName());

				WSNameValue dt = new WSNameValue();
				dt.setCode("Disciplinary Action");
				dt.setValue("Disciplinary Action");
				wsDoc.setDocumentType(dt);
				wsDoc.setPath(wSEmailDocument.getName());

				wsDoc.setId(wSEmailDocument.getId());
				wsDoc.setSubmissionDate(wSEmailDocument.getLastUpdate());
				wsDoc.setProgramName(programName);
				wsDoc.setSeatType(setSeatType);

				wsDoc.setIsInspectionDone(false);
				wsDoc.setIsInspectionRequired(false);

				wsDoc.setIsReturnable(false);
				wsDoc.setIsElectronic(true);
				wsDoc.setModeOfSubmission(DocumentMode.ONLINE);

				wsDoc.setWhetherRestrictUpdateDocument(true);
				wsDoc.setIsRegistrationDoc(true);

				wsStudentDocuments.add(wsDoc);
			}
		}
		// Stored documents come first in the result, then the registration confirmation rows, then
		// the disciplinary action rows.
		List<WSStudentDocumentListModel> gridData = wsStudentDocuments;

		return gridData;
	}

	/**
	 * Returns one inner list per document category, in the order passport, visa, permit,
	 * insurance, health, language, education and academic topic. Categories that come back null or
	 * empty are left out, so a position in the outer list does not by itself identify the
	 * category.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<List<DocumentModel>> getAllStudentDocumentsById(Long studentid) {

		List<List<DocumentModel>> alldocs = new ArrayList<>();
		// The same null admission id is passed to all eight detail services.
		Long admissionId = null;

		List<DocumentModel> passportDocs = studentPassportDetailService.getDocumentsByStudentId(studentid, admissionId);
		List<DocumentModel> visaDocs = studentVisaService.getDocumentsByStudentId(studentid, admissionId);
		List<DocumentModel> permitDocs = permitDetailService.getDocumentsByStudentId(studentid, admissionId);
		List<DocumentModel> insuranceDocs = studentInsuranceDetailService.getDocumentsByStudentId(studentid, admissionId);
		List<DocumentModel> healthDocs = studentHealthService.getDocumentsByStudentId(studentid, admissionId);
		List<DocumentModel> studentLangDocs = studentLanguagesService.getDocumentsByStudentId(studentid, admissionId);
		List<DocumentModel> eduDocs = studentEducationHistoryDetailService.getDocumentsByStudentId(studentid, admissionId);
		List<DocumentModel> acaTopicDocs = studentAcademicTopicsService.getDocumentsByStudentId(studentid, admissionId);

		// Maps a document id to the first model seen with that id; it is cleared after each
		// category, so merging never crosses categories.
		HashMap<Long, DocumentModel> allALDoc = new HashMap<>();

		if (passportDocs != null && !passportDocs.isEmpty()) {
			alldocs.add(passportDocs);
		}

		if (visaDocs != null && !visaDocs.isEmpty()) {
			alldocs.add(visaDocs);
		}

		if (permitDocs != null && !permitDocs.isEmpty()) {
			alldocs.add(permitDocs);
		}

		if (insuranceDocs != null && !insuranceDocs.isEmpty()) {
			alldocs.add(insuranceDocs);
		}
		if (healthDocs != null && !healthDocs.isEmpty()) {
			alldocs.add(healthDocs);
		}
		if (studentLangDocs != null && !studentLangDocs.isEmpty()) {
			alldocs.add(studentLangDocs);
		}
		if (eduDocs != null && !eduDocs.isEmpty()) {
			alldocs.add(eduDocs);
		}
		if (acaTopicDocs != null && !acaTopicDocs.isEmpty()) {
			alldocs.add(acaTopicDocs);
		}

		// Within each category, merge the academy locations of documents sharing the same id
		List<List<DocumentModel>> uniqueAllDoc = new ArrayList<>(alldocs.size());
		for (List<DocumentModel> docList : alldocs) {
			List<DocumentModel> uniqueDoc = new ArrayList<>(docList.size());

			for (DocumentModel nextAlDoc : docList) {
				// Example: a category holding id 5 at location X, id 5 at location Y and id 7 at
				// location Z yields two entries, id 5 with location X,Y and id 7 with Z; the first
				// model for an id is changed in place.
				DocumentModel preAlDoc = allALDoc.get(nextAlDoc.getDocumnetID());
				if (preAlDoc != null) {
					preAlDoc.setAcademyLocation(preAlDoc.getAcademyLocation() + "," + nextAlDoc.getAcademyLocation());
				} else {
					allALDoc.put(nextAlDoc.getDocumnetID(), nextAlDoc);
					uniqueDoc.add(nextAlDoc);
				}
			}
			uniqueAllDoc.add(uniqueDoc);
			allALDoc.clear();
		}

		return uniqueAllDoc;
	}

	/**
	 * For each requested document id, finds which of the person's eight detail categories owns it.
	 * It then adds a URL record built from the request's name and URL, deletes the uploaded
	 * document's link row, and collects an id-only Document for later deletion through
	 * removeDocuments. The whole run is one writable transaction, so a runtime failure undoes the
	 * changes made in earlier iterations as well.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<Document> removeDocumentAddDocumentUrl(Long personid, List<UpdateDocuments> documents) {

		// Audit fields are set to a User built in memory with id 1, not one loaded for the caller.
		User user = new User();
		user.setId(1L);
		// Every request starts with the not-found status; only a request matched by a category is
		// switched to Updated, so callers read each outcome from the same request objects.
		documents.stream().forEach(d -> d.setStatus("NotUpdated, The documentId not found for the studentId."));
		List<Document> docs = new ArrayList<>(documents.size());
		Document d = null;


		// Categories are tried in a fixed order, and continue ends the iteration at the first
		// match, so an id found among passport details is never checked against visa or any later
		// category.
		for (UpdateDocuments doc : documents) {
			// Passport
			StudentPassportDetail studentPassportDetail = studentPassportDetailService.findPassportDetailByPersonIdDocId(personid, doc.getDocumnetID());
			if (studentPassportDetail != null) {
				StudentPassportDetailDocument studentPassportDetailDocument = studentPassportDetailDocumentService.findDocumentByPassportIdDocId(studentPassportDetail.getId(), doc.getDocumnetID());

				// The new URL row takes the request's name and URL and points at the same passport
				// detail that owned the removed link.
				StudentPassportDetailUrlDocument passportDetailUrl = new StudentPassportDetailUrlDocument();
				passportDetailUrl.setName(doc.getDocumentName());
				passportDetailUrl.setPath(doc.getDocumentURL());

				passportDetailUrl.setStudentPassportDetail(studentPassportDetail);

				passportDetailUrl.setSubmissionDate(new Date());
				passportDetailUrl.setLastUpdate(new Date());
				passportDetailUrl.setLastUpdatedBy(user);

				studentPassportDetailUrlDocumentService.create(passportDetailUrl);
				doc.setStatus("Updated");


				// Only the link row is deleted here; the Document itself is left for
				// removeDocuments, which is why its id is collected below.
				studentPassportDetailDocumentService.delete(studentPassportDetailDocument);

				// The collected Document carries nothing but its id.
				d = new Document();
				d.setId(doc.getDocumnetID());
				docs.add(d);

				continue;
			}

			//visa
			StudentVisa StudentVisa = studentVisaService.findVisaDetailByPersonIdDocId(personid, doc.getDocumnetID());
			if (StudentVisa != null) {
				StudentVisaDocument studentVisaDocument = studentVisaDocumentService.findDocumentByVisaIdDocId(StudentVisa.getId(), doc.getDocumnetID());

				StudentVisaDocumentUrl studentVisaDocumentUrl = new StudentVisaDocumentUrl();
				studentVisaDocumentUrl.setDocumentName(doc.getDocumentName());
				studentVisaDocumentUrl.setDocumentUrl(doc.getDocumentURL());

				studentVisaDocumentUrl.setStudentVisa(StudentVisa);

				studentVisaDocumentUrl.setSubmissionDate(new Date());
				studentVisaDocumentUrl.setLastUpdate(new Date());
				studentVisaDocumentUrl.setLastUpdatedBy(user);

				studentVisaDocumentUrlService.create(studentVisaDocumentUrl);
				doc.setStatus("Updated");


				studentVisaDocumentService.delete(studentVisaDocument);

				d = new Document();
				d.setId(doc.getDocumnetID());
				docs.add(d);

				continue;
			}

			//permit
			PermitDetail permitDetail = permitDetailService.findPermitDetailByPersonIdDocId(personid, doc.getDocumnetID());
			if (permitDetail != null) {
				PermitDetailDocument permitDetailDocument = permitDetailDocumentService.findDocumentByPermitIdDocId(permitDetail.getId(), doc.getDocumnetID());

				PermitDetailUrlDocument permitDetailUrlDocument = new PermitDetailUrlDocument();
				permitDetailUrlDocument.setName(doc.getDocumentName());
				permitDetailUrlDocument.setPath(doc.getDocumentURL());

				permitDetailUrlDocument.setPermitDetail(permitDetail);

				permitDetailUrlDocument.setSubmissionDate(new Date());
				permitDetailUrlDocument.setLastUpdate(new Date());
				permitDetailUrlDocument.setLastUpdatedBy(user);

				permitDetailUrlDocumentService.create(permitDetailUrlDocument);
				doc.setStatus("Updated");


				permitDetailDocumentService.delete(permitDetailDocument);

				d = new Document();
				d.setId(doc.getDocumnetID());
				docs.add(d);

				continue;
			}

			//StudentInsuranceDetail
			StudentInsuranceDetail studentInsuranceDetail = studentInsuranceDetailService.findInsuranceDetailByPersonIdDocId(personid, doc.getDocumnetID());
			if (studentInsuranceDetail != null) {
				StudentInsuranceDocument studentInsuranceDocument = studentInsuranceDocumentService.findDocumentByInsuranceIdDocId(studentInsuranceDetail.getId(), doc.getDocumnetID());
				StudentInsuranceDocumentUrl insuranceUrl = new StudentInsuranceDocumentUrl();

				insuranceUrl.setDocumentName(doc.getDocumentName());
				insuranceUrl.setDocumentUrl(doc.getDocumentURL());
				insuranceUrl.setStudentInsuranceDetail(studentInsuranceDetail);
				insuranceUrl.setDocumentModiDate(new Date());
				insuranceUrl.setLastUpdate(new Date());
				insuranceUrl.setLastUpdatedBy(user);

				studentInsuranceDocumentUrlService.create(insuranceUrl);
				doc.setStatus("Updated");


				studentInsuranceDocumentService.delete(studentInsuranceDocument);

				d = new Document();
				d.setId(doc.getDocumnetID());
				docs.add(d);

				continue;
			}

			//StudentHealth
			StudentHealth studentHealth = studentHealthService.findHealthDetailByPersonIdDocId(personid, doc.getDocumnetID());
			if (studentHealth != null) {
				StudentHealthDocument studentHealthDocument = studentHealthDocumentService.findDocumentByHealthIdDocId(studentHealth.getId(), doc.getDocumnetID());
				StudentHealthDocumentUrl healthDocumentUrl = new StudentHealthDocumentUrl();

				healthDocumentUrl.setDocumentName(doc.getDocumentName());
				healthDocumentUrl.setDocumentUrl(doc.getDocumentURL());

				healthDocumentUrl.setStudentHealth(studentHealth);

				healthDocumentUrl.setDocumentModiDate(new Date());
				healthDocumentUrl.setLastUpdate(new Date());
				healthDocumentUrl.setLastUpdatedBy(user);

				studentHealthDocumentUrlService.create(healthDocumentUrl);
				doc.setStatus("Updated");


				studentHealthDocumentService.delete(studentHealthDocument);

				d = new Document();
				d.setId(doc.getDocumnetID());
				docs.add(d);

				continue;
			}

			//StudentLanguage
			StudentLanguage studentLanguage = studentLanguagesService.findLanguagesDetailByPersonIdDocId(personid, doc.getDocumnetID());
			if (studentLanguage != null) {
				LanguageDocument languageDocument = languageDocumentService.findDocumentByLanguageIdDocId(studentLanguage.getId(), doc.getDocumnetID());
				LanguageDocumentUrl languageDocumentUrl = new LanguageDocumentUrl();

				languageDocumentUrl.setDocumentName(doc.getDocumentName());
				languageDocumentUrl.setDocumentUrl(doc.getDocumentURL());

				languageDocumentUrl.setStudentLanguage(studentLanguage);

				languageDocumentUrl.setDocumentModiDate(new Date());
				languageDocumentUrl.setLastUpdate(new Date());
				languageDocumentUrl.setLastUpdatedBy(user);

				languageDocumentUrlService.create(languageDocumentUrl);
				doc.setStatus("Updated");


				languageDocumentService.delete(languageDocument);

				d = new Document();
				d.setId(doc.getDocumnetID());
				docs.add(d);

				continue;
			}

			//StudentEducationHistoryDetail
			StudentEducationHistoryDetail studentEducationHistoryDetail = studentEducationHistoryDetailService.findEducationDetailByPersonIdDocId(personid, doc.getDocumnetID());
			if (studentEducationHistoryDetail != null) {
				StudentEducationHistoryDetailDocument studentEducationHistoryDetailDocument = studentEducationHistoryDetailDocumentService.findDocumentByEducationHistIdDocId(studentEducationHistoryDetail.getId(), doc.getDocumnetID());
				StudentEducationHistoryDetailUrl educationDocumentUrl = new StudentEducationHistoryDetailUrl();

				educationDocumentUrl.setName(doc.getDocumentName());
				educationDocumentUrl.setPath(doc.getDocumentURL());
				educationDocumentUrl.setStudentEducationHistoryDetail(studentEducationHistoryDetail);
				educationDocumentUrl.setDocumentModiDate(new Date());
				educationDocumentUrl.setLastUpdate(new Date());
				educationDocumentUrl.setLastUpdatedBy(user);

				studentEducationHistoryDetailUrlService.create(educationDocumentUrl);
				doc.setStatus("Updated");


				studentEducationHistoryDetailDocumentService.delete(studentEducationHistoryDetailDocument);

				d = new Document();
				d.setId(doc.getDocumnetID());
				docs.add(d);

				continue;

			}

			//StudentAcademicTopics
			StudentAcademicTopics studentAcademicTopics = studentAcademicTopicsService.findStudentAcademicTopicByPersonIdDocID(personid, doc.getDocumnetID());
			if (studentAcademicTopics != null) {
				AcademicTopicDocument academicTopicDocument = academicTopicDocumentService.findAcademicTopicDocByTopicIdDocId(studentAcademicTopics.getId(), doc.getDocumnetID());
				AcademicTopicUrl academicTopicUrl = new AcademicTopicUrl();

				academicTopicUrl.setName(doc.getDocumentName());
				academicTopicUrl.setPath(doc.getDocumentURL());

				academicTopicUrl.setStudentAcademicTopics(studentAcademicTopics);

				academicTopicUrl.setSubmissionDate(new Date());
				academicTopicUrl.setLastUpdate(new Date());
				academicTopicUrl.setLastUpdatedBy(user);

				academicTopicUrlService.create(academicTopicUrl);
				doc.setStatus("Updated");


				academicTopicDocumentService.delete(academicTopicDocument);

				d = new Document();
				d.setId(doc.getDocumnetID());
				docs.add(d);

				continue;

			}
		}
		// The list holds one id-only Document per matched request, in request order.
		return docs;
	}

	/**
	 * Deletes the given Documents in one writable transaction; the id-only stubs returned by
	 * removeDocumentAddDocumentUrl match this parameter type.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void removeDocuments(List<Document> docs) {

		documentService.deleteAllInstance(docs);
	}


	/**
	 * Read-only pass-through for fee-payer documents, looked up by student id here and by a list
	 * of fee-payer ids in the next method.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentDocument> findStudentFeePayerDocumentByStudentId(Long studentId) {
		return studentDocumentDAO.findStudentFeePayerDocumentByStudentId(studentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentDocument> findStudentDocumentByFeePayerId(List<Long> feePayerId) {
		return studentDocumentDAO.findStudentDocumentByFeePayerId(feePayerId);
	}
}
