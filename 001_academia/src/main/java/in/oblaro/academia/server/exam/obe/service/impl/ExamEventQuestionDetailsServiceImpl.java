/*
 * Serves exam event question details by combining the question DAO with DAOs for outcome mappings,
 * course variants, courses and mark entries, plus a helper for course access. The mapping grids
 * load the questions of an event and course, then look up one EventQuestionDetailsMapping per
 * question and course outcome id. Each lookup adds a correlation level id and percentage, or 0 and
 * an empty string, so the correlation lists align by index with the outcome lists. gridData groups
 * questions by course and event and returns one annotated row per accessible group.
 */
package in.oblaro.academia.server.exam.obe.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSExamEventQuestionDetailsModel;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.EventQuestionDetailsMappingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.QuestionPaperStudentDetailsDAO;
import in.oblaro.academia.server.entity.EventQuestionDetailsMapping;
import in.oblaro.academia.server.entity.ExamEventQuestionDetails;
import in.oblaro.academia.server.exam.obe.dao.ExamEventQuestionDetailsDAO;
import in.oblaro.academia.server.exam.obe.dao.ManageCourseOutcomeDAO;
import in.oblaro.academia.server.exam.obe.service.ExamEventQuestionDetailsService;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ExamEventQuestionDetailsMappingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSManageCourseOutcomeModel;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "exameventquestiondetailsservice")
public class ExamEventQuestionDetailsServiceImpl extends GenericServiceImpl<ExamEventQuestionDetails>
	implements ExamEventQuestionDetailsService {

	@Autowired
	public ExamEventQuestionDetailsDAO eventQuestionDetailsDAO;
	@Autowired
	private ManageCourseOutcomeDAO manageCourseOutComeDAO;
	@Autowired
	private EventQuestionDetailsMappingDAO eventQuestionDetailsMappingDAO;
	/**
	 * The qualifier picks the bean named evaluationTypeCourseDAO; here it only feeds
	 * getCourseVariantCount.
	 */
	@Autowired
	@Qualifier(value = "evaluationTypeCourseDAO")
	private EvaluationTypeCourseDAO evaluationTypeCourseDAO;
	@Autowired
	private CourseDAO courseDAO;
	@Autowired
	private QuestionPaperStudentDetailsDAO questionPaperStudentDetailsDAO;

	/**
	 * Gives the course ids accessible from an academy location; gridData drops groups outside that
	 * set.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	ExamEventQuestionDetailsServiceImpl() {
	}

	@Override
	public GenericDAO<ExamEventQuestionDetails, Long> getBaseDAO() {
		return eventQuestionDetailsDAO;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer findMappingData(Long examEventQuestionDetailId) {
		return eventQuestionDetailsDAO.findMappingData(examEventQuestionDetailId);
	}

	/**
	 * Returns one row per question of the event and course, carrying the course's outcome codes
	 * and ids and one correlation entry for each outcome. If the course has no course outcomes,
	 * the result is empty even when questions exist.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamEventQuestionDetailsMappingModel> findAllMapQuestionAndCourseOutcome(Long eventId, Long courseId) {
		List<ExamEventQuestionDetailsMappingModel> returnList = new ArrayList<ExamEventQuestionDetailsMappingModel>();
		List<WSExamEventQuestionDetailsModel> list = eventQuestionDetailsDAO.findByCriteria(eventId, courseId);

		List<WSManageCourseOutcomeModel> courseOutcome = manageCourseOutComeDAO.findMapCourseOutCome(courseId);
		// Built once and handed to every row, so all rows list outcomes in the same order.
		List<String> courseOutcomeCodeList = new ArrayList<String>(0);
		List<Long> courseOutcomeIdList = new ArrayList<Long>(0);

		if (courseOutcome != null && !courseOutcome.isEmpty()) {

			for (WSManageCourseOutcomeModel model : courseOutcome) {
				courseOutcomeCodeList.add(model.getCourseOutComeCode());
				courseOutcomeIdList.add(model.getManageCourseOutComeId());
			}
			for (WSExamEventQuestionDetailsModel model : list) {
				ExamEventQuestionDetailsMappingModel returnModel = new ExamEventQuestionDetailsMappingModel();
				returnModel.setId(model.getId());
				returnModel.setCourseId(model.getCourseId());
				returnModel.setEventId(model.getEventId());
				returnModel.setCourseOutcomeCodeList(courseOutcomeCodeList);
				returnModel.setCourseOutcomeIdList(courseOutcomeIdList);
				returnModel.setQuestionNumber(model.getQuestionNumber());

				List<String> correlationCodeList = new ArrayList<String>(0);
				List<Long> correlationIdList = new ArrayList<Long>(0);

				// Makes one DAO lookup per question and outcome pair, e.g. 10 questions and 5
				// outcomes make 50 findByMappings calls. Appending in outcome order keeps
				// correlationIdList index i matched to courseOutcomeIdList index i.
				for (Long courseOutcomeId : courseOutcomeIdList) {

					EventQuestionDetailsMapping mapping = eventQuestionDetailsMappingDAO
							.findByMappings(returnModel.getId(), courseOutcomeId);
					if (mapping != null && mapping.getCorrelationLevel() != null) {
						correlationIdList.add(mapping.getCorrelationLevel().getId());
						// longValue drops any fraction, so a level percentage of 66.7 shows as
						// "66".
						correlationCodeList.add(mapping.getCorrelationLevel().getLevelPercentage().longValue() + "");

					} else {
						// Placeholders keep the index alignment when a pair has no mapping or the
						// mapping has no correlation level.
						correlationIdList.add(0L);
						correlationCodeList.add("");

					}
				}
				returnModel.setCorrelationIdList(correlationIdList);
				returnModel.setCorrelationCodeList(correlationCodeList);
				returnList.add(returnModel);
			}

		}
		return returnList;
	}

	/**
	 * Returns the DAO's filtered rows with two flags added. Mark entry is done when the row's id
	 * is among all question detail ids with marks; mapping is done when it is among all mapped
	 * question detail ids. Flags are only ever set to true here, and rows not found keep the DAO's
	 * value.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSExamEventQuestionDetailsModel> findByCriteria(DataListCriteria dataListCriteria,
			Long academyLocationId, Long academicTermId, Long courseDepartmentId, Long courseId, Long evaluationPlanId,
			Long eventId) {
		List<WSExamEventQuestionDetailsModel> list = eventQuestionDetailsDAO.findByCriteria(dataListCriteria,
				academyLocationId, academicTermId, courseDepartmentId, courseId, evaluationPlanId, eventId);
		List<Long> questionDetailsIds = questionPaperStudentDetailsDAO.findAllQuestionDetailsId();
		List<Long> questionDetailsMappingIds = eventQuestionDetailsMappingDAO.findAllQuestionDetails();
		// List.contains scans linearly, so cost grows with the number of rows times the size of
		// the two id lists.
		for (WSExamEventQuestionDetailsModel model : list) {
			if (questionDetailsIds.contains(model.getId())) {
				model.setWhetherMarkEntryDone(true);
			}
			if(questionDetailsMappingIds.contains(model.getId())) {
				model.setWhetherMppingDone(true);
			}
		}
		return list;
	}

	@Override
	public List<WSExamEventQuestionDetailsModel> findByFilter(Long academyLocationId, Long academicTermId,
			Long courseDepartmentId, Long courseId, Long evaluationPlanId, Long eventId) {
		return new ArrayList<>();
	}
	
    /**
     * Reduces findByCriteria's rows to one representative per course and event, kept only if the
     * location can access its course or parent course. The representative is annotated in place
     * with the group's question count, a course variant count and a mark entry flag for the whole
     * group.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSExamEventQuestionDetailsModel>  gridData(DataListCriteria dataListCriteria,
			Long academyLocationId, Long academicTermId, Long courseDepartmentId, Long courseId, Long evaluationPlanId,
			Long eventId) {
		List<WSExamEventQuestionDetailsModel> list = eventQuestionDetailsDAO.findByCriteria(dataListCriteria,
				academyLocationId, academicTermId, courseDepartmentId, courseId, evaluationPlanId, eventId);
		Set<Long> accessCourseIds = this.academiaHelper.findAllAccessibleCoursesByAcademyLocation(academyLocationId);
		List<Long> questionDetailsIds = questionPaperStudentDetailsDAO.findAllQuestionDetailsId();

		// Keys look like "12_7" for course 12 and event 7; HashMap iteration gives the groups, and
		// so the result, no set order.
		Map<String,List<WSExamEventQuestionDetailsModel>> map = getGridDataInMap(list);
		List<WSExamEventQuestionDetailsModel> returnList = new ArrayList<>();

		for (Map.Entry<String,List<WSExamEventQuestionDetailsModel>> entry : map.entrySet()) {
			List<WSExamEventQuestionDetailsModel> values = entry.getValue();
			// Sorts the largest attainment rule id first, so that row represents the group: ids 3,
			// 0 and 5 sort to 5, 3, 0. Null ids were already replaced by 0, which matters because
			// the natural-order comparator throws on null.
			values.sort(Comparator.comparing(WSExamEventQuestionDetailsModel::getAttainmentRuleId).reversed());
			// True when any question in the group has marks, not just the representative row.
			Boolean checkMarkEntryStatus = isMarkEntryStatus(values,questionDetailsIds);	
			if(values != null && !values.isEmpty()) {
				int size = values.size();
				WSExamEventQuestionDetailsModel value = values.get(0);
				// A group whose course and parent course are both inaccessible is dropped
				// entirely.
				if(accessCourseIds.contains(value.getCourseId()) || (value.getParentCourseId() != null && accessCourseIds.contains(value.getParentCourseId()))) {
                	// The row's assessment scheme id is passed on as the evaluation plan id.
                	Integer cvCount = getCourseVariantCount(value.getCourseId(),value.getAssesmentSchemeId());
                	value.setQuestionDetailCount(size);
                	value.setCourseVariantCount(cvCount);
                	List<Long> eventIdList = new ArrayList<>();
                    eventIdList.add(value.getEventId());
                    value.setWhetherMarkEntryDone(checkMarkEntryStatus);
                   
                	returnList.add(value);
				}
			}
		}
		return returnList;
	}

	/**
	 * Counts course variants for a plan and course, passing null for every other filter of the DAO
	 * query; a null or empty result gives 0.
	 */
	private Integer getCourseVariantCount(Long courseId, Long evaluationPlanId) {
		List<NameValueModel> courseVariantCount = evaluationTypeCourseDAO.findAllCVByPlanALandCourse(null, evaluationPlanId, courseId,
				null, null, null, null, null, null, null, null, null, null);
		if(courseVariantCount != null && !courseVariantCount.isEmpty()) {
			return courseVariantCount.size();
		}
		return 0;
	}

	/**
	 * True if at least one row's id is in questionDetailsIds; the loop keeps going after a match,
	 * so it always scans the whole group.
	 */
	private Boolean isMarkEntryStatus(List<WSExamEventQuestionDetailsModel> values,List<Long> questionDetailsIds) {
		Boolean isMarkEntryStatus = false;
		for(WSExamEventQuestionDetailsModel model : values) {
			if(questionDetailsIds.contains(model.getId())) {
				isMarkEntryStatus = true;
			}
		}
		return isMarkEntryStatus;
	}

	/**
	 * Groups rows by course id and event id joined with an underscore, keeping the input order
	 * within each group. It sets a null attainment rule id to 0 on the row itself, which the sort
	 * in gridData needs. A null id appears as "null" in the key, so such rows still group
	 * together.
	 */
	private Map<String,List<WSExamEventQuestionDetailsModel>> getGridDataInMap(List<WSExamEventQuestionDetailsModel> list) {
		Map<String, List<WSExamEventQuestionDetailsModel>> map = new HashMap<>();
		for(WSExamEventQuestionDetailsModel model : list) {
			String key = model.getCourseId() + "_" + model.getEventId();
			if(map.containsKey(key)) {
				List<WSExamEventQuestionDetailsModel> values = map.get(key);
				if(model.getAttainmentRuleId() == null) {
					model.setAttainmentRuleId(0L);
				}
				values.add(model);
				map.put(key, values);
			}else {
				List<WSExamEventQuestionDetailsModel> values = new ArrayList<>();
				if(model.getAttainmentRuleId() == null) {
					model.setAttainmentRuleId(0L);
				}
				values.add(model);
				map.put(key, values);
			}
		}	
		return map;
	}

	
	/**
	 * Resolves the course from the variant ids. When several courses come back, the last one in
	 * the list wins; when none do, the course id stays null and is passed to the question query as
	 * null. Rows also carry max marks, an out-of marks value and a display label.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamEventQuestionDetailsMappingModel> findAllMapQuestionAndCourseOutcome(Long eventId,
			List<Long> courseVaraientId, Long courseId) {
		List<NameValueModel> courseList = courseDAO.findCourseByVariantId(courseVaraientId, null);
		Long courseeId = null;
		for (NameValueModel courseLists : courseList) {
			 courseeId = courseLists.getId();
		}
		List<ExamEventQuestionDetailsMappingModel> returnList = new ArrayList<ExamEventQuestionDetailsMappingModel>();
		List<WSExamEventQuestionDetailsModel> list = eventQuestionDetailsDAO.findByCriteria(eventId, courseeId);

		List<String> courseOutcomeCodeList = new ArrayList<String>(0);
		List<Long> courseOutcomeIdList = new ArrayList<Long>(0);

		for (WSExamEventQuestionDetailsModel model : list) {
			ExamEventQuestionDetailsMappingModel returnModel = new ExamEventQuestionDetailsMappingModel();
			returnModel.setId(model.getId());
			returnModel.setCourseId(model.getCourseId());
			returnModel.setCourseOutcomeCodeList(courseOutcomeCodeList);
			returnModel.setCourseOutcomeIdList(courseOutcomeIdList);
			returnModel.setQuestionNumber(model.getQuestionNumber());
			returnModel.setQuestionMaxMarks(model.getMaxMarks());
			returnModel.setEventOutOfMarks(model.getMaxOutOffMarks());
			// The label is the question number followed by its max marks in parentheses.
			returnModel.setQuestionNumberAndMarks(model.getQuestionNumber()+" ("+model.getMaxMarks()+")");

			List<String> correlationCodeList = new ArrayList<String>(0);
			List<Long> correlationIdList = new ArrayList<Long>(0);

			for (Long courseOutcomeId : courseOutcomeIdList) {

				EventQuestionDetailsMapping mapping = eventQuestionDetailsMappingDAO
						.findByMappings(returnModel.getId(), courseOutcomeId);
				if (mapping != null && mapping.getCorrelationLevel() != null) {
					correlationIdList.add(mapping.getCorrelationLevel().getId());
					// toString keeps the percentage's own printed form, unlike the whole-number
					// code of the two-argument overload.
					correlationCodeList.add(mapping.getCorrelationLevel().getLevelPercentage().toString());

				} else {
					correlationIdList.add(0L);
					correlationCodeList.add("");

				}
			}
			returnModel.setCorrelationIdList(correlationIdList);
			returnModel.setCorrelationCodeList(correlationCodeList);
			returnList.add(returnModel);
		}

		return returnList;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findAllQuestionEventId() {
		return eventQuestionDetailsDAO.findAllQuestionEventId();
	}

	/**
	 * Served by the mapping DAO, not the question DAO.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<ExamEventQuestionDetailsMappingModel> findAllMapCourseOutcomeByExamEventQuestion(
			List<Long> questionDetailsIds) {
		return  eventQuestionDetailsMappingDAO.findByQuestionDetailIds(questionDetailsIds);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Long getLevelCodebyIds(Long id) {
		return  eventQuestionDetailsDAO.findLevelCodebyId(id);
	}
	
	
}
