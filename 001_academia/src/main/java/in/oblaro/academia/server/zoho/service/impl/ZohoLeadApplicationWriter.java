/*
 * Turns one Zoho lead and its prepared admission payload into a direct admission, inside a single
 * transaction per lead. It maps the payload to an Application and ApplicantPerson, adds an
 * education history built from the lead's qualification fields, and creates the application. Ids
 * returned by earlier service calls then feed later ones: the admission-detail record, the
 * student, the approved admission and, when a section is given, a program-batch-student row. Each
 * id is collected in a map under a fixed key, and that map goes to
 * applicationAdmissionDetailService.updateDetails before being returned. The only instance state
 * is the section map, which the section step reads.
 */
package in.oblaro.academia.server.zoho.service.impl;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.AdmissionType;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.DirectApplicationUtils;
import in.oblaro.academia.server.batch.util.WsBigObjectForAdmission;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.entity.ApplicantPersonEducationInterventions;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.entity.ApplicationEnquiryMultipleMode;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.ExamBoardMaster;
import in.oblaro.academia.server.entity.ExamPassed;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.ZohoLead;
import in.oblaro.academia.server.mapper.ApplicantToStudentMapper;
import in.oblaro.academia.server.service.AdmissionApprovalService;
import in.oblaro.academia.server.service.ApplicationAdmissionDetailService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.ExamBoardService;
import in.oblaro.academia.server.service.ExamPassedService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.util.MappingUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * There is no scope annotation, so Spring keeps one shared instance, and every call to write reads
 * the same sectionMap.
 */
@Component
public class ZohoLeadApplicationWriter	  {
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private  ApplicationAdmissionDetailService applicationAdmissionDetailService;
	
	@Autowired
	private  ApplicationService applicationService;
	
	@Autowired
	AdmissionApprovalService admissionApprovalService;
	
	@Autowired
	ApplicantToStudentMapper applicantToStudentMapper;
	
	@Autowired
	private DirectApplicationUtils directApplicationUtils;
	
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	
	@Autowired
	private ExamBoardService examBoardService;
	
	@Autowired
    private ExamPassedService examPassedService;
	
	@Autowired
    private CountryService countryService;
	
	
	/**
	 * Keyed by section id; write looks up the payload's section id here, and an absent key gives
	 * null, which is then set as the ProgramBatchStudent's section.
	 */
	private Map<Long,Section> sectionMap =  new HashMap<>();
	
