package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.wsentity.WSCampusModel;
import in.oblaro.academia.common.wsentity.WSClassDistributionIntegrationModel;
import in.oblaro.academia.common.wsentity.WSClassDistributionModel;
import in.oblaro.academia.common.wsentity.WSCourseVariantIntegrationModel;
import in.oblaro.academia.common.wsentity.WSEnrollment;
import in.oblaro.academia.common.wsentity.WSLegacyStudentCourseEnrollments;
import in.oblaro.academia.common.wsentity.WSProgramIntegrationModel;
import in.oblaro.academia.common.wsentity.WSStudentIntegrationModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.EnrollCompleteCourseModel;
import in.oblaro.academia.server.model.PeriodBasicModel;
import in.oblaro.academia.server.model.StudentCourseEnrollMarkModel;
import in.oblaro.academia.server.model.StudentUnenrollmentBlackboardModel;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for student course enrollment: read queries, transfer-credit lookups, legacy bulk
 * enrollment and class distribution export.
 */
@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements StudentCourseEnrollmentService{

	@Autowired
	@Qualifier("studentCourseEnrollmentDAO")
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	
	@Autowired
	private ProgramBatchCourseParamameterDAO programBatchCourseParamDAO ;
	
	@Autowired
	private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;
	
	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;
		
	@Autowired
	private AdmissionDAO admissionDAO;
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, List<StudentUnenrollmentBlackboardModel>> findStudentUnenrollmentForBlackboard() {
		List<StudentUnenrollmentBlackboardModel> modelList= studentCourseEnrollmentDAO.findStudentUnenrollmentForBlackboard();
		// Groups rows by academy location. An empty result gives an empty map, and a null academy
		// location id throws NullPointerException.
		Map<Long, List<StudentUnenrollmentBlackboardModel>> returnMap =modelList.stream().collect(Collectors.groupingBy(StudentUnenrollmentBlackboardModel::getAcademyLocationId));
		return returnMap;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> getAllPassedCourseIds(Long admissionId,Long batchId,List<Long> periodIds,Long studentId, boolean isAngulerRegistrationPortal, List<Long> backlogCourseIds){
	return studentCourseEnrollmentDAO.getAllPassedCourseIds(admissionId, batchId, periodIds, studentId, isAngulerRegistrationPortal, backlogCourseIds);
	
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentCourseEnrollMarkModel findStudentCourseEnrollmentForTransferCredit(Map<Long,List<Long>> periodAdmissionIds){
		Map<Long, Map<Long, List<Long>>> admissionPeriodCourseIdsMap =  new HashMap<Long, Map<Long, List<Long>>>();
		Map<Long, Map<Long, String>>  admissionCourseIdMarKsMap =new HashMap<Long, Map<Long, String>> ();
		Map<Long, Set<Long>>  courseCourseEquivalenceIdsMap =new HashMap<Long, Set<Long>> ();
		Set<Long> courseIds = new HashSet<>();
	StudentCourseEnrollMarkModel studentCourseEnrollMarkModel = new StudentCourseEnrollMarkModel();
	// With null or empty input, the returned model has none of its maps set.
	if(periodAdmissionIds !=null && !periodAdmissionIds.isEmpty()){
		for (Map.Entry<Long, List<Long>> entry : periodAdmissionIds.entrySet()) 
		{
			List<WSEnrollment> list =studentCourseEnrollmentDAO.findStudentCourseEnrollmentForTransferCredit(entry.getKey(),entry.getValue());
			if(list !=null && !list.isEmpty()){
		// The inner map is grouped per period entry and merged with putAll. If one admission
		// appears under two period keys, the later entry replaces the earlier one instead of
		// merging. For example, period 10 gives admission 5 courses [1,2] and period 11 gives
		// admission 5 course [3]; the result is admission 5 → {11:[3]}.
		admissionPeriodCourseIdsMap.putAll(list.stream()
			      .collect(Collectors.groupingBy(WSEnrollment::getAdmissionId, Collectors.groupingBy(WSEnrollment::getPeriodId, Collectors.mapping(WSEnrollment::getCourseId,Collectors.toList())))));
		
		
		// For a course that repeats within one admission, the first mark is kept. Collectors.toMap
		// throws NullPointerException when a mark is null.
		admissionCourseIdMarKsMap.putAll(list.  stream()
			      .collect(Collectors.groupingBy(WSEnrollment::getAdmissionId, Collectors.toMap (WSEnrollment::getCourseId, WSEnrollment::getMarksObtained,(oldValue, newValue) -> oldValue))));
		list.stream().forEach(record ->{
			courseIds.add(record.getCourseId());
		});
		

		
			}}
		studentCourseEnrollMarkModel.setAdmissionPeriodCourseIdsMap(admissionPeriodCourseIdsMap);
		studentCourseEnrollMarkModel.setAdmissionCourseIdMarKsMap(admissionCourseIdMarKsMap);
		// The equivalence map is attached only when at least one course id was collected from the
		// enrollments.
		if(!courseIds.isEmpty())
			studentCourseEnrollMarkModel.setCourseCourseEquivalenceIdsMap(courseCourseEquivalenceIdsMap);
		
	}
		return studentCourseEnrollMarkModel;
	
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Map<String, Set> enrollLegacyStudentsInCourseVariant(List<WSLegacyStudentCourseEnrollments> enrollments) {
		Map<String, Set> mapOfMsgAndBillHeaderIds = new HashMap<>(0);
		Set<Long> billIds = new HashSet<>(0);
		Set<Long> studentEnrollmentIds = new HashSet<>(0);
		Integer i=0;
		Integer j=0;
		// The enrollment criteria are read once, from the first record's course variant and
		// period, and apply to every record. An empty list throws IndexOutOfBoundsException here.
		Map param = programBatchCourseParamDAO.findCourseVariantEnrollmentCriteria(enrollments.get(0).getCourseVariantId(),enrollments.get(0).getPeriodId());
		// One instance is reused for every record in the loop. Any field not reassigned in an
		// iteration, such as midterm grade marks, keeps the value left by the previous record.
		StudentCourseEnrollment mapped = new StudentCourseEnrollment();
		for(WSLegacyStudentCourseEnrollments wssce : enrollments)
		{
		Admission admission = new Admission();
		admission.setId(wssce.getAdmissionId());
		mapped.setAdmission(admission);
		CourseVariant courseVariant=new CourseVariant();
		courseVariant.setId(wssce.getCourseVariantId());
		mapped.setCourseVariant(courseVariant);
		ProgramBatchPeriodConfiguration period=new ProgramBatchPeriodConfiguration();
		period.setId(wssce.getPeriodId());
		mapped.setProgramBatchPeriodConfiguration(period);
		Section section=new Section();
		section.setId(wssce.getSectionId());
		mapped.setSection(section);
		mapped.setEnrollmentDate(wssce.getEnrollmentDate()!=null ? wssce.getEnrollmentDate() : new Date());
		// Records without a course variant are skipped only after the shared instance has been
		// filled. They make no database calls and add no id.
		if(wssce.getCourseVariantId() == null) {
			continue;
		}
		 StudentCourseEnrollment studentCourseEnrollment=legacyStudentEnrollmentProcessAfterSeatCapcityValidation(param,wssce,mapped);
		 studentEnrollmentIds.add(studentCourseEnrollment.getId());

		}
		// The "SUCCESS" key is present with a null value. "SQSEVENT" carries the ids of the
		// enrollments created or reopened.
		mapOfMsgAndBillHeaderIds.put("SUCCESS", null);
		mapOfMsgAndBillHeaderIds.put("SQSEVENT", studentEnrollmentIds);
		return mapOfMsgAndBillHeaderIds;

	}
	
	/**
	 * Creates or reactivates the course detail row and the enrollment for one legacy record, then
	 * returns the stored enrollment.
	 */
	private StudentCourseEnrollment legacyStudentEnrollmentProcessAfterSeatCapcityValidation(Map param,WSLegacyStudentCourseEnrollments wssce,StudentCourseEnrollment mapped){
		Long studentCourseEnrollmentId=null;

		// The null period matches any period for this admission, course variant and section. The
		// next lookup is restricted to the requested period.
		ProgramBatchCourseDetail programBatchCourseDetail= programBatchCourseDetailsDAO.findByAdmissionVariantSection(wssce.getAdmissionId(), wssce.getCourseVariantId(), wssce.getSectionId(), null);
		ProgramBatchCourseDetail programBatchCourseDetailforUnEnrollStudents= programBatchCourseDetailsDAO.findByAdmissionVariantSection(wssce.getAdmissionId(), wssce.getCourseVariantId(), wssce.getSectionId(), wssce.getPeriodId());
		StudentCourseEnrollment studentCourseEnrollmentforUnEnrollStudents=studentCourseEnrollmentDAO.findByAdmissionVariantPeriodId(wssce.getAdmissionId(), wssce.getCourseVariantId(), wssce.getSectionId(), wssce.getPeriodId());
		
		ProgramBatchCourseParam programBatchCourseParamameter = programBatchCourseParamameterService.findParameterizationForCourseVariant(null, null,wssce.getPeriodId(),wssce.getCourseVariantId());

		// A detail row is created only when none exists in any period. An existing one is
		// reactivated only if it belongs to the requested period. One from another period alone is
		// left unchanged.
		if(programBatchCourseDetail== null) {
			programBatchCourseDetail = new ProgramBatchCourseDetail();
			programBatchCourseDetail.setProgramBatchPeriodConfiguration(mapped.getProgramBatchPeriodConfiguration());	
			programBatchCourseDetail.setAdmission(mapped.getAdmission());
			programBatchCourseDetail.setCourseVariant(mapped.getCourseVariant());
			programBatchCourseDetail.setSection(mapped.getSection());
			programBatchCourseDetail.setWhetherRequirementReceived(true);
			programBatchCourseDetail.setWhetherEnrolled(true);
			programBatchCourseDetail.setWhetherRejected(false);
			programBatchCourseDetail.setWhetherDeEnrolled(false);
			programBatchCourseDetail.setLastUpdate(new Date());
			programBatchCourseDetail.setWhetherOptional((Boolean) param.get("whetherOptional"));
			programBatchCourseDetail.setIsCurrentSection(true);
			if(wssce.getEnrollmentDate() != null) {
				programBatchCourseDetail.setRequestDate(wssce.getEnrollmentDate());
			}else {
				 programBatchCourseDetail.setRequestDate(new Date());
			}
			programBatchCourseDetailsDAO.create(programBatchCourseDetail);

		}else if(programBatchCourseDetailforUnEnrollStudents!=null){
		
			programBatchCourseDetailforUnEnrollStudents.setWhetherEnrolled(true);
			programBatchCourseDetailforUnEnrollStudents.setWhetherRequirementReceived(true);
			programBatchCourseDetailforUnEnrollStudents.setWhetherDeEnrolled(false);
			programBatchCourseDetailforUnEnrollStudents.setDeEnrollReason(null);
			// On reactivation the request date becomes now, unlike creation, which prefers the
			// supplied enrollment date.
			programBatchCourseDetailforUnEnrollStudents.setRequestDate(new Date());
			programBatchCourseDetailsDAO.update(programBatchCourseDetailforUnEnrollStudents);
		
		}

		if(programBatchCourseParamameter.getMidtermGrade()!= null) {
			mapped.setMidtermGradeMarks(programBatchCourseParamameter.getMidtermGrade());
		}
		
		// When nothing is found, a fresh enrollment is built with all defaults. Otherwise an
		// enrollment already in this period is reopened, or a new one is created without the today
		// check.
		StudentCourseEnrollment studentCourseEnrollment =findByAdmissionVariantSectionOfExitDateNotNull(wssce.getAdmissionId(),wssce.getCourseVariantId(), wssce.getSectionId());
		if(studentCourseEnrollment==null)
		{		
			mapped.setWhetherOptional((Boolean) param.get("whetherOptional"));
			mapped.setSectionType((String) param.get("assignSectionType"));
			if(wssce.getEnrollmentDate() !=null) {
			// Compares day, month and year with the deprecated Date getters in the default time
			// zone. An enrollment dated today is replaced with the current instant so it carries
			// the time of day. Any other date is kept as given.
			if(wssce.getEnrollmentDate().getDate()==new Date().getDate() && wssce.getEnrollmentDate().getMonth()==new Date().getMonth() && wssce.getEnrollmentDate().getYear()==new Date().getYear()) {
				mapped.setEnrollmentDate(new Date());
			}else {
				mapped.setEnrollmentDate(wssce.getEnrollmentDate());
			}
			}else {
				mapped.setEnrollmentDate(new Date());
			}
			mapped.setWhetherAudit(false);
			mapped.setWhetherSpecialized(false);
			mapped.setLastUpdate((new Date()));
			mapped.setIsCurrentSection(true);
			mapped.setWhetherCourseExempted(false);
			studentCourseEnrollmentId=studentCourseEnrollmentDAO.create(mapped);
			// Re-reads by the generated id so the returned entity is the stored row.
			studentCourseEnrollment=studentCourseEnrollmentDAO.findById(studentCourseEnrollmentId);
		}else {
			// Reopening clears the exit date and sets the enrollment date to now, ignoring the
			// date supplied by the caller.
			if(studentCourseEnrollmentforUnEnrollStudents!=null) {
				studentCourseEnrollmentforUnEnrollStudents.setExitDate(null);
				studentCourseEnrollmentforUnEnrollStudents.setEnrollmentDate(new Date());
				studentCourseEnrollmentDAO.update(studentCourseEnrollmentforUnEnrollStudents);
				studentCourseEnrollmentId=studentCourseEnrollmentforUnEnrollStudents.getId();
			}else {
				mapped.setWhetherOptional((Boolean) param.get("whetherOptional"));
				mapped.setSectionType((String) param.get("assignSectionType"));
				mapped.setWhetherAudit(false);
				mapped.setWhetherSpecialized(false);
				mapped.setLastUpdate((new Date()));
				mapped.setIsCurrentSection(true);
				mapped.setWhetherCourseExempted(false);
				// In this branch the enrollment date stays as set before the call, either the
				// supplied date or the time the loop ran.
				studentCourseEnrollmentId=studentCourseEnrollmentDAO.create(mapped);
			}
			studentCourseEnrollment=studentCourseEnrollmentDAO.findById(studentCourseEnrollmentId);
		}
		return studentCourseEnrollment;

	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EnrollCompleteCourseModel> findAllOptedCourseExceptCurrentPeriod(Long admissionId, Long batchId, Boolean isOnlyPassedCourse, List<Long> periodIds, Long studentId) {
		return studentCourseEnrollmentDAO.findAllOptedCourseExceptCurrentPeriod(admissionId, batchId, isOnlyPassedCourse, periodIds,studentId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentCourseEnrollment> findDetailsByAndPeriodIdList(List<Long> periodList,List<Long> cvIds,List<Long> courseIds) {
		return studentCourseEnrollmentDAO.findDetailsByAndPeriodIdList(periodList,cvIds,courseIds);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PeriodBasicModel> findEnrolledCoursesByPeriodId(List<Long> periodList, List<Long> courseIds, List<Long> courseVarientIds) {
		return studentCourseEnrollmentDAO.findEnrolledCoursesByPeriodId(periodList, courseIds, courseVarientIds);
		
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllOptedCourseForPreRequisites(Long admissionId, Long batchId, Boolean isOnlyPassedCourse, Long studentId) {
		return studentCourseEnrollmentDAO.findAllOptedCourseForPreRequisites(admissionId, batchId, isOnlyPassedCourse, studentId);
	}
	

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllOptedCourseForPreRequisitesAlias(Long admissionId, Long batchId, Boolean isOnlyPassedCourse,
			Long studentId, List<Long> courseIds, Boolean onlyAliasDetail) {
		return studentCourseEnrollmentDAO.findAllOptedCourseForPreRequisitesAlias(admissionId, batchId, isOnlyPassedCourse, studentId,courseIds,onlyAliasDetail);
	}
	
	
	

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Admission findAdmissionIdBasedOnModuleEnrollment(List<Long> admissionIds, Boolean status) {
		Long admissionId = null;
		// The DAO lookup runs only for a non-empty list. Otherwise, or when it finds nothing, the
		// latest admission is used, and that call also receives the null or empty list.
		if (CollectionUtils.isNotEmpty(admissionIds)) {
			admissionId = studentCourseEnrollmentDAO.findAdmissionIdBasedOnModuleEnrollment(admissionIds, status);
		}
		if (admissionId != null) {
			Admission admission = admissionDAO.findById(admissionId);
			return admission;
		}
		
		Admission admission = admissionDAO.getLatestAdmissionId(admissionIds, status);
		return admission;
	}
	
	
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSClassDistributionIntegrationModel> getClassDistributionList(String academyLocationCode,String academicTermCode) {

		List<WSClassDistributionModel> wsClassDistributionModels = studentCourseEnrollmentDAO.getClassDistributionList(academyLocationCode,academicTermCode);
		
		// Nesting order is location, academy location, program, course variant. The innermost Set
		// collapses rows that are equal by equals and hashCode.
		Map<Long, Map<Long, Map<Long, Map<Long, Set<WSClassDistributionModel>>>>> enrollmentMap = wsClassDistributionModels.stream()
 				.collect(Collectors.groupingBy(WSClassDistributionModel::getLocationId, Collectors.groupingBy(WSClassDistributionModel::getAcademyLocationId,Collectors.groupingBy(WSClassDistributionModel::getProgramId,Collectors.groupingBy(WSClassDistributionModel::getCourseVariantId,Collectors.toSet())))));

		List<WSClassDistributionIntegrationModel> list = new ArrayList<WSClassDistributionIntegrationModel>();
		for (Map.Entry<Long, Map<Long, Map<Long, Map<Long, Set<WSClassDistributionModel>>>>> locationMap : enrollmentMap.entrySet()) {
			// Holds the last row visited. Course variant, program, campus, location and term codes
			// are all read from it. This assumes every row in a group shares those values, because
			// set iteration order decides which row comes last.
			WSClassDistributionModel classs =new WSClassDistributionModel();
		WSClassDistributionIntegrationModel wsClassDistributionIntegrationModel = new WSClassDistributionIntegrationModel();
	    for (Map.Entry<Long, Map<Long, Map<Long, Set<WSClassDistributionModel>>>> allocationLocationMap :  locationMap.getValue().entrySet()) {
	    	WSCampusModel wsCampusModel= new WSCampusModel();

		for (Map.Entry<Long, Map<Long, Set<WSClassDistributionModel>>> programMap : allocationLocationMap.getValue().entrySet()) {
			WSProgramIntegrationModel wsProgramIntegrationModel = new WSProgramIntegrationModel();
			for (Map.Entry<Long, Set<WSClassDistributionModel>> courseVariantMap : programMap.getValue().entrySet()) {
				WSCourseVariantIntegrationModel wsCourseVariantIntegrationModel = new WSCourseVariantIntegrationModel();
				Set<WSClassDistributionModel> sList =courseVariantMap.getValue();
					for (WSClassDistributionModel wsClassDistributionModel : sList) {
					
						WSStudentIntegrationModel wsStudentIntegrationModel = new WSStudentIntegrationModel();
						wsStudentIntegrationModel.setFirstName(wsClassDistributionModel.getFirstName());
						wsStudentIntegrationModel.setLastName(wsClassDistributionModel.getLastName());
						wsStudentIntegrationModel.setStudentEmail(wsClassDistributionModel.getStudentEmail());
						wsStudentIntegrationModel.setStudentId(wsClassDistributionModel.getStudentId());
						wsStudentIntegrationModel.setNationalityCode(wsClassDistributionModel.getNationalityCode());
						wsStudentIntegrationModel.setGenderCode(wsClassDistributionModel.getGenderCode());
						wsCourseVariantIntegrationModel.getStudentList().add(wsStudentIntegrationModel);
					  classs = wsClassDistributionModel;
				  }
					wsCourseVariantIntegrationModel.setCourseVariantCode(classs.getCourseVariantCode());
					wsCourseVariantIntegrationModel.setCourseCode(classs.getCourseCode());
					wsCourseVariantIntegrationModel.setIsOptional(classs.getIsOptional());
					wsCourseVariantIntegrationModel.setProgramPeriodSequence(classs.getProgramPeriodSequence());
					wsProgramIntegrationModel.getCourseVariantsList().add(wsCourseVariantIntegrationModel);

			}
			wsProgramIntegrationModel.setProgramCode(classs.getProgramCode());
			wsCampusModel.getProgramsList().add(wsProgramIntegrationModel);
		}
	    wsCampusModel.setCampus(classs.getCampus());
	    wsClassDistributionIntegrationModel.getCampusesList().add(wsCampusModel);

	    }
	    wsClassDistributionIntegrationModel.setAcademicLocation(classs.getAcademicLocation());
	    wsClassDistributionIntegrationModel.setAcademicTerm(classs.getAcademicTerm());
		list.add(wsClassDistributionIntegrationModel);

		}
		return list;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map findEnrolledRepeatBackLogByadmissionId(Long admissionId, List<Long> periodId) {
		return studentCourseEnrollmentDAO.findEnrolledRepeatBackLogByadmissionId(admissionId,periodId);
	}

}
