package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSEnrollment;
import in.oblaro.academia.common.wsentity.WSPeriodCourseModel;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.AcademicProgramFunderIntegrationModel;
import in.oblaro.academia.server.model.AcademicProgramIntegrationModel;
import in.oblaro.academia.server.model.AcademicSubjectIntegrationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodBasicModel;
import in.oblaro.academia.server.service.FeePayerDetailService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchCourseDetailsService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements StudentCourseEnrollmentService {

	@Autowired
	@Qualifier("studentCourseEnrollmentDAO")
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private ProgramBatchCourseDetailsService programBatchCourseDetailsService;

	@Autowired
	private OrganizationService organizationService;
	
	@Autowired
	private FeePayerDetailService feePayerDetailService;
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademicProgramIntegrationModel> getStudentAcademicProgramDetail(Date startDateTime, Date endDateTime,Long intakeYear) {
		List<AcademicProgramIntegrationModel> returnList = new ArrayList<AcademicProgramIntegrationModel>();
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
		// keeps only the date part.
		SimpleDateFormat dateOnly = new SimpleDateFormat("yyyy-MM-dd");
		List<AcademicProgramIntegrationModel> academicPrograms = studentCourseEnrollmentDAO.getStudentAcademicProgramDetail(startDateTime, null,intakeYear);
		Set<Long> personIds = new HashSet<Long>();
		Map<Long, AcademicProgramIntegrationModel> admissionIds = new HashMap<Long, AcademicProgramIntegrationModel>();
		if(academicPrograms!=null && !academicPrograms.isEmpty()) {
			// Rows without a person id are left out entirely and never appear in the result.
			academicPrograms.stream().filter(model -> model.getPersonId() !=null).forEach(model ->{
				personIds.add(model.getPersonId());
				if(model.getDateOfAdm()!=null) { model.setDateOfAdmission(dateOnly.format(model.getDateOfAdm())); }
				// Rows are merged by admission id. Each newer row takes over the subject set built
				// so far, so the row stored last for an admission carries all of its subjects.
				if(admissionIds.containsKey(model.getAdmissionId())) {
					AcademicProgramIntegrationModel wsModel = admissionIds.get(model.getAdmissionId());
					Set<AcademicSubjectIntegrationModel> courseSet = wsModel.getAcademicSubjects();
					if(model.getSubjectCode()!=null) {
						AcademicSubjectIntegrationModel course = new AcademicSubjectIntegrationModel();
						course.setSubjectCode(model.getSubjectCode());
						course.setSubjectName(model.getSubjectName());
						course.setDateRegistered(dateOnly.format(model.getDateRegistered()));
						course.setFee(model.getFee());
						courseSet.add(course);
					}
					model.setAcademicSubjects(courseSet);
				} else {
					Set<AcademicSubjectIntegrationModel> courseSet = new HashSet<AcademicSubjectIntegrationModel>();
					if(model.getSubjectCode()!=null) {
						AcademicSubjectIntegrationModel course = new AcademicSubjectIntegrationModel();
						course.setSubjectCode(model.getSubjectCode());
						course.setSubjectName(model.getSubjectName());
						course.setDateRegistered(dateOnly.format(model.getDateRegistered()));
						course.setFee(model.getFee());
						courseSet.add(course);
					}
					model.setAcademicSubjects(courseSet);
				}
				admissionIds.put(model.getAdmissionId(), model);
			});
		}
		// personIds can be empty here when no programs came back.
		List<AcademicProgramFunderIntegrationModel> feepayers = feePayerDetailService.getFeePayerDataByPersonIdsForSagex(personIds);
		// Funders are grouped by person, so every admission of the same person gets the same
		// funder list.
		Map<Long, List<AcademicProgramFunderIntegrationModel>> returnMap = feepayers.stream().filter(model -> model.getPersonId()!=null)
				.collect(Collectors.groupingBy(AcademicProgramFunderIntegrationModel::getPersonId));
		// The result follows HashMap order, not the order the query returned, and holds one entry
		// per admission.
		for (Map.Entry<Long, AcademicProgramIntegrationModel> entry : admissionIds.entrySet()) {
			if(entry.getValue()!=null && returnMap.containsKey(entry.getValue().getPersonId())) {
				entry.getValue().setAcademicFunder(returnMap.get(entry.getValue().getPersonId()));
			}
			returnList.add(entry.getValue());
		}
		return returnList;    
	}
	
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Object[] getEnrollStudentCourseANDCreditCountByStudentAndPeriodId(Long studentId, List<Long> periodIds) {
		Object[] arr = new Object[2];
		List<PeriodBasicModel> courseAndCreditList = studentCourseEnrollmentDAO
				.getEnrollStudentCourseANDCreditCountByStudentAndPeriodId(studentId, periodIds);

		int enrollCourseCount = 0;
		float enrollCourseCredit = 0;
		for (PeriodBasicModel periodBasicModel : courseAndCreditList) {
			Long courseId = periodBasicModel.getCourseId();
			Float courseCredit = periodBasicModel.getCourseCredit();
			// Rows missing a course or a credit are left out of both numbers. For example, credits
			// 3.0, 4.5 and null give a count of 2 and a total of 7.5.
			if (courseId != null && courseCredit != null) {
				enrollCourseCount++;
				enrollCourseCredit += courseCredit;
			}
		}
		arr[0] = enrollCourseCount;
		arr[1] = enrollCourseCredit;

		return arr;

	}

	/**
	 * Enrolls an admission in extra courses inside one writable transaction. An exception, such as
	 * the capacity error below, means no rows are kept.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Set<Long> studentCourseEnrollmentForAdditionalCourse(List<WSEnrollment> userCoursesEnrollmentList,
			Long admissionId, List<Long> periodIds, Long studentId, Long progBatchSeatConfigId, Boolean checkConflict,
			Boolean timeTableClashValidationRequired, Boolean sectionCapacityValidationRequired) {
		List<WSPeriodCourseModel> enrolledStudent = studentCourseEnrollmentDAO.findEnrolledCourse(admissionId,
				periodIds);
		Map<Long, List<Long>> periodCoursesMap = enrolledStudent.stream().collect(Collectors.groupingBy(
				WSPeriodCourseModel::getPeriodId, Collectors.mapping(WSPeriodCourseModel::getCourseId, Collectors.toList())));
		Map<Long, List<WSEnrollment>> periodCourseEnrollmentMap = userCoursesEnrollmentList.stream()
				.collect(Collectors.groupingBy(WSEnrollment::getPeriodId));
		List<WSEnrollment> userCoursesEnrollmentList1 = new ArrayList<WSEnrollment>();
		// Only periods listed in periodIds are looked at, so requested courses for any other
		// period are dropped. Within a listed period, a course the admission already has is
		// skipped, which stops repeats.
		for (Long periodid : periodIds) {
			List<Long> courseIds = periodCoursesMap.get(periodid);
			List<WSEnrollment> enrollemnts = periodCourseEnrollmentMap.get(periodid);
			if (courseIds != null && !courseIds.isEmpty()) {
				if (enrollemnts != null && !enrollemnts.isEmpty()) {
					enrollemnts.stream().forEach(enrollemnt -> {
						if (!courseIds.contains(enrollemnt.getCourseId())) {
							userCoursesEnrollmentList1.add(enrollemnt);
						}
					});
				}
			} else {
				if (enrollemnts != null && !enrollemnts.isEmpty()) {
					userCoursesEnrollmentList1.addAll(enrollemnts);
				}
			}
		}
		// From here on the method uses only the filtered requests, never the list the caller
		// passed in.
		userCoursesEnrollmentList = userCoursesEnrollmentList1;
		
		if (userCoursesEnrollmentList != null && !userCoursesEnrollmentList.isEmpty()) {
			mapAdditionalCourse(userCoursesEnrollmentList);
		}
		
		List<ProgramBatchCourseDetail> createProgramBatchCourseDetails = new ArrayList<ProgramBatchCourseDetail>();
		List<StudentCourseEnrollment> createStudentCourseEnrollments = new ArrayList<StudentCourseEnrollment>();
		organizationService.findOrganization();
		
		userCoursesEnrollmentList.stream().forEach(userCourse -> {
			ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
			ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
			programBatchPeriodConfiguration.setId(userCourse.getPeriodId());
			programBatchCourseDetail.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
			// These entities carry only an id, and each one is shared by the course detail row and
			// the enrollment row built from the same request.
			Admission admission = new Admission();
			admission.setId(admissionId);
			programBatchCourseDetail.setAdmission(admission);
			CourseVariant courseVariant = new CourseVariant();
			courseVariant.setId(userCourse.getCourseVariantId());
			Section section = new Section();
			section.setId(userCourse.getSectionId());
			programBatchCourseDetail.setSection(section);
			programBatchCourseDetail.setCourseVariant(courseVariant);
			programBatchCourseDetail.setWhetherRequirementReceived(true);
			programBatchCourseDetail.setWhetherEnrolled(true);
			programBatchCourseDetail.setWhetherRejected(false);
			programBatchCourseDetail.setWhetherDeEnrolled(false);
			programBatchCourseDetail.setLastUpdate(new Date());
			programBatchCourseDetail.setWhetherOptional(true);
			programBatchCourseDetail.setIsCurrentSection(true);
			programBatchCourseDetail.setRequestDate(new Date());
			createProgramBatchCourseDetails.add(programBatchCourseDetail);
			
			StudentCourseEnrollment studentCourseEnrollment1 = new StudentCourseEnrollment();
			studentCourseEnrollment1.setAdmission(admission);
			studentCourseEnrollment1.setCourseVariant(courseVariant);
			studentCourseEnrollment1.setSection(section);
			studentCourseEnrollment1.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
			studentCourseEnrollment1.setSectionType(userCourse.getSectionType());
			studentCourseEnrollment1.setWhetherOptional(true);
			studentCourseEnrollment1.setEnrollmentDate(new Date());
			studentCourseEnrollment1.setWhetherAudit(false);
			studentCourseEnrollment1.setWhetherSpecialized(false);
			studentCourseEnrollment1.setWhetherCourseExempted(false);
			studentCourseEnrollment1.setLastUpdate(new Date());
			studentCourseEnrollment1.setIsCurrentSection(true);
			studentCourseEnrollment1.setMidtermGradeMarks(null);
			// Every row made here is marked optional and "Additional", which sets it apart from
			// regular enrollments.
			studentCourseEnrollment1.setEnrollCourseStatus("Additional");
			studentCourseEnrollment1.setCourseStatusTransient(userCourse.getCourseStatus());
			if (userCourse.getFeePlanRuleId() != null) {
				studentCourseEnrollment1.setFeePlanRuleIdTransient(userCourse.getFeePlanRuleId());
			}
			if (studentId != null) {
				studentCourseEnrollment1.setStudentIdTransient(studentId);
			}
			studentCourseEnrollment1.setCourseIdTransient(userCourse.getCourseId());
			studentCourseEnrollment1.setProgBatchSeatConfigIdTransient(progBatchSeatConfigId);
			createStudentCourseEnrollments.add(studentCourseEnrollment1);
		});
		
		// Check and validate the course seat capacity according to the enrolled student
		// count is within the limit
		// Checking the capacity of the Course must not exceed
		if ((sectionCapacityValidationRequired != null && sectionCapacityValidationRequired)) {
			Set<Long> selectedCourseVarient = new HashSet<Long>();
			createStudentCourseEnrollments.forEach(e -> selectedCourseVarient.add(e.getCourseVariant().getId()));
			List<NameValueModel> getEnrollments = studentCourseEnrollmentDAO
					.findStudentsCountInCourseVariantsForRegistration(selectedCourseVarient, null, false);
			// Collectors.toMap throws IllegalStateException if the count query returns the same
			// variant id twice.
			Map<Long, NameValueModel> stdEnrollmentMap = getEnrollments.stream()
					.collect(Collectors.toMap(NameValueModel::getId, Function.identity()));
			for (StudentCourseEnrollment studentCourseEnrollment : createStudentCourseEnrollments) {
				// Course variants missing from the count result are not checked and always pass.
				if (stdEnrollmentMap.containsKey(studentCourseEnrollment.getCourseVariant().getId())) {
					NameValueModel nameValueModel = stdEnrollmentMap
							.get(studentCourseEnrollment.getCourseVariant().getId());
					Long studentCount = nameValueModel.getSecondId();
					// A null sequence becomes a limit of 0, so any count reaches it and the
					// request is rejected. With a limit of 30 and 30 already enrolled, 30 >= 30
					// throws before anything is saved.
					Long maxEnrolled = nameValueModel.getSequence() != null ? (long) nameValueModel.getSequence().intValue() : 0L;
					// Check must be exceed the student count and not greater than max count of
					// enrolled student
					if (studentCount != null && maxEnrolled != null && studentCount >= maxEnrolled) {
						throw new AcademiaApplicationException(
								new String("Capacity of the Course " + nameValueModel.getCode() + " has Exhausted!"),
								ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				}
			}
		}
		
		Set<Long> sceIds = new HashSet<Long>();
		if (!createStudentCourseEnrollments.isEmpty()) {
			// Enrollments are saved before course details, and their ids are collected only after
			// the save. The returned set is empty when no new course is left.
			studentCourseEnrollmentDAO.createAll(createStudentCourseEnrollments);
			for (StudentCourseEnrollment studentCourseEnrollment : createStudentCourseEnrollments) {
				sceIds.add(studentCourseEnrollment.getId());
			}
			programBatchCourseDetailsService.createAll(createProgramBatchCourseDetails);

		}
		return sceIds;
	}


}
