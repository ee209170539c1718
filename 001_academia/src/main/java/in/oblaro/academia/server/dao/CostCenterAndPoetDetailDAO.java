/*
 * Declares CostCenterAndPoetDetail checks and lookups on GenericDAO with Long keys. It has two
 * primitive boolean checks by id and one query returning POETDataModel rows by voucher number
 * string.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CostCenterAndPoetDetail;
import in.oblaro.academia.server.entity.POETDataModel;

import java.util.List;

public interface CostCenterAndPoetDetailDAO extends GenericDAO<CostCenterAndPoetDetail, Long> {

	boolean checkWhetherPoet(Long costCenterId);

	List<POETDataModel> getPOETRecords(String voucherNumber);

	boolean existsBillHeaderForId(Long id);
}
