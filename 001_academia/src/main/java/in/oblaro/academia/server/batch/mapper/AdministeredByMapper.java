/*
 * Maps each delimited line of an administered-by import file to a list of PreExaminationDetail
 * rows, one for each exam event id whose name matches the line's event column. On the first call
 * it loads the job's ImportPreExaminationFilter and caches three things in fields: valid course
 * names, course code to id, and event name to event ids. Every later line is checked against those
 * caches. Columns 3 to 8 then fill the duration and the optional text fields. Failures are
 * reported through throwBindException.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.ExamEventDetailDAO;
import in.oblaro.academia.server.dao.ImportPreExaminationFilterDAO;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ImportPreExaminationFilter;
import in.oblaro.academia.server.entity.PreExaminationDetail;
import in.oblaro.academia.server.model.EvaluationPlanDetailsModel;
import in.oblaro.academia.server.model.ExamEventStatusModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class AdministeredByMapper extends CommonLoaderMapper implements FieldSetMapper<List<PreExaminationDetail>> {

	@Autowired
	private EvaluationTypeCourseDAO evaluationTypeCourseDAO;

	@Autowired
	private ExamEventDetailDAO examEventDetailDAO;
	@Autowired
	private ImportPreExaminationFilterDAO importPreExaminationFilterDAO;
	private static final Logger JOB_LOGGER = LogManager.getLogger("PreExaminationLogger");

	/**
	 * The caches are instance state filled once. A mapper instance therefore validates every line
	 * against the filter of the first job it mapped.
	 */
	Boolean configurationFlag = false;

	ImportPreExaminationFilter filter = null;
	Set<String> courses = new HashSet<>();
	Map<String, Long> codes = new HashMap<>();
	Map<String, Set<Long>> events = new HashMap<>();

	@Override
	public List<PreExaminationDetail> mapFieldSet(final FieldSet fieldSet) throws BindException {

		Long jobDBid = getJobDBid();

		if (!configurationFlag) {

			jobDBid = getJobDBid();
			filter = importPreExaminationFilterDAO.findByJobId(jobDBid);
			if (filter == null) {
				JOB_LOGGER.info("[ Administered By Mapper ] [ Filter Data not present for the job : " + jobDBid + " ]");
				throwBindException("filter data not available", "");
			}

			EvaluationPlanDetailsModel planModel = new EvaluationPlanDetailsModel();
			planModel.setCourseIds(filter.getCourseIds());
			planModel.setEvaluationPlanIds(filter.getAssessmentSchemeId());
			planModel.setAcademicTermId(filter.getAcademicTermId());

			// Course names go into courses and codes map to ids. If the query returns nothing,
			// both stay empty and the course checks below are skipped.
			evaluationTypeCourseDAO.findCourseForRoomAllocation(planModel).stream().forEach(course -> {
				courses.add(course.getValue());
				codes.put(course.getCode(), course.getId());
			});

			ExamEventStatusModel eventModel = new ExamEventStatusModel();
			eventModel.setAcademicTermId(filter.getAcademicTermId());
			eventModel.setEvaluationPlanIds(filter.getAssessmentSchemeId());
			eventModel.setCourses(filter.getCourseIds());
			eventModel.setEventIds(filter.getAssessmentEventIds());

			// Level 1 sets the level-one id, 2 the level-two id and 3 the sequence id. Any other
			// value is only logged, leaving no level restriction, and null skips the switch.
			if (filter.getAssessmentLevelSelected() != null) {
				switch (filter.getAssessmentLevelSelected()) {
				case 1:
					eventModel.setEvaluationPlanLevelOneId(filter.getAssessmentSchemeLevelId());
					break;

				case 2:
					eventModel.setEvaluationPlanLevelTwoId(filter.getAssessmentSchemeLevelId());
					break;

				case 3:
					eventModel.setEvaluationSequenceId(filter.getAssessmentSchemeLevelId());
					break;
				default:
					JOB_LOGGER.info("[ JobDBid : " + jobDBid + " ] [ Level is not selected ]");
				}
			}

			// Events are grouped by name. For example, two rows named "Mid Term" with ids 11 and
			// 12 become {"Mid Term": [11, 12]}, so one input line yields two details.
			events = examEventDetailDAO.findEventsForPreExaminationDetail(eventModel).stream()
					.collect(Collectors.groupingBy(ExamEventStatusModel::getEventName,
							Collectors.mapping(ExamEventStatusModel::getEventId, Collectors.toSet())));

			JOB_LOGGER.info(
					"[ Administered By Mapper ][ Pre Examination Filter Data ][ JobDBid : {}, AcademicTermId : {}, AssessmentSchemeId : {}, CourseIds: {}, AssessmentLevelSelected : {}, AssessmentEventIds : {} ]",
					filter.getJobId(), filter.getAcademicTermId(), filter.getAssessmentSchemeId(),
					filter.getCourseIds(), filter.getAssessmentLevelSelected(), filter.getAssessmentEventIds());
			configurationFlag = true;
		}
		
		final String code[] = fieldSet.getValues();
		// Column order is 0 course code, 1 course name, 2 event name, 3 duration, then 4 to 8 the
		// optional texts. Any columns past index 8 are ignored.
		if(code == null || code.length < 9) {
			throwBindException("No of colums are not sufficient : ","Administered By Loader");
		}
		// The course checks apply only when their cache is non-empty, but the event check always
		// applies, so an empty event map rejects every line.
		if(!codes.isEmpty() && !codes.containsKey(code[0])) {
			throwBindException("Course Code is not valid : ",code[0]);
		} else if(!courses.isEmpty() && !courses.contains(code[1])) {
			throwBindException("Course Name is not valid : ",code[1]);
		} else if(!events.containsKey(code[2])) {
			throwBindException("Event Name is not valid : ",code[2]);
		}

		List<PreExaminationDetail> preExaminationDetails = new ArrayList<>();

		// The output order follows HashSet iteration over the event ids, not the order the DAO
		// returned them.
		for (Long id : events.get(code[2])) {
				
				PreExaminationDetail preExaminationDetail = new PreExaminationDetail();

				EvaluationSequenceDetail event = new EvaluationSequenceDetail();
				event.setId(id);

				preExaminationDetail.setEvaluationSequenceDetail(event);
				preExaminationDetail.setCourseId(codes.get(code[0]));
				preExaminationDetail.setJobId(jobDBid);
           
				// When the codes cache is empty, codes.get returns null, so a line that passed the
				// skipped course check is still rejected here.
				if (preExaminationDetail.getJobId() == null || preExaminationDetail.getCourseId()== null || preExaminationDetail.getEvaluationSequenceDetail().getId() == null) {
					final String exception = "Job Id : " + preExaminationDetail.getJobId() + ", Course Id : "
							+ preExaminationDetail.getCourseId() + ", EventId : "
							+ preExaminationDetail.getEvaluationSequenceDetail().getId();
					throwBindException("Either course or event data is mismatch from filter : ", exception);
				}

				// Strip ordinary, non-breaking and zero-width spaces before parsing
				final String durationColumn = code[3].replaceAll("[\\s\\u00A0\\u200B]+", "").trim();
				// An empty duration is stored as null rather than rejected. After stripping, "1
				// 20" becomes "120".
				if (durationColumn.isEmpty()) {
					preExaminationDetail.setDuration(null);
				} else {
					parseLongDuration(preExaminationDetail, durationColumn);
				}

				// Blank optional columns leave their field unset. Non-blank values are stored as
				// read, without trimming.
				if (code[4] != null && !code[4].trim().equals("")) {
					preExaminationDetail.setVenueRemark(code[4]);
				}

				if (code[5] != null && !code[5].trim().equals("")) {
					preExaminationDetail.setAdministeredBy(code[5]);
				}

				if (code[6] != null && !code[6].trim().equals("")) {
					preExaminationDetail.setTypeOfAssessment(code[6]);
				}

				if (code[7] != null && !code[7].trim().equals("")) {
					preExaminationDetail.setIsAnySpecialCharacter(code[7]);
				}

				if (code[8] != null && !code[8].trim().equals("")) {
					preExaminationDetail.setAccessoriesRequired(code[8]);
				}

				preExaminationDetails.add(preExaminationDetail);
		}

		return preExaminationDetails;
	}

	/**
	 * Parses an int despite the method name. For example, "90" becomes 90, while "1h" or
	 * "9999999999" fails the parse and becomes a bind exception.
	 */
	private void parseLongDuration(final PreExaminationDetail preExaminationDetail, final String durationColumn)
			throws BindException {
		try {
			int duration = Integer.parseInt(durationColumn);
			preExaminationDetail.setDuration(duration);
		} catch (NumberFormatException nfe) {
			throwBindException("Unable to parse duration", durationColumn);
		}
	}

}
