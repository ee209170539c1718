package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.StudentUnenrollmentReasonEnum;
import in.oblaro.academia.common.enumeration.TransferCreditsStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.TCCourseStudentModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.common.wsentity.WSStudentCoursePromoSummary;
import in.oblaro.academia.common.wsentity.WSTCCourseModel;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.TransferCreditStatusDao;
import in.oblaro.academia.server.entity.AddTransferCreditDetails;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.TransferCreditStatus;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AddTransferCreditDetailsService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.DeepCopyUtil;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.dozer.DozerBeanMapper;
import org.jfree.util.Log;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service for student course enrollments. Most methods pass straight through to the DAO.
 * The transfer-credit save builds course variants, sections, course parameters and enrollments
 * before anything is persisted in bulk.
 */
@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements StudentCourseEnrollmentService {


	@Autowired
	@Qualifier("studentCourseEnrollmentDAO")
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private ExaminationResultService examinationResultService;
	@Autowired
	private CourseVariantService courseVariantService;
	@Autowired
	private SectionService sectionService;
	@Autowired
	private EvaluationPlanDAO evaluationPlanDao;

	@Autowired
	private TransferCreditStatusDao transferCreditStatusDao;
	@Autowired
	private AddTransferCreditDetailsService addTransferCreditDetailsService;
	
	/**
	 * Adds a regular course parameter for the variant, period and section only when a non-regular
	 * one exists there and no regular one does. Grading fields come from the course itself. Only
	 * billing credit hours come from the non-regular parameter.
	 */
	private void createRegularParamOnAdditionalCourseStatusChange(StudentCourseEnrollment values) {
		ProgramBatchCourseParam regularCourseParam = programBatchCourseParamameterService.
				findAllDetailsByCourseVariantId(values.getCourseVariant().getId(),
						values.getProgramBatchPeriodConfiguration().getId(), values.getSection().getId(), true);
		ProgramBatchCourseParam courseNonRegularCourseParam = programBatchCourseParamameterService.
				findAllDetailsByCourseVariantId(values.getCourseVariant().getId(),
						values.getProgramBatchPeriodConfiguration().getId(), values.getSection().getId(), false);
		if (regularCourseParam == null && courseNonRegularCourseParam != null) {
			ProgramBatchCourseParam programBatchCourseParam = new ProgramBatchCourseParam();
			Course dbCourse = courseNonRegularCourseParam.getCourseVariant().getCourse();

			// The course, batch, variant, section and period references are new objects carrying
			// only an id, so they link to the stored rows without copying them.
			Course course = new Course();
			course.setId(dbCourse.getId());
			programBatchCourseParam.setCourseMarksGrades(dbCourse.getCourseMarksGrades());
			programBatchCourseParam.setCourseGradeType(dbCourse.getCourseGradeType());
			programBatchCourseParam.setCourseCutOff(dbCourse.getCourseCutOff());
			programBatchCourseParam.setCourseMaxMark(dbCourse.getCourseMaxMark());
			programBatchCourseParam.setIsEnrollmentBasedOnCourseCategory(false);
			programBatchCourseParam.setCourseCredits(dbCourse.getCourseCredits());
			programBatchCourseParam.setBillingCreditHours(courseNonRegularCourseParam.getBillingCreditHours()!=null?courseNonRegularCourseParam.getBillingCreditHours():null);
			programBatchCourseParam.setCourse(course);

			Batch batch = new Batch();
			batch.setId(courseNonRegularCourseParam.getBatch().getId());
			programBatchCourseParam.setBatch(batch);

			CourseVariant courseVariant = new CourseVariant();
			programBatchCourseParam.setWhetherOptional(true);
			courseVariant.setId(courseNonRegularCourseParam.getCourseVariant().getId());
			Section section = new Section();
			programBatchCourseParam.setCourseVariant(courseVariant);
			section.setId(courseNonRegularCourseParam.getSection().getId());
			programBatchCourseParam.setSection(section);

			ProgramBatchPeriodConfiguration batchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
			batchPeriodConfiguration.setId(courseNonRegularCourseParam.getProgramBatchPeriodConfiguration().getId());
			programBatchCourseParam.setProgramBatchPeriodConfiguration(batchPeriodConfiguration);
			programBatchCourseParam.setWhetherRegularCourse(true);
			Date date = new Date();
			long time = date.getTime();
			Timestamp ts = new Timestamp(time);
			programBatchCourseParam.setParameterizationDate(ts);
			programBatchCourseParamameterService.create(programBatchCourseParam);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<TCCourseStudentModel> findTransferCreditByAdmissionAndCourseIdFromSCE(Long admissionId, Long courseId) {
		return studentCourseEnrollmentDAO.findTransferCreditByAdmissionAndCourseIdFromSCE(admissionId, courseId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public long findTotalTransferCreditStudentWiseTotalCount(List<Long> academyLocationIdList, Long programId, Long batchId,
			Long periodId, Long programGroupId, Long programCategoryId, Long admissionId,
			DataListCriteria dataListCriteria, Boolean whetherTransferCredits, Boolean whetherCourseExempted) {
		return studentCourseEnrollmentDAO.findTotalTransferCreditStudentWiseTotalCount(academyLocationIdList, programId, batchId,
				periodId, programGroupId, programCategoryId, admissionId, dataListCriteria,
				whetherTransferCredits, whetherCourseExempted);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ExamEligibleStudentModel findByAdmissionOrStudentOrExternalRefAndCourseVariantIds(Long admissionId,
			Long studentId, List<Long> courseVariantIds, Long academicTermId, Long evaluationPlanId, Long eventId) {
		return studentCourseEnrollmentDAO.findByAdmissionOrStudentOrExternalRefAndCourseVariantIds(admissionId, studentId, courseVariantIds,
				academicTermId, evaluationPlanId,  eventId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public long findSameCourseEnrollmentForSameAcademicTerm(Long studentId, Long courseId, Long academicTermId) {
		return studentCourseEnrollmentDAO.findSameCourseEnrollmentForSameAcademicTerm(studentId, courseId, academicTermId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, Double> findByBillHeaderId(Long id) {
		return studentCourseEnrollmentDAO.findByBillHeaderId(id);
	}

	/**
	 * Runs in one transaction and in this order. First, rows still ENROLLED are unenrolled with
	 * the transfer-credit reason. Next, every row not COMPLETED becomes a new enrollment. Then,
	 * for every row including COMPLETED ones, the transfer credit detail record is created or
	 * updated. Finally, enrollments, statuses and exam results are saved.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void saveStudentForTransferCreditsForAutotionIC(List<WSTCCourseModel> wsTCCourseModels, List<TransferCreditStatus> transfercreditStatusList) {
		List<StudentCourseEnrollment> studentCourseEnrollments = new ArrayList<>();
		Long evalPlanId = null;
		
		// One evaluation plan id is used for all enrollments and detail records built in this
		// call.
		NameValueModel nameValueModel = evaluationPlanDao.findEvaluationPlanNumber(true);
		evalPlanId=nameValueModel.getId();
		Map<StudentCourseEnrollment, Double> gradePointSCE =new HashMap<>();
		List<WSStudentCourseEnrollments> unEnrollments = new ArrayList<WSStudentCourseEnrollments>();
		for (WSTCCourseModel wsEntity : wsTCCourseModels) {
			// The old enrollment has to be removed before the transfer enrollment for the same
			// variant and section is added further down.
			if (wsEntity.getStatus().equals(TransferCreditsStatusEnum.ENROLLED)) {
				WSStudentCourseEnrollments wsUnenrollEntity = new WSStudentCourseEnrollments();
				wsUnenrollEntity.setAdmissionId(wsEntity.getAdmissionId());
				wsUnenrollEntity.setProgramBatchPeriodConfigurationId(wsEntity.getPeriodId());
				wsUnenrollEntity.setCourseVariantId(wsEntity.getCourseVariantId());
				wsUnenrollEntity.setSectionId(wsEntity.getSectionId());
				wsUnenrollEntity.setReason(StudentUnenrollmentReasonEnum.STUDENT_TRANSFER_CREDIT.getCodeName());
				unEnrollments.add(wsUnenrollEntity);
			}
		}
		if (unEnrollments != null && !unEnrollments.isEmpty()) {
			deEnrollStudentsInCourseVariant(unEnrollments, false, true, StudentUnenrollmentReasonEnum.STUDENT_TRANSFER_CREDIT.getCodeName(), null);
		}
		for (WSTCCourseModel wstcCourseModel : wsTCCourseModels) {
			if (!wstcCourseModel.getStatus().equals(TransferCreditsStatusEnum.COMPLETED)) {
				// The named mapping "evalPlanExclude" controls which fields are copied from the
				// request model.
				StudentCourseEnrollment studentCourseEnrollment =mapper.map(wstcCourseModel, StudentCourseEnrollment.class, "evalPlanExclude");
				
				if(wstcCourseModel.getMarksObtained() == null || wstcCourseModel.equals("")) {
					// When no marks were given, the obtained grade is stored in the marks field.
					studentCourseEnrollment.setMarksObtained(wstcCourseModel.getGradeObtained());
				}
				List<CourseVariant> courseVariants = courseVariantService.findCourseVariantForTransferCredit(wstcCourseModel.getCourseVariantId(),wstcCourseModel.getCourseId());
				for (CourseVariant courseVariant : courseVariants) {
					Course course= courseVariant.getCourse();
					// A null transfer-credit flag counts as allowed, so the variant is reused as
					// it is. Only an explicit false leads to a "/Transfer" copy below.
					if (courseVariant.getTransferCreditflag() == null || courseVariant.getTransferCreditflag()) {
						Section section =null; 
						// For "CourseSection" courses, the section is looked up from the variant.
						// Otherwise, the section id sent in the request is used.
						if(course.getAssignSectionType().trim().equals("CourseSection")) {
						     section = sectionService.findSectionByCourseVaraint(courseVariant.getId());
						} else {
						     section = sectionService.findById(wstcCourseModel.getSectionId());
						}
						ProgramBatchCourseParam programBatchCourseParamss = programBatchCourseParamameterService.findAllDetailsByCourseVariantId(wstcCourseModel.getCourseVariantId(),wstcCourseModel.getPeriodId(),wstcCourseModel.getSectionId(),null);
						// This overwrites the request model's id with the parameter id. The next
						// lookup reads that id back.
						wstcCourseModel.setId(programBatchCourseParamss.getId());
						
						List<ProgramBatchCourseParam> programBatchCourseParams = programBatchCourseParamameterService.findProgramBatchCourseParamForTransferCredit(wstcCourseModel.getBatchId(),courseVariant.getCourse().getId(),
								courseVariant.getId(),section.getId(),wstcCourseModel.getId());
						// Parameters whose flag is explicitly false are always copied onto this
						// period, variant and section. Any other parameter is copied only if
						// nothing exists there yet. After the first such copy, every remaining
						// entry is skipped, including false-flag ones.
						Boolean isParamDone = false;
						for (ProgramBatchCourseParam programBatchCourseParam : programBatchCourseParams) {
							if(isParamDone)
								continue;
							if (programBatchCourseParam.getTransferCreditflag() != null
									&& !programBatchCourseParam.getTransferCreditflag()) {
								ProgramBatchCourseParam newProgramBatchCourseParam = (ProgramBatchCourseParam) DeepCopyUtil.deepCopyObject(programBatchCourseParam);
								ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
								period.setId(wstcCourseModel.getPeriodId());
								newProgramBatchCourseParam.setProgramBatchPeriodConfiguration(period);
								newProgramBatchCourseParam.setCourseVariant(courseVariant);
								newProgramBatchCourseParam.setSection(section);
								programBatchCourseParamameterService.create(newProgramBatchCourseParam);
							} else {
								ProgramBatchCourseParam programBatchCourseParamExist = programBatchCourseParamameterService.findAllDetailsByCourseVariantId(courseVariant.getId(), wstcCourseModel.getPeriodId(), section.getId(), null);
								if (programBatchCourseParamExist == null) {
									ProgramBatchCourseParam newProgramBatchCourseParam = (ProgramBatchCourseParam) DeepCopyUtil.deepCopyObject(programBatchCourseParam);
									ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
									period.setId(wstcCourseModel.getPeriodId());
									newProgramBatchCourseParam.setProgramBatchPeriodConfiguration(period);
									newProgramBatchCourseParam.setCourseVariant(courseVariant);
									newProgramBatchCourseParam.setSection(section);
									programBatchCourseParamameterService.create(newProgramBatchCourseParam);
									isParamDone = true;
								}
							}
						}
						
						studentCourseEnrollment.setCourseVariant(courseVariant);
						studentCourseEnrollment.setSection(section);
						if (studentCourseEnrollment.getEnrollmentDate() == null) {
							studentCourseEnrollment.setEnrollmentDate(new Date());
						}

						studentCourseEnrollments.add(studentCourseEnrollment);
						// Skips the code that creates the "/Transfer" variant copy, because this
						// variant already accepts transfer credits.
						continue;
					}
					// Course variant not yet marked for transfer credit: create a "/Transfer" copy of it
					CourseVariant newCourseVariant = (CourseVariant) DeepCopyUtil.deepCopyObject(courseVariant);
					// The description, short description and code are trimmed, and "/Transfer" is
					// appended. For example, "MATH101 " becomes "MATH101/Transfer". All three must
					// be non-null.
					newCourseVariant.setCourseVariantDescription(courseVariant.getCourseVariantDescription().trim()+"/Transfer");
					newCourseVariant.setCourseVariantShortDescription(courseVariant.getCourseVariantShortDescription().trim()+"/Transfer");
					newCourseVariant.setCourseVariantCode(courseVariant.getCourseVariantCode().trim()+"/Transfer");
					newCourseVariant.setWhetherTransferCredits(true);
					courseVariantService.create(newCourseVariant);
					
					Section section = sectionService.findById(wstcCourseModel.getSectionId());
					Section newSection = (Section) DeepCopyUtil.deepCopyObject(section);
					// A section copy is tied to the new variant and saved only for "CourseSection"
					// courses.
					if(course.getAssignSectionType().trim().equals("CourseSection")) {
					    try {
					    	// The copy gets no classroom or teacher, and it is hidden from course
					    	// registration.
					    	newSection.setClassRoom(null);
					    	newSection.setClassTeacher(null);
					    	newSection.setIsShowOnCourseRegistration(Boolean.FALSE);
					    	if(section.getAlternateName()!=null) {
					    		newSection.setAlternateName(section.getAlternateName().trim()+"/Transfer");
					    	}else {
					    		// A section with no alternate name gets just "Transfer".
					    		newSection.setAlternateName("Transfer");
					    	}
					    	newSection.setSectionCode(section.getSectionCode().trim()+"/Transfer");
					    // If the source section belongs to no variant, its custom fields, group
					    // links and resource bookings are cleared so they are not duplicated onto
					    // the copy.
					    if(section.getCourseVariant()==null) {
							newSection.setSectionCustomFieldDatas(null);
							newSection.setSectionGroupCourseVariants(null);
							newSection.setSectionGroupPeriods(null);
							newSection.setResourceBookingPrograms(null);
					    }
					}catch(Exception e) {
						// If renaming or clearing fails, the error is only logged. The copy is
						// still linked and created below.
						Log.error(e.getMessage());
						e.getMessage();
					}
					newSection.setCourseVariant(newCourseVariant);
					    newSection.setIsShowOnCourseRegistration(Boolean.FALSE);
					sectionService.create(newSection);
					}
					   // The parameter of the original variant is copied and pointed at the new
					   // variant and section.
					   ProgramBatchCourseParam programBatchCourseParam = programBatchCourseParamameterService.findAllDetailsByCourseVariantId(wstcCourseModel.getCourseVariantId(),wstcCourseModel.getPeriodId(), wstcCourseModel.getSectionId(), null);
					   wstcCourseModel.setId(programBatchCourseParam.getId());
					   ProgramBatchCourseParam newProgramBatchCourseParam = (ProgramBatchCourseParam) DeepCopyUtil.deepCopyObject(programBatchCourseParam);
					   newProgramBatchCourseParam.setCourseVariant(newCourseVariant);
					   newProgramBatchCourseParam.setSection(newSection);
					   programBatchCourseParamameterService.create(newProgramBatchCourseParam);
					   studentCourseEnrollment.setCourseVariant(newCourseVariant);
					   studentCourseEnrollment.setSection(newSection);
					   if (studentCourseEnrollment.getEnrollmentDate() == null) {
						 	studentCourseEnrollment.setEnrollmentDate(new Date());
					    }
					   studentCourseEnrollments.add(studentCourseEnrollment);
				}
				
				// Only rows that carry grade points are passed on for result calculation.
				if (wstcCourseModel.getGradePoints() != null) {
					gradePointSCE.put(studentCourseEnrollment, wstcCourseModel.getGradePoints());
				}
			} 
			
			/*--------------- Add Transfer credit -----------------*/
			AddTransferCreditDetails addTransferCreditDetails=addTransferCreditDetailsService
			 .findByAdmissionIdAndPeriodId(wstcCourseModel.getAdmissionId(), wstcCourseModel.getCourseId(),wstcCourseModel.getPeriodId(),evalPlanId);
			 // Looked up by admission, course, period and evaluation plan. When nothing is found,
			 // a new record is built with id-only references.
			 if(addTransferCreditDetails == null) {
				 addTransferCreditDetails= new AddTransferCreditDetails();
				 
				 Admission admission= new Admission();
				 admission.setId(wstcCourseModel.getAdmissionId());
				 addTransferCreditDetails.setAdmission(admission);
				 
				 Course course= new Course(); 
				 course.setId(wstcCourseModel.getCourseId());
				 addTransferCreditDetails.setCourse(course);
					
				 ProgramBatchPeriodConfiguration period= new ProgramBatchPeriodConfiguration();
				 period.setId(wstcCourseModel.getPeriodId());
				 addTransferCreditDetails.setPeriod(period);
				 
				 EvaluationPlan evaluationPlan= new EvaluationPlan();
				 evaluationPlan.setId(evalPlanId);
				 addTransferCreditDetails.setEvaluationPlan(evaluationPlan);
				 } 
			 // A null credit type id clears any credit type already stored on an existing record.
			 if(wstcCourseModel.getCreditTypeId()!=null) {
				 ////For Course Credit type
				DropDown creditType= new DropDown(); 
				creditType.setId(wstcCourseModel.getCreditTypeId());
				addTransferCreditDetails.setCreditType(creditType);
				}else {addTransferCreditDetails.setCreditType(null);}
				addTransferCreditDetails.setExternalCourseCode(wstcCourseModel.getExternalCourseCode());
				addTransferCreditDetails.setExternalCourseName(wstcCourseModel.getExternalCourseName());
				// A null external period id likewise clears the stored external period.
				if(wstcCourseModel.getExternalCoursePeriodId()!=null) {
				ProgramBatchPeriodConfiguration exPeriod= new ProgramBatchPeriodConfiguration();
				exPeriod.setId(wstcCourseModel.getExternalCoursePeriodId());
				addTransferCreditDetails.setExternalCoursePeriod(exPeriod);
				} else {addTransferCreditDetails.setExternalCoursePeriod(null);}
				addTransferCreditDetails.setExternalCourseInstitute(wstcCourseModel.getExternalCourseInstitute());
				addTransferCreditDetails.setExternalCourseGrade(wstcCourseModel.getExternalCourseGrade());
				addTransferCreditDetails.setExternalCourseMarks(wstcCourseModel.getExternalCourseMarks());
				// Records that already have an id are updated. New ones are created.
				if(addTransferCreditDetails.getId()!=null) {
				addTransferCreditDetailsService.update(addTransferCreditDetails);
				}else {
				addTransferCreditDetailsService.create(addTransferCreditDetails);
				}
		}
		// Enrollments are saved only after every row is processed, so all the parameters, variants
		// and sections above exist by then.
		List<ExaminationResult> resultToUpdate = saveStudentForTransferCredits(studentCourseEnrollments,evalPlanId,gradePointSCE,null);
		transferCreditStatusDao.createAll(transfercreditStatusList);
		// Exam results are saved only when the enrollment save returned a list.
		if (resultToUpdate != null) {
			examinationResultService.saveMarkentryMapping(resultToUpdate, false, true,null);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<WSNameValue> findStudentEnrollCourseStatus(Long admissionId, Long courseVariantId, List<Long> periodIds, Boolean isAllRecords) { 
		// When set, the query covers all of the admission's courses in the given periods, and
		// courseVariantId is not used.
		if (isAllRecords) {
			return studentCourseEnrollmentDAO.findStudentCourseEnrolledStatus(admissionId,periodIds);
		}else {
			return studentCourseEnrollmentDAO.findStudentEnrollCourseStatus(admissionId,courseVariantId,periodIds);
		}
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentCoursePromoSummary> getCompletedCourseCount(Set<Long> admissionIds){
		return studentCourseEnrollmentDAO.getCompletedCourseCount(admissionIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentCoursePromoSummary> getEnrolledCourseCount(Set<Long> admissionIds) {
		return studentCourseEnrollmentDAO.getEnrolledCourseCount(admissionIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentCoursePromoSummary> getCompletedCourseCredit(Set<Long> admissionIds) {
		return studentCourseEnrollmentDAO.getCompletedCourseCredit(admissionIds);
	}
}
