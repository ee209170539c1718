/*
 * Saves and updates a disciplinary action together with its uploaded documents, committee details,
 * appeal details, sanctions and per-person detail record, and publishes the action's events to an
 * SQS FIFO queue. Create and update map the incoming web entity with Dozer, write the main record,
 * then link each child row to a bare entity that carries only the action id. Both may end by
 * asking the detail service to raise a notification event when the notify flag is set. The
 * publishing method loads event rows, turns dates and flags into display strings, then sends and
 * logs each event on a background thread. The remaining methods are read-only pass-throughs to the
 * DAOs.
 */
package in.oblaro.academia.server.service.impl;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.AmazonSQSClientBuilder;
import com.amazonaws.services.sqs.model.SendMessageBatchRequest;
import com.amazonaws.services.sqs.model.SendMessageBatchRequestEntry;
import com.amazonaws.services.sqs.model.SendMessageBatchResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.DisciplinaryActionSUEvent;
import in.oblaro.academia.common.wsentity.WSDisciplinaryActionSU;
import in.oblaro.academia.common.wsentity.WSDisciplinaryActionSUReport;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSSanctionDetails;
import in.oblaro.academia.server.dao.AppealDetailsDAO;
import in.oblaro.academia.server.dao.DisciplinaryActionDocumentSUDAO;
import in.oblaro.academia.server.dao.DisciplinaryActionSUDAO;
import in.oblaro.academia.server.dao.DisciplinaryCommitteeDetailsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SanctionDetailsDAO;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.AppealDetails;
import in.oblaro.academia.server.entity.AppealOutcome;
import in.oblaro.academia.server.entity.DisciplinaryActionDetailSU;
import in.oblaro.academia.server.entity.DisciplinaryActionSU;
import in.oblaro.academia.server.entity.DisciplinaryActionSUDocument;
import in.oblaro.academia.server.entity.DisciplinaryCommitteeDetails;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.MisconductType;
import in.oblaro.academia.server.entity.SQSEventDetail;
import in.oblaro.academia.server.entity.SanctionDetails;
import in.oblaro.academia.server.entity.SanctionType;
import in.oblaro.academia.server.entity.TempSuspensionAccessRestriction;
import in.oblaro.academia.server.service.DisciplinaryActionDetailSUService;
import in.oblaro.academia.server.service.DisciplinaryActionSUService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.SQSEventDetailService;
import in.oblaro.academia.server.util.MappingUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under an explicit bean name. Every public method runs in a Spring transaction with
 * REQUIRED propagation, so a caller's transaction is joined rather than a new one being opened.
 */
