/*
 * Serves ad hoc message configurations over JAX-RS. It creates them for chosen recipients, by user
 * code, or for everyone a search finds, and it also updates, loads, reviews, cancels and deletes
 * them and downloads their attachments. Each create endpoint maps the request to an
 * AdhocMsgEventConfig with Dozer, marks it READY, points its recipients and attachments back to it
 * and stamps a message ID. It may then rewrite the request's recipient ID lists so that no contact
 * is messaged twice. The entity and the possibly rewritten request both go to
 * createAdhocMsgEventConfig, and the READY status set here is what cancelScheduleMessage later
 * selects on.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.FeePayerDetailService;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.SGAppointmentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.cb.model.advanced.AdvancedSearchDTO;
import in.oblaro.cb.model.basic.BasicSearchCriteriaDTO;
import in.oblaro.cb.service.SearchEngineService;
import in.oblaro.messaging.entity.AdhocMsgDynamicAttachment;
import in.oblaro.messaging.entity.AdhocMsgEventConfig;
import in.oblaro.messaging.entity.AdhocMsgReview;
import in.oblaro.messaging.entity.AdhocRecipients;
import in.oblaro.messaging.entity.CbDataProvider;
import in.oblaro.messaging.entity.MsgEventRecipientConfig;
import in.oblaro.messaging.entity.MsgRecipientDocuments;
import in.oblaro.messaging.entity.MsgTemplate;
import in.oblaro.messaging.model.PersonInfoMsgModel;
import in.oblaro.messaging.service.AdhocMsgEventConfigService;
import in.oblaro.messaging.service.CbDataProviderService;
import in.oblaro.messaging.service.MsgEventRecipientConfigService;
import in.oblaro.messaging.service.MsgRecipientDocumentsService;
import in.oblaro.messaging.service.MsgTemplateService;
import in.oblaro.messaging.service.SystemMsgEventConfigService;
import in.oblaro.messaging.wsentity.WSAdhocMessageApproval;
import in.oblaro.messaging.wsentity.WSAdhocMsgEventConfig;
import in.oblaro.messaging.wsentity.WSAdhocMsgReview;
import in.oblaro.messaging.wsentity.WSDataProviderInstance;
import in.oblaro.messaging.wsentity.WSMsgEventRecipientConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Keeps no per-request fields: every endpoint works only on its arguments, the injected services
 * and the two configured directory strings.
 */
@Component
@Path("/adhocMsgEventConfigResource/")
public class AdhocMessageResource {

