/*
 * Service contract for CostCenterAndPoetDetail entities, keyed by an ipd number.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CostCenterAndPoetDetail;
import in.oblaro.academia.server.entity.POETDataModel;

import java.util.List;

public interface CostCenterAndPoetDetailService extends GenericService<CostCenterAndPoetDetail> {

	boolean checkWhetherPoet(Long ipdNumber);

	/**
	 * Takes the ipd number as a String, while checkWhetherPoet takes it as a Long.
	 */
	List<POETDataModel> getPOETRecords(String ipdNumber);


}
