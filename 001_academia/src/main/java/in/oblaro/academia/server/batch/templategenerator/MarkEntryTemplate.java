/*
 * Spring component whose generate forwards every argument unchanged to
 * MarkEntryPlanLevelTemplateGenerator and returns the file path it produces.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.service.EvaluationPlanService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MarkEntryTemplate {
	int hiddenSheetRowCount = 0;

	@Autowired
	EvaluationPlanService evalPlanService;
	/**
	 * That generator's generate is synchronized, so calls made through here run one at a time.
	 */
	@Autowired
	MarkEntryPlanLevelTemplateGenerator mepltg;

	/**
	 * Returns the workbook path, an error text file path, or null when the error file cannot be
	 * written.
	 */
	public String generate(Long evaluationPlanId, Long programId, Long batchId, Long periodId, List<Long> sectionIds,
			List<Long> courseVariantIds, List<Long> eventIds, Boolean isAnonEvent, DataListCriteria dataListCriteria,
			boolean isSchool, Long facultyId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId,
			Long evaluationSequenceId, Long portalId, Long academyLocationId) {
		return mepltg.generate(evaluationPlanId, programId, batchId, periodId, sectionIds, courseVariantIds, eventIds,
				isAnonEvent, dataListCriteria, isSchool, facultyId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId,
				evaluationSequenceId, portalId, academyLocationId);

	}

}