	@Autowired
	SystemMsgEventConfigService systemMsgEventConfigService;
	@Autowired
	MsgEventRecipientConfigService msgEventRecipientConfigService;
	@Autowired
	CbDataProviderService cbDataProviderService;
	@Autowired
	private SearchEngineService searchEngineService;
	/**
	 * Converts between the WS request and response objects and the entities in both directions,
	 * for the create, update, lookup and review endpoints alike.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private StudentService studentService;
	@Autowired
	private MsgTemplateService msgTemplateService;
	@Autowired
	AdhocMsgEventConfigService adhocMsgEventConfigService;
	@Autowired
	private MsgRecipientDocumentsService msgRecipientDocumentsService;
	@Autowired
	private DocumentService documentService;
	@Autowired
	private FeePayerDetailService feePayerDetailService;
	@Autowired
	private ParentService parentService;
	@Autowired
	private FileHandler fileHandler;
	/**
	 * Root directory that downloadAttachment puts in front of a Document's stored path to find the
	 * file on disk.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;
	@Value("${document.constant.msgBase.dir}")
	private String msgBaseDir;
	@Autowired
	private SGAppointmentService sgAppointmentService;
	@Autowired
	private ApplicationService applicationService;
	@Autowired
	private UserService userService;

	/**
	 * Creates a configuration for explicitly selected recipients and returns the ID that
	 * createAdhocMsgEventConfig yields. Recipient deduplication runs only when the first recipient
	 * config's template config has a template in mode 2. Otherwise the selective ID lists reach
	 * the service unchanged, apart from the user-code overrides near the end.
	 */
	@POST
	@Path("create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public Long create(WSAdhocMsgEventConfig wsAdhocMsgEventConfig) {
		// A missing due date defaults to the time of the request. It is set on the request before
		// mapping so that the entity receives it as well.
		if (wsAdhocMsgEventConfig.getMsgDueDate() == null) {
			wsAdhocMsgEventConfig.setMsgDueDate(new Date());
		}
		// The recipient and attachment sets are iterated right after mapping, so the mapped entity
		// must come back with non-null sets.
		AdhocMsgEventConfig adhocMsgEventConfig = mapper.map(wsAdhocMsgEventConfig, AdhocMsgEventConfig.class);
		adhocMsgEventConfig.setStatus("READY");
		Set<AdhocRecipients> adhocRecipients = adhocMsgEventConfig.getAdhocRecipients();
		// Each mapped child gets a back-reference to the config it belongs to before the config is
		// handed to the service.
		for (AdhocRecipients adhocRecipient : adhocRecipients) {
			adhocRecipient.setMsgEventConfig(adhocMsgEventConfig);
		}

		Set<AdhocMsgDynamicAttachment> adhocMsgDynamicAttachments = adhocMsgEventConfig.getAdhocMsgDynamicAttachments();
		for (AdhocMsgDynamicAttachment adhocMsgDynamicAttachment : adhocMsgDynamicAttachments) {
			adhocMsgDynamicAttachment.setMsgEventConfig(adhocMsgEventConfig);
		}
		// The message ID is "MSG-" followed by the current epoch milliseconds; for example, a
		// clock reading of 1000 gives MSG-1000.
		adhocMsgEventConfig.setMessageId("MSG-" + System.currentTimeMillis());
		MsgTemplate templateMode = null;
		if (wsAdhocMsgEventConfig.getWsMsgEventRecipientConfigs() != null
				&& !wsAdhocMsgEventConfig.getWsMsgEventRecipientConfigs().isEmpty()) {
			// Only the first recipient config's template config is looked up. If that lookup finds
			// nothing in mode 2, templateMode stays null and the whole deduplication block is
			// skipped.
			templateMode = msgTemplateService.findByMsgTemplateCnfgAndMode(wsAdhocMsgEventConfig
					.getWsMsgEventRecipientConfigs().iterator().next().getMsgTemplateConfigId(), 2l);
		}
		List<WSMsgEventRecipientConfig> wsMsgEventRecipientConfigs = wsAdhocMsgEventConfig
				.getWsMsgEventRecipientConfigs();
		List<PersonInfoMsgModel> studentIds = new ArrayList<>();
		List<PersonInfoMsgModel> parentIds = new ArrayList<>();
		List<Long> parentDuplicateId = new ArrayList<>();
		List<Long> studentSortedId = new ArrayList<>();
		List<String> studentContactList = new ArrayList<>();
		List<String> parentContactList = new ArrayList<>();
		WSMsgEventRecipientConfig parentMsgEventConfig = null, studentMsgEventConfig = null;
		// The config of recipient type 2 feeds the student lookup, and the config of type 66 feeds
		// the parent lookup only when it carries IDs. If two configs share a type, the later one
		// wins, because each match overwrites the earlier lookup result and config reference.
		if (wsMsgEventRecipientConfigs != null && templateMode != null) {
			for (WSMsgEventRecipientConfig list : wsMsgEventRecipientConfigs) {
				if (list.getMsgRecipientTypeId() == 2l) {
					studentIds = studentService
							.findStudentListContactInfo(list.getSelectiveRecipientIds(), null);
					studentMsgEventConfig = list;
				} else if (list.getMsgRecipientTypeId() == 66l && list.getSelectiveRecipientIds() != null
						&& !list.getSelectiveRecipientIds().isEmpty()) {
					parentIds = studentService
							.findParentListContactInfo(list.getSelectiveRecipientIds(), null);
					parentMsgEventConfig = list;
				}
			}
			// Student IDs keep the order returned by findStudentListContactInfo, and their
			// contacts become the list that parents are checked against.
			for (PersonInfoMsgModel studentInfo : studentIds) {
				studentSortedId.add(studentInfo.getId());
				studentContactList.add(studentInfo.getContact());
			}
			// keep only parents whose contact is not already used by a student or another parent
			for (PersonInfoMsgModel personInfoMsgModel : parentIds) {
				String key = personInfoMsgModel.getContact();
				if (!studentContactList.contains(key) && !parentContactList.contains(key)) {
					parentDuplicateId.add(personInfoMsgModel.getId());
					parentContactList.add(personInfoMsgModel.getContact());
				}
			}
			if (studentMsgEventConfig != null) {
				// Empties the request's own student ID list and then swaps in the IDs returned by
				// the lookup, so any student the lookup did not return is dropped.
				studentMsgEventConfig.getSelectiveRecipientIds().clear();
				studentMsgEventConfig.setSelectiveRecipientIds(studentSortedId);
			}
			if (parentMsgEventConfig != null) {
				// Parents are filtered in place with retainAll, so the survivors keep the order
				// the request gave them, whereas the student list is replaced outright. For
				// example, a request list [12, 10, 11] with only 11 kept becomes [11].
				parentMsgEventConfig.getSelectiveRecipientIds().retainAll(parentDuplicateId);
			}
		}

		// Whenever userCodes is non-empty, userType must be non-null, because equalsIgnoreCase is
		// called on it. For APPLICANT, the codes are split by DAOUtil and resolved to application
		// IDs, which replace the first recipient config's list and discard any deduplication
		// result it had.
		if ((null != wsAdhocMsgEventConfig.getUserCodes() && !"".equals(wsAdhocMsgEventConfig.getUserCodes()))
				&& wsAdhocMsgEventConfig.getUserType().equalsIgnoreCase("APPLICANT")) {
			List<String> codes = Arrays.asList(DAOUtil.toStringArray(wsAdhocMsgEventConfig.getUserCodes()));
			List<Long> applicationIds = sgAppointmentService.getApplicationIdsByCode(codes);
			wsAdhocMsgEventConfig.getWsMsgEventRecipientConfigs().get(0).setSelectiveRecipientIds(applicationIds);
		}
		// For STUDENT, the resolved students are appended to studentSortedId, which may already
		// hold the deduplicated students and may already be the list attached to the type-2
		// config. For example, if deduplication gave [5, 6] and the codes resolve to [7], the
		// first config ends up with [5, 6, 7].
		if ((null != wsAdhocMsgEventConfig.getUserCodes() && !"".equals(wsAdhocMsgEventConfig.getUserCodes()))
				&& wsAdhocMsgEventConfig.getUserType().equalsIgnoreCase("STUDENT")) {
			List<String> codes = Arrays.asList(DAOUtil.toStringArray(wsAdhocMsgEventConfig.getUserCodes()));
			List<PersonInfoMsgModel> studentsIds = sgAppointmentService.getStudentIdsByCode(codes);
			for (PersonInfoMsgModel studentInfo : studentsIds) {
				studentSortedId.add(studentInfo.getId());
				studentContactList.add(studentInfo.getContact());
			}
			wsAdhocMsgEventConfig.getWsMsgEventRecipientConfigs().get(0).setSelectiveRecipientIds(studentSortedId);
		}

		// The recipient ID changes above were made on the request after mapping, so they reach the
		// service through the second argument.
		return adhocMsgEventConfigService.createAdhocMsgEventConfig(adhocMsgEventConfig, wsAdhocMsgEventConfig);
	}

