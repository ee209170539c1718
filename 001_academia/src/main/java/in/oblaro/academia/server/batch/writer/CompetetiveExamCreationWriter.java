/*
 * Spring Batch writer that turns each competitive exam detail web entity into a
 * CompetitiveExamDetail with Dozer, swaps in the Person loaded by id, and creates the detail
 * through CompetitiveExamDetailService.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSCompetitiveExamDetail;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.service.CompetitiveExamDetailService;
import in.oblaro.academia.server.service.PersonService;

import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class CompetetiveExamCreationWriter implements ItemWriter<WSCompetitiveExamDetail> {

	@Autowired
	private DozerBeanMapper					mapper;

	@Autowired
	private CompetitiveExamDetailService	competitiveExamDetailService;

	@Autowired
	private PersonService					personService;

	@Override
	public void write(List<? extends WSCompetitiveExamDetail> competitiveExamDetails) throws Exception {
		for (WSCompetitiveExamDetail wsCompetitiveExamDetail : competitiveExamDetails) {
			CompetitiveExamDetail competitiveExamDetail = mapper.map(wsCompetitiveExamDetail, CompetitiveExamDetail.class);
			// The web entity's person is used only for its id. The entity from PersonService
			// replaces whatever Dozer mapped, so the saved detail points at the stored person, and
			// each web entity must carry a person.
			Person person = personService.findById(wsCompetitiveExamDetail.getPerson().getId());
			competitiveExamDetail.setPerson(person);

			competitiveExamDetailService.create(competitiveExamDetail);
		}

	}

}
