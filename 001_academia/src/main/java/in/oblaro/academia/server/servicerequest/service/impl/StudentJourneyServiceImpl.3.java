package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.EnrollmentStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.ProgramCoursePermissionType;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.RequestStatusDAO;
import in.oblaro.academia.server.dao.UserAcademyLocationDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.model.ExchangeSemesterJobModel;
import in.oblaro.academia.server.model.LeaveOfAbsenceModel;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.OptionalInt;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Applies leave-of-absence and exchange-semester requests to admissions, program batch student
 * rows, student journeys and service request status.
 */
@Service("studentJourneyService")
public class StudentJourneyServiceImpl extends GenericServiceImpl<StudentJourney> implements StudentJourneyService {

	@Autowired
	private StudentJourneyDAO studentJorneyDAO;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private AdmissionDAO admissionDAO;

	@Autowired
	private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;

	@Autowired
	private UserAcademyLocationDAO userAcademyLocationDAO;
	
	@Autowired
	private StudentService studentService;
	
	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	
	@Autowired
	private RequestStatusDAO requestStatusDAO;
	
	@Autowired
	private ServiceRequestDAO serviceRequestDAO;


	/**
	 * This method is used to create new Admission
	 *
	 * @param existingStudentId
	 * @param progBatchSeatConfId
	 * @param progBatchPeriodConfId
	 * @return
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Admission createNewdmission(final Long existingStudentId, final Long progBatchSeatConfId,
			final Long progBatchPeriodConfId) {
		Admission admission = new Admission();
		ProgramBatchSeatConfiguration programBatchSeatConfiguration = programBatchSeatConfigurationDAO
				.findById(progBatchSeatConfId);
		// Program, batch and academy location all come from the seat configuration, so they always
		// agree with each other.
		admission.setProgram(programBatchSeatConfiguration.getBatch().getProgram());
		admission.setBatch(programBatchSeatConfiguration.getBatch());
		admission.setAcademyLocation(programBatchSeatConfiguration.getBatch().getProgram().getAcademyLocation());
		admission.setAdmissionDate(new Date());
		 // Only the id is set, so the admission refers to an existing period configuration without
		 // loading it.
		 ProgramBatchPeriodConfiguration programBatchPeriodConfiguration= new ProgramBatchPeriodConfiguration();
		 programBatchPeriodConfiguration.setId(progBatchPeriodConfId);
		admission.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
		admission.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
		admission.setStudent(studentService.findById(existingStudentId));
		admission.setStatus(AdmissionStatusType.ADMISSION_CONFIRMED);
		admissionDAO.create(admission);
		return admission;
	}
	
	/**
	 * This method is used to update User Academy Location
	 *
	 * @param userId
	 * @param academyLocation
	 */
	public void updateUserAcademyLocation(final Long userId, final AcademyLocation academyLocation)
    {

        // Check user already have the access to academylocation

        List<UserAcademyLocation> programCoursesByUserId = userAcademyLocationDAO.findProgramCoursesByUserId(userId);

        if (!programCoursesByUserId.stream().filter(record -> record.getAcademyLocation().getId().equals(academyLocation.getId()))
                .collect(Collectors.toList()).isEmpty())
        {

            // create userAcademyLocation
            UserAcademyLocation userAcademyLocation = new UserAcademyLocation();
            userAcademyLocation.setAcademyLocation(academyLocation);
            userAcademyLocation.setFromDate(new Date());
            userAcademyLocation.setLastUpdate(new Date());
            userAcademyLocation.setWhetherPrimary(false);
            userAcademyLocation.setProgramCoursePermissionType(ProgramCoursePermissionType.NONE);

            userAcademyLocationDAO.create(userAcademyLocation);
        }

    }
	
	public void updateUserAcademyLocationNew(final Long userId, final AcademyLocation academyLocation)
	{

		// Check user already have the access to academylocation

		List<UserAcademyLocation> userAcademyLocations = userAcademyLocationDAO.findByuserId(userId);

		// This acts only when the user has no row for this location. Every primary row is then
		// repointed to it, and non-primary rows are left as they are. A user with no rows is not
		// changed.
		if (userAcademyLocations.stream().filter(record -> record.getAcademyLocation().getId().equals(academyLocation.getId()))
				.collect(Collectors.toList()).isEmpty())
		{

			// update userAcademyLocation
			for(UserAcademyLocation model :userAcademyLocations)
			{
				if(model.getWhetherPrimary())
				{
					model.setAcademyLocation(academyLocation);
					model.setLastUpdate(new Date());
					userAcademyLocationDAO.update(model);
				}

			}
			
		}

	}
	
