/*
 * Exposes REST endpoints under /studentPaymentPlanEnrollment for listing, creating, updating and
 * deleting student payment plan enrollments, enrolling and unenrolling one student or a batch,
 * reviewing pending requests, and queueing plan-to-plan transfers. Each endpoint converts between
 * web objects and persistent entities with the Dozer mapper and hands reads and writes to
 * StudentPaymentPlanEnrollmentService. StudentService supplies the admission, seat configuration
 * and current period ids that new enrollment rows reference. Admin-side enrollment sets ENROLLED,
 * self-enrollment sets WAITING_FOR_APPROVAL or STUDENT_ENROLLED depending on the plan, review
 * applies the submitted status and raises an event, and unenrollment sets UNENROLLED and deletes
 * the student's plan documents. The two single-student enrollment endpoints revive an earlier
 * UNENROLLED or REJECTED row for the same plan instead of inserting a new one. Transfers are
 * published to a RabbitMQ queue and tracked by an INPROGRESS record.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.EnrollmentStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSStudentPaymentPlan;
import in.oblaro.academia.common.wsentity.WSStudentPaymentPlanEnrollment;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.PaymentPlan;
import in.oblaro.academia.server.entity.PaymentPlanTransferQueueDetails;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentPaymentPlanDocument;
import in.oblaro.academia.server.entity.StudentPaymentPlanEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.PaymentTermTransferModel;
import in.oblaro.academia.server.model.StudentPaymentPlanModel;
import in.oblaro.academia.server.service.PaymentPlanAcadLocationService;
import in.oblaro.academia.server.service.PaymentPlanService;
import in.oblaro.academia.server.service.PaymentPlanTransferQueueDetailsService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentPaymentPlanDocumentService;
import in.oblaro.academia.server.service.StudentPaymentPlanEnrollmentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring component that also serves as the JAX-RS resource. Apart from the injected HttpHeaders it
 * holds no per-request fields, and each method takes its inputs from query parameters or the JSON
 * body.
 */
@Component
@Path("/studentPaymentPlanEnrollment")
public class StudentPaymentPlanEnrollmentResource {

	/**
	 * Converts WS transport objects to persistent entities and back. It also copies a
	 * PaymentTermTransferModel into a PaymentPlanTransferQueueDetails record.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Handles every read and write of enrollment rows, including the lookups by application or
	 * student id that findByCriteria and the enrollment endpoints chain together.
	 */
	@Autowired
	private StudentPaymentPlanEnrollmentService studentPaymentPlanEnrollmentService;

	/**
	 * Returns raw Map rows for a student. Callers take the first row and parse keys such as
	 * programBatchSeatConfigurationId, admissionID and programPeriodId from their string form.
	 */
	@Autowired
	private StudentService studentService;

	/**
	 * Creates a student's plan document rows on enrollment and deletes them on unenrollment.
	 */
	@Autowired
	private StudentPaymentPlanDocumentService studentPaymentPlanDocumentService;

	/**
	 * Supplies the current user's id from the security context. The unenroll and self-enroll
	 * endpoints use it as the acting user in place of the id the client sends.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Used by enrollIntoPaymentPlan to read whether the plan needs admin approval and whether
	 * interest applies to it.
	 */
	@Autowired
	private PaymentPlanService paymentPlanService;

	/**
	 * Raises the approval and rejection events after a review update has been saved.
	 */
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	/**
	 * Chosen by the rabbitTemplateNew qualifier. studentPaymentPlanTransfer publishes the transfer
	 * model through it.
	 */
	@Autowired
	@Qualifier("rabbitTemplateNew")
	RabbitTemplate rabbitTemplate;

	/**
	 * Resolved from configuration and passed as the first argument of convertAndSend when a
	 * transfer is queued.
	 */
	@Value("${feeAndPayments.paymentPlanTranfer.queue}")
	private String paymentPlanTranferQueue;

	@Value("${erp.event.driven.paymentPlanTransfer.enable}")
	private String paymentPlanTranferEnable;

	/**
	 * Injected by JAX-RS. studentPaymentPlanTransfer reads the Academia-Agent request header
	 * through it.
	 */
	@Context
	private HttpHeaders httpHeaders;

	/**
	 * Holds one record per queued transfer. An INPROGRESS record for the same from/to pair makes a
	 * second request return early.
	 */
	@Autowired
	private PaymentPlanTransferQueueDetailsService paymentPlanTransferQueueDetailsService;
	/**
	 * Returns the program-batch-seat-type ids mapped to a plan. The transfer endpoint intersects
	 * the lists for the from-plan and the to-plan.
	 */
	@Autowired
	private PaymentPlanAcadLocationService paymentPlanAcadLocationService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	/**
	 * Only the transfer endpoint uses this logger, to note publishing and to record failures.
	 */
	private static final Logger logger = LogManager.getLogger();
	
