/*
 * Turns one import row, an identifier in column 0 and a Map or Unmap status in column 1, into
 * exam-eligible student records for an assessment event. The job's ImportMapUnMapFilter is fetched
 * once by job id and kept for later rows. It tells whether column 0 is an admission code, a
 * student code or an external reference, and it supplies the scheme, event, term, program, batch,
 * period, section and course variant ids. For the ACADEMICS scheme type,
 * StudentCourseEnrollmentService yields one record, which is checked against the scheme mapping
 * and any existing ExaminationResult. For other types, ProgramBatchStudentService yields a list
 * that is filtered by status.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ImportMapUnMapFilter;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.ImportMapUnMapFilterService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.validation.BindException;

public class MapOrUnMapMapper extends CommonLoaderMapper implements FieldSetMapper<List<ExamEligibleStudentModel>> {

	@Autowired
	ImportMapUnMapFilterService importMapUnMapFilterService;

	@Autowired
	AdmissionService admissionService;

	@Autowired
	UserService userService;

	@Autowired
	StudentService studentService;

	@Autowired
	StudentCourseEnrollmentService studentCourseEnrollmentService;

	@Autowired
	ExaminationResultService examinationResultService;

	@Autowired
	ProgramBatchStudentService programBatchStudentService;
	
	@Lazy
	@Autowired
	private EvaluationTypeCourseDAO evaluationTypeCourseDAO;

	/**
	 * Loaded on the first row and kept for the life of this instance, so every row is read with
	 * the filter of the first job seen.
	 */
	ImportMapUnMapFilter mapUnMapEntry = null;

	@Override
	public List<ExamEligibleStudentModel> mapFieldSet(FieldSet fields) throws BindException {
		List<ExamEligibleStudentModel> examEligibleRecords = new ArrayList<>();
		// Inherited from CommonLoaderMapper. Its value only matters on the first row, when the
		// filter is loaded.
		Long jobId = getJobDBid();
		ExamEligibleStudentModel examEligibleModel;
		List<Long> sectionIds = new ArrayList<>();
		if (mapUnMapEntry == null) {
			mapUnMapEntry = importMapUnMapFilterService.findByJobId(jobId);
		}
		// The section ids stay an empty list when the filter has none. They go only to the
		// non-ACADEMICS lookup.
		if (mapUnMapEntry.getSectionId() != null && !StringUtils.isBlank(mapUnMapEntry.getSectionId()))
			sectionIds = Arrays.asList(DAOUtil.toLongArray(mapUnMapEntry.getSectionId()));

		String[] value = fields.getValues();
		// Matched after trimming and ignoring case: " unmap " gives false, "Map" gives true, and
		// any other text gives null, which the non-ACADEMICS branch reports.
		Boolean isMap = value[1].trim().equalsIgnoreCase("Map") ? true
				: value[1].trim().equalsIgnoreCase("Unmap") ? false : null;

		examEligibleModel = new ExamEligibleStudentModel();

		// The course variant ids are used only by the ACADEMICS lookup.
		List<Long> courseVariantIds = DAOUtil.StringConvertToListValues(mapUnMapEntry.getCourseVariantIds());
		// Header guard: a column 0 such as "Admission Code" or "External Reference 1" skips every
		// lookup and check, and the row returns an empty list.
		if (!value[0].toLowerCase().trim().contains("code") && !value[0].toLowerCase().trim().contains("external")) {
			// validationOn decides how column 0 is resolved to an id. A blank identifier skips the
			// lookup.
			if (mapUnMapEntry.getValidationOn().equalsIgnoreCase("ADMISSION_CODE")) {
				String admissionCode = value[0];
				if (!"".equalsIgnoreCase(admissionCode.trim())) {
					Admission admission = admissionService.findAdmissionByCode(admissionCode.trim());
					if (admission != null) {
						// ACADEMICS passes the admission id to the enrollment lookup. Other scheme
						// types pass it, with the program, batch, period, sections and isMap, to
						// the batch-student lookup.
						if (mapUnMapEntry.getAssessmentSchemeType().equalsIgnoreCase("ACADEMICS"))
							examEligibleModel = studentCourseEnrollmentService
									.findByAdmissionOrStudentOrExternalRefAndCourseVariantIds(admission.getId(), null,
											courseVariantIds, mapUnMapEntry.getAcademicTermId(),
											mapUnMapEntry.getAssessmentSchemeId(), mapUnMapEntry.getAssessmentEventId());
						else
							examEligibleRecords = programBatchStudentService.getElibleStudentForOtherType(
									mapUnMapEntry.getAssessmentSchemeId(), mapUnMapEntry.getAssessmentEventId(),
									mapUnMapEntry.getAcademicTermId(), admission.getId(), null,
									mapUnMapEntry.getProgramId(), mapUnMapEntry.getBatchId(), mapUnMapEntry.getPeriodId(),
									sectionIds, isMap);
					} else {
						throwBindException("Admission Code not available.", " ");
					}
				}
			} else if (mapUnMapEntry.getValidationOn().equalsIgnoreCase("STUDENT_CODE")) {
				String studentCode = value[0];
				if (!"".equalsIgnoreCase(studentCode.trim())) {
					User user = userService.findUsersByCode(studentCode.trim());
					if (user != null) {
						if (mapUnMapEntry.getAssessmentSchemeType().equalsIgnoreCase("ACADEMICS"))
							examEligibleModel = studentCourseEnrollmentService
									.findByAdmissionOrStudentOrExternalRefAndCourseVariantIds(null, user.getId(),
											courseVariantIds, mapUnMapEntry.getAcademicTermId(),
											mapUnMapEntry.getAssessmentSchemeId(), mapUnMapEntry.getAssessmentEventId());
						else
							examEligibleRecords = programBatchStudentService.getElibleStudentForOtherType(
									mapUnMapEntry.getAssessmentSchemeId(), mapUnMapEntry.getAssessmentEventId(),
									mapUnMapEntry.getAcademicTermId(), null, user.getId(), mapUnMapEntry.getProgramId(),
									mapUnMapEntry.getBatchId(), mapUnMapEntry.getPeriodId(), sectionIds, isMap);
					} else {
						throwBindException("Student Code not available.", " ");
					}

				}

			} else if (mapUnMapEntry.getValidationOn().equalsIgnoreCase("EXTERNAL_REFERENCE")) {
				String externalrefCode = value[0];
				if (!"".equalsIgnoreCase(externalrefCode.trim())) {
					// The external reference resolves to a pair, and its second id is passed where
					// the student id goes.
					NameValueModel externalRefrence = studentService.findLeadExistExternalSysRef(externalrefCode.trim());
					if (externalRefrence != null) {
						if (mapUnMapEntry.getAssessmentSchemeType().equalsIgnoreCase("ACADEMICS"))
							examEligibleModel = studentCourseEnrollmentService
									.findByAdmissionOrStudentOrExternalRefAndCourseVariantIds(null,
											externalRefrence.getSecondId(), courseVariantIds,
											mapUnMapEntry.getAcademicTermId(), mapUnMapEntry.getAssessmentSchemeId(),
											mapUnMapEntry.getAssessmentEventId());
						else
							examEligibleRecords = programBatchStudentService.getElibleStudentForOtherType(
									mapUnMapEntry.getAssessmentSchemeId(), mapUnMapEntry.getAssessmentEventId(),
									mapUnMapEntry.getAcademicTermId(), null, externalRefrence.getSecondId(),
									mapUnMapEntry.getProgramId(), mapUnMapEntry.getBatchId(), mapUnMapEntry.getPeriodId(),
									sectionIds, isMap);
					} else {
						throwBindException("External Reference 1 not available.", " ");
					}
				}

			}
			if (mapUnMapEntry.getAssessmentSchemeType().equalsIgnoreCase("ACADEMICS")) {
				if (examEligibleModel != null) {
					examEligibleModel.setStatus(value[1].trim());
					examEligibleModel.setEvaluationPlanType(mapUnMapEntry.getAssessmentSchemeType());
					examEligibleModel.setEvaluationSequenceDetailId(mapUnMapEntry.getAssessmentEventId());
					// Map requires an active record (a null active status passes), a scheme
					// mapping for its course variant, section and period, and no existing result
					// for the event.
					if (value[1].trim().equalsIgnoreCase("Map")) {
						
						if (examEligibleModel.getActiveStatus() != null && examEligibleModel.getActiveStatus().equals(Boolean.FALSE)) {
							throwBindException("Student Data is not available", " ");
						}

						boolean hasMapping = evaluationTypeCourseDAO.hasEvaluationTypeCourseMapping(mapUnMapEntry.getAssessmentSchemeId(),
								examEligibleModel.getCourseVariantId(), examEligibleModel.getSectionId(), examEligibleModel.getPeriodId());
						if(!hasMapping) {
							throwBindException("Incorrect mapping. CourseVariant and Period Mapping is not present for the selected Scheme.", " ");
						}
						
						
						// A result that already exists for this event, admission, course variant,
						// section and period means the student is already mapped.
						ExaminationResult examinationResult = examinationResultService.findExamResultByAdmissionAndEventId(
								mapUnMapEntry.getAssessmentEventId(), examEligibleModel.getAdmissionId(),
								examEligibleModel.getCourseVariantId(), examEligibleModel.getSectionId(), null,
								examEligibleModel.getPeriodId());
						if (examinationResult != null) {
							throwBindException("Student Mapped Already", " ");
						}
					} else if (value[1].trim().equalsIgnoreCase("Unmap")) {
						// Unmap requires an existing result with no final grade, no final marks
						// and attendance not false. A result with final marks of 40, for example,
						// is reported as mark entry completed.
						ExaminationResult examinationResult = examinationResultService.findExamResultByAdmissionAndEventId(
								mapUnMapEntry.getAssessmentEventId(), examEligibleModel.getAdmissionId(),
								examEligibleModel.getCourseVariantId(), examEligibleModel.getSectionId(), null,
								examEligibleModel.getPeriodId());
						if (examinationResult != null) {
							if (examinationResult.getFinalGrade() != null || examinationResult.getFinalMarks() != null
									|| examinationResult.getWhetherExamAttended().equals(false)) {
								throwBindException("Student's Mark Entry completed", " ");
							}
						} else {
							throwBindException("Student Data is not available", " ");
						}
					}

					// The ACADEMICS branch returns at most this one record.
					examEligibleRecords.add(examEligibleModel);
				} else {
					throwBindException("Student Data is not available", " ");
				}
			} else {
				if (isMap == null) {
					throwBindException("Status must be Map or Unmap.", " ");
				}
				// An empty list from the service is read by action: Map reports the student as
				// already mapped, and Unmap reports the data as not available.
				if (examEligibleRecords.isEmpty()) {
					if (isMap)
						throwBindException("Student Mapped Already", " ");
					else
						throwBindException("Student Data is not available", " ");
				} else {
					examEligibleRecords.stream().forEach(e -> {
						e.setStatus(value[1].trim());
						e.setEvaluationPlanType(mapUnMapEntry.getAssessmentSchemeType());
						e.setEvaluationSequenceDetailId(mapUnMapEntry.getAssessmentEventId());
					});

					// Unmap keeps only records with no result status, no final marks and no final
					// grade, and with whetherExamCompleted true; a record whose
					// whetherExamCompleted is null is dropped. If none remain, mark entry is
					// reported as completed.
					if (!isMap) {
						examEligibleRecords.removeIf(
								ser -> ser.getExamResultStatus() != null || ser.getFinalMarks() != null
										|| ser.getFinalGrade() != null || ser.getWhetherExamCompleted() == null
										|| !ser.getWhetherExamCompleted().booleanValue());
						if (examEligibleRecords == null || examEligibleRecords.isEmpty())
							throwBindException("Student's Mark Entry completed", " ");
					} else {
						// Map drops records whose active status is false and keeps those whose
						// active status is null.
						examEligibleRecords.removeIf(ser -> ser.getActiveStatus() != null && ser.getActiveStatus().equals(Boolean.FALSE));
						
						if (examEligibleRecords == null || examEligibleRecords.isEmpty()) {
							throwBindException("Student Data is not available", " ");
						}
					}
				}
			}

		}

		// Empty for a header row; otherwise one record for ACADEMICS, or the filtered list for
		// other scheme types.
		return examEligibleRecords;
	}

}
