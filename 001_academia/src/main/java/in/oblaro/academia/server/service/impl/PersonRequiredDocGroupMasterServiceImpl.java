/*
 * Creates and reports bulk document requests that link a document group master's required
 * documents to employees, applicants or students. makeRequestForDocuments reads the group's
 * required entries and collects who already holds a request. It then asks a DAO for candidates at
 * the academy location, keeps only the ids the caller selected, saves one PENDING row per
 * candidate per required document, and fires request events for applicants and students. The three
 * findRequested methods fold the DAO's per-document rows into one summary row per person or
 * applicant. The remaining methods pass straight through to PersonRequiredDocGroupMasterDAO inside
 * read-only transactions.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BulkDocumentRequestForEnum;
import in.oblaro.academia.common.enumeration.DocumentGroupMasterDocumentStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantPersonDGM;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPersonDGMDashlet;
import in.oblaro.academia.common.wsentity.WSPersonDocumentGroupMaster;
import in.oblaro.academia.common.wsentity.WSStudentDGM;
import in.oblaro.academia.server.dao.ApplicantPersonDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PersonDAO;
import in.oblaro.academia.server.dao.PersonRequiredDocGroupMasterDAO;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.DocumentGroupMaster;
import in.oblaro.academia.server.entity.DocumentGroupMasterRequired;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonRequiredDocGroupMaster;
import in.oblaro.academia.server.service.DocumentGroupMasterService;
import in.oblaro.academia.server.service.PersonRequiredDocGroupMasterService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * @see in.oblaro.academia.server.service.PersonRequiredDocGroupMasterService
 *
 */
@Service("personRequiredDocGroupMasterService")
public class PersonRequiredDocGroupMasterServiceImpl extends GenericServiceImpl<PersonRequiredDocGroupMaster> implements PersonRequiredDocGroupMasterService {
	/**
	 * @see in.oblaro.academia.server.dao.PersonRequiredDocGroupMasterDAO
	 *
	 */
	@Autowired
	private PersonRequiredDocGroupMasterDAO personRequiredDocGroupMasterDAO;

	/**
	 * @see in.oblaro.academia.server.dao.PersonDAO
	 *
	 */
	@Autowired
	private PersonDAO personDAO;

	/**
	 * @see in.oblaro.academia.server.service.DocumentGroupMasterService
	 *
	 */
	@Autowired
	private DocumentGroupMasterService documentGroupMasterService;

	/**
	 * @see in.oblaro.academia.server.dao.ApplicantPersonDAO
	 *
	 */
	@Autowired
	private ApplicantPersonDAO applicantPersonDAO;

