package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.MarksheetJobSubLevelDAO;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.MarksheetJobSubLevel;
import in.oblaro.academia.server.entity.MarksheetJobVariantLevels;
import in.oblaro.academia.server.entity.ReportTemplateConfiguration;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.MarkSheetService;
import in.oblaro.academia.server.service.ReportTemplateConfigurationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service implementation for MarksheetJobDetails
 * 
 */

public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {

	
	@Autowired
	private MarkSheetService markSheetService;

	@Autowired
	private ReportTemplateConfigurationService reportTemplateConfigurationService;
		

@Autowired
private EvaluationPlanRankDAO evaluationPlanRankDAO;


	@Autowired
	private MarksheetJobSubLevelDAO marksheetJobSubLevelDAO;

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public HashMap<Long, Set<MarksheetJobVariantLevels>> getPendingJobsVariantLevels(Set<Long> marksheetSubLevelIds, Set<Long> courseVariantIds,
			Map<Long, Set<Long>> mapOfCV, Set<Long> courseIds) {

		List<MarksheetJobSubLevel> marksheetJobSubLevels = marksheetJobSubLevelDAO
				.getPendingJobsVariantLevels(marksheetSubLevelIds);
		HashMap<Long, Set<MarksheetJobVariantLevels>> mappedJobVariantLevels = new HashMap<Long, Set<MarksheetJobVariantLevels>>();
		if (marksheetJobSubLevels != null && marksheetJobSubLevels.size() != 0) {
			for (MarksheetJobSubLevel marksheetJobSubLevel : marksheetJobSubLevels) {
				// Every sub-level is kept in the returned map, even one whose levels have no
				// course variant. A repeated sub-level id replaces the earlier entry here, while
				// its variant ids still merge in mapOfCV.
				mappedJobVariantLevels.put(marksheetJobSubLevel.getId(), marksheetJobSubLevel.getMarksheetJobVariantLevels());

				for (MarksheetJobVariantLevels level : marksheetJobSubLevel.getMarksheetJobVariantLevels()) {
					// Levels without a course variant stay in the returned set but add nothing to
					// the id collections.
					if (level.getCourseVariant() != null) {
						courseVariantIds.add(level.getCourseVariant().getId());
						// Expects every course variant to have a course.
						courseIds.add(level.getCourseVariant().getCourse().getId());

						if (mapOfCV.containsKey(marksheetJobSubLevel.getId())) {
							mapOfCV.get(marksheetJobSubLevel.getId()).add(level.getCourseVariant().getId());
						} else {
							Set<Long> cv = new HashSet<Long>();
							cv.add(level.getCourseVariant().getId());
							mapOfCV.put(marksheetJobSubLevel.getId(), cv);
						}
					}
				}
			}
		}
		return mappedJobVariantLevels;

	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public HashMap<Long, Set<MarksheetJobVariantLevels>> getPendingVariantsForAdmission(Set<Long> marksheetSubLevelIds,
			Set<Long> courseVariantIds, Map<Long, Set<Long>> mapOfCV, Set<Long> courseIds) {

		List<MarksheetJobSubLevel> marksheetJobSubLevels = marksheetJobSubLevelDAO
				.getPendingVariantsForAdmission(marksheetSubLevelIds);
		HashMap<Long, Set<MarksheetJobVariantLevels>> mappedJobVariantLevels = new HashMap<Long, Set<MarksheetJobVariantLevels>>();
		if (marksheetJobSubLevels != null && marksheetJobSubLevels.size() != 0) {
			for (MarksheetJobSubLevel marksheetJobSubLevel : marksheetJobSubLevels) {
				mappedJobVariantLevels.put(marksheetJobSubLevel.getId(), marksheetJobSubLevel.getMarksheetJobVariantLevels());

				for (MarksheetJobVariantLevels level : marksheetJobSubLevel.getMarksheetJobVariantLevels()) {
					if (level.getCourseVariant() != null) {
						courseVariantIds.add(level.getCourseVariant().getId());
						courseIds.add(level.getCourseVariant().getCourse().getId());

						if (mapOfCV.containsKey(marksheetJobSubLevel.getId())) {
							mapOfCV.get(marksheetJobSubLevel.getId()).add(level.getCourseVariant().getId());
						} else {
							Set<Long> cv = new HashSet<Long>();
							cv.add(level.getCourseVariant().getId());
							mapOfCV.put(marksheetJobSubLevel.getId(), cv);
						}
					}
				}
			}
		}
		return mappedJobVariantLevels;

	}



	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, RevisedGradeModel> findAllRevisedGrade(Set<Long> courseVariantIds, Set<Long> studentIds) {
		Map<String, RevisedGradeModel> revisedGradeData = new HashMap<String, RevisedGradeModel>();
		// A null or empty variant set returns an empty map without querying, whatever studentIds
		// holds.
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			List<RevisedGradeModel> data = evaluationPlanRankDAO.findRevisedGradeForMarksheet(courseVariantIds,
					studentIds);
			for (RevisedGradeModel model : data) {
				revisedGradeData.put(model.getAdmissionId() + "-" + model.getCourseVariantId(), model);
			}
			return revisedGradeData;
		}
		return revisedGradeData;

	}



	/**
	 * Returns null when no marksheet records exist for the admission; otherwise the model is
	 * named, stamped with job details and sorted.
	 */
	public StudentMarksheetModel getStudentMarksheetModel(MarksheetJobDetailsModel marksheetJobDetailsModel,Set<Long> courseVariantIds
			,Set<Long> batchIds,Set<Long> periodIds) {
		StudentMarksheetModel studentMarksheetModel = null;
		
			studentMarksheetModel = markSheetService.findMarksheetRecordsForAdmission(marksheetJobDetailsModel, courseVariantIds,batchIds,periodIds);
		
		
		if (studentMarksheetModel == null) {
			return null;
		}
		createMarksheetName(marksheetJobDetailsModel, studentMarksheetModel);
		studentMarksheetModel.setUserId(marksheetJobDetailsModel.getUserId());
		studentMarksheetModel.setMarksheetJobDetailsModelId(marksheetJobDetailsModel.getId());
		studentMarksheetModel.setAcademyLocationId(marksheetJobDetailsModel.getAcademyLocationId());
		studentMarksheetModel.setPersonId(marksheetJobDetailsModel.getPersonId());
		studentMarksheetModel.setTemplateId(marksheetJobDetailsModel.getTemplateId());
		// A missing publish date or exam result date defaults to the current time.
		studentMarksheetModel
				.setPublishDate(marksheetJobDetailsModel.getPublishDate() != null ? marksheetJobDetailsModel.getPublishDate() : new Date());
		studentMarksheetModel
				.setExamResultDate(marksheetJobDetailsModel.getExamResultDate() != null ? marksheetJobDetailsModel.getExamResultDate() : new Date());
		sortCourseMarksheetModelByPeriodSequence(studentMarksheetModel);
		// Sorts from the innermost level outward: methods within each sub-type, then sub-types
		// within each type, then types within each plan. Nested level lists are expected to be
		// non-null.
		if (studentMarksheetModel.getOtherPlanMarksheetModels() != null
				&& !studentMarksheetModel.getOtherPlanMarksheetModels().isEmpty()) {
			for (EvaluationPlanLevelWiseMarksheetModel plan : studentMarksheetModel.getOtherPlanMarksheetModels()) {
				for (EvaluationPlanLevelWiseMarksheetModel type : plan.getEvaluationPlanLevelWiseMarksheetModels()) {
					for (EvaluationPlanLevelWiseMarksheetModel subType : type
							.getEvaluationPlanLevelWiseMarksheetModels()) {
						sortMethodListByPrintName(subType);
					}
					sortSubTypeListByPrintName(type);
				}
				sortTypeLevelListByName(plan);
			}
		}
		studentMarksheetModel.setAdditionalParameterList(marksheetJobDetailsModel.getAdditionalParameterList());
		studentMarksheetModel.setSecondAdditionalParameterList(marksheetJobDetailsModel.getSecondAdditionalParameterList());
		studentMarksheetModel.setThirdAdditionalParameterList(marksheetJobDetailsModel.getThirdAdditionalParameterList());
		return studentMarksheetModel;
	}

	private void createMarksheetName(MarksheetJobDetailsModel marksheetJobDetailsModel,
			StudentMarksheetModel studentMarksheetModel) {
		// A file-pattern name is built only when all five values are present. A pattern matching
		// none of the branches below leaves the name and file path unset.
		if (marksheetJobDetailsModel.getMarksheetJobName() != null
				&& marksheetJobDetailsModel.getMarksheetLevelName() != null
				&& studentMarksheetModel.getStudentName() != null && studentMarksheetModel.getStudentCode() != null
				&& marksheetJobDetailsModel.getMarksheetFilePattern() != null) {
			if (marksheetJobDetailsModel.getMarksheetFilePattern().equals("STD_ID_STD_NAME_JOB_NAME_TIMESTAMP")) {
				// The display name is built with timeApplicable true and the file path with false;
				// only the argument order changes between patterns.
				studentMarksheetModel.setMarksheetName(
						marksheetNameCreation(studentMarksheetModel.getStudentCode(),
								studentMarksheetModel.getStudentName(), marksheetJobDetailsModel.getMarksheetJobName(),
								true));
				studentMarksheetModel.setFilePath(
						marksheetNameCreation(studentMarksheetModel.getStudentCode(),
								studentMarksheetModel.getStudentName(), marksheetJobDetailsModel.getMarksheetJobName(),
								false));
			} else if (marksheetJobDetailsModel.getMarksheetFilePattern().equals("STD_NAME_STD_ID_JOB_NAME_TIMESTAMP")) {
				studentMarksheetModel.setMarksheetName(
						marksheetNameCreation(studentMarksheetModel.getStudentName(),
								studentMarksheetModel.getStudentCode(), marksheetJobDetailsModel.getMarksheetJobName(),
								true));
				studentMarksheetModel.setFilePath(
						marksheetNameCreation(studentMarksheetModel.getStudentName(),
								studentMarksheetModel.getStudentCode(), marksheetJobDetailsModel.getMarksheetJobName(),
								false));
			} else if (marksheetJobDetailsModel.getMarksheetFilePattern().equals("JOB_NAME_STD_ID_STD_NAME_TIMESTAMP")) {
				studentMarksheetModel.setMarksheetName(
						marksheetNameCreation(marksheetJobDetailsModel.getMarksheetJobName(),
								studentMarksheetModel.getStudentCode(), studentMarksheetModel.getStudentName(), true));
				studentMarksheetModel.setFilePath(
						marksheetNameCreation(marksheetJobDetailsModel.getMarksheetJobName(),
								studentMarksheetModel.getStudentCode(), studentMarksheetModel.getStudentName(), false));
			} else if (marksheetJobDetailsModel.getMarksheetFilePattern()
					.equals("STD_ID_STD_NAME_ACADEMIC_PERIOD_STD_GRADE_REPORT_TIMESTAMP")) {
				// This pattern uses the academic term and the fixed label "Student Grades Report"
				// instead of the job name. The academic term is not part of the null check above.
				studentMarksheetModel.setMarksheetName(marksheetNameGradeReportCreation(studentMarksheetModel.getStudentCode(),
						studentMarksheetModel.getStudentName(), studentMarksheetModel.getAcademicTerm(), "Student Grades Report",
						true));
				studentMarksheetModel.setFilePath(marksheetNameGradeReportCreation(studentMarksheetModel.getStudentCode(),
						studentMarksheetModel.getStudentName(), studentMarksheetModel.getAcademicTerm(), "Student Grades Report",
						false));
			} else if (marksheetJobDetailsModel.getMarksheetFilePattern().equals("JOB_NAME_STD_NAME_STD_ID_TIMESTAMP")) {
				studentMarksheetModel.setMarksheetName(marksheetNameCreation(marksheetJobDetailsModel.getMarksheetJobName(),
						studentMarksheetModel.getStudentName(), studentMarksheetModel.getStudentCode(), true));
				studentMarksheetModel.setFilePath(marksheetNameCreation(marksheetJobDetailsModel.getMarksheetJobName(),
						studentMarksheetModel.getStudentName(), studentMarksheetModel.getStudentCode(), false));
			}

		} else {
			// Fallback name: the student name with any of - + . ^ : , turned into "_" and
			// lowercased, then "-", then the current timestamp treated the same way. "Ann.Lee"
			// becomes "ann_lee-" followed by the timestamp. This branch sets no file path.
			studentMarksheetModel
					.setMarksheetName(studentMarksheetModel.getStudentName().replaceAll("[-+.^:,]", "_").toLowerCase()
							+ "-" + DateUtil.formatDateWithTime(new Date()).replaceAll("[-+.^:,]", "_").toLowerCase());
		}

		// Set on every path, including the fallback and unmatched patterns.
		studentMarksheetModel.setMarksheetJobSubLevelName(marksheetJobDetailsModel.getMarksheetLevelName());
	}

	private String marksheetNameCreation(String object1, String object2, String object3, Boolean timeApplicable) {
		StringBuilder sb = DAOUtil.replaceSpecialCharacter(object1, object2, object3, timeApplicable);
		return sb.toString();
	}

	private String marksheetNameGradeReportCreation(String object1, String object2, String object3, String object4,
			Boolean timeApplicable) {
		StringBuilder sb = DAOUtil.replaceSpecialCharacter(object1, object2, object3,object4, timeApplicable);
		return sb.toString();
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String getReportTemplaceCode(Long reportTemplateConfigId) {
		ReportTemplateConfiguration reportTemplateConfiguration = reportTemplateConfigurationService
				.findById(reportTemplateConfigId);
		String tempCode = null;
		if (reportTemplateConfiguration != null && reportTemplateConfiguration.getReportTemplate() != null) {
			tempCode = reportTemplateConfiguration.getReportTemplate().getTemplateCode();
		}
		return tempCode;
	}
}