	/**
	 * Creates a configuration addressed to every student matched by the request's search criteria,
	 * when isSendMsgToAll is true. Recipient type 2 goes to the student lookup, while types 66 and
	 * 67 go to the parent and fee-payer lookups by admission IDs. Contacts are deduplicated with
	 * students first, then parents, then fee payers.
	 */
	@POST
	@Path("createAdhocMessageToAll")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public Long createAdhocMessageToAll(final WSAdhocMsgEventConfig wsAdhocMsgEventConfig) {

		List<Long> sendAllMsgRecipientIds = null;
		if (wsAdhocMsgEventConfig.getMsgDueDate() == null) {
			wsAdhocMsgEventConfig.setMsgDueDate(new Date());
		}
		AdhocMsgEventConfig adhocMsgEventConfig = this.mapper.map(wsAdhocMsgEventConfig, AdhocMsgEventConfig.class);
		adhocMsgEventConfig.setStatus("READY");
		Set<AdhocRecipients> adhocRecipients = adhocMsgEventConfig.getAdhocRecipients();
		for (final AdhocRecipients adhocRecipient : adhocRecipients) {
			adhocRecipient.setMsgEventConfig(adhocMsgEventConfig);
		}
		final Set<AdhocMsgDynamicAttachment> adhocMsgDynamicAttachments = adhocMsgEventConfig
				.getAdhocMsgDynamicAttachments();
		for (final AdhocMsgDynamicAttachment adhocMsgDynamicAttachment : adhocMsgDynamicAttachments) {
			adhocMsgDynamicAttachment.setMsgEventConfig(adhocMsgEventConfig);
		}
		adhocMsgEventConfig.setMessageId("MSG-" + System.currentTimeMillis());
		MsgTemplate templateMode = null;

		// Here the template check takes the first template of the first config's template config,
		// with no mode filter. When isSendMsgToAll is false or null, templateMode stays null and
		// no recipient list below is rewritten.
		if (wsAdhocMsgEventConfig.getIsSendMsgToAll() != null && wsAdhocMsgEventConfig.getIsSendMsgToAll()
				&& wsAdhocMsgEventConfig.getWsMsgEventRecipientConfigs() != null
				&& !wsAdhocMsgEventConfig.getWsMsgEventRecipientConfigs().isEmpty()) {
			final List<MsgTemplate> templateModeList = this.msgTemplateService
					.findByMsgTemplateConfigId(wsAdhocMsgEventConfig.getWsMsgEventRecipientConfigs().iterator().next()
							.getMsgTemplateConfigId());
			if (templateModeList != null && !templateModeList.isEmpty()) {
				templateMode = templateModeList.get(0);
			}
		}

		List<WSMsgEventRecipientConfig> wsMsgEventRecipientConfigs = wsAdhocMsgEventConfig
				.getWsMsgEventRecipientConfigs();
		List<PersonInfoMsgModel> studentIds = new ArrayList<>();
		List<PersonInfoMsgModel> parentIds = new ArrayList<>();
		List<PersonInfoMsgModel> feePayerIds = new ArrayList<>();
		List<Long> parentFinalId = new ArrayList<>();
		List<Long> feePayerFinalId = new ArrayList<>();
		List<Long> studentSortedId = new ArrayList<>();
		List<String> studentContactList = new ArrayList<>();
		List<String> parentContactList = new ArrayList<>();
		List<String> feePayerContactList = new ArrayList<>();
		WSMsgEventRecipientConfig parentMsgEventConfig = null, feePayerMsgEventConfig = null,
				studentMsgEventConfig = null;

		if (wsAdhocMsgEventConfig.getIsSendMsgToAll() != null && wsAdhocMsgEventConfig.getIsSendMsgToAll()) {
			// The search criteria replace whatever selective IDs the client sent, and the same
			// result list is used for every recipient type.
			sendAllMsgRecipientIds = findStudentIdsForSendMessageToAll(wsAdhocMsgEventConfig.getSearchCriterias());
		}

		if (wsMsgEventRecipientConfigs != null && templateMode != null) {
			for (WSMsgEventRecipientConfig list : wsMsgEventRecipientConfigs) {
				// Every config receives the same list instance, so the parent and fee-payer
				// lookups are driven by the same IDs that the student lookup gets.
				list.setSelectiveRecipientIds(sendAllMsgRecipientIds);
				// The delivery mode is "EMAIL" when the template config offers it and null
				// otherwise. For example, modes [SMS, EMAIL] give "EMAIL" and [SMS] gives null.
				// Only the student lookup receives this value.
				List<String> msgDeliveryModes = this.msgTemplateService
						.findDeliveryModeByMsgTemplateConfigId(list.getMsgTemplateConfigId());
				String msgDeliveryMode = null;
				if (msgDeliveryModes.contains("EMAIL")) {
					msgDeliveryMode = msgDeliveryModes.stream().filter(mode -> mode.equals("EMAIL")).findFirst().orElse(null);
				}
				if (list.getMsgRecipientTypeId() == 2l) {
					studentIds = this.studentService.findStudentListContactInfo(list.getSelectiveRecipientIds(), msgDeliveryMode);
					studentMsgEventConfig = list;
				} else if (list.getMsgRecipientTypeId() == 66l) {
					parentIds = parentService.findParentForMessageByAdmissionIds(list.getSelectiveRecipientIds());
					parentMsgEventConfig = list;
				} else if (list.getMsgRecipientTypeId() == 67l) {
					feePayerIds = feePayerDetailService
							.findFeePayerDetailsForMessageByAdmissionIds(list.getSelectiveRecipientIds());
					feePayerMsgEventConfig = list;
				}
			}
			for (PersonInfoMsgModel studentInfo : studentIds) {
				studentSortedId.add(studentInfo.getId());
				studentContactList.add(studentInfo.getContact());
			}
			// A parent is kept only if its contact matches no student and no parent kept earlier.
			for (PersonInfoMsgModel personInfoMsgModel : parentIds) {
				String key = personInfoMsgModel.getContact();
				if (personInfoMsgModel != null && !studentContactList.contains(key)
						&& !parentContactList.contains(key)) {
					parentFinalId.add(personInfoMsgModel.getId());
					parentContactList.add(personInfoMsgModel.getContact());
				}
			}
			// A fee payer is checked against students, kept parents and earlier fee payers. For
			// example, with student contact a, kept parent contact b, and fee payers 30, 31, 32
			// and 33 with contacts a, b, d and d, only fee payer 32 is kept.
			for (PersonInfoMsgModel feePayerInfoMsgModel : feePayerIds) {
				String key = feePayerInfoMsgModel.getContact();
				if (feePayerInfoMsgModel != null && !studentContactList.contains(key)
						&& !parentContactList.contains(key) && !feePayerContactList.contains(key)) {
					feePayerFinalId.add(feePayerInfoMsgModel.getId());
					feePayerContactList.add(feePayerInfoMsgModel.getContact());
				}
			}
			// The configs share one ID list, so this clear empties it for every config not given
			// its own list below. It must stay after the lookup loop, which reads that list.
			if (studentMsgEventConfig != null) {
				studentMsgEventConfig.getSelectiveRecipientIds().clear();
				studentMsgEventConfig.setSelectiveRecipientIds(studentSortedId);
			}
			if (parentMsgEventConfig != null) {
				parentMsgEventConfig.getSelectiveRecipientIds().clear();
				parentMsgEventConfig.setSelectiveRecipientIds(parentFinalId);
			}
			if (feePayerMsgEventConfig != null) {
				feePayerMsgEventConfig.getSelectiveRecipientIds().clear();
				feePayerMsgEventConfig.setSelectiveRecipientIds(feePayerFinalId);
			}
		}
		return adhocMsgEventConfigService.createAdhocMsgEventConfig(adhocMsgEventConfig, wsAdhocMsgEventConfig);
	}

