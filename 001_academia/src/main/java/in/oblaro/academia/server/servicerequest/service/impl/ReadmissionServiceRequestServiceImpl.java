/*
 * Handles readmission service requests: creating them with a duplicate check, billing and
 * notification events; staging uploaded documents in a temporary directory; loading a request with
 * its related records; and rewriting request details in both the submitted and the temporary draft
 * tables. Uploaded files arrive as Base64 text inside a web model. uploadTempReadmission sends
 * each one through documentPath, which builds a prefixed, timestamped name, places it with
 * generatePath, checks it with resolveInTempDir, stores it with write and returns the relative
 * path. The two update methods share one pattern: load the stored row, delete its child and then
 * parent detail rows, copy scalar fields, remap the parent-to-child graph with the shared Dozer
 * mapper and back-link each level before saving. Persistence goes through injected DAOs, and the
 * generic base class uses the DAO returned by getBaseDAO for create.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.BillingPreference;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.wsentity.WSFileResponse;
import in.oblaro.academia.common.wsentity.WSReadmissionModel;
import in.oblaro.academia.common.wsentity.WSReadmissionRequestDetailTemporary;
import in.oblaro.academia.common.wsentity.WSReadmissionRequestParentDetail;
import in.oblaro.academia.common.wsentity.WSReadmissionRequestParentDetailTemp;
import in.oblaro.academia.common.wsentity.servicerequest.WSReadmissionRequestDetail;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.ReadmissionRequestDetailDAO;
import in.oblaro.academia.server.dao.ReadmissionRequestDetailTemporaryDao;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ReadmissionRequestChildDetail;
import in.oblaro.academia.server.entity.ReadmissionRequestChildDetailTemp;
import in.oblaro.academia.server.entity.ReadmissionRequestParentDetail;
import in.oblaro.academia.server.entity.ReadmissionRequestParentDetailTemp;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.ServiceRequestHelper;
import in.oblaro.academia.server.service.PersonRelationshipService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ApprovalDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailReadmissionOutcomeDAO;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ReadmissionServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.ExecutionDetailReadmissionOutcome;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.ReadmissionRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ReadmissionRequestDetailTemporary;
import in.oblaro.academia.server.servicerequest.entity.ReadmissionServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.ReadmissionServiceRequestService;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.IOUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as a Spring bean named readmissionServiceRequestService; each transactional method
 * uses required propagation, so it joins a caller's transaction or starts its own.
 */
