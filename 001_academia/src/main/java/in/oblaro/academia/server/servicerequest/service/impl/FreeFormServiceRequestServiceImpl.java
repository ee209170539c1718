/*
 * Manages free-form service requests: creating them, loading one with its full setting, closing
 * them, and building read-only views for outside lookups and a sports report. Both create paths
 * persist the request first, because every later step needs its generated id. They then save its
 * document, raise bills according to the setting's billing preference, fire parent, student and
 * assignee events, and may auto-close or auto-assign the request on the base ServiceRequest row.
 * The lookup methods enrich DAO rows with the requester's first active admission and with summed
 * bill figures. The report method folds raw rows into one entry per request id. The class holds no
 * state of its own beyond its injected DAOs, services and helpers.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.BillingPreference;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSportsTypeModel;
import in.oblaro.academia.common.wsentity.servicerequest.BuzzSportsReportModel;
import in.oblaro.academia.common.wsentity.servicerequest.WSAIMServiceRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSFreeFormBuzzSportsReport;
import in.oblaro.academia.common.wsentity.servicerequest.WSFreeFormRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSFreeFormSportsDetail;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.ClosureReason;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.ServiceRequestHelper;
import in.oblaro.academia.server.model.ServiceRequestBillDetailsModel;
import in.oblaro.academia.server.model.ViewSettelementDetailModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeeAdjustmentDetailsService;
import in.oblaro.academia.server.service.FeeAndToolsEventsService;
import in.oblaro.academia.server.service.PersonRelationshipService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ApprovalDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.FreeFormServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.FreeFormServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.AbstractServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.FreeFormServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.FreeFormServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.service.FreeFormServiceRequestService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("freeFormServiceRequestService")
public class FreeFormServiceRequestServiceImpl extends GenericIDGenServiceImpl<FreeFormServiceRequest> implements FreeFormServiceRequestService {
	/**
	 * DAO for free-form request rows; getBaseDAO returns it, so the inherited create and update
	 * calls in the generic parent write through this DAO.
	 */
	@Autowired
	@Qualifier("freeFormServiceRequestDAO")
	private FreeFormServiceRequestDAO formServiceRequestDAO;

	@Autowired
	private ExecutionDetailDAO executionDetailDAO;

	@Autowired
	private ApprovalDetailDAO approvalDetailDAO;

	@Autowired
	private FollowupDetailDAO followupDetailDAO;

	@Autowired
	private FreeFormServiceRequestSettingDAO freeFormServiceRequestSettingDAO;

	@Autowired
	private ServiceRequestHelper serviceRequestHelper;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private PersonRelationshipService personRelationshipService;

	@Autowired
	@Qualifier("serviceRequestDAO")
	private ServiceRequestDAO serviceRequestDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private FeeAndToolsEventsService feeAndToolsEventsService;

	@Autowired
	private FeeAdjustmentDetailsService feeAdjustmentDetailsService;

	@Autowired
	private ReceiptHeaderService receiptHeaderService;

	/**
	 * Package-private constructor; Spring builds the bean reflectively under the
	 * "freeFormServiceRequestService" name.
	 */
	FreeFormServiceRequestServiceImpl() {
		super();
	}

	/**
	 * Ties the generic ID-generating base service to the free-form DAO, so super.create(...) in
	 * both create paths persists into it.
	 */
	@Override
	public GenericIDGenDAO<FreeFormServiceRequest, Long> getBaseDAO() {
		return this.formServiceRequestDAO;
	}

	/**
	 * Assumes the request exists, because the setting id is read straight off the loaded row. The
	 * shallow setting reference is swapped for the full free-form setting, and approvals and
	 * follow-ups are attached from their own DAOs, so callers get one fully populated entity.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FreeFormServiceRequest findByRequestId(Long requestId) {
		FreeFormServiceRequest freeFormServiceRequest = this.formServiceRequestDAO.findByRequestId(requestId);
		Long settingId = freeFormServiceRequest.getServiceRequestSetting().getId();
		FreeFormServiceRequestSetting freeFormServiceRequestSetting = this.freeFormServiceRequestSettingDAO
				.findBySettingId(settingId);
		freeFormServiceRequest.setServiceRequestSetting(freeFormServiceRequestSetting);

		List<ApprovalDetail> approvalDetails = this.approvalDetailDAO.findByRequestId(requestId);

		// The DAO lists go into HashSets because the entity takes sets; the list order is not
		// kept.
		freeFormServiceRequest.setApprovalDetails(new HashSet<>(approvalDetails));

		List<FollowupDetail> followupDetails = this.followupDetailDAO.findByRequestId(requestId);
		freeFormServiceRequest.setFollowupDetails(new HashSet<>(followupDetails));
		return freeFormServiceRequest;
	}

	/**
	 * Closes the free-form request by setting stage CLOSED and status CLOSED, where the status
	 * carries only an id as a reference. It then persists the execution detail and returns that
	 * detail's generated id, not the request id.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long saveExecutionDetails(ExecutionDetail executionDetail) {
		Long requestId = executionDetail.getServiceRequest().getId();
		FreeFormServiceRequest freeFormServiceRequest = this.formServiceRequestDAO.findById(requestId);
		freeFormServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);
		RequestStatus requestStatus = new RequestStatus();
		requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
		freeFormServiceRequest.setRequestStatus(requestStatus);
		this.formServiceRequestDAO.update(freeFormServiceRequest);
		return this.executionDetailDAO.create(executionDetail);
	}

	/**
	 * Submission path. It runs a duplicate check, persists the request, saves its document, bills
	 * at submission when configured, fires events, then optionally auto-closes or auto-assigns.
	 * Any thrown exception rolls back the whole REQUIRED transaction, including the insert.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long create(FreeFormServiceRequest freeFormServiceRequest,
			FreeFormServiceRequestSetting freeFormServiceRequestSetting) throws ValidationException {
		Boolean whetherRequestExist = false;
		// The duplicate check runs only for STUDENT_REQUEST settings where duplicates are not
		// allowed, and a null flag counts as not allowed. For example, a student request whose
		// setting has isAllowDuplicate null is checked, and an existing open request throws the
		// validation error before anything is saved.
		if (freeFormServiceRequestSetting.getServiceRequestCategory() == ServiceRequestCategory.STUDENT_REQUEST
				&& (freeFormServiceRequestSetting.getIsAllowDuplicate() == null
						|| freeFormServiceRequestSetting.getIsAllowDuplicate().equals(Boolean.FALSE))) {
			whetherRequestExist = this.formServiceRequestDAO.validateValidRequestExist(freeFormServiceRequest);
			if (whetherRequestExist) {
				throw new AcademiaApplicationException("complete_existing_Free_from_request",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		// The id must exist before the document save, bill generation, event context and the
		// closure lookups below, which all refer to the request by id.
		Long id = super.create(freeFormServiceRequest);
		freeFormServiceRequest.setId(id);
		this.serviceRequestHelper.saveDocument(freeFormServiceRequest);
		// Chooses the bill generator for submission-time billing. With no minimum amount on the
		// request or the setting, the plain generateBill runs. If either has one, the free-form
		// variant runs. For example, request minimum null and setting minimum 100 takes the
		// free-form branch. Other preferences raise no bill here.
		if (freeFormServiceRequest.getMinimumAmount() == null && freeFormServiceRequestSetting.getMinimumAmount() == null) {
			if (freeFormServiceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_SUBMISSION) {
				this.serviceRequestHelper.generateBill(freeFormServiceRequestSetting, freeFormServiceRequest);
			}
		} else {
			if (freeFormServiceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_SUBMISSION) {
				this.serviceRequestHelper.generateBillForFreeFormTypeRequest(freeFormServiceRequestSetting, freeFormServiceRequest);
			}
		}

		// The requester on the request's detail is used as the student whose parents are looked
		// up. The map is keyed "FATHER" and "MOTHER", the father is preferred, and the mother is
		// used only when no father entry exists.
		Long studentId = freeFormServiceRequest.getDetail().getServiceRequest().getRequester().getId();
		Map<String, PersonRelationship> map = this.personRelationshipService
				.findParentsByPersonIdOrStudentId(null, studentId);
		Person person = null;
		PersonRelationship personRelationshipFather = map.get("FATHER");
		PersonRelationship personRelationshipMother = map.get("MOTHER");

		if (personRelationshipFather != null) {
			person = personRelationshipFather.getRelatedPerson();
		} else if (personRelationshipMother != null) {
			person = personRelationshipMother.getRelatedPerson();
		}

		Object[] contextData = {id};
		// The parent event fires only when the chosen parent is not marked deceased, and a null
		// flag counts as living. If a father exists but is deceased, no parent event fires,
		// because the mother is not considered in that case.
		if (person != null && (person.getIsDeceased() == null || person.getIsDeceased() != true)) {
			this.userTriggeredEventProcessorService.processEvent("SERVICE_REQUEST_PARENT_CREATION", contextData);
		}
		// The student creation event fires on every create that gets this far, whatever the parent
		// outcome.
		this.userTriggeredEventProcessorService.processEvent("SERVICE_REQUEST_STUDENT_CREATION", contextData);

		// Auto handling applies only to student requests whose setting has a non-null
		// auto-assignee flag. With both auto-approve and auto-assignee set, the request is closed
		// at once. With only auto-assignee set, it is assigned to the default approver.
		if(freeFormServiceRequestSetting.getServiceRequestCategory() == ServiceRequestCategory.STUDENT_REQUEST &&
				freeFormServiceRequestSetting.getIsAutoAssignee() != null) {
			if(freeFormServiceRequestSetting.getIsAutoApprove() && freeFormServiceRequestSetting.getIsAutoAssignee()) {
				saveClosedDetails(freeFormServiceRequest,freeFormServiceRequestSetting);
				// Approval-time billing happens here because auto-close stands in for approval.
				// The generator choice looks only at the request's minimum amount, while the
				// submission branch also looks at the setting's.
				if(freeFormServiceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_APPROVAL) {

					if (freeFormServiceRequest.getMinimumAmount() != null) {
						this.serviceRequestHelper.generateBillForFreeFormTypeRequest(freeFormServiceRequestSetting, freeFormServiceRequest);
					} else {
						this.serviceRequestHelper.generateBill(freeFormServiceRequestSetting, freeFormServiceRequest);
					}
				}
			}else if(freeFormServiceRequestSetting.getIsAutoAssignee()) {
				saveFollowupdetails(freeFormServiceRequest,freeFormServiceRequestSetting);

			}
		}


		// The assignee event fires last, after any auto-closure or assignment has been written.
		this.userTriggeredEventProcessorService.processEvent("SERVICE_REQUEST_ASSINEE_CREATION", contextData);
		return id;
	}

	/**
	 * Both callers reach this only when auto-approve and auto-assignee are both true, so the guard
	 * always passes there. The free-form entity is marked closed in memory. The base
	 * ServiceRequest row, loaded by the same id, gets the CLOSED status and is updated. An
	 * execution detail dated now is then created against it.
	 */
	private void saveClosedDetails(FreeFormServiceRequest freeFormServiceRequest,
								   FreeFormServiceRequestSetting freeFormServiceRequestSetting) {
		ServiceRequest serviceRequest =  this.serviceRequestDAO.findById(freeFormServiceRequest.getId());
		RequestStatus requestStatus = new RequestStatus();
		if(freeFormServiceRequestSetting.getIsAutoApprove() && freeFormServiceRequestSetting.getIsAutoAssignee()) {

			freeFormServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);

			requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
			freeFormServiceRequest.setRequestStatus(requestStatus);
		}
		ExecutionDetail executionDetail = new ExecutionDetail();
		ClosureReason closureReason = new ClosureReason();
		Staff staff = new Staff();
		// Staff and closure reason are referenced by fixed ids with only the id set, not loaded
		// from their tables.
		staff.setId(1l);
		closureReason.setId(5l);
		executionDetail.setClosureReason(closureReason);
		executionDetail.setUser(staff);
		executionDetail.setExecutionDate(new Date());
		serviceRequest.setRequestStatus(requestStatus);
		// The instance returned by update is the one linked to the execution detail before that
		// detail is created.
		serviceRequest = this.serviceRequestDAO.update(serviceRequest);
		executionDetail.setServiceRequest(serviceRequest);
		this.executionDetailDAO.create(executionDetail);
	}

	/**
	 * Auto-assignment without auto-approval. It writes only the base ServiceRequest row, setting
	 * stage PRECLOSURE, status ASSIGNED and the setting's default approver as assignee. The
	 * free-form entity in memory is left unchanged.
	 */
	private void saveFollowupdetails(FreeFormServiceRequest freeFormServiceRequest,
									 FreeFormServiceRequestSetting freeFormServiceRequestSetting) {
		RequestStatus requestStatus = new RequestStatus();
		ServiceRequest serviceRequest =  this.serviceRequestDAO.findById(freeFormServiceRequest.getId());
		requestStatus.setId(ServiceRequestStatusEnum.ASSIGNED.getId());
		serviceRequest.setServiceRequestStage(ServiceRequestStage.PRECLOSURE);
		serviceRequest.setAssignee(freeFormServiceRequestSetting.getDefaultApprover());
		serviceRequest.setRequestStatus(requestStatus);
		serviceRequest = this.serviceRequestDAO.update(serviceRequest);
	}

	/**
	 * Only the first matching row is enriched; any further rows are returned exactly as the DAO
	 * built them. The requester must have at least one active admission, since get(0) is taken.
	 * Bill totals are summed across all bills of the request, while bill number, type, dates,
	 * status and receipts come from the first bill.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSAIMServiceRequestDetail> findByRequestByCode(String studentID ,String requestID ,String requestCategory) {
		List<WSAIMServiceRequestDetail> dataList = this.formServiceRequestDAO.findByRequestByCode(studentID,requestID,requestCategory);
		if(CollectionUtils.isNotEmpty(dataList)) {
			WSAIMServiceRequestDetail data = dataList.get(0);

			Admission admissions = this.admissionService.findActiveAdmissionDetailsByStudentId(data.getRequesterId()).get(0);

			List<ServiceRequestBillDetailsModel> billDetails = this.billHeaderService.findAllServiceRequestBillDetails(null, data.getServiceRequestId(), null, null);

			// SimpleDateFormat is not thread-safe, so a fresh instance is made per call. Every
			// date is rendered day/month/year, for example "05/03/2024".
			DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

			data.setRequestDate(formatter.format(data.getServiceRequestDate()));

			data.setIntakeName(admissions.getProgramBatchPeriodConfiguration().getBatch().getBatchName());

			data.setIntakeYear(admissions.getProgramBatchPeriodConfiguration().getBatch().getIntakeYear().getValue());

			data.setProgramCode(admissions.getProgramBatchPeriodConfiguration().getBatch().getProgram().getProgramCode());

			data.setProgramNameAfr(admissions.getProgramBatchPeriodConfiguration().getBatch().getProgram().getProgramNameLanguageOne());

			data.setProgramNameEng(admissions.getProgramBatchPeriodConfiguration().getBatch().getProgram().getProgramName());

			data.setProgramNameXho(admissions.getProgramBatchPeriodConfiguration().getBatch().getProgram().getProgramNameLanguageTwo());

			data.setEmailAddressAlternate(admissions.getStudent().getPerson().getAlternateEmailId());

			data.setMobileNumber(admissions.getStudent().getPerson().getMobileNumber());

			data.setMobileCountryCode(admissions.getStudent().getPerson().getMobileCountryCode());

			data.setCorrespondenceLanguage(admissions.getStudent().getPerson().getCorrespondenceLanguage() != null ? admissions.getStudent().getPerson().getCorrespondenceLanguage().getItemValue() : null);

			data.setPreferredName(admissions.getStudent().getPerson().getShortName());

			data.setEmailAddressPrimary(admissions.getStudent().getPerson().getEmailId());

			data.setExternalReference1(admissions.getStudent().getPerson().getExternalSysRefOne());


			// The faculty and campus short codes are filled only when the program and its academy
			// location are both present; otherwise they stay as the DAO left them.
			if(admissions.getProgramBatchPeriodConfiguration().getBatch().getProgram() != null) {
				if(admissions.getProgramBatchPeriodConfiguration().getBatch().getProgram().getAcademyLocation() != null) {

					data.setFacultyCode(admissions.getProgramBatchPeriodConfiguration().getBatch().getProgram().getAcademyLocation().getAcademy().getShortCode());
					data.setCampusCode(admissions.getProgramBatchPeriodConfiguration().getBatch().getProgram().getAcademyLocation().getLocation().getShortCode());

				}
			}


			// A null field on the row starts each sum at the first bill's value; a non-null value
			// is added onto. For example, bills with fees 100 and 50 give 150, and fee heads
			// "Tuition" and "Lab" give "Tuition,Lab".
			if(CollectionUtils.isNotEmpty(billDetails)) {
				billDetails.forEach(bill -> {
					if(data.getFeeAmount() != null) {
						data.setFeeAmount(data.getFeeAmount()+bill.getFeeAmount());
					}else {
						data.setFeeAmount(bill.getFeeAmount());
					}
					if(data.getAmountPending() != null) {
						data.setAmountPending(data.getAmountPending()+bill.getAmountPending());
					}else {
						data.setAmountPending(bill.getAmountPending());
					}

					if(data.getAmountPaid() != null) {
						data.setAmountPaid(data.getAmountPaid()+bill.getAmountPaid());
					}else {
						data.setAmountPaid(bill.getAmountPaid());
					}

					if(data.getFeeHeadName() != null) {
						data.setFeeHeadName(data.getFeeHeadName()+","+bill.getFeeHeadName());
					}else {
						data.setFeeHeadName(bill.getFeeHeadName());
					}
				});

				data.setBillNo(billDetails.get(0).getBillNo());

				data.setBillType(billDetails.get(0).getRaiseBillType());


				data.setBillDate(formatter.format(billDetails.get(0).getBillingDate()));

				data.setSettlementStatus(billDetails.get(0).getBillStatus().getCodeValue());

				if(billDetails.get(0).getDueDate() != null) {
				data.setDueDate(formatter.format(billDetails.get(0).getDueDate()));
				}

				// Receipt numbers come from the receivable settlement details of the first bill
				// only and are joined with commas. For example, receipts 11 and 12 give "11,12".
				// With none, the field is set to an empty string, not null.
				List<ViewSettelementDetailModel> feeAdjDetails = this.feeAdjustmentDetailsService
						.findByCriteriaForManageBillSettelementDetails(null,
								billDetails.get(0).getId(),RaiseBillCategory.BILL_RECEIVABLE);
				String receiptNo = "";
				if(CollectionUtils.isNotEmpty(feeAdjDetails)) {
					receiptNo = feeAdjDetails.stream().map(rec -> String.valueOf(rec.getNo())).collect(Collectors.joining(","));
				}
				data.setReceiptNo(receiptNo);
				// "Success" is set only when the request has bills; a request with no bills keeps
				// whatever message the DAO row had.
				data.setMessage("Success");
			}


		}
		return dataList;
	}

	/**
	 * Unlike findByRequestByCode, this enriches every row, but it takes the admission of the first
	 * row's requester for all of them. It also looks up bills per row, and sets neither receipt
	 * numbers nor a message.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSAIMServiceRequestDetail> findRequestForAIM(String studentID ,String requestID ,String requestCategory) {
		List<WSAIMServiceRequestDetail> dataList = this.formServiceRequestDAO.findByRequestByCode(studentID,requestID,requestCategory);
		if(CollectionUtils.isNotEmpty(dataList)) {
			Admission admissions = this.admissionService.findActiveAdmissionDetailsByStudentId(dataList.get(0).getRequesterId()).get(0);

			dataList.forEach(data -> {
				List<ServiceRequestBillDetailsModel> billDetails =
						this.billHeaderService.findAllServiceRequestBillDetails(null, data.getServiceRequestId(), null, null);

				// A new formatter is built for each row inside the lambda, so none is shared
				// between rows.
				DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

				data.setRequestDate(formatter.format(data.getServiceRequestDate()));

				data.setIntakeName(admissions.getProgramBatchPeriodConfiguration().getBatch().getBatchName());

				data.setIntakeYear(admissions.getProgramBatchPeriodConfiguration().getBatch().getIntakeYear().getValue());

				data.setProgramCode(admissions.getProgramBatchPeriodConfiguration().getBatch().getProgram().getProgramCode());

				data.setProgramNameAfr(admissions.getProgramBatchPeriodConfiguration().getBatch().getProgram().getProgramNameLanguageOne());

				data.setProgramNameEng(admissions.getProgramBatchPeriodConfiguration().getBatch().getProgram().getProgramName());

				data.setProgramNameXho(admissions.getProgramBatchPeriodConfiguration().getBatch().getProgram().getProgramNameLanguageTwo());

				data.setEmailAddressAlternate(admissions.getStudent().getPerson().getAlternateEmailId());

				data.setMobileNumber(admissions.getStudent().getPerson().getMobileNumber());

				data.setMobileCountryCode(admissions.getStudent().getPerson().getMobileCountryCode());

				data.setCorrespondenceLanguage(admissions.getStudent().getPerson().getCorrespondenceLanguage() != null ? admissions.getStudent().getPerson().getCorrespondenceLanguage().getItemValue() : null);

				data.setPreferredName(admissions.getStudent().getPerson().getShortName());
				
				data.setEmailAddressPrimary(admissions.getStudent().getPerson().getEmailId());
				
				data.setExternalReference1(admissions.getStudent().getPerson().getExternalSysRefOne());


				if(admissions.getProgramBatchPeriodConfiguration().getBatch().getProgram() != null) {
					if(admissions.getProgramBatchPeriodConfiguration().getBatch().getProgram().getAcademyLocation() != null) {

						data.setFacultyCode(admissions.getProgramBatchPeriodConfiguration().getBatch().getProgram().getAcademyLocation().getAcademy().getShortCode());
						data.setCampusCode(admissions.getProgramBatchPeriodConfiguration().getBatch().getProgram().getAcademyLocation().getLocation().getShortCode());

					}
				}


				// Each row sums only its own request's bills, using the same null-starts-the-sum
				// rule, and the single-value bill fields come from that row's first bill.
				if(CollectionUtils.isNotEmpty(billDetails)) {
					billDetails.forEach(bill -> {
						if(data.getFeeAmount() != null) {
							data.setFeeAmount(data.getFeeAmount()+bill.getFeeAmount());
						}else {
							data.setFeeAmount(bill.getFeeAmount());
						}
						if(data.getAmountPending() != null) {
							data.setAmountPending(data.getAmountPending()+bill.getAmountPending());
						}else {
							data.setAmountPending(bill.getAmountPending());
						}

						if(data.getAmountPaid() != null) {
							data.setAmountPaid(data.getAmountPaid()+bill.getAmountPaid());
						}else {
							data.setAmountPaid(bill.getAmountPaid());
						}

						if(data.getFeeHeadName() != null) {
							data.setFeeHeadName(data.getFeeHeadName()+","+bill.getFeeHeadName());
						}else {
							data.setFeeHeadName(bill.getFeeHeadName());
						}
					});
					data.setBillNo(billDetails.get(0).getBillNo());

					data.setBillType(billDetails.get(0).getRaiseBillType());

					data.setBillDate(formatter.format(billDetails.get(0).getBillingDate()));
					
					data.setSettlementStatus(billDetails.get(0).getBillStatus().getCodeValue());

					if(billDetails.get(0).getDueDate() != null) {
					data.setDueDate(formatter.format(billDetails.get(0).getDueDate()));
				}

				}
			});

		}
		return dataList;
	}

	/**
	 * Path for requests raised through the outside lookup. It differs from create in three ways:
	 * PAY_AS_YOU_GO also bills at submission, the bill goes through generateBillFromAIM with the
	 * receipt's academy location, and all three events fire before the auto handling rather than
	 * around it.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long createFromAIM(FreeFormServiceRequest freeFormServiceRequest,
			FreeFormServiceRequestSetting freeFormServiceRequestSetting, ReceiptHeader receiptHeader) throws ValidationException {
		Boolean whetherRequestExist = false;
		if (freeFormServiceRequestSetting.getServiceRequestCategory() == ServiceRequestCategory.STUDENT_REQUEST
				&& (freeFormServiceRequestSetting.getIsAllowDuplicate() == null
						|| freeFormServiceRequestSetting.getIsAllowDuplicate().equals(Boolean.FALSE))) {
			whetherRequestExist = this.formServiceRequestDAO.validateValidRequestExist(freeFormServiceRequest);
			if (whetherRequestExist) {
				throw new AcademiaApplicationException("complete_existing_Free_from_request",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		Long id = super.create(freeFormServiceRequest);
		freeFormServiceRequest.setId(id);
		this.serviceRequestHelper.saveDocument(freeFormServiceRequest);
		// Both branches do the same work, because generateBillFromAIM makes the minimum-amount
		// choice between the two generators itself.
		if (freeFormServiceRequest.getMinimumAmount() == null && freeFormServiceRequestSetting.getMinimumAmount() == null) {			
			if (freeFormServiceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_SUBMISSION || freeFormServiceRequestSetting.getBillingPreference() == BillingPreference.PAY_AS_YOU_GO) {
				Long billHeaderId = this.generateBillFromAIM(freeFormServiceRequestSetting, freeFormServiceRequest, receiptHeader != null ? receiptHeader.getAcademyLocation() : null);
				
				// For PAY_AS_YOU_GO, the supplied receipt is adjusted against the newly created
				// bill straight away, using the bill header id returned by generation.
				if(freeFormServiceRequestSetting.getBillingPreference() == BillingPreference.PAY_AS_YOU_GO) {
					this.receiptHeaderService.saveAutoAdjustmentForAIM(receiptHeader, billHeaderId);
				}
			}
		} else {
			if (freeFormServiceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_SUBMISSION || freeFormServiceRequestSetting.getBillingPreference() == BillingPreference.PAY_AS_YOU_GO) {
				Long billHeaderId = this.generateBillFromAIM(freeFormServiceRequestSetting, freeFormServiceRequest, receiptHeader != null ? receiptHeader.getAcademyLocation() : null);
				
				if(freeFormServiceRequestSetting.getBillingPreference() == BillingPreference.PAY_AS_YOU_GO) {
					this.receiptHeaderService.saveAutoAdjustmentForAIM(receiptHeader, billHeaderId);
				}
			}
		}

		Long studentId = freeFormServiceRequest.getDetail().getServiceRequest().getRequester().getId();
		Map<String, PersonRelationship> map = this.personRelationshipService
				.findParentsByPersonIdOrStudentId(null, studentId);
		Person person = null;
		PersonRelationship personRelationshipFather = map.get("FATHER");
		PersonRelationship personRelationshipMother = map.get("MOTHER");

		if (personRelationshipFather != null) {
			person = personRelationshipFather.getRelatedPerson();
		} else if (personRelationshipMother != null) {
			person = personRelationshipMother.getRelatedPerson();
		}

		Object[] contextData = {id};
		if (person != null && (person.getIsDeceased() == null || person.getIsDeceased() != true)) {
			this.userTriggeredEventProcessorService.processEvent("SERVICE_REQUEST_PARENT_CREATION", contextData);
		}
		this.userTriggeredEventProcessorService.processEvent("SERVICE_REQUEST_STUDENT_CREATION", contextData);
		// Here the assignee event fires before any auto-closure or assignment, whereas create
		// fires it afterwards.
		this.userTriggeredEventProcessorService.processEvent("SERVICE_REQUEST_ASSINEE_CREATION", contextData);
		
		if(freeFormServiceRequestSetting.getServiceRequestCategory() == ServiceRequestCategory.STUDENT_REQUEST &&
				freeFormServiceRequestSetting.getIsAutoAssignee() != null) {
			if(freeFormServiceRequestSetting.getIsAutoApprove() && freeFormServiceRequestSetting.getIsAutoAssignee()) {
				saveClosedDetails(freeFormServiceRequest,freeFormServiceRequestSetting);
				if(freeFormServiceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_APPROVAL) {

					if (freeFormServiceRequest.getMinimumAmount() != null) {
						this.serviceRequestHelper.generateBillForFreeFormTypeRequest(freeFormServiceRequestSetting, freeFormServiceRequest);
					} else {
						this.serviceRequestHelper.generateBill(freeFormServiceRequestSetting, freeFormServiceRequest);
					}
				}
			}else if(freeFormServiceRequestSetting.getIsAutoAssignee()) {
				saveFollowupdetails(freeFormServiceRequest,freeFormServiceRequestSetting);

			}
		}
		
		return id;
	}

	/**
	 * Declared REQUIRES_NEW, so calls made through the service proxy commit the bill in a
	 * transaction of their own. It picks the generator by minimum amount, with the plain one only
	 * when both request and setting have none. Given a location, it then reloads the bill and
	 * overwrites its academy location.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public Long generateBillFromAIM(AbstractServiceRequestSetting freeFormServiceRequestSetting, ServiceRequest freeFormServiceRequest, AcademyLocation al) {
		// The starting 0 is always replaced, since both branches below assign the generated bill
		// id.
		Long generatedBillId = 0l;
		if (freeFormServiceRequest.getMinimumAmount() == null && freeFormServiceRequestSetting.getMinimumAmount() == null) {
			generatedBillId = this.serviceRequestHelper.generateBill(freeFormServiceRequestSetting, freeFormServiceRequest);
		} else {
			generatedBillId = this.serviceRequestHelper.generateBillForFreeFormTypeRequest(freeFormServiceRequestSetting, freeFormServiceRequest);
		}

		// A null location leaves whatever location bill generation set.
		if(al != null) {
			BillHeader billId = this.billHeaderService.findById(generatedBillId);
			billId.setAcademyLocation(al);
			this.billHeaderService.update(billId);
		}

		return generatedBillId;
	}

	/**
	 * The DAO returns one raw row per request and detail combination, and this folds them into one
	 * report per request id. The LinkedHashMap keeps the order in which request ids first appear.
	 * Sports details for all distinct detail ids are fetched in one batch call instead of once per
	 * row.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSFreeFormBuzzSportsReport> getBuzzSportsReport(List<Long> academyLocationIds, String requestType,
			String requestId, String studentId, String studentName, Long genderId, Date fromDate, Date toDate,
			DataListCriteria dataListCriteria) {
		List<BuzzSportsReportModel> rawList = this.formServiceRequestDAO
				.fetchBuzzSportsReportRawData(academyLocationIds, requestType, requestId, studentId, studentName, genderId, fromDate, toDate,
						dataListCriteria);
		Map<String, WSFreeFormBuzzSportsReport> reportMap = new LinkedHashMap<>();
		// Null detail ids are dropped, so rows without a detail add no sports entries but still
		// create or update their report.
		Set<Long> detailIds = rawList.stream().map(BuzzSportsReportModel::getDetailId).filter(Objects::nonNull)
				.collect(Collectors.toSet());
		List<Long> detailIdList = new ArrayList<>(detailIds);
		Map<Long, List<WSSportsTypeModel>> sportsDetailsMap = this.formServiceRequestDAO
				.getSportsDetailsByDetailId(detailIdList);
		for (BuzzSportsReportModel row : rawList) {
			String reqId = row.getRequestId();
			WSFreeFormBuzzSportsReport report = reportMap.get(reqId);
			// Header fields are taken from the first row seen for a request id; later rows with
			// the same id do not change them.
			if (report == null) {
				report = new WSFreeFormBuzzSportsReport();
				report.setRequestId(reqId);
				report.setStudentId(row.getStudentCode());
				report.setStudentName(row.getStudentName());
				report.setEmailId(row.getEmailId());
				report.setProgrameName(row.getProgramName());
				report.setRequestDate(row.getRequestDate());
				report.setGender(row.getGender());
				report.setStatus(row.getRequestStatus());
				report.setSportsTypes(new ArrayList<>());
				report.setServiceRequestGroup("FREE_FORM");
				reportMap.put(reqId, report);
			}
			Long detailId = row.getDetailId();
			if (detailId != null) {
				// A detail id missing from the batch map contributes no sports entries instead of
				// failing.
				List<WSSportsTypeModel> sportsTypes = sportsDetailsMap.getOrDefault(detailId,
						Collections.emptyList());
				for (WSSportsTypeModel ws : sportsTypes) {
					WSFreeFormSportsDetail sd = new WSFreeFormSportsDetail();
					sd.setSportsTypeId(ws.getId());
					sd.setSportsTypeValue(ws.getCode());
					sd.setPositionPlayed(ws.getValue());
					report.getSportsTypes().add(sd);
				}
			}
			// Assignee, detail and service request id are reset on every row, so the last row for
			// a request id decides them. For example, rows for request R1 with details 7 then 8
			// keep the assignee from the detail 8 row, while sports entries from both rows
			// accumulate.
			WSNameValue assignee = new WSNameValue();
			assignee.setId(row.getStaffId());
			assignee.setValue(row.getStaffName());
			WSFreeFormRequestDetail rd = new WSFreeFormRequestDetail();
			rd.setAssignee(assignee);
			report.setDetail(rd);
			report.setServiceRequestId(row.getFreeFormRequestId());

		}

		// The values are copied into a new list in first-seen order.
		return new ArrayList<>(reportMap.values());
	}

}