	/**
	 * Each listed request closes the student's current period and deactivates the admission with
	 * reason LEAVE_OF_ABSENCE. The whole list runs in one transaction, so a runtime failure rolls
	 * back every request. The IDs of deactivated admissions are returned.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Set<Long> executeLeaveOfAbsenceServiceRequest(List<LeaveOfAbsenceModel> leaveOfAbsenceModelLst) {
		Set<Long> admissionIds=new HashSet<>();
		for(LeaveOfAbsenceModel model : leaveOfAbsenceModelLst) {
			ProgramBatchStudent programBatchStudent = programBatchStudentDAO.findByAdmissionAndPeriod(model.getAdmissionId(), model.getPeriodId());
			// Without a program batch student row for this admission and period, nothing is
			// changed, and the service request is not completed.
			if (programBatchStudent == null)
			{
				continue;
			}
			// The service request is completed even when the admission lookup below finds nothing.
			RequestStatus requestStatus = requestStatusDAO
					.findStatusByItemCode("completed", null);
			serviceRequestDAO.updateServiceRequest(model.getServiceRequestId(),
					requestStatus);
			Admission adm = admissionDAO.findById(model.getAdmissionId());
			if(adm!= null) {
				
				adm.setActiveStatus(Boolean.FALSE);//set Inactive reasons
				adm.setInactiveReasonCode(AdmissionInactiveReason.LEAVE_OF_ABSENCE);
				admissionDAO.update(adm);
				admissionIds.add(adm.getId());
				programBatchStudent.setIsCurrentPeriod(false);
				programBatchStudent.setIsCurrentSection(false);
				programBatchStudent.setExitDate(new Date());
				programBatchStudent.setIsPeriodCompleted(true);
				programBatchStudentDAO.update(programBatchStudent);
			}
		}
		return admissionIds;

	}
	
	 /**
	  * Each request ends the from period on the old admission and enrols the student in the to
	  * period on a target admission, which is reused or created. It then marks the journeys and
	  * the service request. The whole batch shares one transaction.
	  */
	 @Override
	    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	    public Set<Long> executeExchangeSemesterRequest(List<ExchangeSemesterJobModel> allServiceExchangeSemsterRequests)
	    {
		 Set<Long> admissionIds=new HashSet<>();
		 for(ExchangeSemesterJobModel model : allServiceExchangeSemsterRequests) {
			Set<Long> admissionIdes=getMultupleAdmissionIdsFromStudentJourney(model.getAdmissionId(),model.getStudentId(),"EXCHANGE_SEMESTER");
			 Admission admission = null;
			 ProgramBatchPeriodConfiguration fromPeriod=programBatchPeriodConfigurationDAO.findById(model.getFromPeriodId());
			 ProgramBatchPeriodConfiguration toPeriod=programBatchPeriodConfigurationDAO.findById(model.getToPeriodId());
			 // Requests with no journey for the to period on this admission are skipped entirely,
			 // service request status included.
			 StudentJourney exhcnageJourneyRecord=findStudentDetailByAdmissionIdAndPeriodId(model.getAdmissionId(),model.getToPeriodId());
			
			 if(exhcnageJourneyRecord ==null )
			 {
				 continue;
			 }
			 StudentJourney exhcnageJourneyCurrentRecord=null;
			 ProgramBatchStudent currentPbsRecord=null;
			ProgramBatchStudent oldAdmissionPBSRecord= new ProgramBatchStudent();
			 // The lookup by admission alone comes first. Otherwise any admission linked through
			 // an exchange journey is searched.
			 currentPbsRecord=programBatchStudentDAO.findProgramBatchStudentsByAdmissionIdAndBatchId(model.getAdmissionId(), null, null);
			 if(currentPbsRecord==null) {
				 currentPbsRecord=programBatchStudentDAO.findByAdmissionProgram(new ArrayList<>(admissionIdes), null, null);
			 }
			 
			 if(currentPbsRecord!=null) {
				 exhcnageJourneyCurrentRecord=findStudentDetailByAdmissionIdAndPeriodId(currentPbsRecord.getAdmission().getId(),currentPbsRecord.getProgramBatchPeriodConfiguration().getId());
			 }
			 Boolean isSemesterDatesStart=false;
			 isSemesterDatesStart=validateSemesterDatesForPeriodEnrollment(toPeriod.getId(),null);
			 // The request goes ahead when the target semester dates have started, or when the
			 // to-period journey is already "Enrolled". Otherwise it is skipped and its service
			 // request stays open.
			 if(!isSemesterDatesStart && !exhcnageJourneyRecord.getResultStatus().equals("Enrolled"))
			 {
				 continue;
			 }
			 Long progBatchSeatConfigId=null;
			 // The first seat configuration of the target batch is used. It stays null if the
			 // batch has none.
			 List<ProgramBatchSeatConfiguration> findAllSeatTypeByBatchId=programBatchSeatConfigurationDAO.findAllSeatTypeByBatchId(model.getToBatchId());
			if(findAllSeatTypeByBatchId != null && ! findAllSeatTypeByBatchId.isEmpty()) {
				progBatchSeatConfigId = findAllSeatTypeByBatchId.get(0).getId();
			}
			// The exact from-batch, from-period row is preferred, and the current row is the
			// fallback.
			oldAdmissionPBSRecord=programBatchStudentDAO.findProgramBatchStudentsByAdmissionIdAndBatchId(model.getAdmissionId(), model.getFromBatchId(), model.getFromPeriodId());
			Admission oldAdmission=admissionDAO.findById(model.getAdmissionId());
			if(oldAdmissionPBSRecord==null &&currentPbsRecord!=null) {
				oldAdmissionPBSRecord=currentPbsRecord;
			}
			// When the request's admission is already inactive, the admission that owns the row
			// being closed is deactivated instead.
			if(oldAdmission.getActiveStatus()==false && oldAdmissionPBSRecord != null) {
				oldAdmission=oldAdmissionPBSRecord.getAdmission();
			}
			if(oldAdmissionPBSRecord !=null ) {
			oldAdmissionPBSRecord.setIsCurrentPeriod(false);
			oldAdmissionPBSRecord.setIsCurrentSection(false);
			oldAdmissionPBSRecord.setIsPeriodCompleted(true);
			oldAdmissionPBSRecord.setExitDate(new Date());
			programBatchStudentService.update(oldAdmissionPBSRecord);			
			}
			if (oldAdmission!=null ) { 
			  oldAdmission.setActiveStatus(false); oldAdmission.setInactiveReasonCode(AdmissionInactiveReason.EXCHANGE_SEMESTER);
			  admissionDAO.update(oldAdmission); 
			  admissionIds.add(oldAdmission.getId());
			}
			
			// getId() is unboxed against longValue(), so this compares numbers, not Long
			// references. The branch runs only when the row just closed is not for the requested
			// from period, for example after the currentPbsRecord fallback. A completed
			// from-period row is then created so that the from period still shows as finished.
			if(oldAdmissionPBSRecord!=null && oldAdmissionPBSRecord.getProgramBatchPeriodConfiguration().getId()!=model.getFromPeriodId().longValue()) {
			ProgramBatchPeriodConfiguration fromPeriodDetails=programBatchPeriodConfigurationDAO.findByBatchSequence(model.getFromBatchId(),fromPeriod.getProgramPeriodSeq());
			//update PBS for from batch +from period in the program batch student table making the record as inactive status
			ProgramBatchStudent fromPBSRecord = createProgramBatchStudents(fromPeriodDetails, oldAdmissionPBSRecord,model.getAdmissionId());
			fromPBSRecord.setIsCurrentPeriod(false);
			fromPBSRecord.setIsCurrentSection(false);
			fromPBSRecord.setIsPeriodCompleted(true);
			fromPBSRecord.setExitDate(new Date());
			programBatchStudentService.create(fromPBSRecord);
			} 
			 // An existing admission for the student in the target program and location is
			 // reactivated in preference to creating a new one.
			 admission = admissionDAO.findByProgramAndAlIds(model.getStudentId(),
					model.getToProgramId(), model.getToAcademyLocationId()); 
			 if(admission!=null)
			 {
				 admission.setActiveStatus(true);
				 admission.setInactiveReasonCode(null);
				 admissionDAO.update(admission);
			 }
			 
			if (admission == null) {
				admission = createNewdmission(model.getStudentId(), progBatchSeatConfigId,
    					model.getToPeriodId());
	   	        }
			updateUserAcademyLocationNew(model.getStudentId(), admission.getAcademyLocation()); 
			 ProgramBatchStudent toPBSRecord=new ProgramBatchStudent();
			 //update PBS for to batch +toperiod in the program batch student table  making the record as isCurrentStatus=true
			  toPBSRecord=createProgramBatchStudents(toPeriod, null ,admission.getId());
			  programBatchStudentService.create(toPBSRecord);

			
				  exhcnageJourneyRecord.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
				  exhcnageJourneyRecord.setIsReturn(false); 
				  exhcnageJourneyRecord.setAdmission(admission);
				  exhcnageJourneyRecord.setStudentStatus(true);
				  exhcnageJourneyRecord.setIsUnderExchangeAL(true);
				  studentJorneyDAO.update(exhcnageJourneyRecord);
				 
			
			if(exhcnageJourneyCurrentRecord!=null) {
				exhcnageJourneyCurrentRecord.setResultStatus(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue());
				studentJorneyDAO.update(exhcnageJourneyCurrentRecord);
			}
			// The service request is marked completed only after all the updates for it are done.
			RequestStatus requestStatus = requestStatusDAO
					.findStatusByItemCode("completed", null);
			serviceRequestDAO.updateServiceRequest(model.getServiceRequestId(),
					requestStatus);
			// Both the deactivated and the target admission IDs are returned.
			admissionIds.add(admission.getId());
			
		 }
		return admissionIds;
	    }
	 
	 
	 