	/**
	 * @see in.oblaro.academia.server.service.UserTriggeredEventProcessorService
	 *
	 */
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public GenericDAO<PersonRequiredDocGroupMaster, Long> getBaseDAO() {
		// Hands the generic base class the DAO behind its inherited operations on
		// PersonRequiredDocGroupMaster rows.
		return personRequiredDocGroupMasterDAO;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSNameValue> makeRequestForDocuments(Long documentGroupMasterId, Long academyLocationId, List<Long> personIds) {
		// The whole method runs in one writable transaction, joining any already open, so the
		// batch insert and the group update below commit or roll back together.
		DocumentGroupMaster documentGroupMaster = this.documentGroupMasterService.findDocumentGroupMasterById(documentGroupMasterId, null, null);
		Set<DocumentGroupMasterRequired> documentGroupMasterRequireds = documentGroupMaster.getDocumentGroupMasterRequireds();
		List<Long> requestedPersonOrAppPersonIds = new ArrayList<>();
		// Only the first required entry the iterator yields is inspected. This covers every
		// earlier requestee as long as each request adds a row for every required entry, as the
		// loops below do.
		Iterator iterator = documentGroupMasterRequireds.iterator();
		if (iterator.hasNext()) {
			DocumentGroupMasterRequired documentGroupMasterRequired = (DocumentGroupMasterRequired) iterator.next();
			Set<PersonRequiredDocGroupMaster> personRequiredDocGroupMasters = documentGroupMasterRequired.getPersonRequiredDocGroupMaster();
			if (personRequiredDocGroupMasters != null) {
				// Applicant groups read the applicant link of each existing row and every other
				// group type reads the person link, so the collected ids are all of the one kind
				// the DAO below is queried with.
				if (documentGroupMaster.getApplicableTo().equals(BulkDocumentRequestForEnum.APPLICANT)) {
					for (PersonRequiredDocGroupMaster personRequiredDocGroupMaster : personRequiredDocGroupMasters) {
						requestedPersonOrAppPersonIds.add(personRequiredDocGroupMaster.getApplicantPerson().getId());
					}
				} else {
					for (PersonRequiredDocGroupMaster personRequiredDocGroupMaster : personRequiredDocGroupMasters) {
						requestedPersonOrAppPersonIds.add(personRequiredDocGroupMaster.getPerson().getId());
					}
				}
			}
		}
		List<PersonRequiredDocGroupMaster> personRequiredDocGroupMasters = new ArrayList<>();
		// Each branch passes the location and the already-requested ids to a DAO, then builds rows
		// only for candidates whose id is in personIds, so a null or empty personIds creates
		// nothing. Example: two selected candidates and three required entries give six PENDING
		// rows that share one requestedOn date.
		if (documentGroupMaster.getApplicableTo().equals(BulkDocumentRequestForEnum.EMPLOYEE)) {
			List<Person> newPersons = this.personDAO.findPersonForDocumentGroupMaster(academyLocationId, requestedPersonOrAppPersonIds);
			Date todayDate = new Date();
			for (Person person : newPersons) {
				if (personIds != null && !personIds.isEmpty() && personIds.contains(person.getId())) {
					for (DocumentGroupMasterRequired documentGroupMasterRequired : documentGroupMasterRequireds) {
						PersonRequiredDocGroupMaster personRequiredDocGroupMaster = new PersonRequiredDocGroupMaster();
						personRequiredDocGroupMaster.setPerson(person);
						personRequiredDocGroupMaster.setDocumentGroupMasterRequired(documentGroupMasterRequired);
						personRequiredDocGroupMaster.setDocumentStatus(DocumentGroupMasterDocumentStatusEnum.PENDING);
						personRequiredDocGroupMaster.setRequestedOn(todayDate);
						personRequiredDocGroupMaster.setDocumentGroupMasterId(documentGroupMasterId);
						personRequiredDocGroupMasters.add(personRequiredDocGroupMaster);
					}
				}

			}
		} else if (documentGroupMaster.getApplicableTo().equals(BulkDocumentRequestForEnum.APPLICANT)) {
			// Applicant candidates come back as bare ids, so one ApplicantPerson holding only that
			// id is built per applicant and shared by all of that applicant's rows.
			List<Long> newAppPersonId = this.applicantPersonDAO.findApplicantForDGM(academyLocationId, requestedPersonOrAppPersonIds);
			Date todayDate = new Date();
			for (Long id : newAppPersonId) {
				if (personIds != null && !personIds.isEmpty() && personIds.contains(id)) {
					ApplicantPerson applicantPerson = new ApplicantPerson();
					applicantPerson.setId(id);
					for (DocumentGroupMasterRequired documentGroupMasterRequired : documentGroupMasterRequireds) {
						PersonRequiredDocGroupMaster personRequiredDocGroupMaster = new PersonRequiredDocGroupMaster();
						personRequiredDocGroupMaster.setApplicantPerson(applicantPerson);
						personRequiredDocGroupMaster.setDocumentGroupMasterRequired(documentGroupMasterRequired);
						personRequiredDocGroupMaster.setDocumentStatus(DocumentGroupMasterDocumentStatusEnum.PENDING);
						personRequiredDocGroupMaster.setRequestedOn(todayDate);
						personRequiredDocGroupMaster.setDocumentGroupMasterId(documentGroupMasterId);
						personRequiredDocGroupMasters.add(personRequiredDocGroupMaster);
					}
				}
			}
		} else {
			// Any group type other than EMPLOYEE or APPLICANT takes this student path, which
			// likewise builds one id-only Person per selected candidate.
			List<Long> studentPersonsId = this.personDAO.findStudentForDGM(academyLocationId, requestedPersonOrAppPersonIds);
			Date todayDate = new Date();
			for (Long id : studentPersonsId) {
				if (personIds != null && !personIds.isEmpty() && personIds.contains(id)) {
					Person person = new Person();
					person.setId(id);
					for (DocumentGroupMasterRequired documentGroupMasterRequired : documentGroupMasterRequireds) {
						PersonRequiredDocGroupMaster personRequiredDocGroupMaster = new PersonRequiredDocGroupMaster();
						personRequiredDocGroupMaster.setPerson(person);
						personRequiredDocGroupMaster.setDocumentGroupMasterRequired(documentGroupMasterRequired);
						personRequiredDocGroupMaster.setDocumentStatus(DocumentGroupMasterDocumentStatusEnum.PENDING);
						personRequiredDocGroupMaster.setRequestedOn(todayDate);
						personRequiredDocGroupMaster.setDocumentGroupMasterId(documentGroupMasterId);
						personRequiredDocGroupMasters.add(personRequiredDocGroupMaster);
					}
				}
			}
		}

		Map<Long, Long> applicantPersonMaps = new HashMap<>();
		// Rows are saved in a single batch call. The group is flagged as requested only when the
		// inspected entry had no earlier rows, which means on its first request.
		if (!personRequiredDocGroupMasters.isEmpty()) {
			personRequiredDocGroupMasterDAO.createAll(personRequiredDocGroupMasters);
			if (requestedPersonOrAppPersonIds.isEmpty()) {
				// The flag is set on a copy reloaded through findById and written back through the
				// service's update.
				DocumentGroupMaster docGroupMaster = this.documentGroupMasterService.findById(documentGroupMasterId);
				docGroupMaster.setIsDocumentRequested(true);
				this.documentGroupMasterService.update(docGroupMaster);
			}
		}
		List<WSNameValue> personRequiredIdsList = new ArrayList<>();

		// Keyed by applicant or person id, the map keeps one saved row id per requestee, the last
		// one put. Events and result entries are therefore produced once per requestee rather than
		// once per document, and HashMap iteration leaves their order unspecified.
		if (documentGroupMaster.getApplicableTo().equals(BulkDocumentRequestForEnum.APPLICANT)) {
			for (PersonRequiredDocGroupMaster personRequiredDocGroupMasters1 : personRequiredDocGroupMasters) {
				if (personRequiredDocGroupMasters1.getApplicantPerson() != null) {
					applicantPersonMaps.put(personRequiredDocGroupMasters1.getApplicantPerson().getId(), personRequiredDocGroupMasters1.getId());
				}
			}
			// Applicant requests raise one APPLICANT_DOCUMENT_GROUP_MASTER_REQUEST event per
			// applicant and add nothing to the returned list.
			for (Long personRequiredIds1 : applicantPersonMaps.values()) {
				Object[] contextData = new Object[] { personRequiredIds1 };
				this.userTriggeredEventProcessorService.processEvent("APPLICANT_DOCUMENT_GROUP_MASTER_REQUEST", contextData);
			}
		} else {
			for (PersonRequiredDocGroupMaster personRequiredDocGroupMasters1 : personRequiredDocGroupMasters) {
				if (personRequiredDocGroupMasters1.getPerson() != null) {
					applicantPersonMaps.put(personRequiredDocGroupMasters1.getPerson().getId(), personRequiredDocGroupMasters1.getId());
				}
			}

			for (Long personRequiredIds1 : applicantPersonMaps.values()) {
				// Each result entry pairs a saved row id with the group's applicable-to code name.
				WSNameValue WSNameValue1 = new WSNameValue();
				WSNameValue1.setId(personRequiredIds1);
				WSNameValue1.setValue(documentGroupMaster.getApplicableTo().getCodeName());
				personRequiredIdsList.add(WSNameValue1);
			}

			for (WSNameValue personRequiredIds1 : personRequiredIdsList) {
				// Events fire only for student groups; employee groups get the returned list with
				// no event.
				if (documentGroupMaster.getApplicableTo().equals(BulkDocumentRequestForEnum.STUDENT)) {
					Object[] contextData = new Object[] { personRequiredIds1.getId() };
					this.userTriggeredEventProcessorService.processEvent("STUDENT_DOCUMENT_GROUP_MASTER_REQUEST", contextData);
				}
			}
		}

		// The list is empty for applicant groups, and also when no selected candidate came back
		// from the DAO.
		return personRequiredIdsList;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSDocument> findDocumentByPersonId(Long documentGroupMasterId, Long personId, Long applicantPersonId) {
		// Read-only pass-through that hands all three ids to the DAO unchanged.
		return this.personRequiredDocGroupMasterDAO.findDocumentByPersonId(documentGroupMasterId, personId, applicantPersonId);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSPersonDocumentGroupMaster> findRequestedEmployee(Long documentGroupMasterId) {
		// The DAO's rows are folded into one row per personId. A SUBMITTED status is shown as
		// COMPLETED, and any later row with a status for a person already seen is marked
		// PARTIALLYCOMPLETED with completedOn cleared, then replaces the earlier row. Example:
		// rows SUBMITTED then PENDING for person 7 give one row, PARTIALLYCOMPLETED.
		List<WSPersonDocumentGroupMaster> personDocumentGroupMasters = this.personRequiredDocGroupMasterDAO.findRequestedEmployee(documentGroupMasterId);
		Map<Long, WSPersonDocumentGroupMaster> map = new HashMap<>();
		for (WSPersonDocumentGroupMaster personDocumentGroupMaster : personDocumentGroupMasters) {
			// Rows with no status skip both adjustments but still replace any earlier row for the
			// same person, so a null-status last row is reported as it came.
			if (personDocumentGroupMaster.getDocumentStatus() != null) {
				if (personDocumentGroupMaster.getDocumentStatus().equals(DocumentGroupMasterDocumentStatusEnum.SUBMITTED)) {
					personDocumentGroupMaster.setDocumentStatus(DocumentGroupMasterDocumentStatusEnum.COMPLETED);
				}
				// The check depends only on an earlier row existing, not on its status, so two
				// SUBMITTED rows for one person also end as PARTIALLYCOMPLETED.
				if (map.containsKey(personDocumentGroupMaster.getPersonId())) {
					personDocumentGroupMaster.setDocumentStatus(DocumentGroupMasterDocumentStatusEnum.PARTIALLYCOMPLETED);
					personDocumentGroupMaster.setCompletedOn(null);
				}
			}
			map.put(personDocumentGroupMaster.getPersonId(), personDocumentGroupMaster);
		}
		// One entry per person, in HashMap order rather than the DAO's order.
		return new ArrayList<>(map.values());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSApplicantPersonDGM> findRequestedApplicant(Long documentGroupMasterId, DataListCriteria dataListCriteria) {
		// Same folding as findRequestedEmployee, keyed by applicantPersonId instead of personId;
		// dataListCriteria goes only to the DAO query.
		List<WSApplicantPersonDGM> requestedApplicants = this.personRequiredDocGroupMasterDAO.findRequestedApplicant(documentGroupMasterId, dataListCriteria);
		Map<Long, WSApplicantPersonDGM> map = new HashMap<>();
		for (WSApplicantPersonDGM requestedApplicant : requestedApplicants) {
			if (requestedApplicant.getDocumentStatus() != null) {
				if (requestedApplicant.getDocumentStatus().equals(DocumentGroupMasterDocumentStatusEnum.SUBMITTED)) {
					requestedApplicant.setDocumentStatus(DocumentGroupMasterDocumentStatusEnum.COMPLETED);
				}
				if (map.containsKey(requestedApplicant.getApplicantPersonId())) {
					requestedApplicant.setDocumentStatus(DocumentGroupMasterDocumentStatusEnum.PARTIALLYCOMPLETED);
					requestedApplicant.setCompletedOn(null);
				}
			}
			map.put(requestedApplicant.getApplicantPersonId(), requestedApplicant);
		}
		// One entry per applicant, in HashMap order.
		return new ArrayList<>(map.values());
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentDGM> findRequestedStudent(Long documentGroupMasterId, DataListCriteria dataListCriteria) {
		// Same folding again, keyed by the student's personId.
		List<WSStudentDGM> requestedStudents = this.personRequiredDocGroupMasterDAO.findRequestedStudent(documentGroupMasterId, dataListCriteria);
		Map<Long, WSStudentDGM> map = new HashMap<>();
		for (WSStudentDGM requestedStudent : requestedStudents) {
			if (requestedStudent.getDocumentStatus() != null) {
				if (requestedStudent.getDocumentStatus().equals(DocumentGroupMasterDocumentStatusEnum.SUBMITTED)) {
					requestedStudent.setDocumentStatus(DocumentGroupMasterDocumentStatusEnum.COMPLETED);
				}
				if (map.containsKey(requestedStudent.getPersonId())) {
					requestedStudent.setDocumentStatus(DocumentGroupMasterDocumentStatusEnum.PARTIALLYCOMPLETED);
					requestedStudent.setCompletedOn(null);
				}
			}
			map.put(requestedStudent.getPersonId(), requestedStudent);
		}
		// One entry per student, in HashMap order.
		return new ArrayList<>(map.values());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSPersonDGMDashlet> findReqDocumentByPersonId(Long documentGroupMasterId, Long personId, Long applicantPersonId) {
		// Read-only pass-through returning the DAO's dashlet rows for the given ids.
		return this.personRequiredDocGroupMasterDAO.findReqDocumentByPersonId(documentGroupMasterId, personId, applicantPersonId);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PersonRequiredDocGroupMaster> findByPersonRequestedData(List<Long> id) {
		// Hands the id list to the DAO unchanged inside a read-only transaction.
		return this.personRequiredDocGroupMasterDAO.findByPersonRequestedData(id);
	}
}
