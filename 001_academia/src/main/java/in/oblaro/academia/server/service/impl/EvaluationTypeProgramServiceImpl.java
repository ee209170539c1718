/*
 * Serves evaluation-type-to-program mappings. Most lookups are passed through to DAOs inside
 * read-only transactions. Program, batch, period and section lists are built by running a DAO
 * query with its boolean flag false and, where needed, again with it true. Students are linked to
 * evaluation events by creating ExaminationResult rows, and anonymous events get an eight-digit
 * code from the shared SecureRandom, drawn again until the DAO reports it unused. mapAllSection
 * creates one program-section row and then fans out type, sub-type, method and event mapping rows
 * that all point at its new id. Related entities are passed to DAOs as new objects carrying only
 * an id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CourseVariantEventMappingDAO;
import in.oblaro.academia.server.dao.CourseVariantMethodMappingDAO;
import in.oblaro.academia.server.dao.CourseVariantSubTypeMappingDAO;
import in.oblaro.academia.server.dao.CourseVariantTypeMappingDAO;
import in.oblaro.academia.server.dao.EvaluationPlanAcademyLocationDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.EvaluationTypeProgramDAO;
import in.oblaro.academia.server.dao.ExamResultEventStudentsDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariantEventMapping;
import in.oblaro.academia.server.entity.CourseVariantMethodMapping;
import in.oblaro.academia.server.entity.CourseVariantSubTypeMapping;
import in.oblaro.academia.server.entity.CourseVariantTypeMapping;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.EvaluationTypeProgram;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentEventMappingModel;
import in.oblaro.academia.server.service.EvaluationTypeProgramService;
import in.oblaro.academia.server.util.DateUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name evaluationTypeProgramService; the inherited generic operations
 * run against whatever getBaseDAO returns.
 */
@Service("evaluationTypeProgramService")
public class EvaluationTypeProgramServiceImpl extends GenericServiceImpl<EvaluationTypeProgram> implements EvaluationTypeProgramService {
	
	/**
	 * The qualifier picks the bean named evaluationTypeProgramDAO; this same DAO also backs the
	 * generic base operations through getBaseDAO.
	 */
	@Autowired
	@Qualifier("evaluationTypeProgramDAO")
	private EvaluationTypeProgramDAO evaluationTypeProgramDAO;

	@Autowired
	private EvaluationPlanAcademyLocationDAO evaluationPlanAcademyLocationDAO;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	
	@Autowired
	private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;
	
	@Autowired
	private ExaminationResultDAO examinationResultDAO;
	
	@Autowired
	private ExamResultEventStudentsDAO examResultEventStudentsDAO;
	
	/**
	 * Supplies the current user's academy locations, the logged-in academy location and the
	 * program ids accessible from the current academy location.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private CourseVariantTypeMappingDAO courseVariantTypeMappingDAO;
	
	@Autowired
	private CourseVariantSubTypeMappingDAO courseVariantSubTypeMappingDAO;
	
	@Autowired
	private CourseVariantMethodMappingDAO courseVariantMethodMappingDAO;
	
	@Autowired
	private CourseVariantEventMappingDAO courseVariantEventMappingDAO;
	
	@Autowired
	private EvaluationPlanLevelOneDAO evaluationPlanLevelOneDAO;

	@Autowired
	private EvaluationPlanLevelTwoDAO evaluationPlanLevelTwoDAO;

	@Autowired
	private EvaluationSequenceDAO evaluationSequenceDAO;
	
	EvaluationTypeProgramServiceImpl(){

	}

	/**
	 * Shared by every call to generateExamUniqueCode, so all anonymous exam codes come from one
	 * SecureRandom instance.
	 */
	private Random rand = new SecureRandom();
	
