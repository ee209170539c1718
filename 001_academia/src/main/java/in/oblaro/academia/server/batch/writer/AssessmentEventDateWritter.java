/*
 * Passes to updateTimeAndDateInDynamicEvents only those items whose template name matches
 * importAssessmentEventConductedDate, ignoring case, and whose course id is not -1; all other
 * items in the chunk are dropped without notice.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.model.AssessmentEventDateModel;
import in.oblaro.academia.server.service.ExamEventDetailService;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class AssessmentEventDateWritter extends CommonLoaderMapper implements ItemWriter<AssessmentEventDateModel> {

	private static final String TEMPLATE_NAME = "importAssessmentEventConductedDate";
	@Autowired
	private ExamEventDetailService examEventDetailService;

	@Override
	public void write(List<? extends AssessmentEventDateModel> items) throws Exception {

		// StringUtils.equalsIgnoreCase returns false for a null template name, so such items are
		// skipped rather than causing an exception.
		items.stream().filter(model -> StringUtils.equalsIgnoreCase(TEMPLATE_NAME, model.getTemplateName()))
				.filter(model -> model.getCourseId() != -1)
				.forEach(model -> examEventDetailService.updateTimeAndDateInDynamicEvents(model));

	}

}
