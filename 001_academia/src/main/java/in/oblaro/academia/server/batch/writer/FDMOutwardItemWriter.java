package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.entity.InvtStudentDistribution;
import in.oblaro.academia.server.service.InvtStudentDistributionService;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The Class FDMOutwardItemWriter.
 */
public class FDMOutwardItemWriter implements ItemWriter<InvtStudentDistribution>{

	/** The inventory student distribution service. */
	@Autowired
	private InvtStudentDistributionService invtStudentDistributionService;
	
	/**
	 * Write.
	 *
	 * @param itemsList the items list
	 * @throws Exception the exception
	 */
	@Override

	public void write(List<? extends InvtStudentDistribution> itemsList) throws Exception {

		// Each distribution is created separately in chunk order. An exception from create ends
		// the loop, so the remaining items in the chunk are not written.
		for(InvtStudentDistribution itemList : itemsList){
			invtStudentDistributionService.create(itemList);

		}

	}

}
