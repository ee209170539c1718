/*
 * Manages student admission records. Most methods pass a query straight to the admission DAO
 * inside a Spring transaction, but a few hold real logic. Promotion and transfer build new
 * Admission rows from a seat configuration. An academy-location transfer closes the old per-period
 * ProgramBatchStudent row and the old admission, creates a new admission with a row for every
 * earlier period plus a current one, and repoints the caller's enrollment and credit lists at the
 * new admission. Summary reports are exported as spreadsheet or PDF bytes through the report
 * template service. Status and period events are published as JSON messages to an AWS SQS queue.
 * The only fields are injected collaborators and configuration values, so no call leaves state
 * behind for the next.
 */
package in.oblaro.academia.server.service.impl;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.AmazonSQSClientBuilder;
import com.amazonaws.services.sqs.model.MessageAttributeValue;
import com.amazonaws.services.sqs.model.SendMessageBatchRequest;
import com.amazonaws.services.sqs.model.SendMessageBatchRequestEntry;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.model.AdmissionDashboradCriteria;
import in.oblaro.academia.common.model.AdmissionDemographicsModel;
import in.oblaro.academia.common.model.AdmissionDemographicsSearchCriteria;
import in.oblaro.academia.common.model.AdmissionStatisticsModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSAdmissionDateUpdate;
import in.oblaro.academia.common.wsentity.WSAlumniSignUpRequestModel;
import in.oblaro.academia.common.wsentity.WSBatchStartEndDate;
import in.oblaro.academia.common.wsentity.WSHostelRoomAllocation;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.common.wsentity.WSProgramBatchDataModel;
import in.oblaro.academia.common.wsentity.WSProgramBatchSeatTypeCountModel;
import in.oblaro.academia.common.wsentity.WSStudentDocumentDetail;
import in.oblaro.academia.common.wsentity.WSStudentListModel;
import in.oblaro.academia.common.wsentity.WSStudentStatusDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSSendAdmissionGrantedEvent;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.customfield.dao.CategoryInfoDAO;
import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.DirectStudentTransferDAO;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.PersonDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AddTransferCreditDetails;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.DirectStudentTransfer;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.ActiveStatusBatchModel;
import in.oblaro.academia.server.model.AdmissionSummaryReportModel;
import in.oblaro.academia.server.model.EnrollmentModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SalesAndAdmissionSummaryReportModel;
import in.oblaro.academia.server.model.StudentAdmissionModel;
import in.oblaro.academia.server.model.StudentAdmissionSQSModel;
import in.oblaro.academia.server.model.StudentPeriodSQSModel;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.server.util.SingletonObjectUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name "admissionService". The generic ID-generating base class supplies
 * create, update and findById, and getBaseDAO points them at the admission DAO, so
 * create(admission) below persists through that DAO.
 */
@Service("admissionService")
public class AdmissionServiceImpl extends GenericIDGenServiceImpl<Admission> implements AdmissionService {

    AdmissionServiceImpl () {

    }

    /**
     * Named logger used only by the academy-location transfer path, so transfer diagnostics can be
     * routed or leveled apart from the class logger below.
     */
    private static final Logger ALTRANSFER_LOGGER = LogManager.getLogger("ALTransferLogger");
    private static final Logger LOGGER = LogManager.getLogger(AdmissionServiceImpl.class);

    /**
     * Supplies the Student attached to each new admission; promoteAdmission loads it with
     * findStudentById, the other creators with findById.
     */
    @Autowired
    private StudentService studentService;

    /**
     * The qualifier selects the bean named admissionDAO; the same instance backs the inherited
     * CRUD methods through getBaseDAO.
     */
    @Autowired
    @Qualifier("admissionDAO")
    private AdmissionDAO admissionDAO;

    /**
     * Resolves seat configurations, whose batch supplies the program, batch and academy location
     * of every admission built here.
     */
    @Autowired
    private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;

    @Autowired
    private ReportTemplateService reportTemplateService;

    @Autowired
    private EnquiryDAO enquiryDAO;

    /**
     * Gives the logged-in user's academy location id for the sales exports and the user id from
     * the security context for approver fields in the transfer path.
     */
    @Autowired
	private AcademiaHelper academiaHelper;

    /**
     * Reads and writes ProgramBatchStudent rows, one per admission and period, whose
     * current-period and current-section flags mark where a student stands now.
     */
    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;

    /**
     * Looks up period configurations and their registration detail, and lists the periods that
     * come before a given period sequence in a batch.
     */
    @Autowired
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
    
    @Autowired
    private UserDAO userDAO;
    
    @Autowired
    private CategoryInfoDAO categoryInfoDAO;
    
    @Autowired
    private PersonDAO personDAO;
    
    @Autowired
    DirectStudentTransferDAO directStudentTransferDAO;
    
    @Autowired
    private SectionDAO sectionDAO;
    
    /**
     * Queue URL used as the target of every SendMessageBatchRequest in the three SQS event
     * methods.
     */
    @Value(value = "${aws.sommet.sqs.queueUrl}")
	private String sommetRedirectURI;
    
    /**
     * Passed as the first argument of BasicAWSCredentials; an event method sends nothing when this
     * is null or empty.
     */
    @Value(value = "${aws.sommet.sqs.secretKey}")
	private String sommetSecretKey;
    
    /**
     * Passed as the second argument of BasicAWSCredentials; an event method sends nothing when
     * this is null or empty.
     */
    @Value(value = "${aws.sommet.sqs.secrePassword}")
	private String sommetPassword;
    
    /**
     * Compared case-insensitively to "yes"; any other value turns every SQS event method into a
     * no-op that still returns "Success". A null value would throw on the equalsIgnoreCase call.
     */
    @Value(value = "${aws.sommet.sqs.isFire}")
   	private String sommetEventFire;

	/**
	 * Keys read from ExportDocumentData.getReportParams() by the export methods; a missing key or
	 * an empty-string value leaves the matching filter null (false for the approval-date flag).
	 */
	private static final String ACADEMY_LOCATION_IDS = "academyLocationIds";
    private static final String INTAKE_YEAR_ID = "intakeYearId";
    private static final String PROGRAM_GROUP_ID = "programGroupId";
    private static final String PROGRAM_CATEGORY_ID = "programCategoryId";
    private static final String FROM_DATE = "fromDate";
    private static final String TO_DATE = "toDate";
    private static final String ACADEMY_IDS = "academyIds";
    private static final String IS_APPROVAL_DATE = "isApprovalDate";

    /**
     * Hook for the generic base class: its create, update and findById calls on Admission all go
     * through this DAO.
     */
    @Override
    public GenericIDGenDAO<Admission, Long> getBaseDAO() {
        return admissionDAO;
    }

