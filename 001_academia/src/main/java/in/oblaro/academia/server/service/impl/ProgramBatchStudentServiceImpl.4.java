package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.StudentProgramExamStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSBatch;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgram;
import in.oblaro.academia.common.wsentity.WSProgramBatchPeriodConfiguration;
import in.oblaro.academia.common.wsentity.WSProgramBatchSeatConfiguration;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudentPromotion;
import in.oblaro.academia.common.wsentity.WSSection;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.EvaluationPlanProgramsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.rules.PromotionRule;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programBatchStudentService")
public class ProgramBatchStudentServiceImpl extends GenericServiceImpl<ProgramBatchStudent> implements ProgramBatchStudentService {
    
	@Autowired
    private DozerBeanMapper mapper;
	@Autowired
	private PromotionRule   promotionRule;

    private static final Logger LOGGER = LogManager.getLogger(ProgramBatchStudentServiceImpl.class);
    @Autowired
    @Qualifier(value = "programBatchStudentDAO")
    private ProgramBatchStudentDAO programBatchStudentDAO;
	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Override
	@Transactional(readOnly = true)
    public List<String> findAllActiveRecords(List<Long> studentIds) {
        List<ProgramBatchStudent> progBatchStudents;
        // A null list and an empty list both reach the DAO as null.
        if (studentIds != null && !studentIds.isEmpty()) {
            progBatchStudents = this.programBatchStudentDAO.findAllActiveRecords(studentIds);
        } else {
            progBatchStudents = this.programBatchStudentDAO.findAllActiveRecords(null);
        }

        List<String> studentIdPbstIds = new ArrayList<String>(0);
        for (ProgramBatchStudent pbs : progBatchStudents) {
            // Each entry has the form studentId-seatConfigurationId. For example, student 42 in
            // seat configuration 7 gives "42-7".
            studentIdPbstIds.add(pbs.getAdmission().getStudent().getId().toString() + "-" + pbs.getProgramBatchSeatConfiguration().getId());
        }

        return studentIdPbstIds;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, NameValueModel> getSuccedingProgram(List<Long> admissionIds) {
        List<CourseDetailAndDetailSeqIdModel> succedingPrograms = this.programBatchStudentDAO.getSuccedingProgram(admissionIds);
        Map<Long, NameValueModel> succedingProgramMap = new HashMap<Long, NameValueModel>();

        for (CourseDetailAndDetailSeqIdModel detailSeqIdModel : succedingPrograms) {
            try {
                NameValueModel nameValueModel = this.mapper.map(detailSeqIdModel, NameValueModel.class);
                // When id is null, the model keeps only what the mapper copied, with no status
                // text.
                if(detailSeqIdModel.getId() != null) {
                	// "Retained" needs both conditions: the succeeding id equals the current one,
                	// and the exam status is FAIL.
                	if(detailSeqIdModel.getId().equals(detailSeqIdModel.getLongValue()) && detailSeqIdModel.getStudentProgramExamStatus().equals(StudentProgramExamStatus.FAIL)) {
                		nameValueModel.setValue("Retained");
                	}else if(detailSeqIdModel.getStudentProgramExamStatus().equals(StudentProgramExamStatus.CONDONEND_PASS)){
                		nameValueModel.setValue("Condonend Pass");
                	} else if(detailSeqIdModel.getStudentProgramExamStatus().equals(StudentProgramExamStatus.CONDONED_SUBJECT_PASS)){
                		// For a condoned subject pass, the promotion text goes into code and value
                		// gets the fixed marker instead.
                		nameValueModel.setCode("Promoted to " + detailSeqIdModel.getValue()+ " - Condoned Subject Pass *");                		
                		nameValueModel.setValue("DNMR"); 
                	}else {
                		nameValueModel.setValue("Promoted to " + detailSeqIdModel.getValue());
                	}
                }
                // Rows are keyed by secondId, so a later row with the same key replaces the
                // earlier one.
                succedingProgramMap.put(nameValueModel.getSecondId(), nameValueModel);
            } catch (Exception e) {
                LOGGER.error(e);
            }

        }

        return succedingProgramMap;

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findSectionByAdmBatchId(Long admissionId, Long batchId, String name) {
        return this.programBatchStudentDAO.findSectionByAdmBatchId(admissionId, batchId, name);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchStudent> findPBSListForUnmappedPeriodAndCourseVariant(
    		List<Long> periodIds, 
    		Long sectionGroupId, 
    		List<Long> admissionIds,
			Boolean  isCurrentSection) {
        return this.programBatchStudentDAO.findPBSListForUnmappedPeriodAndCourseVariant(periodIds,
				sectionGroupId,
				admissionIds, isCurrentSection);
    }

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findProgramBatchStudentsByPeriodAndSecton(Long periodId, Long sectionId) {
		return this.programBatchStudentDAO.findProgramBatchStudentsByPeriodAndSecton(periodId, sectionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ParentDetailModel> getParentDetailInfoForBDU(Long academyLocationId) {

		return this.programBatchStudentDAO.getParentDetailInfoForBDU(academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationPlanProgramsModel> findAllEligibleProgramList(DataListCriteria dataListCriteria,
			Long academyLocationId, Long programCategoryId, Long programId, Long batchId, Long periodId, String name,
			Long evaluationPlanId) {
		return this.programBatchStudentDAO.findAllEligibleProgramList(dataListCriteria, academyLocationId, programCategoryId,
				programId, batchId, periodId, name, evaluationPlanId);
	}
	
	
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
	public List<ProgramBatchStudent> getEnrollSectionStudent(Long sectionId) {
		return programBatchStudentDAO.getEnrollSectionStudent(sectionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudent> getStudentPastData(Long phaseId, Long studentId) {
		return programBatchStudentDAO.getStudentPastData(phaseId, studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSProgramBatchStudentPromotion convertWSModel(ProgramBatchStudent currentRecord) {
		// Only ids are copied for batch, program, section, period and seat configuration. Batch,
		// program, section and both configurations must be non-null. Program phase is optional and
		// is copied with its value.
		WSProgramBatchStudentPromotion wsProgramBatchStudentPromotion = new WSProgramBatchStudentPromotion();
		
		WSBatch wsBatch = new WSBatch();
		wsBatch.setId(currentRecord.getBatch().getId());
		wsProgramBatchStudentPromotion.setBatch(wsBatch);
		
		WSProgram wsProgram = new WSProgram();
		wsProgram.setId(currentRecord.getBatch().getProgram().getId());
		if(currentRecord.getBatch().getProgram().getProgramPhase() != null) {
			WSNameValue programPhase = new WSNameValue();
			programPhase.setId(currentRecord.getBatch().getProgram().getProgramPhase().getId());
			programPhase.setValue(currentRecord.getBatch().getProgram().getProgramPhase().getValue());
			wsProgram.setProgramPhase(programPhase);
		}
		wsProgramBatchStudentPromotion.setCurrentProgram(wsProgram);
		
		WSSection wsSection = new WSSection();
		wsSection.setId(currentRecord.getSection().getId());
		wsProgramBatchStudentPromotion.setSection(wsSection);
		
		WSProgramBatchPeriodConfiguration wsProgramBatchPeriodConfiguration = new WSProgramBatchPeriodConfiguration();
		wsProgramBatchPeriodConfiguration.setId(currentRecord.getProgramBatchPeriodConfiguration().getId());
		wsProgramBatchStudentPromotion.setProgramBatchPeriodConfiguration(wsProgramBatchPeriodConfiguration);
		
		WSProgramBatchSeatConfiguration wsProgramBatchSeatConfiguration = new WSProgramBatchSeatConfiguration();
		wsProgramBatchSeatConfiguration.setId(currentRecord.getProgramBatchSeatConfiguration().getId());
		wsProgramBatchStudentPromotion.setProgramBatchSeatConfiguration(wsProgramBatchSeatConfiguration);
		
		wsProgramBatchStudentPromotion.setEntryDate(currentRecord.getEntryDate());
		wsProgramBatchStudentPromotion.setExitDate(currentRecord.getExitDate());
		wsProgramBatchStudentPromotion.setId(currentRecord.getId());
		wsProgramBatchStudentPromotion.setIsCurrentPeriod(currentRecord.getIsCurrentPeriod());
		wsProgramBatchStudentPromotion.setIsCurrentSection(currentRecord.getIsCurrentSection());
		wsProgramBatchStudentPromotion.setIsPeriodCompleted(currentRecord.getIsPeriodCompleted());
		wsProgramBatchStudentPromotion.setStudentProgramExamStatus(currentRecord.getStudentProgramExamStatus());
		wsProgramBatchStudentPromotion.setEndorsmentCertificateName(currentRecord.getEndorsmentCertificateName());
		
		
		
		return wsProgramBatchStudentPromotion;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchStudent convertModel(WSProgramBatchStudentPromotion currentRecord) {
		
		// The mapper builds a new entity from the request object, and nothing is loaded from
		// storage.
		return this.mapper.map(currentRecord, ProgramBatchStudent.class);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public boolean isStudentEligibleForPromotion(ProgramBatchStudent currentRecord, Boolean programTransfer, List<Map<String, Object>> coursesCompleted) {
		
		// A false programTransfer always yields false, whatever the batch settings.
		Boolean eligible = false;
		if(programTransfer) {
			Batch batch = currentRecord.getBatch();
			// An advance-config batch must pass the completed-course check and then the
			// batch-level credit and course limits.
			if(batch.getIsAdvanceConfig()) {
				eligible = studentPassValidationWithAdvanceSetting(currentRecord,eligible,coursesCompleted);
			}else {
				eligible = studentPassValidationWithOutAdvanceSetting(currentRecord, eligible,coursesCompleted);
			}
		}
		return eligible;
	}

	/**
	 * The list is filled by the pass check, so it already holds the completed courses when the
	 * transfer limits run.
	 */
	private Boolean studentPassValidationWithAdvanceSetting(ProgramBatchStudent currentRecord, Boolean eligible, List<Map<String, Object>> coursesCompleted) {
		
		eligible =  studentPassValidationWithOutAdvanceSetting(currentRecord,eligible,coursesCompleted);
		
		if(eligible) {
			// true is passed, so the batch-level min/max limits apply here and not the
			// period-level ones.
			eligible = isStudentEnligibleForTransfer(currentRecord,true);
		}

		return eligible;
	}

	// Collects the student's completed courses into studentCourseEnrollments as a side effect
	private Boolean studentPassValidationWithOutAdvanceSetting(ProgramBatchStudent currentRecord, Boolean eligible, List<Map<String, Object>> studentCourseEnrollments) {
		Long admissionId = currentRecord.getAdmission().getId();
		
		List<Map<String, Object>> coursesCompleted = studentCourseEnrollmentDAO.getCoursesCompletedByStudents(admissionId,false);
		Set<Long> completedCourseIdSet = new HashSet<Long>();
		if(coursesCompleted != null && !coursesCompleted.isEmpty()) {
			for (Map<String, Object> map : coursesCompleted) {
				// Every row is appended to the caller's list, so the caller sees the completed
				// courses after the call. Calling twice with the same list adds the rows twice.
				studentCourseEnrollments.add(map);
				completedCourseIdSet.add((Long)map.get("courseId"));
			}
		}

		List<StudentCourseEnrollment> enrollments = this.studentCourseEnrollmentDAO
				.findCompletedCourseCount(currentRecord.getAdmission().getId());
		 Set<Long> completedCourseCountIdSet = new HashSet<Long>();
		if(enrollments != null && !enrollments.isEmpty()) {
			for (StudentCourseEnrollment enroll : enrollments) {
				completedCourseCountIdSet.add(enroll.getCourseVariant().getCourse().getId());
			}
		}
		
		// This passes when the two sets are the same size, not when they hold the same ids. For
		// example, 5 distinct ids from getCoursesCompletedByStudents and 5 from
		// findCompletedCourseCount give true even if the ids differ.
		if(completedCourseCountIdSet.size() == completedCourseIdSet.size()) {
			return true;
		}
		
		// When the counts differ, the incoming flag is returned unchanged, and both callers pass
		// false.
		return eligible;

	}
	
	private boolean isStudentEnligibleForTransfer(ProgramBatchStudent currentRecord, Boolean programTransfer) {
		Boolean eligible = false;
		if(programTransfer) {
			Batch batch = currentRecord.getBatch();
			Integer batchMinCourses = batch.getMinProgramCourses();
			Integer batchMaxCourses = batch.getMaxProgramCourses();
			Float batchMinCredits = batch.getMinProgramCredits();
			Float batchMaxCredits = batch.getMaxProgramCredits();
			Float credits;
			Integer totalCourses;
			Long admissionId =  currentRecord.getAdmission().getId();
			List<Long> admissionIdList = new ArrayList<Long>();
			admissionIdList.add(admissionId);
			
			List<Map> coursesCompleted = this.studentCourseEnrollmentDAO.findAllCoursesCompletedByStudents(admissionIdList);
			Set<Long> completedCourseIdSet = new HashSet<Long>();
			Map<Long,Float> courseCreditMap = new HashMap<Long, Float>();
			
			if(coursesCompleted != null && !coursesCompleted.isEmpty()) {
				for (Map map : coursesCompleted) {
					// A child course is recorded under its parent's id and credits. Several
					// children of one parent therefore count once, and the last one seen sets the
					// credit value.
					if(map.get("parentCourseId") != null) {
						completedCourseIdSet.add((Long)map.get("parentCourseId"));
						courseCreditMap.put((Long)map.get("parentCourseId"), (Float)map.get("parentCourseCredits"));	
					}else {
						completedCourseIdSet.add((Long)map.get("courseId"));
						courseCreditMap.put((Long)map.get("courseId"), (Float)map.get("courseCredits"));	
					}
				}
			}
			
			// Credits are counted across the whole admission here, not per period.
			credits = this.studentCourseEnrollmentDAO.getCompletedCreditCount(null, null, currentRecord.getAdmission().getId());
			// Each of the four limits follows one rule. A null or zero bound means no limit. A set
			// bound that is broken returns false at once. For example, min credits 12 with 10
			// credits fails, while min 0 with 10 credits passes. The checks run in this order: min
			// credits, max credits, min courses, max courses.
			if (batchMinCredits != null && credits >= batchMinCredits) {
				eligible = true;
			}else if(batchMinCredits != null && batchMinCredits != 0.0f) {
				if(credits < batchMinCredits) {
					return false;
				}
			} else {
				eligible = true;
			}

			// A max of 0 is read as no maximum, not as "no credits allowed". So max 0 with 30
			// credits still passes.
			if (batchMaxCredits != null && credits <= batchMaxCredits) {
				eligible = true;
			} else if(batchMaxCredits != null && batchMaxCredits != 0.0f) {
				if(batchMaxCredits < credits) {
					return false;
				}
			} else {
				eligible = true;
			}

			List<StudentCourseEnrollment> enrollments = this.studentCourseEnrollmentDAO.getCompletedCourseCount(null, null,
					currentRecord.getAdmission().getId());

			totalCourses = getCompletedCourseCount(enrollments,null);
			if (batchMinCourses != null && totalCourses >= batchMinCourses) {
				eligible = true;
			}else if (batchMinCourses != null && batchMinCourses != 0) {
				if(totalCourses < batchMinCourses) {
					return false;
				}
			} else {
				eligible = true;
			}

			if (batchMaxCourses != null && totalCourses <= batchMaxCourses) {
				eligible = true;
			}else if(batchMaxCourses != null && batchMaxCourses != 0) {
				if(batchMaxCourses < totalCourses) {
					return false;
				}
			}else {
				eligible = true;
			}
		}else {
			// Without a transfer, the current period's limits are used. Credits and courses are
			// counted only within this period configuration.
			ProgramBatchPeriodConfiguration currentPeriod = currentRecord.getProgramBatchPeriodConfiguration();
			Integer periodMaxCourses = currentPeriod.getMaxCourses();
			Float periodMinCredits = currentPeriod.getMinCredits();
			Float periodMaxCredits = currentPeriod.getMaxCredit();
			Float credits;
			Integer totalCourses;
			credits = this.studentCourseEnrollmentDAO.getCompletedCreditCount(null, currentRecord.getProgramBatchPeriodConfiguration().getId(), currentRecord.getAdmission().getId());
			if (periodMinCredits != null && credits >= periodMinCredits) {
				eligible = true;
			} else if(periodMinCredits != null && periodMinCredits != 0.0f) {
				if(credits < periodMinCredits) {
					return false;
				}
			}else {
				eligible = true;
			}

			if (periodMaxCredits != null && credits <= periodMaxCredits) {
				eligible = true;
			} else if(periodMaxCredits != null && periodMaxCredits != 0.0f) {
				if(periodMaxCredits < credits) {
					return false;
				}
			}else {
				eligible = true;
			}
			List<StudentCourseEnrollment> enrollments = this.studentCourseEnrollmentDAO.getCompletedCourseCount(null,currentRecord.getProgramBatchPeriodConfiguration().getId(),	currentRecord.getAdmission().getId());

			totalCourses = getCompletedCourseCount(enrollments,null);
			// At period level, the promotion rule decides the course minimum. A null result is not
			// a rejection, and the max-course check below then sets the flag.
			eligible = promotionRule.executePromotionRule(currentPeriod, totalCourses);
			if(eligible != null && !eligible) {
				return false;
			}
			
			// This overwrites the rule's result, so a rule that returned null still ends with true
			// when the max check passes.
			if(periodMaxCourses != null && totalCourses <= periodMaxCourses) {
				eligible = true;
			}else if(periodMaxCourses != null && periodMaxCourses != 0) {
				if(periodMaxCourses < totalCourses) {
					return false;
				}
			}else {
				eligible = true;
			}
		}
		return eligible;
	}
	
	
	
	/**
	 * Counts distinct courses and folds child courses into their parent. For example, enrollments
	 * in two children of parent A plus course B give 2. A null optional counts every enrollment.
	 * Otherwise only enrollments whose whetherOptional equals it are counted. enrollments must not
	 * be null.
	 */
	private Integer getCompletedCourseCount(List<StudentCourseEnrollment> enrollments, Boolean optional) {
		Integer courseCount = 0;
		Set<Long> courseIdSet = new HashSet<Long>();
		for (StudentCourseEnrollment enrollment : enrollments) {
			if(optional == null || (optional != null && optional.equals(enrollment.getWhetherOptional()))) {
				Course course = enrollment.getCourseVariant().getCourse();
				Course parentCourse = course.getParentCourse();
				if(parentCourse == null) {
					if(!courseIdSet.contains(course.getId())) {
						courseIdSet.add(course.getId());
						courseCount++;
					}
				}else {
					if(!courseIdSet.contains(parentCourse.getId())) {
						courseIdSet.add(parentCourse.getId());
						courseCount++;
					}
				}
			}
		}
		return  courseCount;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchStudent findByStudentProgram(Long studentId, Long oldProgramId) {
		return this.programBatchStudentDAO.findByStudentProgram(studentId, oldProgramId);
	}
	
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<NameValueModel> findAllCurrentBatchPeriodByStudentId(List<Long> programIdIds, Long batchId, Long periodId, Long academyLocationId, String filterType, Long studentId, String name) {
		return this.programBatchStudentDAO.findAllCurrentBatchPeriodByStudentId(programIdIds, batchId, periodId, academyLocationId, filterType, studentId, name);
	}
	
	
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<NameValueModel> findAllProgramBatchByStudentId(String programName, Long studentId,List<Long> academyLocationIds, Boolean onlyCurrentRecords, Long programId, Long batchId, Long periodId, Long sectionId, Long portalId, Long academicTermId,
			Long programGroupId, Long sectionGroupId, Long intakeYearId, Boolean studentStatus, String batchName, String periodName, String sectionName, Long admissionId, Long facultyId) {
		return this.programBatchStudentDAO.findAllProgramBatchByStudentId(programName, studentId,academyLocationIds, onlyCurrentRecords, programId, batchId, periodId, sectionId, portalId, academicTermId, programGroupId, sectionGroupId, intakeYearId, studentStatus, batchName, periodName, sectionName, admissionId, facultyId);
	}
	
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<NameValueModel> findAllProgramBatchByStudentIdAndQueryParam(String programName, Long studentId,List<Long> academyLocationIds, Boolean onlyCurrentRecords, Long programId, Long batchId, Long periodId, Long sectionId, Long portalId, Long academicTermId,
			Long programGroupId, Long sectionGroupId, Long intakeYearId, Boolean studentStatus, String batchName, String periodName, String sectionName, Long admissionId, Long facultyId, String query) {
		return this.programBatchStudentDAO.findAllProgramBatchByStudentIdAndQueryParam(programName, studentId,academyLocationIds, onlyCurrentRecords, programId, batchId, periodId, sectionId, portalId, academicTermId, programGroupId, sectionGroupId, intakeYearId, studentStatus, batchName, periodName, sectionName, admissionId, facultyId,  query);
	}
	
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<ProgramBatchStudent> findAllProgramsByStudentId(Long studentId,Long admissionId,Boolean onlyCurrentRecords, Long academyLocationId, Long programId, String name) {
		return this.programBatchStudentDAO.findAllProgramsByStudentId(studentId,admissionId , onlyCurrentRecords, academyLocationId, programId, name);
	}
}
