package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.SearchDocumentRequest;
import in.oblaro.academia.common.wsentity.WSApplicantDocument;
import in.oblaro.academia.common.wsentity.WSApplicantOtherDocument;
import in.oblaro.academia.common.wsentity.WSApplicationDocResponse;
import in.oblaro.academia.common.wsentity.WSApplicationSmartsearch;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.DocumentStatusService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements ApplicationService {
	@Autowired
	@Qualifier("applicationDAO")
	@Lazy
	protected ApplicationDAO applicationDAO;

	@Autowired
	protected AcademiaHelper academiaHelper;

	@Autowired
	private ApplicationRequiredDocumentsService applicationRequiredDocumentsService;

	@Autowired
	private GenderService genderService;

	@Autowired
	private StudentService studentService;

	@Autowired
	private DocumentStatusService documentStatusService;

	/**
	 * Returns false when the application is not found or is set to INCOMPLETE. Returns true when
	 * it is set to SUBMITTED, or when applicationId is null and nothing is changed.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean updateApplicationStatusSubmittedOrIncompleteBasedOnDocument(Long applicationId) {
		SearchDocumentRequest searchDocumentRequest = new SearchDocumentRequest();
		List<Long> doctypesIds = new ArrayList<>();
		if (applicationId != null) {
			Application application = applicationDAO.findById(applicationId);
			if (application == null) {
				return false;
			}
			searchDocumentRequest.setApplicationId(application.getId());
			//check application advance form document status 
			List<WSApplicantDocument> docList = getApplicationRequiredDocuments(searchDocumentRequest, application);

			if (CollectionUtils.isNotEmpty(docList)) {
				for (WSApplicantDocument singleDoc : docList) {
					// Every returned document is expected to carry a DocumentStatusCSM; only its
					// id may be null.
					if (singleDoc.getDocumentStatusCSM().getId() != null) {
						doctypesIds.add(singleDoc.getDocumentStatusCSM().getId());
					}
				}
			}
			//check application basic tab document status 
			if (application != null && application.getPerson() != null && application.getPerson().getId() != null) {
				List<WSApplicantOtherDocument> postSchoolStudiesDoc = findAllPostSchoolDocumentsForApplicant(application.getPerson().getId());
				if (CollectionUtils.isNotEmpty(postSchoolStudiesDoc)) {
					for (WSApplicantOtherDocument singleDoc : postSchoolStudiesDoc) {
						if (singleDoc.getTranscriptDocumentStatusId() != null) {
							doctypesIds.add(singleDoc.getTranscriptDocumentStatusId());
						}
						if (singleDoc.getCertificateDocumentStatusId() != null) {
							doctypesIds.add(singleDoc.getCertificateDocumentStatusId());
						}
					}
				}
			}

			//once ready check incomplete document exist or not if document exist than update the status to incomplete apllication
			if (CollectionUtils.isNotEmpty(doctypesIds)) {
				// A true result moves the application to INCOMPLETE; false moves it to SUBMITTED.
				boolean updateApplicationStatus = documentStatusService.checkInCompleteApplicationStatus(doctypesIds, true);

				if (updateApplicationStatus && application != null) {
					application.setCurrentStatus(ApplicationStatus.INCOMPLETE);
					applicationDAO.update(application);
					return false;
				} else {
					if (!updateApplicationStatus && application != null) {
						application.setCurrentStatus(ApplicationStatus.SUBMITTED);
						applicationDAO.update(application);
						return true;
					}
				}
			}

			else {
				if (application != null) {
					application.setCurrentStatus(ApplicationStatus.SUBMITTED);
					applicationDAO.update(application);
					return true;
				}
			}
		}
		return true;
	}

	private List<WSApplicantDocument> getApplicationRequiredDocuments(SearchDocumentRequest searchDocumentRequest, Application application) {

		List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationRequiredDocumentsService.findAll(searchDocumentRequest);

		List<ApplicationRequiredDocuments> allGeneralDocList = applicationRequiredDocumentsService.findAllGeneralTypeDocument(searchDocumentRequest.getApplicationId());
		applicationRequiredDocuments.addAll(allGeneralDocList);

		// Sorting by status in reverse first decides which duplicate survives: the TreeSet keeps
		// the first element added among equals, so the document sorting highest in this order
		// wins.
		Collections.sort(applicationRequiredDocuments, Comparator.comparing(ApplicationRequiredDocuments::getStatus).reversed());

		// Orders by document type code; documents sharing a code are ordered by their applicability
		Comparator<ApplicationRequiredDocuments> comparator = new Comparator<ApplicationRequiredDocuments>() {
			@Override
			public int compare(ApplicationRequiredDocuments o1, ApplicationRequiredDocuments o2) {
				if (o1.getDocumentType() != null && o2.getDocumentType() != null && o1.getProgramSelectionProcessId() != null && o2.getProgramSelectionProcessId() != null
						&& o1.getDocumentType().getCode().compareTo(o2.getDocumentType().getCode()) == 0) {

					// This service call runs on every comparison between two documents with the
					// same code, so it repeats for each such pair during the TreeSet insert.
					String o1Applicablity = applicationRequiredDocumentsService.findDocmentApplicableType(o1.getDocumentType().getId(), o1.getProgramSelectionProcessId().getId());

					String o2Applicablity = applicationRequiredDocumentsService.findDocmentApplicableType(o2.getDocumentType().getId(), o2.getProgramSelectionProcessId().getId());
					if (o1Applicablity != null && o2Applicablity != null) {
						return o1Applicablity.compareTo(o2Applicablity);
					} else {
						return 1;
					}
				} else {
					return o1.getDocumentType().getCode().compareTo(o2.getDocumentType().getCode());
				}

			}
		};

		// The TreeSet keeps only one of any documents its comparator calls equal, so documents
		// sharing a type code and an applicability value are reduced to one. When either
		// applicability is null, compare returns 1, so neither is dropped.
		Set<ApplicationRequiredDocuments> set = new TreeSet<>(comparator);
		set.addAll(applicationRequiredDocuments);
		// The list from findAll (already extended with the general documents) is emptied and
		// refilled, so it ends up deduplicated and in comparator order.
		applicationRequiredDocuments.clear();
		applicationRequiredDocuments.addAll(set);
		boolean isPBSTCallNeeded = true;
		List<WSApplicantDocument> wsApplicationRequiredDocuments = applicationRequiredDocumentsService.getAllWSApplicantDocumentExceptAttributeMandatory(application, applicationRequiredDocuments,
				isPBSTCallNeeded);

		for (WSApplicantDocument wsDoc : wsApplicationRequiredDocuments) {
			if (wsDoc.getApplicationProgramId() != null) {
				// A document linked to an application program is marked COMPULSORYFORALL, whatever
				// applicability it had before.
				wsDoc.setDocumentApplicability("COMPULSORYFORALL");
			}
			if (StringUtils.isNotEmpty(wsDoc.getDocumentId())) {
				// The plain numeric id is replaced by its encrypted form. Long.valueOf throws if
				// the id is not a number, and running this on an already encrypted id would
				// encrypt it again.
				wsDoc.setDocumentId(DAOUtil.encryptData(Long.valueOf(wsDoc.getDocumentId())));
			}
		}

		if (CollectionUtils.isNotEmpty(wsApplicationRequiredDocuments)) {
			// Pending optional documents are removed, so they never feed the incomplete check in
			// the callers.
			wsApplicationRequiredDocuments.removeIf(removeOptionalDoc -> removeOptionalDoc.getStatus().getCodeName().equals("PENDING_OPTIONAL"));
		}

		return wsApplicationRequiredDocuments;
	}

	/**
	 * The two document flags are true when the matching list is empty or has nothing incomplete.
	 * The status is only rewritten when isSubmit is true and the current status is SUBMITTED or
	 * INCOMPLETE; any other status is left as it is.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSApplicationDocResponse checkDocStatusAndUpdateApplicationStatus(Long applicationId, Boolean isSubmit, Boolean isTersaryMandatory) {
		WSApplicationDocResponse wsData = new WSApplicationDocResponse();
		SearchDocumentRequest searchDocumentRequest = new SearchDocumentRequest();
		List<Long> doctypesIds = new ArrayList<>();
		List<Long> appReqDocIds = new ArrayList<>();
		List<Long> tersuryDocIds = new ArrayList<>();
		if (applicationId != null) {
			Application application = findApplicantPersonDetails(applicationId);
			if (application == null) {
				return null;
			}
			searchDocumentRequest.setApplicationId(application.getId());
			//check application advance form document status 
			List<WSApplicantDocument> docList = getApplicationRequiredDocuments(searchDocumentRequest, application);

			if (CollectionUtils.isNotEmpty(docList)) {
				for (WSApplicantDocument singleDoc : docList) {
					if (singleDoc.getDocumentStatusCSM().getId() != null) {
						appReqDocIds.add(singleDoc.getDocumentStatusCSM().getId());
					}
				}
			}
			//check application basic tab document status 
			if (application != null && application.getPerson() != null && application.getPerson().getId() != null) {
				// Tertiary documents are always checked when the mandatory flag is set. Otherwise
				// they are checked only when the current activity is missing or its code lacks "Gr
				// 12", both tertiary flags are non-null, and at least one of them is true.
				if (isTersaryMandatory != null && isTersaryMandatory) {
					List<WSApplicantOtherDocument> postSchoolStudiesDoc = findAllPostSchoolDocumentsForApplicant(application.getPerson().getId());
					if (CollectionUtils.isNotEmpty(postSchoolStudiesDoc)) {
						for (WSApplicantOtherDocument singleDoc : postSchoolStudiesDoc) {
							if (singleDoc.getTranscriptDocumentStatusId() != null) {
								tersuryDocIds.add(singleDoc.getTranscriptDocumentStatusId());
							}
							if (singleDoc.getCertificateDocumentStatusId() != null) {
								tersuryDocIds.add(singleDoc.getCertificateDocumentStatusId());
							}
						}
					}
				}
				else if (application.getPerson().getCurrentActivity() == null || !(application.getPerson().getCurrentActivity().getCode()
						.contains("Gr 12"))) {
					Boolean isTertiaryInstitution = application.getPerson().getIsTertiaryInstitution();
					Boolean isEnrolledTertiaryInstitute = application.getPerson().getIsEnrolledTertiaryInstitute();
					if (isTertiaryInstitution != null && isEnrolledTertiaryInstitute != null) {
						if (isTertiaryInstitution || isEnrolledTertiaryInstitute) {
							List<WSApplicantOtherDocument> postSchoolStudiesDoc = findAllPostSchoolDocumentsForApplicant(application.getPerson().getId());
							if (CollectionUtils.isNotEmpty(postSchoolStudiesDoc)) {

								for (WSApplicantOtherDocument singleDoc : postSchoolStudiesDoc) {
									if (singleDoc.getTranscriptDocumentStatusId() != null) {
										tersuryDocIds.add(singleDoc.getTranscriptDocumentStatusId());
									}
									if (singleDoc.getCertificateDocumentStatusId() != null) {
										tersuryDocIds.add(singleDoc.getCertificateDocumentStatusId());
									}
								}
							}
						}
					}
				}
			}

			if (CollectionUtils.isNotEmpty(appReqDocIds)) {
				doctypesIds.addAll(appReqDocIds);
				//check application required document status
				boolean applicationRequirdDoc = documentStatusService.checkInCompleteApplicationStatus(appReqDocIds, true);
				if (!applicationRequirdDoc) {
					wsData.setDocumentStatus(true);
				}
				else {
					wsData.setDocumentStatus(false);
				}
			}

			else {
				wsData.setDocumentStatus(true);
			}

			if (CollectionUtils.isNotEmpty(tersuryDocIds)) {
				doctypesIds.addAll(tersuryDocIds);
				//check application tersury institute document status 
				boolean tursaryInstDoc = documentStatusService.checkInCompleteApplicationStatus(tersuryDocIds, true);
				if (!tursaryInstDoc) {
					wsData.setTrasuryDocumentStatus(true);
				}
				else {
					wsData.setTrasuryDocumentStatus(false);
				}
			}

			else {
				wsData.setTrasuryDocumentStatus(true);
			}

			if (isSubmit != null && isSubmit) {
				if (CollectionUtils.isNotEmpty(doctypesIds)) {
					// This check runs on the combined required and tertiary ids, so an incomplete
					// document in either list marks the application INCOMPLETE.
					boolean updateApplicationStatus = documentStatusService.checkInCompleteApplicationStatus(doctypesIds, true);

					if (application != null
							&& (application.getCurrentStatus().getCodeName().equalsIgnoreCase("SUBMITTED") || application.getCurrentStatus().getCodeName().equalsIgnoreCase("INCOMPLETE"))) {
						if (updateApplicationStatus && application != null) {
							application.setCurrentStatus(ApplicationStatus.INCOMPLETE);
							update(application);
						} else if (!updateApplicationStatus && application != null) {
							application.setCurrentStatus(ApplicationStatus.SUBMITTED);
							update(application);
						}
					}
				}
			}

			// Reports the current status even when no update was made.
			wsData.setApplicationStatus(application.getCurrentStatus().toString());
		}
		return wsData;
	}

	@Override
	@Messaging(eventCode = "SUBMIT_APPLICATION_COURSE_COORDINATOR")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void submitApplicationCourseCoordination(Long applicationId) {

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ApplicantPersonRelationship findSiblingDetailsByStudentCode(String Sibling, ApplicantPerson applicantPerson) {
		Student student = studentService.findByStudentCode(Sibling);
		if (student != null) {
			ApplicantPersonRelationship applicantPersonRelationship = new ApplicantPersonRelationship();
			ApplicantPerson p = new ApplicantPerson();
			p.setEmailId(student.getPerson().getEmailId());
			p.setMobileCountryCode(student.getPerson().getMobileCountryCode());
			p.setMobileNumber(student.getPerson().getMobileNumber());
			p.setIsDeleted(false);
			p.setReferredStudent(student);
			p.setFirstName(student.getPerson().getFirstName());
			p.setMiddleName(student.getPerson().getMiddleName());
			p.setLastName(student.getPerson().getLastName());
			p.setGenderCSM(student.getPerson().getGenderCSM());
			// The gender is looked up by id to read its code. MALE gives BROTHER; any other code
			// gives SISTER.
			GenderCSM genderCSM = genderService.findById(student.getPerson().getGenderCSM().getId());
			if (genderCSM.getCode().equalsIgnoreCase("MALE")) {
				applicantPersonRelationship.setRelationship(Relationship.BROTHER);
			} else {
				applicantPersonRelationship.setRelationship(Relationship.SISTER);
			}

			p.setBirthDate(student.getPerson().getBirthDate());
			applicantPersonRelationship.setRelatedPerson(p);
			applicantPersonRelationship.setPerson(applicantPerson);
			return applicantPersonRelationship;
		} else {
			return null;
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Application findByApplicationFormId(Long applicationFormId) {
		return applicationDAO.findByApplicationFormId(applicationFormId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSNameValue findNationalIdByApplicationCode(Long applicationID) {
		return applicationDAO.findNationalIdByApplicationCode(applicationID);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSApplicationSmartsearch> findAllApplicationsByCodeAndName(String codeOrName, String academyLocationIdParam, Boolean isApplicationGrid, String academyLocationId, Long page,
			int limit, String sort) {
		List<Long> academyLocationIds = null;
		DataListCriteria dataListCriteria = null;
		// Paging applies only when a page is given and the limit is non-zero. Otherwise the
		// criteria stay null.
		if (page != null && limit != 0) {
			dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);
		}
		// Location precedence: academyLocationId, then academyLocationIdParam, then the logged-in
		// location when isApplicationGrid is set.
		if (StringUtils.isNotBlank(academyLocationId)) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
		} else if (StringUtils.isNotBlank(academyLocationIdParam)) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIdParam));
		} else if (isApplicationGrid != null) {
			academyLocationIds = new ArrayList<>();
			academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		// This checks for null, not blank, so blank strings with a null grid flag leave
		// academyLocationIds null instead of taking the user's locations.
		if (isApplicationGrid == null && academyLocationIdParam == null && academyLocationId == null) {
			academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		}

		List<WSApplicationSmartsearch> wsApplicationSmartsearchList = null;
		if (StringUtils.isNotBlank(codeOrName)) {
			wsApplicationSmartsearchList = applicationDAO.findAllApplicationsByCodeAndNameNew(codeOrName, academyLocationIds, isApplicationGrid, dataListCriteria);
			if (wsApplicationSmartsearchList != null && !wsApplicationSmartsearchList.isEmpty()) {
				// Null entries are removed before sorting. The sort is by code, then by print
				// name, with null values first.
				wsApplicationSmartsearchList.removeAll(Collections.singleton(null));
				wsApplicationSmartsearchList.sort(Comparator.comparing(WSApplicationSmartsearch::getCode, Comparator.nullsFirst(String::compareTo))
						.thenComparing(WSApplicationSmartsearch::getPrintName, Comparator.nullsFirst(String::compareTo)));
			}
		} else {
			wsApplicationSmartsearchList = applicationDAO.findAllApplicationsByCodeAndName(codeOrName, academyLocationIds, isApplicationGrid, dataListCriteria);
		}
		Set<String> codes = new HashSet<>();
		List<WSApplicationSmartsearch> wsApplicationSmartsearchList1 = new ArrayList<>();
		// Entries are deduplicated by code, keeping the first occurrence. Entries with an empty
		// code are dropped.
		for (WSApplicationSmartsearch wsApplicationSmartsearch : wsApplicationSmartsearchList) {
			if (StringUtils.isNotEmpty(wsApplicationSmartsearch.getCode()) && !codes.contains(wsApplicationSmartsearch.getCode())) {
				// applicantPrintName must be copied before printName is overwritten. For example,
				// code A12 and name Jane give printName and applicantName "A12/Jane", while
				// applicantPrintName stays "Jane".
				wsApplicationSmartsearch.setApplicantPrintName(wsApplicationSmartsearch.getPrintName());
				wsApplicationSmartsearch.setPrintName(wsApplicationSmartsearch.getCode() + "/" + wsApplicationSmartsearch.getPrintName());
				wsApplicationSmartsearch.setApplicantName(wsApplicationSmartsearch.getPrintName());
				wsApplicationSmartsearchList1.add(wsApplicationSmartsearch);
				codes.add(wsApplicationSmartsearch.getCode());
			}
		}
		wsApplicationSmartsearchList = null;
		return wsApplicationSmartsearchList1;
	}

}
