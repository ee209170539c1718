/*
 * Imports mark entries one at a time through ExaminationResultService, leaving out every entry
 * whose admission id is -1.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.model.MarkEntryModel;
import in.oblaro.academia.server.service.ExaminationResultService;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class HomeworkAssignmentsMarkEntryWriter implements ItemWriter<MarkEntryModel> {
	@Autowired
	private ExaminationResultService examinationResultService;

	public void write(List<? extends MarkEntryModel> models) throws Exception {
		for (MarkEntryModel mem : models) {
			// longValue() compares the primitive value, not Long identity; the entries that remain
			// are imported in list order.
			if (mem.getAdmissionId().longValue() != -1L) {
				this.examinationResultService.importMarkEntrys(mem);
			}
		}
	}
}
