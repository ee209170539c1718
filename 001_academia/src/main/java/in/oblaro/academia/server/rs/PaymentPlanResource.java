/*
 * Exposes payment plan administration and student-portal views as JAX-RS endpoints under
 * /paymentPlan, each guarded by the COREERP authority. Requests arrive as WS* transfer objects,
 * are converted to entities by the Dozer mapper, and are handed to PaymentPlanService and the
 * schedule, payment-mode and document services. Results are mapped back the same way and are often
 * wrapped in GridData for paging. The two schedule-editing endpoints, update and create, validate
 * in the same order: sort the submitted schedules by sequence, require non-decreasing payment
 * dates, then require every date to fall inside the stored plan's start and end dates. The
 * installment endpoints read the organization with id 1, whose flag chooses between two
 * debit-order calculations, and several portal endpoints render dates as dd/MM/yyyy ranges.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.PaymentPlanStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPaymentPlan;
import in.oblaro.academia.common.wsentity.WSPaymentPlanSchedule;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.PaymentPlan;
import in.oblaro.academia.server.entity.PaymentPlanDoc;
import in.oblaro.academia.server.entity.PaymentPlanSchedule;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.SchedulePaymentMode;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.BillHeaderAdjustmentDetailsModel;
import in.oblaro.academia.server.model.PaymentPlanGridModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.DebitOrderDateService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.PaymentHeaderService;
import in.oblaro.academia.server.service.PaymentPlanInterestCalculationService;
import in.oblaro.academia.server.service.PaymentPlanScheduleService;
import in.oblaro.academia.server.service.PaymentPlanService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.SchedulePaymentModeService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/paymentPlan")
public class PaymentPlanResource {

	private static final Logger logger = LogManager.getLogger();
	/**
	 * Key under which unEnrollmentPossible reports its boolean answer in the response map.
	 */
	private static final String UNENROLLMET_POSSIBLE = "unEnrollmentPossible";
	/**
	 * Fixed message passed to the logger alongside caught exceptions, so the logged stack trace
	 * carries the detail.
	 */
	private static final String EXCPTION = "Exception";

	/**
	 * Converts between the WS* transfer objects and the persistent entities in both directions,
	 * for requests and for responses.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private PaymentPlanService PaymentPlanService;
	  @Autowired
	  private DocumentResource documentResource;
	  @Autowired
	  private PaymentPlanScheduleService paymentPlanScheduleService;
	  @Autowired
	  private SchedulePaymentModeService schedulePaymentModeService;
	  @Autowired
			private ReceiptHeaderService receiptHeaderService;
	  @Autowired
	    private BillHeaderService billHeaderService;
	  
	  @Autowired
	  private StudentService studentService;
	  
	  @Autowired
		private PaymentHeaderService paymentHeaderService;
		@Autowired
		private DebitOrderDateService debitOrderDateService;
		@Autowired
		PaymentPlanInterestCalculationService paymentPlanInterestCalculationService;
		/**
		 * Supplies the organization record whose outstanding-calculation flag selects how
		 * installments are computed.
		 */
		@Autowired
		OrganizationService organizationService;
	  

	/**
	 * Pages payment plans that match the optional filters, adds each row's waiting-plus-enrolled
	 * student count, and wraps the rows in GridData. The page rows and the total come from two
	 * separate service queries over the same filters, so the total covers all matching plans, not
	 * just this page.
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPaymentPlan> gridData(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,@QueryParam("programId")Long programId,
			@QueryParam("batchId")Long batchId,@QueryParam("seatTypeId")Long seatTypeId,
			@QueryParam("paymentPlanId")Long paymentPlanId,
			@QueryParam("mappingStatus")MappingStatus mappingStatus,@QueryParam("status")PaymentPlanStatus status,
			@QueryParam("currencyId") Long currencyId,@QueryParam("academyLocationId") Long academyLocationId) {
		// Sort, page and limit are folded into one criteria object that the service uses to slice
		// the result.
		final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		final List<PaymentPlanGridModel> PaymentPlanList = PaymentPlanService.gridData(dataListCriteria, programId,batchId,seatTypeId,paymentPlanId,mappingStatus, status,currencyId,academyLocationId);
		
		List<Long> paymentPlanIds = new ArrayList<Long>(0);
		for(PaymentPlanGridModel model : PaymentPlanList) {
			paymentPlanIds.add(model.getId());
		}
		
		// The count lookup runs only when the page has rows. On an empty page the counts are never
		// set.
		if(!paymentPlanIds.isEmpty()) {
			Map<Long, Long > paymentPlanIdToCountMaps =   PaymentPlanService.paymentPlanAndcountOfWaitingAndEnrolledStudent(paymentPlanIds);
			
			for(PaymentPlanGridModel model : PaymentPlanList) {
				// A plan that is missing from the count map gets a null count, not zero.
				model.setCountOfWaitingAndEnrolledStudent(paymentPlanIdToCountMaps.get(model.getId()));
			}
			
		}
		
		// The total is the size of the full unpaged result. For example, 37 matching plans with
		// limit 10 give totalCount 37, while this page holds only the rows for the requested page.
		final List<PaymentPlan> list = PaymentPlanService.findTotalCountPaymentPlanGrid(programId,batchId,seatTypeId,paymentPlanId,mappingStatus, status,currencyId,academyLocationId);
		Long totalCount = (long) list.size();
		List<WSPaymentPlan> wsPaymentPlanList = new ArrayList<WSPaymentPlan>(PaymentPlanList.size());
		for (final PaymentPlanGridModel PaymentPlan : PaymentPlanList) {
			WSPaymentPlan wsPaymentPlan = mapper.map(PaymentPlan, WSPaymentPlan.class);
			
			wsPaymentPlanList.add(wsPaymentPlan);
		}
		return new GridData<WSPaymentPlan>(page, totalCount, wsPaymentPlanList,limit);
	}

	/**
	 * Creates a plan and returns the id that the service gives back. When the request names a plan
	 * it was copied from, the service's copy path is used instead of a plain create.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSPaymentPlan wsPaymentPlan) {
		PaymentPlan paymentPlan = mapper.map(wsPaymentPlan, PaymentPlan.class);
		Long paymentPlanCreated;
		if(wsPaymentPlan.getCopiedFromPaymentPlan()!=null) {
			paymentPlanCreated = PaymentPlanService.copyPaymentPlan(paymentPlan);
		}else {
			 paymentPlanCreated = PaymentPlanService.create(paymentPlan);
		}
		return paymentPlanCreated;
	}
	
	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSPaymentPlan> wsPaymentPlanList) {
		// Each transfer object is mapped on its own, and the whole batch goes to the service in
		// one call.
		List<PaymentPlan> PaymentPlanList = new ArrayList<PaymentPlan>(wsPaymentPlanList.size());
		for (WSPaymentPlan wsPaymentPlan : wsPaymentPlanList) {
			PaymentPlanList.add(mapper.map(wsPaymentPlan, PaymentPlan.class));
		}
		PaymentPlanService.createAll(PaymentPlanList);
	}

	  /**
	   * Edits an existing plan in place. Scalar settings are copied from the request onto the
	   * stored entity, schedules matched by id are updated, new documents are attached, and then
	   * the stored entity is saved. An inactive plan is rejected before any change is made.
	   */
	  @POST
	  @Path("/update")
	  @Consumes(MediaType.APPLICATION_JSON)
	  @Produces(MediaType.APPLICATION_JSON)
	  @PreAuthorize("hasAuthority('COREERP')")
	  public void update(final WSPaymentPlan wsPaymentPlan) {
		  
	    PaymentPlan paymentPlanFromUI = mapper.map(wsPaymentPlan, PaymentPlan.class);
	  
	    // The request must carry the id of a stored plan. The stored copy is what gets changed and
	    // saved, so any field not copied below keeps its stored value.
	    PaymentPlan paymentPlanFromDB = PaymentPlanService.findById(paymentPlanFromUI.getId());
	    if (paymentPlanFromDB.getPlanStatus().equals(PaymentPlanStatus.INACTIVE)) {
	      throw new AcademiaApplicationException("PAYMENT_PLAN_INACTIVE", ErrorCodeEnum.VALIDATION_EXCEPTION);
	    }

	    // These fields are overwritten unconditionally, so a null in the request clears the stored
	    // value.
	    paymentPlanFromDB.setEnrollmentEndDate(paymentPlanFromUI.getEnrollmentEndDate());
	    paymentPlanFromDB.setEnrollmentStartDate(paymentPlanFromUI.getEnrollmentStartDate());
	
	    paymentPlanFromDB.setFineRule(paymentPlanFromUI.getFineRule());
	    paymentPlanFromDB.setIsPlanChangePossible(paymentPlanFromUI.getIsPlanChangePossible());
	    paymentPlanFromDB.setPlanChangeFromDate(paymentPlanFromUI.getPlanChangeFromDate());
	    paymentPlanFromDB.setPlanChangeTillDate(paymentPlanFromUI.getPlanChangeTillDate());
	    paymentPlanFromDB.setIsEnrollmentFromPortal(paymentPlanFromUI.getIsEnrollmentFromPortal());
	    paymentPlanFromDB.setIsFineApplicable(paymentPlanFromUI.getIsFineApplicable());
	    paymentPlanFromDB.setIsInterestApplicable(paymentPlanFromUI.getIsInterestApplicable());
	    paymentPlanFromDB.setIsPlanChangePossibleFromPortal(paymentPlanFromUI.getIsPlanChangePossibleFromPortal());
	    paymentPlanFromDB.setRemark(paymentPlanFromUI.getRemark());
	    // Admin approval and status are overwritten only when the request supplies them. A null
	    // leaves the stored value in place.
	    if(paymentPlanFromUI.getIsAdminApprovalReq()!=null)
	    	paymentPlanFromDB.setIsAdminApprovalReq(paymentPlanFromUI.getIsAdminApprovalReq());
	    if(paymentPlanFromUI.getPlanStatus()!=null)
	    paymentPlanFromDB.setPlanStatus(paymentPlanFromUI.getPlanStatus());
	    
	   
	    // CRUD on Payment Plan Schedule
	    Set<PaymentPlanSchedule> paymentPlanSchedulesUI = paymentPlanFromUI.getPaymentPlanSchedules();
	    // Existing schedules are loaded separately, and only these are written back. A request
	    // schedule whose id matches none of them is not added by this method.
	    List<PaymentPlanSchedule> paymentPlanSchedulesExisting = paymentPlanScheduleService.findPaymentPlanScheduleByPaymentPlanId(paymentPlanFromDB.getId());
	    
	    // Orders schedules by their sequence number so the date check below runs in installment
	    // order.
	    Comparator<PaymentPlanSchedule> comparator = new Comparator<PaymentPlanSchedule>() {
	        @Override
	        public int compare(PaymentPlanSchedule o1, PaymentPlanSchedule o2) {
	            return o1.getSequence() - o2.getSequence();
	        }
	    };
	    
	    // The TreeSet compares by sequence alone, so two request schedules with the same sequence
	    // count as one and only one of them is kept.
	    Set<PaymentPlanSchedule> treeSet = new TreeSet<PaymentPlanSchedule>(comparator);
	    treeSet.addAll(paymentPlanSchedulesUI);
	    paymentPlanSchedulesUI = treeSet;
	    	
	    // Walks the sorted schedules and requires payment dates to be non-decreasing. For example,
	    // sequence 1 on the 10th followed by sequence 2 on the 5th throws, while two equal dates
	    // pass.
	    Date lastTestdate =  null;
	    for(PaymentPlanSchedule schedule : paymentPlanSchedulesUI) {
	    	if(lastTestdate==null) {
	    		
	    		lastTestdate = schedule.getPaymentDate();
	    	}else {
	    		
	    		if(lastTestdate.compareTo(schedule.getPaymentDate())>0) {
	    			throw new AcademiaApplicationException("PAYMENT_DATES_SEQUENCE_ERROR", ErrorCodeEnum.VALIDATION_EXCEPTION);
	    		}else {
	    			lastTestdate = schedule.getPaymentDate();
	    		}
	    	}
	    }
	    
	    // Each payment date must lie within the stored plan's start and end dates, with both ends
	    // inclusive. The check is skipped when either bound is unset.
	    for(PaymentPlanSchedule schedule : paymentPlanSchedulesUI) {
	    	if(paymentPlanFromDB != null && paymentPlanFromDB.getPlanStartDate() != null && paymentPlanFromDB.getPlanEndDate() != null) {
	    		if(paymentPlanFromDB.getPlanStartDate().compareTo(schedule.getPaymentDate())>0 || paymentPlanFromDB.getPlanEndDate().compareTo(schedule.getPaymentDate())<0) {
	    			throw new AcademiaApplicationException("Payment Plan Start and End Date Expired.", ErrorCodeEnum.VALIDATION_EXCEPTION);
	    		}
	    	}
	    }
	    
	    // Matches request schedules to stored ones by id. Amount, date and amount type are copied
	    // only when non-null, so a partial schedule keeps its stored values.
	    for(PaymentPlanSchedule latest : paymentPlanSchedulesUI) {
	    	for (PaymentPlanSchedule existing : paymentPlanSchedulesExisting) {
	    		if(existing.getId().equals(latest.getId())) {
	    			if(latest.getAmount()!=null) {
	    				existing.setAmount(latest.getAmount());
	    			}
	    			if(latest.getPaymentDate()!=null) {
	    				existing.setPaymentDate(latest.getPaymentDate());
	    			}
	    			if(latest.getAmountType()!=null) {
	    				existing.setAmountType(latest.getAmountType());
	    			}
	    			
	    			// Payment modes are replaced wholesale rather than merged. Every stored mode
	    			// of the schedule is deleted, then each request mode is re-parented to the
	    			// stored schedule and created.
	    			Set<SchedulePaymentMode> schedulePaymentModesExisting = existing.getSchedulePaymentModes();
		    		Set<SchedulePaymentMode> schedulePaymentModesLatest = latest.getSchedulePaymentModes();
		    		for(SchedulePaymentMode mode : schedulePaymentModesExisting) {
		    			schedulePaymentModeService.delete(mode);
		    		}
		    		for(SchedulePaymentMode mode:schedulePaymentModesLatest) {
		    			mode.setPaymentPlanSchedule(existing);
		    			schedulePaymentModeService.create(mode);
		    		}
		    		existing.setSchedulePaymentModes(schedulePaymentModesLatest);
	    			// Only the first stored schedule with the matching id is updated for each
	    			// request schedule.
	    			break;
	    		}
	    	}
	    }
	    
	    // attach uploaded documents to the payment plan
	    Long documentId=null;
	    // Failures while attaching documents are logged and rethrown, so the plan update does not
	    // go ahead. A null document list is treated as empty.
	    try {
	    	 List<WSDocument> documents = wsPaymentPlan.getDocuments() != null ? wsPaymentPlan.getDocuments() : new ArrayList<WSDocument>(0);
			    for (WSDocument wsDocument : documents) {
			    	// Each uploaded document is first stored through the document resource. Only
			    	// its returned id is then linked to the plan through a new join entity, which
			    	// is added to the plan's doc set before the plan is saved below.
			    	documentId = documentResource.create(wsDocument);
			        PaymentPlanDoc paymentPlanDoc = new PaymentPlanDoc();
			        paymentPlanDoc.setPaymentPlan(paymentPlanFromDB);
			        Document doc = new Document();
			        doc.setId(documentId);
			        paymentPlanDoc.setDocument(doc);
			        paymentPlanFromDB.getPaymentPlanDocs().add(paymentPlanDoc);
			      }
		}catch (Exception e) {
			logger.log(Level.WARN, EXCPTION, e);
			// Runtime exceptions are rethrown unchanged. Checked ones are wrapped in a
			// RuntimeException, so the method needs no throws clause.
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			throw new RuntimeException(e);
		}
	   
	    if(paymentPlanFromDB.getPaymentPlanSchedules() == null) {
	    	paymentPlanFromDB.setPaymentPlanSchedules(paymentPlanFromDB.getPaymentPlanSchedules());
	    }
    	// The plan's schedules become the stored list as edited above, and this is what the
    	// service saves next.
    	paymentPlanFromDB.setPaymentPlanSchedules(new HashSet<PaymentPlanSchedule>(paymentPlanSchedulesExisting));
    	
	    PaymentPlanService.update(paymentPlanFromDB);
	  }



	/**
	 * Soft delete. The plan is marked INACTIVE and saved only when the service's enrolled-student
	 * lookup returns true; otherwise nothing changes and false is returned.
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Boolean.class)
	public Boolean delete(@QueryParam("id") final Long id) {
		PaymentPlan paymentPlan = PaymentPlanService.findById(id);
		Boolean sppe = PaymentPlanService.findEnrolledStudententById(id);
		if(sppe) {
			paymentPlan.setPlanStatus(PaymentPlanStatus.INACTIVE);
			PaymentPlanService.update(paymentPlan);
			return true;
		}
		return false;
	}
	

	
	/**
	 * Loads a plan and returns its transfer form with the full document details attached.
	 */
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPaymentPlan findById(@QueryParam("id") Long id) {
		WSPaymentPlan wsPaymentPlan;
		PaymentPlan paymentPlan = PaymentPlanService.findById(id);
		// The copied-from link is cleared on the loaded entity before mapping, so it is left out
		// of the response.
		paymentPlan.setCopiedFromPaymentPlan(null);
		wsPaymentPlan = mapper.map(paymentPlan, WSPaymentPlan.class);
		
	    Set<PaymentPlanDoc> paymentPlanDocs = paymentPlan.getPaymentPlanDocs();
	   
	    // For each linked document, the id is encrypted with DAOUtil before the document resource
	    // lookup, and the result is appended to the document list on the mapped object.
	    for (PaymentPlanDoc planDoc : paymentPlanDocs) {
	      List<WSDocument> documents = wsPaymentPlan.getDocuments();
	      Long docId = planDoc.getDocument().getId();
	      documents.add(documentResource.findById(DAOUtil.encryptData(docId)));
	    }
	    
		return wsPaymentPlan;
	}
	
	/**
	 * Returns plan lookup entries. Each row map from the service is read by its id,
	 * paymentPlanName and paymentPlanId keys into a name-value pair, with paymentPlanId as the
	 * code.
	 */
	@GET
	@Path("/findAllPaymentPlans")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPaymentPlans(@QueryParam("query") final String query,
			@QueryParam("academyLocationId") Long academyLocationId,@QueryParam("alIds") String alIds){
		// The comma-separated location id string is converted by DAOUtil and passed to the service
		// along with the single location id.
		List<Long> academyLocationIds = DAOUtil.StringConvertToListValues(alIds);
		List<Map> paymentPlans= PaymentPlanService.findAllFeePlans(query,academyLocationId,academyLocationIds);
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(paymentPlans.size());
		for (Map map : paymentPlans) {
			WSNameValue value = new WSNameValue();
			value.setId((Long) map.get("id"));
			value.setValue((String) map.get("paymentPlanName"));
			value.setCode((String) map.get("paymentPlanId"));
			wsNameValues.add(value);
		}
		return wsNameValues;
	}
	
	/**
	 * This GET endpoint changes state: it sets the plan to ACTIVE, saves it and returns the fixed
	 * string success.
	 */
	@GET
	@Path("/paymentPlanApproveStatusByPaymentPlanId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String approvePaymentPlan(@QueryParam("paymentPlanId") Long paymentPlanId){
		PaymentPlan paymentPlan = PaymentPlanService.findById(paymentPlanId);
		paymentPlan.setPlanStatus(PaymentPlanStatus.ACTIVE);
		PaymentPlanService.update(paymentPlan);
		return "success";
	}
	
	/**
	 * Returns the schedule figure that the service reports for the plan.
	 */
	@GET
	@Path("/findPaymentPlanScheduleCountByPlanId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long findPaymentPlanScheduleCountByPlanId(@QueryParam("paymentPlanId") Long paymentPlanId){
		return PaymentPlanService.findPaymentScheduleByPaymentPlanId(paymentPlanId);
	}
	
	/**
	 * Removes documents from a plan by passing the plan id and the raw documentsId string to the
	 * service, and returns the service's result.
	 */
	@DELETE
	@Path("/deletePaymentPlanDocumentByDocumentId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Boolean.class)
	public Boolean deletePaymentPlanDocumentByDocumentId(@QueryParam("id") final Long id ,@QueryParam("documentsId") String documentsId) {
		return PaymentPlanService.deletePaymentPlanDucumentsById(id, documentsId);
	}
	
	/**
	 * Replaces the stored plan's schedules with the submitted set, using the same ordering and
	 * date checks as update, then saves. Unlike update, the status is overwritten unconditionally,
	 * inactive plans are not rejected, and the return value is the constant 0 rather than an id.
	 */
	@POST
	@Path("/savePaymentPlanDetail")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSPaymentPlan wsPaymentPlan) {
		PaymentPlan paymentPlanFromUI = mapper.map(wsPaymentPlan, PaymentPlan.class);
		PaymentPlan paymentPlanFromDB = PaymentPlanService.findById(paymentPlanFromUI.getId());
	
	    paymentPlanFromDB.setEnrollmentEndDate(paymentPlanFromUI.getEnrollmentEndDate());
	    paymentPlanFromDB.setEnrollmentStartDate(paymentPlanFromUI.getEnrollmentStartDate());
	
	    paymentPlanFromDB.setFineRule(paymentPlanFromUI.getFineRule());
	    paymentPlanFromDB.setIsPlanChangePossible(paymentPlanFromUI.getIsPlanChangePossible());
	    paymentPlanFromDB.setPlanChangeFromDate(paymentPlanFromUI.getPlanChangeFromDate());
	    paymentPlanFromDB.setPlanChangeTillDate(paymentPlanFromUI.getPlanChangeTillDate());
	    paymentPlanFromDB.setPlanStatus(paymentPlanFromUI.getPlanStatus());
	    paymentPlanFromDB.setIsEnrollmentFromPortal(paymentPlanFromUI.getIsEnrollmentFromPortal());
	    paymentPlanFromDB.setIsFineApplicable(paymentPlanFromUI.getIsFineApplicable());
	    paymentPlanFromDB.setIsInterestApplicable(paymentPlanFromUI.getIsInterestApplicable());
	    paymentPlanFromDB.setIsPlanChangePossibleFromPortal(paymentPlanFromUI.getIsPlanChangePossibleFromPortal());
	    paymentPlanFromDB.setRemark(paymentPlanFromUI.getRemark());
	    if(paymentPlanFromUI.getIsAdminApprovalReq()!=null)
	    paymentPlanFromDB.setIsAdminApprovalReq(paymentPlanFromUI.getIsAdminApprovalReq());
	    
	    // replace the schedules of the stored payment plan with the submitted ones
	    Set<PaymentPlanSchedule> paymentPlanSchedules = paymentPlanFromUI.getPaymentPlanSchedules();
	    
	    Comparator<PaymentPlanSchedule> comparator = new Comparator<PaymentPlanSchedule>() {
	        @Override
	        public int compare(PaymentPlanSchedule o1, PaymentPlanSchedule o2) {
	            return o1.getSequence() - o2.getSequence();
	        }
	    };
	    
	    Set<PaymentPlanSchedule> treeSet = new TreeSet<PaymentPlanSchedule>(comparator);
	    treeSet.addAll(paymentPlanSchedules);
	    paymentPlanSchedules = treeSet;
	    	
	    Date lastTestdate =  null;
	    for(PaymentPlanSchedule schedule : paymentPlanSchedules) {
	    	if(lastTestdate==null) {
	    		
	    		lastTestdate = schedule.getPaymentDate();
	    	}else {
	    		
	    		if(lastTestdate.compareTo(schedule.getPaymentDate())>0) {
	    			// Here the error text is prefixed with the sequence of the offending schedule,
	    			// for example 3 PAYMENT_DATES_SEQUENCE_ERROR.
	    			throw new AcademiaApplicationException(schedule.getSequence()+ " PAYMENT_DATES_SEQUENCE_ERROR", ErrorCodeEnum.VALIDATION_EXCEPTION);
	    		}else {
	    			lastTestdate = schedule.getPaymentDate();
	    		}
	    	}
	    }
	    for(PaymentPlanSchedule schedule : paymentPlanSchedules) {
	    	if(paymentPlanFromDB != null && paymentPlanFromDB.getPlanStartDate() != null && paymentPlanFromDB.getPlanEndDate() != null) {
	    		if(paymentPlanFromDB.getPlanStartDate().compareTo(schedule.getPaymentDate())>0 || paymentPlanFromDB.getPlanEndDate().compareTo(schedule.getPaymentDate())<0) {
	    			throw new AcademiaApplicationException("Payment Plan Start and End Date Expired.", ErrorCodeEnum.VALIDATION_EXCEPTION);
	    		}
	    	}
	    }

	    // Back-references are set at both levels, schedule to plan and mode to schedule, so the
	    // submitted object graph points at the stored plan before it is saved.
	    paymentPlanSchedules.forEach((schedule) -> {
	      schedule.setPaymentPlan(paymentPlanFromDB);
	      Set<SchedulePaymentMode> schedulePaymentModes = schedule.getSchedulePaymentModes();
	      schedulePaymentModes.forEach((mode) -> {
	        mode.setPaymentPlanSchedule(schedule);
	      });

	    });
	    
	    paymentPlanFromDB.setPaymentPlanSchedules(paymentPlanSchedules);
	    PaymentPlanService.update(paymentPlanFromDB);
		return 0L;
	}
	
	/**
	 * Answers whether the plan can be changed now. It returns false with a message when plan
	 * change is disabled; otherwise it returns true only when today falls inside the change
	 * window. For example, with a window from the 1st to the 15th, the 15th gives true and the
	 * 16th gives false.
	 */
	@GET
	@Path("/unEnrollmentPossible")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Map unEnrollmentPossible(@QueryParam("paymentPlanId") Long paymentPlanId){
		PaymentPlan paymentPlan = PaymentPlanService.findById(paymentPlanId);
		Map response = new HashMap();
		if(!paymentPlan.getIsPlanChangePossible()) {
			response.put(UNENROLLMET_POSSIBLE, Boolean.FALSE);
			response.put("message", "Payment plan change date has expired");
		}else {
			// Today counts when it equals either bound, because compareTo >= 0 and <= 0 both
			// include equality.
			if(DAOUtil.CurrentDate().compareTo(paymentPlan.getPlanChangeFromDate()) >= 0 && DAOUtil.CurrentDate().compareTo(paymentPlan.getPlanChangeTillDate()) <= 0) {
				response.put(UNENROLLMET_POSSIBLE, Boolean.TRUE);
			}else {
				response.put(UNENROLLMET_POSSIBLE, Boolean.FALSE);
				response.put("message", "Payment plan change date has expired");
			}
		}
		return response;
	}

	/**
	 * Looks up a plan by plan id and student id and attaches its documents the same way findById
	 * does. It returns null when the service finds no plan.
	 */
	@Path("/findPaymentPlanByIds")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPaymentPlan findPaymentPlanByIds(@QueryParam("paymentPlanId") Long paymentPlanId,@QueryParam("studentId") Long studentId) {
		WSPaymentPlan wsPaymentPlan = null;
		PaymentPlan paymentPlan = PaymentPlanService.findPaymentPlanById(paymentPlanId,studentId);
		if(paymentPlan!=null) {
			wsPaymentPlan = mapper.map(paymentPlan, WSPaymentPlan.class);
			 Set<PaymentPlanDoc> paymentPlanDocs = paymentPlan.getPaymentPlanDocs();
			    for (PaymentPlanDoc planDoc : paymentPlanDocs) {
			      List<WSDocument> documents = wsPaymentPlan.getDocuments();
			      Long docId = planDoc.getDocument().getId();
			      documents.add(documentResource.findById(DAOUtil.encryptData(docId)));
			    }
		}
		return wsPaymentPlan;
	}
	
	
	/**
	 * Builds the portal view of the student's enrolled plan. When the service returns nothing, a
	 * placeholder marked NOTENROLLED is used instead, so the result is not null.
	 */
	@Path("/findEnrolledStudentsPaymentPlanDetailByStudentId")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPaymentPlan findEnrolledStudentsPaymentPlanDetailByStudentId(@QueryParam("studentId") Long studentId) {
		WSPaymentPlan list=null;
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		list = PaymentPlanService.findEnrolledStudentsPaymentPlanDetailByStudentId(studentId);
		if (list==null) {
			list = new WSPaymentPlan();
			list.setStudentNotEnrolled("NOTENROLLED");
		}

		String fromDate=null;
		String tillDate=null;
		String enrollmetFromDate=null;
		String enrollmetTillDate=null;
		// A formatting failure is only logged. The affected string stays null, so the range that
		// needs it is not built below.
		try {
			if(null!=list && list.getEnrollmentStartDate()!=null) {
				enrollmetFromDate=dateFormat.format(list.getEnrollmentStartDate());
			}
			if(null!=list && list.getEnrollmentEndDate()!=null) {
				enrollmetTillDate=dateFormat.format(list.getEnrollmentEndDate());
			}
		}catch (Exception e) {
			logger.log(Level.WARN, EXCPTION, e);
		}
		
		try {
			if(null!=list && list.getPlanChangeFromDate()!=null) {
				fromDate=dateFormat.format(list.getPlanChangeFromDate());
			}
			if(null!=list && list.getPlanChangeTillDate()!=null) {
				tillDate=dateFormat.format(list.getPlanChangeTillDate());
			}
		}catch (Exception e) {
			logger.log(Level.WARN, EXCPTION, e);
		}
		

		
		// The plan change range is set as "from - till" only when both change dates were formatted
		// and portal plan change is true. Inside that branch, the enrollment range also needs both
		// enrollment dates.
		if(null!=list && (fromDate!=null && tillDate!=null) && list.getIsPlanChangePossibleFromPortal()!=null && list.getIsPlanChangePossibleFromPortal()!=false) {
			String payPlanChangeDate = fromDate + " - " + tillDate;
			list.setPaymentPlanChangeDate(payPlanChangeDate);
			if(enrollmetFromDate!=null && enrollmetTillDate!=null) {
				String enrollmentChangeDate = enrollmetFromDate + " - " + enrollmetTillDate;
				list.setEnrollmentChangeDate(enrollmentChangeDate);
			}
		}
		
		// Sets an un-enroll message. Disabled portal change takes precedence; otherwise a change
		// window that ended before today yields a message with its end date in dd-MM-yyyy.
		if(list.getIsPlanChangePossibleFromPortal()!=null && list.getIsPlanChangePossibleFromPortal()==false) {
			list.setUnEnrollMessage("Payment Plan change is not possible!");
		}else if(list.getPlanChangeTillDate()!=null && list.getPlanChangeTillDate().compareTo(DAOUtil.CurrentDate())<0) {
			SimpleDateFormat dashFormate = new SimpleDateFormat("dd-MM-yyyy");
			list.setUnEnrollMessage("Payment Plan change date ended on "+dashFormate.format(list.getPlanChangeTillDate()));
		}
		
		return list;
	}
	/**
	 * Pages portal plan rows for a student. It passes the student's current plan id and the
	 * program-batch-seat configuration from the student's basic details to the service's portal
	 * query, then adds formatted change and enrollment ranges to each row.
	 */
	@GET
	@Path("/findOtherPaymentPlanByStudentId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPaymentPlan> findOtherPaymentPlanByStudentId(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,@QueryParam("studentId") final Long studentId) {
		final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		Long paymentplanId = PaymentPlanService.findPaymentPlanIdByStudentId(studentId);
		List<Map> stuBasicDetail = studentService.studentBasicDetailsById(studentId);
	     // Only the first detail row is read, and an empty detail list makes get(0) throw.
	     Map studentMaps =  stuBasicDetail.get(0);
	     // The configuration id is read through toString and then parsed, so a Long, an Integer or
	     // a numeric String in the map all work.
	     Long programBatchConfigId = Long.parseLong(studentMaps.get("programBatchSeatConfigurationId").toString());
		final List<PaymentPlanGridModel> PaymentPlanList = PaymentPlanService.otherPaymentPlanPortal(dataListCriteria,paymentplanId,programBatchConfigId);
		// The total is the size of the list the service returned for these criteria.
		Long totalCount = (long) PaymentPlanList.size();
		List<WSPaymentPlan> wsPaymentPlanList = new ArrayList<WSPaymentPlan>(PaymentPlanList.size());
		for (final PaymentPlanGridModel PaymentPlan : PaymentPlanList) {
			WSPaymentPlan wsPaymentPlan = mapper.map(PaymentPlan, WSPaymentPlan.class);
			
			 String planChangeFromDate = null;
			 String planChangeTillDate = null;
			 String enrollmentStartDate = null;
			 String enrollmentTillDate = null;
			 try {
				 if(null!=PaymentPlan && PaymentPlan.getPlanChangeFromDate()!=null) {
					 planChangeFromDate=dateFormat.format(PaymentPlan.getPlanChangeFromDate());
				 }
				 if(null!=PaymentPlan && PaymentPlan.getPlanChangeTillDate()!=null) {
					 planChangeTillDate=dateFormat.format(PaymentPlan.getPlanChangeTillDate());
				 }
				 if(null!=PaymentPlan && PaymentPlan.getEnrollmentStartDate()!=null) {
					 enrollmentStartDate=dateFormat.format(PaymentPlan.getEnrollmentStartDate());
				 }
				 if(null!=PaymentPlan && PaymentPlan.getEnrollmentEndDate()!=null) {
					 enrollmentTillDate=dateFormat.format(PaymentPlan.getEnrollmentEndDate());
				 }
			 }catch (Exception e) {
				logger.log(Level.WARN, EXCPTION, e);
			}
				 
			 // Each range is set only when both of its dates were formatted.
			 if(null!=PaymentPlan && (planChangeFromDate!=null && planChangeTillDate!=null)) {
				 String payPlanChangeDate = planChangeFromDate + " - " + planChangeTillDate;
				 wsPaymentPlan.setPaymentPlanChangeDate(payPlanChangeDate);
			 }
			 if(null!=PaymentPlan && (enrollmentStartDate!=null && enrollmentTillDate!=null)) {
				 String enrollmentChangeDate = enrollmentStartDate + " - " + enrollmentTillDate;
				 wsPaymentPlan.setEnrollmentChangeDate(enrollmentChangeDate);
			 }
			wsPaymentPlanList.add(wsPaymentPlan);
		}
		return new GridData<WSPaymentPlan>(page, totalCount, wsPaymentPlanList,limit);
	}
	

	
	  /**
	   * Returns the installment schedules of the student's enrolled plan. When the flag of
	   * organization 1 is TRUE, installments come from the multi-student call keyed by student id;
	   * otherwise they come from the per-student call.
	   */
	  @GET
	  @Path("/findInstallmentConfigurationDetailsForStudentPortal")
	  @Produces(MediaType.APPLICATION_JSON)
	  @PreAuthorize("hasAuthority('COREERP')")
	  public List<WSPaymentPlanSchedule> findInstallmentConfigurationDetailsForStudentPortal(@QueryParam("studentId") Long studentId,
	      @QueryParam("paymentPlanName") String paymentPlanName) {
		  List<WSPaymentPlanSchedule> wsPaymentPlanSchedules = null;
		  Organization organization = organizationService.findById(1L);
		  // The student must be enrolled. The plan found here supplies the id, name and date
		  // window for the calculation.
		  PaymentPlan planEnrollment = PaymentPlanService.whetherStudentEnrolled(studentId, null);
		  Long paymentPlanId = planEnrollment.getId();
	    paymentPlanScheduleService.findInstallmentConfigurationTotalCount(paymentPlanId);
	    List<Long> studentIds = new ArrayList<>();
	    studentIds.add(studentId);
	  
	    if(organization.getIsPaymentPlanCalculationWithOutstanding().equals(Boolean.TRUE)) {
	    	 // The single student is wrapped in a set so the batch method can be used, and its
	    	 // entry is read back from the result map; a missing entry yields null.
	    	 Set<Long> studentIdSet = new HashSet<>(studentIds);
	    	 Map<Long, List<WSPaymentPlanSchedule>> wsPaymentPlanSchedulesMap = debitOrderDateService.findPaymentPlanInstallmentsForStudents(studentIdSet, planEnrollment.getPaymentPlanName(), paymentPlanId, planEnrollment.getPlanStartDate(), planEnrollment.getPlanEndDate());
	    	 wsPaymentPlanSchedules = wsPaymentPlanSchedulesMap.get(studentId);
	    } else {
	    	
	    	wsPaymentPlanSchedules =  debitOrderDateService.findPaymentPlanInstallments(studentId);
	    }
	    return wsPaymentPlanSchedules;
	  }

	  private Double calculateAmount(Map<Long, Double> map, Double percentage) {
		    return map.entrySet().stream()
		        .mapToDouble(entry->{
		                    double value = ((double)entry.getValue() * percentage) / 100;
		                    entry.setValue(( entry.getValue() ) - value);
		                    return value;
		                })
		        .sum();
		}
	  
	  /**
	   * Performs the same installment lookup as the portal endpoint but wraps it in GridData. The
	   * total comes from the schedule count query for the plan, not from the size of the returned
	   * list.
	   */
	  @GET
	  @Path("/findInstallmentConfiguration")
	  @Produces(MediaType.APPLICATION_JSON)
	  @PreAuthorize("hasAuthority('COREERP')")
	  public GridData<WSPaymentPlanSchedule> findInstallmentConfiguration(@QueryParam("studentId") Long studentId,
	      @QueryParam("page") Long page, @QueryParam("limit") int limit,
	      @QueryParam("sort") String sort) {
		  List<WSPaymentPlanSchedule> wsPaymentPlanSchedules = null;
		  Organization organization = organizationService.findById(1L);
		 PaymentPlan planEnrollment = PaymentPlanService.whetherStudentEnrolled(studentId, null);
		  Long paymentPlanId = planEnrollment.getId();
	    Long totalCount =    paymentPlanScheduleService.findInstallmentConfigurationTotalCount(paymentPlanId);
	    if(organization.getIsPaymentPlanCalculationWithOutstanding().equals(Boolean.TRUE)) {
	    	 List<Long> studentIds = new ArrayList<>();
			    studentIds.add(studentId);
			    Set<Long> studentIdSet = new HashSet<>(studentIds);
			    Map<Long, List<WSPaymentPlanSchedule>> wsPaymentPlanSchedulesMap = debitOrderDateService.findPaymentPlanInstallmentsForStudents(studentIdSet, planEnrollment.getPaymentPlanName(), paymentPlanId, planEnrollment.getPlanStartDate(), planEnrollment.getPlanEndDate());
			    wsPaymentPlanSchedules = wsPaymentPlanSchedulesMap.get(studentId);
	    	
	    	
	    } else {
	    	
	    	wsPaymentPlanSchedules = debitOrderDateService.findPaymentPlanInstallments(studentId);
	    	
	   }
	   
	    return new GridData<WSPaymentPlanSchedule>(page, totalCount, wsPaymentPlanSchedules,limit);

	  }

	  /**
	   * Returns the plan's transfer form without the document lookup that findById performs, and
	   * with the copied-from link cleared.
	   */
	  @GET
	  @Path("/findPaymentPlanByPlanId")
	  @Produces(MediaType.APPLICATION_JSON)
	  @PreAuthorize("hasAuthority('COREERP')")
	  public WSPaymentPlan findPaymentPlanByPlanId(@QueryParam("id") Long id) {
		  WSPaymentPlan wsPaymentPlan;
		  PaymentPlan paymentPlan = PaymentPlanService.findById(id);
		  paymentPlan.setCopiedFromPaymentPlan(null);
		  wsPaymentPlan = mapper.map(paymentPlan, WSPaymentPlan.class);
		    
			return wsPaymentPlan;
		}
	  
	  /**
	   * Applies the same name-value mapping as findAllPaymentPlans to the service's active and
	   * mapped plans for the given comma-separated locations.
	   */
	  @GET
		@Path("/findAllActiveAndMappedPaymentPlansByAcademyLocations")
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		public List<WSNameValue> findAllActiveAndMappedPaymentPlansByAcademyLocations(@QueryParam("academyLocationIds") final String academyLocationIds){
		  	List<Long> academyLocIds= DAOUtil.StringConvertToListValues(academyLocationIds);
			List<Map> paymentPlans= PaymentPlanService.findAllActiveAndMappedPaymentPlansByAcademyLocations(academyLocIds);
			List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(paymentPlans.size());
			for (Map map : paymentPlans) {
				WSNameValue value = new WSNameValue();
				value.setId((Long) map.get("id"));
				value.setValue((String) map.get("paymentPlanName"));
				value.setCode((String) map.get("paymentPlanId"));
				wsNameValues.add(value);
			}
			return wsNameValues;
		}
	  /**
	   * Converts the plan's programs to name-value pairs, skipping any program with no id.
	   */
	  @GET
		@Path("/findAllProgramsByPaymentPlanId")
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		public List<WSNameValue> findAllProgramsByPaymentPlanId(@QueryParam("paymentPlanId") final Long  paymentPlanId){
			
			List<Program> programs = PaymentPlanService.findAllProgramsByPaymentPlanId(paymentPlanId);
			List<WSNameValue> programList = new ArrayList<WSNameValue>(programs.size());
			for(Program program : programs) {
				WSNameValue value = new WSNameValue();
				if (program.getId()!=null) {
					value.setId(program.getId());
					value.setValue(program.getProgramName());
					value.setCode(program.getProgramCode());
					programList.add(value);
				}
			}
			return programList;
		}
		
		
		  /**
		   * Recomputes the student's installments through the portal endpoint and returns the one
		   * whose id matches scheduleId as a one-row grid with page 1, total 1 and limit 10. With
		   * no match, it returns an empty grid with total 0.
		   */
		  @GET
		  @Path("/findPaymentPlanInstallmentStatus")
		  @Produces(MediaType.APPLICATION_JSON)
		  @PreAuthorize("hasAuthority('COREERP')")
		  public GridData<WSPaymentPlanSchedule> findPaymentPlanInstallmentStatus(@QueryParam("studentId") Long studentId,
		      @QueryParam("scheduleId") Long scheduleId){
			  List<WSPaymentPlanSchedule> list = new ArrayList<WSPaymentPlanSchedule>();
			  
			  List<WSPaymentPlanSchedule> wsPaymentPlanSchedules = findInstallmentConfigurationDetailsForStudentPortal(studentId,null);
			  if(wsPaymentPlanSchedules!= null && !wsPaymentPlanSchedules.isEmpty()) {
				  for(WSPaymentPlanSchedule schedule : wsPaymentPlanSchedules) {
					  if(schedule.getId().longValue() == scheduleId.longValue()) {
						  list.add(schedule);
						  return new GridData<WSPaymentPlanSchedule>(1L ,1L , list,10);
					  }
				  }
			  }
			  return new GridData<WSPaymentPlanSchedule>(1L ,(long)list.size() , list,10);
		  }
		  
		  /**
		   * Pages fee adjustment rows for the student and numbers them continuously across pages.
		   * The service is called twice: once with the page criteria for the rows, and once with
		   * null criteria for all rows, whose count becomes the total.
		   */
		  @GET
			@Path("/findPaymentPlanDetailByStudentId")
			@Produces(MediaType.APPLICATION_JSON)
			@PreAuthorize("hasAuthority('COREERP')")
			public GridData<BillHeaderAdjustmentDetailsModel> findPaymentPlanDetailByStudentId(@QueryParam("page") Long page,
					@QueryParam("limit") int limit, @QueryParam("sort") String sort,
					@QueryParam("studentId") Long studentId) {
				DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
				// The first row number on the page is (page - 1) * perPage + 1. For example, page
				// 3 with 10 per page starts at 21, so its rows are numbered 21 to 30.
				Integer sequence = ((dataListCriteria.getPageNo().intValue()-1) * dataListCriteria.getRecordPerPage().intValue()) + 1;
				List<BillHeaderAdjustmentDetailsModel> feeAdjustmentDetails = PaymentPlanService.findPaymentPlanDetailByStudentId(dataListCriteria, studentId);
				List<BillHeaderAdjustmentDetailsModel> feeAdjustment = new ArrayList<BillHeaderAdjustmentDetailsModel>(feeAdjustmentDetails.size());
				List<BillHeaderAdjustmentDetailsModel> feeAdjustment1 = PaymentPlanService.findPaymentPlanDetailByStudentId(null, studentId);
				
				Long totalCount = (long) feeAdjustment1.size();
				for (final BillHeaderAdjustmentDetailsModel model : feeAdjustmentDetails) {
					// After mapping, amount, status, payment mode name, adjustment date and
					// adjusted amount are copied explicitly from the source row before the running
					// sequence is set.
					BillHeaderAdjustmentDetailsModel adjustmentDetailModel = mapper.map(model, BillHeaderAdjustmentDetailsModel.class);
					adjustmentDetailModel.setAmount(model.getAmount());
					adjustmentDetailModel.setStatus(model.getStatus());
					adjustmentDetailModel.setPaymentModeName(model.getPaymentModeName());
					adjustmentDetailModel.setAdjustmentDate(model.getAdjustmentDate());
					adjustmentDetailModel.setFeeAdjustedAmount(model.getFeeAdjustedAmount());
					adjustmentDetailModel.setSequence(sequence);
					feeAdjustment.add(adjustmentDetailModel);
					sequence++;
				}		    
				return new GridData<BillHeaderAdjustmentDetailsModel>(page, totalCount, feeAdjustment,limit);
			}
		  @GET
			@Path("/findAllPaymentPlanAcademyLocationAndProgram")
			@Produces(MediaType.APPLICATION_JSON)
			@PreAuthorize("hasAuthority('COREERP')")
			public List<WSNameValue> findAllPaymentPlanAcademyLocationAndProgram(@QueryParam("programId") String programId,@QueryParam("academyLocationIds") String academyLocationIds){
				
				// Location ids are required: a null string fails on split, and any non-numeric
				// part fails in parseLong. Program ids are optional, and with no programId the
				// service gets an empty program list.
				List<Long> academyLocationsId = Arrays.stream(academyLocationIds.split(",")) 
						.map(Long::parseLong) 
						.collect(Collectors.toList()); 
				
				List<Long> programIds=new ArrayList<>();
				if(programId!=null) {
					 programIds = Arrays.stream(programId.split(",")) 
							.map(Long::parseLong) 
							.collect(Collectors.toList());
				}
							
				List<WSNameValue> paymentPlan = PaymentPlanService.findAllPaymentPlanAcademyLocationAndProgram(programIds,academyLocationsId);
				
				return paymentPlan;
				
			}
		  
		  @GET
			@Path("/findAllPaymentPlansTo")
			@Produces(MediaType.APPLICATION_JSON)
			@PreAuthorize("hasAuthority('COREERP')")
			public List<WSNameValue> findAllPaymentPlansTo(@QueryParam("query") final String query,
					@QueryParam("academyLocationId") Long academyLocationId,@QueryParam("paymentPlanFrom") Long paymentPlanFrom){
				// Builds name-value pairs from the service rows for the given query, location and
				// source plan. The row's isInterestApplicable flag is carried in the active-status
				// field.
				List<Map> paymentPlans= PaymentPlanService.findAllPaymentPlansTo(query,academyLocationId,paymentPlanFrom);
				List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(paymentPlans.size());
				for (Map map : paymentPlans) {
					WSNameValue value = new WSNameValue();
					value.setId((Long) map.get("id"));
					value.setValue((String) map.get("paymentPlanName"));
					value.setCode((String) map.get("paymentPlanId"));
					value.setActiveStatus((Boolean)map.get("isInterestApplicable"));
					wsNameValues.add(value);
				}
				return wsNameValues;
			}
		  
		  @GET
			@Path("/findIntrestAppOnPaymentPlan")
			@Produces(MediaType.APPLICATION_JSON)
			@PreAuthorize("hasAuthority('COREERP')")
			public Boolean findIntrestAppOnPaymentPlan(@QueryParam("paymentPlanId") Long paymentPlanId){
				// Returns the service's answer on whether interest applies to the plan.
				return PaymentPlanService.weatherIntrestApplicableOnPaymentPlan(paymentPlanId);
			}
}