	/**
	 * This is the applicant counterpart of createAdhocMessageToAll. Search criteria yield
	 * application IDs, type 32 goes to the applicant lookup, and types 68 and 67 go to the parent
	 * and fee-payer lookups by application IDs. Deduplication follows the same priority:
	 * applicants, then parents, then fee payers.
	 */
	@POST
	@Path("createAdhocMessageToApplicantAll")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public Long createAdhocMessageToApplicantAll(final WSAdhocMsgEventConfig wsAdhocMsgEventConfig) {
		List<Long> sendAllMsgRecipientIds = null;
		if (wsAdhocMsgEventConfig.getMsgDueDate() == null) {
			wsAdhocMsgEventConfig.setMsgDueDate(new Date());
		}
		AdhocMsgEventConfig adhocMsgEventConfig = this.mapper.map(wsAdhocMsgEventConfig, AdhocMsgEventConfig.class);
		adhocMsgEventConfig.setStatus("READY");
		Set<AdhocRecipients> adhocRecipients = adhocMsgEventConfig.getAdhocRecipients();
		for (AdhocRecipients adhocRecipient : adhocRecipients) {
			adhocRecipient.setMsgEventConfig(adhocMsgEventConfig);
		}
		Set<AdhocMsgDynamicAttachment> adhocMsgDynamicAttachments = adhocMsgEventConfig.getAdhocMsgDynamicAttachments();
		for (AdhocMsgDynamicAttachment adhocMsgDynamicAttachment : adhocMsgDynamicAttachments) {
			adhocMsgDynamicAttachment.setMsgEventConfig(adhocMsgEventConfig);
		}
		adhocMsgEventConfig.setMessageId("MSG-" + System.currentTimeMillis());
		MsgTemplate templateMode = null;
		if (wsAdhocMsgEventConfig.getIsSendMsgToAll() != null && wsAdhocMsgEventConfig.getIsSendMsgToAll()
				&& wsAdhocMsgEventConfig.getWsMsgEventRecipientConfigs() != null
				&& !wsAdhocMsgEventConfig.getWsMsgEventRecipientConfigs().isEmpty()) {
			List<MsgTemplate> templateModeList = msgTemplateService
					.findByMsgTemplateConfigId(wsAdhocMsgEventConfig.getWsMsgEventRecipientConfigs().iterator().next()
							.getMsgTemplateConfigId());
			if (templateModeList != null && !templateModeList.isEmpty()) {
				templateMode = templateModeList.get(0);
			}
		}
		List<WSMsgEventRecipientConfig> wsMsgEventRecipientConfigs = wsAdhocMsgEventConfig
				.getWsMsgEventRecipientConfigs();
		List<PersonInfoMsgModel> applicantIds = new ArrayList<>();
		List<PersonInfoMsgModel> parentIds = new ArrayList<>();
		List<PersonInfoMsgModel> feePayerIds = new ArrayList<>();
		List<Long> parentFinalId = new ArrayList<>();
		List<Long> feePayerFinalId = new ArrayList<>();
		List<Long> appSortedId = new ArrayList<>();
		List<String> appContactList = new ArrayList<>();
		List<String> parentContactList = new ArrayList<>();
		List<String> feePayerContactList = new ArrayList<>();
		WSMsgEventRecipientConfig parentMsgEventConfig = null, feePayerMsgEventConfig = null, appMsgEventConfig = null;
		if (wsAdhocMsgEventConfig.getIsSendMsgToAll() != null && wsAdhocMsgEventConfig.getIsSendMsgToAll()) {
			sendAllMsgRecipientIds = findApplicantIdsForSendMessageToAll(wsAdhocMsgEventConfig.getSearchCriterias());
		}

		// templateMode can be non-null only when isSendMsgToAll is true, which is also the only
		// case where sendAllMsgRecipientIds is assigned. The && order checks templateMode before
		// calling isEmpty. No rewrite happens when the search found no applications.
		if (wsMsgEventRecipientConfigs != null && templateMode != null && !sendAllMsgRecipientIds.isEmpty()) {
			for (WSMsgEventRecipientConfig list : wsMsgEventRecipientConfigs) {
				// As in the student variant, all configs share this one list, which is why the
				// clears below come after the loop.
				list.setSelectiveRecipientIds(sendAllMsgRecipientIds);
				if (list.getMsgRecipientTypeId() == 32l) {
					applicantIds = this.applicationService.findApplicantListContactInfo(list.getSelectiveRecipientIds(),
							null);
					appMsgEventConfig = list;
				} else if (list.getMsgRecipientTypeId() == 68l) {
					parentIds = parentService.findParentForMessageByApplicationIds(list.getSelectiveRecipientIds());
					parentMsgEventConfig = list;
				} else if (list.getMsgRecipientTypeId() == 67l) {
					feePayerIds = feePayerDetailService
							.findFeePayerDetailsForMessageByApplicationIds(list.getSelectiveRecipientIds());
					feePayerMsgEventConfig = list;
				}
			}
			for (PersonInfoMsgModel applicantInfo : applicantIds) {
				appSortedId.add(applicantInfo.getId());
				appContactList.add(applicantInfo.getContact());
			}
			// A parent is kept only when its contact matches no applicant and no parent kept
			// earlier, so an applicant wins over a parent with the same contact.
			for (PersonInfoMsgModel personInfoMsgModel : parentIds) {
				String key = personInfoMsgModel.getContact();
				if (personInfoMsgModel != null && !appContactList.contains(key)
						&& !parentContactList.contains(key)) {
					parentFinalId.add(personInfoMsgModel.getId());
					parentContactList.add(personInfoMsgModel.getContact());
				}
			}
			// A fee payer is dropped if an applicant, a kept parent or an earlier fee payer
			// already has its contact.
			for (PersonInfoMsgModel feePayerInfoMsgModel : feePayerIds) {
				String key = feePayerInfoMsgModel.getContact();
				if (feePayerInfoMsgModel != null && !appContactList.contains(key) && !parentContactList.contains(key)
						&& !feePayerContactList.contains(key)) {
					feePayerFinalId.add(feePayerInfoMsgModel.getId());
					feePayerContactList.add(feePayerInfoMsgModel.getContact());
				}
			}
			if (appMsgEventConfig != null) {
				appMsgEventConfig.getSelectiveRecipientIds().clear();
				appMsgEventConfig.setSelectiveRecipientIds(appSortedId);
			}
			if (parentMsgEventConfig != null) {
				parentMsgEventConfig.getSelectiveRecipientIds().clear();
				parentMsgEventConfig.setSelectiveRecipientIds(parentFinalId);
			}
			if (feePayerMsgEventConfig != null) {
				feePayerMsgEventConfig.getSelectiveRecipientIds().clear();
				feePayerMsgEventConfig.setSelectiveRecipientIds(feePayerFinalId);
			}
		}
		return adhocMsgEventConfigService.createAdhocMsgEventConfig(adhocMsgEventConfig, wsAdhocMsgEventConfig);
	}