    /**
     * returns the list of admissions mapped to student id
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<Admission> findByStudentId(Long studentId){
        return admissionDAO.findByStudentId(studentId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<Admission> findByStudentDataId(Long studentId) {
		return admissionDAO.findByStudentDataId(studentId);
	}

    /**
     * returns the list of admissions mapped to applicationId
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<Admission> findByApplicationId(long applicationId) {
        return admissionDAO.findByApplicationId(applicationId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<Admission> findByAdmissionIds(List<Long> ids) {
		return admissionDAO.findByAdmissionIds(ids);
	}

    /**
     * returns the list of admissions with expired trial
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)

    @Override
    public List<Admission> findByExpiredTrial(){
        return admissionDAO.findByExpiredTrial();
    }

    /**
     * returns the list of admissions with expired provision
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)

    @Override
    public List<Admission> findByExpiredProvision(){
        return admissionDAO.findByExpiredProvision();
    }

    /**
     * returns programId for the given admisison Id
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)

	@Override
	public Long findAssociatedProgram(Long admissionId) {
		return admissionDAO.findAssociatedProgram(admissionId);
	}

    /**
     * returns the list of admissions matching with student name and given Academy Location
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<Admission> findStudentByAcademyLocation(Long academyLocationId, String term){
        return admissionDAO.findStudentByAcademyLocation(academyLocationId, term);
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public List<Admission> searchByAmissionCode(String code) {
        return admissionDAO.searchByAmissionCode(code);
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public List<Admission> searchByStudentName(String name, Boolean restrictToAL, Long admissionId, List<Long> academyLocationIdList, Long academyLocationId, Boolean isCommunityScreen, Long academicTermId, DataListCriteria dataListCriteria) {
		// All filters and the paging criteria go to the DAO unchanged; findStudentsCount below
		// sends the same arguments to a count query, so the two stay in step.
		return admissionDAO.searchByStudentName(name, restrictToAL, admissionId,academyLocationIdList, academyLocationId, isCommunityScreen, academicTermId, dataListCriteria);
	}

    /**
     * returns the list of admissions mapped to student id
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<Admission> findStudentDetailsByStudentId(Long studentId){
    	return admissionDAO.findStudentDetailsByStudentId(studentId);
    }
    
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public Admission findBatchAndSeatConfigByAdmissionId(Long admissionId){
    	return admissionDAO.findBatchAndSeatConfigByAdmissionId(admissionId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Admission findByAdmissionIdAndStudentId(String admissionCode, Long studentId) {
		return admissionDAO.findByAdmissionIdAndStudentId(admissionCode, studentId);
	}

    /**
     * returns the list of admissions mapped to student id and program id
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public Admission findByStudentAndProgram(Long studentId, Long programId) {
        return admissionDAO.findByStudentAndProgram(studentId,programId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<Admission> searchByAmissionCode(String code, List<Long> loggedInAcademyLocationId) {
		return admissionDAO.searchByAmissionCode(code, loggedInAcademyLocationId);
	}

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<AdmissionStatisticsModel> findAdmissionAcademyStatistics(AdmissionDashboradCriteria admissionDashboradCriteria) {
		return admissionDAO.findAdmissionAcademyStatistics(admissionDashboradCriteria);
	}

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<AdmissionStatisticsModel> findAdmissionLocationStatistics(AdmissionDashboradCriteria admissionDashboradCriteria) {
		return admissionDAO.findAdmissionLocationStatistics(admissionDashboradCriteria);
	}

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<AdmissionStatisticsModel> findAdmissionProgramStatistics(AdmissionDashboradCriteria admissionDashboradCriteria) {
		return admissionDAO.findAdmissionProgramStatistics(admissionDashboradCriteria);
	}

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Admission findAdmissionById(Long admissionId) {
		return admissionDAO.findAdmissionById(admissionId);
	}

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Long findTotalAdmissions(AdmissionDashboradCriteria admissionDashboradCriteria) {
		return admissionDAO.findTotalAdmissions(admissionDashboradCriteria);
	}
    
    /**
     * Creates Admission with student details for given batch & seat configuration IDs
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public Admission promoteAdmission(Long existingStudentId, Long progBatchSeatConfId, Long progBatchPeriodConfId, String extReferenceNo) {
    	// Builds a confirmed admission for an existing student from a seat configuration. Program,
    	// batch and academy location are all taken from the seat configuration's batch, so that
    	// configuration must exist. Admission and arrive dates are both now, and the external
    	// reference number is copied across. The admission is persisted by the inherited create
    	// before the same instance is returned.
    	Admission admission= new Admission ();
    	ProgramBatchSeatConfiguration programBatchSeatConfiguration = programBatchSeatConfigurationDAO.findById(progBatchSeatConfId);
    	admission.setProgram(programBatchSeatConfiguration.getBatch().getProgram());
    	admission.setBatch(programBatchSeatConfiguration.getBatch());
    	admission.setAcademyLocation(programBatchSeatConfiguration.getBatch().getProgram().getAcademyLocation());
    	admission.setAdmissionDate(new Date());
    	admission.setArriveDate(new Date());
    	// The period configuration is a new object carrying only the given id, so the admission
    	// refers to that period without loading it; nothing else on it is set.
    	ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
    	programBatchPeriodConfiguration.setId(progBatchPeriodConfId);
        admission.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
    	admission.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
    	admission.setStudent(studentService.findStudentById(existingStudentId));
    	admission.setExtReferenceNo(extReferenceNo);
    	admission.setStatus(AdmissionStatusType.ADMISSION_CONFIRMED);
    	create(admission);
    	return admission;
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public Admission promoteAdmissionWithNewAdmissionDate(Long existingStudentId, Long progBatchSeatConfId, Long progBatchPeriodConfId, Date newAdmissionDate, String extReferenceNo) {
    	Admission admission= new Admission ();
    	ProgramBatchSeatConfiguration programBatchSeatConfiguration = programBatchSeatConfigurationDAO.findById(progBatchSeatConfId);
    	admission.setProgram(programBatchSeatConfiguration.getBatch().getProgram());
    	admission.setBatch(programBatchSeatConfiguration.getBatch());
    	admission.setAcademyLocation(programBatchSeatConfiguration.getBatch().getProgram().getAcademyLocation());
    	// A null date falls back to the current time, so a call with null behaves like an
    	// admission dated today.
    	if(newAdmissionDate!= null){
    		admission.setAdmissionDate(newAdmissionDate);
    	}else{
    		admission.setAdmissionDate(new Date());
    	}
    	ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
    	programBatchPeriodConfiguration.setId(progBatchPeriodConfId);
        admission.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
    	admission.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
    	admission.setStudent(studentService.findById(existingStudentId));
    	admission.setStatus(AdmissionStatusType.ADMISSION_CONFIRMED);
    	admission.setExtReferenceNo(extReferenceNo);
    	create(admission);
    	return admission;
	}

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<Long> findAllProgramBatchSeatTypes(Long studentId) {
    	// Reduces the seat configurations found for the student to their ids, in the DAO's order;
    	// an empty DAO result gives an empty list.
    	List<ProgramBatchSeatConfiguration> detailsModels = admissionDAO.findAllProgramBatchSeatTypes(studentId);
    	List<Long> programBatchSeatConfigIds = new ArrayList<>(detailsModels.size());
    	for(ProgramBatchSeatConfiguration seatConfiguration : detailsModels){
    		programBatchSeatConfigIds.add(seatConfiguration.getId());
    	}
    	return programBatchSeatConfigIds;
	}

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Admission findBy(Long applicationId, Long progId, Long batchId, Long studentId) {
		return admissionDAO.findBy(applicationId, progId, batchId, studentId);
	}

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<AdmissionDemographicsModel> findAdmissionDemographicsStatistics(AdmissionDemographicsSearchCriteria admissionDemographicsSearchCriteria) {
		return admissionDAO.findAdmissionDemographicsStatistics(admissionDemographicsSearchCriteria);
	}

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Long findCountOfAdmissionByStudentId(Long studentId) {
		return admissionDAO.findCountOfAdmissionByStudentId(studentId);
	}
	
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public boolean checkForStudentAssociationWithEntities(List<Long> orgEntityIds, String orgEntityType, Long admissionId) {
		return admissionDAO.checkForStudentAssociationWithEntities(orgEntityIds, orgEntityType, admissionId);
	}

    @Override
	public Date findAdmissionDateByPersonId(Long personId) {
		// Scans the DAO result in order and returns the first non-null admission date, skipping
		// null entries and entries without a date; an empty list or no dated entry gives null.
		List<Admission> admissionList = admissionDAO.findAdmissionDateByPersonId(personId);
		Date admissionDate = null;
		for (Admission admission : admissionList) {
			if(admission != null &&  admission.getAdmissionDate() != null) {
				admissionDate = admission.getAdmissionDate();
				break;
			}
		}
		return admissionDate;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<Long> findApplicantIdsByStudentId(Long studentId) {
		// Collects the application id behind each admission that has an application program;
		// admissions without one are skipped and repeats are kept, so two admissions under one
		// application give that id twice.
		List<Long> list = new ArrayList<>();
		List<Admission> admissions = admissionDAO.findApplicantIdsByStudentId(studentId);
		for(Admission admission : admissions) {
			if(admission.getApplicationProgram() != null) {
				list.add(admission.getApplicationProgram().getApplication().getId());
			}
		}
		return list;
	}

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public Admission findByApplicationAdmissionDetailId(Long applicationAdmissionDetailId) {
		return admissionDAO.findByApplicationAdmissionDetailId(applicationAdmissionDetailId);
	}

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<Admission> findByProgBatchSeatType(ProgSlctnProcessSearchCriteria programSeatCriteria,Boolean checkActive) {
		return admissionDAO.findByProgBatchSeatType(programSeatCriteria,checkActive);
	}
    
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<WSProgramBatchSeatTypeCountModel> findStudentCount(ProgSlctnProcessSearchCriteria searchCriteria,Boolean groupByAdmisisonType) {
		// The academy-location id is resolved only when both the academy list and the location
		// list are non-empty, and only their first elements are used. The result is written into
		// the caller's criteria object. When the lookup finds no academy location, the result is
		// an empty list.
		if(searchCriteria!=null &&  searchCriteria.getAcademyId()!=null && searchCriteria.getLocationId()!=null &&
				searchCriteria.getAcademyId().size()>0 && searchCriteria.getLocationId().size()>0) {
			// Only the first match is used when the lookup returns several academy locations.
			List<AcademyLocationModel> academyLocationId = enquiryDAO.findAcademyLocation(searchCriteria.getAcademyId().get(0), searchCriteria.getLocationId().get(0));
			if (academyLocationId.isEmpty()) {
				return new ArrayList<>(0);
			}
			searchCriteria.setAlId(academyLocationId.get(0).getAcademyLocationId());
		}
		// When the academy or location list is missing or empty, the criteria reach the DAO
		// unchanged, including a null criteria object.
		return admissionDAO.findStudentCount(searchCriteria,groupByAdmisisonType);
	}

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public Long findTotalRecordCount(ProgSlctnProcessSearchCriteria searchCriteria) {
		return admissionDAO.findTotalRecordCount(searchCriteria);
	}
    
    
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<Admission> searchByStudentNameAndAdmissionCode(String name,Boolean restrictToAL,List<Long> academyLocationId) {
		return admissionDAO.searchByStudentNameAndAdmissionCode(name,restrictToAL,academyLocationId);
	}

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<Admission> findAllActiveAdmissionsByStudentId(Long studentId) {
		return admissionDAO.findAllActiveAdmissionsByStudentId(studentId);
	}

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<NameValueModel> findAllAdmissionByStudent(Long studentId, String code, Long academyLocationId) {
		return admissionDAO.findAllAdmissionByStudent(studentId,code,academyLocationId);
	}

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<Admission> findAllAdmissionByStudentIdNameCode(Long studentId,String code,Long academyLocationId) {
        return admissionDAO.findAllAdmissionByStudentIdNameCode(studentId,code,academyLocationId);
    }
    
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<WSNameValue> findCoursesByStudentId(Long id, Long admissionId) {
		// Flattens every course enrollment of every returned admission into one name/value entry
		// per enrollment: id is the course id, value its printable name and code the string form
		// of its section-at-component-level value. Enrollments without a course variant are
		// skipped, and a course enrolled through two admissions appears twice.
		List<Admission> admissions = admissionDAO.findCoursesByStudentId(id,admissionId);
		List<WSNameValue> values = new ArrayList<WSNameValue>(admissions.size());
		for(Admission admisison :admissions)
			if(admisison.getStudentCourseEnrollments()!=null)
			for(StudentCourseEnrollment courseEnrollment : admisison.getStudentCourseEnrollments()) {
				if(courseEnrollment.getCourseVariant()!=null) {
				Course course = courseEnrollment.getCourseVariant().getCourse();
				WSNameValue nameValue = new WSNameValue();
				nameValue.setId(course.getId());
				nameValue.setValue(course.getNameToBePrinted());
				nameValue.setCode(course.getSectionAtComponentLevel().toString());
				values.add(nameValue);
				}
			}
		return values;
	}
    
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public Map<String, WSNameValue> findAdmissionsPBPS(Long admissionId) {
		
		// Returns null when no admission has the id; otherwise the map always holds the four keys
		// program, batch, period and section, in that order because it is a LinkedHashMap.
		Admission adm = this.admissionDAO.findById(admissionId);
		
		if(adm == null) {
			return null;
		}
		
		Program prg = adm.getProgram();
		Batch bat = adm.getBatch();
		ProgramBatchPeriodConfiguration pbpc = adm.getProgramBatchPeriodConfiguration();
		
		Set<ProgramBatchStudent> pbss = adm.getProgramBatchStudents();
		Section found = null;
		ProgramBatchPeriodConfiguration currentperiod = null;
		// Picks the first per-period row that has a section and has both current flags set; the
		// result depends on the set's iteration order if several rows qualify, and rows without a
		// section are never chosen.
		for(ProgramBatchStudent curr : pbss) {
			if(curr.getSection()!= null) {
				if(curr.getIsCurrentPeriod() && curr.getIsCurrentSection()) {
					found = curr.getSection();
					currentperiod = curr.getProgramBatchPeriodConfiguration();
					break;
				}
			}
		}
		
		WSNameValue program = new WSNameValue();
		program.setId(prg.getId());
		program.setCode(prg.getProgramCode());
		program.setValue(prg.getProgramNameToBePrint());
		
		WSNameValue batch = new WSNameValue();
		batch.setId(bat.getId());
		// Batch code and value are both the batch name.
		batch.setCode(bat.getBatchName());
		batch.setValue(bat.getBatchName());
		
		WSNameValue period = new WSNameValue();
		
		WSNameValue section = new WSNameValue();
		
		// With a current sectioned row, period and section come from that row. Without one, the
		// period falls back to the admission's own period configuration and the section entry
		// stays an empty WSNameValue rather than null.
		if(found != null) {
			period.setId(currentperiod.getId());
			period.setCode(currentperiod.getProgramPeriodName());
			period.setValue(currentperiod.getProgramPeriodName());
			
			section.setId(found.getId());
			section.setCode(found.getSectionCode());
			section.setValue(found.getSectionCode());
		}else {
			period.setId(pbpc.getId());
			period.setCode(pbpc.getProgramPeriodName());
			period.setValue(pbpc.getProgramPeriodName());
		}
		
		Map<String, WSNameValue> toReturnMap = new LinkedHashMap<String, WSNameValue>();
		
		toReturnMap.put("program", program);
		toReturnMap.put("batch", batch);
		toReturnMap.put("period", period);
		toReturnMap.put("section", section);
		
		return toReturnMap;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<Admission> findStudentByAcademyLocationCreditSearch(Long academyLocationId, String term) {
		return admissionDAO.findStudentByAcademyLocationCreditSearch(academyLocationId,term);
	}

	/**
	 * REQUIRES_NEW runs this lookup in a separate transaction, suspending any transaction the
	 * caller has open.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRES_NEW)
	@Override
	public Map<Long, String> getAdmissionIdStudentNameMap() {
		Map<Long,String> map = new HashMap<>();
		List<Map<String,String>> admissions = admissionDAO.getAdmissionIdStudentName();
		// Each row is a raw map read by the keys "id" and "printName"; a repeated id keeps the
		// name from the later row.
		for(Map mapOfStudents : admissions) {
			map.put((Long) mapOfStudents.get("id"), (String) mapOfStudents.get("printName"));
		}
		return map;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String getAdmissionCodeByStudentId(Long studentId) {
		// Returns the code of the first admission in the DAO's order, or null when the student has
		// none.
		List<Admission> admissionList = admissionDAO.findByStudentId(studentId);
		if(admissionList != null && !admissionList.isEmpty()) {
			Admission admission = admissionList.get(0);
			return admission.getCode();
		}
		return null;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Admission findAdmissionByApplicationProgramId(Long applicationProgramId) {
		return  admissionDAO.findAdmissionByApplicationProgramId(applicationProgramId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Admission findByIdWithFetchConditions(Long admissionId, boolean fetchApplication, boolean fetchAdvisor,
			boolean fetchApplicationProgram, boolean fetchProgBatchSeatConfig, boolean fetchStudent, boolean fetchApprover,
			boolean fetchProgBatchPeriodConfig, boolean fatchPerson) {
		return admissionDAO.findByIdWithFetchConditions(admissionId, fetchApplication, fetchAdvisor, fetchApplicationProgram, 
				fetchProgBatchSeatConfig,fetchStudent, fetchApprover, fetchProgBatchPeriodConfig, fatchPerson);
	}
	
	@Messaging(eventCode = "STUDENT_LOGIN_CREDENTIAL")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void sendStudentLoginIdandPassword(Admission admission, String password) {
		// intentionally left empty
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Admission findAdmissionByCode(String admissionCode) {
		return admissionDAO.findAdmissionByCode(admissionCode);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> getStudents(Long academyLocationId) {
		return admissionDAO.getStudents(academyLocationId);
	}

    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Admission findActiveAdmissionByStudentAndProgram(Long studentId, Long programId) {
		return admissionDAO.findActiveAdmissionByStudentAndProgram(studentId,programId);
	}
    
    @Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] exportXLAdmissionSummaryReport(ExportDocumentData exportDocumentData) {
		// Builds the admission summary spreadsheet. Each optional report parameter is read when
		// present and not the empty string. Numeric ones go through Long.parseLong, which throws
		// NumberFormatException on non-numeric text. Dates are parsed with
		// DateDeserializer.SQL_FORMAT, and a ParseException is logged with the date left null.
		// Example: {intakeYearId:"12", fromDate:""} gives intakeYearId 12 and startDate null, and
		// every other filter stays null.
		Long intakeYearId = null;
		Long programGroupId = null;
		Long programCategoryId = null;
		Date startDate = null;
		Date endDate = null;
		String academyLocationIds = null;
		Boolean isApprovalDate = false;
		String seatTypeIds = null;
		// The value is compared to "" as an object, so a whitespace-only string still passes and
		// is used as given.
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
			if (exportDocumentData.getReportParams().get(ACADEMY_LOCATION_IDS) != null && !exportDocumentData.getReportParams().get(ACADEMY_LOCATION_IDS).equals("")) {
				academyLocationIds = exportDocumentData.getReportParams().get(ACADEMY_LOCATION_IDS).toString();
			}
			if (exportDocumentData.getReportParams().get(INTAKE_YEAR_ID) != null && !exportDocumentData.getReportParams().get(INTAKE_YEAR_ID).equals("")) {
				intakeYearId = Long.parseLong(exportDocumentData.getReportParams().get(INTAKE_YEAR_ID).toString());
			}
			
			if (exportDocumentData.getReportParams().get(PROGRAM_GROUP_ID) != null && !exportDocumentData.getReportParams().get(PROGRAM_GROUP_ID).equals("")) {
				programGroupId = Long.parseLong(exportDocumentData.getReportParams().get(PROGRAM_GROUP_ID).toString());
			}
			
			if (exportDocumentData.getReportParams().get(PROGRAM_CATEGORY_ID) != null && !exportDocumentData.getReportParams().get(PROGRAM_CATEGORY_ID).equals("")) {
				programCategoryId = Long.parseLong(exportDocumentData.getReportParams().get(PROGRAM_CATEGORY_ID).toString());
			}
			
			if (exportDocumentData.getReportParams().get(FROM_DATE) != null && !exportDocumentData.getReportParams().get(FROM_DATE).equals("")) {
				try {
					// Only a ParseException is caught here; the report still runs, with this bound
					// passed as null.
					startDate = DateDeserializer.SQL_FORMAT.parse(exportDocumentData.getReportParams().get(FROM_DATE).toString());
				} catch (ParseException e) {
					LOGGER.error("[AdmissionServiceImpl] exportXLAdmissionSummaryReport.", e);
				}
			}
			
			if (exportDocumentData.getReportParams().get(TO_DATE) != null && !exportDocumentData.getReportParams().get(TO_DATE).equals("")) {
				try {
					endDate = DateDeserializer.SQL_FORMAT.parse(exportDocumentData.getReportParams().get(TO_DATE).toString());
				} catch (ParseException e) {
					LOGGER.error("[AdmissionServiceImpl] exportXLAdmissionSummaryReport.", e);
				}
			}
			
			// Boolean.parseBoolean is true only for "true" in any letter case; any other text
			// leaves the flag false.
			if (exportDocumentData.getReportParams().get(IS_APPROVAL_DATE) != null && !exportDocumentData.getReportParams().get(IS_APPROVAL_DATE).equals("")) {
				isApprovalDate = Boolean.parseBoolean(exportDocumentData.getReportParams().get(IS_APPROVAL_DATE).toString());
			}
			
		}
		// seatTypeIds is never filled from the parameters here, so the DAO always receives null
		// for it from this export.
		List<AdmissionSummaryReportModel> admissionSummaryList = admissionDAO.admissionSummaryReport(academyLocationIds, intakeYearId, programGroupId, programCategoryId, startDate, endDate, isApprovalDate, seatTypeIds);
		return reportTemplateService.generateXcelReport(exportDocumentData, admissionSummaryList,null);
	}
    
    @Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] exportPDFAdmissionSummaryReport(ExportDocumentData exportDocumentData) {
		Long intakeYearId = null;
		Long programGroupId = null;
		Long programCategoryId = null;
		Date startDate = null;
		Date endDate = null;
		String academyLocationIds = null;
		Boolean isApprovalDate = false;
		String seatTypeIds = null;
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
			if (exportDocumentData.getReportParams().get(ACADEMY_LOCATION_IDS) != null && !exportDocumentData.getReportParams().get(ACADEMY_LOCATION_IDS).equals("")) {
				academyLocationIds = exportDocumentData.getReportParams().get(ACADEMY_LOCATION_IDS).toString();
			}
			if (exportDocumentData.getReportParams().get(INTAKE_YEAR_ID) != null && !exportDocumentData.getReportParams().get(INTAKE_YEAR_ID).equals("")) {
				intakeYearId = Long.parseLong(exportDocumentData.getReportParams().get(INTAKE_YEAR_ID).toString());
			}
			
			if (exportDocumentData.getReportParams().get(PROGRAM_GROUP_ID) != null && !exportDocumentData.getReportParams().get(PROGRAM_GROUP_ID).equals("")) {
				programGroupId = Long.parseLong(exportDocumentData.getReportParams().get(PROGRAM_GROUP_ID).toString());
			}
			
			if (exportDocumentData.getReportParams().get(PROGRAM_CATEGORY_ID) != null && !exportDocumentData.getReportParams().get(PROGRAM_CATEGORY_ID).equals("")) {
				programCategoryId = Long.parseLong(exportDocumentData.getReportParams().get(PROGRAM_CATEGORY_ID).toString());
			}
			
			if (exportDocumentData.getReportParams().get(FROM_DATE) != null && !exportDocumentData.getReportParams().get(FROM_DATE).equals("")) {
				try {
					startDate = DateDeserializer.SQL_FORMAT.parse(exportDocumentData.getReportParams().get(FROM_DATE).toString());
				} catch (ParseException e) {
					LOGGER.error("[AdmissionServiceImpl] exportPDFAdmissionSummaryReport.", e);
				}
			}
			
			if (exportDocumentData.getReportParams().get(TO_DATE) != null && !exportDocumentData.getReportParams().get(TO_DATE).equals("")) {
				try {
					endDate = DateDeserializer.SQL_FORMAT.parse(exportDocumentData.getReportParams().get(TO_DATE).toString());
				} catch (ParseException e) {
					LOGGER.error("[AdmissionServiceImpl] exportPDFAdmissionSummaryReport.", e);
				}
			}
			
			if (exportDocumentData.getReportParams().get(IS_APPROVAL_DATE) != null && !exportDocumentData.getReportParams().get(IS_APPROVAL_DATE).equals("")) {
				isApprovalDate = Boolean.parseBoolean(exportDocumentData.getReportParams().get(IS_APPROVAL_DATE).toString());
			}
			
		}
		List<AdmissionSummaryReportModel> admissionSummaryList = admissionDAO.admissionSummaryReport(academyLocationIds, intakeYearId, programGroupId, programCategoryId, startDate, endDate, isApprovalDate, seatTypeIds);
		List<SubReport> listForCommonReport = new ArrayList<>();
		SubReport subReport = new SubReport();
		// The rows are copied into a List<Object>, since a list of report models is not assignable
		// to List<Object> in Java generics; the wrapper sub-report is the only entry in the list
		// passed on.
		List<Object> temp = new ArrayList<>();
		temp.addAll(admissionSummaryList);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		// The PDF generator gets the application's resource path from ContextListener in addition
		// to the export settings and the one sub-report.
		return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
	}
    
    @Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<AdmissionSummaryReportModel> admissionSummaryReport(String academyLocationIds, Long intakeYearId, Long programGroupId, Long programCategoryId, Date startDate, Date endDate, Boolean isApprovalDate, String seatTypeIds) {
		return admissionDAO.admissionSummaryReport(academyLocationIds, intakeYearId, programGroupId, programCategoryId, startDate, endDate, isApprovalDate, seatTypeIds);
	}
    @Override
	@Messaging(eventCode = "COMPLETE_ADMISSION_VELOCITY")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void completeAdmissionMsgEvent(ApplicationProgram applicationProgram, String password) {
		// intentionally left empty
	}

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Admission> searchByStudentId(String name, Boolean restrictToAL, Long studentId,Long periodId, Long page, int limit,String sort) {
		// Paging criteria are built only when a page is given and the limit is non-zero; otherwise
		// the DAO receives null criteria.
		DataListCriteria dataListCriteria = null;
		if (page != null && limit != 0) {
			dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);
		}
		return admissionDAO.searchByStudentId(name, restrictToAL, studentId, periodId,dataListCriteria);
	}

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<SalesAndAdmissionSummaryReportModel> salesAndAdmissionReport(String academyIds, Long intakeYearId,String seatTypeIds) {
		return admissionDAO.salesAndAdmissionSummaryReport(academyIds, intakeYearId, seatTypeIds);
	}

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] exportExcelSalesAndAdmissionReport(ExportDocumentData exportDocumentData) {
		// Overwrites the export's academy location id with the logged-in user's before reading
		// parameters, so the caller's ExportDocumentData object is changed as a side effect.
		Long intakeYearId = null;
		String academyIds=null;
		String seatTypeIds = null;
		exportDocumentData.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
			// Only the academy ids and intake year are read for this report; seatTypeIds stays
			// null.
			if (exportDocumentData.getReportParams().get(ACADEMY_IDS) != null && !exportDocumentData.getReportParams().get(ACADEMY_IDS).equals("")) {
				academyIds = exportDocumentData.getReportParams().get(ACADEMY_IDS).toString();
			}
			if (exportDocumentData.getReportParams().get(INTAKE_YEAR_ID) != null && !exportDocumentData.getReportParams().get(INTAKE_YEAR_ID).equals("")) {
				intakeYearId = Long.parseLong(exportDocumentData.getReportParams().get(INTAKE_YEAR_ID).toString());
			}
		}
		List<SalesAndAdmissionSummaryReportModel> salesAndAdmissionSummaryReportData = admissionDAO.salesAndAdmissionSummaryReport(academyIds, intakeYearId, seatTypeIds);
		return reportTemplateService.generateXcelReport(exportDocumentData, salesAndAdmissionSummaryReportData, null);
	}

	@Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] exportPdfSalesAndAdmissionReport(ExportDocumentData exportDocumentData) {
		Long intakeYearId = null;
		String academyIds=null;
		String seatTypeIds = null;
		// Same academy-location overwrite and parameter reading as the spreadsheet variant; the
		// rows are then wrapped in a single sub-report for PDF rendering.
		exportDocumentData.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
			if (exportDocumentData.getReportParams().get(ACADEMY_IDS) != null && !exportDocumentData.getReportParams().get(ACADEMY_IDS).equals("")) {
				academyIds = exportDocumentData.getReportParams().get(ACADEMY_IDS).toString();
			}
			if (exportDocumentData.getReportParams().get(INTAKE_YEAR_ID) != null && !exportDocumentData.getReportParams().get(INTAKE_YEAR_ID).equals("")) {
				intakeYearId = Long.parseLong(exportDocumentData.getReportParams().get(INTAKE_YEAR_ID).toString());
			}
		}
		List<SalesAndAdmissionSummaryReportModel> salesAndAdmissionSummaryReportData = admissionDAO.salesAndAdmissionSummaryReport(academyIds, intakeYearId, seatTypeIds);
		List<SubReport> listForCommonReport = new ArrayList<>();
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		temp.addAll(salesAndAdmissionSummaryReportData);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
	}
	
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Admission> findActiveAdmissionDetailsByStudentId(Long studentId){
		return admissionDAO.findActiveAdmissionDetailsByStudentId(studentId);
	}
	
	 @Override
	    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	    public Map<String, Set<Long>> inactiveAndCreateNewAdmission(StudentTransferModel transferRequest, Long admissionId,Long PBSCId,Map<Long, List<StudentCourseEnrollment>> studentEnrollmentMap,List<StudentCourseEnrollment> listOfStudentCourseEnrollments, Map<Long, List<AddTransferCreditDetails>> addTransferCreditDetailsmap, List<AddTransferCreditDetails> addTransferCreditDetailsList) {
	        // Moves one admission to another program, batch or academy location. The result always
	        // has the keys "pbsIds" and "admissionIds"; both sets are empty when the admission id
	        // is null or not positive, or when any target configuration cannot be resolved.
	        // Enrollments and transfer credits are not saved here: matching records are repointed
	        // and appended to the two caller-supplied lists, which must be non-null whenever the
	        // maps hold the source admission id.
	        Set<Long> pbsids = new LinkedHashSet<Long>();
	        // LinkedHashSet keeps insertion order, so on success the old admission id comes before
	        // the new one.
	        Set<Long> admissionIds = new LinkedHashSet<Long>();
	        Map<String, Set<Long>> retrunMap=new HashMap<String, Set<Long>>();
	        Date today = new Date();
	        if(admissionId!= null && admissionId >0) {
	            //set directStudentTransfer to program
	            DirectStudentTransfer directStudentTransfer = new DirectStudentTransfer();
	            Program toProgram = new Program ();
	            toProgram.setId(transferRequest.getToProgramId());
	            AcademyLocation toAcademyLocation = new AcademyLocation();
	            toAcademyLocation.setId(transferRequest.getToALId());
	            AcademyLocation fromAcademyLocation = new AcademyLocation();
	            fromAcademyLocation.setId(transferRequest.getFromALId());
	            directStudentTransfer.setToProgram(toProgram);
	            directStudentTransfer.setToAcademyLocation(toAcademyLocation);
	            directStudentTransfer.setFromAcademyLocation(fromAcademyLocation);

	            // get student id and inactive program for same Admission Id
	            Admission oldAdmission = admissionDAO.findById(admissionId);
	            // Loads the source admission's current per-period row; the source admission is
	            // dereferenced right after, so it must exist.
	            ProgramBatchStudent oldPBS = this.programBatchStudentDAO.findCurrentRecordByAdmissionId(admissionId, false);
	            directStudentTransfer.setAdmission(oldAdmission);
	            directStudentTransfer.setFromBatch(oldAdmission.getBatch());
	            directStudentTransfer.setFromProgram(oldAdmission.getBatch().getProgram());
	            directStudentTransfer.setFromProgramBatchSeatConfiguration(oldAdmission.getProgramBatchSeatConfiguration());
	            // When the current row exists, PBSCId is replaced by the seat type id of that
	            // row's seat configuration; otherwise the caller's value is kept and the miss is
	            // logged.
	            if(oldPBS!=null) {
	                PBSCId = oldPBS.getProgramBatchSeatConfiguration().getSeatType().getId();
	            }else{
					ALTRANSFER_LOGGER.debug("AdmissionServiceImpl :: inactiveAndCreateNewAdmission()::: findCurrentRecordByAdmissionId :: for this admissionId currentRecord not available :: "+admissionId);
				}
	            ProgramBatchSeatConfiguration programBatchSeatConfig = null;
	            ProgramBatchPeriodConfiguration programBatchPeriodConfig = null;
	            List<ProgramBatchPeriodConfiguration>previosPeriods = null;
	            // Nothing is resolved unless PBSCId is positive. The target seat configuration is
	            // looked up by the target batch and a seat type: the requested type when given,
	            // otherwise the old one. Example: no requested type, old seat type 4 and target
	            // batch 20 look up the configuration for batch 20 with seat type 4.
	            if(PBSCId!= null && PBSCId>0L) {
	            	if(transferRequest.getToSeatTypeId()!= null) {
	            		programBatchSeatConfig = programBatchSeatConfigurationDAO.findByProgramBatchSeatConfiguration(transferRequest.getToBatchId(),transferRequest.getToSeatTypeId());
	            		directStudentTransfer.setToProgramBatchSeatConfiguration(programBatchSeatConfig);
	            	}else {
	            		programBatchSeatConfig = programBatchSeatConfigurationDAO.findByProgramBatchSeatConfiguration(transferRequest.getToBatchId(),PBSCId);
	            		directStudentTransfer.setToProgramBatchSeatConfiguration(programBatchSeatConfig);
	            	}
	            	// The target period is loaded by id; the periods that precede it are then
	            	// listed from the target batch by the period's sequence number, and each of
	            	// them later gets a completed row.
	            	programBatchPeriodConfig = this.programBatchPeriodConfigurationDAO.findById(transferRequest.getToPeriodId());
	                if(programBatchPeriodConfig!= null) {
	                	previosPeriods = this.programBatchPeriodConfigurationDAO.getAllPeriodsBeforCurrentPeriod(transferRequest.getToBatchId(),programBatchPeriodConfig.getProgramPeriodSeq());
	                }
	            }	     
	            
	            // The write path runs only when the target seat configuration, target period, old
	            // current row and old admission are all present; otherwise nothing is changed and
	            // the missing configuration is logged.
	            if(programBatchSeatConfig!=null && programBatchPeriodConfig!=null && oldPBS!=null && oldAdmission!=null) {
	            	if(oldPBS!=null) {
		                // Closes the old current row: both current flags are cleared, the period
		                // is marked completed and the exit date is now, so that admission no
		                // longer has a current row.
		                oldPBS.setIsCurrentPeriod(Boolean.FALSE);
		                oldPBS.setIsCurrentSection(Boolean.FALSE);
		                oldPBS.setIsPeriodCompleted(Boolean.TRUE);
		                oldPBS.setExitDate(new Date());
		                pbsids.add(oldPBS.getId());
		                Optional.ofNullable(transferRequest.getRefundRuleApplicable()).ifPresent(oldPBS::setRefundRuleApplicable) ; // carry over the refund-rule flag only when the request provides one
		            }
		            if(oldAdmission!=null) {
		                // Deactivates the source admission with the academy-location-transfer
		                // reason and today's date as leave date.
		                oldAdmission.setActiveStatus(false);
		                oldAdmission.setInactiveReasonCode(AdmissionInactiveReason.ACADEMY_LOCATION_TRANSFER);
		                oldAdmission.setLeaveDate(today);
		               
		            }
		            // Both updates happen before the new admission is created, within the same
		            // transaction.
		            programBatchStudentDAO.update(oldPBS);
		            this.update(oldAdmission);
		            admissionIds.add(oldAdmission.getId());
		            
		          //create new admission
		            Admission admission = this.createNewdmission(transferRequest.getStudentId(), programBatchSeatConfig.getId(), programBatchPeriodConfig.getId());
		            admissionIds.add(admission.getId());
		        // Create PBS Record with Section
		            User user = new User();
		            // True when the target period's registration detail marks it as auto-approved;
		            // that decides how the new current row is approved below.
		            Boolean promotionEnrollmentStatusSet = Boolean.FALSE;
		            if(programBatchPeriodConfig!=null) {
		            	WSPeriodRegistrationDetail wsPeriodRegistrationDetail = this.programBatchPeriodConfigurationDAO.findRegistrationDetail(programBatchPeriodConfig.getId());
		            	if(wsPeriodRegistrationDetail!= null && wsPeriodRegistrationDetail.getWhetherAutoApproved()) {
		            		promotionEnrollmentStatusSet = Boolean.TRUE;
		            	}
		            }
		            List<Long> lstOfPeriodId = null;
		            if(previosPeriods!=null && !previosPeriods.isEmpty()) {
		            	// The period id list is the earlier periods followed by the target period,
		            	// so it is never empty. Example: earlier periods 31 and 32 with target 33
		            	// give [31, 32, 33].
		            	lstOfPeriodId = previosPeriods.stream().map(period -> period.getId()).collect(Collectors.toList());
		            	lstOfPeriodId.add(programBatchPeriodConfig.getId());
		            }else {
		            	lstOfPeriodId = new ArrayList<Long>();
		            	lstOfPeriodId.add(programBatchPeriodConfig.getId());
		            }
		            List<Section> sectionLst = null;
		            Map<Long,Section> mapOfPeriodAndSection = null;
		            if(lstOfPeriodId!=null && !lstOfPeriodId.isEmpty()) {
		            	// Sections for all these periods are loaded in one query and reduced to
		            	// one section per period id by createMapOfSection.
		            	sectionLst = this.sectionDAO.findAllPBSSectionsByPeriodId(lstOfPeriodId);
		            	mapOfPeriodAndSection = createMapOfSection(sectionLst);
		            	
		            }
		            ProgramBatchStudent programBatchStudent = new ProgramBatchStudent();
		            programBatchStudent.setAdmission(admission);
		            Section section = null;
		            // An explicit target section wins. If none is given, or it is not found, the
		            // first section loaded for the target period is used, and the row may end up
		            // with no section at all.
		            if(transferRequest.getToSectionId() !=null) {
		            	section = sectionDAO.findById(transferRequest.getToSectionId());
		            }
		            if(section == null) {
		            	section = (mapOfPeriodAndSection != null) ? mapOfPeriodAndSection.get(programBatchPeriodConfig.getId()): null;
		            }
		            
		            programBatchStudent.setSection(section);
		            programBatchStudent.setProgramBatchPeriodConfiguration(programBatchPeriodConfig);
		            programBatchStudent.setProgramBatchSeatConfiguration(programBatchSeatConfig);
		            // A batch reference carrying only the target batch id, shared by the new
		            // current row and the transfer record.
		            Batch batch = new Batch();
		            batch.setId(transferRequest.getToBatchId());
		            programBatchStudent.setBatch(batch);
		            directStudentTransfer.setToBatch(batch);
		            programBatchStudent.setEntryDate(new Date());
		            programBatchStudent.setIsCurrentPeriod(Boolean.TRUE);
		            programBatchStudent.setIsCurrentSection(Boolean.TRUE);
		            programBatchStudent.setIsPeriodCompleted(Boolean.FALSE);
		            // The id of the acting user, read from the security context; it may be null,
		            // in which case user id 1 is used.
		            Long userId =academiaHelper.getUserIdFromTheSecurityContext();
		            // The new current row is PENDING in both cases. For an auto-approved period it
		            // gets no approver or approval date; otherwise it records today as the
		            // approval date and the acting user, or user id 1, as approver.
		            if(promotionEnrollmentStatusSet) {
		            	programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);
		            	user.setId(Long.valueOf(1));
		            }else {
		            	if(userId!=null) {
		                	user.setId(userId);
		                }else {
		                	user.setId(Long.valueOf(1));
		                }
		            	programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);
		            	programBatchStudent.setRequestApprovedDate(today);
		            	programBatchStudent.setApprovedBy(user);
		            }
		            
		            // Backfills one closed row for each earlier period of the target batch. Each
		            // row is entered and exited now, marked completed and ENROLLED, approved today
		            // by the acting user or user id 1, and given the first section loaded for that
		            // period or none. These rows are saved with createAll, and their ids are not
		            // added to pbsids.
		            if(previosPeriods!=null && !previosPeriods.isEmpty()) {
		            	List<ProgramBatchStudent> pbsList = new ArrayList<ProgramBatchStudent>();
		            	for(ProgramBatchPeriodConfiguration period: previosPeriods) {
		            		ProgramBatchStudent programBatchStudent2 = new ProgramBatchStudent();
		            		programBatchStudent2.setAdmission(admission);
		            		 Section section2 = (mapOfPeriodAndSection != null) ? mapOfPeriodAndSection.get(period.getId()): null;
		            		 programBatchStudent2.setSection(section2);
				             programBatchStudent2.setProgramBatchPeriodConfiguration(period);
				             programBatchStudent2.setProgramBatchSeatConfiguration(programBatchSeatConfig);
				             Batch batch2 = new Batch();
				             batch2.setId(transferRequest.getToBatchId());
				             programBatchStudent2.setBatch(batch2);
				             programBatchStudent2.setEntryDate(new Date());
				             programBatchStudent2.setExitDate(new Date());
				             programBatchStudent2.setIsCurrentPeriod(Boolean.FALSE);
				             programBatchStudent2.setIsCurrentSection(Boolean.FALSE);
				             programBatchStudent2.setIsPeriodCompleted(Boolean.TRUE);
				             programBatchStudent2.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
				             programBatchStudent2.setRequestApprovedDate(today);
				             User user2 = new User();
				             if(userId!=null) {
				            	 user2.setId(userId);
				             }else {
				            	 user2.setId(Long.valueOf(1));
				             }
				             programBatchStudent2.setApprovedBy(user2);
				             pbsList.add(programBatchStudent2);
		            	}
		            	programBatchStudentDAO.createAll(pbsList);
		            }
		            // The create call returns the generated id of the new current row, which is
		            // added after the old row's id.
		            pbsids.add(programBatchStudentDAO.create(programBatchStudent));
		            
		            // Enrollments keyed by the source admission id are repointed in place to the
		            // new admission, have their transient field set from the request's
		            // toProgBatchPeriodConfigId, and are appended to the caller's list for the
		            // caller to persist.
		            if(studentEnrollmentMap!=null && studentEnrollmentMap.containsKey(transferRequest.getFromAdmissionId())) {
		            	List<StudentCourseEnrollment> list = studentEnrollmentMap.get(transferRequest.getFromAdmissionId());
		            	if(list!=null && !list.isEmpty()) {
		            		list.stream().forEach(rec->{
		            		rec.setAdmission(admission);
		            		rec.setProgBatchSeatConfigIdTransient(transferRequest.getToProgBatchPeriodConfigId());
		            		listOfStudentCourseEnrollments.add(rec);
				            });
		            	}
		            }
		            
		            // Transfer credit details for the source admission are repointed the same way,
		            // and the request's toProgBatchPeriodConfigId goes into their transient period
		            // field.
		            if(addTransferCreditDetailsmap!=null && addTransferCreditDetailsmap.containsKey(transferRequest.getFromAdmissionId())) {
		            	List<AddTransferCreditDetails> list = addTransferCreditDetailsmap.get(transferRequest.getFromAdmissionId());
		            	if(list!=null && !list.isEmpty()) {
		            		list.stream().forEach(rec->{
		            		rec.setAdmission(admission);
		            		rec.setPeriodIdTransiant(transferRequest.getToProgBatchPeriodConfigId());
		            		addTransferCreditDetailsList.add(rec);
				            });
		            	}	
		            }
		        // create Direct Student Transfer
		            directStudentTransfer.setInactiveReasonCode(AdmissionInactiveReason.ACADEMY_LOCATION_TRANSFER);
		            // The transfer date is today with the time part removed by DateUtil.
		            directStudentTransfer.setTransferDate(DateUtil.getDateWithOutTime(new Date()));
		            directStudentTransfer.setIsCalculateSeparateCGPAndSGPA(transferRequest.getIsCalculateSeparateCGPAndSGPA());
		            this.directStudentTransferDAO.create(directStudentTransfer);
		           
	            }else {
	            	if(programBatchSeatConfig== null) {
	            		ALTRANSFER_LOGGER.debug("AdmissionServiceImpl :: inactiveAndCreateNewAdmission()::: for ToBatch >> SeatType is not created ::ToBatchID : "
	            				+transferRequest.getToBatchId()+" ::: "+admissionId);
	            	}
	            	if(programBatchPeriodConfig == null) {
	            		ALTRANSFER_LOGGER.debug("AdmissionServiceImpl :: inactiveAndCreateNewAdmission()::: for ToBatch >> Period is not created ::ToBatchID : "
	            				+transferRequest.getToBatchId()+" ::: "+admissionId);
	            	}
	            }
	        }
	        retrunMap.put("pbsIds", pbsids);
	        retrunMap.put("admissionIds", admissionIds);
	        return retrunMap;
	    }

	    /**
	     * Maps each period id to the first section listed for it; sections without a period are
	     * skipped and later sections of the same period are ignored. Example: sections A(period
	     * 31), B(31), C(32) give {31:A, 32:C}. The list itself must be non-null.
	     */
	    private Map<Long, Section> createMapOfSection(List<Section> sectionLst) {
	    	Map<Long, Section> mapOfSection = new HashMap<>();
	    	sectionLst.forEach(section -> {
	    		if(section.getPeriod()!=null && ! mapOfSection.containsKey(section.getPeriod().getId())) {
	    			mapOfSection.put(section.getPeriod().getId(), section);
	    		}
	    	});
			return mapOfSection;
		}

