package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.entity.FDManagementItems;
import in.oblaro.academia.server.service.FDManagementItemsService;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The Class FDMInwardItemWriter.
 */
public class FDMInwardItemWriter implements ItemWriter<FDManagementItems>{

	/** The FD management items service. */
	@Autowired
	private FDManagementItemsService fdManagementItemsService;
	
	/**
	 * Write.
	 *
	 * @param itemsList the items list
	 * @throws Exception the exception
	 */
	@Override

	public void write(List<? extends FDManagementItems> itemsList) throws Exception {

		// Items are passed to create one at a time in chunk order. An exception from create ends
		// the loop and propagates out of write.
		for(FDManagementItems itemList : itemsList){
			fdManagementItemsService.create(itemList);

		}


		
	}

}
