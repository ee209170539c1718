package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.entity.ElectionVoterPool;
import in.oblaro.academia.server.service.ElectionVoterPoolService;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The Class ExternalUserVoterWriter.
 */
public class ExternalUserVoterWriter implements ItemWriter<ElectionVoterPool>{

	/** The election voter pool service. */
	@Autowired
	private ElectionVoterPoolService electionVoterPoolService;
	
	/**
	 * Write.
	 *
	 * @param itemsList the items list
	 * @throws Exception the exception
	 */
	@Override

	public void write(List<? extends ElectionVoterPool> itemsList) throws Exception {

		// Each voter pool entry goes through update, not create, one call per item in chunk order.
		// An empty chunk writes nothing.
		for(ElectionVoterPool itemList : itemsList){
			electionVoterPoolService.update(itemList);

		}
		
	}

}
