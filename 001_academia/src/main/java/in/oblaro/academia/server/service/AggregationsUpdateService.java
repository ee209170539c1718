/*
 * Extends GenericIDGenService for AggregationsUpdateModel and adds createData, which takes the
 * WSAggregationsUpdateModel web-service form and returns nothing.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSAggregationsUpdateModel;
import in.oblaro.academia.server.entity.AggregationsUpdateModel;

public interface AggregationsUpdateService extends GenericIDGenService<AggregationsUpdateModel> {

	void createData(WSAggregationsUpdateModel aggregationsUpdateModel);

}
