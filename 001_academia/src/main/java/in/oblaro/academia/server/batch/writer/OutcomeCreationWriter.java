/*
 * Saves imported outcome rows, turning each into one of four outcome entities according to its
 * template name and then creating or updating that entity. Course outcome and program outcome rows
 * each map to a single entity. The two mapping templates loop over the row's correlation pairs,
 * copying each pair's ids onto the same row before mapping, so every pair becomes its own mapping
 * record. Rows with an unknown template name, or whose mapped entity lacks a required link, are
 * skipped without error.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.entity.CourseOutComes;
import in.oblaro.academia.server.entity.ManageProgramOutComes;
import in.oblaro.academia.server.entity.MapCourseAndProgramOutComes;
import in.oblaro.academia.server.entity.MapCourseProgramOutComes;
import in.oblaro.academia.server.exam.obe.service.ManageCourseOutComesService;
import in.oblaro.academia.server.exam.obe.service.ManageProgramOutComesService;
import in.oblaro.academia.server.exam.obe.service.MapCourseAndProgramOutComesService;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSOutcomeLoderModel;
import in.oblaro.academia.server.service.MapCourseProgramOutComesService;

import java.util.List;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class OutcomeCreationWriter implements ItemWriter<WSOutcomeLoderModel> {

	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private ManageCourseOutComesService manageCourseOutComesService;
	@Autowired
	private ManageProgramOutComesService manageProgramOutComesService;
	@Autowired
	private MapCourseProgramOutComesService mapCourseProgramOutComesService;
	@Autowired
	private MapCourseAndProgramOutComesService mapCourseAndProgramOutComesService;

	/**
	 * Matched against getTemplateName with case-sensitive equals; a name matching none of these
	 * four is ignored.
	 */
	private static final String IMPORT_PROGRAM_OUTCOME = "programOutcomeMappingTemplate";
	private static final String IMPORT_COURSE_OUTCOMES = "ImportCourseOutcomesTemplate";
	private static final String MAP_COURSE_AND_PROGRAM_OUTCOMES = "CourseAndProgramOutcomeMappingTemplate";
	private static final String MAP_COURSE_OUTCOMES_AND_PROGRAM_OUTCOMES = "CourseOutcomeAndProgramOutcomeMappingTemplate";

	@Override
	public void write(List<? extends WSOutcomeLoderModel> wsManageCourseOutcomeList) throws Exception {
		for (WSOutcomeLoderModel wsManageCourseOutcomes : wsManageCourseOutcomeList) {

			if(IMPORT_COURSE_OUTCOMES.equals(wsManageCourseOutcomes.getTemplateName())) {
				CourseOutComes courseOutComes = mapper.map(wsManageCourseOutcomes, CourseOutComes.class);
				// Needs course, code and description; the row's own id decides between update and
				// create.
				if (courseOutComes.getCourse() != null && courseOutComes.getCourseOutComeCode() != null && courseOutComes.getDescription() != null) {
					if (wsManageCourseOutcomes.getId() != null) {
						Long Id = manageCourseOutComesService.update(courseOutComes).getId();
					} else {
						manageCourseOutComesService.create(courseOutComes);
					}
				}
			}else if(IMPORT_PROGRAM_OUTCOME.equals(wsManageCourseOutcomes.getTemplateName())) {
				ManageProgramOutComes programOutcome = mapper.map(wsManageCourseOutcomes, ManageProgramOutComes.class);
				// Needs batch, outcome type and code before anything is saved.
				if (programOutcome.getBatch() != null && programOutcome.getOutcomesType() != null && programOutcome.getProgramOutComeCode() != null) {
					if (wsManageCourseOutcomes.getId() != null) {
						Long Id = manageProgramOutComesService.update(programOutcome).getId();
					} else {
						manageProgramOutComesService.create(programOutcome);
					}
				}
			}else if (MAP_COURSE_AND_PROGRAM_OUTCOMES.equals(wsManageCourseOutcomes.getTemplateName())) {
				// The same row object is reused for every pair, so after the loop it keeps the
				// last pair's ids.
				Set<NameValueModel> correlationsIdAndOutcome = wsManageCourseOutcomes.getCorrelationsIdAndoutcome();
				for (NameValueModel outcomesMapping : correlationsIdAndOutcome) {
					// Pair id, long value and second id feed the correlation, program outcome and
					// mapping record ids that the mapper then reads.
					wsManageCourseOutcomes.setCorrelationId(outcomesMapping.getId());
					wsManageCourseOutcomes.setManageProgramOutComeId(outcomesMapping.getLongValue());
					wsManageCourseOutcomes.setMapCourseProgOutcomeId(outcomesMapping.getSecondId());
					MapCourseProgramOutComes programOutcome = mapper.map(wsManageCourseOutcomes, MapCourseProgramOutComes.class);
					if (programOutcome.getCourse() != null && programOutcome.getPeriodConfiguration() != null && programOutcome.getManageProgramOutComes() != null) {
						// Here the mapped entity's id, not the row's, decides between update and
						// create, so each pair can be new or existing on its own.
						if (programOutcome.getId() != null) {
							Long Id = mapCourseProgramOutComesService.update(programOutcome).getId();
						} else {
							mapCourseProgramOutComesService.create(programOutcome);
						}
					}
				}
			}else if (MAP_COURSE_OUTCOMES_AND_PROGRAM_OUTCOMES.equals(wsManageCourseOutcomes.getTemplateName())) {
				Set<NameValueModel> correlationsIdAndOutcome = wsManageCourseOutcomes.getCorrelationsIdAndoutcome();
				for (NameValueModel outcomesMapping : correlationsIdAndOutcome) {
					wsManageCourseOutcomes.setCorrelationId(outcomesMapping.getId());
					wsManageCourseOutcomes.setManageProgramOutComeId(outcomesMapping.getLongValue());
					// Same loop as above, but the second id goes to the
					// course-outcome-to-program-outcome id and the record needs a course outcome
					// instead of a course.
					wsManageCourseOutcomes.setManageCourseOutComeAndProgramOutcomeId(outcomesMapping.getSecondId());
					MapCourseAndProgramOutComes programOutcome = mapper.map(wsManageCourseOutcomes, MapCourseAndProgramOutComes.class);
					if (programOutcome.getCourseOutComes() != null && programOutcome.getBatchPeriodConfiguration() != null && programOutcome.getManageProgramOutComes() != null) {
						if (programOutcome.getId() != null) {
							Long Id = mapCourseAndProgramOutComesService.update(programOutcome).getId();
						} else {
							mapCourseAndProgramOutComesService.create(programOutcome);
						}
					}
				}
			}
		}
	}
}