	/**
	 * Get all the student payment plan enrollments
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentPaymentPlanEnrollment> gridData(@QueryParam(value = "page") Long page,
			@QueryParam(value = "limit") int limit, @QueryParam("sort") String sort) {

		List<StudentPaymentPlanEnrollment> studentPaymentPlanEnrollmentList = null;

		// Builds paging and sorting criteria from the query parameters. Only the page query below
		// receives these criteria.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		studentPaymentPlanEnrollmentList = this.studentPaymentPlanEnrollmentService.gridData(dataListCriteria);
		// The grid total is the size of the list the service returns when given null criteria. For
		// example, 57 such rows and limit 10 give page data of at most 10 items with totalCount
		// 57.
		Long totalCount = (long) this.studentPaymentPlanEnrollmentService.gridData(null).size();

		List<WSStudentPaymentPlanEnrollment> wsStudentPaymentPlanEnrollmentList = new ArrayList<>(
				studentPaymentPlanEnrollmentList.size());
		// Maps each entity to its WS form one at a time, keeping the order the service returned.
		for (StudentPaymentPlanEnrollment studentPaymentPlanEnrollment : studentPaymentPlanEnrollmentList) {
			WSStudentPaymentPlanEnrollment wsStudentPaymentPlanEnrollment = this.mapper.map(studentPaymentPlanEnrollment,
					WSStudentPaymentPlanEnrollment.class);
			wsStudentPaymentPlanEnrollmentList.add(wsStudentPaymentPlanEnrollment);
		}
		// GridData receives the requested page, the total from the second query, the mapped page
		// items and the limit.
		GridData<WSStudentPaymentPlanEnrollment> gridData = new GridData<>(page, totalCount,
				wsStudentPaymentPlanEnrollmentList, limit);

		return gridData;
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSStudentPaymentPlanEnrollment wsStudentPaymentPlanEnrollment,@QueryParam("admissionStudentId") Long admissionStudentId) {
		// The response body is the Long that the service's create returns for the mapped payload.
		StudentPaymentPlanEnrollment studentPaymentPlanEnrollment = this.mapper.map(wsStudentPaymentPlanEnrollment,
				StudentPaymentPlanEnrollment.class);
		// call service
		return this.studentPaymentPlanEnrollmentService.create(studentPaymentPlanEnrollment);
	}

	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSStudentPaymentPlanEnrollment> wsStudentPaymentPlanEnrollmentList) {

		// Every element is mapped before createAll runs, so a mapping failure on any element means
		// none of them are saved.
		List<StudentPaymentPlanEnrollment> studentPaymentPlanEnrollmentList = new ArrayList<>(
				wsStudentPaymentPlanEnrollmentList.size());
		for (WSStudentPaymentPlanEnrollment wsStudentPaymentPlanEnrollment : wsStudentPaymentPlanEnrollmentList) {
			studentPaymentPlanEnrollmentList.add(this.mapper.map(wsStudentPaymentPlanEnrollment, StudentPaymentPlanEnrollment.class));
		}

		this.studentPaymentPlanEnrollmentService.createAll(studentPaymentPlanEnrollmentList);

	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSStudentPaymentPlanEnrollment wsStudentPaymentPlanEnrollment) {
		// Passes the mapped payload straight to the service's update. This method does not load
		// the stored row first.
		StudentPaymentPlanEnrollment studentPaymentPlanEnrollment = this.mapper.map(wsStudentPaymentPlanEnrollment,
				StudentPaymentPlanEnrollment.class);
		// call service
		this.studentPaymentPlanEnrollmentService.update(studentPaymentPlanEnrollment);
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam(value = "id") Long id) {
		// The requested id is echoed back once delete returns, whether or not a matching row
		// existed.
		this.studentPaymentPlanEnrollmentService.delete(id);
		return id;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSStudentPaymentPlanEnrollment findById(@QueryParam(value = "id") Long id) {
		// Maps the service result directly to the WS type for the response.
		StudentPaymentPlanEnrollment studentPaymentPlanEnrollment = this.studentPaymentPlanEnrollmentService
				.findById(id);
		return this.mapper.map(studentPaymentPlanEnrollment, WSStudentPaymentPlanEnrollment.class);
	}

	
	/**
	 * @GridData for WSStudentPaymentPlanEnrollment
	 * @param page
	 * @param limit
	 * @param sort
	 * @param studentId
	 * @param studentName
	 * @param admissionStudentId
	 * @return GridData<WSStudentPaymentPlanEnrollment>
	 */
	@GET
	@Path("/findByCriteria")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentPaymentPlanEnrollment> findByCriteria(@QueryParam(value = "page") Long page,
			@QueryParam(value = "limit") int limit, @QueryParam("sort") String sort,
			@QueryParam(value = "studentId") String studentId, @QueryParam(value = "studentName") String studentName,
			@QueryParam(value = "admissionStudentId") Long admissionStudentId) {
		
		// Stays null when admissionStudentId is absent, because every branch that builds a grid
		// sits inside that check, so the endpoint then returns null.
		GridData<WSStudentPaymentPlanEnrollment> gridData=null;
		Long count=0L;
		List<WSStudentPaymentPlanEnrollment> studentPaymentPlanEnrollmentList=null;
		List<WSStudentPaymentPlanEnrollment> waitingForApprovalStudentPaymentPlanEnrollmentList=null;
		
		// Defaults to 0 and is replaced only when an enrolled row exists. Otherwise the count call
		// below still runs, with 0 as the plan id.
		Long payPlanId=0L;		
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		
		
		if(admissionStudentId!=null) {
			
			/*Taking Student object on basic of Student Id or Application Id*/
			List<Map> studentMap = studentService.studentBasicDetailsById(admissionStudentId);
			// At least one detail row is needed; an empty list makes get(0) throw
			// IndexOutOfBoundsException. The seat configuration id must be present and numeric for
			// parseLong.
			Map map=	studentMap.get(0);
            Long programBatchConfigId=Long.parseLong(map.get("programBatchSeatConfigurationId").toString());
            
            
            
            /*Finding Details By applicationId or StudentId if Student is Enrolled in Payment Plan*/
			List<WSStudentPaymentPlanEnrollment> enrolledStudentPaymentPlanEnrollmentList=this.studentPaymentPlanEnrollmentService.findEnrolledStudentByApplicationOrStudentId(dataListCriteria,admissionStudentId,programBatchConfigId);
			
		    
		    // Takes the plan id from the first enrolled row, which is the row that also receives
		    // the count below.
		    if(!enrolledStudentPaymentPlanEnrollmentList.isEmpty()) {
				 payPlanId=enrolledStudentPaymentPlanEnrollmentList.get(0).getPaymentPlanId();
				}
				// Counts students enrolled in that plan. Only the first enrolled row gets this
				// count, so any further rows keep whatever studentsEnrolled the service set.
				Integer enrolledStudentCount = studentPaymentPlanEnrollmentService.findEnrolledStudentsExactCount(admissionStudentId,payPlanId);
				if(!enrolledStudentPaymentPlanEnrollmentList.isEmpty()) {
					enrolledStudentPaymentPlanEnrollmentList.get(0).setStudentsEnrolled(Long.parseLong(enrolledStudentCount.toString()));	
				  }			
		
				
			/*Finding WaitingForApproval Details By applicationId or StudentId */
			
			if(enrolledStudentPaymentPlanEnrollmentList.isEmpty()) {
			  // The three lookups run in order: enrolled rows, then waiting-for-approval rows,
			  // then findByApplicationOrStudentId results. Each later lookup runs only when the
			  // earlier ones came back empty.
			  waitingForApprovalStudentPaymentPlanEnrollmentList=this.studentPaymentPlanEnrollmentService.findWaitingForApprovalByApplicationOrStudentId(dataListCriteria,admissionStudentId,programBatchConfigId);
			
			 if(waitingForApprovalStudentPaymentPlanEnrollmentList.isEmpty()) {
				 studentPaymentPlanEnrollmentList=this.studentPaymentPlanEnrollmentService.findByApplicationOrStudentId(dataListCriteria,admissionStudentId,programBatchConfigId);
			 
		        // Each candidate plan gets its own exact enrolled count, with one service call per
		        // row. For example, three candidate plans mean three count calls.
		        for(WSStudentPaymentPlanEnrollment wsModel: studentPaymentPlanEnrollmentList) {
		           Integer enrolledStudCount = studentPaymentPlanEnrollmentService.findEnrolledStudentsExactCount(admissionStudentId,wsModel.getPaymentPlanId());
					wsModel.setStudentsEnrolled(Long.parseLong(enrolledStudCount.toString()));
				 }
		        
			   }
			}			
		
			/* Finding total Count for pagination*/
			List<StudentPaymentPlanEnrollment> list=this.studentPaymentPlanEnrollmentService.findTotalCount(admissionStudentId,programBatchConfigId);
		    Long totalCount= Long.valueOf(list.size());
			
		    // The grid total is the size of whichever list is shown. For example, no enrolled rows
		    // and two waiting rows give a grid of those two rows with count 2.
		    if(!enrolledStudentPaymentPlanEnrollmentList.isEmpty()) {
		    	count=(long)enrolledStudentPaymentPlanEnrollmentList.size();
				gridData= new GridData<>(page,count,enrolledStudentPaymentPlanEnrollmentList, limit);
		 }
		 else if(!waitingForApprovalStudentPaymentPlanEnrollmentList.isEmpty()) {
			 count=(long)waitingForApprovalStudentPaymentPlanEnrollmentList.size();
				gridData= new GridData<>(page,count,waitingForApprovalStudentPaymentPlanEnrollmentList, limit);
		 }
		 else {
			 // Reached when both earlier lists are empty, so this is the list assigned in the
			 // innermost branch.
			 count=(long)studentPaymentPlanEnrollmentList.size();
				gridData= new GridData<>(page,count,studentPaymentPlanEnrollmentList, limit);
		   }		 
	   }
		return gridData;	
	}
	
	
	/**
	 * @saveStudentEnrollmentDetails
	 * @param paymentPlanId
	 * @param studentId
	 * @param enrolledBy
	 * @param interestCalculationDate
	 * @throws ParseException
	 */
	@GET
	@Path("/saveStudentEnrollmentDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveStudentEnrollmentDetails(@QueryParam("paymentPlanId") Long paymentPlanId,@QueryParam("studentId") Long studentId,@QueryParam("enrolledBy") Long enrolledBy,@QueryParam("interestCalculationDate") String interestCalculationDate) throws ParseException {
		// A null or empty interestCalculationDate leaves the interest start null. Any other value
		// is parsed as yyyy-MM-dd, and a ParseException escapes before anything is written. The
		// default lenient parser rolls out-of-range fields over, so month 13 becomes January of
		// the next year.
		Date effectiveIntrestDate=null;
		if(interestCalculationDate!=null && !interestCalculationDate.isEmpty()) {
			effectiveIntrestDate = new SimpleDateFormat("yyyy-MM-dd").parse(interestCalculationDate);
		}
		
		 // Objects that carry only an id serve as references for the new enrollment row.
		 StudentPaymentPlanEnrollment stuEnrollment = new StudentPaymentPlanEnrollment(); 
		 Student student = new Student();
		 PaymentPlan paymentPlan = new PaymentPlan();
		 Admission admission = new Admission();
		 EnrollmentStatus enrollmentStatus = null;
		 ProgramBatchSeatConfiguration progBatchSeatConfig = new ProgramBatchSeatConfiguration();
		 ProgramBatchPeriodConfiguration progBatchPeriodConfig = new ProgramBatchPeriodConfiguration();		 
		 
		 // Here the acting user comes from the enrolledBy query parameter, unlike
		 // enrollIntoPaymentPlan, which reads the security context.
		 User user = new User();
		 user.setId(enrolledBy);
		 
		 	// Called with null criteria and a null seat configuration id, whereas findByCriteria
		 	// supplies both values.
		 	List<WSStudentPaymentPlanEnrollment> enrolledStudentPaymentPlanEnrollmentList=this.studentPaymentPlanEnrollmentService.findEnrolledStudentByApplicationOrStudentId(null,studentId,null);
		 	// Any existing enrolled row stops the request with a validation error before documents
		 	// or enrollment rows are touched.
		 	if(!enrolledStudentPaymentPlanEnrollmentList.isEmpty()) {
		 		throw new AcademiaApplicationException("Student is Already Enrolled in Payment Plan", ErrorCodeEnum.VALIDATION_EXCEPTION);
		 	}
		 	// Looks for an earlier row for this student and plan so that it can be revived instead
		 	// of adding another row.
		 	StudentPaymentPlanEnrollment stuUnenrolled=this.studentPaymentPlanEnrollmentService.findWetherStudentUnEnrolledPreviously(studentId,paymentPlanId);
		 	
		 	/*Inserting of the Document Details in Student Document table */
		 	studentPaymentPlanDocumentService.studentRegisterDocument(paymentPlanId,studentId);
		 	
		 	
		 	// Document rows were registered just above for both paths. An earlier UNENROLLED or
		 	// REJECTED row becomes ENROLLED with the new acting user and interest date. Its
		 	// enrollment date is not reset here, unlike in enrollIntoPaymentPlan.
		 	if(stuUnenrolled!=null && (stuUnenrolled.getEnrollmentStatus()==EnrollmentStatus.UNENROLLED || stuUnenrolled.getEnrollmentStatus()==EnrollmentStatus.REJECTED)) {
		 		stuUnenrolled.setEnrolledBy(user);
		 		stuUnenrolled.setEnrollmentStatus(EnrollmentStatus.ENROLLED);
		 		stuUnenrolled.setEffectiveIntrestStartDate(effectiveIntrestDate);
		 		this.studentPaymentPlanEnrollmentService.update(stuUnenrolled);
		 	}
		 	else if(enrolledStudentPaymentPlanEnrollmentList.isEmpty()) {
		 		
		 		/*Fetch Admission Object on basis of StudentId*/
				List<Map> admissionIdList = studentService.findStudentDetails(null, studentId, null, null, null, null, null, null, null);
				// The admission id comes from the first findStudentDetails row, and an empty
				// result throws on get(0).
				Map admissionIdMap= admissionIdList.get(0);
		 		
			/*Taking Student object on basic of Student Id or Application Id*/
			    List<Map> studentMap = studentService.studentBasicDetailsById(studentId);
				Map map=	studentMap.get(0);
		        // Seat configuration and admission ids are parsed from their string form. A
		        // missing key returns null, and the toString call on it throws
		        // NullPointerException.
		        Long programBatchSeatConfigId=Long.parseLong(map.get("programBatchSeatConfigurationId").toString());
		        Long admissionID=Long.parseLong(admissionIdMap.get("admissionID").toString());	
		        
		        // The student's current section row supplies the program period id that is stored
		        // on the enrollment.
		        List<Map> list = studentService.findCurrentProgramBatchSectionOfStudentByStudentId(studentId);
		        Map sectionMap = list.get(0);
		        Long programBatchPeriodId = Long.parseLong(sectionMap.get("programPeriodId").toString());
		        
		        student.setId(studentId);
		        paymentPlan.setId(paymentPlanId);
		        admission.setId(admissionID);
		        progBatchSeatConfig.setId(programBatchSeatConfigId);
		        progBatchPeriodConfig.setId(programBatchPeriodId);
		        
		        // Admin-side enrollment goes straight to ENROLLED with the current date and no
		        // approval step.
		        stuEnrollment.setStudent(student);
		        stuEnrollment.setEnrollmentDate(DAOUtil.CurrentDate());
		        stuEnrollment.setPaymentPlan(paymentPlan);
		        stuEnrollment.setAdmission(admission);
		        stuEnrollment.setProgBatchPeriodConfig(progBatchPeriodConfig);
		        stuEnrollment.setProgBatchSeatConfig(progBatchSeatConfig);
		        stuEnrollment.setEnrolledBy(user);
		        stuEnrollment.setEnrollmentStatus(EnrollmentStatus.ENROLLED);
		        stuEnrollment.setEffectiveIntrestStartDate(effectiveIntrestDate);
		        
		        // An earlier row in any status other than UNENROLLED or REJECTED does not block
		        // this insert.
		        this.studentPaymentPlanEnrollmentService.create(stuEnrollment);
		    }
		}
	

	
	
	
	/**
	 * @unEnrollStudentFromPaymentPlan
	 * @param paymentPlanId
	 * @param studentId
	 * @param enrolledBy
	 * @return Boolean
	 */
	@GET
	@Path("/unEnrollStudentFromPaymentPlan")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean unEnrollStudentFromPaymentPlan(@QueryParam("paymentPlanId") Long paymentPlanId,@QueryParam("studentId") Long studentId,@QueryParam("enrolledBy") Long enrolledBy) {
		// The enrolledBy query parameter is overwritten with the caller's id from the security
		// context, so the value the client sent never reaches the service.
		enrolledBy=this.academiaHelper.getUserIdFromTheSecurityContext();
		/*Getting the Object of Student Payment Plan to get the Unenroll Details*/
		PaymentPlan paymentPlanChangePossible =studentPaymentPlanEnrollmentService.ifPaymentPlanChangePossible(paymentPlanId);
		
		
		/*Getting Document Record List on Basic of StudentPaymentPlanId */
		List<StudentPaymentPlanDocument> paymentPlanDocumentList= studentPaymentPlanDocumentService.findAllDocumentsByStudentAndPaymentPlanId(studentId,paymentPlanId);
		
		
		// When the plan has no plan-change flag set, unenrollment is allowed at any time. The
		// documents fetched above are deleted first, and then the enrollment status changes.
		if(paymentPlanChangePossible.getIsPlanChangePossible()==null){
			/*Deleting All Document related to Student and Payment Plain while Student Unenrolled*/
			studentPaymentPlanDocumentService.deleteAllInstance(paymentPlanDocumentList);
			studentPaymentPlanEnrollmentService.changeEnrollmentStatusToUnenrolledByStudentAndPaymentId(studentId,paymentPlanId,enrolledBy);
		  return true;
		}
		else if(paymentPlanChangePossible.getIsPlanChangePossible()!=null) {
			// With the flag set, the request passes only if the flag is true and the current date
			// lies in the inclusive window from planChangeFromDate to planChangeTillDate. A till
			// date equal to the current date value still passes, because compareTo returns 0. A
			// false flag fails without reading either date.
			if(paymentPlanChangePossible.getIsPlanChangePossible() && (paymentPlanChangePossible.getPlanChangeFromDate().compareTo(DAOUtil.CurrentDate())<=0) && (paymentPlanChangePossible.getPlanChangeTillDate().compareTo(DAOUtil.CurrentDate())>=0)) {
				studentPaymentPlanDocumentService.deleteAllInstance(paymentPlanDocumentList);
				studentPaymentPlanEnrollmentService.changeEnrollmentStatusToUnenrolledByStudentAndPaymentId(studentId,paymentPlanId,enrolledBy);
				return true;
			}
		}
		// Outside the window nothing is deleted or changed, and false is returned.
		return false;				
	}
	
	
	/**
	 * @checkStatusOfEnrollmentForPaymentPlan
	 * @param paymentPlanId
	 * @param studentId
	 * @return String Status
	 */
	@GET
	@Path("/checkStatusOfEnrollmentForPaymentPlan")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String checkStatusOfEnrollmentForPaymentPlan(@QueryParam("paymentPlanId") Long paymentPlanId,@QueryParam("studentId") Long studentId) {
		// When the student is not enrolled, the returned string comes from the
		// waiting-for-approval check. Otherwise the method returns the literal ENROLLED.
		Boolean enrollmentStatus =studentPaymentPlanEnrollmentService.checkStatusOfEnrollmentForPaymentPlan(studentId,paymentPlanId);
		if(!enrollmentStatus) {
			return studentPaymentPlanEnrollmentService.checkStatusOfEnrollmentForWaitingForApproval(studentId,paymentPlanId);
		}
		return "ENROLLED";
	}
	
	
	
	
	/**
	 * @findStudentsEnrolledDetails
	 * @param page
	 * @param limit
	 * @param sort
	 * @param paymentPlanId
	 * @param studentId
	 * @return GridData<WSStudentPaymentPlanEnrollment>
	 */
	@GET
	@Path("/findStudentsEnrolledDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentPaymentPlanEnrollment> findStudentsEnrolledDetails(@QueryParam(value="page") Long page,@QueryParam(value = "limit") int limit,@QueryParam("sort") String sort,@QueryParam("paymentPlanId") Long paymentPlanId,@QueryParam("studentId") Long studentId) {
		
		// Builds paging criteria for the service query. The studentId parameter plays no part in
		// the lookup.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		
		List<WSStudentPaymentPlanEnrollment> wsStudentPaymentPlanEnrollments= studentPaymentPlanEnrollmentService.findStudentsEnrolledDetails(dataListCriteria, paymentPlanId);		
		// The total is the size of the list the service returned for these criteria.
		Long totalCount=(long) wsStudentPaymentPlanEnrollments.size();
		
		GridData<WSStudentPaymentPlanEnrollment> gridData= new GridData<>(page,totalCount,wsStudentPaymentPlanEnrollments,limit);
		// customPagination receives the same page, total and limit converted to int, so page must
		// not be null here.
		gridData.customPagination(page.intValue(), totalCount.intValue(), wsStudentPaymentPlanEnrollments, limit);
		return gridData;
	}
	