	/**
	 * Hands the generic base class the DAO it operates on; without it the inherited create, read
	 * and delete calls would have no target.
	 */
	@Override
	public GenericDAO<EvaluationTypeProgram, Long> getBaseDAO() {

		return evaluationTypeProgramDAO;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=true)
	public List<EvaluationTypeProgram> findProgramCoverageDetailsById(Long evaluationPlanId, Long periodId, Long sectionId, String evaluationPlanNumber, Long academyLocationId, Long courseId) {

		// Keeps only those of the plan's academy locations that are also among the user's own
		// locations. The coverage query then receives this list rather than a single location.
		List<Long> mappedAL = new ArrayList<>(this.evaluationPlanAcademyLocationDAO.findAllAL(evaluationPlanId, academiaHelper.getUserAcademyLocationIds()));

		return this.evaluationTypeProgramDAO.findProgramCoverageDetailsById(evaluationPlanId, periodId, sectionId, evaluationPlanNumber, mappedAL, courseId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=true)
	public List<Map> findAllSectionByCriteria(Long evaluationPlanId, String evaluationType, String evaluationStage,
			Long categoryId, Long eventId) {
		
		return evaluationTypeProgramDAO.findAllSectionByCriteria(evaluationPlanId, evaluationType, evaluationStage, categoryId, eventId);
	}

	/**
	 * Merges two DAO queries and keeps only accessible programs. Example: the class-teacher query
	 * returns ids 1 and 2, the assessment query returns 1 and 3, and accessible ids are 1 and 3;
	 * the result is 1 (from the first query) followed by 3.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=true)
	public List<NameValueModel> findAllPrograms(Long evaluationPlanId, Long academyLocationId, String programName, List<Long> locations, Long facultyId, Long academicTermId, Boolean isHostFacultyCheck) {

		List<NameValueModel> classTeacherprograms=null;
		List<NameValueModel> mappedInAssesmentPrograms=null;

		List<NameValueModel> programsList=new ArrayList<>();
		List<Long> programIdList =new ArrayList<>();

		// A host-faculty request returns the flag-true query at once, with no location list and no
		// faculty filter, and skips the accessibility filtering below.
		if(isHostFacultyCheck != null && Boolean.TRUE.equals(isHostFacultyCheck)) {
			return this.evaluationTypeProgramDAO.findAllPrograms(evaluationPlanId, null, programName,null ,null , true, academicTermId);
		}

		// locations must be non-null here, because isEmpty is called on it. Only when both
		// location inputs are absent does the logged-in location fill in.
		if(locations.isEmpty() && academyLocationId == null){
			academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		}

		List<Long> accessibleProgramIds = this.academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();

		// The flag-false query runs first, so its entries come first in the result and its ids are
		// recorded for deduplication.
		classTeacherprograms = this.evaluationTypeProgramDAO.findAllPrograms(evaluationPlanId, academyLocationId, programName, locations, facultyId, false, academicTermId);
		if(classTeacherprograms.size()>0) {
			for (NameValueModel nameValueModel : classTeacherprograms) {
				if(accessibleProgramIds.contains(nameValueModel.getId())){
					programsList.add(nameValueModel);
					programIdList.add(nameValueModel.getId());
				}

			}
		}
		// The flag-true query adds only ids not already taken from the first query and still
		// present in the accessible list.
		mappedInAssesmentPrograms = this.evaluationTypeProgramDAO.findAllPrograms(evaluationPlanId, academyLocationId, programName, locations, facultyId, true, academicTermId);
		if(mappedInAssesmentPrograms.size()>0) {
			for (NameValueModel nameValueModel : mappedInAssesmentPrograms) {
				if(!programIdList.contains(nameValueModel.getId())){
					if(accessibleProgramIds.contains(nameValueModel.getId())){
						programsList.add(nameValueModel);
					}

				}


			}
		}


		return programsList;
	}

	/**
	 * Uses the flag-false batch query and falls back to the flag-true query when that returns
	 * nothing. Each batch is then copied into a new model whose check flag marks whether the
	 * batch's date range covers today.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=true)
	public List<NameValueModel> findAllBatches(Long evaluationPlanId, Long academyLocationId, Long programId, String  batchName, Long facultyId, Long academicTermId) {
		List<NameValueModel> batches=null;
		List<NameValueModel> modelList=new ArrayList<>();

		batches = this.evaluationTypeProgramDAO.findAllBatches(evaluationPlanId, academyLocationId, programId, batchName, facultyId, false, academicTermId);

		if(batches == null || batches.isEmpty() ) {
			batches = this.evaluationTypeProgramDAO.findAllBatches(evaluationPlanId, academyLocationId, programId, batchName, facultyId, true, academicTermId);
		}
		// Round-trips the current time through DateUtil's text format, so dt keeps only the fields
		// that format writes before it is compared with the batch dates.
		Date dt = DateUtil.parseDate(DateUtil.formatDate(new Date()));
		for (NameValueModel model : batches) {
			NameValueModel nameValueModel = new NameValueModel();
			nameValueModel.setId(model.getId());
			nameValueModel.setValue(model.getValue());
			nameValueModel.setCode(model.getCode());
			// Both ends are inclusive: a batch whose till date equals dt is still checked. Every
			// batch must carry non-null date and tillDate values, since compareTo is called with
			// them.
			if ((dt.compareTo(model.getDate()) >=0) && (dt.compareTo(model.getTillDate()) <=0))
				nameValueModel.setCheck(true);
			 else
				nameValueModel.setCheck(false);

			modelList.add(nameValueModel);
		}


		return modelList;
	}

	/**
	 * Same fallback as findAllBatches: the flag-true query runs only when the flag-false one
	 * yields null or empty, and its result is returned as is.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=true)
	public List<NameValueModel> findAllPeriods(Long evaluationPlanId, Long academyLocationId, Long programId, Long batchId, String periodName, Long facultyId) {

		List<NameValueModel> periods=null;

		periods = this.evaluationTypeProgramDAO.findAllPeriods(evaluationPlanId, academyLocationId, programId, batchId, periodName, facultyId, false);

		if(periods == null || periods.isEmpty() ) {
			periods = this.evaluationTypeProgramDAO.findAllPeriods(evaluationPlanId, academyLocationId, programId, batchId, periodName, facultyId, true);
		}

		return periods;
	}

	/**
	 * Sections follow the same two-step query: the flag-false result wins when it has any entry,
	 * otherwise the flag-true result is returned unchanged.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=true)
	public List<NameValueModel> findAllSections(Long evaluationPlanId, Long academyLocationId, Long programId, Long batchId, Long periodId, String sectionName, Long facultyId) {


		List<NameValueModel> sections=null;

		sections = this.evaluationTypeProgramDAO.findAllSections(evaluationPlanId, academyLocationId, programId, batchId, periodId, sectionName, facultyId, false);

		if(sections == null || sections.isEmpty() ) {
			sections = this.evaluationTypeProgramDAO.findAllSections(evaluationPlanId, academyLocationId, programId, batchId, periodId, sectionName, facultyId, true);
		}

		return sections;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=true)
	public List<StudentEventMappingModel> findAllWhichIsNotMappedWithOtherExam(Long lastJobRunTimestamp, DataListCriteria dataListCriteria){
		// A null timestamp is forwarded to the DAO as a null date. Otherwise the millisecond value
		// is converted to a Date first.
		Date lastUpdateDate = null;
		if(lastJobRunTimestamp != null) {
			lastUpdateDate = DateUtil.millisecondToDate(lastJobRunTimestamp);
		}
		return programBatchStudentDAO.findAllWhichIsNotMappedWithOtherExam(lastUpdateDate, dataListCriteria);
	}
	
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<Long> findAllByPlanId(Long sectionId) {
		// Returns the ids the sequence-detail DAO finds for the given section, with its boolean
		// flag passed as true.
		return evaluationSequenceDetailDAO.findAllBySectionId(true, sectionId); 
	}
	
	/**
	 * REQUIRES_NEW gives each call its own transaction, so one student's results commit or roll
	 * back apart from the caller's work. The caller's otherEventIds list is changed in place and
	 * must be non-null, because removeAll runs on it first. The method returns "SUCCESS" when any
	 * event id survives the filtering, otherwise "Event list empty".
	 */
	@Override
	@Transactional(readOnly=false, propagation=Propagation.REQUIRES_NEW)
	public String mapStudentToEvent(StudentEventMappingModel programBatchStudent, List<Long> otherEventIds) {
		// Drops events for which this student already has an examination result in this section
		// and period.
		otherEventIds.removeAll(examinationResultDAO.findAllEventId(null, programBatchStudent.getSectionId(), programBatchStudent.getAdmissionId(), otherEventIds, programBatchStudent.getPeriodId()));
		// Also removes every id returned by the exam-result-event-students lookup for the same
		// admission, section and period.
		otherEventIds.removeAll(examResultEventStudentsDAO.findAllStudents(programBatchStudent.getAdmissionId(), null, programBatchStudent.getSectionId(), programBatchStudent.getPeriodId()));
		if(otherEventIds != null && !otherEventIds.isEmpty()) {
			List<EvaluationSequenceDetail> details = evaluationSequenceDetailDAO.findAll(otherEventIds);
			otherEventIds=null;
			// Keying the loaded details by id yields one result per distinct event id, even if the
			// DAO returns a detail more than once.
			Map<Long, EvaluationSequenceDetail> eventMap=new HashMap<>();
			
			for (EvaluationSequenceDetail event : details) {
				eventMap.put(event.getId(), event);
			}
			details=null;
			
			for (Long eventId : eventMap.keySet()) {
				// Each event is created in its own try block. A failure is printed and the loop
				// goes on with the next event, so the method still returns "SUCCESS".
				try {
					ExaminationResult examinationResult = new ExaminationResult();
					Admission admission=new Admission();
					admission.setId(programBatchStudent.getAdmissionId());
					examinationResult.setAdmission(admission);
					examinationResult.setAdmission(admission);
					EvaluationSequenceDetail evaluationSequenceDetail = eventMap.get(eventId);
					examinationResult.setEvaluationSequenceDetail(evaluationSequenceDetail);
					examinationResult.setCourseVariant(null);
					ProgramBatchPeriodConfiguration period=new ProgramBatchPeriodConfiguration();
					period.setId(programBatchStudent.getPeriodId());
					examinationResult.setPeriod(period);
					Section section = new Section();
					section.setId(programBatchStudent.getSectionId());
					examinationResult.setSection(section);
					examinationResult.setWhetherRevaluation(false);
					examinationResult.setWhetherExamAttended(true);
					examinationResult.setWhetherShowInMarksheet(true);
					// A null anonymity flag counts as not anonymous. For anonymous events, codes
					// are drawn until the DAO confirms that no existing result uses the code.
					if(evaluationSequenceDetail.getWhetherEvalAnonymous() != null && evaluationSequenceDetail.getWhetherEvalAnonymous()) {
			 			String uniqueCode = generateExamUniqueCode();
						while(!examinationResultDAO.examUniqueCodeUniqueness(uniqueCode)) {
							uniqueCode = generateExamUniqueCode();
						}
						examinationResult.setExamUniqueCode(uniqueCode);
					}
					examinationResultDAO.create(examinationResult);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			programBatchStudent=null;
			eventMap=null;
			return "SUCCESS";
		}
		return "Event list empty";
	}
	
	/**
	 * Walks from the event to its sequence, level two, level one and plan, so every link must be
	 * set, and returns all program-section rows of that plan.
	 */
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<EvaluationTypeProgram> findAllMappedSection(EvaluationSequenceDetail evaluationSequenceDetail) {
		return evaluationTypeProgramDAO.findAllByEvaluationPlanId(evaluationSequenceDetail.getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne().getEvaluationPlan().getId());
	}
	
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<StudentEventMappingModel> findAllMappedSectionByPlanIds(Set<Long> evaluationPlanIds) {
		return evaluationTypeProgramDAO.findAllByEvaluationPlanIds(evaluationPlanIds);
	}
	
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<ProgramBatchStudent> findAllStudents(EvaluationTypeProgram evaluationTypeProgram) {
		// The given row must carry a section; students are looked up by that section's id only.
		return programBatchStudentDAO.findAllStudents(evaluationTypeProgram.getSection().getId());
	}
	
	/**
	 * Loads the events once and then, for each student, creates results for all of them only if
	 * the student has no result for any of the given events. Example: with events 5 and 6, a
	 * student who already has a result for event 5 gets nothing new.
	 */
	@Override
	@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
	public void mapStudentsWithNewEvents(Set<Long> eventIds, List<StudentEventMappingModel> students) {
		Long oldAdmission=null, oldSection=null;
		List<EvaluationSequenceDetail> events = evaluationSequenceDetailDAO.findAll(new ArrayList<Long>(eventIds));
		for (StudentEventMappingModel programBatchStudent : students) {
			// Skips a student whose admission and section equal those of the last student that was
			// mapped. Only students who received new results update these two values. Example: A
			// in s1 is mapped, a second A in s1 is skipped, and B in s1 is checked again.
			if(oldSection!=null && oldAdmission.equals(programBatchStudent.getAdmissionId()) && oldSection.equals(programBatchStudent.getSectionId())) {
				continue;
			}
			// Looks for any existing result of this admission in this section and period among the
			// given events, with no course-variant filter.
			List<ExaminationResult> results = examinationResultDAO.findAllResultByVariantId(null, null, programBatchStudent.getSectionId(), programBatchStudent.getAdmissionId(), new ArrayList<Long>(eventIds), programBatchStudent.getPeriodId());
			if(results == null || results.isEmpty()) {
				oldAdmission=programBatchStudent.getAdmissionId();
				oldSection=programBatchStudent.getSectionId();
				// A new ExaminationResult is built for each event. Its event, and for anonymous
				// events its code, are set before its create.
				for (EvaluationSequenceDetail event : events) {
				ExaminationResult examinationResult = new ExaminationResult();
				Admission admission=new Admission();
				admission.setId(programBatchStudent.getAdmissionId());
				examinationResult.setAdmission(admission);
				examinationResult.setCourseVariant(null);
				Section section = new Section();
				section.setId(programBatchStudent.getSectionId());
				examinationResult.setSection(section);
				ProgramBatchPeriodConfiguration period=new ProgramBatchPeriodConfiguration();
				period.setId(programBatchStudent.getPeriodId());
				examinationResult.setPeriod(period);
				examinationResult.setWhetherRevaluation(false);
				examinationResult.setWhetherExamAttended(true);
				examinationResult.setWhetherShowInMarksheet(true);
				
					if(event.getWhetherEvalAnonymous() != null && event.getWhetherEvalAnonymous()) {
						String uniqueCode = generateExamUniqueCode();
						while(!examinationResultDAO.examUniqueCodeUniqueness(uniqueCode)) {
							uniqueCode = generateExamUniqueCode();
						}
						examinationResult.setExamUniqueCode(uniqueCode);
					}
					examinationResult.setEvaluationSequenceDetail(event);
					examinationResultDAO.create(examinationResult);
				}
			}
		}
	}
	
	/**
	 * Returns an eight-digit decimal string: nextInt(89999999) yields 0 to 89999998, and adding
	 * 10000000 gives 10000000 to 99999998. Uniqueness is not checked here; callers loop on
	 * examUniqueCodeUniqueness.
	 */
	private String generateExamUniqueCode() {
		int Low = 10000000;
        int High = 99999999;
		// Example: a draw of 0 gives "10000000", and a draw of 89999998 gives "99999998".
		Integer randNumber = rand.nextInt(High-Low) + Low;
		return randNumber.toString();
	}
	
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<NameValueModel> findAllMappedSectionEvalListByPeriodId(Long periodId, Long sectionId) {
		return evaluationTypeProgramDAO.findAllMappedSectionEvalListByPeriodId(periodId, sectionId);
	}
	
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<Long> findAllOtherEvaluationPlanByPeriod(Long programId, Long batchId, Long periodId, List<Long> sectionIds, Long academicTermId) {
		return evaluationTypeProgramDAO.findAllOtherEvaluationPlanByPeriod(programId, batchId, periodId, sectionIds, academicTermId);
	}
	
	@Override
	@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
	public void updateEventMappingStatus(Set<Long> pbsIds) {
		// Passes the program-batch-student ids to the DAO in one call, inside a writable
		// transaction.
		programBatchStudentDAO.updateEventMappingStatus(pbsIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findDependency(Long evaluationPlanId, Long periodId, Long sectionId) {
		// Returns the DAO's count or id for examination results tied to this plan, period and
		// section, unchanged.
		return this.examinationResultDAO.findDependency(evaluationPlanId,  periodId,  sectionId);
	}

	@Override
	@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
	public boolean deleteRecordsWithDependency(String ids) {


		// The id string is passed to the DAO unparsed; its format and the deletion rules belong to
		// the DAO.
		return evaluationTypeProgramDAO.deleteRecordsWithDependency(ids);
	}

	/**
	 * Creates the program-section row, then reads the plan's level-one, level-two, sequence and
	 * event entries by plan id and creates one mapping row for each. All of this runs in one
	 * REQUIRED transaction.
	 */
	@Override
	@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
	public Long mapAllSection(EvaluationTypeProgram evaluationTypeProgram) {

    Long evalTypeProgramId = null;
    try {
		// Must come first: every mapping row below references this generated id.
		evalTypeProgramId = this.evaluationTypeProgramDAO.create(evaluationTypeProgram);
		// The input must already carry its evaluation plan; its id drives all four lookups.
		Long evalPlanId = evaluationTypeProgram.getEvaluationPlan().getId();

		List<NameValueModel> evaluationTypeName = this.evaluationPlanLevelOneDAO.findAllEvalPlanLevelOneNameByEvalPlanId(evalPlanId);
		List<NameValueModel> evaluationSubTypeName = this.evaluationPlanLevelTwoDAO.findAllEvalPlanLevelTwoNameByEvalPlanId(evalPlanId);
		List<NameValueModel> methodNames = this.evaluationSequenceDAO.findAllEvalSeqNameByEvalPlanId(evalPlanId);
		List<NameValueModel> events = this.evaluationSequenceDetailDAO.findAllEvalSeqDetailNameByEvalPlanId(evalPlanId);

        for (NameValueModel typePrograms:evaluationTypeName) {
            CourseVariantTypeMapping courseVarianTypeMapping = new CourseVariantTypeMapping();

			EvaluationPlanLevelOne evaluationPlanLevelOne = new EvaluationPlanLevelOne();
			evaluationPlanLevelOne.setId(typePrograms.getId());
			courseVarianTypeMapping.setEvaluationPlanLevelOne(evaluationPlanLevelOne);

			EvaluationTypeProgram evaluationTypeProgramLevelOne = new EvaluationTypeProgram();
			evaluationTypeProgramLevelOne.setId(evalTypeProgramId);
			courseVarianTypeMapping.setEvaluationTypeProgram(evaluationTypeProgramLevelOne);
			// The mapping status is copied from the code field the DAO returned for that level-one
			// entry.
			courseVarianTypeMapping.setStatus(typePrograms.getCode());

			this.courseVariantTypeMappingDAO.create(courseVarianTypeMapping);
        }

		for (NameValueModel subTypeData:evaluationSubTypeName) {
			CourseVariantSubTypeMapping courseVarianTypeMapping = new CourseVariantSubTypeMapping();

			EvaluationPlanLevelTwo evaluationPlanLevelTwo = new EvaluationPlanLevelTwo();
			evaluationPlanLevelTwo.setId(subTypeData.getId());
			courseVarianTypeMapping.setEvaluationPlanLevelTwo(evaluationPlanLevelTwo);

			EvaluationTypeProgram evaluationTypeProgramLevelTwo = new EvaluationTypeProgram();
			evaluationTypeProgramLevelTwo.setId(evalTypeProgramId);
			courseVarianTypeMapping.setEvaluationTypeProgram(evaluationTypeProgramLevelTwo);
			// Sub-type mappings take their status from each level-two entry's code field in the
			// same way.
			courseVarianTypeMapping.setStatus(subTypeData.getCode());

			this.courseVariantSubTypeMappingDAO.create(courseVarianTypeMapping);
		}

		for (NameValueModel methodData:methodNames) {
			CourseVariantMethodMapping courseVariantMethodMapping = new CourseVariantMethodMapping();
			EvaluationSequence evaluationSequence = new EvaluationSequence();
			evaluationSequence.setId(methodData.getId());
			courseVariantMethodMapping.setEvaluationSequence(evaluationSequence);

			EvaluationTypeProgram methodObj= new EvaluationTypeProgram();
			methodObj.setId(evalTypeProgramId);
			courseVariantMethodMapping.setEvaluationTypeProgram(methodObj);
			// Method mappings copy their status from each sequence entry's code.
			courseVariantMethodMapping.setStatus(methodData.getCode());

			this.courseVariantMethodMappingDAO.create(courseVariantMethodMapping);
		}

		for (NameValueModel eventData:events) {
			CourseVariantEventMapping courseVariantEventMapping = new CourseVariantEventMapping();
			EvaluationSequenceDetail evaluationSequenceDetail = new EvaluationSequenceDetail();
			evaluationSequenceDetail.setId(eventData.getId());
			courseVariantEventMapping.setEvaluationSequenceDetail(evaluationSequenceDetail);

			EvaluationTypeProgram typeEventObj= new EvaluationTypeProgram();
			typeEventObj.setId(evalTypeProgramId);
			courseVariantEventMapping.setEvaluationTypeProgram(typeEventObj);
			// Event mappings do not copy a code; every one starts with the fixed status "PENDING".
			courseVariantEventMapping.setEventStatus("PENDING");

			this.courseVariantEventMappingDAO.create(courseVariantEventMapping);
		}

	} catch(Exception e) {
		// Exceptions are printed and rethrown, so the caller is told about a failed mapping.
		e.printStackTrace();
		// Wrapping in an unchecked exception lets Spring's default rule roll back the whole
		// transaction, undoing the program-section row and any mapping rows already created.
		throw new RuntimeException(e);
	}
		// Returns the id of the created program-section row.
		return evalTypeProgramId;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=true)
	public List<NameValueModel> findAllProgramsForOtherType(Long evaluationPlanId, String programName, Long facultyId, Long academicTermId) {
		// Always uses the flag-true program query, with no location or location-list filter, but
		// keeps the faculty filter.
		return this.evaluationTypeProgramDAO.findAllPrograms(evaluationPlanId, null, programName,null , facultyId, true, academicTermId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=true)
	public List<NameValueModel> findAllEvaluationPlanForOtherType(Long academyLocationId, Long academicTermId, String qry){
		// Passes the location, academic term and free-text query to the DAO unchanged.
		return this.evaluationTypeProgramDAO.findAllEvaluationPlanForOtherType(academyLocationId, academicTermId, qry);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=true)
	public List<NameValueModel> findAllPlanByProgramBatchPeriodForOther(Long academyLocationId, Long academicTermId, String qry, Long programId, Long batchId, Long periodId, Long sectionId, Boolean isHostFacultyCheck){
		// Arguments reach the DAO with section id placed before period id, an order that differs
		// from this method's own parameter list.
		return this.evaluationTypeProgramDAO.findAllPlanByProgramBatchPeriodForOther(academyLocationId, academicTermId, qry, programId, batchId, sectionId, periodId,isHostFacultyCheck);
	}
}