	/**
	 * Builds a parameter map keyed by param code, using only the first value of each criterion.
	 * START_DATE and END_DATE are parsed through DateParam into Dates. Any failure while building
	 * the map is rethrown as a VALIDATION_EXCEPTION, including a null criteria list, an empty
	 * values array or an unparseable date. The final service call sits outside the try, so its
	 * errors pass through unchanged.
	 */
	private List<Long> findApplicantIdsForSendMessageToAll(List<BasicSearchCriteriaDTO> searchCriterias) {
		Map<String, Object> paramMap = new HashMap<>();
		String alIds = null;
		List<Long> academyLocationIdList = null;
		DateParam date;
		try {
			for (BasicSearchCriteriaDTO basicSearchCriteriaDTO : searchCriterias) {
				// This branch has no else, so unlike the student variant, ACCESSIBLE_AL_ID also
				// lands in the map as its raw first value.
				if (basicSearchCriteriaDTO.getParamCode().equals("ACCESSIBLE_AL_ID")) {
					alIds = basicSearchCriteriaDTO.getParamValues()[0].toString();
				}
				if (basicSearchCriteriaDTO.getParamCode().equals("START_DATE")
						|| basicSearchCriteriaDTO.getParamCode().equals("END_DATE")) {
					date = DateParam.valueOf(basicSearchCriteriaDTO.getParamValues()[0].toString());
					paramMap.put(basicSearchCriteriaDTO.getParamCode(), date.getDate());
				} else {
					// If a param code repeats, the later criterion overwrites the earlier one in
					// the map.
					paramMap.put(basicSearchCriteriaDTO.getParamCode(), basicSearchCriteriaDTO.getParamValues()[0]);
				}
			}
			// A missing or empty location string leaves the list null, and the null is passed
			// straight to findApplicationIds.
			if (alIds != null && !alIds.equalsIgnoreCase("")) {
				academyLocationIdList = DAOUtil.StringConvertToListValues(alIds);
			}
		} catch (Exception e) {

			e.printStackTrace();
			throw new AcademiaApplicationException("Invalid search criteria", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		return applicationService.findApplicationIds(paramMap, academyLocationIdList);
	}

	/**
	 * ACCESSIBLE_AL_ID and STUDENT_STATUS are kept out of the map and turned into Long lists with
	 * DAOUtil.toLongArray. ADMISSION_FROM_DATE and ADMISSION_TO_DATE are parsed into Dates, and
	 * every other code maps to its raw first value. Build failures become a VALIDATION_EXCEPTION,
	 * while errors from findStudentIds propagate as they are.
	 */
	private List<Long> findStudentIdsForSendMessageToAll(List<BasicSearchCriteriaDTO> searchCriterias) {
		Map<String, Object> paramMap = new HashMap<>();
		String alIds = null;
		String stdStatus = null;
		List<Long> academyLocationIdList = null;
		List<Long> studentStatus = null;
		DateParam date;
		try {
			for (BasicSearchCriteriaDTO basicSearchCriteriaDTO : searchCriterias) {
				if (basicSearchCriteriaDTO.getParamCode().equals("ACCESSIBLE_AL_ID")) {
					alIds = basicSearchCriteriaDTO.getParamValues()[0].toString();
				} else if (basicSearchCriteriaDTO.getParamCode().equals("STUDENT_STATUS")) {
					stdStatus = basicSearchCriteriaDTO.getParamValues()[0].toString();
				} else if (basicSearchCriteriaDTO.getParamCode().equals("ADMISSION_FROM_DATE")
						|| basicSearchCriteriaDTO.getParamCode().equals("ADMISSION_TO_DATE")) {
					date = DateParam.valueOf(basicSearchCriteriaDTO.getParamValues()[0].toString());
					paramMap.put(basicSearchCriteriaDTO.getParamCode(), date.getDate());
				} else {
					paramMap.put(basicSearchCriteriaDTO.getParamCode(), basicSearchCriteriaDTO.getParamValues()[0]);
				}
			}
			if (alIds != null && !alIds.equalsIgnoreCase("")) {
				academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(alIds));
			}
			// A blank or absent status leaves studentStatus null, and the null is passed to
			// findStudentIds as it is.
			if (stdStatus != null && !stdStatus.equalsIgnoreCase("")) {
				studentStatus = Arrays.asList(DAOUtil.toLongArray(stdStatus));
			}
		} catch (Exception e) {

			e.printStackTrace();
			throw new AcademiaApplicationException("Invalid search criteria", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		return studentService.findStudentIds(paramMap, academyLocationIdList, studentStatus, false);
	}

	/**
	 * Rebuilds the recipient config set from the request, mapping each config and pointing it back
	 * to the config being updated. When the request has none, an empty set is stored rather than
	 * the mapped value. Attachments are re-linked before the service update.
	 */
	@PUT
	@Path("update")
	@Consumes(MediaType.APPLICATION_JSON)
	public void update(WSAdhocMsgEventConfig wsAdhocMsgEventConfig) {

		AdhocMsgEventConfig adhocMsgEventConfig = mapper.map(wsAdhocMsgEventConfig, AdhocMsgEventConfig.class);

		Set<MsgEventRecipientConfig> msgEventRecipientConfigs = new HashSet<>();
		if (wsAdhocMsgEventConfig.getWsMsgEventRecipientConfigs() != null
				&& wsAdhocMsgEventConfig.getWsMsgEventRecipientConfigs().size() > 0)
			for (WSMsgEventRecipientConfig wsMsgEventRecipientConfig : wsAdhocMsgEventConfig
					.getWsMsgEventRecipientConfigs()) {
				MsgEventRecipientConfig msgEventRecipientConfig = mapper.map(wsMsgEventRecipientConfig,
						MsgEventRecipientConfig.class);
				msgEventRecipientConfig.setMsgEventConfig(adhocMsgEventConfig);
				msgEventRecipientConfigs.add(msgEventRecipientConfig);
			}
		adhocMsgEventConfig.setMsgEventRecipientConfigs(msgEventRecipientConfigs);

		Set<AdhocMsgDynamicAttachment> adhocMsgDynamicAttachments = adhocMsgEventConfig.getAdhocMsgDynamicAttachments();
		for (AdhocMsgDynamicAttachment adhocMsgDynamicAttachment : adhocMsgDynamicAttachments) {
			adhocMsgDynamicAttachment.setMsgEventConfig(adhocMsgEventConfig);
		}
		adhocMsgEventConfigService.update(adhocMsgEventConfig);

	}

	/**
	 * Loads the entity and, with a separate query, its recipient configs. Each config is mapped
	 * except those of recipient type 8, and their data-provider instances are enriched with search
	 * metadata. The result carries only the mapped configs that pass this filter.
	 */
	@GET
	@Path("findById")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public WSAdhocMsgEventConfig findbyId(@QueryParam("id") Long adhocMsgEventConfigId) {

		AdhocMsgEventConfig adhocMsgEventConfig = adhocMsgEventConfigService.findById(adhocMsgEventConfigId);
		final WSAdhocMsgEventConfig wsAdhocMsgEventConfig = this.mapper.map(adhocMsgEventConfig,
				WSAdhocMsgEventConfig.class);
		List<MsgEventRecipientConfig> msgEventRecipientConfigs = msgEventRecipientConfigService
				.findAllByMsgEventId(adhocMsgEventConfigId);
		List<WSMsgEventRecipientConfig> wsMsgEventRecipientConfigs = new ArrayList<>();

		for (MsgEventRecipientConfig msgEventRecipientConfig : msgEventRecipientConfigs) {
			if (msgEventRecipientConfig.getMsgRecipientType().getId() != 8l) {
				WSMsgEventRecipientConfig wsMsgEventRecipientConfig = this.mapper.map(msgEventRecipientConfig,
						WSMsgEventRecipientConfig.class);
				if (wsMsgEventRecipientConfig.getDistrListInstance() != null) {
					updateCBConfigCodes(wsMsgEventRecipientConfig.getDistrListInstance());
				}
				if (wsMsgEventRecipientConfig.getDistrRuleInstance() != null) {
					updateCBConfigCodes(wsMsgEventRecipientConfig.getDistrRuleInstance());
				}
				// The config whose recipient type code is "AdhocRecipients" supplies its template
				// config ID to the top-level response field. If several match, the last one in
				// list order wins.
				if (msgEventRecipientConfig.getMsgRecipientType().getCode().equals("AdhocRecipients")) {
					final Long adhocRcpntMsgTemplateCnfgId = msgEventRecipientConfig.getMsgTemplateConfig().getId();
					wsAdhocMsgEventConfig.setAdhocRcpntMsgTemplateCnfgId(adhocRcpntMsgTemplateCnfgId);
				}
				wsMsgEventRecipientConfigs.add(wsMsgEventRecipientConfig);
			}
		}
		wsAdhocMsgEventConfig.setWsMsgEventRecipientConfigs(wsMsgEventRecipientConfigs);
		return wsAdhocMsgEventConfig;
	}

	/**
	 * Fills search metadata in place on a mapped data-provider instance. The config and
	 * result-view codes come from the CbDataProvider found by data-provider ID, and an unknown
	 * provider leaves them as mapped. When a saved rule reference exists, the saved
	 * AdvancedSearchDTO is loaded and attached.
	 */
	private void updateCBConfigCodes(WSDataProviderInstance wsDataProviderInstance) {

		CbDataProvider cbProvider = null;
		cbProvider = cbDataProviderService.findByDtproviderId(wsDataProviderInstance.getDataProviderId());
		
		if (cbProvider != null) {
			wsDataProviderInstance.setSearchConfigCode(cbProvider.getSearchConfigCode());
			wsDataProviderInstance.setSearchResultViewCode(cbProvider.getSearchResultViewCode());			
		}
		if (wsDataProviderInstance.getSavedRuleRefId() != null) {
			AdvancedSearchDTO advancedSearchDTO = searchEngineService
					.loadSaveSearch(wsDataProviderInstance.getSavedRuleRefId());
			wsDataProviderInstance.setAdvancedSearchDTO(advancedSearchDTO);
		}

	}

	@DELETE
	@Path("delete")
	@Consumes(MediaType.APPLICATION_JSON)
	public void delete(@QueryParam("id") Long id) {
		adhocMsgEventConfigService.delete(id);
	}

	/**
	 * Copies the message status onto the stored config's review status code, maps the review
	 * record, and passes both to the service. It returns true whenever no exception is thrown.
	 */
	@POST
	@Path("reviewAdhocMessageConfig")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Boolean reviewAdhocMessageConfig(WSAdhocMsgReview wsAdhocMsgReview) {
		AdhocMsgEventConfig adhocMsgEventConfig = adhocMsgEventConfigService
				.findById(wsAdhocMsgReview.getMsgEventConfigId());
		AdhocMsgReview adhocMsgReview = this.mapper.map(wsAdhocMsgReview, AdhocMsgReview.class);
		adhocMsgEventConfig.setReviewStatusCode(wsAdhocMsgReview.getMessageStatus());
		adhocMsgEventConfigService.reviewAdhocMessageConfig(adhocMsgEventConfig, adhocMsgReview);
		return true;
	}

	/**
	 * Overwrites the review status, author ID and author name on the stored config and saves them
	 * through the plain update. Unlike reviewAdhocMessageConfig, it creates no review record.
	 */
	@POST
	@Path("updateReviewStatus")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Boolean updateReviewStatus(WSAdhocMessageApproval wsAdhocMessageApproval) {
		AdhocMsgEventConfig adhocMsgEventConfig = adhocMsgEventConfigService
				.findById(wsAdhocMessageApproval.getAdhocMsgEventConfigId());
		adhocMsgEventConfig.setReviewStatusCode(wsAdhocMessageApproval.getMessageStatus());
		adhocMsgEventConfig.setAuthorId(wsAdhocMessageApproval.getAuthorId());
		adhocMsgEventConfig.setAuthorName(wsAdhocMessageApproval.getAuthorName());
		adhocMsgEventConfigService.update(adhocMsgEventConfig);
		return true;
	}

	/**
	 * Chooses the byte source from the two flags. The database row is used only when
	 * whetherSysMsgEvent is true and staticDocOfMSR is null or false. For example, (true, null)
	 * reads the row, while (true, true) or (null, anything) reads a file on disk.
	 */
	@GET
	@Path("downloadAttachment")
	@Produces("application/pdf")
	public Response downloadAttachment(@QueryParam("id") Long docId,
			@QueryParam("whetherSysMsgEvent") Boolean whetherSysMsgEvent,
			@QueryParam("staticDocOfMSR") Boolean staticDocOfMSR) {
		byte[] docFile = null;
		ResponseBuilder responseBuilder = null;
		String filename = null;
		if (whetherSysMsgEvent != null && whetherSysMsgEvent == true
				&& (staticDocOfMSR == null || staticDocOfMSR == false)) {
			// The bytes are stored in the MsgRecipientDocuments row, and the download name comes
			// from its documentName.
			final MsgRecipientDocuments systemMsgEvtDoc = msgRecipientDocumentsService.findById(docId);
			if (systemMsgEvtDoc.getDocument() != null) {
				docFile = systemMsgEvtDoc.getDocument();
			}
			responseBuilder = Response.ok(docFile);
			filename = "attachment; filename=\"" + systemMsgEvtDoc.getDocumentName() + "\"";
			responseBuilder.header("Content-Disposition", filename);
		} else {

			final Document document = this.documentService.findById(docId);
			try {
				// The path is baseDir, a separator and the document's stored path; for example,
				// "/data" and "x/y.pdf" give "/data/x/y.pdf" on a system whose separator is a
				// slash.
				docFile = fileHandler.read(baseDir + File.separatorChar + document.getPath());
				responseBuilder = Response.ok(docFile);
				filename = "attachment; filename=\"" + document.getName() + "\"";
				responseBuilder.header("Content-Disposition", filename);
			} catch (Exception e) {
				throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		return responseBuilder.build();
	}

	/**
	 * Works like create but is limited to callers holding the COREERP or PUBLIC authority.
	 * Whenever user codes are present, they are resolved to application IDs no matter what
	 * userType is.
	 */
	@POST
	@Path("createByCode")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Long createByCode(WSAdhocMsgEventConfig wsAdhocMsgEventConfig) {
		if (wsAdhocMsgEventConfig.getMsgDueDate() == null) {
			wsAdhocMsgEventConfig.setMsgDueDate(new Date());
		}
		AdhocMsgEventConfig adhocMsgEventConfig = mapper.map(wsAdhocMsgEventConfig, AdhocMsgEventConfig.class);
		adhocMsgEventConfig.setStatus("READY");
		Set<AdhocRecipients> adhocRecipients = adhocMsgEventConfig.getAdhocRecipients();
		for (AdhocRecipients adhocRecipient : adhocRecipients) {
			adhocRecipient.setMsgEventConfig(adhocMsgEventConfig);
		}

		Set<AdhocMsgDynamicAttachment> adhocMsgDynamicAttachments = adhocMsgEventConfig.getAdhocMsgDynamicAttachments();
		for (AdhocMsgDynamicAttachment adhocMsgDynamicAttachment : adhocMsgDynamicAttachments) {
			adhocMsgDynamicAttachment.setMsgEventConfig(adhocMsgEventConfig);
		}
		adhocMsgEventConfig.setMessageId("MSG-" + System.currentTimeMillis());
		MsgTemplate templateMode = null;
		if (wsAdhocMsgEventConfig.getWsMsgEventRecipientConfigs() != null
				&& !wsAdhocMsgEventConfig.getWsMsgEventRecipientConfigs().isEmpty()) {
			templateMode = msgTemplateService.findByMsgTemplateCnfgAndMode(wsAdhocMsgEventConfig
					.getWsMsgEventRecipientConfigs().iterator().next().getMsgTemplateConfigId(), 2l);
		}
		List<WSMsgEventRecipientConfig> wsMsgEventRecipientConfigs = wsAdhocMsgEventConfig
				.getWsMsgEventRecipientConfigs();
		List<PersonInfoMsgModel> studentIds = new ArrayList<>();
		List<PersonInfoMsgModel> parentIds = new ArrayList<>();
		List<Long> parentDuplicateId = new ArrayList<>();
		List<Long> studentSortedId = new ArrayList<>();
		List<String> studentContactList = new ArrayList<>();
		List<String> parentContactList = new ArrayList<>();
		WSMsgEventRecipientConfig parentMsgEventConfig = null, studentMsgEventConfig = null;
		if (wsMsgEventRecipientConfigs != null && templateMode != null) {
			for (WSMsgEventRecipientConfig list : wsMsgEventRecipientConfigs) {
				if (list.getMsgRecipientTypeId() == 2l) {
					studentIds = studentService
							.findStudentListContactInfo(list.getSelectiveRecipientIds(), null);
					studentMsgEventConfig = list;
				} else if (list.getMsgRecipientTypeId() == 66l && list.getSelectiveRecipientIds() != null
						&& !list.getSelectiveRecipientIds().isEmpty()) {
					parentIds = studentService
							.findParentListContactInfo(list.getSelectiveRecipientIds(), null);
					parentMsgEventConfig = list;
				}
			}
			for (PersonInfoMsgModel studentInfo : studentIds) {
				studentSortedId.add(studentInfo.getId());
				studentContactList.add(studentInfo.getContact());
			}
			for (PersonInfoMsgModel personInfoMsgModel : parentIds) {
				String key = personInfoMsgModel.getContact();
				if (!studentContactList.contains(key) && !parentContactList.contains(key)) {
					parentDuplicateId.add(personInfoMsgModel.getId());
					parentContactList.add(personInfoMsgModel.getContact());
				}
			}
			if (studentMsgEventConfig != null) {
				studentMsgEventConfig.getSelectiveRecipientIds().clear();
				studentMsgEventConfig.setSelectiveRecipientIds(studentSortedId);
			}
			if (parentMsgEventConfig != null) {
				parentMsgEventConfig.getSelectiveRecipientIds().retainAll(parentDuplicateId);
			}
		}
		// The user type is not consulted here: the codes always become application IDs and replace
		// the first recipient config's list.
		if (null != wsAdhocMsgEventConfig.getUserCodes() && !"".equals(wsAdhocMsgEventConfig.getUserCodes())) {
			List<String> codes = Arrays.asList(DAOUtil.toStringArray(wsAdhocMsgEventConfig.getUserCodes()));
			List<Long> applicationIds = sgAppointmentService.getApplicationIdsByCode(codes);
			wsAdhocMsgEventConfig.getWsMsgEventRecipientConfigs().get(0).setSelectiveRecipientIds(applicationIds);
		}

		return adhocMsgEventConfigService.createAdhocMsgEventConfig(adhocMsgEventConfig, wsAdhocMsgEventConfig);
	}

	/**
	 * Returns true only for Boolean.TRUE; null and FALSE both give false.
	 */
	private Boolean isForApplicant(Boolean isApplicant) {
		if (Boolean.TRUE.equals(isApplicant))
			return true;
		return false;
	}

	/**
	 * The comma-style ID string is converted by DAOUtil.toLongArray. A blank or missing value
	 * leaves idList null, and that null goes to findByIds with a null status filter. Whatever
	 * comes back is deleted with deleteAllInstance.
	 */
	@DELETE
	@Path("deleteAll")
	@Consumes(MediaType.APPLICATION_JSON)
	public void deleteAll(@QueryParam("ids") String ids) {

		List<Long> idList = null;
		if (ids != null && !ids.trim().equalsIgnoreCase(""))
			idList = Arrays.asList(DAOUtil.toLongArray(ids));
		List<AdhocMsgEventConfig> amecList = this.adhocMsgEventConfigService.findByIds(idList, null);

		this.adhocMsgEventConfigService.deleteAllInstance(amecList);
	}

	/**
	 * Reads the "ID" and "CANCELLATIONREASON" keys. Only configs still in READY, the status the
	 * create endpoints set, are fetched, so configs in any other status are left untouched. Each
	 * one is marked CANCELLED with the reason and saved separately. The method returns true even
	 * when nothing matched.
	 */
	@POST
	@Path("cancelScheduleMessage")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Boolean cancelScheduleMessage(Map<String, String> idAndReasonMap) {

		List<Long> idList = null;
		if (idAndReasonMap.get("ID") != null && !idAndReasonMap.get("ID").trim().equalsIgnoreCase(""))
			idList = Arrays.asList(DAOUtil.toLongArray(idAndReasonMap.get("ID")));
		List<AdhocMsgEventConfig> amecList = this.adhocMsgEventConfigService.findByIds(idList, "READY");
		for (AdhocMsgEventConfig adhocMsgEventConfig : amecList) {
			adhocMsgEventConfig.setStatus("CANCELLED");
			adhocMsgEventConfig.setCancellationReason(idAndReasonMap.get("CANCELLATIONREASON"));
			this.adhocMsgEventConfigService.update(adhocMsgEventConfig);
		}

		return true;
	}
}