	@GET
	@Path("/unEnrolledStudent")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<StudentPaymentPlanModel> findUnenrolledStudent(@QueryParam("programId") Long programId,@QueryParam("batchId") Long batchId,
			@QueryParam("seatTypeId") Long seatTypeId ) {
		
		// Parameters left out of the query stay null on the search model.
		StudentPaymentPlanModel searchModel = new StudentPaymentPlanModel();
		searchModel.setProgramId(programId);
		searchModel.setBatchId(batchId);
		searchModel.setSeatTypeId(seatTypeId);
		
		return studentPaymentPlanEnrollmentService.findUnenrolledStudent(searchModel);
	}
	
	@GET
	@Path("/enrolledStudents")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<StudentPaymentPlanModel> findEnnrolledStudent(@QueryParam("programId") Long programId,@QueryParam("batchId") Long batchId,
			@QueryParam("seatTypeId") Long seatTypeId, @QueryParam("paymentPlanId") Long paymentPlanId, @QueryParam("status") EnrollmentStatus status) {
		
		// JAX-RS binds status from the enum constant name, so an unknown name fails parameter
		// conversion before this method runs.
		StudentPaymentPlanModel searchModel = new StudentPaymentPlanModel();
		searchModel.setProgramId(programId);
		searchModel.setBatchId(batchId);
		searchModel.setSeatTypeId(seatTypeId);
		searchModel.setPaymentPlanId(paymentPlanId);
		searchModel.setStatus(status);
			
		return studentPaymentPlanEnrollmentService.findEnrolledStudent(searchModel);
	}
	