		/**
		 * Builds and persists a confirmed admission exactly as promoteAdmission does, except that
		 * no external reference number is set and the student is loaded with findById. It is
		 * public but not part of the service interface.
		 */
		@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	    public Admission createNewdmission(Long existingStudentId, Long progBatchSeatConfId, Long progBatchPeriodConfId) {
	    	Admission admission= new Admission ();
	    	ProgramBatchSeatConfiguration programBatchSeatConfiguration = programBatchSeatConfigurationDAO.findById(progBatchSeatConfId);
	    	admission.setProgram(programBatchSeatConfiguration.getBatch().getProgram());
	    	admission.setBatch(programBatchSeatConfiguration.getBatch());
	    	admission.setAcademyLocation(programBatchSeatConfiguration.getBatch().getProgram().getAcademyLocation());
	    	admission.setAdmissionDate(new Date());
	    	admission.setArriveDate(new Date());
	    	ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
	    	programBatchPeriodConfiguration.setId(progBatchPeriodConfId);
	        admission.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
	    	admission.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
	    	admission.setStudent(studentService.findById(existingStudentId));
	    	admission.setStatus(AdmissionStatusType.ADMISSION_CONFIRMED);
	    	create(admission);
	    	return admission;
	    }

	    @Override
	    @Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
    public Long inactiveAdmissionAndStatus(StudentTransferModel transferRequest, Long admissionId,
            Long PBSCId) {
	    	Boolean success = Boolean.FALSE;
	    	Long pbsId = 0L;
	        if(!Objects.isNull(admissionId) && admissionId >0) {
	            // get student id and inactive program for same Admission Id
	            Admission oldAdmission = admissionDAO.findById(admissionId);
	            // The login user is found by admission id, then the person by that user's id;
	            // either may be null, and each is updated only when found.
	            User oldUser =  this.userDAO.findUserByAdmissionId(admissionId);
	            Person oldPerson = null;
	            if(oldUser !=null && oldUser.getId()!=null) {
	                oldPerson = this.personDAO.findPersonByUserId(oldUser.getId());
	            }
	            ProgramBatchStudent oldPBS = this.programBatchStudentDAO.findCurrentRecordByAdmissionId(admissionId, Boolean.FALSE);
	            // The current row is closed in memory here, but it is passed to update only inside
	            // the admission branch below.
	            if(oldPBS!=null) {
	                oldPBS.setIsCurrentPeriod(Boolean.FALSE);
	                oldPBS.setIsCurrentSection(Boolean.FALSE);
	                oldPBS.setIsPeriodCompleted(Boolean.TRUE);
	                oldPBS.setExitDate(new Date());
	                pbsId = oldPBS.getId();
	            }
	            if(oldAdmission!=null) {
	                // The admission's seat configuration and its seat type must both be present,
	                // since they are dereferenced without checks.
	                PBSCId = oldAdmission.getProgramBatchSeatConfiguration().getSeatType().getId();
	                oldAdmission.setActiveStatus(false);
	                // Deactivation reason here is STUDENT_LEAVING, unlike the academy-location
	                // transfer path.
	                oldAdmission.setInactiveReasonCode(AdmissionInactiveReason.STUDENT_LEAVING);
	                if(oldPBS!=null) {
	                    programBatchStudentDAO.update(oldPBS);
	                }
	                this.update(oldAdmission);
	                if(oldUser!=null) {
	                    // Disables the student's login user and ends the person's validity on the
	                    // transfer date taken from the request.
	                    oldUser.setStatus(false);
	                    this.userDAO.update(oldUser);
	                }
	                if(oldPerson!=null) {
	                    oldPerson.setValidTill(transferRequest.getDateOfTransfer());
	                    this.personDAO.update(oldPerson);
	                }
	                success = true;
	            }
	        }
	        return pbsId;
	    	
	    }

