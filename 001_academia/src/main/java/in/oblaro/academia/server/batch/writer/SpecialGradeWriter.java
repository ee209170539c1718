/*
 * Collects special-grade updates from a chunk and sends the valid ones to the examination result
 * service in one call.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSExamResultUpdateSpecialGrade;
import in.oblaro.academia.server.model.ExamSpecialGrade;
import in.oblaro.academia.server.service.ExaminationResultService;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class SpecialGradeWriter implements ItemWriter<WSExamResultUpdateSpecialGrade> {

	@Autowired
	private ExaminationResultService	examinationResultService;
	@Autowired
	private DozerBeanMapper		mapper;

	@Override
	public void write(List<? extends WSExamResultUpdateSpecialGrade> wsExamResultUpdateSpecialGrade) throws Exception {
		List<ExamSpecialGrade> examSpecialGradeModels = new ArrayList<>();
		for (WSExamResultUpdateSpecialGrade wsModel : wsExamResultUpdateSpecialGrade) {
			// A row is kept only with a non-blank special grade and a grade point; a grade of "  "
			// or a missing grade point drops the row without any log.
			if (wsModel.getSpecialGrade() != null && !wsModel.getSpecialGrade().trim().equalsIgnoreCase("") && wsModel.getGradePoint() != null) {
				examSpecialGradeModels.add(mapper.map(wsModel, ExamSpecialGrade.class));
			}
		}
		// Runs even when every row was filtered out, passing an empty list.
		examinationResultService.updateSpecialGrade(examSpecialGradeModels);
	}

}
