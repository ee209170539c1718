/*
 * Spring Batch writer that stores incoming identity details records as new IdentityDetail rows.
 * Each item is mapped with Dozer, and its person is then replaced by the Person that PersonService
 * loads for the item's person id, so the saved row points at the loaded person. Each item is then
 * passed to the service create.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSIdentityDetails;
import in.oblaro.academia.server.entity.IdentityDetail;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.service.IdentityDetailsService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.UserService;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * This class used for to write ws identity details entity object to identity
 * details database table.
 */
public class WSIdentityDocumentWriter implements ItemWriter<WSIdentityDetails> {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private UserService userService;

	@Autowired
	private PersonService personService;

	@Autowired
	private IdentityDetailsService identityDetailsService;

	private static final Logger LOGGER = LogManager.getLogger();

	private static final String LOGGER_INFO = "Wel comes to Writer identity document";

	@Override
	public void write(List<? extends WSIdentityDetails> wsIdentityDetailsList) throws Exception {
		LOGGER.info(LOGGER_INFO);

		IdentityDetail identityDetail = null;
		for (WSIdentityDetails wsIdentityDetails : wsIdentityDetailsList) {

			identityDetail = mapper.map(wsIdentityDetails, IdentityDetail.class);

			// getPerson() must be non-null on every item, and its id is the only field read from
			// it.
			Person person = personService.findById(wsIdentityDetails.getPerson().getId());

			identityDetail.setPerson(person);

			// Items are created one at a time in list order, with no lookup for an existing record
			// first.
			identityDetailsService.create(identityDetail);

		}
	}
}