	@POST
	@Path("/enrollStudents")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String enrollStudentsInPaymentPlan( List<WSStudentPaymentPlan>  wsStudentPaymentPlans) {
		
		// Collects the mapped entities and their student ids in input order. Every entry must
		// carry a student.
		List<StudentPaymentPlanEnrollment> enrollments = new ArrayList(0);
		List<Long> studentIds = new ArrayList(0);
		

		wsStudentPaymentPlans.forEach(wsModel -> {
			StudentPaymentPlanEnrollment enrollment = this.mapper.map(wsModel, StudentPaymentPlanEnrollment.class);
			enrollments.add(enrollment);
			studentIds.add(wsModel.getStudent().getId());
		});
		
		StudentPaymentPlanModel searchModel = new StudentPaymentPlanModel();
		// The duplicate check uses only the first entry's plan, so the batch is treated as one
		// plan. An empty body makes get(0) throw.
		searchModel.setPaymentPlanId(wsStudentPaymentPlans.get(0).getPaymentPlan().getId());
		searchModel.setStudentIds(studentIds);
		
		List<StudentPaymentPlanEnrollment> studentEnrollments = studentPaymentPlanEnrollmentService.findByPlanAndStudent(searchModel);
		// If any listed student already has a row for that plan, the whole batch is refused before
		// any documents or rows are created.
		if(!studentEnrollments.isEmpty()) {
			throw new AcademiaApplicationException("STUDENTS_ALREADY_ENROLLED", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		
		// create Payment Plan document 
		wsStudentPaymentPlans.forEach(wsModel -> studentPaymentPlanDocumentService.studentRegisterDocument(wsModel.getPaymentPlan().getId(), wsModel.getStudent().getId()));
		
		
		// create consolidated request
		studentPaymentPlanEnrollmentService.createAll(enrollments);
		
		// Reached only after createAll returns. The statuses saved are the ones carried in the
		// payload, because this method sets none.
		return "SUCCESS";
		
	}
	
	@GET
	@Path("/unEnrollStudents")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String unEnrollStudentsInPaymentPlan(@QueryParam("commaSeperatedIds") String commaSeperatedIds ) {
		
		// Enrollment ids arrive as a single comma-separated string, which DAOUtil turns into a
		// list.
		List<Long> enrollmentIds =DAOUtil.StringConvertToListValues(commaSeperatedIds);
		// Formats the end date in the refusal message as day-month-year and time, followed by an
		// AM/PM marker and a zone.
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm a z"); 
		List<StudentPaymentPlanEnrollment> enrollments = studentPaymentPlanEnrollmentService.findByIds(enrollmentIds);
		
		// The deadline check reads only the first enrollment's plan. If no enrollments are found,
		// get(0) throws.
		PaymentPlan isEnrollmentPossible =studentPaymentPlanEnrollmentService.ifPaymentPlanChangePossible(enrollments.get(0).getPaymentPlan().getId());
		
		
		// Refuses only when both enrollment dates are set and the end date is strictly before the
		// current date, so a plan with either date null has no deadline here. In that case the
		// response is a message instead of SUCCESS, and nothing changes.
		if(isEnrollmentPossible.getEnrollmentStartDate()!=null && isEnrollmentPossible.getEnrollmentEndDate()!=null  && isEnrollmentPossible.getEnrollmentEndDate().compareTo(DAOUtil.CurrentDate())<0) {
			return "Enrollment process ended on " + formatter.format(isEnrollmentPossible.getEnrollmentEndDate());
		}
		
		//Changing enrollment status to UNENROLLED
		enrollments.forEach(enrollment -> {
		
			// The status changes in memory first. updateAll writes the rows only after the
			// documents have been deleted.
			enrollment.setEnrollmentStatus(EnrollmentStatus.UNENROLLED);
			
			
		});
	
		/*Deleting Document uploaded by student*/
		for(StudentPaymentPlanEnrollment enroll:enrollments) {
			// Documents are looked up by each enrollment's own student and plan, with one lookup
			// and one delete per row.
			List<StudentPaymentPlanDocument> paymentPlanDocumentList= studentPaymentPlanDocumentService.findAllDocumentsByStudentAndPaymentPlanId(enroll.getStudent().getId(),enroll.getPaymentPlan().getId());
			studentPaymentPlanDocumentService.deleteAllInstance(paymentPlanDocumentList);
		}
				
		// Saves all the rows as UNENROLLED in a single call.
		studentPaymentPlanEnrollmentService.updateAll(enrollments);		
		return "SUCCESS";		
	}
	
	
	
	/**
	 * @checkStatusOfEnrollmentForPlanEnrollment
	 * @param paymentPlanId
	 * @param studentId
	 * @return Boolean
	 */
	@GET
	@Path("/checkStatusOfEnrollmentForPlanEnrollment")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean checkStatusOfEnrollmentForPlanEnrollment(@QueryParam("paymentPlanId") Long paymentPlanId,@QueryParam("studentId") Long studentId) {
		// The service takes studentId first, the reverse of this method's parameter order.
		return studentPaymentPlanEnrollmentService.checkStatusOfEnrollmentForPlanEnrollment(studentId,paymentPlanId);
	}
	
	/**
	 * @checkEnrolledStudentsInPaymentPlan
	 * @param paymentPlanId
	 * @return Boolean
	 */
	@GET
	@Path("/checkEnrolledStudentsInPaymentPlan")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean checkEnrolledStudentsInPaymentPlan(@QueryParam("paymentPlanId") Long paymentPlanId) {
		// A null student id asks for the plan-wide count. The result is true when at least one
		// student is counted.
		Integer enrolledStudCount = studentPaymentPlanEnrollmentService.findEnrolledStudentsExactCount(null,paymentPlanId);
		if(enrolledStudCount.intValue()>0) {
			return true;
		}else {
			return false;
		}

	}
	
	/**
	 * @enrollIntoPaymentPlan
	 * @param paymentPlanId
	 * @param studentId
	 * @param enrolledBy
	 * @return
	 */
	@GET
	@Path("/enrollIntoPaymentPlan")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String enrollIntoPaymentPlan(@QueryParam("paymentPlanId") Long paymentPlanId,@QueryParam("studentId") Long studentId,@QueryParam("enrolledBy") Long enrolledBy) {
		
		 // Assigned only when the student has no enrolled row. In the already-enrolled case the
		 // method returns the literal string "null" instead.
		 String responseMessage=null;
		 
	       StudentPaymentPlanEnrollment stuEnrollment = new StudentPaymentPlanEnrollment(); 
		   Student student = new Student();
		   PaymentPlan paymentPlan = new PaymentPlan();
		   Admission admission = new Admission();
		   EnrollmentStatus enrollmentStatus = null;
		   ProgramBatchSeatConfiguration progBatchSeatConfig = new ProgramBatchSeatConfiguration();
		   ProgramBatchPeriodConfiguration progBatchPeriodConfig = new ProgramBatchPeriodConfiguration();
		   User user = new User();
		   // The acting user is always the caller from the security context. The enrolledBy query
		   // parameter is not read.
		   user.setId(academiaHelper.getUserIdFromTheSecurityContext());
		   
		   
			/*Taking Student object on basic of Student Id or Application Id*/
			List<Map> stuBasicDetail = studentService.studentBasicDetailsById(studentId);
			Map studentMaps=	stuBasicDetail.get(0);
	        Long programBatchConfigId=Long.parseLong(studentMaps.get("programBatchSeatConfigurationId").toString());
	        
	        // The duplicate check is limited to the student's current seat configuration.
	        List<WSStudentPaymentPlanEnrollment> enrolledStudentPaymentPlanEnrollmentList=this.studentPaymentPlanEnrollmentService.findEnrolledStudentByApplicationOrStudentId(null,studentId,programBatchConfigId);
	
		
		 	/*Validation for Duplicate Enrollment into same Payment Plan*/
		 	if(enrolledStudentPaymentPlanEnrollmentList.isEmpty()) {
		 		
		 		/*Fetch Admission Object on basis of StudentId*/
		        List<Map> admissionIdList = studentService.findStudentDetails(null, studentId, null, null, null, null, null, null, null);
		        // The admission id comes from the first row of findStudentDetails, and an empty
		        // result throws on get(0).
		        Map admissionIdMap= admissionIdList.get(0);
		        
		        
		      /*Fetch Student Object on basis of StudentId and ProgramBatchId*/	
		        List<Map> studentMap = studentService.studentBasicDetailsById(studentId);
				Map map=	studentMap.get(0);
		        // The seat configuration id stored on the row is parsed from the basic details
		        // lookup, which is fetched again with the same student id.
		        Long programBatchSeatConfigId=Long.parseLong(map.get("programBatchSeatConfigurationId").toString());
		        Long admissionID=Long.parseLong(admissionIdMap.get("admissionID").toString());	 
		    
		    
	          /*Taking ProgramBatchPeriod object on basic of Student Id*/
		        List<Map> list = studentService.findCurrentProgramBatchSectionOfStudentByStudentId(studentId);
		        Map sectionMap = list.get(0);
		        // The program period id comes from the student's current section row.
		        Long programBatchPeriodId = Long.parseLong(sectionMap.get("programPeriodId").toString());
		    
		     /*Setting Up the Value in Student Payment Plan Object*/
		        student.setId(studentId);
		        paymentPlan.setId(paymentPlanId);
		        admission.setId(admissionID);
		        progBatchSeatConfig.setId(programBatchSeatConfigId);
		        progBatchPeriodConfig.setId(programBatchPeriodId);
						    
		        stuEnrollment.setStudent(student);
		        stuEnrollment.setEnrollmentDate(DAOUtil.CurrentDate());
		        stuEnrollment.setPaymentPlan(paymentPlan);
		        stuEnrollment.setAdmission(admission);
		        stuEnrollment.setProgBatchPeriodConfig(progBatchPeriodConfig);
		        stuEnrollment.setProgBatchSeatConfig(progBatchSeatConfig);
		        // A new row gets the current date as its interest start only when interest applies
		        // to the plan. Otherwise the interest start stays null.
		        if(paymentPlanService.weatherIntrestApplicableOnPaymentPlan(paymentPlanId)) {
		        	stuEnrollment.setEffectiveIntrestStartDate(new Date());
		        }
		        stuEnrollment.setEnrolledBy(user);
		    
		        
			/*Taking Payment Plan Object to get its approval required or not*/
			   PaymentPlan plan=this.paymentPlanService.findById(paymentPlanId);
			   StudentPaymentPlanEnrollment stuUnenrolled=this.studentPaymentPlanEnrollmentService.findWetherStudentUnEnrolledPreviously(studentId,paymentPlanId);
			   
			   // An earlier UNENROLLED or REJECTED row is revived. It becomes WAITING_FOR_APPROVAL
			   // when the plan needs admin approval, and STUDENT_ENROLLED otherwise.
			   if(stuUnenrolled!=null && (stuUnenrolled.getEnrollmentStatus()==EnrollmentStatus.UNENROLLED || stuUnenrolled.getEnrollmentStatus()==EnrollmentStatus.REJECTED)) {
				   if(plan.getIsAdminApprovalReq()!=null && plan.getIsAdminApprovalReq()) {
					   if(plan.getIsAdminApprovalReq()!=null && plan.getIsAdminApprovalReq()) {
							stuUnenrolled.setEnrollmentStatus(EnrollmentStatus.WAITING_FOR_APPROVAL);
							responseMessage="WAITING_FOR_APPROVAL";
						}else {
							stuUnenrolled.setEnrollmentStatus(EnrollmentStatus.STUDENT_ENROLLED);	
							responseMessage="STUDENT_ENROLLED";
						}
				   }else {
					   stuUnenrolled.setEnrollmentStatus(EnrollmentStatus.STUDENT_ENROLLED);
					   responseMessage="STUDENT_ENROLLED";
				   }
		   		// A revived row always gets the current date as both enrollment date and interest
		   		// start, even on plans without interest, unlike a new row.
		   		stuUnenrolled.setEnrolledBy(user);
		   		stuUnenrolled.setEnrollmentDate(new Date());
		   		stuUnenrolled.setEffectiveIntrestStartDate(new Date());
		   		this.studentPaymentPlanEnrollmentService.update(stuUnenrolled);
		   		}
		   		else {
		    
		    		// New rows follow the same approval rule. For example, isAdminApprovalReq true
		    		// gives WAITING_FOR_APPROVAL, while false or null gives STUDENT_ENROLLED.
		    		if(plan.getIsAdminApprovalReq()!=null && plan.getIsAdminApprovalReq()) {
		    			if(plan.getIsAdminApprovalReq()!=null && plan.getIsAdminApprovalReq()) {
		    				stuEnrollment.setEnrollmentStatus(EnrollmentStatus.WAITING_FOR_APPROVAL);
		        			responseMessage="WAITING_FOR_APPROVAL";
		    			}else {
		    				stuEnrollment.setEnrollmentStatus(EnrollmentStatus.STUDENT_ENROLLED);	
		        			responseMessage="STUDENT_ENROLLED";
		    			}
		        	}else {
		        		stuEnrollment.setEnrollmentStatus(EnrollmentStatus.STUDENT_ENROLLED);
		        		responseMessage="STUDENT_ENROLLED";
		        	}
		        
		            // New rows are saved through enrollIntoPaymentPlan rather than create. This
		            // endpoint registers no document rows.
		            this.studentPaymentPlanEnrollmentService.enrollIntoPaymentPlan(stuEnrollment);
		   		}
		   	   // Returns the name of the status chosen above.
		   	   return responseMessage;
		 	}
		 	else 
		 	 return "null";
	}
	
	/**
	 * @findStudentPaymentPlanEnrollmentStatus
	 * @param studentId
	 * @return String StudentStatus
	 */
	@GET
	@Path("/findStudentPaymentPlanEnrollmentStatus")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String findStudentEnrollmentStatus(@QueryParam("studentId") Long studentId) {
		
		/*Taking ProgramBatchSeatConfig Object*/
		List<Map> stuBasicDetail = studentService.studentBasicDetailsById(studentId);
		Map studentMaps=	stuBasicDetail.get(0);
        // The seat configuration id is parsed from the first basic detail row and scopes the
        // lookup below.
        Long programBatchConfigId=Long.parseLong(studentMaps.get("programBatchSeatConfigurationId").toString());
		
		// Only the first row returned decides the answer.
		List<WSStudentPaymentPlanEnrollment> studentPlanEnrollments=this.studentPaymentPlanEnrollmentService.findStudentEnrollmentInPaymentPlan(null,studentId,programBatchConfigId);
		if(!studentPlanEnrollments.isEmpty()) {
			WSStudentPaymentPlanEnrollment studentEnrollment=studentPlanEnrollments.get(0);
			// Each of the four active statuses maps to its own name as the response string.
			if(studentEnrollment.getEnrollmentStatus()==EnrollmentStatus.ENROLLED) {
				return "ENROLLED";
			}
			else if(studentEnrollment.getEnrollmentStatus()==EnrollmentStatus.STUDENT_ENROLLED) {
				return "STUDENT_ENROLLED";
			}
			else if(studentEnrollment.getEnrollmentStatus()==EnrollmentStatus.APPROVED) {
				return "APPROVED";
			}
			else if(studentEnrollment.getEnrollmentStatus()==EnrollmentStatus.WAITING_FOR_APPROVAL) {
				return "WAITING_FOR_APPROVAL";
			}
		}
		// No row, or a first row in any status other than the four above (for example REJECTED or
		// UNENROLLED), gives UNENROLLED.
		return  "UNENROLLED";
	}
	
	/**
	 * @RequestReceivedForPaymentPlan
	 * @param paymentPlanId
	 * @param programId
	 * @param batchId
	 * @param seatTypeId
	 * @param status
	 * @return List<StudentPaymentPlanModel>
	 */
	 @GET
		@Path("/findRequestReceivedForPaymentPlan")
		@Consumes(MediaType.APPLICATION_JSON)
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
	 public List<StudentPaymentPlanModel> findRequestReceivedForPaymentPlan(@QueryParam("paymentPlanId") Long paymentPlanId,@QueryParam("programId") Long programId,@QueryParam("batchId") Long batchId,
	   @QueryParam("seatTypeId") Long seatTypeId,@QueryParam("status") EnrollmentStatus status){
	     // Builds the same kind of search model as the listing endpoints, here with paymentPlanId
	     // and status filters included.
	     StudentPaymentPlanModel searchModel = new StudentPaymentPlanModel();
	     searchModel.setPaymentPlanId(paymentPlanId);
	     searchModel.setProgramId(programId);
	     searchModel.setBatchId(batchId);
	     searchModel.setSeatTypeId(seatTypeId);
	     searchModel.setStatus(status);
	     return this.studentPaymentPlanEnrollmentService.findRequestReceivedForPaymentPlan(searchModel);
	 }
	 
	 
	 @GET
		@Path("/findRejectedRequestByPaymentPlanId")
		@Consumes(MediaType.APPLICATION_JSON)
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		public List<StudentPaymentPlanModel> findRejectedRequestByPaymentPlanId(@QueryParam("programId") Long programId,@QueryParam("batchId") Long batchId,
				@QueryParam("seatTypeId") Long seatTypeId,@QueryParam("paymentPlanId") Long paymentPlanId ) {
			
			// No status filter is set; the service method decides which rows count as rejected.
			StudentPaymentPlanModel searchModel = new StudentPaymentPlanModel();
			searchModel.setProgramId(programId);
			searchModel.setBatchId(batchId);
			searchModel.setSeatTypeId(seatTypeId);
			searchModel.setPaymentPlanId(paymentPlanId);
			
			return studentPaymentPlanEnrollmentService.findRejectedRequestByPaymentPlanId(searchModel);
		}
	 
	 /**
	  * @updateRequestReceivedEnrollmentStatus
	  * @param wsStudentPaymentPlanEnrollment
	  * @return Boolean
	  */
	 @POST
		@Path("/updateRequestReceivedEnrollmentStatus")
		@Consumes(MediaType.APPLICATION_JSON)
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		public Boolean updateRequestReceivedEnrollmentStatus(WSStudentPaymentPlanEnrollment  wsStudentPaymentPlanEnrollment) {
		 
		 // The payload's studentPaymentPlanEnrollmentId field holds the ids as one string, which
		 // DAOUtil converts to a list.
		 List<Long> studentPaymentPlanEnrollmentIds=DAOUtil.StringConvertToListValues(wsStudentPaymentPlanEnrollment.getStudentPaymentPlanEnrollmentId());		 
		 User user=new User();
		 // The reviewer id is taken from the payload's enrolledBy value.
		 user.setId(wsStudentPaymentPlanEnrollment.getEnrolledBy());
		 
		 /*Taking id from frontend and Stores their Value into a List*/
		 List<StudentPaymentPlanEnrollment> studentPaymentPlanEnrollments=this.studentPaymentPlanEnrollmentService.findByIds(studentPaymentPlanEnrollmentIds);
		 
		 /*Taking EffectiveIntrestDate from frontend*/
		 Date effectiveIntrestDate=wsStudentPaymentPlanEnrollment.getEffectiveIntrestDate();
		 
		 // Every selected row gets the same status, reviewer, current timestamp as enrollment
		 // date, and the payload's interest date, which may be null.
		 for(StudentPaymentPlanEnrollment studentPaymentPlanEnrollment:studentPaymentPlanEnrollments) {
			 studentPaymentPlanEnrollment.setEnrollmentStatus(wsStudentPaymentPlanEnrollment.getEnrollmentStatus());
			 studentPaymentPlanEnrollment.setEnrolledBy(user);
			 studentPaymentPlanEnrollment.setEnrollmentDate(new Date());
			 studentPaymentPlanEnrollment.setEffectiveIntrestStartDate(effectiveIntrestDate);
			 }
		 // All rows are saved before any event is raised.
		 this.studentPaymentPlanEnrollmentService.updateAll(studentPaymentPlanEnrollments);
		 
		 // APPROVED and REJECTED each raise one event per row, with the student id as the only
		 // context element. Any other status raises no event.
		 if(wsStudentPaymentPlanEnrollment.getEnrollmentStatus() == EnrollmentStatus.APPROVED) {
         for(StudentPaymentPlanEnrollment sppe:studentPaymentPlanEnrollments) {
              Object[] contextData = new Object[1];
              contextData[0]= sppe.getStudent().getId();
              userTriggeredEventProcessorService.processEvent("PAYMENT_PLAN_ENROLLMENT_APPROVAL", contextData);
         }
         } else if(wsStudentPaymentPlanEnrollment.getEnrollmentStatus() == EnrollmentStatus.REJECTED) {
       	  for(StudentPaymentPlanEnrollment sppe:studentPaymentPlanEnrollments) {
                 Object[] contextData1 = new Object[1];
                 contextData1[0] = sppe.getStudent().getId();
                 userTriggeredEventProcessorService.processEvent("PAYMENT_PLAN_ENROLLMENT_REJECTION", contextData1);
          }
       }
		 // Returns true whenever no exception has escaped.
		 return true;
	 }
	 
	
	 @POST
	 @Path("/studentPaymentPlanTransfer")
	 @Produces(MediaType.APPLICATION_JSON)
	 @Consumes(MediaType.APPLICATION_JSON)
	 @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	 public String studentPaymentPlanTransfer(PaymentTermTransferModel paymentTermTransferModel){
		// Reads the Academia-Agent header from the current request.
		String academiaAgent = this.httpHeaders.getRequestHeaders().getFirst("Academia-Agent");
		String msg = "SUCCESS";
		PaymentPlanTransferQueueDetails paymentPlanTransferQueueDetails=mapper.map(paymentTermTransferModel,PaymentPlanTransferQueueDetails.class);
		// Exceptions inside this block become a "Connection Refused-" message with the exception
		// text instead of an error response. Validation failures return their own message strings.
		try {
		
		logger.info("paymentPlanTranferQueue>>Producer");
		
	    // A transfer between the same two plans that is already INPROGRESS is refused, so each
	    // pair is queued only once at a time.
	    PaymentPlanTransferQueueDetails checkExistRecords=paymentPlanTransferQueueDetailsService.findAllByPaymentPlanFromToAndStatus(paymentTermTransferModel.getPaymentPlanFrom(), paymentTermTransferModel.getPaymentPlanTo(), "INPROGRESS");
		 if(checkExistRecords!=null) {
			 return "Already In Progress";
		 }
		List<Long> fromPaymentPlanProgBatchSeatTypeIds =paymentPlanAcadLocationService.getAllMappedProgBatchSeatTypeIds(paymentTermTransferModel.getPaymentPlanFrom());
		List<Long> toPaymentPlanProgBatchSeatTypeIds=paymentPlanAcadLocationService.getAllMappedProgBatchSeatTypeIds(paymentTermTransferModel.getPaymentPlanTo());
		// The transfer stops if either plan has no mapped program-batch-seat-type ids.
		if(CollectionUtils.isEmpty(fromPaymentPlanProgBatchSeatTypeIds) || CollectionUtils.isEmpty(toPaymentPlanProgBatchSeatTypeIds)){
			return "Payment Plan From OR To not mapped with any program batch";
		}
		List<Long> matchesPbstIdsFromAndToPaymentPlan = new ArrayList();
		List<Long> newPbstIdsToPaymentPlan=new ArrayList();
		// Keeps the to-plan ids that are also mapped to the from-plan. For example, from [1, 2, 3]
		// and to [2, 3, 4] give [2, 3].
		for(Long single : toPaymentPlanProgBatchSeatTypeIds) {
			   if(fromPaymentPlanProgBatchSeatTypeIds.contains(single)) {
				   matchesPbstIdsFromAndToPaymentPlan.add(single);
			   }
		}
		// No overlap is accepted only when copyUnmappedStudent is true; null or false returns a
		// message. Only whether the matched list is empty matters, because the list itself is
		// never sent.
		if(CollectionUtils.isEmpty(matchesPbstIdsFromAndToPaymentPlan)) {
			if(paymentTermTransferModel.getCopyUnmappedStudent()==null || !paymentTermTransferModel.getCopyUnmappedStudent()) {
				return "Payment Plan From OR To not matched any problem batch";
			}
		}
		// The message is published before the tracking record is saved. If create then fails, the
		// message is already on the queue and the caller gets the "Connection Refused-" string.
		rabbitTemplate.convertAndSend(paymentPlanTranferQueue, paymentTermTransferModel);
		paymentPlanTransferQueueDetails=mapper.map(paymentTermTransferModel,PaymentPlanTransferQueueDetails.class);
		// INPROGRESS is the status the duplicate check above searches for.
		paymentPlanTransferQueueDetails.setStatus("INPROGRESS");
		paymentPlanTransferQueueDetailsService.create(paymentPlanTransferQueueDetails);
		msg = "SUCCESS";
	} catch (Exception e) {
		// Logs only the exception message, not the stack trace.
		logger.error("paymentPlanTranferQueue>>Producer"+e.getMessage());
		msg = "Connection Refused-"+ e.getMessage();
		
	} 
	
	return msg;
	}
}
