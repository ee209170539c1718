/*
 * Builds learning-target grids for one admission, saves target headers with their per-course
 * detail rows, and renders learning-plan reports as bytes. Both grid methods load enrolled course
 * rows from the enrollment DAO and fill in stored targets, review comments, current attendance
 * percentages and a single grade/marks display value. The consolidated grid then groups the rows
 * by period. Each report method parses IDs from its report parameters, calls the matching grid
 * method and passes the result to the report template service. All methods run in read-only
 * transactions except the save.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSLearningTarget;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LearningTargetDAO;
import in.oblaro.academia.server.dao.LearningTargetDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.LearningTarget;
import in.oblaro.academia.server.entity.LearningTargetDetails;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.LearningTargetModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.LearningTargetService;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("LearningTargetService")
public class LearningTargetServiceImpl extends GenericServiceImpl<LearningTarget> implements LearningTargetService {
	
	/**
	 * Keys read from the report parameter map by both report methods; each value may be missing,
	 * an empty string, or anything whose toString parses as a long.
	 */
	private static final String PERIOD_ID = "PERIOD_ID";
	private static final String BATCH_ID = "BATCH_ID"; 
	private static final String PROGRAM_ID = "PROGRAM_ID";
	private static final String ADMISSION_ID = "ADMISSION_ID";
	
	@Autowired
	private LearningTargetDAO learningTargetDAO;
	@Autowired
	private LearningTargetDetailsDAO learningTargetDetailsDAO;
	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	@Autowired
	private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;
	@Autowired
	private ReportTemplateService reportTemplateService;
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	

	/**
	 * Supplies the learning-target DAO to the inherited generic operations.
	 */
	@Override
	public GenericDAO<LearningTarget, Long> getBaseDAO() {
		return this.learningTargetDAO;
	}

	/**
	 * Returns one row per row from findEnrolledStudentsByAdmissionId, in the order the DAO returns
	 * them, each changed in place. Location, period and student filters go to the DAO queries. The
	 * attendance lookup is filtered by location only and measured up to the current date.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<LearningTargetModel> gridData(Long admissionId, Long academyLocationId, Long programId, Long batchId, Long periodId, 
			Long studentId, DataListCriteria dataListCriteria) {
		// The attendance service takes a set of admissions, so the single admission is wrapped in
		// one.
		Set<Long> admissionIds = new HashSet<>(); 
		List<LearningTargetModel> returnList = new ArrayList<>(0);
		admissionIds.add(admissionId);
		Map<String, LearningTargetModel> learningTargetDetailModel = new HashMap<>();
		Map<String, LearningTargetModel> basicLearningTargetDetail = new HashMap<>();
		// Keys take the form "admissionId-courseVariantId", for example "12-7" for admission 12
		// and course variant 7.
		Map<String, Float> getattendancePercentage = studentAttendanceDashboardStudentWiseService.findAttendancePercentageByCourse(admissionIds, academyLocationId, null, new Date());
		
		List<LearningTargetModel> getLearningTargetDetailsData = learningTargetDetailsDAO.getLearningTarget(admissionId, periodId, studentId, academyLocationId);
		// Builds two lookups from the stored target rows. One is keyed per course ("12-3-45" for
		// admission 12, period 3, course 45). The other is keyed per period ("12-3"). In the
		// per-period map a later row with the same key replaces an earlier one, so the last row
		// read for a period supplies the comments, review dates and header id.
		for(LearningTargetModel keyValue : getLearningTargetDetailsData ) {
			learningTargetDetailModel.put(keyValue.getAdmissionId() + "-" + keyValue.getPeriodId() + "-"
					+ keyValue.getCourseId(), keyValue);
			basicLearningTargetDetail.put(keyValue.getAdmissionId() + "-" +keyValue.getPeriodId(), keyValue);
		}
		
		List<LearningTargetModel> model = studentCourseEnrollmentDAO.findEnrolledStudentsByAdmissionId(programId,
				batchId, periodId, admissionId, dataListCriteria, academyLocationId);
		for(LearningTargetModel modelValue : model) {
			// Attendance is set only when the service returned a value for this admission and
			// course variant. It is stored as the Float's text, so 85.5 becomes "85.5".
			if(getattendancePercentage != null && !getattendancePercentage.isEmpty()) {
				Float obtainedAttendance = getattendancePercentage.get(modelValue.getAdmissionId() +"-"+modelValue.getCourseVariantId());
				if(obtainedAttendance != null) {
					modelValue.setObtainedAttendance(obtainedAttendance.toString());
				}
			}
			LearningTargetModel learningTargetDBValue = learningTargetDetailModel.get(modelValue.getAdmissionId() + "-"
					+ modelValue.getPeriodId() + "-" + modelValue.getCourseId());
			LearningTargetModel formDetail = basicLearningTargetDetail.get(modelValue.getAdmissionId() + "-"
					+ modelValue.getPeriodId());
			// Target fields are copied only when a stored detail exists for this exact course.
			// Otherwise they keep whatever the enrollment query filled in.
			if (learningTargetDBValue != null) {
				modelValue.setTargetAttendance(learningTargetDBValue.getTargetAttendance());
				modelValue.setTargetGradeMarks(learningTargetDBValue.getTargetGradeMarks());
				modelValue.setLearningTargetDetailId(learningTargetDBValue.getLearningTargetDetailId());
				modelValue.setTargetDate(learningTargetDBValue.getTargetDate());
				modelValue.setSubmissionDate(learningTargetDBValue.getSubmissionDate());
			}
			if(formDetail != null) {
				
				modelValue.setStudentComment(formDetail.getStudentComment());
				modelValue.setFacultyComment(formDetail.getFacultyComment());
				modelValue.setReviewDate(formDetail.getReviewDate());
				modelValue.setNextReviewDate(formDetail.getNextReviewDate());
				modelValue.setLearningTargetId(formDetail.getLearningTargetId());
			}
			
			// Display name becomes "code / name", for example "CS101 / Algorithms".
			modelValue.setCourseName(modelValue.getCourseCode()+" / " +modelValue.getCourseName());
			
			// Picks one display value in priority order. Any absent-dash status wins, giving
			// "Absent" for "ABSENT" and "-" for anything else. Next comes the grade, then the
			// marks as text. With none of these the value is left as loaded.
			if(modelValue.getAbsentDashStatus() != null) {
				if(modelValue.getAbsentDashStatus().equals("ABSENT")) {
					modelValue.setObtainedGradeMarks("Absent");
				}else {
					modelValue.setObtainedGradeMarks("-");
				}
				
			}else if(modelValue.getObtainedGrade()!= null) {
				modelValue.setObtainedGradeMarks(modelValue.getObtainedGrade());
			}else if(modelValue.getObtainedMarks()!= null) {
				modelValue.setObtainedGradeMarks(modelValue.getObtainedMarks().toString());
			}
			
			returnList.add(modelValue);
		}
		return returnList;
		
	}
	
	/**
	 * Same merge as gridData, but across every period of the admission and without a location
	 * filter. Rows are grouped by period, and a list holding one head row per period is returned.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<LearningTargetModel> gridDataForConsolidatedLearningPlan(Long admissionId, Long programId, Long batchId, Long periodId,
	Long studentId, DataListCriteria dataListCriteria) {
		Set<Long> admissionIds = new HashSet<>(); 
		List<LearningTargetModel> modelList = new ArrayList<>();
		Map<Long,List<LearningTargetModel>> periodWiseMap = new LinkedHashMap<>();
		admissionIds.add(admissionId);
		// The incoming period is discarded. The target-detail, section and enrollment queries
		// below therefore all receive a null period.
		periodId = null;
		Map<String, LearningTargetModel> learningTargetDetailModel = new HashMap<>();
		Map<String, LearningTargetModel> basicLearningTargetDetail = new HashMap<>();
		Map<String, Float> getattendancePercentage = studentAttendanceDashboardStudentWiseService.findAttendancePercentageByCourse(admissionIds, null, null, new Date());
		
		List<LearningTargetModel> getLearningTargetDetailsData = learningTargetDetailsDAO.getLearningTarget(admissionId, periodId, studentId, null);
		for(LearningTargetModel keyValue : getLearningTargetDetailsData ) {
			learningTargetDetailModel.put(keyValue.getAdmissionId() + "-" + keyValue.getPeriodId() + "-"
					+ keyValue.getCourseId(), keyValue);
			basicLearningTargetDetail.put(keyValue.getAdmissionId() + "-" +keyValue.getPeriodId(), keyValue);
		}
		
		// Each section/faculty entry is indexed by its long value, which is later looked up with a
		// row's period id. A later entry with the same id replaces an earlier one.
		List<NameValueModel> sectionAndFacultyModels =programBatchStudentDAO.findSectionByAdmissionId(admissionId, periodId, Boolean.FALSE);
		Map<Long, NameValueModel> periodWiseSectionFacultyMap = new HashMap<>();
		Set<Integer> sequenceMap = new HashSet<>();
		for(NameValueModel nameValueModel : sectionAndFacultyModels) {
			periodWiseSectionFacultyMap.put(nameValueModel.getLongValue(), nameValueModel);
		}
		List<LearningTargetModel> model = studentCourseEnrollmentDAO.findEnrolledStudentsByAdmissionId(programId,
				batchId, periodId, admissionId, dataListCriteria, null);
		for(LearningTargetModel modelValue : model) {
			if(getattendancePercentage != null && !getattendancePercentage.isEmpty()) {
				Float obtainedAttendance = getattendancePercentage.get(modelValue.getAdmissionId() +"-"+modelValue.getCourseVariantId());
				if(obtainedAttendance != null) {
					modelValue.setObtainedAttendance(obtainedAttendance.toString());
				}
			}
			LearningTargetModel learningTargetDBValue = learningTargetDetailModel.get(modelValue.getAdmissionId() + "-"
					+ modelValue.getPeriodId() + "-" + modelValue.getCourseId());
			LearningTargetModel formDetail = basicLearningTargetDetail.get(modelValue.getAdmissionId() + "-"
					+ modelValue.getPeriodId());
			if (learningTargetDBValue != null) {
				modelValue.setTargetAttendance(learningTargetDBValue.getTargetAttendance());
				modelValue.setTargetGradeMarks(learningTargetDBValue.getTargetGradeMarks());
				modelValue.setLearningTargetDetailId(learningTargetDBValue.getLearningTargetDetailId());
				modelValue.setTargetDate(learningTargetDBValue.getTargetDate());
				modelValue.setSubmissionDate(learningTargetDBValue.getSubmissionDate());
			}
			if(formDetail != null) {
				
				modelValue.setStudentComment(formDetail.getStudentComment());
				modelValue.setFacultyComment(formDetail.getFacultyComment());
				modelValue.setReviewDate(formDetail.getReviewDate());
				modelValue.setNextReviewDate(formDetail.getNextReviewDate());
				modelValue.setLearningTargetId(formDetail.getLearningTargetId());
			}
			
			modelValue.setCourseName(modelValue.getCourseCode()+" / " +modelValue.getCourseName());
			
			if(modelValue.getAbsentDashStatus() != null) {
				if(modelValue.getAbsentDashStatus().equals("ABSENT")) {
					modelValue.setObtainedGradeMarks("Absent");
				}else {
					modelValue.setObtainedGradeMarks("-");
				}
				
			}else if(modelValue.getObtainedGrade()!= null) {
				modelValue.setObtainedGradeMarks(modelValue.getObtainedGrade());
			}else if(modelValue.getObtainedMarks()!= null) {
				modelValue.setObtainedGradeMarks(modelValue.getObtainedMarks().toString());
			}
			sequenceMap.add(modelValue.getProgramPeriodSeq());
			modelList.add(modelValue);
		}
		
		// Groups rows by period id. The LinkedHashMap keeps periods in the order their first row
		// appeared in the enrollment results. A null period id forms its own group.
		for(LearningTargetModel learningModel : modelList) {
			Long learningPeriodId = learningModel.getPeriodId();
			if(periodWiseMap.containsKey(learningPeriodId)) {
				List<LearningTargetModel> learningModelList = periodWiseMap.get(learningPeriodId);
				learningModelList.add(learningModel);
			}else {
				List<LearningTargetModel> learningModelList = new ArrayList<>();
				learningModelList.add(learningModel);
				periodWiseMap.put(learningPeriodId, learningModelList);
			}
		}
		List<LearningTargetModel> consolidatedList = new ArrayList<>();
		// The first row of each group becomes its head. It carries the whole group, itself
		// included, as its nested list, plus the section and faculty names when an entry exists
		// for that period.
		for (Map.Entry<Long,List<LearningTargetModel>> entry : periodWiseMap.entrySet()) {
			List<LearningTargetModel> models = entry.getValue();
			LearningTargetModel consolidatedModel =models.get(0);
			consolidatedModel.setLearningTargetModels(models);
			NameValueModel nameValueModel = periodWiseSectionFacultyMap.get(consolidatedModel.getPeriodId());
			if(nameValueModel != null) {
				consolidatedModel.setFacultyName(nameValueModel.getSecondValue());
				consolidatedModel.setSectionName(nameValueModel.getValue());
			}
			consolidatedList.add(consolidatedModel);
		}
		return  consolidatedList;
	}

	/**
	 * An incoming id means update: the header's dates and comments are overwritten, then each
	 * detail is updated or created. No id means create: a new header is inserted, then one new
	 * detail per incoming entry. Returns true when the loop finishes. Any exception is printed and
	 * turned into false instead of being thrown.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Boolean saveLearningTarget(WSLearningTarget wsLearningTarget) {
		if(wsLearningTarget.getId() != null) {
			try {
				LearningTarget learningTarget = learningTargetDAO.findById(wsLearningTarget.getId());
				learningTarget.setReviewDate(wsLearningTarget.getReviewDate());
				learningTarget.setNextReviewDate(wsLearningTarget.getNextReviewDate());
				learningTarget.setFacultyComment(wsLearningTarget.getFacultyComment());
				learningTarget.setStudentComment(wsLearningTarget.getStudentComment());
				learningTargetDAO.update(learningTarget);
				for(WSLearningTarget learningTargeDetailId : wsLearningTarget.getLearningTargetDetails()) {
					// Each incoming entry is matched by its detail id. A match has its targets and
					// dates overwritten. Otherwise a new detail is created under this header.
					LearningTargetDetails learningTargetDetails = learningTargetDetailsDAO.findById(learningTargeDetailId.getLearningTargetDetailId());
					if(learningTargetDetails != null) {
						learningTargetDetails.setTargetAttendance(learningTargeDetailId.getTargetAttendance());
						learningTargetDetails.setTargetGradeMarks(learningTargeDetailId.getTargetGradeMarks());
						learningTargetDetails.setTargetDate(learningTargeDetailId.getTargetDate());
						learningTargetDetails.setSubmissionDate(learningTargeDetailId.getSubmissionDate());
						learningTargetDetailsDAO.update(learningTargetDetails);
					}else {
						LearningTargetDetails learningTargetDetailsObj = new LearningTargetDetails();
						// The header and the course are set as new objects carrying only their id,
						// so the new detail points at existing rows without loading them.
						LearningTarget learningTargetRef = new LearningTarget();
						learningTargetRef.setId(wsLearningTarget.getId());
						learningTargetDetailsObj.setLearningTarget(learningTargetRef);
						
						learningTargetDetailsObj.setTargetAttendance(learningTargeDetailId.getTargetAttendance());
						learningTargetDetailsObj.setTargetGradeMarks(learningTargeDetailId.getTargetGradeMarks());
						learningTargetDetailsObj.setTargetDate(learningTargeDetailId.getTargetDate());
						learningTargetDetailsObj.setSubmissionDate(learningTargeDetailId.getSubmissionDate());
						
						Course course = new Course();
						course.setId(learningTargeDetailId.getCourseId());
						learningTargetDetailsObj.setCourse(course);
						learningTargetDetailsDAO.create(learningTargetDetailsObj);
					}
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}else {
			try {
				LearningTarget learningTarget = new LearningTarget();
				learningTarget.setReviewDate(wsLearningTarget.getReviewDate());
				learningTarget.setNextReviewDate(wsLearningTarget.getNextReviewDate());
				learningTarget.setFacultyComment(wsLearningTarget.getFacultyComment());
				learningTarget.setStudentComment(wsLearningTarget.getStudentComment());
				
				
				// Admission and period are likewise attached as id-only references.
				Admission admission = new Admission();
				admission.setId(wsLearningTarget.getAdmissionId());
				learningTarget.setAdmission(admission);
				
				
				ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
				period.setId(wsLearningTarget.getPeriodId());
				learningTarget.setPeriod(period);
				
				// The id returned by create links every new detail row to the header just
				// inserted.
				Long learningTargetId = learningTargetDAO.create(learningTarget);
				for(WSLearningTarget detailedElement : wsLearningTarget.getLearningTargetDetails()) {
					LearningTargetDetails learningTargetDetails = new LearningTargetDetails();
						LearningTarget learningTargetRef = new LearningTarget();
						learningTargetRef.setId(learningTargetId);
						learningTargetDetails.setLearningTarget(learningTargetRef);
						
						learningTargetDetails.setTargetAttendance(detailedElement.getTargetAttendance());
						learningTargetDetails.setTargetGradeMarks(detailedElement.getTargetGradeMarks());
						learningTargetDetails.setTargetDate(detailedElement.getTargetDate());
						learningTargetDetails.setSubmissionDate(detailedElement.getSubmissionDate());
						
						Course course = new Course();
						course.setId(detailedElement.getCourseId());
						learningTargetDetails.setCourse(course);
						learningTargetDetailsDAO.create(learningTargetDetails);
			
				}
				
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		
	}

	
	/**
	 * Parses admission, program, batch and period from the report parameters and builds the
	 * single-period grid with no location, student or list criteria. It then makes the first row
	 * the report's head model. A non-numeric value makes Long.parseLong throw
	 * NumberFormatException.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public byte[] generateIndividualLearningPlanReport(ExportDocumentData exportDocumentData) {
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();

		// The equals("") check treats an empty string like a missing key, so both give null. A
		// value of "42" or a Long 42 parses to 42.
		Long admissionId = formDataParams.get(ADMISSION_ID) != null
				&& !formDataParams.get(ADMISSION_ID).equals("")
				? Long.valueOf(Long.parseLong(formDataParams.get(ADMISSION_ID).toString()))
				: null;
		Long programId = formDataParams.get(PROGRAM_ID) != null
				&& !formDataParams.get(PROGRAM_ID).equals("")
				? Long.valueOf(Long.parseLong(formDataParams.get(PROGRAM_ID).toString()))
				: null;
		Long batchId = formDataParams.get(BATCH_ID) != null
				&& !formDataParams.get(BATCH_ID).equals("")
				? Long.valueOf(Long.parseLong(formDataParams.get(BATCH_ID).toString()))
				: null;
		Long periodId = formDataParams.get(PERIOD_ID) != null
				&& !formDataParams.get(PERIOD_ID).equals("")
				? Long.valueOf(Long.parseLong(formDataParams.get(PERIOD_ID).toString()))
				: null;
				
		
		List<LearningTargetModel> learningTargetModels = gridData(admissionId, null, programId, batchId, periodId, null, null);
		
		// Rejects the request with a validation error rather than producing a report with no rows.
		if(learningTargetModels.isEmpty()) {
			throw new AcademiaApplicationException("Data is not Available to Generate Report",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// The first row carries the full list of rows for the template, including itself.
		LearningTargetModel learningTargetModel = learningTargetModels.get(0);
		learningTargetModel.setLearningTargetModels(learningTargetModels);
		// Section and faculty are looked up for this admission and period; when nothing is found
		// the names are left unset.
		NameValueModel sectionAndFacultyModel =programBatchStudentDAO.findSectionByAdmPeriodId(admissionId, periodId, Boolean.FALSE);
		if(sectionAndFacultyModel != null) {
			learningTargetModel.setFacultyName(sectionAndFacultyModel.getSecondValue());
			learningTargetModel.setSectionName(sectionAndFacultyModel.getValue());
		}
		
		// The student code is put into the report parameter map before the template is rendered.
		formDataParams.put("STUDENT_CODE",learningTargetModel.getStudentCode());
		// The individual report passes the head model and a null list.
		return reportTemplateService.generateTranscript(learningTargetModel,exportDocumentData,null);
		}
	
	/**
	 * Parses the same parameters as the individual report, but the period has no effect because
	 * the consolidated grid discards it. Passes the list of per-period head rows to the template,
	 * with a null model.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public byte[] generateConsolidatedLearningPlanReport(ExportDocumentData exportDocumentData) {
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();

		Long admissionId = formDataParams.get(ADMISSION_ID) != null
				&& !formDataParams.get(ADMISSION_ID).equals("")
				? Long.valueOf(Long.parseLong(formDataParams.get(ADMISSION_ID).toString()))
				: null;
		Long programId = formDataParams.get(PROGRAM_ID) != null
				&& !formDataParams.get(PROGRAM_ID).equals("")
				? Long.valueOf(Long.parseLong(formDataParams.get(PROGRAM_ID).toString()))
				: null;
		Long batchId = formDataParams.get(BATCH_ID) != null
				&& !formDataParams.get(BATCH_ID).equals("")
				? Long.valueOf(Long.parseLong(formDataParams.get(BATCH_ID).toString()))
				: null;
		Long periodId = formDataParams.get(PERIOD_ID) != null
				&& !formDataParams.get(PERIOD_ID).equals("")
				? Long.valueOf(Long.parseLong(formDataParams.get(PERIOD_ID).toString()))
				: null;
				
		List<LearningTargetModel> learningTargetModelMap = gridDataForConsolidatedLearningPlan(admissionId,programId,batchId,periodId,null,null);
		
		if(learningTargetModelMap.isEmpty()) {
			throw new AcademiaApplicationException("Data is not Available to Generate Report",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// The student code is taken from the first period's head row; every row comes from the
		// same admission.
		String studentCode = learningTargetModelMap.get(0).getStudentCode();
		formDataParams.put("STUDENT_CODE",studentCode);
		return reportTemplateService.generateTranscript(null,exportDocumentData,learningTargetModelMap);
		}
}
