/*
 * Loads homework-assignment evaluation events and student mark rows through the extended DAO and
 * turns them into display models. For the event list, each event's value and code get a max and
 * weight suffix, and only events whose academic or other status is CONDUCTED are mapped with Dozer
 * into NameValueModel. For students, every row triggers a further DAO query for its events, either
 * dynamic or non-dynamic depending on the student's scheme flag. Each returned event then gets its
 * obtained mark or an absent marker and a decorated name. All three public methods run in
 * read-only transactions that join an existing one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ExaminationResultExtendedDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.MarkEntryEventModel;
import in.oblaro.academia.server.model.MarkEntryModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExaminationResultExtendedService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ExaminationResultExtendedServiceImpl extends GenericServiceImpl<ExaminationResult> implements ExaminationResultExtendedService {

	/**
	 * Copies each decorated event model into a NameValueModel in
	 * findAllEventsForHomeworkAssignment.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	@Qualifier("examinationResultDAO")
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	private ExaminationResultExtendedDAO examinationResultExtendedDAO;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEventsForHomeworkAssignment(Long evaluationPlanId, Set<Long> eventIds) {
		List<NameValueModel> result = new ArrayList<NameValueModel>();
		List<MarkEntryEventModel> data = examinationResultExtendedDAO.findAllEventsForHomeworkAssignment(evaluationPlanId, eventIds);
		if (CollectionUtils.isEmpty(data)) {
			return result;
		}
		// Membership is checked by id in a list, so if two events share an id and one is eligible,
		// both are mapped.
		List<Long> eligibleEventIds = this.collectEligibleEventIds(data);
		// Together these build a suffix such as value "HW1" becoming "HW1 (Max - <maxMarks>, WT -
		// <weightage>%)" for a MARK event.
		String max = " (Max - ";
		String wt = ", WT - ";
		String suffix = "%)";
		for (MarkEntryEventModel model : data) {
			// Formatting changes the DAO's model in place, so the mapper sees the decorated value
			// and code.
			this.applyMarkOrGradeFormatting(model, max, wt, suffix);
			if (eligibleEventIds.contains(model.getId())) {
				result.add(mapper.map(model, NameValueModel.class));
			}
		}
		return result;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MarkEntryModel> findAllStudentsForHomeworkAssignment(Long evaluationPlanId, Set<Long> eventIds, Set<Long> uniqueCvIds, Long academicTermId) {
		List<MarkEntryModel> result = new ArrayList<MarkEntryModel>();
		List<MarkEntryModel> markEntryModels = examinationResultExtendedDAO.findAllStudentsForHomeworkAssignment(evaluationPlanId, eventIds, uniqueCvIds, academicTermId);

		if (CollectionUtils.isEmpty(markEntryModels)) {
			return result;
		}

		Set<Long> courseVariantIds = new HashSet<Long>();
		Set<Long> sectionIds = new HashSet<Long>();

		// The sets remove duplicates, so each course variant and section appears once however many
		// students share it.
		this.collectCourseVariantAndSectionIds(markEntryModels, courseVariantIds, sectionIds);

		for (MarkEntryModel studentModel : markEntryModels) {
			// For a dynamic-scheme student with no events this throws, which ends the whole call
			// rather than skipping that student.
			List<MarkEntryEventModel> events = this.fetchEventList(studentModel, evaluationPlanId, eventIds);
			// The scheme flag is a Boolean that is unboxed here and in fetchEventList, so it must
			// not be null.
			List<MarkEntryEventModel> processedEvents = this.processEvents(events, studentModel.getWhetherDynamicScheme());
			studentModel.setEventList(processedEvents);
			result.add(studentModel);
		}
		return result;
	}

	/**
	 * Returns a new list holding the same event objects in the same order, each changed in place.
	 */
	private List<MarkEntryEventModel> processEvents(List<MarkEntryEventModel> eventList, Boolean isDynamic) {

		List<MarkEntryEventModel> result = new ArrayList<MarkEntryEventModel>();

		// The flag is only stored on MARK events, in formatEventDetails.
		String dynamicFlag = isDynamic ? "dynamic" : "nonDynamic";

		for (MarkEntryEventModel event : eventList) {

			this.applyAttendanceAndMarks(event);
			formatEventDetails(event, dynamicFlag);
			event.setWhetherShowHallTicketNo(event.getWhetherShowHallTicketNo());

			result.add(event);
		}
		return result;
	}

	private void formatEventDetails(MarkEntryEventModel event, String dynamicFlag) {
		// The name shows the user-defined weighting when present, else the weightage; for example,
		// user-defined 25 with weightage 10 gives "WT - 25%".
		Double weight = event.getUserDefinedWeighting() != null ? event.getUserDefinedWeighting() : event.getWeightage();
		// Events whose type is neither MARK nor GRADE, including a null type, keep their name
		// unchanged.
		if (EvalMarksGradesDesc.MARK.toValue().equalsIgnoreCase(event.getMarksOrGrade())) {
			event.setEventName(event.getEventName() + " (Max - " + event.getMaxMarks() + ", WT - " + weight + "%)");
			event.setMaxEventMarks(event.getMaxMarks());
			event.setWeightage(event.getWeightage());
			event.setDynamicOrNot(dynamicFlag);
		} else if (EvalMarksGradesDesc.GRADE.toValue().equalsIgnoreCase(event.getMarksOrGrade())) {
			event.setEventName(event.getEventName() + " (Max - " + event.getMaxGrade() + ", WT - " + weight + "%)");
		}
	}

	/**
	 * An attended GRADE event, or a MARK event with no effective marks, keeps whatever obtained
	 * value the DAO supplied.
	 */
	private void applyAttendanceAndMarks(MarkEntryEventModel event) {
		if (event.getWhetherExamAttended() != null && event.getWhetherExamAttended()) {
			if (EvalMarksGradesDesc.MARK.toValue().equalsIgnoreCase(event.getMarksOrGrade()) && event.getEffectiveMarks() != null) {
				event.setObtainedMarkOrGrade(event.getEffectiveMarks().toString());
			}
		} else {
			// Unknown or missing attendance is shown as absent
			event.setObtainedMarkOrGrade(AbsentDashStatusEnum.ABSENT.toValue());
		}
	}

	/**
	 * A non-dynamic student with no events passes an empty list through, while a dynamic one
	 * raises a validation exception.
	 */
	private List<MarkEntryEventModel> fetchEventList(MarkEntryModel model, Long evaluationPlanId, Set<Long> eventIds) {
		List<MarkEntryEventModel> eventList;
		if (!model.getWhetherDynamicScheme()) {
			eventList = examinationResultExtendedDAO.findAllEventMarksForNonDynamic(evaluationPlanId, eventIds, model.getAdmissionId(), model.getCourseVariantId(), model.getSectionId(),
					model.getPeriodId());
		} else {
			eventList = examinationResultExtendedDAO.findAllEventMarksForDynamic(evaluationPlanId, eventIds, model.getAdmissionId(), model.getCourseVariantId(), model.getSectionId(),
					model.getPeriodId());
			if (CollectionUtils.isEmpty(eventList)) {
				throw new AcademiaApplicationException("Event not configured, Please configure event.", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		return eventList;
	}

	private void collectCourseVariantAndSectionIds(List<MarkEntryModel> models, Set<Long> courseVariantIds, Set<Long> sectionIds) {
		for (MarkEntryModel model : models) {
			courseVariantIds.add(model.getCourseVariantId());
			sectionIds.add(model.getSectionId());
		}
	}

	/**
	 * Keeps DAO order and does not remove duplicate ids.
	 */
	private List<Long> collectEligibleEventIds(List<MarkEntryEventModel> data) {
		List<Long> eligibleIds = new ArrayList<>();
		for (MarkEntryEventModel model : data) {
			if (isEligibleStatus(model)) {
				eligibleIds.add(model.getId());
			}
		}
		return eligibleIds;
	}

	private boolean isEligibleStatus(MarkEntryEventModel model) {
		// Either status can qualify an event; StringUtils treats a null status as not equal, so
		// null gives false.
		return isValidStatus(model.getAcademicStatus()) || isValidStatus(model.getOtherStatus());
	}

	private boolean isValidStatus(String status) {
		return StringUtils.equalsIgnoreCase("CONDUCTED", status);
	}

	/**
	 * The value and the code are suffixed differently. The value uses maxMarks or maxGrade with
	 * weightage. The code uses dmaxMarks or maxGrade with the user-defined weighting, and is only
	 * rewritten when it is not blank.
	 */
	private void applyMarkOrGradeFormatting(MarkEntryEventModel model, String max, String wt, String suffix) {
		if (markTypeCheck(model)) {
			model.setValue(getMarkValue(max, wt, suffix, model));
			if (StringUtils.isNotBlank(model.getCode())) {
				model.setCode(this.getMarkCode(max, wt, suffix, model));
			}
		} else if (gradeTypeCheck(model)) {
			model.setValue(getGradeValue(max, wt, suffix, model));
			if (StringUtils.isNotBlank(model.getCode())) {
				model.setCode(this.getGradeCode(max, wt, suffix, model));
			}
		}
	}

	private String getGradeCode(String max, String wt, String suffix, MarkEntryEventModel markEntryEventModel) {
		return (markEntryEventModel.getCode() + max + markEntryEventModel.getMaxGrade() + wt + markEntryEventModel.getUserDefinedWeighting() + suffix);
	}

	private String getGradeValue(String max, String wt, String suffix, MarkEntryEventModel markEntryEventModel) {
		return (markEntryEventModel.getValue() + max + markEntryEventModel.getMaxGrade() + wt + markEntryEventModel.getWeightage() + suffix);
	}

	private String getMarkCode(String max, String wt, String suffix, MarkEntryEventModel markEntryEventModel) {
		return (markEntryEventModel.getCode() + max + markEntryEventModel.getDmaxMarks() + wt + markEntryEventModel.getUserDefinedWeighting() + suffix);
	}

	private String getMarkValue(String max, String wt, String suffix, MarkEntryEventModel markEntryEventModel) {
		return (markEntryEventModel.getValue() + max + markEntryEventModel.getMaxMarks() + wt + markEntryEventModel.getWeightage() + suffix);
	}

	/**
	 * Null-safe, case-insensitive comparison, so a null type matches neither GRADE nor MARK.
	 */
	private boolean gradeTypeCheck(MarkEntryEventModel markEntryEventModel) {
		return StringUtils.equalsIgnoreCase(markEntryEventModel.getMarksOrGrade(), EvalMarksGradesDesc.GRADE.toValue());
	}

	private boolean markTypeCheck(MarkEntryEventModel markEntryEventModel) {
		return StringUtils.equalsIgnoreCase(markEntryEventModel.getMarksOrGrade(), EvalMarksGradesDesc.MARK.toValue());
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<IdValueModel> getEventsForHomeworkAssignments(Long evaluationPlanId) {

		return null;
	}
}
