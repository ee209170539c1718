package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSExamResultPublishUpdateModel;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.dao.ExaminationReportDocumentDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.QuestionPaperStudentDetailsDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.QuestionPaperStudentDetails;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.DocumentPublishDateValueModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult> implements ExaminationResultService {
	@Autowired
	@Qualifier("examinationResultDAO")
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ExaminationReportDocumentDAO examinationReportDocumentDAO;
	
	@Autowired
	private QuestionPaperStudentDetailsDAO questionPaperStudentDetailsDAO;
	
	

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String saveResultPublish(List<WSExamResultPublishUpdateModel> wsExamResultPublishUpdateModel) {
		String flag = "SUCCESS";
		List<Long> examResultIds = new ArrayList<>();
		Boolean whetherResultPublish = false;
		for (WSExamResultPublishUpdateModel resultPublishModel : wsExamResultPublishUpdateModel) {

			// Models with null or empty level ids add no results but still set the publish flag.
			if (resultPublishModel.getLevelIds() != null && !resultPublishModel.getLevelIds().equalsIgnoreCase("")) {

				examResultIds.addAll(Arrays.asList(DAOUtil.toLongArray(resultPublishModel.getLevelIds())));
			}

			// Each model overwrites this flag, so the last model's value applies to every
			// collected result; an empty list leaves it false.
			whetherResultPublish = resultPublishModel.getIsResultPublish();

		}
		List<ExaminationResult> examinationResultList = examinationResultDAO.findAll(examResultIds);
		WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
		// Only the id is set, so this object serves as the reference for resultPublishBy without
		// loading the user.
		User loginUser = new User();
		loginUser.setId(loggedInUser.getId());

		for (ExaminationResult examinationResult : examinationResultList) {

			// results of attended exams without any final marks, grade or description stay unpublished
			if (examinationResult.getFinalMarks() != null || examinationResult.getFinalGrade() != null
					|| examinationResult.getFinalDescription() != null
					|| (examinationResult.getWhetherExamAttended() == null
							|| !examinationResult.getWhetherExamAttended())) {

				examinationResult.setWhetherPublish(whetherResultPublish);
				// Each result gets its own timestamp, so results published in one call can differ
				// by a few milliseconds.
				examinationResult.setPublishDate(new Date());
				examinationResult.setResultPublishBy(loginUser);

			}

		}

		try {
			examinationResultDAO.updateAll(examinationResultList);

		} catch (Exception e) {

			// A failed update is reported through the return value instead of propagating, and the
			// question paper step below still runs.
			flag = "DEPENDENCY_EXIST";
		}
		
	Long courseId = null;
	Long eventId = null;
	// Only the first model's question paper flag is read; when it is null, question papers are
	// left untouched.
	if (wsExamResultPublishUpdateModel != null && !wsExamResultPublishUpdateModel.isEmpty() && wsExamResultPublishUpdateModel.get(0) != null && wsExamResultPublishUpdateModel.get(0).getWhetherQPPublish() != null) {
		List<QuestionPaperStudentDetails> questionPaperStudentDetailsList = questionPaperStudentDetailsDAO.findAllByEventIdAndCourseId(courseId, eventId);
		for (QuestionPaperStudentDetails questionPaperStudentDetails : questionPaperStudentDetailsList) {
			if (wsExamResultPublishUpdateModel.get(0).getWhetherQPPublish()) {
				questionPaperStudentDetails.setWhetherPublish(true);
			} else {
				questionPaperStudentDetails.setWhetherPublish(false);
			}
		}
		try {
			questionPaperStudentDetailsDAO.updateAll(questionPaperStudentDetailsList);

		} catch (Exception e) {

			// Overwrites the status with the same value, so a failure in either update gives
			// "DEPENDENCY_EXIST".
			flag = "DEPENDENCY_EXIST";
		}
	}
		return flag;

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public int pendingMarksRemarkEntryCount(DataListCriteria dataListCriteria, Long programId, Long batchId,
			Long periodId, Long sectionId, Long courseId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId,
			Long evaluationSequenceId, Long evaluationPlanId, List<Long> locations,
			Boolean isMarkEntry, Long facultyId, Long courseVariantId, String evaluationPlanType,
			List<Long> accessablleProgramIds, List<Long> accessablleCourseIds, Long intakeYearId, Long academicTermId,Long marksheetJobId,Long marksheetJobLevelId,Long admissionId,String evaluationLevel,String evaluationLevelName,Boolean status) {
		// A null isMarkEntry selects neither count and yields 0; true counts pending mark entries
		// and false counts pending remarks.
		if ((isMarkEntry) != null && (isMarkEntry)) {

			return examinationResultDAO.marksEntryListCount(null, programId, batchId, periodId, sectionId, courseId,
					evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, evaluationPlanId,
					locations, facultyId, courseVariantId,evaluationPlanType,accessablleProgramIds,accessablleCourseIds,intakeYearId,academicTermId,marksheetJobId,marksheetJobLevelId,admissionId,evaluationLevel,evaluationLevelName,status);
		} else if ((isMarkEntry) != null) {

			return examinationResultDAO.remarksEntryCount(null, programId, batchId, periodId, sectionId, courseId,
					evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, evaluationPlanId,
					locations,facultyId, evaluationPlanType,accessablleProgramIds,accessablleCourseIds,intakeYearId,academicTermId,marksheetJobId,marksheetJobLevelId,admissionId,courseVariantId,evaluationLevel,evaluationLevelName,status);
		}
		return 0;

	}

	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExaminationResult> findAllResultByEvalSeqDetailId(Long id) {
		return examinationResultDAO.findAllResultByEvalSeqDetailId(id);
	}

	/**
	 * Yields the one distinct publish date as text. For example, dates [D, D] give D, [D, E] give
	 * "DuplicateDate", and a null date on the last row gives "NotPublished" even after an earlier
	 * date was found.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String findDocumentPublishDateForStudentAssessementReport(String levelName, Long periodId,List<Long> admissionIds, String ReportType) {
		List<DocumentPublishDateValueModel> documentPublishDateValueModel = examinationReportDocumentDAO.findPublishDate(admissionIds, periodId,levelName ,ReportType);
		String result = null;
		Set<Date> checkDuplicate = new HashSet<>();
		// Counts distinct non-null dates seen; a second distinct date ends the loop at once.
		int flag =0;
		for (DocumentPublishDateValueModel documentPublishDateValueModels : documentPublishDateValueModel) {
			if(documentPublishDateValueModels.getDate() != null && ! checkDuplicate.contains(documentPublishDateValueModels.getDate()) ) {
				if(flag ==0 ) {
					checkDuplicate.add(documentPublishDateValueModels.getDate());
					result =documentPublishDateValueModels.getDate().toString();
					flag++;
				}else {
					result ="DuplicateDate";
					break;
				}
				
			}else if(documentPublishDateValueModels.getDate() != null &&  checkDuplicate.contains(documentPublishDateValueModels.getDate())) {
				result =documentPublishDateValueModels.getDate().toString();
			}else {
				result ="NotPublished";
			}
		}
		// With no rows the loop never assigns, so without this the method would return null.
		if(documentPublishDateValueModel.isEmpty()) {
			result ="NotPublished";
		}
		
		return result;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findAllEvalSeqDetailIdByCVAndSections(List<Long> courseVariantIds, List<Long> sectionIds) {
		return examinationResultDAO.findAllEvalSeqDetailIdByCVAndSections(courseVariantIds, sectionIds);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ExaminationResult findExaminationResultByFilters(Long admissionId, Long courseVariantId,
			Long evaluationSequenceDetailId, Long sectionId, Long periodId) {
		return examinationResultDAO.findExaminationResultByFilters(admissionId, courseVariantId, null, evaluationSequenceDetailId, sectionId, periodId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> getCalculatedResultWhoseMarkEntryNotDone(List<Long> examinationResultIds){
		return examinationResultDAO.getCalculatedResultWhoseMarkEntryNotDone(examinationResultIds);
	}
	
	

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ExaminationResult findExamResultByEventIdAndCVId(Long admissionId, Long eventId, Long courseVariantId) {
		return examinationResultDAO.findExaminationResultByFilters(admissionId, courseVariantId, null,eventId, null , null );
	}

}
