/*
 * Runs the lifecycle of an additional-enrollment service request. create stores the request and
 * its document, and bills when the preference is REQUEST_SUBMISSION; findByRequestId loads the
 * request with its setting, approval and follow-up details; saveApprovalDetails records a new
 * approval and branches on its status; saveExecutionDetails closes the request. On APPROVED it may
 * bill and moves the request to CLOSURE. Then, for each approved course mapping, it creates course
 * parameters if they are absent, a course detail and a student enrollment, and marks the stored
 * mapping approved. ESCALATED changes only the status, while REJECTED also moves the stage to
 * PRECLOSURE. Public write methods use REQUIRED transactions, so the private helpers they call run
 * inside the caller's transaction.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.BillingPreference;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.wsentity.WSCourse;
import in.oblaro.academia.common.wsentity.servicerequest.WSAdditionalCourseGroupMapping;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.ServiceRequestHelper;
import in.oblaro.academia.server.model.PeriodDetailModel;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.ProgramBatchCourseDetailsService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.AdditionalEnrollmentServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ApprovalDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.AdditionalCourseGroupMapping;
import in.oblaro.academia.server.servicerequest.entity.AdditionalEnrollmentServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.AdditionalCourseGroupMappingService;
import in.oblaro.academia.server.servicerequest.service.AdditionalEnrollmentServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.ApprovalDetailService;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("additionalEnrollmentServiceRequestService")
public class AdditionalEnrollmentServiceRequestServiceImpl extends GenericIDGenServiceImpl<AdditionalEnrollmentServiceRequest> implements AdditionalEnrollmentServiceRequestService {

	/**
	 * Section type stamped on every StudentCourseEnrollment built by getStudentCourseEnrollment.
	 */
	static final String COURSE_SECTION = "CourseSection";
	
	/**
	 * Enrollment course status stamped on every StudentCourseEnrollment built by
	 * getStudentCourseEnrollment.
	 */
	static final String ADDITIONAL = "Additional";
	
	/**
	 * Converts each incoming WSAdditionalCourseGroupMapping into an AdditionalCourseGroupMapping
	 * entity in processApprovedMapping.
	 */
	@Autowired
	protected DozerBeanMapper mapper;
	
	@Autowired
	private ServiceRequestHelper serviceRequestHelper;
	
	@Autowired
	private AdditionalCourseGroupMappingService additionalCourseGroupMappingService;
	
	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;
	
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
	
	@Autowired
	private ProgramBatchCourseDetailsService programBatchCourseDetailsService;
	
	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;
	
	@Autowired
	private SectionService sectionService;
	
	@Autowired
	private CourseService courseService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private ApprovalDetailService approvalDetailService;
	
	@Autowired
	private AdditionalEnrollmentServiceRequestDAO additionalEnrollmentServiceRequestDao;
	
	@Autowired
	private ServiceRequestSettingDAO serviceRequestSettingDAO;
	
	@Autowired
	private ServiceRequestDAO serviceRequestDAO;
	
	@Autowired
	private ApprovalDetailDAO approvalDetailDAO;
	
	@Autowired
	private FollowupDetailDAO followupDetailDAO;
	
	@Autowired
	private ExecutionDetailDAO executionDetailDAO;

	@Override
	public GenericIDGenDAO<AdditionalEnrollmentServiceRequest, Long> getBaseDAO() {
		return additionalEnrollmentServiceRequestDao;
	}

	/**
	 * Persists the request through the inherited create and returns the generated id, with the
	 * document save and optional billing in the same transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long create(AdditionalEnrollmentServiceRequest additionalEnrollmentServiceRequest, ServiceRequestSetting serviceRequestSetting) throws ValidationException {
		Long id = super.create(additionalEnrollmentServiceRequest);
		// The generated id is copied back before saveDocument, so the document is stored against
		// the newly created request.
		additionalEnrollmentServiceRequest.setId(id);
		serviceRequestHelper.saveDocument(additionalEnrollmentServiceRequest);
		// A null preference or any other value skips billing here; REQUEST_APPROVAL is billed
		// later, in handleApprovedRequest.
		if (serviceRequestSetting.getBillingPreference() != null && serviceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_SUBMISSION) {
	        serviceRequestHelper.generateBill(serviceRequestSetting, additionalEnrollmentServiceRequest);
	    }
		return id;
		
	}
	

	/**
	 * Builds a full view of one request inside a read-only transaction: the DAO result gets its
	 * fully loaded setting, every approval detail for the request and every follow-up detail.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public AdditionalEnrollmentServiceRequest findByRequestId(Long requestId) {
	    AdditionalEnrollmentServiceRequest additionalEnrollmentServiceRequest = additionalEnrollmentServiceRequestDao.findByRequestId(requestId);
	    
	    // Only the setting's id is read from the loaded request; the full setting is then fetched
	    // by that id and swapped in.
	    Long settingId = additionalEnrollmentServiceRequest.getServiceRequestSetting().getId();
	    ServiceRequestSetting serviceRequestSetting = serviceRequestSettingDAO.findBySettingId(settingId);
	    
	    additionalEnrollmentServiceRequest.setServiceRequestSetting(serviceRequestSetting);
	    
	    List<ApprovalDetail> approvalDetail=approvalDetailDAO.findByRequestId(requestId);
	    
	    // Every approval detail receives the same mapping set from the request's detail, so each
	    // approval carries the request's full list of course mappings.
	    for(ApprovalDetail approval:approvalDetail) {
	    	
	    	approval.setAdditionalCourseGroupMappings(additionalEnrollmentServiceRequest.getDetail().getAdditionalCourseGroupMapping());
	    	
	    }
	    // Copying into a HashSet drops approval details that compare equal; the same holds for the
	    // follow-up details below.
	    Set<ApprovalDetail> set = new HashSet<>(approvalDetail);
	   
	    additionalEnrollmentServiceRequest.setApprovalDetails(set);
	    
	    List<FollowupDetail> followupDetail=followupDetailDAO.findByRequestId(requestId);
	    
	    Set<FollowupDetail> set1 = new HashSet<>(followupDetail);

	    additionalEnrollmentServiceRequest.setFollowupDetails(set1);
	    
	    return additionalEnrollmentServiceRequest;
	}

	/**
	 * Records a new approval decision and acts on it, returning the new approval detail's id.
	 * Earlier approvals of the same request are flagged not latest and saved first, so none of
	 * them stays marked latest. The approver is set to the user in the current security context.
	 * The status id then picks the branch, and any status other than APPROVED, ESCALATED or
	 * REJECTED leaves the request itself untouched.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long saveApprovalDetails(ApprovalDetail approvalDetail, Set<WSAdditionalCourseGroupMapping> groupMappings, ServiceRequestSetting serviceRequestSetting) {
		
	    ServiceRequest serviceRequest = serviceRequestDAO.findById(approvalDetail.getServiceRequest().getId());
	    
	    List<ApprovalDetail> approvalDetailList = approvalDetailService.findByServiceRequestId(approvalDetail.getServiceRequest().getId());
	    for(ApprovalDetail approvalDetail1 : approvalDetailList) {
	    	approvalDetail1.setWhetherLatest(false);
	    }
	    approvalDetailService.updateAll(approvalDetailList);
	    // Only the id is set, so the Staff object serves as a reference for the association rather
	    // than a loaded user.
	    Staff s= new Staff();
		s.setId(academiaHelper.getUserFromTheSecurityContext().getId());
	    approvalDetail.setUser(s);
	    
	    Long approvalDetailId = approvalDetailDAO.create(approvalDetail);

	    Long requestStatusId = approvalDetail.getRequestStatus().getId();

	    // For example, a status id equal to REJECTED's id updates the request's status and sets
	    // stage PRECLOSURE, while ESCALATED passes a null stage so the current stage is kept.
	    if (requestStatusId == ServiceRequestStatusEnum.APPROVED.getId()) {
	        handleApprovedRequest(serviceRequest, approvalDetail, groupMappings, serviceRequestSetting);
	    } else if (requestStatusId == ServiceRequestStatusEnum.ESCALATED.getId()) {
	        updateServiceRequest(serviceRequest, approvalDetail.getRequestStatus(), null);
	    } else if (requestStatusId == ServiceRequestStatusEnum.REJECTED.getId()) {
	        updateServiceRequest(serviceRequest, approvalDetail.getRequestStatus(), ServiceRequestStage.PRECLOSURE);
	    }

	    return approvalDetailId;
	}

	/**
	 * Bills first when the preference is REQUEST_APPROVAL, then moves the request to CLOSURE with
	 * the approval's status, and last enrolls only the mappings flagged approved; a null or empty
	 * mapping set ends after the status update.
	 */
	private void handleApprovedRequest(ServiceRequest serviceRequest, ApprovalDetail approvalDetail, Set<WSAdditionalCourseGroupMapping> mappings, ServiceRequestSetting setting) {
	    if (setting.getBillingPreference() != null && BillingPreference.REQUEST_APPROVAL.equals(setting.getBillingPreference())) {
	        serviceRequestHelper.generateBill(setting, serviceRequest);
	    }
	    
	    updateServiceRequest(serviceRequest, approvalDetail.getRequestStatus(), ServiceRequestStage.CLOSURE);
	    
	    if(mappings != null && !mappings.isEmpty()) {
	    	// The Boolean from getIsApproved is unboxed by the filter, so each mapping must carry
	    	// a non-null flag. An AcademiaApplicationException from any mapping stops the stream
	    	// and, being unchecked, rolls back the surrounding transaction under Spring's default
	    	// rules, approval row included.
	    	mappings.stream().filter(WSAdditionalCourseGroupMapping::getIsApproved).forEach(mapping -> processApprovedMapping(serviceRequest, mapping));
	    }
	}

	/**
	 * Sets the status and changes the stage only when one is given (null keeps the current stage),
	 * then writes the request back.
	 */
	private void updateServiceRequest(ServiceRequest serviceRequest, RequestStatus status, ServiceRequestStage stage) {
	    serviceRequest.setRequestStatus(status);
	    if (stage != null) {
	        serviceRequest.setServiceRequestStage(stage);
	    }
	    serviceRequestDAO.update(serviceRequest);
	}

	/**
	 * Turns one approved mapping into enrollment records. It finds the section for the course
	 * variant and loads the stored mapping for this request, admission, variant and period. It
	 * refuses the mapping if the admission is already enrolled, then creates the records and marks
	 * the stored mapping approved.
	 */
	private void processApprovedMapping(ServiceRequest serviceRequest, WSAdditionalCourseGroupMapping mapping) {
	    Long admissionId = mapping.getAdmissionId();
	    Long periodId = mapping.getProgBatchPeriodConfigId();
	    Long courseVariantId = mapping.getCourseVariantId();

	    Section section = sectionService.findSectionByCourseVaraint(courseVariantId);
	    Long sectionId = section.getId();

	    AdditionalCourseGroupMapping existingMapping = additionalCourseGroupMappingService.findByCriteria(
	    	    serviceRequest.getId(), admissionId, courseVariantId, periodId);

	    // The duplicate check runs before any record is created, so a refused mapping writes
	    // nothing of its own; the error text uses the stored mapping's course-variant code.
	    if (programBatchCourseDetailsService.checkEnrollmentAlreadyExist(admissionId, periodId, courseVariantId, sectionId)) {
	        throw new AcademiaApplicationException("ALREADY_ENROLLED_IN " + existingMapping.getCourseVariant().getCourseVariantCode(), ErrorCodeEnum.VALIDATION_EXCEPTION);
	    }

	    // This mapped copy only feeds the three builders below; the stored mapping found by
	    // findByCriteria is the one updated at the end.
	    AdditionalCourseGroupMapping acgm = mapper.map(mapping, AdditionalCourseGroupMapping.class);

	    // Parameters are checked by period and course variant, so a second approval for the same
	    // pair creates no new parameter row.
	    if (!programBatchCourseParamameterService.checkCourseParamAlreadyExist(periodId, courseVariantId)) {
	        programBatchCourseParamameterService.create(getProgramBatchCourseParam(acgm, section));
	    }

	    programBatchCourseDetailsService.create(getProgramBatchCourseDetail(acgm, section));
	    studentCourseEnrollmentService.create(getStudentCourseEnrollment(acgm, section));

	    applyCourseGroupIfPresent(mapping, existingMapping);
	}

	
	/**
	 * Updates the stored mapping passed in as acgm. A course group id on the incoming mapping is
	 * attached as an id-only CourseGroup with isCourseGroup set, and in every case the mapping is
	 * marked approved and saved.
	 */
	private void applyCourseGroupIfPresent(WSAdditionalCourseGroupMapping mapping, AdditionalCourseGroupMapping acgm) {
	    if (mapping.getCourseGroupId() != null) {
	        CourseGroup group = new CourseGroup();
	        group.setId(mapping.getCourseGroupId());
	        acgm.setCourseGroup(group);
	        acgm.setIsCourseGroup(Boolean.TRUE);
	    }
	    acgm.setIsApproved(Boolean.TRUE);
	    additionalCourseGroupMappingService.update(acgm);
	}
	
	/**
	 * Builds an unsaved course detail for the admission in the given section, flagged requested,
	 * optional, enrolled and current, and neither rejected nor de-enrolled; request date and last
	 * update share one timestamp.
	 */
	private ProgramBatchCourseDetail getProgramBatchCourseDetail(AdditionalCourseGroupMapping acgm, Section section) {
	    Date now = new Date();

	    ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
	    programBatchCourseDetail.setProgramBatchPeriodConfiguration(acgm.getProgramBatchPeriodConfiguration());
	    programBatchCourseDetail.setSection(section);
	    programBatchCourseDetail.setCourseVariant(acgm.getCourseVariant());
	    programBatchCourseDetail.setAdmission(acgm.getAdmission());
	    programBatchCourseDetail.setWhetherRequirementReceived(Boolean.TRUE);
	    programBatchCourseDetail.setWhetherOptional(Boolean.TRUE);
	    programBatchCourseDetail.setWhetherRejected(Boolean.FALSE);
	    programBatchCourseDetail.setWhetherEnrolled(Boolean.TRUE);
	    programBatchCourseDetail.setWhetherDeEnrolled(Boolean.FALSE);
	    programBatchCourseDetail.setIsCurrentSection(Boolean.TRUE);
	    programBatchCourseDetail.setRequestDate(now);
	    programBatchCourseDetail.setLastUpdate(now); 

	    return programBatchCourseDetail;
	}

	/**
	 * Builds an unsaved enrollment with section type COURSE_SECTION and status ADDITIONAL, marked
	 * optional and current but not audit, specialized or exempted; enrollment date and last update
	 * share one timestamp.
	 */
	private StudentCourseEnrollment getStudentCourseEnrollment(AdditionalCourseGroupMapping acgm, Section section) {
	    Date now = new Date();
	    StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();
	    studentCourseEnrollment.setAdmission(acgm.getAdmission());
	    studentCourseEnrollment.setCourseVariant(acgm.getCourseVariant());
	    studentCourseEnrollment.setSection(section);
	    studentCourseEnrollment.setProgramBatchPeriodConfiguration(acgm.getProgramBatchPeriodConfiguration());
	    studentCourseEnrollment.setSectionType(COURSE_SECTION);
	    studentCourseEnrollment.setWhetherOptional(Boolean.TRUE);
	    studentCourseEnrollment.setEnrollmentDate(now);
	    studentCourseEnrollment.setWhetherAudit(Boolean.FALSE);
	    studentCourseEnrollment.setWhetherSpecialized(Boolean.FALSE);
	    studentCourseEnrollment.setWhetherCourseExempted(Boolean.FALSE);
	    studentCourseEnrollment.setLastUpdate(now); 
	    studentCourseEnrollment.setIsCurrentSection(Boolean.TRUE);
	    studentCourseEnrollment.setEnrollCourseStatus(ADDITIONAL);
	    return studentCourseEnrollment;
	}
	
	/**
	 * Builds unsaved course parameters for the period. The batch is an id-only reference taken
	 * from the period's details, and marks, grade type, cut-off, maximum mark and credits are
	 * copied from the course's data. The entry is flagged optional and not regular, with one
	 * timestamp for last update and parameterization date.
	 */
	private ProgramBatchCourseParam getProgramBatchCourseParam(AdditionalCourseGroupMapping acgm, Section section) {
	    ProgramBatchCourseParam programBatchCourseParam = new ProgramBatchCourseParam();
	    
	    WSCourse wsCourse = courseService.findCourseDataById(acgm.getCourse().getId());
	    PeriodDetailModel periodDetails = programBatchPeriodConfigurationService.getPeriodDetails(acgm.getProgramBatchPeriodConfiguration().getId());
	    Date now = new Date();
	    
	    Batch batch = new Batch();
	    batch.setId(periodDetails.getBatchId());
	    programBatchCourseParam.setBatch(batch);
	    programBatchCourseParam.setCourse(acgm.getCourse());
	    programBatchCourseParam.setCourseVariant(acgm.getCourseVariant());
	    programBatchCourseParam.setSection(section);
	    programBatchCourseParam.setProgramBatchPeriodConfiguration(acgm.getProgramBatchPeriodConfiguration());
	    programBatchCourseParam.setWhetherOptional(Boolean.TRUE);
	    programBatchCourseParam.setCourseMarksGrades(wsCourse.getCourseMarksGrades());
	    programBatchCourseParam.setCourseGradeType(wsCourse.getCourseGradeType());
	    programBatchCourseParam.setCourseCutOff(wsCourse.getCourseCutOff());
	    programBatchCourseParam.setCourseMaxMark(wsCourse.getCourseMaxMark());
	    programBatchCourseParam.setCourseCredits(wsCourse.getCourseCredits());
	    programBatchCourseParam.setLastUpdate(now);
	    programBatchCourseParam.setParameterizationDate(now);
	    programBatchCourseParam.setWhetherRegularCourse(Boolean.FALSE);
	    return programBatchCourseParam;
	}
	
	/**
	 * Closes the request with stage CLOSED and an id-only CLOSED status, then stores the execution
	 * detail and returns its id.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long saveExecutionDetails(ExecutionDetail executionDetail) {
		Long requestId = executionDetail.getServiceRequest().getId();
	    AdditionalEnrollmentServiceRequest additionalEnrollmentServiceRequest = additionalEnrollmentServiceRequestDao.findById(requestId);
	    additionalEnrollmentServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);
	    RequestStatus requestStatus= new RequestStatus();
	    requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
	    additionalEnrollmentServiceRequest.setRequestStatus(requestStatus);
	    additionalEnrollmentServiceRequestDao.update(additionalEnrollmentServiceRequest);
	    // A missing execution date defaults to the current time; a supplied date is kept as given.
	    if(executionDetail.getExecutionDate() == null) {
	    	executionDetail.setExecutionDate(new Date());
	    }
	    return executionDetailDAO.create(executionDetail);
	}

}
