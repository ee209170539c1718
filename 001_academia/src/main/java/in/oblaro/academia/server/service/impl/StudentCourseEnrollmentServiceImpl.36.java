package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.wsentity.WSCourseForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSEnrollment;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.BatchCourse;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramCoursePeriodModel;
import in.oblaro.academia.server.service.BatchCourseService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchCourseService;
import in.oblaro.academia.server.service.ProgramCoursePeriodService;
import in.oblaro.academia.server.service.ProgramCourseService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.DateUtil;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment>
		implements StudentCourseEnrollmentService {
	@Autowired
	BatchCourseService batchCourseService;
	@Autowired
	@Qualifier("studentCourseEnrollmentDAO")
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private SectionDAO sectionDAO;

	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	@Autowired
	private CourseService courseService;

	@Autowired
	private ProgramBatchCourseService programBatchCourseService;

	@Autowired
	private ProgramCourseService programCourseService;

	@Autowired
	private ProgramCoursePeriodService programCoursePeriodService;

	@Autowired
	private OrganizationService organizationService;
	
	@Autowired
	private CourseVariantService courseVariantService;

	private void mapAdditionalCourse(List<WSEnrollment> userCoursesEnrollmentList) {
		// A null organization flag counts as true, so fee definitions are looked up at program
		// level unless the flag is explicitly false.
		Boolean isConfigureCourseFeeDefOnProgramLavel = organizationService.findOrganization().getIsCourseFeeDefinitionFeePlan() == null
				|| organizationService.findOrganization().getIsCourseFeeDefinitionFeePlan() ? true : false;
		for (WSEnrollment values : userCoursesEnrollmentList) {
			ProgramBatchPeriodConfiguration batchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
			ProgramBatchCourseParam programBatchCourseParam = new ProgramBatchCourseParam();
			CourseVariant courseVariant = new CourseVariant();
			Course course = new Course();
			Course courseParam = new Course();

            Section section = new Section();

			Batch batch = new Batch(); 

            Long courseId = null;
            // The grading fields and the parent-course check below always come from the requested
            // course, even when the variant points to a different course.
            Course dbCourse = courseService.findById(values.getCourseId());
            
            // Use the variant's own course when it differs from the requested course.
            CourseVariant dbCourseVariant = courseVariantService.findById(values.getCourseVariantId());
            // courseParam and course start with the same id. They stay separate objects because
            // course is later reset to the parent or requested course id, while courseParam keeps
            // the variant-resolved id for the parameter row.
            if(dbCourseVariant != null && dbCourseVariant.getCourse() != null
            		&& !dbCourseVariant.getCourse().getId().equals(values.getCourseId())) {
            	courseParam.setId(dbCourseVariant.getCourse().getId());
            	course.setId(dbCourseVariant.getCourse().getId());
            	courseId = dbCourseVariant.getCourse().getId();
            } else {
            	courseParam.setId(values.getCourseId());
            	course.setId(values.getCourseId());
                courseId = values.getCourseId();
            }
            programBatchCourseParam.setCourseMarksGrades(dbCourse.getCourseMarksGrades());
            programBatchCourseParam.setCourseGradeType(dbCourse.getCourseGradeType());
            programBatchCourseParam.setCourseCutOff(dbCourse.getCourseCutOff());
            programBatchCourseParam.setCourseMaxMark(dbCourse.getCourseMaxMark());
            // These flags, with the optional/true and regular/false flags below, mark the
            // parameter row as an additional course rather than a regular one.
            programBatchCourseParam.setIsEnrollmentBasedOnCourseCategory(false);
            programBatchCourseParam.setCourseCredits(dbCourse.getCourseCredits());
            programBatchCourseParam.setBillingCreditHours(values.getBillingCreditHours() != null
            									? values.getBillingCreditHours() : null);
            programBatchCourseParam.setCourse(courseParam);
            
            batch.setId(values.getBatchId());
            programBatchCourseParam.setBatch(batch);
            programBatchCourseParam.setWhetherOptional(true);
            
            courseVariant.setId(values.getCourseVariantId());
            programBatchCourseParam.setCourseVariant(courseVariant);
            section.setId(values.getSectionId());
            programBatchCourseParam.setSection(section);
            batchPeriodConfiguration.setId(values.getPeriodId());
            programBatchCourseParam.setProgramBatchPeriodConfiguration(batchPeriodConfiguration);
            programBatchCourseParam.setWhetherRegularCourse(false);
            // The parameterization date is the time the row is built. Entries that are skipped
            // below never get a row.
            Date date = new Date();
            long time = date.getTime();
            Timestamp ts = new Timestamp(time);
            programBatchCourseParam.setParameterizationDate(ts);
            
            // The duplicate check comes before any create call, so an entry already mapped for
            // this period, section, variant, batch and course writes nothing: no batch course, no
            // program course, no period.
            if(programBatchCourseParamameterService.findAllCourseVariantMappedInBatchAndPeriod(values.getPeriodId(),
            		values.getSectionId(),values.getCourseVariantId(),values.getBatchId(),courseId).size() > 0) {
            	continue;
            }
            
            // Batch and program course lookups use the parent course id when there is a parent.
            // For example, a course with parent 40 is matched and created as course 40.
            Long cId = dbCourse.getId();
            Long parentCourseId;
            if(dbCourse.getParentCourse() != null) {
            	parentCourseId = dbCourse.getParentCourse().getId();
            	cId = parentCourseId; 
            } 
            
            List<ProgramCourse> existingProgramCourses = programBatchCourseService.findCourseExist(values.getBatchId(),cId);
            if(existingProgramCourses != null && !existingProgramCourses.isEmpty()) {
            	// Only the first matching program course is used.
            	Long programCourseId = 0L;
            	for(ProgramCourse programCourses :existingProgramCourses) {
            		programCourseId = programCourses.getId();
            		break;
            	}
            	List<Long> courseIds = new ArrayList<>();
            	courseIds.add(cId);
            	List<NameValueModel> programPeriodDetails = programCourseService.findProgramCoursePeriodDetail(courseIds, null, values.getPeriodId());
           		// A program course period is added only when this course has none for the
           		// requested period.
           		if(programPeriodDetails == null || programPeriodDetails.isEmpty()) {
           			 Long prePeriodId = values.getPreviousperiodId();
         			List<ProgramCoursePeriodModel> programpreviousPeriodDetails = null;
         			if(prePeriodId != null){
         				programpreviousPeriodDetails = programCourseService.findProgramCoursePeriodDetailPatch(courseIds,
         						null,prePeriodId);
         			}
         			// Fee settings fall back to the batch-and-period query in two cases. The first
         			// is when no previous period was given and the organization flag is true. The
         			// second is when the previous period's first row has no fee definition. If the
         			// previous-period query returns an empty list, there is no fallback.
         			if((isConfigureCourseFeeDefOnProgramLavel && programpreviousPeriodDetails == null) 
         					|| (programpreviousPeriodDetails != null && !programpreviousPeriodDetails.isEmpty() 
         				&& programpreviousPeriodDetails.get(0).getCourseFeeDefinationId() == null)){
         				programpreviousPeriodDetails = programCourseService.findProgramCoursePeriodDetailPatch(courseIds,
         						values.getBatchId(),values.getPeriodId());
         			}
         			ProgramCoursePeriod programCoursePeriod = new ProgramCoursePeriod();
         			ProgramCourse programCourse = new ProgramCourse();
         			programCourse.setId(programCourseId);
         			ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
         			programBatchPeriodConfiguration.setId(values.getPeriodId());
         			programCoursePeriod.setProgramCourse(programCourse);
         			programCoursePeriod.setPeriod(programBatchPeriodConfiguration);
         			// Fee definition, enable flag, billing date and billing-done flag are copied
         			// from the first row, and only when that row carries a fee definition.
         			// Otherwise the period is created without them.
         			if(programpreviousPeriodDetails != null && !programpreviousPeriodDetails.isEmpty() &&  
         					programpreviousPeriodDetails.get(0).getCourseFeeDefinationId() !=null) {
         				CourseFeeDefination courseFeeDefination = new CourseFeeDefination();
         				courseFeeDefination.setId(programpreviousPeriodDetails.get(0).getCourseFeeDefinationId());
         				programCoursePeriod.setCourseFeeDefination(courseFeeDefination);
         				programCoursePeriod.setWhetherEnable(programpreviousPeriodDetails.get(0).getWeatherEnable());
         				programCoursePeriod.setBillingDate(programpreviousPeriodDetails.get(0).getBillingDate());
         				programCoursePeriod.setWhetherBillingDone(programpreviousPeriodDetails.get(0).getWeatherBillingDone());
         			}
         			programCoursePeriodService.create(programCoursePeriod);
           		}
            }
            // The batch course is created at most once per course and batch. This uses the same
            // parent-resolved id as the lookups.
            List<Long> isExistInnBatchCourses = batchCourseService.findCourseMappedInBatch(cId,values.getBatchId());
            if(isExistInnBatchCourses.isEmpty()) {
            	//create new batch course
            	BatchCourse batchCourse = new BatchCourse();
            	batchCourse.setBatch(batch);
            	// This reassigns the shared Course object that the batch course and the program
            	// course both reference.
            	course.setId(dbCourse.getParentCourse() != null ? dbCourse.getParentCourse().getId() : values.getCourseId());
            	batchCourse.setCourse(course);
            	batchCourse.setWhetherOptional(values.getWhetherOptional());
            	batchCourse.setIsOfferedYearly(false);
            	batchCourseService.create(batchCourse);
            }
            
            // This is a fresh lookup. If a program course already existed above, it is found again
            // here and nothing more is created.
            List<ProgramCourse> isExistingProgramCourses =  programBatchCourseService.findCourseExist(values.getBatchId(),cId);
            if(isExistingProgramCourses.isEmpty()) {
            	Long prePeriodId = values.getPreviousperiodId();
            	List<ProgramCoursePeriodModel> programpreviousPeriodDetails = null;
            	List<Long> courseIds = new ArrayList<>();
            	courseIds.add(cId);
            	if(prePeriodId != null){
            		programpreviousPeriodDetails = programCourseService.findProgramCoursePeriodDetailPatch(courseIds,
            				null,prePeriodId);
            	}
         	// This uses the same fee-setting fallback rule as the existing-program-course branch.
         	if((isConfigureCourseFeeDefOnProgramLavel && programpreviousPeriodDetails == null) 
         			|| (programpreviousPeriodDetails != null && !programpreviousPeriodDetails.isEmpty() 
         				&& programpreviousPeriodDetails.get(0).getCourseFeeDefinationId() == null)){
         				programpreviousPeriodDetails = programCourseService.findProgramCoursePeriodDetailPatch(courseIds,
         						values.getBatchId(),values.getPeriodId());
         			}
            	ProgramCourse programCourse = new ProgramCourse();
            	course.setId(dbCourse.getParentCourse() != null ? dbCourse.getParentCourse().getId() : values.getCourseId());
            	programCourse.setCourse(course);
    	 		programCourse.setBatch(batch);
    	 		programCourse.setWhetherOptional(values.getWhetherOptional());
    	 		programCourse.setIsOfferedYearly(false);
    	 		// The id returned by create is put back on programCourse, so the new period refers
    	 		// to the saved program course.
    	 		Long programCourseId = programCourseService.create(programCourse);
    	 		ProgramCoursePeriod programCoursePeriod = new ProgramCoursePeriod();
    	 		programCourse.setId(programCourseId);
    			ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
    			programBatchPeriodConfiguration.setId(values.getPeriodId());
    			programCoursePeriod.setProgramCourse(programCourse);
    			programCoursePeriod.setPeriod(programBatchPeriodConfiguration);
    			if(programpreviousPeriodDetails != null && !programpreviousPeriodDetails.isEmpty() &&  
    					programpreviousPeriodDetails.get(0).getCourseFeeDefinationId() !=null) {
    				CourseFeeDefination courseFeeDefination = new CourseFeeDefination();
    				courseFeeDefination.setId(programpreviousPeriodDetails.get(0).getCourseFeeDefinationId());
    				programCoursePeriod.setCourseFeeDefination(courseFeeDefination);
    				programCoursePeriod.setWhetherEnable(programpreviousPeriodDetails.get(0).getWeatherEnable());
    				programCoursePeriod.setBillingDate(programpreviousPeriodDetails.get(0).getBillingDate());
    				programCoursePeriod.setWhetherBillingDone(programpreviousPeriodDetails.get(0).getWeatherBillingDone());
    			}
    			programCoursePeriodService.create(programCoursePeriod);
            }
            // The parameter row is saved last, after the batch course, program course and period
            // it relies on exist.
            programBatchCourseParamameterService.create(programBatchCourseParam);
		}
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String payAndEnrollRequest(List<WSCourseForStudentEnrollment> userSelectionList,
			List<WSCourseForStudentEnrollment> normalCourseList,
			List<WSCourseForStudentEnrollment> repeatingCourseList, Long batchId, List<Long> periodIds,
			Long sectionId, Long admissionId, Boolean checkConflict, Long studentId, Boolean timeTableClashValidationRequired) {
		List<WSCourseForStudentEnrollment> normalUserSelectionList = new ArrayList<>();
		List<WSCourseForStudentEnrollment> repeatingUserSelectionList = new ArrayList<>();
		// Enrollment types are compared ignoring case. Selections that are neither Normal nor
		// Repeating are dropped.
		for (WSCourseForStudentEnrollment wsCourseForStudentEnrollment : userSelectionList) {
			if (wsCourseForStudentEnrollment.getEnrollmentType().equalsIgnoreCase("Normal"))
				normalUserSelectionList.add(wsCourseForStudentEnrollment);
			else if (wsCourseForStudentEnrollment.getEnrollmentType().equalsIgnoreCase("Repeating"))
				repeatingUserSelectionList.add(wsCourseForStudentEnrollment);
		}
		// This groups normal selections by period. For example, selections in periods 5, 5 and 7
		// give {5: [a, b], 7: [c]}.
		Map<Long, List<WSCourseForStudentEnrollment>> mapNormalUserSelection = new HashMap<>();
		normalUserSelectionList.stream().forEach(wsCourseForStudentEnrollment -> {
			if (!mapNormalUserSelection.containsKey(wsCourseForStudentEnrollment.getPeriodId())) {
				List<WSCourseForStudentEnrollment> lst = new ArrayList<>();
				lst.add(wsCourseForStudentEnrollment);
				mapNormalUserSelection.put(wsCourseForStudentEnrollment.getPeriodId(), lst);
			} else {
				mapNormalUserSelection.get(wsCourseForStudentEnrollment.getPeriodId()).add(wsCourseForStudentEnrollment);
			}
		});
		
		// Conflicts are checked only when both flags are non-null and true. Periods are checked in
		// the given order, and the first period that yields a conflict message returns it at once.
		for (Long periodId : periodIds) {
			if(checkConflict != null && checkConflict && timeTableClashValidationRequired != null && timeTableClashValidationRequired ) {
				List<WSCourseForStudentEnrollment> periodSelection = mapNormalUserSelection.get(periodId);
				// A period with no normal selection has nothing to check.
				if (periodSelection == null)
					continue;
				List<Long> variantIdList = new ArrayList<>();
				// This collects the variant ids from every component of every course selected in
				// the period.
				periodSelection.stream()
						.forEach(userCourse -> userCourse.getComponentList().stream()
								.forEach(userComponent -> userComponent.getVariantList().stream()
										.forEach(userVariant -> variantIdList.add(userVariant.getVariantId()))));
				String conflicts = checkConflicts(variantIdList);
				if (conflicts != null) return conflicts;
			}
		}
		// SUCCESS is returned when checks are off, when no period has selections, or when no
		// conflict was found.
		return "SUCCESS";
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findRepeatCoursesByAdmissionAndCVId(Long admissionId, List<Long> courseVarientIds) {
		return studentCourseEnrollmentDAO.findRepeatCoursesByAdmissionAndCVId(admissionId, courseVarientIds);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer findRepeatCourseCount(Long admissionId, Long courseId) {
		return studentCourseEnrollmentDAO.findRepeatCourseCount(admissionId, courseId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findProgramBatchPeriodForCancelledSession(Long admissionId) {
		return studentCourseEnrollmentDAO.findProgramBatchPeriodForCancelledSession(admissionId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findCourseForCancelledSession(List<Long> admissionIds, Long periodId, String name) {
		return studentCourseEnrollmentDAO.findCourseForCancelledSession(admissionIds, periodId, name);
	}
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> getcancleSessionCourseByProgramBatchId(Long admissionId, Long programId, Long batchId,
			Long periodId) {
		return studentCourseEnrollmentDAO.getcancleSessionCourseByProgramBatchId(admissionId, programId, batchId, periodId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, List<User>> findStudentAndParentsCBSBySectionIds(Boolean isStudent, Boolean isParent, List<Long> list) {
		return studentCourseEnrollmentDAO.findStudentAndParentsCBSBySectionIds(isStudent,isParent,list);
	}

	/**
	 * Returns null for empty input, for variants without sections, or when no reportable clash is
	 * found. Otherwise it returns HTML text with a pair of course names per clash.
	 */
	private String checkConflictsForExamTime(List<Long> variantIdList) {
		StringBuffer buffer = new StringBuffer();
		List<Section> sectionList = null;

		if (variantIdList == null || variantIdList.size() == 0)
			return null;
		sectionList = sectionDAO.getSectionsOfVariants(variantIdList);
		if (sectionList == null || sectionList.size() == 0)
			return null;
		List<Date> startTimeList = new ArrayList<>();
		List<Date> endTimeList = new ArrayList<>();
		// Keys are positions in the start and end lists. Conflicts come back as positions, and
		// this map turns them back into sections.
		Map<Integer, Section> indexMap = new HashMap<>();
		for (Section section : sectionList) {
			startTimeList.add(section.getExamStartTime());
			endTimeList.add(section.getExamEndTime());
			indexMap.put(startTimeList.size() - 1, section);
		}
		if (startTimeList.size() == 0)
			return null;

		// The result is read as position to list of conflicting positions.
		Map<Integer, List<Integer>> conflicts = DateUtil.checkConflicts(startTimeList, endTimeList);

		if (conflicts != null) {
			Set<Integer> keySet = conflicts.keySet();

			for (Integer key : keySet) {
				List<Integer> valueList = conflicts.get(key);

				for (Integer value : valueList) {
					Section conflictParticipant1 = indexMap.get(key);
					Section conflictParticipant2 = indexMap.get(value);

					// Overlapping times are reported only for sections on the same exam date. For
					// example, sections at positions 0 and 2 with the same exam date and the same
					// start and end times give "DATE </br>A & B </br>". Same date with different
					// times gives " </br>A & B </br>". A different date adds nothing.
					if (conflictParticipant1.getExamDate().equals(conflictParticipant2.getExamDate())
							&& conflictParticipant1.getExamStartTime().equals(conflictParticipant2.getExamStartTime())
							&& conflictParticipant1.getExamEndTime().equals(conflictParticipant2.getExamEndTime())) {
						buffer.append("DATE </br>" + conflictParticipant1.getCourseVariant().getCourse().getCourseName() + " & " + conflictParticipant2.getCourseVariant().getCourse().getCourseName() + " </br>");
					} else if (conflictParticipant1.getExamDate().equals(conflictParticipant2.getExamDate())) {
						buffer.append(" </br>" + conflictParticipant1.getCourseVariant().getCourse().getCourseName() + " & " + conflictParticipant2.getCourseVariant().getCourse().getCourseName() + " </br>");
					}
				}
			}
		}
		startTimeList.clear();
		endTimeList.clear();
		if (buffer.length() != 0)
			return buffer.toString();
		return null;
	}
	
}
