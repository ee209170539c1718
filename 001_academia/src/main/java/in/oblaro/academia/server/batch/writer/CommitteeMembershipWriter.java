/*
 * Spring Batch writer that maps each membership definition model to a MemberShipDefination entity
 * with Dozer and saves it through MemberShipDefinationService, with one call per item in chunk
 * order.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.MemberShipDefinationModel;
import in.oblaro.academia.server.entity.MemberShipDefination;
import in.oblaro.academia.server.service.MemberShipDefinationService;

import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class CommitteeMembershipWriter implements ItemWriter<MemberShipDefinationModel> {

	@Autowired
	private DozerBeanMapper					mapper;

	@Autowired
	private MemberShipDefinationService		memberShipDefinationService;

	@Override
	public void write(List<? extends MemberShipDefinationModel> items) throws Exception {
		for (MemberShipDefinationModel memberShipDefinationModel : items) {
			// Each model is mapped to a new entity object, so whatever the service does to that
			// entity is not seen on the model.
			MemberShipDefination memberShipDefination = mapper.map(memberShipDefinationModel,
					MemberShipDefination.class);
			memberShipDefinationService.saveMembershipDefination(memberShipDefination);
		}

	}

}