		@Override
		@Transactional (readOnly = false, propagation = Propagation.REQUIRED)
		public List<Admission> searchByStudentNameInActive(String name, Boolean restrictToAL, Long admissionId, List<Long> academyLocationIdList, Long academyLocationId) {
			return admissionDAO.searchByStudentNameInActive(name, restrictToAL, admissionId,academyLocationIdList, academyLocationId);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public Long findStudentIdByAdmissionId(Long admissionId) {
			// Returns whatever the DAO gives, null included.
			Long studentId = admissionDAO.findStudentIdByAdmissionId(admissionId);
			if(studentId != null) {
				return studentId;
			}
			return null;
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public Date getAdmissionDate(Long studentId, Long personCovered, Boolean status) {
			return admissionDAO.getAdmissionDate(studentId, personCovered,status);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public Map<Long, FeeReportModel> findAdmissionByStudentIds(List<Long> studentIds) {
			// Indexes the fee rows by student id; when two rows share a student id the later one
			// replaces the earlier. The initial capacity 0 is only a sizing hint for the HashMap.
			List<FeeReportModel> feeReportModels =  admissionDAO.findAdmissionByStudentIds(studentIds);
			Map<Long, FeeReportModel> map = new HashMap<>(0);
			for(FeeReportModel model: feeReportModels) {
				map.put(model.getStudentId(), model);
			}
			return map;
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<Long> findAcademyLocationIdByStudentId(List<Long> studentIdLIst) {
			return admissionDAO.findAcademyLocationIdByStudentId(studentIdLIst);
		}
		
		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<Map> findAdmissionPeriodEndDateStudents(Long studentId) {
			return programBatchStudentDAO.findAdmissionPeriodEndDateStudents(studentId);
		}
		
		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public Map<Long, Long> findSectionCountByBatchIds(List<Long> batchIds) {
			return admissionDAO.findSectionCountByBatchIds(batchIds);
		}
		
		
		
		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<WSProgramBatchSeatTypeCountModel> findSectionListByBatchId(DataListCriteria dataListCriteria,Long batchIds) {
			return admissionDAO.findSectionListByBatchId(dataListCriteria,batchIds);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public Integer studentEnrollementCount(Long sectionId, Long periodId) {
			return this.programBatchStudentDAO.studentEnrollementCount(sectionId,periodId);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<ProgramBatchStudent> findByCriteria(DataListCriteria dataListCriteria, Long periodId, Long sectionId) {
			// Only period and section filter the query; the other four DAO filters are passed as
			// null.
			return programBatchStudentDAO.findByCriteria(dataListCriteria, periodId, sectionId, null, null, null, null);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<AdmissionStatisticsModel> findApplicationStatistics(AdmissionDashboradCriteria admissionDashboradCriteria) {
			// The application type must be non-null, since equals is called on it. For
			// "INTERVIEW_LOCATION" and "SOURCE_FROM_WHICH_TSM", each statistic's name is replaced
			// by the subcategory name of the CategoryInfo whose id matches the statistic's
			// category id, and an unmatched id sets the name to null. Any other type returns the
			// DAO's statistics unchanged.
			if(admissionDashboradCriteria.getApplicationType().equals("INTERVIEW_LOCATION")) {
				List<AdmissionStatisticsModel>statisticsModels=admissionDAO.findApplicationStatistics(admissionDashboradCriteria);
				// Every CategoryInfo is loaded and turned into an id-to-subcategory-name map, so
				// each statistic costs one map lookup.
				List<CategoryInfo>categoryInfoList=categoryInfoDAO.findAll();
				Map<Long,String>customInfoMap=new HashMap<>();
				for(CategoryInfo categoryInfo:categoryInfoList) {
					customInfoMap.put(categoryInfo.getId(), categoryInfo.getSubCategoryName());
				}
				for(AdmissionStatisticsModel admissionStatisticsModel:statisticsModels) {
					admissionStatisticsModel.setName(customInfoMap.get(admissionStatisticsModel.getcstCategoryID()));
				}
				return statisticsModels;
			}else if(admissionDashboradCriteria.getApplicationType().equals("SOURCE_FROM_WHICH_TSM")) {
				List<AdmissionStatisticsModel>statisticsModels=admissionDAO.findApplicationStatistics(admissionDashboradCriteria);
				List<CategoryInfo>categoryInfoList=categoryInfoDAO.findAll();
				Map<Long,String>customInfoMap=new HashMap<>();
				for(CategoryInfo categoryInfo:categoryInfoList) {
					customInfoMap.put(categoryInfo.getId(), categoryInfo.getSubCategoryName());
				}
				for(AdmissionStatisticsModel admissionStatisticsModel:statisticsModels) {
					admissionStatisticsModel.setName(customInfoMap.get(admissionStatisticsModel.getcstCategoryID()));
				}
				return statisticsModels;
			}else {
				return admissionDAO.findApplicationStatistics(admissionDashboradCriteria);
			}
			
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public String findAdimittedPorgram(Long studentId) {
			return admissionDAO.findAdimittedPorgram(studentId);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<Admission> findByAdmissionIdForSOA(Long studentId, Boolean status) {
			return admissionDAO.findByAdmissionIdForSOA(studentId, status);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public Admission findByAdmissionId(Long studentId) {
			return admissionDAO.findByAdmissionId(studentId);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public Admission findByAdmissionIdActiveInactive(Long studentId, Boolean admissionStatus) {
			return admissionDAO.findByAdmissionIdActiveInactive(studentId, admissionStatus);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public Long findAdmissionIdByStudentId(Long studentId, Boolean admissionStatus) {
			return admissionDAO.findAdmissionIdByStudentId(studentId, admissionStatus);
		}
		
		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public Long findStudentsCount(String name, Boolean restrictToAL, Long admissionId, List<Long> academyLocationIdList, Long academyLocationId, Boolean isCommunityScreen, Long academicTermId, DataListCriteria dataListCriteria) {
			// The count query returns a list; its first element is the count, and a null or empty
			// list counts as 0.
			List<Long> records = admissionDAO.findStudentsCount(name, restrictToAL, admissionId,academyLocationIdList, academyLocationId, isCommunityScreen, academicTermId, dataListCriteria);
			if(records != null && !records.isEmpty()) {
				return records.get(0);
			}
			return 0L;
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<ProgramBatchStudent> searchByStudentNameWithProgBatch(String name, Long intakeYear, List<Long> programCategory, Long programGroup, Long programId, Long batchId, Boolean restrictToAL, Long admissionId, List<Long> academyLocationIdList, Long academyLocationId, Boolean isCommunityScreen, Long academicTermId, DataListCriteria dataListCriteria) {
			return admissionDAO.searchByStudentNameWithProgBatch(name, intakeYear, programCategory, programGroup, programId, batchId, restrictToAL, admissionId,academyLocationIdList, null, isCommunityScreen, academicTermId, null);
		}

		@Override
		@Transactional (propagation = Propagation.REQUIRED, readOnly = true)
		public List<Admission> searchByAdmissionId(String name, Boolean restrictToAL, List<Long> academyLocationId) {
			return admissionDAO.searchByAdmissionId(name, restrictToAL,academyLocationId);
		}

		@Override
		@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
		public Boolean admissionCodeUniqueCheque(String code) {
			// True only when the DAO finds no admission carrying this code.
			List<Admission> lists = admissionDAO.admissiontCodeUniqueCheque(code);
			if(!lists.isEmpty())
			{
				return false;
			}
			return true;}

	   @Override
	   @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	    public Admission findActiveAdmissionByStudentAndProgAndAdmissionId(Long studentId, Long programId, Long admissionId) {
	        return admissionDAO.findActiveAdmissionByStudentAndProgAndAdmissionId(studentId,programId,admissionId);
	    }
	   
		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<Admission> findInactiveAdmissionDetailsByStudentId(Long studentId) {
			return admissionDAO.findInactiveAdmissionDetailsByStudentId(studentId);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<WSNameValue> findAllAdmissionIdByStudentId(Long id) {
			return admissionDAO.findAllAdmissionIdByStudentId(id);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<WSNameValue> findAllByStudentId(Long studentId) {
			return admissionDAO.findAllByStudentId(studentId);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<WSHostelRoomAllocation> findAllAdmissionForRoomAllocation(List<Long> userAcademyLocationIds) {
			return admissionDAO.findAllAdmissionForRoomAllocation(userAcademyLocationIds);
		}
		
		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<EnrollmentModel> findStudentIdsByAdmissionIds(List<Long> admissionIds) {
			return admissionDAO.findStudentIdsByAdmissionIds(admissionIds);
		}
		
		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<Admission> findAllAdmissionsByAL(Long studentId, List<Long> academyLocationIds) {
			// Falls back to the broader query only when the first one returns an empty list; the
			// first query's result must be non-null, since isEmpty is called on it.
			List<Admission> admissionList = new ArrayList<Admission>();
			admissionList = admissionDAO.findAllAdmissionsByAL(studentId,academyLocationIds);
			if(admissionList.isEmpty())
			 admissionList = admissionDAO.findAllAdmissionsByALForAll(studentId, academyLocationIds);
			return admissionList;
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public WSSendAdmissionGrantedEvent findAdmissionDetailForEventByAdmissionId(Long admissionId, Long studentId) {
			return admissionDAO.findAdmissionDetailForEventByAdmissionId(admissionId,studentId);
		}
		
		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<WSHostelRoomAllocation> getAdmissionDetails(Set<Long> studentIds) {
			return admissionDAO.getAdmissionDetails(studentIds);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<WSStudentListModel> getStudentByStudentCode(String studentId) {
			return admissionDAO.getStudentByStudentCode(studentId);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public Boolean checkWhetherExisting(Long applicationId, Long progId, Long batchId, Long studentId) {
			return admissionDAO.checkWhetherExisting(applicationId, progId, batchId, studentId);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<ActiveStatusBatchModel> findActiveStatusByStudentId(Long studentId) {
			return admissionDAO.findActiveStatusByStudentId(studentId);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public WSBatchStartEndDate findBatchStartDateByAdmissionId(Long admissionId) {
			return admissionDAO.findBatchStartDateByAdmissionId(admissionId);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public NameValueModel findProgramPeriodStartEndDateAndCalendarIdByStudentId(Long studentId, Date startDate, Date endDate) {
			return admissionDAO.findProgramPeriodStartEndDateAndCalendarIdByStudentId(studentId, startDate, endDate);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public Admission findStudentStatusById(Long admissionId) {
			return admissionDAO.findStudentStatusById(admissionId);
		}

		@Override
		@Transactional (readOnly = true , propagation = Propagation.REQUIRED)
		public List<Admission> findAdmissionDetailsForDashlet(Long studentId) {
			return admissionDAO.findAdmissionDetailsForDashlet(studentId);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public Long findPersonIdByAdmissionId(Long admissionId) {
			return admissionDAO.findPersonIdByAdmissionId(admissionId);
		}
		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<Admission> findAllAdmissionsByStudentIdAndAL(Long studentId, List<Long> academyLocationIds) {
			return admissionDAO.findAllAdmissionsByStudentIdAndAL(studentId,academyLocationIds);
		}

		/**
		 * Write transaction; the seat configuration change is applied by the DAO directly, with no
		 * admission entity loaded here.
		 */
		@Override
		@Transactional(propagation = Propagation.REQUIRED)
		public void updateSeatType(Long admissionId, Long progBatchSeatConfigId) {
			admissionDAO.updateSeatType(admissionId, progBatchSeatConfigId);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<WSStudentDocumentDetail> findStudentDocumentDetails(Long studentId, DataListCriteria dataListCriteria, Boolean isElectronic, Long admissionId) {
			return admissionDAO.findStudentDocumentDetails(studentId,dataListCriteria,isElectronic,admissionId);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public Long getActiveALByStudentId(Long studentId) {
			return admissionDAO.getActiveALByStudentId(studentId);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<Admission> findAllAdmissionsByALAndAdmId(Long studentId, List<Long> academyLocationIds, Long admissionId) {
			// Same fallback as findAllAdmissionsByAL, with the admission id added to the first
			// query only.
			List<Admission> admissionList = new ArrayList<Admission>();
			admissionList = this.admissionDAO.findAllAdmissionsByALAndAdmId(studentId,academyLocationIds,admissionId);
			if(admissionList.isEmpty())
			admissionList = this.admissionDAO.findAllAdmissionsByALForAll(studentId,academyLocationIds);
			return admissionList;
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<WSNameValue> findAllAdmissionIdByStudentCode(String studentCode, Long academyLocationId) {
			return admissionDAO.findAllAdmissionIdByStudentCode(studentCode,academyLocationId);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<WSProgramBatchDataModel> findAllProgramByAdmissionId(Long admissionId) {
			return admissionDAO.findAllProgramByAdmissionId(admissionId);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<Admission> searchByAdmissionIddtef(String name, String academyLocationIds, Long programId,Long batchId,Long periodId) {
			return admissionDAO.searchByAdmissionIddtef(name, academyLocationIds,programId,batchId,periodId);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<String> findNationalIdByPBPSIds(List<Long> academyLocationIds, Long programId,Long batchId,Long periodId,String name) {
				return admissionDAO.findNationalIdByPBPSIds(academyLocationIds,programId,batchId,periodId,name);
		}
		
		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<Admission> searchByAdmissionIddtefExam(String name, String academyLocationIds, Long programId, Long batchId, Long periodId, String status) {
			return admissionDAO.searchByAdmissionIddtefExam(name,academyLocationIds,programId,batchId,periodId,status);
		}
		
		
		@Override
		@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
		public String admissionAndStudentInactiveSqsEvent(List<Long> admissionIds, String trigger) {
			// Sends one SQS message per student/admission row of the given admission ids. It sends
			// only when the fire flag is "yes", the id list is non-empty and both credentials are
			// set; otherwise it does nothing and still returns "Success". No client is built when
			// the query returns no rows.
			if(sommetEventFire.equalsIgnoreCase("yes") && admissionIds != null && !admissionIds.isEmpty() && sommetSecretKey!=null && !sommetSecretKey.isEmpty()
					&& sommetPassword!=null && !sommetPassword.isEmpty()) {
			// A new formatter is created on every call, so the time zone set on it in the loop
			// never affects another thread.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Gson gson = new GsonBuilder().serializeNulls().create();
			List<StudentAdmissionSQSModel> list = admissionDAO.getStudentAndAdmissionStatus(admissionIds);
			Map<String,String> inactiveReasonMap = SingletonObjectUtil.getInactiveReasonMap();
			if(list!=null && !list.isEmpty()) {
				AWSCredentials credentials = new BasicAWSCredentials(sommetSecretKey, sommetPassword);
				// The client is built for region EU_WEST_1 with static credentials, and the
				// finally block shuts it down after the loop even if a send throws.
				AmazonSQS sqs = AmazonSQSClientBuilder.standard()
						  .withCredentials(new AWSStaticCredentialsProvider(credentials))
						  .withRegion(Regions.EU_WEST_1)
						  .build();
			try {
			for(StudentAdmissionSQSModel studentAdmissionSQSModel : list) {
			// A fresh UUID for each message serves as the event id in the body, the EventID
			// attribute and the batch entry id.
			String randomId =  UUID.randomUUID().toString();
			// Times are formatted in UTC as "yyyy-MM-dd HH:mm:ss", and the same string goes into
			// the body and the EventTime attribute.
			dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			String time =  dateFormat.format(new Date());
			studentAdmissionSQSModel.setEventID(randomId);
			studentAdmissionSQSModel.setTrigger(trigger);
			studentAdmissionSQSModel.setEventType("STUDENT_AND_ADMISSION_STATUS");
			studentAdmissionSQSModel.setEventUserSource("SYSTEM");
			studentAdmissionSQSModel.setEventTime(time);
			// The inactive reason text is looked up by the reason enum's name in the shared reason
			// map; it is null when there is no code or the map has no entry for it.
			studentAdmissionSQSModel.setInactiveReason(studentAdmissionSQSModel.getInactiveReasonCode()!=null?inactiveReasonMap.containsKey(studentAdmissionSQSModel.getInactiveReasonCode().name())?inactiveReasonMap.get(studentAdmissionSQSModel.getInactiveReasonCode().name()):null:null);
			// A null status counts as inactive: null or false gives "Inactive", and only true
			// gives "Active". The student status is mapped the same way.
			studentAdmissionSQSModel.setAdmissionIdStatus(studentAdmissionSQSModel.getAdmissionStatus()!=null && studentAdmissionSQSModel.getAdmissionStatus()?"Active":"Inactive");
			studentAdmissionSQSModel.setStudentIdStatus(studentAdmissionSQSModel.getStudentStatus()!=null && studentAdmissionSQSModel.getStudentStatus()?"Active":"Inactive");
			// Normalises the automatic-exchange flag so that null becomes false.
			studentAdmissionSQSModel.setIsAutomaticExchange(studentAdmissionSQSModel.getIsAutomaticExchange()!=null?studentAdmissionSQSModel.getIsAutomaticExchange()?Boolean.TRUE:Boolean.FALSE:Boolean.FALSE);
		    	Map<String, MessageAttributeValue> messageAttributes = new HashMap<String, MessageAttributeValue>();
				messageAttributes.put("EventID",
	                    new MessageAttributeValue().withDataType("String").withStringValue(randomId));
				messageAttributes.put("EventTime",
	                    new MessageAttributeValue().withDataType("String").withStringValue(time));
				// Serialised with serializeNulls, so every null field still appears in the JSON as
				// null.
				String enrollJson = gson.toJson(studentAdmissionSQSModel);
				List<SendMessageBatchRequestEntry> messageEntries = new ArrayList<SendMessageBatchRequestEntry>();
				// Each batch request carries a single entry with the fixed message group id
				// "SQSTEST", so one SendMessageBatch call is made per row.
				messageEntries.add(new SendMessageBatchRequestEntry()
	                     .withId(randomId).withMessageBody(enrollJson).withMessageGroupId("SQSTEST").withMessageAttributes(messageAttributes));
				SendMessageBatchRequest sendMessageBatchRequest =
	                    new SendMessageBatchRequest(sommetRedirectURI, messageEntries);
				sqs.sendMessageBatch(sendMessageBatchRequest);
			}
			} finally {
				sqs.shutdown();
			}}}
			return "Success";
		}

		@Override
		public String admissionAndStudentStatusSqsEvents(List<StudentAdmissionSQSModel> studentAdmissionSQSModels,String trigger) {
			// Same event building and sending as the method above, but for rows the caller
			// supplies. It runs without a transaction annotation and leaves the automatic-exchange
			// flag as it is. The models in the caller's list are changed in place.
			if(sommetEventFire.equalsIgnoreCase("yes") && studentAdmissionSQSModels != null && !studentAdmissionSQSModels.isEmpty() && sommetSecretKey!=null && !sommetSecretKey.isEmpty()
					&& sommetPassword!=null && !sommetPassword.isEmpty()) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Gson gson = new GsonBuilder().serializeNulls().create();
			AWSCredentials credentials = new BasicAWSCredentials(sommetSecretKey, sommetPassword);
			Map<String, String> inactiveReasonMap = SingletonObjectUtil.getInactiveReasonMap();
			// Here the client is built as soon as the guard passes, since the list is already
			// known to be non-empty.
			AmazonSQS sqs = AmazonSQSClientBuilder.standard()
				  .withCredentials(new AWSStaticCredentialsProvider(credentials))
				  .withRegion(Regions.EU_WEST_1)
				  .build();
			try {
			for(StudentAdmissionSQSModel studentAdmissionSQSModel : studentAdmissionSQSModels) {
			String randomId =  UUID.randomUUID().toString();
			dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			String time =  dateFormat.format(new Date());
			studentAdmissionSQSModel.setEventID(randomId);
			studentAdmissionSQSModel.setTrigger(trigger);
			studentAdmissionSQSModel.setEventType("STUDENT_AND_ADMISSION_STATUS");
			studentAdmissionSQSModel.setEventUserSource("SYSTEM");
			studentAdmissionSQSModel.setEventTime(time);
			studentAdmissionSQSModel.setInactiveReason(studentAdmissionSQSModel.getInactiveReasonCode()!=null?inactiveReasonMap.containsKey(studentAdmissionSQSModel.getInactiveReasonCode().name())?inactiveReasonMap.get(studentAdmissionSQSModel.getInactiveReasonCode().name()):null:null);
			studentAdmissionSQSModel.setAdmissionIdStatus(studentAdmissionSQSModel.getAdmissionStatus()!=null && studentAdmissionSQSModel.getAdmissionStatus()?"Active":"Inactive");
			studentAdmissionSQSModel.setStudentIdStatus(studentAdmissionSQSModel.getStudentStatus()!=null && studentAdmissionSQSModel.getStudentStatus()?"Active":"Inactive");
			Map<String, MessageAttributeValue> messageAttributes = new HashMap<String, MessageAttributeValue>();
			messageAttributes.put("EventID",
		                    new MessageAttributeValue().withDataType("String").withStringValue(randomId));
			messageAttributes.put("EventTime",
			                    new MessageAttributeValue().withDataType("String").withStringValue(time));
			String enrollJson = gson.toJson(studentAdmissionSQSModel);
			List<SendMessageBatchRequestEntry> messageEntries = new ArrayList<SendMessageBatchRequestEntry>();
			messageEntries.add(new SendMessageBatchRequestEntry()
			                     .withId(randomId).withMessageBody(enrollJson).withMessageGroupId("SQSTEST").withMessageAttributes(messageAttributes));
			SendMessageBatchRequest sendMessageBatchRequest =
			                    new SendMessageBatchRequest(sommetRedirectURI, messageEntries);
				sqs.sendMessageBatch(sendMessageBatchRequest);
			}
			} finally {
				sqs.shutdown();
			}}
			return "Success";
		}

		@Override
		public String studentPeriodStatusSqsEvents(List<StudentPeriodSQSModel> studentPeriodSQSModels, String trigger) {
			if(sommetEventFire.equalsIgnoreCase("yes") && studentPeriodSQSModels != null && !studentPeriodSQSModels.isEmpty() && sommetSecretKey!=null && !sommetSecretKey.isEmpty()
					&& sommetPassword!=null && !sommetPassword.isEmpty()) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Gson gson = new GsonBuilder().serializeNulls().create();
			AWSCredentials credentials = new BasicAWSCredentials(sommetSecretKey, sommetPassword);
			AmazonSQS sqs = AmazonSQSClientBuilder.standard()
				  .withCredentials(new AWSStaticCredentialsProvider(credentials))
				  .withRegion(Regions.EU_WEST_1)
				  .build();
			try {
			for(StudentPeriodSQSModel studentPeriodSQSModel : studentPeriodSQSModels) {
			String randomId =  UUID.randomUUID().toString();
			dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			String time =  dateFormat.format(new Date());
			studentPeriodSQSModel.setEventID(randomId);
			studentPeriodSQSModel.setTrigger(trigger);
			studentPeriodSQSModel.setEventType("PERIOD_PROMOTION");
			studentPeriodSQSModel.setEventUserSource("SYSTEM");
			studentPeriodSQSModel.setEventTime(time);
			Map<String, MessageAttributeValue> messageAttributes = new HashMap<String, MessageAttributeValue>();
			messageAttributes.put("EventID",
		                    new MessageAttributeValue().withDataType("String").withStringValue(randomId));
			messageAttributes.put("EventTime",
			                    new MessageAttributeValue().withDataType("String").withStringValue(time));
			String enrollJson = gson.toJson(studentPeriodSQSModel);
			List<SendMessageBatchRequestEntry> messageEntries = new ArrayList<SendMessageBatchRequestEntry>();
			messageEntries.add(new SendMessageBatchRequestEntry()
			                     .withId(randomId).withMessageBody(enrollJson).withMessageGroupId("SQSTEST").withMessageAttributes(messageAttributes));
			SendMessageBatchRequest sendMessageBatchRequest =
			                    new SendMessageBatchRequest(sommetRedirectURI, messageEntries);
				sqs.sendMessageBatch(sendMessageBatchRequest);
			}
			} finally {
				sqs.shutdown();
			}}
			return "Success";
		
		}
			
		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<String> findNationalIdByPBPSIdsExam(List<Long> academyLocationIds, Long programId, Long batchId, Long periodId, String name) {
			return admissionDAO.findNationalIdByPBPSIdsExam(academyLocationIds,programId,batchId,periodId,name);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<Admission> findAdmissionCodeForSmartSearch(String admissionCode, Boolean status, Boolean admissionStatus, Long academyLocationId, Long page, int limit) {
			// Paging criteria exist only when a page is given and the limit is non-zero; otherwise
			// the DAO receives null.
			DataListCriteria dataListCriteria = null;
			if (page != null && limit != 0) {
				dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);
			}
			return admissionDAO.findAdmissionCodeForSmartSearch(admissionCode, status, admissionStatus, academyLocationId, dataListCriteria);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<Admission> findStudentDetailsByStudentIdAndAcademyLocation(Long studentId, Long academyLocationId) {
			return admissionDAO.findStudentDetailsByStudentIdAndAcademyLocation(studentId,academyLocationId);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public Admission findAdmissionIdByPBSTId(Long programBatchSeatConfigId, Long id) {
			return admissionDAO.findAdmissionIdByPBSTId(programBatchSeatConfigId,id);
		}
		
		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public Long findLatestAdmissionIdByStudentId(Long studentId) {
			return admissionDAO.findLatestAdmissionIdByStudentId(studentId);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<Admission> findAdmissionIdForSmartSearchActiveorInactiveStudent(String admissionCode,Boolean isInActiveAdmission , Boolean isInactiveStudentId, Long academyLocationId) {
			return admissionDAO.findAdmissionIdForSmartSearchActiveorInactiveStudent(admissionCode, isInActiveAdmission, isInactiveStudentId, academyLocationId);
		}

		@Override
		@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
		public List<Admission> searchStudentByNameAndAcademy(String name, List<Long> academyLocationIdList, Long page, int limit, String sort) {
			// Same paging rule as the other search methods.
			DataListCriteria dataListCriteria = null;
			if (page != null && limit != 0) {
				dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);
			}
			return admissionDAO.searchStudentByNameAndAcademy(name, academyLocationIdList, dataListCriteria);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public Boolean findActiveStatusByAdmissionId(Long admissionId) {
			return admissionDAO.findActiveStatusByAdmissionId(admissionId);
		}
		
		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<WSStudentStatusDetail> findStudentStatusDetails(List<Long> programIds, List<Long> batchIds,
				List<Long> periodIds, List<Long> sectionIds) {
			return admissionDAO.findStudentStatusDetails(programIds, batchIds, periodIds, sectionIds);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<Admission> findAdmissionProgramByStudentId(Long studentId) {
			return admissionDAO.findAdmissionProgramByStudentId(studentId);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<WSAlumniSignUpRequestModel> findStudentAdmissionAndOtherRecords(
				WSAlumniSignUpRequestModel alumniGridModel) {
			return admissionDAO.findStudentAdmissionAndOtherRecords(alumniGridModel);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public Long findAdmissionIdByStudentIdAndProgramIdAndBatchId(Long studentId, Long programId, Long batchId) {
			return admissionDAO.findAdmissionIdByStudentIdAndProgramIdAndBatchId(studentId, programId, batchId);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<WSStudentStatusDetail> findStudentStatusDetails(Long programId, Long batchId,
				Long periodId, Long sectionId) {
			return admissionDAO.findStudentStatusDetails(programId, batchId, periodId, sectionId);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<ActiveStatusBatchModel> findActiveStatusforPbsByApplicationId(long applicationId) {
			return admissionDAO.findActiveStatusforPbsByApplicationId(applicationId);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<EnrollmentModel> getStudentAdmisionStatus(Long studentId) {
			return admissionDAO.getStudentAdmisionStatus(studentId);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public Boolean findInactiveAdmissionThroughProgramTransferForTermination(Long admissionId) {
			return admissionDAO.findInactiveAdmissionThroughProgramTransferForTermination(admissionId);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<Long> getStudentPBSIds(List<Long> applicationAdmissionDetailIds) {
			return admissionDAO.getStudentPBSIds(applicationAdmissionDetailIds);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<Long> getStudentPBSIdsByAdmissionIds(List<Long> admissionIds) {
			return admissionDAO.getStudentPBSIdsByAdmissionIds(admissionIds);
		}

		@Override
		@Transactional(readOnly = true,  propagation = Propagation.REQUIRED)
		public List<Long> findByProgramBatchSeatPeriod(Long programId,Long batchId,Long seatTypeId,Long periodId) {
			return admissionDAO.findByProgramBatchSeatPeriod(programId, batchId, seatTypeId, periodId);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public Set<Long> getAllAdmissionByStudentIdForAngularPortal(Long studentId, Boolean isCurrentPeriod) {
			return admissionDAO.getAllAdmissionByStudentIdForAngularPortal(studentId, isCurrentPeriod);
		}
		
		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public int getAvailableSeats(Long programBatchSeatConfigurationId, Integer seatCapacity) {
		    // Free seats are the capacity minus the count of records for this seat configuration,
		    // never below 0. Example: capacity 30 with 28 records gives 2, and with 35 records
		    // gives 0. A null count returns the full capacity, and a null id or capacity returns
		    // 0.
		    if(programBatchSeatConfigurationId != null && seatCapacity != null) {

		        ProgSlctnProcessSearchCriteria criteria = new ProgSlctnProcessSearchCriteria();
		        criteria.setProgramBatchSeatConfigurationId(programBatchSeatConfigurationId);

		        Long currentCount = admissionDAO.findTotalRecordCount(criteria);

		        if(currentCount == null) {
		            return seatCapacity;
		        }
		        
		        return Math.max(0, seatCapacity - currentCount.intValue());
		    }
		    return 0;
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<Admission> findAdmissionDetailsByStudentId(Long studentId) {
			return admissionDAO.findAdmissionDetailsByStudentId(studentId);
		}
		
		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<Admission> findAdmissionProgramDetailsByStudentId(Long studentId){
			return admissionDAO.findAdmissionProgramDetailsByStudentId(studentId);
		}

		@Override
	    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
		public List<StudentAdmissionModel> searchByStudentIdOptimize(String name, Boolean restrictToAL, Long studentId, Long periodId, Long page, int limit, String sort) {
			DataListCriteria dataListCriteria = null;
			// Same paging rule as searchByStudentId; the DAO returns lighter StudentAdmissionModel
			// rows in place of Admission entities.
			if (page != null && limit != 0) {
				dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);
			}
			return admissionDAO.searchByStudentIdOptimize(name, restrictToAL, studentId, periodId,dataListCriteria);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<Long> getActiveAdmissionsByStudentId(Long studentId) {
			return admissionDAO.getActiveAdmissionsByStudentId(studentId);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<WSNameValue> searchAdmissionByStudentName(String name, Boolean restrictToAL, Long admissionId, List<Long> academyLocationIdList, Long academyLocationId, Boolean isCommunityScreen, Long academicTermId, DataListCriteria dataListCriteria) {
			return admissionDAO.searchAdmissionByStudentName(name,restrictToAL,admissionId,academyLocationIdList,academyLocationId,isCommunityScreen,academicTermId,dataListCriteria);
		}

		@Override
		@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
		public Long findStudentALByStudentId(Long studentId) {
			return admissionDAO.findStudentALByStudentId(studentId);
		}

		@Override
		@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
		public Long findInactiveAdmissionIdByStudentId(Long studentId) {
			return admissionDAO.findInactiveAdmissionIdByStudentId(studentId);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<WSNameValue> findStudentByAcademyLocationOptimized(Long academyLocationId, String qry) {
			return admissionDAO.findStudentByAcademyLocationOptimized(academyLocationId, qry);
		}

		@Override
		@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
		public List<String> findStudentCodeByAdmissionIds(List<Long> admissionIds) {
			return admissionDAO.findStudentCodeByAdmissionIds(admissionIds);
		}
		
		@Override
		@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
		public Long updateAdmissionDate(WSAdmissionDateUpdate wsAdmissionDateUpdate) {
			// Loads by id. A null new date leaves the stored date unchanged, but the admission is
			// still passed to update. The result is the id of the updated admission, or null when
			// none exists.
			Admission admission = this.admissionDAO.get(wsAdmissionDateUpdate.getAdmissionId());
			if(admission != null) {
				if(wsAdmissionDateUpdate.getAdmissionDate() != null) {
					admission.setAdmissionDate(wsAdmissionDateUpdate.getAdmissionDate());
				}
				admission = this.admissionDAO.update(admission);
			}
			return admission != null ? admission.getId() : null;
		}
		
		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public  Map<Object, Object> findStudentDetailsForWA(Long admissionId, String contactEmail) {
			return admissionDAO.findStudentDetailsForWA(admissionId, contactEmail);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public Map<Object, Object> findStudentDetailsForWAFeePayer(Long personId, String contactEmail) {
			return admissionDAO.findStudentDetailsForWAFeePayer(personId, contactEmail);
		}

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public Map<Long, String> getExtReferenceNoMap(List<Long> toAdmissionIdLst) {
			// Gives the external reference number for each of the given admission ids, as built by
			// the DAO.
			return admissionDAO.getExtReferenceNo(toAdmissionIdLst);
		}

}
