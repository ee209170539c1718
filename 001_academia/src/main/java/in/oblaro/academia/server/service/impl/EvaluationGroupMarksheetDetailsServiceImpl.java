/*
 * Builds a marksheet for each student entry in a request and saves a record that points to it. For
 * each entry, the service loads the student's course results and copies them into a fresh student
 * marksheet model. It then fetches the CGPA/SGPA summary for the period those courses gave and
 * fills in the student details and a file name. It asks the report template service to render the
 * marksheet, then maps the entry to an entity and updates or creates it. The loop runs in one
 * transaction, so a runtime exception on any entry rolls back the records saved for earlier
 * entries.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.EvaluationGroupMarksheetDetailsDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.EvaluationGroupMarksheetDetails;
import in.oblaro.academia.server.model.AssessmentGroupMarksheetCommonModel;
import in.oblaro.academia.server.model.AssessmentGroupMarksheetModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.service.EvaluationGroupMarksheetDetailsService;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("evaluationGroupMarksheetDetailsService")
public class EvaluationGroupMarksheetDetailsServiceImpl extends GenericServiceImpl<EvaluationGroupMarksheetDetails> implements EvaluationGroupMarksheetDetailsService{
	
	@Autowired
	@Qualifier(value = "evaluationGroupMarksheetDetailsDAO")
	private EvaluationGroupMarksheetDetailsDAO evaluationGroupMarksheetDetailsDAO;
	
	/**
	 * Dozer mapper that turns each request entry, once its marksheet path is set, into the
	 * persisted entity.
	 */
	@Autowired
	private Mapper mapper;
	
	@Autowired
	private ExaminationResultDAO examinationResultDAO;
	
	@Autowired
	private ReportTemplateService reportTemplateService;
	
	EvaluationGroupMarksheetDetailsServiceImpl() {}

	@Override
	public GenericDAO<EvaluationGroupMarksheetDetails, Long> getBaseDAO() {
		return evaluationGroupMarksheetDetailsDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EvaluationGroupMarksheetDetails> gridData(DataListCriteria dataListCriteria) {
		return evaluationGroupMarksheetDetailsDAO.gridData(dataListCriteria);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long generateEvaluationGroupMarksheet(AssessmentGroupMarksheetCommonModel commonModel) {
		List<AssessmentGroupMarksheetModel> detailsModels = commonModel.getMarksheetJobVariantLevelsForSaveModel();
		for(AssessmentGroupMarksheetModel model : detailsModels) {
			
			// Each student gets a new model, so course rows and the period never carry over from
			// the previous entry.
			StudentMarksheetModel studentMarksheetModel = new StudentMarksheetModel();
			List<CourseMarksheetModel> courseMarksheetDetails = new ArrayList<CourseMarksheetModel>();
			// A null flag counts as false. When the flag is true, admission and batch are passed
			// as null, so courses are looked up by student and evaluation group only.
			if(model.getIsConsiderProgramTransfer() != null && model.getIsConsiderProgramTransfer()) {
				courseMarksheetDetails = examinationResultDAO.getStudentCourseDetails(null, model.getStudentId(), null, model.getEvaluationGroupId());
			} else {
				courseMarksheetDetails = examinationResultDAO.getStudentCourseDetails(model.getAdmissionId(), model.getStudentId(), model.getBatchId(), model.getEvaluationGroupId());
			}
			// This must run before the summary lookup below, because it sets the period id that
			// the lookup reads. With no course rows that period stays null.
			setCourseInformation(courseMarksheetDetails, studentMarksheetModel);
			AssessmentGroupMarksheetModel marksheetModel = examinationResultDAO.getStudentMarksheetDetail(model.getAdmissionId(), model.getBatchId(), model.getEvaluationGroupId(), studentMarksheetModel.getPeriodId());
			// convertModel later overwrites the period id with the entry's own period, after the
			// summary lookup has already used the course-derived one.
			studentMarksheetModel = convertModel(model, studentMarksheetModel, model.getTemplateId(), marksheetModel);
			// Only the path from this call, the one with the final flag false, is stored. The call
			// with the flag true that follows has its return value dropped.
			String path = this.reportTemplateService.generateMarksheet(studentMarksheetModel, studentMarksheetModel, null, null, false);
			this.reportTemplateService.generateMarksheet(studentMarksheetModel, studentMarksheetModel, null, null, true);
			model.setMarksheetPath(path);
			EvaluationGroupMarksheetDetails evaluationGroupMarksheet = mapper.map(model, EvaluationGroupMarksheetDetails.class);
			// The choice between update and create rests on the marksheet id in the entry, not on
			// a detail id. An update also resets the publish flag to false, so a regenerated
			// marksheet must be published again.
			if(model.getEvaluationGroupMarksheetId() != null) {
				evaluationGroupMarksheet.setIsPublishMarksheet(false);
				this.evaluationGroupMarksheetDetailsDAO.update(evaluationGroupMarksheet);
			} else {
				this.evaluationGroupMarksheetDetailsDAO.create(evaluationGroupMarksheet);
			}
		}
		return 1l;
	}

	/**
	 * Copies summary and student fields onto the marksheet model and builds its name. CGPA and
	 * SGPA are set only when present and stored as text. The result date is copied even when it is
	 * null, as long as a summary was found.
	 */
	private StudentMarksheetModel convertModel(AssessmentGroupMarksheetModel model, StudentMarksheetModel studentMarksheetModel, Long templateConfigId, AssessmentGroupMarksheetModel marksheetModel) {
		
		if(marksheetModel != null) {
			if(marksheetModel.getCGPA() != null) {
				studentMarksheetModel.setCGPA(marksheetModel.getCGPA().toString());
			}
			
			if(marksheetModel.getSGPA() != null) {
				studentMarksheetModel.setSGPA(marksheetModel.getSGPA().toString());
			}
			studentMarksheetModel.setExamResultDate(marksheetModel.getExamResultDate());
		}
		studentMarksheetModel.setPublishDate(model.getPublishDate());
		studentMarksheetModel.setAcademyLocationId(model.getAcademyLocationId());
		studentMarksheetModel.setAdmissionCode(model.getAdmissionCode());
		studentMarksheetModel.setAdmissionId(model.getAdmissionId());
		studentMarksheetModel.setBatchId(model.getBatchId());
		studentMarksheetModel.setBatchName(model.getBatchName());
		// The name is program/batch/student name/student code/admission code/current time. Each
		// part has spaces changed to "_" and "/" changed to "-", then any of -+.^:, changed to
		// "_", then it is lowercased. So "B.Sc / CS" becomes "B.Sc_-_CS", then "b_sc___cs". All
		// five fields must be non-null or the replace calls throw.
		studentMarksheetModel.setMarksheetName(model.getProgramName().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_").toLowerCase() + "/" + 
				model.getBatchName().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_").toLowerCase() + "/" +
				model.getStudentName().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_").toLowerCase() + "/" +
				model.getStudentCode().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_").toLowerCase() + "/" + 
				model.getAdmissionCode().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_").toLowerCase()+ "/" +
				DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_").toLowerCase());

		studentMarksheetModel.setPeriodId(model.getPeriodId());
		studentMarksheetModel.setPeriodName(model.getPeriodName());
		studentMarksheetModel.setProgramId(model.getProgramId());  
		studentMarksheetModel.setProgramName(model.getProgramName());
		studentMarksheetModel.setPersonId(model.getPersonId());
		// The section name is filled from the entry's section code.
		studentMarksheetModel.setSectionName(model.getSectionCode());
		studentMarksheetModel.setStudentCode(model.getStudentCode());
		studentMarksheetModel.setStudentName(model.getStudentName());
		studentMarksheetModel.setTemplateId(templateConfigId);
		return studentMarksheetModel;
	}

	/**
	 * Copies each course row into a new course model and adds it to the student's list. For grade,
	 * grade point and status, the parent course value wins when it is present. The student's
	 * period id ends up as the last row's period.
	 */
	private void setCourseInformation(List<CourseMarksheetModel> courseMarksheetDetails , StudentMarksheetModel studentMarksheetModel) {
		
		for(CourseMarksheetModel model : courseMarksheetDetails) {
			studentMarksheetModel.setPeriodId(model.getPeriodId());
			CourseMarksheetModel courseValueModel = new CourseMarksheetModel();
			courseValueModel.setCourseId(model.getCourseId());
			courseValueModel.setCourseCode(model.getCourseCode());
			courseValueModel.setCourseName(model.getCourseName());
			courseValueModel.setCourseVariantId(model.getCourseVariantId());
			courseValueModel.setSectionId(model.getSectionId());
			courseValueModel.setSectionName(model.getSectionName());
			courseValueModel.setCourseVariantCode(model.getCourseVariantCode());
			courseValueModel.setMarksOrGrade(model.getMarksOrGrade());
			courseValueModel.setMinMarksOrGrade(model.getMinMarksOrGrade());
			courseValueModel.setMaxMarksOrGrade(model.getMaxMarksOrGrade());
			courseValueModel.setGrade(model.getParentCourseGrade() != null ? model.getParentCourseGrade() : model.getGrade());
			courseValueModel.setGradePoint(model.getParentCourseGradePoint() != null ? model.getParentCourseGradePoint() :  model.getGradePoint());
			courseValueModel.setEffectiveMarks(model.getEffectiveMarks());
			courseValueModel.setPeriodId(model.getPeriodId());
			courseValueModel.setProgramPeriodSeq(model.getProgramPeriodSeq());
			courseValueModel.setStatus(model.getParentCourseStatus() != null ? model.getParentCourseStatus() : model.getStatus());
			courseValueModel.setPeriodName(model.getPeriodName());
			
			// Credits are zeroed only when the row's own status is present and not PASS, whatever
			// the parent status says. A null status keeps the obtained credits.
			if(model.getStatus() != null && !model.getStatus().equalsIgnoreCase(ExamResultStatusEnum.PASS.toValue())) {
				courseValueModel.setObtainedCredits(0f);
			} else {
				courseValueModel.setObtainedCredits(model.getObtainedCredits());
			}
			studentMarksheetModel.getCourseMarksheetModels().add(courseValueModel);
			// Offered credits and subject type are set after the add; the same object is already
			// in the list, so they still show up there.
			courseValueModel.setCreditsOffered(model.getCredits());
			courseValueModel.setSubjectType(model.getSubjectType());

		}
		
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MarksheetJobDetailsModel> findAllEvalGroupMarksheetJobDetailsByAdmissionId(Long admissionId, Long studentId) {
		return evaluationGroupMarksheetDetailsDAO.findAllEvalGroupMarksheetJobDetailsByAdmissionId(admissionId, studentId);
	}	
}