@Service("disciplinaryActionSUService")
public class DisciplinaryActionSUServiceImpl extends GenericServiceImpl<DisciplinaryActionSU>
		implements DisciplinaryActionSUService {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private DocumentResource documentResource;

	@Autowired
	DisciplinaryActionSUDAO disciplinaryActionSUDAO;

	@Autowired
	DisciplinaryCommitteeDetailsDAO disciplinaryCommitteeDetailsDAO;

	@Autowired
	AppealDetailsDAO appealDetailsDAO;

	@Autowired
	SanctionDetailsDAO sanctionDetailsDAO;

	@Autowired
	DisciplinaryActionDetailSUService disciplinaryActionDetailSUService;

	@Autowired
	DisciplinaryActionDocumentSUDAO disciplinaryActionDocumentSUDAO;

	/**
	 * Access key and secret used to sign SQS calls. When either is null or empty,
	 * getDisciplinaryActionSQS formats its events but sends and records nothing.
	 */
	@Value("${aws.sqs.secretKey}")
	private String awsSecretKey;

	@Value("${aws.sqs.secrePassword}")
	private String awsSecretPassword;

	/**
	 * Queue URL given to every batch send. Each message carries a message group id, which the SQS
	 * FIFO API requires.
	 */
	@Value("${aws.sqs.queueUrl}")
	private String fifoQueueUrl;

	/**
	 * Stores one outcome row per event the background publisher handles, whether it was sent,
	 * failed or skipped.
	 */
	@Autowired
	private SQSEventDetailService sQSEventDetailService;

	@Autowired
	private DropDownService dropDownService;

	/**
	 * Named logger that receives the JSON of each event just before it is sent to SQS.
	 */
	private static final Logger ENROLLLOGGER = LogManager.getLogger("EnrollLogger");

	/**
	 * Hands the action DAO to the generic base service, so inherited operations act on
	 * DisciplinaryActionSU rows.
	 */
	@Override
	public GenericDAO<DisciplinaryActionSU, Long> getBaseDAO() {
		return disciplinaryActionSUDAO;
	}

	/**
	 * Returns the new action id. All writes share one transaction, so an exception thrown at any
	 * step undoes the rows already written.
	 */
	@Transactional(propagation = org.springframework.transaction.annotation.Propagation.REQUIRED, readOnly = false)
	@Override
	public Long createDisciplinaryAction(WSDisciplinaryActionSU wsDisciplinaryAction) {

		// The mapped entity is stored first, because its generated id is needed to link every
		// child row.
		DisciplinaryActionSU disciplinaryAction = MappingUtil.includeCustomData(mapper, wsDisciplinaryAction,
				DisciplinaryActionSU.class);

		Long disciplinaryActionId = disciplinaryActionSUDAO.create(disciplinaryAction);

		// A new entity holding only the id serves as the foreign-key reference for child rows, so
		// the just-created entity itself is not reattached to them.
		DisciplinaryActionSU disAction = new DisciplinaryActionSU();
		disAction.setId(disciplinaryActionId);

		// Each document is uploaded through the document resource, and only the returned id plus a
		// submission time of now go into the Document. The link rows are written in one createAll
		// after the loop.
		List<DisciplinaryActionSUDocument> disciplinaryActionDocuments = new ArrayList<>();
		try {
			// A null document list adds no documents. If any upload fails, the error is thrown
			// and the action is not saved.
			List<WSDocument> documents = wsDisciplinaryAction.getDocuments();
			if (documents != null)
			for (WSDocument wsDocument : documents) {
				Document document = new Document();
				document.setSubmissionDate(new Date());
				// An upload failure is wrapped in a RuntimeException, which marks the transaction
				// for rollback, so the action row created above is not kept.
				document.setId(documentResource.create(wsDocument));

				DisciplinaryActionSUDocument disciplinaryActionDocument = new DisciplinaryActionSUDocument();
				disciplinaryActionDocument.setDocument(document);
				disciplinaryActionDocument.setDisciplinaryAction(disAction);
				disciplinaryActionDocuments.add(disciplinaryActionDocument);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		// Runs even when no documents were given, in which case an empty list is passed.
		disciplinaryActionDocumentSUDAO.createAll(disciplinaryActionDocuments);

		// One detail record ties the action's person to the action and holds the notify flag. Its
		// id decides whether a notification is raised at the end.
		DisciplinaryActionDetailSU disciplinaryActionDetail = new DisciplinaryActionDetailSU();
		disciplinaryActionDetail.setPerson(disciplinaryAction.getPerson());
		disciplinaryActionDetail.setDisciplinaryAction(disAction);
		disciplinaryActionDetail.setNotifyStudent(wsDisciplinaryAction.getNotifyStudent());
		Long disciplinaryActionDetailSUId = disciplinaryActionDetailSUService.create(disciplinaryActionDetail);

		// Committee and appeal details are optional. Each is written only when present, as a
		// single row linked to the action.
		if (wsDisciplinaryAction.getDisciplinaryCommitteeDetails() != null) {
			DisciplinaryCommitteeDetails committeeDetails = MappingUtil.includeCustomData(mapper,
					wsDisciplinaryAction.getDisciplinaryCommitteeDetails(), DisciplinaryCommitteeDetails.class);
			committeeDetails.setDisciplinaryAction(disAction);
			disciplinaryCommitteeDetailsDAO.create(committeeDetails);
		}

		if (wsDisciplinaryAction.getAppealDetails() != null) {
			AppealDetails appealDetails = MappingUtil.includeCustomData(mapper, wsDisciplinaryAction.getAppealDetails(),
					AppealDetails.class);
			appealDetails.setDisciplinaryAction(disAction);
			appealDetailsDAO.create(appealDetails);
		}

		// A null or empty sanction list writes nothing. Otherwise every sanction is mapped and all
		// are stored in one createAll.
		if (wsDisciplinaryAction.getSanctionDetails() != null && !wsDisciplinaryAction.getSanctionDetails().isEmpty()) {
			List<SanctionDetails> sanctionDetailList = new ArrayList<>();
			for (WSSanctionDetails sanctionDetails : wsDisciplinaryAction.getSanctionDetails()) {
				SanctionDetails sanctionDetail = MappingUtil.includeCustomData(mapper, sanctionDetails,
						SanctionDetails.class);
				sanctionDetail.setDisciplinaryAction(disAction);
				sanctionDetailList.add(sanctionDetail);
			}
			sanctionDetailsDAO.createAll(sanctionDetailList);
		}

		// Notification comes last, after all child rows exist in this transaction, and only when
		// the detail row got an id and the request asked to notify the student.
		if (disciplinaryActionDetailSUId != null && wsDisciplinaryAction.getNotifyStudent()) {
			disciplinaryActionDetailSUService.disciplinaryActionDetailSUEvent(disciplinaryActionDetailSUId);
		}
		return disciplinaryActionId;
	}

	/**
	 * Returns the id from the request, not one read back from storage, so the request must carry
	 * the id of an existing action.
	 */
	@Transactional(propagation = org.springframework.transaction.annotation.Propagation.REQUIRED, readOnly = false)
	@Override
	public Long updateDisciplinaryAction(WSDisciplinaryActionSU wsDisciplinaryAction) {

		DisciplinaryActionSU disciplinaryAction = MappingUtil.includeCustomData(mapper, wsDisciplinaryAction,
				DisciplinaryActionSU.class);

		// The set holds only documents uploaded in this request. It is placed on the mapped entity
		// before the update is written.
		Set<DisciplinaryActionSUDocument> disciplinaryActionDocuments = new HashSet<>();
		try {
			// A null document list adds no documents, so the action is still updated with no
			// documents. If any upload fails, the error is thrown and the action is not updated.
			List<WSDocument> documents = wsDisciplinaryAction.getDocuments();
			if (documents != null)
			for (WSDocument wsDocument : documents) {
				Document document = new Document();
				document.setSubmissionDate(new Date());
				document.setId(documentResource.create(wsDocument));

				DisciplinaryActionSUDocument disciplinaryActionDocument = new DisciplinaryActionSUDocument();
				disciplinaryActionDocument.setDocument(document);
				disciplinaryActionDocument.setDisciplinaryAction(disciplinaryAction);
				disciplinaryActionDocuments.add(disciplinaryActionDocument);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		disciplinaryAction.setDisciplinaryActionDocuments(disciplinaryActionDocuments);

		// Writes the action before the child rows, which are matched to it by id below.
		disciplinaryActionSUDAO.update(disciplinaryAction);

		// As in create, a bare entity with only the id is used as the parent reference for
		// committee, appeal and sanction rows.
		DisciplinaryActionSU disAction = new DisciplinaryActionSU();
		disAction.setId(wsDisciplinaryAction.getId());
		if (wsDisciplinaryAction.getDisciplinaryCommitteeDetails() != null) {
			DisciplinaryCommitteeDetails committeeDetails = MappingUtil.includeCustomData(mapper,
					wsDisciplinaryAction.getDisciplinaryCommitteeDetails(), DisciplinaryCommitteeDetails.class);
			// The stored committee row's id is copied onto the mapped one so the update targets
			// that row. When none exists, the id from the request mapping is kept.
			DisciplinaryCommitteeDetails committeeDetails1 = disciplinaryCommitteeDetailsDAO
					.findByDisciplinaryActionId(disciplinaryAction.getId());
			if (committeeDetails1 != null) {
				committeeDetails.setId(committeeDetails1.getId());
			}
			committeeDetails.setDisciplinaryAction(disAction);
			disciplinaryCommitteeDetailsDAO.update(committeeDetails);
		}

		// The detail row is found by action id and person id, so the request must include a
		// person. If no row matches, the notify flag is not saved and no notification is sent.
		DisciplinaryActionDetailSU disciplinaryActionDetailSu = disciplinaryActionDetailSUService
				.findByDisciplinaryActionAndPersonId(disciplinaryAction.getId(), disciplinaryAction.getPerson().getId());
		DisciplinaryActionDetailSU disciplinaryActionDetailSuUpdate = null;
		if (disciplinaryActionDetailSu != null) {
			disciplinaryActionDetailSu.setNotifyStudent(wsDisciplinaryAction.getNotifyStudent());
			disciplinaryActionDetailSuUpdate = disciplinaryActionDetailSUService.update(disciplinaryActionDetailSu);
		}

		if (wsDisciplinaryAction.getAppealDetails() != null) {
			AppealDetails appealDetails = MappingUtil.includeCustomData(mapper, wsDisciplinaryAction.getAppealDetails(),
					AppealDetails.class);
			// Same id reuse as for committee details, keyed by the action id.
			AppealDetails appealDetails1 = appealDetailsDAO.findByDisciplinaryActionId(disciplinaryAction.getId());
			if (appealDetails1 != null) {
				appealDetails.setId(appealDetails1.getId());
			}
			appealDetails.setDisciplinaryAction(disAction);
			appealDetailsDAO.update(appealDetails);
		}


		// The ids stored now are compared with the ids in the request. Example: stored {1, 2, 3}
		// and request entries with ids 2 and null give sanctionNew [2] and delete 1 and 3. Both
		// request entries are then passed to updateAll.
		List<SanctionDetails> sanctionDetailList = new ArrayList<>();
		List<SanctionDetails> sanctionDet = disciplinaryActionSUDAO.getSanctionDetails(disciplinaryAction.getId());
		List<Long> sanctionAlreadyPresent = new ArrayList<>();
		List<Long> sanctionNew = new ArrayList<>();
		if (wsDisciplinaryAction.getSanctionDetails() != null && !wsDisciplinaryAction.getSanctionDetails().isEmpty()) {
			// Delete stored sanctions that are no longer part of the request
			if(sanctionDet != null && !sanctionDet.isEmpty()) {
				for (SanctionDetails sanction : sanctionDet) {
					sanctionAlreadyPresent.add(sanction.getId());
				}
				for (WSSanctionDetails sanctionDetails : wsDisciplinaryAction.getSanctionDetails()) {
					if(sanctionDetails.getId() != null)
						sanctionNew.add(sanctionDetails.getId());
				}
				// Request sanctions without an id are skipped here. They count as new and never
				// shield a stored row from deletion.
				sanctionAlreadyPresent.removeAll(sanctionNew);
				if (!sanctionAlreadyPresent.isEmpty()) {
					sanctionDetailsDAO.deleteAll(sanctionAlreadyPresent);
				}
			}

			// Every request sanction is re-linked to the action and passed to updateAll, including
			// entries with no id.
			for (WSSanctionDetails sanctionDetails : wsDisciplinaryAction.getSanctionDetails()) {
				SanctionDetails sanctionDetail = MappingUtil.includeCustomData(mapper, sanctionDetails,
						SanctionDetails.class);
				sanctionDetail.setDisciplinaryAction(disAction);
				sanctionDetailList.add(sanctionDetail);
			}
			sanctionDetailsDAO.updateAll(sanctionDetailList);
		} else {
			// A null or empty sanction list in the request deletes every sanction currently stored
			// for the action.
			if(sanctionDet != null && !sanctionDet.isEmpty()) {
				for (SanctionDetails sanction : sanctionDet) {
					sanctionAlreadyPresent.add(sanction.getId());
				}
				if (!sanctionAlreadyPresent.isEmpty()) {
					sanctionDetailsDAO.deleteAll(sanctionAlreadyPresent);
				}
			}
		}

		// Notifies only when the detail row was found and updated, the update returned an id, and
		// the request asked to notify the student.
		if (disciplinaryActionDetailSuUpdate != null && disciplinaryActionDetailSuUpdate.getId() != null
				&& wsDisciplinaryAction.getNotifyStudent()) {
			disciplinaryActionDetailSUService.disciplinaryActionDetailSUEvent(disciplinaryActionDetailSuUpdate.getId());
		}
		return wsDisciplinaryAction.getId();
	}

	/**
	 * The lookups below are read-only transactions that return the DAO result unchanged, with no
	 * extra filtering or mapping here.
	 */
	@Transactional(propagation = org.springframework.transaction.annotation.Propagation.REQUIRED, readOnly = true)
	@Override
	public List<DisciplinaryActionSU> findbyPersonId(Long personId, DataListCriteria dataListCriteria) {

		return disciplinaryActionSUDAO.findbyPersonId(personId, dataListCriteria);
	}

	@Transactional(propagation = org.springframework.transaction.annotation.Propagation.REQUIRED, readOnly = true)
	@Override
	public List<MisconductType> findMisconductType() {
		return disciplinaryActionSUDAO.findMisconductType();
	}

	@Transactional(propagation = org.springframework.transaction.annotation.Propagation.REQUIRED, readOnly = true)
	@Override
	public List<TempSuspensionAccessRestriction> findTempRestrictionType() {
		return disciplinaryActionSUDAO.findTempRestrictionType();
	}

	@Transactional(propagation = org.springframework.transaction.annotation.Propagation.REQUIRED, readOnly = true)
	@Override
	public List<AppealOutcome> findAppealOutcome(String query) {
		return disciplinaryActionSUDAO.findAppealOutcome(query);
	}

	@Transactional(propagation = org.springframework.transaction.annotation.Propagation.REQUIRED, readOnly = true)
	@Override
	public List<SanctionType> findSanctionType() {
		return disciplinaryActionSUDAO.findSanctionType();
	}

	@Transactional(propagation = org.springframework.transaction.annotation.Propagation.REQUIRED, readOnly = true)
	@Override
	public List<SanctionDetails> getSanctionDetails(Long id) {
		return disciplinaryActionSUDAO.getSanctionDetails(id);
	}

	@Transactional(propagation = org.springframework.transaction.annotation.Propagation.REQUIRED, readOnly = true)
	@Override
	public List<DisciplinaryActionSUDocument> findDocumentByDisciplinaryActionId(Long id, DataListCriteria dataListCriteria) {
		return disciplinaryActionDocumentSUDAO.findDocumentByDisciplinaryActionId(id,dataListCriteria);
	}

	/**
	 * Every filter and the paging values (page, limit, start) go to the DAO in the same order. Any
	 * filtering or paging happens there.
	 */
	@Transactional(propagation = org.springframework.transaction.annotation.Propagation.REQUIRED, readOnly = true)
	@Override
	public List<WSDisciplinaryActionSUReport> disciplinaryActionReport(Long admissionId,Long studentId,Long programGroupId, Long misconductTypeId, Long page, int limit, Long programId, Long batchId, Long periodId, Long sectionId, Long start, Long academyLocationId, Date startDate, Date endDate, Long sanctionTypeId, Date recallDate, DataListCriteria dataListCriteria) {
		return disciplinaryActionSUDAO.disciplinaryActionReport(admissionId,studentId,programGroupId,misconductTypeId,page,limit,programId,batchId,periodId, sectionId, start, academyLocationId, startDate, endDate, sanctionTypeId, recallDate, dataListCriteria);
	}

	@Override
	@Transactional(propagation = org.springframework.transaction.annotation.Propagation.REQUIRED, readOnly = true)
	public List<DisciplinaryActionSUDocument> findDocumentByDisciplinaryActionIds(List<Long> disciplinaryActionIds) {
		return disciplinaryActionDocumentSUDAO.findDocumentByDisciplinaryActionIds(disciplinaryActionIds);
	}

	@Transactional(propagation = org.springframework.transaction.annotation.Propagation.REQUIRED, readOnly = true)
	@Override
	public List<Map> findDisciplinaryActionDetailList(Long disciplinaryActionIdSu, Long personId, Boolean isFaculty) {
		return disciplinaryActionSUDAO.findDisciplinaryActionDetailList(disciplinaryActionIdSu, personId, isFaculty);
	}

	@Transactional(propagation = org.springframework.transaction.annotation.Propagation.REQUIRED, readOnly = true)
	@Override
	public List<DisciplinaryActionSUEvent> getDisciplinaryActionSuInformation(Long disciplinaryActionSUId) {
		return disciplinaryActionSUDAO.getDisciplinaryActionSuInformation(disciplinaryActionSUId);
	}

	/**
	 * Runs as a write transaction, but the sends and outcome rows happen on a separate thread, so
	 * the method can return before any event is queued.
	 */
	@Transactional(propagation = org.springframework.transaction.annotation.Propagation.REQUIRED, readOnly = false)
	@Override
	public void getDisciplinaryActionSQS(Long disciplinaryActionSUId) {

		// The event list is changed in place and later read by the background thread.
		List<DisciplinaryActionSUEvent> disciplinaryActionSUEvents = disciplinaryActionSUDAO.getDisciplinaryActionSuInformation(disciplinaryActionSUId);

		if(disciplinaryActionSUEvents != null && !disciplinaryActionSUEvents.isEmpty()) {
			disciplinaryActionSUEvents.stream().forEach(disciplinaryActionSUEvent -> {

				// Each date is formatted as day/month/four-digit year with slashes. A null date
				// becomes an empty string rather than null in the JSON.
				disciplinaryActionSUEvent.setMisconductDate(disciplinaryActionSUEvent.getDateOfMisconduct() != null
						? new SimpleDateFormat("dd/MM/yyyy").format(disciplinaryActionSUEvent.getDateOfMisconduct()) : ""
				);

				// Each Boolean flag becomes "Yes" only when it is non-null and true. Both null and
				// false give "No".
				disciplinaryActionSUEvent.setTemporarySuspension(disciplinaryActionSUEvent.getTempSuspension() != null
						&& disciplinaryActionSUEvent.getTempSuspension().booleanValue() ? "Yes" : "No");

				disciplinaryActionSUEvent.setSuspensionDate(disciplinaryActionSUEvent.getTempSuspensionDate() != null
						? new SimpleDateFormat("dd/MM/yyyy").format(disciplinaryActionSUEvent.getTempSuspensionDate()) : ""
				);

				disciplinaryActionSUEvent.setTemporarySuspensionLapse(disciplinaryActionSUEvent.getIsTempSuspensionLapse() != null
				&& disciplinaryActionSUEvent.getIsTempSuspensionLapse().booleanValue() ? "Yes" : "No");

				disciplinaryActionSUEvent.setSuspensionLapseDate(disciplinaryActionSUEvent.getTempSuspensionLapseDate() != null
						? new SimpleDateFormat("dd/MM/yyyy").format(disciplinaryActionSUEvent.getTempSuspensionLapseDate()) : ""
				);

				disciplinaryActionSUEvent.setIsGuilty(disciplinaryActionSUEvent.getWhetherGuilty() != null
						&& disciplinaryActionSUEvent.getWhetherGuilty().booleanValue() ? "Yes" : "No");

				disciplinaryActionSUEvent.setDeterminationDate(disciplinaryActionSUEvent.getDeterminationsDate() != null
				? new SimpleDateFormat("dd/MM/yyyy").format(disciplinaryActionSUEvent.getDeterminationsDate()) : "");

				disciplinaryActionSUEvent.setAppeal(disciplinaryActionSUEvent.getWhetherAppealed() != null
						&& disciplinaryActionSUEvent.getWhetherAppealed().booleanValue() ? "Yes" : "No");

				disciplinaryActionSUEvent.setAppealDate(disciplinaryActionSUEvent.getAppealsDate() != null
				? new SimpleDateFormat("dd/MM/yyyy").format(disciplinaryActionSUEvent.getAppealsDate()) : "");
			});

		}

		// Publish the events to the SQS queue in the background and record each outcome
		if(awsSecretKey != null && !awsSecretKey.isEmpty() && awsSecretPassword != null && !awsSecretPassword.isEmpty()
				&& disciplinaryActionSUEvents != null && !disciplinaryActionSUEvents.isEmpty()) {
			// Spring keeps the transaction with the calling thread, so outcome rows created on
			// this thread are not part of the caller's transaction and stay even if that
			// transaction is rolled back.
			new Thread(() -> {
				for (DisciplinaryActionSUEvent disciplinaryActionSUEvent : disciplinaryActionSUEvents) {
					// A fresh UUID event id and the current time to the second are set just before
					// each event is serialized. Every event sent in one call therefore gets a
					// different id.
					disciplinaryActionSUEvent.setEventID(java.util.UUID.randomUUID().toString());
					disciplinaryActionSUEvent.setEventType("StudentDisciplinaryActions");
					disciplinaryActionSUEvent.setEventUserSource("SYSTEM");
					disciplinaryActionSUEvent.setTrigger("Student_Disciplinary_Actions");
					disciplinaryActionSUEvent.setEventTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));

					// serializeNulls writes null fields as JSON null instead of leaving them out,
					// so every field appears in every message.
					Gson gson = new GsonBuilder().serializeNulls().create();
					String enrollJson = gson.toJson(disciplinaryActionSUEvent);

					// Because a blank value already fails the first test, the condition passes
					// only when the external reference is non-blank and all digits. "12345" is
					// sent, "12a" is recorded as not a number, and "" or spaces are recorded as
					// blank.
					if(!StringUtils.isBlank(disciplinaryActionSUEvent.getExternalReference1()) && (!StringUtils.isNotBlank(disciplinaryActionSUEvent.getExternalReference1()) || disciplinaryActionSUEvent.getExternalReference1().chars().allMatch(Character::isDigit))) {

						ENROLLLOGGER.info("Student Disciplinary Actions SQS : " + enrollJson);
						try {

							// A new client with static credentials in the US East 1 region is
							// built for each event and shut down after its send.
							AWSCredentials credentials = new BasicAWSCredentials(awsSecretKey, awsSecretPassword);
							AmazonSQS sqs = AmazonSQSClientBuilder.standard().withCredentials(new AWSStaticCredentialsProvider(credentials)).withRegion(Regions.US_EAST_1)
									.build();
							List<SendMessageBatchRequestEntry> messageEntries = new ArrayList<>();
							// Each batch holds exactly one entry with a random entry id. Every
							// message uses the same group id, so the FIFO queue keeps them all in
							// one ordered group.
							messageEntries.add(new SendMessageBatchRequestEntry().withId(UUID.randomUUID().toString()).withMessageBody(enrollJson).withMessageGroupId("SQSTEST"));
							SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(
									fifoQueueUrl, messageEntries);

							// sendMessageBatch reports per-entry failures in its result rather
							// than throwing. They are thrown here so the failure record below is
							// written.
							SendMessageBatchResult result;
							try {
								// The client is shut down whether the send returns or throws.
								result = sqs.sendMessageBatch(sendMessageBatchRequest);
							} finally {
								sqs.shutdown();
							}
							// Success is recorded only after the result shows no failed entries.
							if (!result.getFailed().isEmpty()) {
								throw new IllegalStateException("Message not queued: " + result.getFailed());
							}

							SQSEventDetail sqsEventDetail = new SQSEventDetail();
							sqsEventDetail.setSuNumber(disciplinaryActionSUEvent.getExternalReference1());
							sqsEventDetail.setEventType(disciplinaryActionSUEvent.getEventType());
							sqsEventDetail.setErrorDate(new Date());
							sqsEventDetail.setErrorReason("Success");
							sqsEventDetail.setStudentId(disciplinaryActionSUEvent.getStudentID());
							sqsEventDetail.setStatus(Boolean.TRUE);
							sqsEventDetail.setIsProcessed(Boolean.TRUE);
							sqsEventDetail.setJson(enrollJson);
							sqsEventDetail.setPrimaryId(disciplinaryActionSUEvent.getDisciplinaryActionIdSu());
							sQSEventDetailService.create(sqsEventDetail);

						} catch (Exception e) {
							// Any exception in building the client, sending, or writing the
							// success row lands here. All are recorded with the same failure
							// reason, status false and processed false.
							SQSEventDetail sqsEventDetail = new SQSEventDetail();
							sqsEventDetail.setSuNumber(disciplinaryActionSUEvent.getExternalReference1());
							sqsEventDetail.setEventType(disciplinaryActionSUEvent.getEventType());
							sqsEventDetail.setErrorDate(new Date());
							sqsEventDetail.setErrorReason("End Point Not Found");
							sqsEventDetail.setStudentId(disciplinaryActionSUEvent.getStudentID());
							sqsEventDetail.setStatus(Boolean.FALSE);
							sqsEventDetail.setIsProcessed(Boolean.FALSE);
							sqsEventDetail.setJson(enrollJson);
							sqsEventDetail.setPrimaryId(disciplinaryActionSUEvent.getDisciplinaryActionIdSu());
							sQSEventDetailService.create(sqsEventDetail);
						}
					} else {
						// Events skipped by the reference check are still recorded, with a reason
						// saying whether the reference was blank or non-numeric.
						SQSEventDetail sqsEventDetail = new SQSEventDetail();
						sqsEventDetail.setSuNumber(disciplinaryActionSUEvent.getExternalReference1());
						sqsEventDetail.setEventType(disciplinaryActionSUEvent.getEventType());
						sqsEventDetail.setErrorDate(new Date());
						sqsEventDetail.setErrorReason(StringUtils.isBlank(disciplinaryActionSUEvent.getExternalReference1()) ? "SUNumber is blank" : "SUNumber is not a number");
						sqsEventDetail.setStudentId(disciplinaryActionSUEvent.getStudentID());
						sqsEventDetail.setStatus(Boolean.FALSE);
						sqsEventDetail.setIsProcessed(Boolean.FALSE);
						sqsEventDetail.setJson(enrollJson);
						sqsEventDetail.setPrimaryId(disciplinaryActionSUEvent.getDisciplinaryActionIdSu());
						sQSEventDetailService.create(sqsEventDetail);
					}


				}
			}).start();
		}
	}

	/**
	 * Read-only lookup that returns whatever student ids the DAO finds for the given action.
	 * Nothing in this method checks for an empty result.
	 */
	@Transactional(propagation = org.springframework.transaction.annotation.Propagation.REQUIRED, readOnly = true)
	@Override
	public List<Long> findDisciplinaryActionStudentIds(Long disciplinaryActionIdSu) {

		return disciplinaryActionSUDAO.findDisciplinaryActionStudentIds(disciplinaryActionIdSu);
	}
}