@Service("readmissionServiceRequestService")
public class ReadmissionServiceRequestServiceImpl extends GenericIDGenServiceImpl<ReadmissionServiceRequest>
		implements ReadmissionServiceRequestService {

	/**
	 * Performs the actual byte write for staged documents; write passes it the full temp-directory
	 * path.
	 */
	@Autowired
	private FileHandler fileHandler;

	/**
	 * Root for every staged document; resolveInTempDir joins it to each relative path and rejects
	 * results that normalize outside it.
	 */
	@Value(value = "${document.constant.temp.dir}")
	private String tempDir;

	@Value(value = "${document.constant.base.dir}")
	private String baseDir;

	@Value(value = "${document.constant.image.dir}")
	private String imageDir;

	@Autowired
	@Qualifier("readmissionServiceRequestDAO")
	private ReadmissionServiceRequestDAO readmissionServiceRequestDAO;

	@Autowired
	private ServiceRequestHelper serviceRequestHelper;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private PersonRelationshipService personRelationshipService;

	@Autowired
	private ServiceRequestSettingDAO serviceRequestSettingDAO;

	@Autowired
	private ApprovalDetailDAO approvalDetailDAO;

	@Autowired
	private FollowupDetailDAO followupDetailDAO;

	@Autowired
	private ReadmissionRequestDetailDAO readmissionRequestDetailDAO;

	/**
	 * Shared Dozer mapper that turns web-layer objects into entities, including whole
	 * parent-to-child detail graphs in the two update methods.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ExecutionDetailDAO executionDetailDAO;
	
	@Autowired
	private ExecutionDetailReadmissionOutcomeDAO executionDetailReadmissionOutcomeDAO;

	@Autowired
	private ReadmissionRequestDetailTemporaryDao readmissionRequestDetailTemporaryDao;

	@Autowired
	private PersonService personService;

	@Autowired
	private UserService userService;

	ReadmissionServiceRequestServiceImpl() {
	}

	/**
	 * Supplies the DAO the generic base class works with, so super.create in createForReadmission
	 * persists through readmissionServiceRequestDAO.
	 */
	@Override
	public GenericIDGenDAO<ReadmissionServiceRequest, Long> getBaseDAO() {
		return this.readmissionServiceRequestDAO;
	}

	/**
	 * Create new service request for given readmission type.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long createForReadmission(ReadmissionServiceRequest readmissionServiceRequest,
			final ServiceRequestSetting serviceRequestSetting) throws ValidationException {
		// The duplicate check runs before anything is persisted; when it reports an existing valid
		// request, an AcademiaApplicationException is thrown rather than the declared
		// ValidationException, and no request, bill or event is created.
		boolean isValidRequestExist = readmissionServiceRequestDAO.validateValidRequestExist(readmissionServiceRequest);
		if (isValidRequestExist) {
			throw new AcademiaApplicationException("STUDENT_READMISSION_REQUEST_ALREADY_PRESENT",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		// Create service request first which will be perform common funtion irrespective of
		// service request types.
		Long id = super.create(readmissionServiceRequest);
		// The generated id is written back onto the entity so generateBill and saveDocument
		// receive a request that carries its id.
		readmissionServiceRequest.setId(id);

		// Generate bill at submission when the billing preference asks for it.
		if (serviceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_SUBMISSION) {
			this.serviceRequestHelper.generateBill(serviceRequestSetting, readmissionServiceRequest);
		}

		// The student id comes from the requester reached through the detail's back-reference to
		// its service request.
		Long studentId = readmissionServiceRequest.getDetail().getServiceRequest().getRequester().getId();

		// Trigger creation events for parent, student and assignee.
		Object[] contextData = new Object[] { id };

		// Parents are looked up by student id alone, with the person id left null; the returned
		// map is keyed by relation names such as FATHER and MOTHER.
		Map<String, PersonRelationship> map = personRelationshipService.findParentsByPersonIdOrStudentId(null, studentId);
		Person person = null;
		PersonRelationship personRelationshipFather = map.get("FATHER");
		PersonRelationship personRelationshipMother = map.get("MOTHER");

		// Father is preferred: when a FATHER entry exists the mother is not consulted, even if the
		// father is deceased. For example, a deceased father and a living mother yield no parent
		// event.
		if (null != personRelationshipFather) {
			person = personRelationshipFather.getRelatedPerson();
		} else if (null != personRelationshipMother) {
			person = personRelationshipMother.getRelatedPerson();
		}
		// A null deceased flag counts as living, so only an explicit true suppresses the parent
		// event.
		if (person != null && (person.getIsDeceased() == null || person.getIsDeceased() == false)) {
			userTriggeredEventProcessorService.processEvent("SERVICE_REQUEST_PARENT_CREATION", contextData);
		}
		// Student and assignee events fire in every case, each given the same one-element context
		// array holding the new request id.
		userTriggeredEventProcessorService.processEvent("SERVICE_REQUEST_STUDENT_CREATION", contextData);
		userTriggeredEventProcessorService.processEvent("SERVICE_REQUEST_ASSINEE_CREATION", contextData);

		// Documents are saved last, after billing and events, using the entity that now carries
		// its id.
		this.serviceRequestHelper.saveDocument(readmissionServiceRequest);

		return id;
	}

	/**
	 * Stages each supplied document and returns the same model instance, changed so each document
	 * carries a relative path and a success flag in place of its Base64 content. Null slots are
	 * skipped, and a failed write leaves success false with a null path rather than stopping the
	 * other documents.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSReadmissionModel uploadTempReadmission(WSReadmissionModel wsReadmissionModel) throws IOException {
		if (wsReadmissionModel.getProgrammeChangeMotivation() != null) {
			String path = documentPath(wsReadmissionModel.getProgrammeChangeMotivation().getFile(),
					wsReadmissionModel.getProgrammeChangeMotivation().getName(),
					wsReadmissionModel.getProgrammeChangeMotivation().getModuleName(),
					wsReadmissionModel.getProgrammeChangeMotivation().getEntityType(), null,
					wsReadmissionModel.getPersonId());
			// Success mirrors whether documentPath returned a path; clearing the file afterwards
			// drops the Base64 text from the model sent back. The slots below follow the same
			// three steps.
			wsReadmissionModel.getProgrammeChangeMotivation().setSuccess(path != null);
			wsReadmissionModel.getProgrammeChangeMotivation().setPath(path);
			wsReadmissionModel.getProgrammeChangeMotivation().setFile(null);
		}
		if (wsReadmissionModel.getSection1() != null) {
			String path = documentPath(wsReadmissionModel.getSection1().getFile(),
					wsReadmissionModel.getSection1().getName(), wsReadmissionModel.getSection1().getModuleName(),
					wsReadmissionModel.getSection1().getEntityType(), null, wsReadmissionModel.getPersonId());
			wsReadmissionModel.getSection1().setSuccess(path != null);
			wsReadmissionModel.getSection1().setPath(path);
			wsReadmissionModel.getSection1().setFile(null);
		}

		if (wsReadmissionModel.getSection2() != null) {
			String path = documentPath(wsReadmissionModel.getSection2().getFile(),
					wsReadmissionModel.getSection2().getName(), wsReadmissionModel.getSection2().getModuleName(),
					wsReadmissionModel.getSection2().getEntityType(), null, wsReadmissionModel.getPersonId());
			wsReadmissionModel.getSection2().setSuccess(path != null);
			wsReadmissionModel.getSection2().setPath(path);
			wsReadmissionModel.getSection2().setFile(null);
		}

		if (wsReadmissionModel.getSection3() != null) {
			String path = documentPath(wsReadmissionModel.getSection3().getFile(),
					wsReadmissionModel.getSection3().getName(), wsReadmissionModel.getSection3().getModuleName(),
					wsReadmissionModel.getSection3().getEntityType(), null, wsReadmissionModel.getPersonId());
			wsReadmissionModel.getSection3().setSuccess(path != null);
			wsReadmissionModel.getSection3().setPath(path);
			wsReadmissionModel.getSection3().setFile(null);
		}

		if (wsReadmissionModel.getProofPayment() != null) {
			String path = documentPath(wsReadmissionModel.getProofPayment().getFile(),
					wsReadmissionModel.getProofPayment().getName(), wsReadmissionModel.getProofPayment().getModuleName(),
					wsReadmissionModel.getProofPayment().getEntityType(), null, wsReadmissionModel.getPersonId());
			wsReadmissionModel.getProofPayment().setSuccess(path != null);
			wsReadmissionModel.getProofPayment().setPath(path);
			wsReadmissionModel.getProofPayment().setFile(null);
		}

		// Only the outer reason list is checked for emptiness; each reason entry holds a child
		// list, and every child is staged like the fixed slots above.
		if (CollectionUtils.isNotEmpty(wsReadmissionModel.getWsReadmissionReasonDocModel())) {
			wsReadmissionModel.getWsReadmissionReasonDocModel().forEach(action -> {
				action.getChild().forEach(a -> {
					String path = documentPath(a.getFile(), a.getName(), a.getModuleName(), a.getEntityType(), null,
							wsReadmissionModel.getPersonId());
					a.setSuccess(path != null);
					a.setPath(path);
					a.setFile(null);
				});
			});

		}

		return wsReadmissionModel;
	}

	/**
	 * Decodes the Base64 content, names the file from the uploaded name with a person-based prefix
	 * and the current time, writes it under the temp directory and returns the relative path.
	 * Decoding sits outside the try block, so content that is not valid Base64 throws to the
	 * caller; any failure inside the try is printed and becomes a null return.
	 */
	private String documentPath(String file, String fileDetail, String moduleName, String entityType, String entityId,
			Long personId) {
		byte[] decodedBytes = Base64.getDecoder().decode(file);
		InputStream inputStream = new ByteArrayInputStream(decodedBytes);
		WSFileResponse response = new WSFileResponse();
		try {
			String fileName = fileDetail;
			String readmissionPrefix = null;
			// The prefix prefers the person's first external reference when it is non-empty and
			// otherwise falls back to the user code for the same person. For example, an external
			// reference of S1 gives S1, while an empty one with user code U7 gives U7.
			if (personId != null) {
				Person person = personService.findByPersonId(personId);
				String SUNumber = person.getExternalSysRefOne();
				User user = userService.getUserCodeByPersonId(personId);
				if (SUNumber != null && !SUNumber.isEmpty()) {
					readmissionPrefix = SUNumber;
				} else {
					String studentCode = user.getCode();
					readmissionPrefix = studentCode;
				}
			}
			// lastIndexOf keeps inner dots in the stem. For example, with prefix S1, "a.b.pdf" at
			// millis 1000 becomes "S1-a.b1000.pdf". A name with no dot gets the same prefix and
			// timestamp, with no extension.
			int lastIndex = fileName.lastIndexOf('.');
			if (lastIndex >= 0) {
				String fileNamePrefix = fileName.substring(0, lastIndex);
				String ext = fileName.substring(lastIndex + 1);
				fileName = readmissionPrefix + '-' + fileNamePrefix + System.currentTimeMillis() + '.' + ext;
			} else {
				fileName = readmissionPrefix + '-' + fileName + System.currentTimeMillis();
			}

			// Every call in this class passes a null entityId, so the path here is the module
			// folder, when set, followed by the file name.
			String path = this.generatePath(moduleName, entityType, entityId, fileName);
			// The relative path is checked against the temp root before writing, and only the
			// relative form is returned to callers.
			write(resolveInTempDir(path), inputStream);
			response.setPath(path);
			response.setSuccess(true);
			return path;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Joins the path to the temp root and throws an IOException if the absolute, normalized result
	 * is not under the normalized root. For example, module .. with file f.pdf normalizes to a
	 * sibling of the root and is refused, while mod/f.pdf passes. Path.startsWith compares whole
	 * name elements, so a sibling folder whose name merely begins with the root's name also fails.
	 * The returned string is the joined, un-normalized path.
	 */
	private String resolveInTempDir(String path) throws IOException {
		String fullPath = tempDir + File.separatorChar + path;
		Path base = Paths.get(tempDir + File.separatorChar).toAbsolutePath().normalize();
		Path target = Paths.get(fullPath).toAbsolutePath().normalize();
		if (!target.startsWith(base)) {
			throw new IOException("Invalid document path: " + path);
		}
		return fullPath;
	}

	/**
	 * Reads the whole stream into memory and hands the bytes to the file handler; any failure is
	 * rethrown wrapped in an IOException, and the stream is closed in every case.
	 */
	private void write(String path, InputStream inputStream) throws IOException {
		try {
			byte content[] = IOUtils.toByteArray(inputStream);
			this.fileHandler.write(path, content);
		} catch (Exception e) {
			throw new IOException(e);
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}

	/**
	 * Builds a relative path from an optional module folder, an optional entity folder and the
	 * file name. The entity folder joins type and id with no separator and is added only when both
	 * are non-null; an empty module name is skipped like a null one. For example, module docs,
	 * type REQ, id 5 and file a.pdf give docs/REQ5/a.pdf where the separator is a slash.
	 */
	private String generatePath(String moduleName, String entityType, String entityId, String fileName) {
		StringBuilder builder = new StringBuilder();
		if (moduleName != null && !moduleName.isEmpty()) {
			builder.append(moduleName).append(File.separatorChar);
		}
		if (entityType != null && entityId != null) {
			builder.append(entityType).append(entityId).append(File.separatorChar);
		}
		builder.append(fileName);
		return builder.toString();
	}

	/**
	 * Loads the request and then fills its associations with separately fetched data: the full
	 * setting, the approval and follow-up lists converted to sets, and the execution outcomes.
	 * Converting to HashSet drops entries that the entity classes treat as equal.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ReadmissionServiceRequest findByRequestId(Long requestId) {
		ReadmissionServiceRequest readmissionServiceRequest = readmissionServiceRequestDAO.findByRequestId(requestId);

		// service request setting
		Long settingId = readmissionServiceRequest.getServiceRequestSetting().getId();
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingDAO.findBySettingId(settingId);
		readmissionServiceRequest.setServiceRequestSetting(serviceRequestSetting);

		// approval detail
		List<ApprovalDetail> approvalDetails = approvalDetailDAO.findByRequestId(requestId);
		readmissionServiceRequest.setApprovalDetails(new HashSet<ApprovalDetail>(approvalDetails));
		// followup detail
		List<FollowupDetail> followupDetails = followupDetailDAO.findByRequestId(requestId);
		readmissionServiceRequest.setFollowupDetails(new HashSet<FollowupDetail>(followupDetails));

		// execution Detail
		ExecutionDetail executionDetail = readmissionServiceRequest.getExecutionDetail();
		// Outcomes are looked up by the execution detail's id, so a detail without an id is
		// treated as having none loaded.
		if (executionDetail != null && executionDetail.getId() != null) {
			List<ExecutionDetailReadmissionOutcome> executionDetailReadmissionOutcomeList = executionDetailReadmissionOutcomeDAO.findByExecutionDetailId(executionDetail.getId());
			executionDetail.setExecutionDetailReadmissionOutcomes(new HashSet<ExecutionDetailReadmissionOutcome>(executionDetailReadmissionOutcomeList));
			readmissionServiceRequest.setExecutionDetail(executionDetail);
		}
		return readmissionServiceRequest;
	}

	/**
	 * Loads the request detail, deletes its existing child and parent details and
	 * rebuilds them from the given detail before updating.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long updateRequestDetails(WSReadmissionRequestDetail wsReadmissionRequestDetail) {

		// The stored detail is loaded by the incoming id; the incoming object only supplies values
		// and is not saved itself.
		ReadmissionRequestDetail readmissionRequestDetail = this.readmissionRequestDetailDAO
				.findById(wsReadmissionRequestDetail.getId());

		// Child rows are deleted before parent rows, matching the child-to-parent link the rebuild
		// below sets on each child; all old rows go even if the incoming detail has none.
		this.readmissionRequestDetailDAO.deleteChildDetailByRequestId(readmissionRequestDetail.getId());
		this.readmissionRequestDetailDAO.deleteParentDetailByRequestId(readmissionRequestDetail.getId());

		readmissionRequestDetail.setPlanningToChangeProgram(wsReadmissionRequestDetail.getPlanningToChangeProgram());
		readmissionRequestDetail.setProgramChangeMotivationDoc(wsReadmissionRequestDetail.getProgramChangeMotivationDoc());
		// A location or program is mapped only when it carries an id; anything else, including an
		// object with a null id, clears the reference.
		if (wsReadmissionRequestDetail.getIntendedALOfStudy() != null
				&& wsReadmissionRequestDetail.getIntendedALOfStudy().getId() != null) {
			readmissionRequestDetail.setIntendedALOfStudy(
					mapper.map(wsReadmissionRequestDetail.getIntendedALOfStudy(), AcademyLocation.class));
		} else {
			readmissionRequestDetail.setIntendedALOfStudy(null);
		}
		if (wsReadmissionRequestDetail.getIntendedProgramOfStudy() != null
				&& wsReadmissionRequestDetail.getIntendedProgramOfStudy().getId() != null) {
			readmissionRequestDetail.setIntendedProgramOfStudy(
					mapper.map(wsReadmissionRequestDetail.getIntendedProgramOfStudy(), Program.class));
		} else {
			readmissionRequestDetail.setIntendedProgramOfStudy(null);
		}
		readmissionRequestDetail.setUnRegAchievementReason(wsReadmissionRequestDetail.getUnRegAchievementReason());
		readmissionRequestDetail.setUnRegAchievementDoc(wsReadmissionRequestDetail.getUnRegAchievementDoc());
		readmissionRequestDetail.setAssistanceReason(wsReadmissionRequestDetail.getAssistanceReason());
		readmissionRequestDetail.setAssistanceDoc(wsReadmissionRequestDetail.getAssistanceDoc());
		readmissionRequestDetail.setFutureSucceedReason(wsReadmissionRequestDetail.getFutureSucceedReason());
		readmissionRequestDetail.setFutureSucceedDoc(wsReadmissionRequestDetail.getFutureSucceedDoc());
		readmissionRequestDetail.setProofOfPaymentDoc(wsReadmissionRequestDetail.getProofOfPaymentDoc());
		readmissionRequestDetail.setTermsAndConditions(wsReadmissionRequestDetail.getTermsAndConditions());

		// Clearing the parent set first means a null or empty incoming list leaves the detail with
		// no parents after the update.
		readmissionRequestDetail.setReadmissionRequestParentDetail(null);
		if (CollectionUtils.isNotEmpty(wsReadmissionRequestDetail.getReadmissionRequestParentDetail())) {
			Set<ReadmissionRequestParentDetail> readmissionRequestParentDetails = new HashSet<>();
			for (WSReadmissionRequestParentDetail wsReadmissionRequestParentDetail : wsReadmissionRequestDetail
					.getReadmissionRequestParentDetail()) {
				ReadmissionRequestParentDetail readmissionRequestParentDetail = mapper
						.map(wsReadmissionRequestParentDetail, ReadmissionRequestParentDetail.class);
				// Each mapped parent is linked back to the stored detail and each of its children
				// back to that parent, so both sides of every association point at objects in this
				// graph when update runs.
				readmissionRequestParentDetail.setReadmissionRequestDetail(readmissionRequestDetail);
				if (CollectionUtils.isNotEmpty(readmissionRequestParentDetail.getReadmissionRequestChildDetail())) {
					for (ReadmissionRequestChildDetail readmissionRequestChildDetail : readmissionRequestParentDetail
							.getReadmissionRequestChildDetail()) {
						readmissionRequestChildDetail.setReadmissionRequestParentDetail(readmissionRequestParentDetail);
					}
				}
				readmissionRequestParentDetails.add(readmissionRequestParentDetail);
			}
			readmissionRequestDetail.setReadmissionRequestParentDetail(readmissionRequestParentDetails);
		}
		// Returns the stored detail's id, which matches the incoming id once findById has found
		// the row.
		this.readmissionRequestDetailDAO.update(readmissionRequestDetail);
		return readmissionRequestDetail.getId();
	}

	/**
	 * Closes the request named by the execution detail and then stores the detail, returning the
	 * id the execution detail DAO assigns. The status is a new RequestStatus carrying only the
	 * CLOSED id, so it refers to the existing status by key. Stage and status both change before
	 * the execution detail is created, inside one transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long saveExecutionDetails(ExecutionDetail executionDetail) {
		Long requestId = executionDetail.getServiceRequest().getId();
		ReadmissionServiceRequest readmissionServiceRequest = this.readmissionServiceRequestDAO.findById(requestId);
		readmissionServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);
		RequestStatus requestStatus = new RequestStatus();
		requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
		readmissionServiceRequest.setRequestStatus(requestStatus);
		this.readmissionServiceRequestDAO.update(readmissionServiceRequest);

		return this.executionDetailDAO.create(executionDetail);
	}

	/**
	 * Rewrites a draft detail in the temporary tables the same way updateRequestDetails rewrites a
	 * submitted one, and also copies the draft flag and normalizes reason references.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long updateReadmissionTempData(WSReadmissionRequestDetailTemporary wSReadmissionRequestDetailTemporary) {
		ReadmissionRequestDetailTemporary readmissionRequestDetailTemporary = this.readmissionRequestDetailTemporaryDao
				.findById(wSReadmissionRequestDetailTemporary.getId());

		// Temporary child rows are deleted before parent rows, matching the child-to-parent link
		// set during the rebuild.
		this.readmissionRequestDetailTemporaryDao
				.deleteChildDetailTempDataByRequestId(readmissionRequestDetailTemporary.getId());
		this.readmissionRequestDetailTemporaryDao
				.deleteParentDetailTempDataByRequestId(readmissionRequestDetailTemporary.getId());
		readmissionRequestDetailTemporary
				.setPlanningToChangeProgram(wSReadmissionRequestDetailTemporary.getPlanningToChangeProgram());
		readmissionRequestDetailTemporary
				.setProgramChangeMotivationDoc(wSReadmissionRequestDetailTemporary.getProgramChangeMotivationDoc());
		if (wSReadmissionRequestDetailTemporary.getIntendedALOfStudy() != null
				&& wSReadmissionRequestDetailTemporary.getIntendedALOfStudy().getId() != null) {
			readmissionRequestDetailTemporary.setIntendedALOfStudy(
					mapper.map(wSReadmissionRequestDetailTemporary.getIntendedALOfStudy(), AcademyLocation.class));
		} else {
			readmissionRequestDetailTemporary.setIntendedALOfStudy(null);
		}
		if (wSReadmissionRequestDetailTemporary.getIntendedProgramOfStudy() != null
				&& wSReadmissionRequestDetailTemporary.getIntendedProgramOfStudy().getId() != null) {
			readmissionRequestDetailTemporary.setIntendedProgramOfStudy(
					mapper.map(wSReadmissionRequestDetailTemporary.getIntendedProgramOfStudy(), Program.class));
		} else {
			readmissionRequestDetailTemporary.setIntendedProgramOfStudy(null);
		}
		readmissionRequestDetailTemporary
				.setUnRegAchievementReason(wSReadmissionRequestDetailTemporary.getUnRegAchievementReason());
		readmissionRequestDetailTemporary.setUnRegAchievementDoc(wSReadmissionRequestDetailTemporary.getUnRegAchievementDoc());
		readmissionRequestDetailTemporary.setAssistanceReason(wSReadmissionRequestDetailTemporary.getAssistanceReason());
		readmissionRequestDetailTemporary.setAssistanceDoc(wSReadmissionRequestDetailTemporary.getAssistanceDoc());
		readmissionRequestDetailTemporary
				.setFutureSucceedReason(wSReadmissionRequestDetailTemporary.getFutureSucceedReason());
		readmissionRequestDetailTemporary.setFutureSucceedDoc(wSReadmissionRequestDetailTemporary.getFutureSucceedDoc());
		readmissionRequestDetailTemporary.setProofOfPaymentDoc(wSReadmissionRequestDetailTemporary.getProofOfPaymentDoc());
		readmissionRequestDetailTemporary
				.setTermsAndConditions(wSReadmissionRequestDetailTemporary.getTermsAndConditions());
		readmissionRequestDetailTemporary.setIsDrafted(wSReadmissionRequestDetailTemporary.getIsDrafted());

		readmissionRequestDetailTemporary.setReadmissionRequestParentDetail(null);
		if (CollectionUtils.isNotEmpty(wSReadmissionRequestDetailTemporary.getReadmissionRequestParentDetail())) {
			Set<ReadmissionRequestParentDetailTemp> readmissionRequestParentDetails = new HashSet<>();
			for (WSReadmissionRequestParentDetailTemp wsReadmissionRequestParentDetailTemp : wSReadmissionRequestDetailTemporary
					.getReadmissionRequestParentDetail()) {
				ReadmissionRequestParentDetailTemp readmissionRequestParentDetailTemp = mapper
						.map(wsReadmissionRequestParentDetailTemp, ReadmissionRequestParentDetailTemp.class);
				// A reason reference is kept only when it has an id; a missing reason or one with
				// a null id becomes null. The condition reads as null, or non-null with a null id,
				// which is the same as null or null id.
				if (readmissionRequestParentDetailTemp.getReadmissionReason() == null
						|| readmissionRequestParentDetailTemp.getReadmissionReason() != null
								&& readmissionRequestParentDetailTemp.getReadmissionReason().getId() == null) {
					readmissionRequestParentDetailTemp.setReadmissionReason(null);
				}
				readmissionRequestParentDetailTemp.setReadmissionRequestDetailTempId(readmissionRequestDetailTemporary);
				if (CollectionUtils.isNotEmpty(readmissionRequestParentDetailTemp.getReadmissionRequestChildDetail())) {
					for (ReadmissionRequestChildDetailTemp readmissionRequestChildDetailTemp : readmissionRequestParentDetailTemp
							.getReadmissionRequestChildDetail()) {
						// Child reasons follow the same rule: anything without an id is cleared
						// before the child is linked to its parent.
						if (readmissionRequestChildDetailTemp.getReadmissionReasonChild() == null
								|| readmissionRequestChildDetailTemp.getReadmissionReasonChild() != null
										&& readmissionRequestChildDetailTemp.getReadmissionReasonChild()
												.getId() == null) {
							readmissionRequestChildDetailTemp.setReadmissionReasonChild(null);
						}
						readmissionRequestChildDetailTemp.setReadmissionRequestParentDetail(readmissionRequestParentDetailTemp);
					}
				} else {
					// A parent whose mapped child set is null or empty gets null, so no empty
					// child set is saved.
					readmissionRequestParentDetailTemp.setReadmissionRequestChildDetail(null);
				}
				readmissionRequestParentDetails.add(readmissionRequestParentDetailTemp);
			}
			readmissionRequestDetailTemporary.setReadmissionRequestParentDetail(readmissionRequestParentDetails);
		}
		// The id comes from the entity that update returns rather than from the one built above.
		ReadmissionRequestDetailTemporary readmissionData = this.readmissionRequestDetailTemporaryDao
				.update(readmissionRequestDetailTemporary);
		return readmissionData.getId();
	}
}