	private static final Logger LOGGER = LogManager.getLogger();
	private static final String LOGGER_INFO="Welcomes to Zoho writer";
	
	
	/**
	 * Runs in its own transaction, so a failure rolls back only this lead's work and is rethrown to
	 * the caller's per-lead catch. Steps done by REQUIRES_NEW services have already committed.
	 */
	@Transactional(propagation=Propagation.REQUIRES_NEW,readOnly=false,rollbackFor=Exception.class)
	public Map<String,Long> write(WsBigObjectForAdmission wsBigObjectForAdmission,ZohoLead lead,Long existingStudentId,Long personId) throws Exception{
		LOGGER.info(LOGGER_INFO);
		Batch batch=null;
		Program program =null;
		User advisior =null;
		Student referencedStudent = null;
		
		Set<Long> admId = new HashSet<>();
	    // Collects "APPLICATION_ID", "APPLICATION_ADMISSION_ID", "STUDENT_ID", "ADMISSION_ID" and,
	    // only when a section step succeeds, "PROGRAM_BATCH_ST_ID".
	    Map<String,Long> returnMap = new HashMap<>();
		
	    // The catch prints the trace and rethrows, so the exception still reaches the caller and
	    // triggers the rollbackFor=Exception.class rollback.
	    try {
	    // Source, status, creation date and identifier are fixed for direct admissions, whatever
	    // the mapped payload carried.
	    Application application  = mapper.map(wsBigObjectForAdmission.getWsApplication(), Application.class);
		application.setApplicationCreationSource(ApplicationSource.DIRECT_ADMISSION);
	    application.setCurrentStatus(ApplicationStatus.DIRECT_ADMISSION);
	    application.setApplicationCreatedOn(wsBigObjectForAdmission.getWsApplication().getSubmissionDate());
	    application.setApplicationIdentifier(ApplicationUniqueIdentifier.API);
	    
	    // The linked Student carries only the id, acting as a reference to the existing student
	    // row.
	    if(existingStudentId!=null) {
			   Student stu = new Student();
			   stu.setId(existingStudentId);
			   application.setLinkStudentId(stu);
			}
		
		
			ApplicantPerson applicantPerson = MappingUtil.includeCustomData(mapper, wsBigObjectForAdmission.getWsApplication().getPerson(), ApplicantPerson.class);
		
			// Built only when the lead has a qualification title; exactly one history entry is
			// created, and its set replaces any education histories on the mapped person.
			if(lead.getQualificationTitle()!=null) {
				Set<ApplicantEducationHistory> educationHistories= new HashSet<>();
				ApplicantEducationHistory aeg  = new ApplicantEducationHistory(); 
				aeg.setPerson(applicantPerson);
				// The exam board is set only when the lookup finds one, while the exam passed is
				// set even when its lookup returns null.
				ExamBoardMaster examBoardByValue = examBoardService.findExamBoardByValue(lead.getHighestQualification());
				if(examBoardByValue!=null) {
				aeg.setExamBoard(examBoardByValue);
				}
				aeg.setInstituteName(lead.getSchoolCollegeUniversity());
				ExamPassed ep = examPassedService.findExamPassByValue(lead.getQualificationTitle());
				aeg.setExamPassed(ep);
				if(lead.getCourseFinishDate()!=null) {
				// The finish date must be yyyy-MM-dd, e.g. "2019-05-31"; unparseable text throws
				// ParseException and rolls back this lead, and because the format is lenient,
				// "2019-13-01" becomes 2020-01-01.
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				aeg.setYearOfExam(dateFormat.parse(lead.getCourseFinishDate()));
				}
				// scoresAchieved1 is stored as marks or grade, and scoresAchieved is stored as the
				// percentage.
				aeg.setMarksOrGradeObtained(lead.getScoresAchieved1());
				aeg.setPercentage(lead.getScoresAchieved());
				
				if(lead.getCountryOfHighestQualification()!=null){
				// The country is looked up by name with a null second argument, and whatever comes
				// back, including null, is set on the history.
				Country country  =  countryService.findCountryByCountryName(lead.getCountryOfHighestQualification(),null);	
				aeg.setCountry(country);
				}
			    
				educationHistories.add(aeg);
				applicantPerson.setEducationHistories(educationHistories);
			}
		
		if(application.getApplicationEnquiryMultipleMode()!=null) {
			application.getApplicationEnquiryMultipleMode();
			// Sets the back-reference on each enquiry-mode child so it points to this application.
			for(ApplicationEnquiryMultipleMode aemm:application.getApplicationEnquiryMultipleMode()) {
				aemm.setApplication(application);
			}
		}
		
		// The flat disability value moves into a one-element child set and is then cleared on the
		// person, so it is held only on the child.
		if(applicantPerson.getHaveDisabilities()!=null) {
			Set<ApplicantPersonDisability> applicantPersonDisability= new HashSet<ApplicantPersonDisability>();
			ApplicantPersonDisability applicantPersonDisabilityy = new ApplicantPersonDisability();
			applicantPersonDisabilityy.setApplicantPerson(applicantPerson);
			applicantPersonDisabilityy.setHaveDisabilities(applicantPerson.getHaveDisabilities());
			applicantPersonDisability.add(applicantPersonDisabilityy);
			applicantPerson.setApplicantPersonDisability(applicantPersonDisability);
			applicantPerson.setHaveDisabilities(null);
		}
		
		// Same move as for disabilities: the intervention value goes into a single child row and
		// is cleared on the person.
		if(applicantPerson.getCurrentEducationalInterventions()!=null) {
			Set<ApplicantPersonEducationInterventions> applicantPersonEducationInterventionsSet = new HashSet<>();
			ApplicantPersonEducationInterventions applicantPersonEducationInterventions = new ApplicantPersonEducationInterventions();
			applicantPersonEducationInterventions.setApplicantPerson(applicantPerson);
			applicantPersonEducationInterventions.setEducationInterventions(applicantPerson.getCurrentEducationalInterventions());
			applicantPersonEducationInterventionsSet.add(applicantPersonEducationInterventions);
			applicantPerson.setApplicantPersonEducationInterventions(applicantPersonEducationInterventionsSet);
			applicantPerson.setCurrentEducationalInterventions(null);
		
		}
		
	    application.setPerson(applicantPerson);
		
		// The mapped admission detail is forced to CONFIRMED and ADMISSION_IN_PROGRESS, and its
		// academy location also becomes the application's issuing location.
		ApplicationAdmissionDetail applicationAdmissionDetail = mapper.map(wsBigObjectForAdmission.getWsApplicationAdmissionDetail(),ApplicationAdmissionDetail.class);
	    applicationAdmissionDetail.setAdmissionType(AdmissionType.CONFIRMED);
	    applicationAdmissionDetail.setStatus(AdmissionStatusType.ADMISSION_IN_PROGRESS);
		application.setIssuedFromAcademyLocation(applicationAdmissionDetail.getAcademyLocation());
		
	
		// a code is generated only when none was supplied
		boolean whetherAutoAssignId ;
		// A null, empty or blank code such as "  " sets auto-assign to true. The next check is its
		// exact negation, so a supplied code is kept untrimmed: " A12 " stays " A12 ".
		if(wsBigObjectForAdmission.getWsApplication().getCode()==null||"".equals( wsBigObjectForAdmission.getWsApplication().getCode().trim())) {
			 whetherAutoAssignId= true;
		}else {
			 whetherAutoAssignId= false;
		}
		if(wsBigObjectForAdmission.getWsApplication().getCode()!=null && !"".equals(wsBigObjectForAdmission.getWsApplication().getCode().trim())) {
			application.setCode(wsBigObjectForAdmission.getWsApplication().getCode());
		}
		
		User followUpUser = new User();
		followUpUser.setId(1l);
		if(application.getApplicationOwner()!=null) {
			followUpUser = application.getApplicationOwner();
		}
		
		// The new application id is written into the program payload before mapping, so the
		// ApplicationProgram carries it; the in-memory application is also attached.
		Long applicationId = applicationService.createApplicationForDirectAdmissionLoader(application,whetherAutoAssignId,wsBigObjectForAdmission.getWsApplication().getWhetherHostelApplicable());
		wsBigObjectForAdmission.getWsApplicationProgram().setApplicationId(applicationId);
		ApplicationProgram applicationProgram = mapper.map(wsBigObjectForAdmission.getWsApplicationProgram(),ApplicationProgram.class);
		applicationProgram.setCurrentStatus(ApplicationProgramStatus.ACTIVE);
		applicationProgram.setApplication(application);
		returnMap.put("APPLICATION_ID", applicationId);
		
		// A fresh User is made each call; it gets the validated id and is attached only when that
		// id is non-null.
		advisior = new User();
		// The advisor is the one whose id was chosen in validation. Without one, the advisor is
		// left unset.
		Long validatedAdvisiorId = wsBigObjectForAdmission.getWsApplicationAdmissionDetail().getAdvisiorId();
		if(validatedAdvisiorId!=null) {
			advisior.setId(validatedAdvisiorId);
			applicationAdmissionDetail.setAdvisior(advisior);
		}
		applicationAdmissionDetail.setApplicationProgram(applicationProgram);
		
		 // Creates the admission-detail record for this program, passing the payload's program
		 // group id, and the returned record id is the input to the approval step below.
		 Long recordId =  applicationAdmissionDetailService.createRecordForDirectAdmissionThroughImportUtility(applicationAdmissionDetail,applicationProgram,wsBigObjectForAdmission.getWsApplicationAdmissionDetail().getProgramGroupId());
		 returnMap.put("APPLICATION_ADMISSION_ID", recordId);
		 
		  // Batch and Program are built from the payload's id/value pairs and attached to the
		  // detail's seat configuration after the record was created, so that configuration must
		  // already be non-null.
		  batch = new Batch();
		 WSNameValue wsBtachObj = wsBigObjectForAdmission.getWsAdmissionDetails().getBatch();
		 
		 batch.setId(wsBtachObj.getId());
		 batch.setBatchName(wsBtachObj.getValue());
		 applicationAdmissionDetail.getProgramBatchSeatConfiguration().setBatch(batch);
		 program = new Program();
		 WSNameValue wsProgramObj = wsBigObjectForAdmission.getWsAdmissionDetails().getProgram();
		 program.setId(wsProgramObj.getId());
		 program.setProgramName(wsProgramObj.getValue());
		 applicationAdmissionDetail.getProgramBatchSeatConfiguration().getBatch().setProgram(program);
		 
		 
		 // The student is produced from the application id and valid-till date; blood group and
		 // accounting key are copied onto it afterwards.
		 referencedStudent = applicantToStudentMapper.mapForImportUtility(applicationId,wsBigObjectForAdmission.getValidTill());
		 returnMap.put("STUDENT_ID", referencedStudent.getId());
		  referencedStudent.getPerson().setBloodGroup(wsBigObjectForAdmission.getWsApplication().getPerson().getBloodGroup());
		  referencedStudent.setAccountingKey(application.getPerson().getAccountingKey());

		 // The admission detail must have an academy location here, or this line throws and the
		 // lead rolls back.
		 Long academyLocationId = applicationAdmissionDetail.getAcademyLocation().getId();
		 
		 // Approval takes the record id, location, admission date, valid-till date and fee plan
		 // rule, with the last two arguments null; the returned id is used for the section step.
		 Long admissionId = admissionApprovalService.approveAdmissionForImportUtil(recordId,academyLocationId,wsBigObjectForAdmission.getAdmissionDate(),wsBigObjectForAdmission.getValidTill(),wsBigObjectForAdmission.getFeePlanRuleId(),null,null);
		 returnMap.put("ADMISSION_ID", admissionId);
		 admId.add(admissionId); 
		 // The section step runs only when the payload names a section, and the
		 // program-batch-student row is looked up by the admission id.
		 if(wsBigObjectForAdmission.getWsSection()!=null) {
			 ProgramBatchStudent pbsFromTable = programBatchStudentService.findByIdForImportUtil(admissionId);
			 pbsFromTable.setSection(sectionMap.get(wsBigObjectForAdmission.getWsSection().getId()));
			 
			 Map<String, Object> receviedOBjects = programBatchStudentService.updateStudentDetailsForImportUtility(pbsFromTable, new Date());
			 
			 // A null result skips creating the new row, so "PROGRAM_BATCH_ST_ID" stays absent;
			 // otherwise the "pbs" entry is saved with the "sec" entry as its section.
			 if(receviedOBjects!= null) {
				 ProgramBatchStudent pbs = (ProgramBatchStudent)receviedOBjects.get("pbs");
				 Section sect = (Section)receviedOBjects.get("sec");
				 
				 pbs.setSection(sect);
				 Long programBatchStId = programBatchStudentService.createForImportUtilty(pbs);
				 returnMap.put("PROGRAM_BATCH_ST_ID", programBatchStId);
			 }
		 }

	
		 
		 
		 
		 // updateDetails receives the whole map, so it sees exactly the keys that were filled
		 // above.
		 applicationAdmissionDetailService.updateDetails(wsBigObjectForAdmission,returnMap,lead,existingStudentId,personId);
	    } catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
	    }
		// The returned map has the same keys passed to updateDetails.
		return returnMap;
	}
}
