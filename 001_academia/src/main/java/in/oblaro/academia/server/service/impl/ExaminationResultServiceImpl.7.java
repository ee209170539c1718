package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.EvaluationDetailedSequenceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.MarkEntryEventModel;
import in.oblaro.academia.server.model.MarkEntryModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for examination results, backed by the examination result and evaluation plan DAOs.
 */
@Service("examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult> implements ExaminationResultService {

	@Autowired
	@Qualifier("examinationResultDAO")
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	@Qualifier("evaluationPlanDAO")
	private EvaluationPlanDAO evaluationPlanDAO;

	/**
	 * Builds the mark entry grid for a read-only transaction: one model per student, each with its
	 * list of events. The evaluation plan id must resolve to a plan, because its type is read
	 * straight off the result.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MarkEntryModel> findMarkEntryStudentModelList(Long evaluationPlanId, Long programId, Long batchId, Long periodId,
			List<Long> sectionIds, List<Long> courseVariantIds, List<Long> eventIds, Boolean isAnonEvent, DataListCriteria dataListCriteria,
			Long facultyId, Long courseId, Boolean appliedExamMarkEntry) {
		List<MarkEntryModel> returnList = new ArrayList<MarkEntryModel>();

		// The CONDUCTED status goes to the student query and to the non-dynamic event query. The
		// dynamic event query gets null instead.
		String eventStatus = EvaluationDetailedSequenceStatus.CONDUCTED.toValue();
		
		String evaluationPlanType = evaluationPlanDAO.findById(evaluationPlanId).getEvaluationPlanType();

		List<MarkEntryModel> markEntryModels= new ArrayList<>();
		// A null flag is handled the same as false and takes the plan-based query.
		if (appliedExamMarkEntry !=null && Boolean.TRUE.equals(appliedExamMarkEntry)) {
			// Only students whose application is approved are shown
			List<MarkEntryModel> markEntryModelsAll = examinationResultDAO.findAllStudentAppliedForAssGroup(evaluationPlanId, programId,
					batchId, periodId, sectionIds, courseVariantIds, eventIds, eventStatus,isAnonEvent , dataListCriteria, facultyId, courseId);
			//Student evaluation group validation only need to consider the list of evaluationGroup
			List<MarkEntryModel> evaluationGroupValidation = markEntryModelsAll.stream()
					.filter(er -> er.getEvaluationGroupId() != null).collect(Collectors.toList());
			// Only rows that have an evaluation group and whose status exactly equals "APPROVED"
			// (case-sensitive) are kept.
			markEntryModels= evaluationGroupValidation.stream()
					.filter(er -> er.getApplicationStatus().equals("APPROVED")).collect(Collectors.toList());
		} else {
			markEntryModels = examinationResultDAO.findAllStudentByPlanId(evaluationPlanId, programId,
					batchId, periodId, sectionIds, courseVariantIds, eventIds, eventStatus,isAnonEvent, dataListCriteria, facultyId, courseId, evaluationPlanType);
		}
			
		for (MarkEntryModel markEntryModel : markEntryModels) {
			List<MarkEntryEventModel> eventSetList = new ArrayList<MarkEntryEventModel>();
			List<Long> eventIdList = new ArrayList<Long>();
			String dynamicOrNot = null;
			List<MarkEntryEventModel> eventList;

			/** For Non-Dynamic */
			if (!markEntryModel.getWhetherDynamicScheme()) {

				eventList = examinationResultDAO.findAllEventAndMarksByPlanAndAdmissionId(evaluationPlanId,
						markEntryModel.getAdmissionId(),programId ,batchId, markEntryModel.getPeriodId(), markEntryModel.getSectionId(),
						markEntryModel.getCourseVariantId(), eventIds,eventStatus,isAnonEvent,	 evaluationPlanType);
				dynamicOrNot = "nonDynamic";

			} else {
				/** For Dynamic */
				eventList = examinationResultDAO.findAllDynamicEventDetails(evaluationPlanId, markEntryModel.getAdmissionId(),programId ,
						batchId, markEntryModel.getPeriodId(), markEntryModel.getSectionId(), markEntryModel.getCourseVariantId(),
						eventIds, null,isAnonEvent);
				dynamicOrNot = "dynamic";
				
				//no event configured
				if(eventList == null || eventList.isEmpty()) {
					// A dynamic scheme with no events fails the whole request. A non-dynamic
					// student with no events just gets an empty event list.
					throw new AcademiaApplicationException("Event not configured, Please configure event.",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
			// With a faculty, an event is kept only if its id is among the sequence detail ids for
			// the requested course variants and sections. Other events are left out of the
			// student's list.
			if (facultyId != null) {
				eventIdList = examinationResultDAO.findAllEvalSeqDetailIdByCVAndSections(courseVariantIds, sectionIds);
				for (MarkEntryEventModel markEntryEventModel : eventList) {
					if (eventIdList.contains(markEntryEventModel.getEventId())) {
						if (markEntryEventModel.getWhetherExamAttended() != null && markEntryEventModel.getWhetherExamAttended()) {
							if (markEntryEventModel.getMarksOrGrade() != null && markEntryEventModel.getEffectiveMarks() != null) {
								// Effective marks are copied only for mark-type events. Attended
								// grade-type events keep the obtained value as loaded.
								if (markEntryEventModel.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
									markEntryEventModel.setObtainedMarkOrGrade(markEntryEventModel.getEffectiveMarks().toString());
								}
							}
						} else {
							// A null attendance flag counts as absent.
							markEntryEventModel.setObtainedMarkOrGrade(AbsentDashStatusEnum.ABSENT.toValue());
						}
						if (markEntryEventModel.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
							// The user-defined weighting takes precedence over the plan weightage.
							// For example, "Midterm" with max 50, no user weighting and weightage
							// 20 becomes "Midterm (Max - 50, WT - 20%)".
							markEntryEventModel.setEventName(markEntryEventModel.getEventName() + " (Max - " + markEntryEventModel.getMaxMarks() + ", WT - "
									+ (markEntryEventModel.getUserDefinedWeighting() != null ? markEntryEventModel.getUserDefinedWeighting() : markEntryEventModel.getWeightage()) + "%)");
							markEntryEventModel.setMaxEventMarks(markEntryEventModel.getMaxMarks());
							markEntryEventModel.setWeightage(markEntryEventModel.getWeightage());
							markEntryEventModel.setDynamicOrNot(dynamicOrNot);
						} else if (markEntryEventModel.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) {
							// Grade events show the max grade and get no max marks, weightage or
							// dynamic flag.
							markEntryEventModel.setEventName(markEntryEventModel.getEventName() + " (Max - " + markEntryEventModel.getMaxGrade() + ", WT - "
									+ (markEntryEventModel.getUserDefinedWeighting() != null ? markEntryEventModel.getUserDefinedWeighting() : markEntryEventModel.getWeightage()) + "%)");
						} else {
							markEntryEventModel.setEventName(markEntryEventModel.getEventName());
						}

						markEntryEventModel.setWhetherShowHallTicketNo(markEntryEventModel.getWhetherShowHallTicketNo());

						eventSetList.add(markEntryEventModel);
					}
                 }
			} else {
				// Without a faculty, every returned event is kept, with the same formatting as
				// above.
				for (MarkEntryEventModel markEntryEventModel : eventList) {
					if (markEntryEventModel.getWhetherExamAttended() != null && markEntryEventModel.getWhetherExamAttended()) {
						if (markEntryEventModel.getMarksOrGrade() != null && markEntryEventModel.getEffectiveMarks() != null) {
							if (markEntryEventModel.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
								markEntryEventModel.setObtainedMarkOrGrade(markEntryEventModel.getEffectiveMarks().toString());
							}
						}
					} else {
						markEntryEventModel.setObtainedMarkOrGrade(AbsentDashStatusEnum.ABSENT.toValue());
					}
					if (markEntryEventModel.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
						markEntryEventModel.setEventName(markEntryEventModel.getEventName() + " (Max - " + markEntryEventModel.getMaxMarks() + ", WT - "
								+ (markEntryEventModel.getUserDefinedWeighting() != null ? markEntryEventModel.getUserDefinedWeighting() : markEntryEventModel.getWeightage()) + "%)");
						markEntryEventModel.setMaxEventMarks(markEntryEventModel.getMaxMarks());
						markEntryEventModel.setWeightage(markEntryEventModel.getWeightage());
						markEntryEventModel.setDynamicOrNot(dynamicOrNot);
					} else if (markEntryEventModel.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) {
						markEntryEventModel.setEventName(markEntryEventModel.getEventName() + " (Max - " + markEntryEventModel.getMaxGrade() + ", WT - "
								+ (markEntryEventModel.getUserDefinedWeighting() != null ? markEntryEventModel.getUserDefinedWeighting() : markEntryEventModel.getWeightage()) + "%)");
					} else {
						markEntryEventModel.setEventName(markEntryEventModel.getEventName());
					}

					markEntryEventModel.setWhetherShowHallTicketNo(markEntryEventModel.getWhetherShowHallTicketNo());

					eventSetList.add(markEntryEventModel);
				}
			}
			
			markEntryModel.setEventList(eventSetList);
			markEntryModel.setHallticket(markEntryModel.getHallticket());

			// For anonymous events, users other than sysadmin get the student
			// details masked; sysadmin still sees the name and codes
			WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
			// A null flag is handled the same as a non-anonymous event.
			if (isAnonEvent != null && isAnonEvent) {
				// In both branches the admission code is replaced by the exam unique code. Only
				// users other than sysadmin get the name and student code blanked to "-".
				if (loggedInUser.getCode().equalsIgnoreCase("sysadmin")) {
					markEntryModel.setAdmissionCode(markEntryModel.getExamUniqueCode());

				} else {
					markEntryModel.setAdmissionCode(markEntryModel.getExamUniqueCode());
					markEntryModel.setStudentName("-");
					markEntryModel.setStudentCode("-");
					markEntryModel.setFirstName("-");
					markEntryModel.setMiddleName("-");
					markEntryModel.setLastName("-");
				}
			} else {
				// For non-anonymous events the exam unique code is hidden instead.
				markEntryModel.setExamUniqueCode("-");
			}

			returnList.add(markEntryModel);
		}
		return returnList;
	}

}