	 /**
	  * For each exchange journey, the student is moved back into the period that follows it once
	  * that period's semester has started. The IDs of the admissions whose status changed are
	  * returned.
	  */
	 @Override
	 @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	 public Set<Long> executeExchangeSemesterStudentReturningRequest(List<StudentJourney> allExchangeSemesterServiceRequests) {
		 Set<Long> admissionIds=new HashSet<>();
		 for(StudentJourney excchngeSemmodel : allExchangeSemesterServiceRequests ) {
			 Set<Long> admissionIdes=getMultupleAdmissionIdsFromStudentJourney(excchngeSemmodel.getAdmission().getId(),excchngeSemmodel.getStudent().getId(),"EXCHANGE_SEMESTER");
			  boolean isNextPeriodExchange=false;
			  boolean isNextPeriodLOA=false;
			 StudentJourney returnRecordofStudentJourney =new StudentJourney();
			 ProgramBatchPeriodConfiguration currentPeriodInfo=excchngeSemmodel.getPeriod();
			 ProgramBatchPeriodConfiguration toPeriodInfo =new ProgramBatchPeriodConfiguration();
			 List<Long> oldAdmissionIds= programBatchStudentDAO.findByStdIdAndBatchIdAndPeriodId(excchngeSemmodel.getStudent().getId(), excchngeSemmodel.getBatch().getId(), excchngeSemmodel.getPeriod().getId());
			 oldAdmissionIds.add(excchngeSemmodel.getAdmission().getId());
			 List<StudentJourney> studentJourneyList=studentJorneyDAO.findByAdmissionIds(new ArrayList<>(admissionIdes));
			 // The audit is written before filtering. It covers every journey of the linked
			 // admissions, including ones dropped below or skipped by a later continue.
			 createStudentJourneyAudit(studentJourneyList,PeriodStatusForStudentJourneyEnum.RETURN_EXCHANGE_SEMESTER,excchngeSemmodel.getId(),null);
			 if(!studentJourneyList.isEmpty()) {
				 // Inactive and "Exempted" journeys are removed before the index search, so they
				 // are never picked as the return period.
				 studentJourneyList.removeIf(student -> !student.getIsActive()||student.getResultStatus().equalsIgnoreCase("Exempted"));
				// The journey right after the exchange period is taken as the period the student
				// returns to. The order of the list returned by findByAdmissionIds therefore
				// decides which period that is.
				OptionalInt currentIndexOpt = IntStream.range(0, studentJourneyList.size()).filter(
						index -> studentJourneyList.get(index).getPeriod().getId().equals(currentPeriodInfo.getId()))
						.findFirst();
				
				 // Nothing is done for this journey unless the exchange period is found and at
				 // least one period follows it.
				 if(currentIndexOpt.isPresent() && (currentIndexOpt.orElse(0)+1)<studentJourneyList.size()) {
					
					 returnRecordofStudentJourney=studentJourneyList.get(currentIndexOpt.orElse(0)+1);
					  // Despite its name, this is true when the next period's status is anything
					  // other than EXCHANGE_SEMESTER. A following exchange period, or one with no
					  // period status, leaves it false, and the return below is then skipped.
					  isNextPeriodExchange = returnRecordofStudentJourney != null &&
							  returnRecordofStudentJourney.getPeriodStatus() != null &&
								 !returnRecordofStudentJourney.getPeriodStatus().equals(PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName())
							 ;
					  // A return into a leave-of-absence or withdrawn period is still processed,
					  // but its result status is not switched to enrolled below.
					  isNextPeriodLOA = returnRecordofStudentJourney != null &&
					  returnRecordofStudentJourney.getPeriodStatus() != null &&
					 (returnRecordofStudentJourney.getPeriodStatus().equals(PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeName())||
					  returnRecordofStudentJourney.getResultStatus().equals(PeriodStatusForStudentJourneyEnum.WITHDRAWN.getCodeValue())||
							 false);
					
					toPeriodInfo = returnRecordofStudentJourney!=null?returnRecordofStudentJourney.getPeriod():null;
					// Program or student transfer periods are left untouched. This check needs a
					// non-null period status on the next journey.
					if(returnRecordofStudentJourney.getPeriodStatus().equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.PROGRAM_TRANSFER.getCodeName()) ||
							 returnRecordofStudentJourney.getPeriodStatus().equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.STUDENT_TRANSFER.getCodeName())) {
						 continue;
					 }
					 Boolean isSemesterDatesStart=false;
						 isSemesterDatesStart=validateSemesterDatesForPeriodEnrollment(toPeriodInfo.getId(),null);
						 if(isNextPeriodExchange && isSemesterDatesStart)
						 {
							 List<Admission> admissionRecords=new ArrayList<>();
							 List<ProgramBatchStudent> pbsRecords=new ArrayList<>();
							 List<StudentJourney> journeyRecords=new ArrayList<>();
							// The admission is switched only when the exchange and return periods
							// are at different academy locations. At the same location the current
							// admission stays active.
							if(!studentJourneyList.get(currentIndexOpt.orElse(0)).getAcademyLocation().getId().equals(returnRecordofStudentJourney.getAcademyLocation().getId())) {

							Admission currentAdmission=admissionDAO.findById(excchngeSemmodel.getAdmission().getId());
							currentAdmission.setActiveStatus(false);
							currentAdmission.setInactiveReasonCode(AdmissionInactiveReason.EXCHANGE_SEMESTER);
							admissionRecords.add(currentAdmission);
							admissionIds.add(currentAdmission.getId());
							}
							ProgramBatchStudent currentAdmissionPBSRecord=programBatchStudentDAO.findProgramBatchStudentsByAdmissionIdAndBatchId(excchngeSemmodel.getAdmission().getId(), excchngeSemmodel.getBatch().getId(), excchngeSemmodel.getPeriod().getId());
							currentAdmissionPBSRecord=currentAdmissionPBSRecord!=null?currentAdmissionPBSRecord: programBatchStudentDAO.findByAdmissionProgram(new ArrayList<>(admissionIdes), null, excchngeSemmodel.getProgram().getId());
							if(currentAdmissionPBSRecord!=null) {
								currentAdmissionPBSRecord.setIsCurrentPeriod(false);
								currentAdmissionPBSRecord.setIsCurrentSection(false);
								currentAdmissionPBSRecord.setIsPeriodCompleted(true);
								currentAdmissionPBSRecord.setExitDate(new Date());
								pbsRecords.add(currentAdmissionPBSRecord);
							}
							excchngeSemmodel.setIsReturn(true);
							excchngeSemmodel.setResultStatus(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue());
							journeyRecords.add(excchngeSemmodel);
							// This repeats the location check above, so a deactivated admission
							// and a reactivated one are always added as a pair.
							if(!studentJourneyList.get(currentIndexOpt.orElse(0)).getAcademyLocation().getId().equals(returnRecordofStudentJourney.getAcademyLocation().getId())) {

							Admission admission=admissionDAO.findAdmissionById(returnRecordofStudentJourney.getAdmission().getId());
							admission.setActiveStatus(true);
							admission.setInactiveReasonCode(null);
							admissionRecords.add(admission);
							admissionIds.add(admission.getId());
								}
							
                             ProgramBatchStudent toPBSRecord=createProgramBatchStudents(toPeriodInfo,null,returnRecordofStudentJourney.getAdmission().getId() );
                             pbsRecords.add(toPBSRecord);
							
                             if(isNextPeriodLOA==false)
                             {
							returnRecordofStudentJourney.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
                             }
							journeyRecords.add(returnRecordofStudentJourney);
							updateUserAcademyLocationNew(excchngeSemmodel.getStudent().getId(),toPeriodInfo.getBatch().getProgram().getAcademyLocation());
							// All changes for this request are written together at the end. An
							// empty admission list, from the same-location case, skips that
							// update.
							if(!admissionRecords.isEmpty()) {
								admissionDAO.updateAll(admissionRecords);
							}
							programBatchStudentDAO.updateAll(pbsRecords);
							studentJorneyDAO.updateAll(journeyRecords);
						
						}
				}
			}
		}
		 return admissionIds;
	 }
	}
