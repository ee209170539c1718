/*
 * Writes student community opt-in choices: each item is mapped to a PersonCommunity, marked ACTIVE
 * when opted in and INACTIVE otherwise, and passed to the service update. For items that carry an
 * id, the stored record's version is copied onto the mapped entity first, so the update is made
 * against the current version.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.wsentity.WSPersonCommunity;
import in.oblaro.academia.server.entity.PersonCommunity;
import in.oblaro.academia.server.service.PersonCommunityService;

import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class StudentCommunityWriter implements ItemWriter<WSPersonCommunity> {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private PersonCommunityService personCommunityService;

	@Override
	public void write(List<? extends WSPersonCommunity> wspersonCommunityList) throws Exception {

		for (WSPersonCommunity wsPersonCommunity : wspersonCommunityList) {

			PersonCommunity personCommunity = mapper.map(wsPersonCommunity, PersonCommunity.class);

			if (wsPersonCommunity.getId() != null) {
				// An item with an id must match a stored record, since its version is read
				// straight from the lookup result.
				PersonCommunity personCommunityDB = personCommunityService.findById(wsPersonCommunity.getId());

				Long previousVersion = personCommunityDB.getVersion();
				personCommunity.setVersion(previousVersion);

				if (!wsPersonCommunity.getIsOpted()) {
					personCommunity.setStatus(Status.INACTIVE);
				} else {
					personCommunity.setStatus(Status.ACTIVE);
				}
			} else {
				// Items without an id follow the same opt-in rule but go to update with no version
				// copied.
				if (!wsPersonCommunity.getIsOpted()) {
					personCommunity.setStatus(Status.INACTIVE);
				} else {
					personCommunity.setStatus(Status.ACTIVE);
				}
			}
			
			personCommunityService.update(personCommunity);
		}
	}

}
