/*
 * Passes each aggregations-update model in a chunk, in list order, to
 * AggregationsUpdateService.createData. The writer holds no state and does no checks of its own.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSAggregationsUpdateModel;
import in.oblaro.academia.server.service.AggregationsUpdateService;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class ImportAggregationsUpdateWriter implements ItemWriter<WSAggregationsUpdateModel> {

	@Autowired
	private AggregationsUpdateService aggregationsUpdateService;

	@Override
	public void write(List<? extends WSAggregationsUpdateModel> wSAggregationsUpdateModel) throws Exception {

		for (WSAggregationsUpdateModel wsAggregationsUpdate : wSAggregationsUpdateModel) {
			
			// An exception from one item ends the loop, so later items in the chunk are not
			// written by this call.
			aggregationsUpdateService.createData(wsAggregationsUpdate);
		}
	}

}
