/*
 * Exposes REST endpoints under /marksheetJobDetailsResource. Each endpoint requires the COREERP
 * authority, and together they create, update, delete and query marksheet job detail records.
 * Dozer converts between entities or service models and the web-service objects. Publishing
 * marksheets is the longest path: ids arrive as comma-separated strings, the publish flags are
 * updated, and then email, parent and WhatsApp notices go out for each admission with no hold. The
 * per-student listing asks two hold services which rows to hide or to mark with "Hold Applied".
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.wsentity.WSMarksheetJobDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.GPAReportModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EvaluationGroupMarksheetDetailsService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.MarksheetJobDetailsService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.AESEncryption;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.KeyStorageUtil;
import in.oblaro.academia.server.whatsapp.service.WhatsappMessageService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/marksheetJobDetailsResource")
public class MarksheetJobDetailsResource {

	@Autowired
	private MarksheetJobDetailsService marksheetJobDetailsService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private EvaluationGroupMarksheetDetailsService evaluationGroupMarksheetDetailsService;

	@Autowired
	private StudentFinanceHoldService studentFinanceHoldService;

	@Autowired
	private ExaminationResultService examinationResultService;

	@Autowired
	private StudentApplyManageHoldService studentApplyManageHoldService;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	
	@Autowired
	private WhatsappMessageService whatsappMessageService;
	
	@Autowired
	private StandardMasterService standardMasterService;

	/**
	 * Named log4j logger that every log call in this class writes to, including publish decisions,
	 * encryption failures and delete failures.
	 */
	private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");
	private static final Logger WHATSAPPMESSAGELOGGER = LogManager.getLogger("WhatsAppMessageLogger");
	@Value("${document.constant.marksheet.location}")
	private String pdfLocation;
	@Autowired
	private DropDownService dropDownService;

	@GET
	@Path("/findById")
	@Consumes("text/plain")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public WSMarksheetJobDetails findById(@QueryParam("id") Long id) {
		// The service loads the entity, and Dozer copies it into the web-service shape returned as
		// JSON.
		MarksheetJobDetails marksheetJobDetails = this.marksheetJobDetailsService.findById(id);
		return mapper.map(marksheetJobDetails, WSMarksheetJobDetails.class);
	}

	@POST
	@Path("/create")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public void save(List<WSMarksheetJobDetails> wsMarksheetJobDetails) throws ValidationException {
		// Presized to the input count, with one entity per incoming object in the same order.
		List<MarksheetJobDetails> marksheetJobDetails = new ArrayList<>(wsMarksheetJobDetails.size());
		for (WSMarksheetJobDetails wsMarksheetJobDetail : wsMarksheetJobDetails) {
			MarksheetJobDetails marksheetJobDetail = mapper.map(wsMarksheetJobDetail, MarksheetJobDetails.class);
			marksheetJobDetails.add(marksheetJobDetail);
		}
		// The whole batch goes to createAll in a single call, and a ValidationException from it
		// reaches the client unchanged.
		this.marksheetJobDetailsService.createAll(marksheetJobDetails);
	}

	@POST
	@Path("/update")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSMarksheetJobDetails wsMarksheetJobDetails) throws ValidationException {
		// Maps the single incoming object to an entity and hands it to the service, which may
		// throw ValidationException.
		MarksheetJobDetails marksheetJobDetails = mapper.map(wsMarksheetJobDetails, MarksheetJobDetails.class);
		this.marksheetJobDetailsService.update(marksheetJobDetails);
	}

	@DELETE
	@Path("/delete")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		this.marksheetJobDetailsService.delete(id);
		// Echoes the requested id back so the client can tell which row was removed.
		return id;
	}

	@GET
	@Path("/findAll")
	@Consumes("text/plain")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSMarksheetJobDetails> findAll(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("jobId") Long jobId,
			@QueryParam("programId") Long programId, @QueryParam("marksheetLevelId") Long marksheetLevelId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("sectionIds") String sectionIds,
			@QueryParam("isConsiderProgramTransfer") Boolean isConsiderProgramTransfer,
			@QueryParam("studentStatus") Boolean studentStatus, @QueryParam("admissionStatus") Boolean admissionStatus) {
		// Defaults to an empty list, not null, so a missing or blank sectionIds value still gives
		// the service a usable list.
		List<Long> sectionIdList = new ArrayList<>();
		if (sectionIds != null && !sectionIds.trim().equalsIgnoreCase("")) {
			// DAOUtil.toLongArray splits the comma-separated text, so "3,7" becomes [3, 7].
			sectionIdList = Arrays.asList(DAOUtil.toLongArray(sectionIds));
		}

		// The first argument is always null here, and page, limit and sort are not among the
		// values passed on.
		return marksheetJobDetailsService.findAllExamJobDetails(null, jobId, programId, batchId, periodId,
				sectionIdList, marksheetLevelId, isConsiderProgramTransfer, studentStatus, admissionStatus);
	}

	@GET
	@Path("/findAllMarksheetJobs")
	@Consumes("text/plain")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllMarksheetJobs(@QueryParam("jobNameId") String jobNameId) {

		List<NameValueModel> models = this.marksheetJobDetailsService.findAllMarksheetJobs(jobNameId);
		List<WSNameValue> returnList = new ArrayList<>();
		// Each name-value model is mapped on its own, and the result keeps the service's order.
		for (NameValueModel nameValueModel : models) {
			WSNameValue value = mapper.map(nameValueModel, WSNameValue.class);
			returnList.add(value);
		}

		return returnList;
	}
	
	@GET
	@Path("/findAllPBPSByJobId")
	@Consumes("text/plain")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSMarksheetJobDetails> findAllPBPSByJobId(@QueryParam("jobId") Long jobId) {
		List<MarksheetJobDetailsModel> models = this.marksheetJobDetailsService.findAllPBPSByJobId(jobId);
		// Created once, outside the loop, so every mapped value receives the same list object and
		// it grows by one section entry per model.
		List<WSNameValue> sectionIds = new ArrayList<>();
		List<WSMarksheetJobDetails> returnList = new ArrayList<>();
		WSMarksheetJobDetails value = null;
		for (MarksheetJobDetailsModel nameValueModel : models) {
			value = mapper.map(nameValueModel, WSMarksheetJobDetails.class);
			WSNameValue wSNameValue = new WSNameValue();
			wSNameValue.setId(value.getSectionId());
			wSNameValue.setValue(value.getSectionName());
			sectionIds.add(wSNameValue);
			value.setSectionIds(sectionIds);
		}
		// Only the last mapped value is returned. For three models with sections A, B and C, the
		// result is one element (the third model) whose sectionIds holds A, B and C. No models
		// gives an empty list.
		if (value != null) {
			returnList.add(value);
		}
		return returnList;
	}
	
	@GET
	@Path("/findJobAndSectionsByProgAndBatch")
	@Consumes("text/plain")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSMarksheetJobDetails> findJobAndSectionsByProgAndBatch(@QueryParam("periodId") Long periodId) {
		List<MarksheetJobDetailsModel> models = this.marksheetJobDetailsService.findJobAndSectionsByProgAndBatch(periodId);
		if(models!=null && !models.isEmpty()) {
			List<WSMarksheetJobDetails> returnList = new ArrayList<>();
			WSMarksheetJobDetails value = null;
			// Unlike findAllPBPSByJobId, each model gets its own one-entry section list and
			// becomes its own result element.
			for (MarksheetJobDetailsModel nameValueModel : models) {
				List<WSNameValue> sectionIds = new ArrayList<>();
				value = mapper.map(nameValueModel, WSMarksheetJobDetails.class);
				WSNameValue wSNameValue = new WSNameValue();
				wSNameValue.setId(value.getSectionId());
				wSNameValue.setValue(value.getSectionName());
				sectionIds.add(wSNameValue);
				value.setSectionIds(sectionIds);
				returnList.add(value);
			}
			return returnList;
		}
		// A null or empty service result becomes an empty list rather than null.
		return new ArrayList<WSMarksheetJobDetails>();
	}

	@GET
	@Path("/findPromotionStatusByPeriodAndAdmission")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GPAReportModel findPromotionStatusByPeriodAndAdmission(@QueryParam("periodId") Long periodId,
			@QueryParam("admissionId") Long admissionId) {
		// Passes straight through to the examination result service and returns its model as JSON.
		return this.examinationResultService.findPromotionStatusByPeriodAndAdmission(periodId,
				admissionId);
	}

	@POST
	@Path("/updatePublishMarksheet")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public void updatePublishMarksheetForMarksheetJobDetails(List<WSNameValue> marksheetJobDetailsIds) {
		// These three lists are later read by position, so the i-th admission id is paired with
		// the i-th job detail id and the i-th period id.
		List<Long> marksheetJobDetailsIdss = new ArrayList<>();
		List<Long> admissionIdsList = new ArrayList<>();
		List<Long> periodIdsList = new ArrayList<>();
		// Collects every distinct non-null publish flag across all entries; it decides both the
		// update and whether notices are sent.
		java.util.Set<Boolean> distinctBooleans = new HashSet<>();

		for (WSNameValue marksheetJobDetail : marksheetJobDetailsIds) {

			// Each entry packs comma-separated ids into three fields: job detail ids in code,
			// admission ids in value and period ids in displayOtherLanguage.
			String jobIds = marksheetJobDetail.getCode();
			String admissionIds = marksheetJobDetail.getValue();
			String periodIds = marksheetJobDetail.getDisplayOtherLanguage();
			Boolean[] isPublishMarksheet = marksheetJobDetail.getIsPublishMarksheets();

			if (jobIds != null && !jobIds.trim().isEmpty()) {
				marksheetJobDetailsIdss.addAll(Arrays.asList(DAOUtil.toLongArray(jobIds)));
			}

			if (admissionIds != null && !admissionIds.trim().isEmpty()) {
				admissionIdsList.addAll(Arrays.asList(DAOUtil.toLongArray(admissionIds)));
			}

			if (periodIds != null && !periodIds.trim().isEmpty()) {
				periodIdsList.addAll(Arrays.asList(DAOUtil.toLongArray(periodIds)));
			}
			 // Null arrays and null elements are ignored. Entries sending [true] and [false, null]
			 // leave the set as {true, false}.
			 if (isPublishMarksheet != null) {
			        // Add only non-null distinct elements from the array
				 distinctBooleans.addAll(Arrays.stream(isPublishMarksheet)
			                .filter(Objects::nonNull) // Exclude nulls
			                .collect(Collectors.toSet()));
			    }
		}
		distinctBooleans.addAll(distinctBooleans);
		// All job detail ids are updated in one service call, together with the set of flags.
		this.marksheetJobDetailsService.updatePublish(marksheetJobDetailsIdss, distinctBooleans);

		int admissionIdsSize = admissionIdsList.size();
		Long periodId = 0L;
		// Notices are considered only when no TRUE flag was sent at all. A set of {false} or an
		// empty set keeps triggerEmail true, while {true, false} turns it off.
		boolean triggerEmail = true;
		if (distinctBooleans.contains(Boolean.TRUE)) {
			triggerEmail = false;
		}
		if (triggerEmail) {
			// A dropdown named TriggerEmailMarksheet whose value is "No" (in any case) turns
			// notices off. If the dropdown is missing or has any other value, the earlier decision
			// stands.
			DropDown dropDown = this.dropDownService.findByName("TriggerEmailMarksheet");
			if (dropDown != null) {
				EXAMINATION_LOGGER.debug("dropDown Value :: {}", dropDown.getValue());
				if ("No".equalsIgnoreCase(dropDown.getValue())) {
					triggerEmail = false;
				}
			}
		}
		EXAMINATION_LOGGER.debug("TriggerEmail :: {}", triggerEmail);
		if (triggerEmail) {
			// Admissions among those sent that carry a managed hold of the marksheet-publish or
			// result-publish type.
			java.util.Set<Long> manageStudentHolds = this.studentApplyManageHoldService.findAllAdmissionByHold(
					Arrays.asList(FinanceHoldType.MAKRSHEET_PUBLISH, FinanceHoldType.RESULT_PUBLISH), null,
					new HashSet<>(admissionIdsList));

			// Admissions with a finance hold of those two types, filtered by the sent admissions
			// and periods.
			List<Long> studentFinanceHold = this.studentFinanceHoldService.findAllStudentWiseExamHoldForGradeBookPublishButton(
					Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.MAKRSHEET_PUBLISH),
					new HashSet<Long>(admissionIdsList), new HashSet<Long>(periodIdsList));
			// Walks admissions by index and skips any admission found in either hold collection.
			for (int i = 0; i < admissionIdsSize; i++) {
				long admissionId = admissionIdsList.get(i);
				if (!manageStudentHolds.contains(admissionId) && !studentFinanceHold.contains(admissionId)
						&& !distinctBooleans.contains(Boolean.TRUE)) {
					// When no period ids were sent, periodId stays 0L for every admission.
					// Otherwise it takes the period at the same index.
					if (!periodIdsList.isEmpty()) {
						periodId = periodIdsList.get(i);
					}
					// The job detail id at the same index becomes the sole context value for the
					// student email event, the parent lookup and the WhatsApp message.
					long jobId = marksheetJobDetailsIdss.get(i);
					EXAMINATION_LOGGER.debug("Publish Event Trigger admissionId :: {} and periodId :: {} ",
							admissionId, periodId);
					Object[] contextData = { jobId };
					this.userTriggeredEventProcessorService.processEvent("EMAIL_MARKSHEET_FOR_STUDENTS", contextData);
					Long parentUserId = this.marksheetJobDetailsService.findFatherByStudentMarksheetJobId(jobId);
					EXAMINATION_LOGGER.debug("parentUserId :: {}", parentUserId);
					// The parent event fires only when a parent user id exists and is positive.
					if (parentUserId != null && parentUserId > 0L) {
						this.marksheetJobDetailsService.triggerEventOnMarksheetPublishParent(jobId);
					}

					this.prepareDataModelAndSendMessageOnWhatsapp(periodId, jobId);
				}
			}
		}
	}

	/**
	 * Sends a WhatsApp template message only when the whatsapp.integration.isactive property
	 * equals "true" in any case. A null data set sends nothing. With a print name it uses the
	 * MARKSHEET template with five parameters, and without one it uses the TRANSCRIPT template
	 * with four.
	 */
	public void prepareDataModelAndSendMessageOnWhatsapp(Long periodId, long jobId) {
		if (CommonPropertiesLoader.getInstance().getProperty("whatsapp.integration.isactive").equalsIgnoreCase("true")) {
				String academiaUrl = CommonPropertiesLoader.getInstance().getProperty("academiaerp.url");
				NameValueModel dataSetForWhatsapp = this.marksheetJobDetailsService.getDataSetForWhatsapp(jobId, periodId);
				if (dataSetForWhatsapp != null && dataSetForWhatsapp.getPrintName() != null) {
					String encryptdPath = "";
					// replace strips every '+' from the country code before it is joined to the
					// mobile number, so "+91" and "98765" give "9198765".
					if (dataSetForWhatsapp.getPincode() != null && dataSetForWhatsapp.getPincode().startsWith("+")) {
						dataSetForWhatsapp.setPincode(dataSetForWhatsapp.getPincode().replace("+", ""));
						}
						String destNumber = dataSetForWhatsapp.getPincode() + dataSetForWhatsapp.getMobileNumber();
						String publicAccessUrl = academiaUrl + "/resources/marksheet/uploads/";
						// The stored file path is encrypted with the key from KeyStorageUtil and
						// appended to the public uploads URL. If encryption fails, the error is
						// logged, the path stays empty and the message is still sent with the bare
						// uploads URL.
						try {
							encryptdPath = AESEncryption.encrypt(dataSetForWhatsapp.getAddressText(), KeyStorageUtil.loadKey());
						} catch (Exception e) {
							EXAMINATION_LOGGER.error("Exception :: ",e);
						}
						publicAccessUrl = publicAccessUrl + encryptdPath;
						// Parameter order matters to the template: code, value, second value,
						// print name, then academy name.
						List<String> paramList = new ArrayList<String>();
						paramList.add(dataSetForWhatsapp.getCode());
						paramList.add(dataSetForWhatsapp.getValue());
						paramList.add(dataSetForWhatsapp.getSecondValue());
						paramList.add(dataSetForWhatsapp.getPrintName());
						paramList.add(dataSetForWhatsapp.getAcademyName());
						// Keeps the text after the last '/', so "a/b/c.pdf" gives "c.pdf". A path
						// with no slash is kept whole, because lastIndexOf returns -1 and the
						// substring starts at 0.
						String fileName = dataSetForWhatsapp.getAddressText()
								.substring(dataSetForWhatsapp.getAddressText().lastIndexOf("/") + 1);
						this.whatsappMessageService.sendMessageToWhatsappUsingTemplate(destNumber, paramList, publicAccessUrl,
								fileName, dataSetForWhatsapp.getAcademyLocationId(), "MARKSHEET");
				} else if (dataSetForWhatsapp != null) {
					String encryptdPath = "";
					if (dataSetForWhatsapp.getPincode() != null && dataSetForWhatsapp.getPincode().startsWith("+")) {
						dataSetForWhatsapp.setPincode(dataSetForWhatsapp.getPincode().replace("+", ""));
					}
					String destNumber = dataSetForWhatsapp.getPincode() + dataSetForWhatsapp.getMobileNumber();
					String publicAccessUrl = academiaUrl + "/resources/marksheet/uploads/";
					try {
						encryptdPath = AESEncryption.encrypt(dataSetForWhatsapp.getAddressText(), KeyStorageUtil.loadKey());
					} catch (Exception e) {
						EXAMINATION_LOGGER.error("Exception :: ",e);
					}
					publicAccessUrl = publicAccessUrl + encryptdPath;
					List<String> paramList = new ArrayList<String>();
					paramList.add(dataSetForWhatsapp.getCode());
					paramList.add(dataSetForWhatsapp.getValue());
					paramList.add(dataSetForWhatsapp.getSecondValue());
					paramList.add(dataSetForWhatsapp.getAcademyName());
					String fileName = dataSetForWhatsapp.getAddressText()
							.substring(dataSetForWhatsapp.getAddressText().lastIndexOf("/") + 1);
					this.whatsappMessageService.sendMessageToWhatsappUsingTemplate(destNumber, paramList, publicAccessUrl,
							fileName, dataSetForWhatsapp.getAcademyLocationId(), "TRANSCRIPT");
				}
		}
	}

	@GET
	@Path("/findAllMarksheetJobSections")
	@Consumes("text/plain")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllMarksheetJobSections(@QueryParam("jobId") Long jobId) {
		// Maps each section name-value model for the job and keeps the service order.
		List<NameValueModel> models = this.marksheetJobDetailsService.findAllMarksheetJobSections(jobId);
		List<WSNameValue> returnList = new ArrayList<>();
		for (NameValueModel nameValueModel : models) {
			WSNameValue value = mapper.map(nameValueModel, WSNameValue.class);
			returnList.add(value);
		}

		return returnList;
	}

	@GET
	@Path("/findAllMarksheetJobDetailsByAdmissionId")
	@Consumes("text/plain")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSMarksheetJobDetails> findAllMarksheetJobDetailsByAdmissionId(
			@QueryParam("admissionId") Long admissionId, @QueryParam("studentId") Long studentId) {
		// Student ids with a managed marksheet or result publish hold, looked up for this one
		// student.
		Set<Long> StudentHoldList = this.studentApplyManageHoldService.findAllStudentByHold(
				Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.MAKRSHEET_PUBLISH),
				Collections.singleton(studentId), null);
		// Finance hold rows come back as maps. This method reads their isVisibleStudentParent,
		// admissionId and progBatchPeriodConfig keys.
		List<Map> financeHoldList = this.studentFinanceHoldService.findAllStudentOfStudentPeriodFinanceHold(
				Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.MAKRSHEET_PUBLISH), studentId);
		
		// Only the first finance row's isVisibleStudentParent flag is read. If it is false, the
		// result is empty unless the student also has a managed hold and findIsPortalAccess
		// returns true. With no finance rows, or a visible first row, a managed hold still empties
		// the result unless portal access is granted.
		if (!financeHoldList.isEmpty() && !(Boolean) financeHoldList.get(0).get("isVisibleStudentParent")) {
			if (!(StudentHoldList == null || StudentHoldList.isEmpty())) {
				Boolean check = this.studentApplyManageHoldService.findIsPortalAccess(Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.MAKRSHEET_PUBLISH), studentId);
				if (!check) {
					return new ArrayList<>();
				}
			} else {
				return new ArrayList<>();
			}
		} else if(StudentHoldList != null && !StudentHoldList.isEmpty()) {
			Boolean check = this.studentApplyManageHoldService.findIsPortalAccess(Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.MAKRSHEET_PUBLISH), studentId);
			if (!check) {
				return new ArrayList<>();
			}
		}
		
		// Regular marksheet rows and evaluation-group rows are fetched separately and joined later
		// in that order.
		List<MarksheetJobDetailsModel> marksheetJobDetailsModels = this.marksheetJobDetailsService
				.findAllMarksheetJobDetailsByAdmissionId(admissionId, studentId);
		List<MarksheetJobDetailsModel> evaluationGroupMarksheetJobDetailsModels = this.evaluationGroupMarksheetDetailsService
				.findAllEvalGroupMarksheetJobDetailsByAdmissionId(admissionId, studentId);
		List<WSMarksheetJobDetails> wsMarksheetJobDetails = new ArrayList<>();
		// Used only as key sets: the admission ids and period-config ids that carry finance holds.
		Map<Long, Long> finanaceHoldMap = new HashMap<>();
		Map<Long, Long> finanaceHoldPeriodMap = new HashMap<>();
		for (Map map : financeHoldList) {
			finanaceHoldMap.put((Long) map.get("admissionId"), (Long) map.get("admissionId"));
			finanaceHoldPeriodMap.put((Long) map.get("progBatchPeriodConfig"), (Long) map.get("progBatchPeriodConfig"));
		}
		Set<Long> studentHoldMap = new HashSet<>();
		// When the student has any managed hold, every regular row's student id is added, so every
		// regular row gets the hold marker below.
		for (MarksheetJobDetailsModel model : marksheetJobDetailsModels) {
			if(!(StudentHoldList == null || StudentHoldList.isEmpty())) {
				studentHoldMap.add(model.getStudentId());
			}
		}
		
		for (MarksheetJobDetailsModel marksheetJobModel : marksheetJobDetailsModels) {
			WSMarksheetJobDetails wsMarksheetJobDetailsTmp = mapper.map(marksheetJobModel,
					WSMarksheetJobDetails.class);
			// && binds tighter than ||, so a row is marked when its admission has a finance hold
			// and it is consolidated or its period is held, or when its student id is in
			// studentHoldMap.
			if (finanaceHoldMap.containsKey(marksheetJobModel.getAdmissionId()) && (marksheetJobModel.getIsConsolidated()
					|| finanaceHoldPeriodMap.containsKey(marksheetJobModel.getPeriodId())) || studentHoldMap.contains(marksheetJobModel.getStudentId())) {
				wsMarksheetJobDetailsTmp.setMarksheetPath("Hold Applied");
			}
			wsMarksheetJobDetails.add(wsMarksheetJobDetailsTmp);
		}

		for (MarksheetJobDetailsModel evaluationGroupMarksheetJobModel : evaluationGroupMarksheetJobDetailsModels) {
			WSMarksheetJobDetails wsMarksheetJobDetailsTmp = mapper.map(evaluationGroupMarksheetJobModel,
					WSMarksheetJobDetails.class);
			// Evaluation-group rows are marked only when both the admission and the period have
			// finance holds. Consolidation and managed holds are not checked for them.
			if (finanaceHoldMap.containsKey(evaluationGroupMarksheetJobModel.getAdmissionId())
					&& finanaceHoldPeriodMap.containsKey(evaluationGroupMarksheetJobModel.getPeriodId())) {
				wsMarksheetJobDetailsTmp.setMarksheetPath("Hold Applied");
			}
			wsMarksheetJobDetails.add(wsMarksheetJobDetailsTmp);
		}
		return wsMarksheetJobDetails;
	}

	@DELETE
	@Path("/deleteMarksheetRecords")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String deleteMarksheetRecords(@QueryParam("ids") String ids) {
		// Returned only when both the lookup and the delete finish without an exception.
		String response = "Success";
		List<Long> marksheetJobDetailIds = new ArrayList<>();
		// A null or blank ids value leaves an empty list, and that empty list is still passed to
		// the service.
		if (ids != null && !ids.trim().equalsIgnoreCase(""))
			marksheetJobDetailIds = Arrays.asList(DAOUtil.toLongArray(ids));
		List<MarksheetJobDetails> marksheetJobDetailsList;
		try {
			marksheetJobDetailsList = this.marksheetJobDetailsService.findAllByIds(marksheetJobDetailIds);
			this.marksheetJobDetailsService.deleteAllInstance(marksheetJobDetailsList);
			return response;
		} catch (Exception e) {
			EXAMINATION_LOGGER.error("Exception :: ",e);
			return "Dependency Exist";
		}
	}
	
	@GET
	@Path("/findBulkMarksheetStatus")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public boolean findBulkMarksheetStatus(@QueryParam("ids") String studentIdss,
	        @QueryParam("published") Boolean published) {
	    if (studentIdss == null || studentIdss.trim().isEmpty()) {
	        return false;
	    }
	    
	    // A missing published flag counts as false.
	    boolean isPublishedStatus = (published != null) ? published.booleanValue() : false;

	    Set<Long> studentIds = new HashSet<>();
	    // StringTokenizer skips empty runs between commas, and each token is trimmed, so "12,, 5"
	    // yields "12" and "5".
	    StringTokenizer tokenizer = new StringTokenizer(studentIdss, ",");
	    while (tokenizer.hasMoreTokens()) {
	        String token = tokenizer.nextToken().trim();
	        if (token.isEmpty()) {
	            continue;
	        }
	        // Check numeric without Integer.parseInt or exceptions
	        boolean numeric = true;
	        // One leading minus is allowed. The length check below rejects a lone "-", so "12, -3,
	        // x7, -" keeps 12 and -3.
	        int start = (token.charAt(0) == '-') ? 1 : 0;
	        for (int i = start; i < token.length(); i++) {
	            char c = token.charAt(i);
	            if (c < '0' || c > '9') {
	                numeric = false;
	                break;
	            }
	        }
	        if (numeric && token.length() > start) {
	            // A digit string longer than the long range passes the digit check, and
	            // Long.valueOf then throws NumberFormatException. Duplicate ids collapse in the
	            // set.
	            studentIds.add(Long.valueOf(token));
	        }
	    }

	    // With no valid ids the method returns false without calling the service.
	    if (studentIds.isEmpty()) {
	        return false;
	    }

	    return marksheetJobDetailsService.findBulkMarksheetStatus(studentIds, isPublishedStatus);
	}
}
