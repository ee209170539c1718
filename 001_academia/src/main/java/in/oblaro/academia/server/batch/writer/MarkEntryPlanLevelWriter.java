/*
 * Writes imported mark-entry rows in one of four ways, chosen by the row's template name, and
 * skips every row whose admission id is -1. Question-level rows create or update one per-question
 * student record per event. They then re-sum the student's obtained marks into the exam result and
 * write course-outcome mark details scaled by each mapping's level percentage. Attendance rows
 * update the attended flag on matching exam results, and moderation rows import marks and also
 * save moderation points when present. Any other template only imports marks. In the
 * question-level branch, the first loop fills a per-event map of saved id and obtained marks, and
 * the second loop reads that map.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.entity.ExamQuestionCourseOutcomeMarksDetail;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.QuestionPaperStudentDetails;
import in.oblaro.academia.server.exam.obe.service.ExamEventQuestionDetailsService;
import in.oblaro.academia.server.model.ExamAttendanceModel;
import in.oblaro.academia.server.model.ExamEventQuestionDetailsMappingModel;
import in.oblaro.academia.server.model.ManageMarksModerationModel;
import in.oblaro.academia.server.model.MarkEntryEventModel;
import in.oblaro.academia.server.model.MarkEntryModel;
import in.oblaro.academia.server.service.ExamQuestionCourseOutcomeMarksDetailService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.QuestionPaperStudentDetailsService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class MarkEntryPlanLevelWriter implements ItemWriter<MarkEntryModel> {

	/**
	 * Key for obtained marks in the per-event map; the second loop reads the same key back as the
	 * literal "obtainedMarks", so the two must stay equal.
	 */
	private static final String OBTAINED_MARKS = "obtainedMarks";

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private QuestionPaperStudentDetailsService questionPaperStudentDetailsService;

	@Autowired
	private ExamEventQuestionDetailsService examEventQuestionDetailsService;

	@Autowired
	private ExamQuestionCourseOutcomeMarksDetailService examQuestionCourseOutcomeMarksDetailService;

	@Autowired
	private ExaminationResultService examinationResultService;
	
	/**
	 * Template names are matched with case-sensitive equals, so a name in any other case falls
	 * through to the plain mark import at the end.
	 */
	private static final String QUESTION_MARK_ENTRY ="questionMarkEntryTemplate";

	private static final String TEMPLATE_NAME_EXAM_ATTENDANCE ="ExamAttendanceTemplate";
	
	private static final String TEMPLATE_NAME_MARKS_WITH_MODERATION ="ImportMarkswithModerationMarks";
	@SuppressWarnings("null")
	@Override
	public void write(List<? extends MarkEntryModel> models) throws Exception {

		for (MarkEntryModel mem : models) {
			if (QUESTION_MARK_ENTRY.equals(mem.getTemplateName())) {
			// Keyed by question event id; each value holds the saved record's "id" and its
			// obtained marks as a string or null. A repeated event id replaces the earlier entry.
			Map<Long, Map<String, String>> map = new HashMap<Long, Map<String, String>>();
			// An admission id of -1 makes the writer skip the row entirely.
			if (mem.getAdmissionId() != -1) {
				// Collects every event id, including events whose record is not saved below; only
				// ids present in the map get course-outcome rows later.
				List<Long> questionDetailsIds = new ArrayList<>();
				List<MarkEntryEventModel> eventList = mem.getEventList();
				for (MarkEntryEventModel eventLists : eventList) {
					Map<String, String> map2 = new HashMap<String,String>();
					// The shared row model is refilled with the current event's marks, event id
					// and record id before mapping, so the mapper builds the record for that
					// event; the last event's values stay on the model afterwards.
					mem.setObtainedMark(eventLists.getFinalMarks());
					mem.setQuestionEventId(eventLists.getEventId());
					mem.setId(eventLists.getId());
					questionDetailsIds.add(eventLists.getEventId());
					QuestionPaperStudentDetails questionPaperStudentDetails = mapper.map(mem, QuestionPaperStudentDetails.class);
					// A record mapped without admission or question details is neither saved nor
					// put in the map, so its course-outcome mappings are skipped later.
					if (questionPaperStudentDetails.getAdmission() != null && questionPaperStudentDetails.getExamEventQuestionDetails() != null) {
						Long id = null;

						// A present id means the record already exists and is updated; otherwise
						// create returns the new id.
						if (questionPaperStudentDetails.getId() != null) {
							id = questionPaperStudentDetailsService.update(questionPaperStudentDetails).getId();
							if (eventLists.getFinalMarks() !=null) {
								map2.put(OBTAINED_MARKS, eventLists.getFinalMarks().toString());
							}else {
								map2.put("obtainedMarks",null);
							}
							
							map2.put("id", id.toString());
							map.put(eventLists.getEventId(), map2);

						} else {
							id = questionPaperStudentDetailsService.create(questionPaperStudentDetails);
							if (eventLists.getFinalMarks() !=null) {
								map2.put(OBTAINED_MARKS, eventLists.getFinalMarks().toString());
							}else {
								map2.put(OBTAINED_MARKS, null);
							}
							map2.put("id", id.toString());
							map.put(eventLists.getEventId(), map2);
						}
						// Reloads every per-question record for this student, course and exam
						// event (the row's event id, not the question event id), so the sum
						// includes the record just saved. Null marks are left out: 7, null and 5
						// sum to 12.0.
						List<ManageMarksModerationModel> questionPaperStudentDetailList = questionPaperStudentDetailsService.findAllStudentQPPublishDetailModel(
								null, mem.getCourseId(),
								null, mem.getAdmissionId(),
								mem.getEventId(), null);
						Double markSum = questionPaperStudentDetailList.stream().filter(model -> model.getObtainedMarks() != null)
								.mapToDouble(ManageMarksModerationModel::getObtainedMarks).sum();
						mem.setMarkSum(markSum);
						// Looks up the exam result by admission id, exam event and course variant;
						// when none exists, no result is touched for this event.
						ExaminationResult result = examinationResultService.findExamResultByEventIdAndCVId(questionPaperStudentDetails.getAdmission().getId(),mem.getEventId(), mem.getCourseVariantId());
						if(result !=null) {
							result.setFinalMarks(mem.getMarkSum());
							// Effective marks are sum × weightage / 100; a sum of 12 at weightage
							// 25 gives 3.0. The calculation flag is reset to false and the status
							// is set to RESULT_ENTERED.
							result.setEffectiveMarks((mem.getMarkSum()*mem.getWeightage())/100.0);
							result.setCalculationDone(false);
							result.setExamResultStatus("RESULT_ENTERED");
							result.setHallticket(mem.getHallticket());
							Boolean isDynamicScheme = false;
							// Only the exact value "nonDynamic" selects the non-dynamic scheme;
							// any other value, null included, is treated as dynamic.
							if("nonDynamic".equals(mem.getDynamicOrNot())) {
								isDynamicScheme = false;
							}else {
								isDynamicScheme = true;
							}
							List<ExaminationResult> examinationResults = new ArrayList<>();
							examinationResults.add(result);
							// Saved as a one-element list, so the result is saved once for each
							// question event that reaches this point.
							examinationResultService.saveMarkentryMapping(examinationResults, isDynamicScheme, false, null);
						}
					}
				}
				// Fetches the course-outcome mappings for all collected question event ids; only
				// mappings whose question event has a map entry are written.
				List<ExamEventQuestionDetailsMappingModel> coMappingList = examEventQuestionDetailsService.findAllMapCourseOutcomeByExamEventQuestion(questionDetailsIds);
				for (ExamEventQuestionDetailsMappingModel mapList : coMappingList) {
					if(map.containsKey(mapList.getExamEventQuestionDetailId())) {
						Map<String, String> res = map.get(mapList.getExamEventQuestionDetailId());
						// Effective marks are obtained × level percentage / 100, with missing
						// marks counted as 0. For example, 8 marks at 50% gives 4.0, and a
						// question max of 10 gives an effective max of 5.0.
						mapList.setEffectiveMarks((Double.parseDouble((res.get("obtainedMarks") != null ? res.get("obtainedMarks") :"0"))* mapList.getLevelPercentage())/100.0);
						mapList.setEffectiveMaxMarks((mapList.getQuestionMaxMarks() * mapList.getLevelPercentage())/100.0);
						mapList.setQuestionPaperStudentDetails(Long.parseLong(res.get("id")));
						// Finds stored course-outcome rows for this student record and mapping.
						// Each row found is overwritten with the same computed values under its
						// own id; when none exist, one new row is created.
						List<ExamQuestionCourseOutcomeMarksDetail> examQuestionEffactiveMArks = examQuestionCourseOutcomeMarksDetailService.getExamQuestionEffactiveMArks(Long.parseLong(res.get("id")), mapList.getEventQuestionDetailsMappingId());
						if(!examQuestionEffactiveMArks.isEmpty())
						{
							for (ExamQuestionCourseOutcomeMarksDetail examQuestionEffactive : examQuestionEffactiveMArks) {
								mapList.setId(examQuestionEffactive.getId());
								ExamQuestionCourseOutcomeMarksDetail examQuestionCourseOutcomeMarksDetail = mapper.map(mapList, ExamQuestionCourseOutcomeMarksDetail.class);
								examQuestionCourseOutcomeMarksDetailService.update(examQuestionCourseOutcomeMarksDetail).getId();
							}
						}
						else {
							ExamQuestionCourseOutcomeMarksDetail examQuestionCourseOutcomeMarksDetail = mapper.map(mapList, ExamQuestionCourseOutcomeMarksDetail.class);
							examQuestionCourseOutcomeMarksDetailService.create(examQuestionCourseOutcomeMarksDetail);
						}
					}
				}
			}
			} // Question level mark entry

			else if(TEMPLATE_NAME_EXAM_ATTENDANCE.equals(mem.getTemplateName()))
			{
			// Attendance branch: for each event, sets the attended flag on the student's existing
			// exam result.
			if (mem.getAdmissionId() != -1) {
				List<MarkEntryEventModel> eventList = mem.getEventList();
				// One attendance model is created before the loop and refilled for each event that
				// has a result; it is then sent in a one-element list for that event.
				ExamAttendanceModel eam = new ExamAttendanceModel();
				for (MarkEntryEventModel eventLists : eventList) {
					List<ExamAttendanceModel> examAttendanceModels=new ArrayList<>();
					// Looks up the result by event, admission, course variant, section and period;
					// events without a result send no update.
					ExaminationResult examResult = examinationResultService.findExamResultByAdmissionAndEventId(eventLists.getEventId(),mem.getAdmissionId(),mem.getCourseVariantId(),mem.getSectionId(),null,mem.getPeriodId());
					if(examResult!=null) {
						eam.setAdmissionCode(mem.getAdmissionCode());
						eam.setAdmissionId(mem.getAdmissionId());
						eam.setBatchName(mem.getBatchName());
						eam.setCourseVariantId(mem.getCourseVariantId());
						eam.setHallTicket(mem.getHallticket());
						eam.setProgramName(mem.getProgramName());

						eam.setPeriodName(mem.getPeriodName());
						eam.setPeriodId(mem.getPeriodId());
						eam.setSectionId(mem.getSectionId());
						eam.setSectionName(mem.getSectionName());
						eam.setWhetherExamAttended(eventLists.getWhetherExamAttended());
						eam.setExaminationResultId(examResult.getId());
						eam.setExamResultStatus(examResult.getExamResultStatus());
						examAttendanceModels.add(eam);
					}
					if(examAttendanceModels.size()>0)
						examinationResultService.updateExamAttendance(examAttendanceModels);
				}
			}
			}

			else if(TEMPLATE_NAME_MARKS_WITH_MODERATION.equals(mem.getTemplateName()))
			{
				// Moderation branch: marks are imported first, and moderation is saved only when
				// moderation points are given.
				if (mem.getAdmissionId() != -1) {
					examinationResultService.importMarkEntrys(mem);
					if(mem.getModerationPoints()!=null)
					{
						examinationResultService.saveMarkModeration(mem);
					}
				}
			}

			else {
				// Every other template name, null included, only imports the row's marks.
				if (mem.getAdmissionId() != -1) {
					examinationResultService.importMarkEntrys(mem);
				}
			}
		}

	}

}
