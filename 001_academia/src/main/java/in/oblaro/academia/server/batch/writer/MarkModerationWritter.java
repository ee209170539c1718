/*
 * Saves moderation marks row by row through the exam result service, skipping rows with no level
 * id.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.model.MarkModerationModel;
import in.oblaro.academia.server.service.ExaminationResultService;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class MarkModerationWritter extends CommonLoaderMapper implements ItemWriter<MarkModerationModel> {

	@Autowired
	private ExaminationResultService service;

	@Override
	public void write(List<? extends MarkModerationModel> items) throws Exception {

		// A row with a non-empty reason but no moderation marks gets 0.0, so the reason is stored
		// with a zero mark rather than a null.
		items.stream().filter(model -> model.getLevelId()!=null).map(model -> {
			if (model.getModerationMarks() == null
					&& (model.getReason() != null && !model.getReason().isEmpty())
					) {
				model.setModerationMarks(0.0);
			}
			return model;
		}).forEach(model->service.updateModerationMarks(model));
		
	}

}
