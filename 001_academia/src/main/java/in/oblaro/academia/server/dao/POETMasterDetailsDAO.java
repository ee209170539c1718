/*
 * Declares POET master detail queries beyond GenericDAO's Long-keyed operations: a criteria-driven
 * listing, project number lookups, fee heads, cost-centre task, contract and fund source details,
 * and scholarship accounting detail by fee head. All but one return lists of web-service models
 * rather than entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeeHead;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSScholarshipAccountingCostCentrePoetDetails;
import in.oblaro.academia.common.wsentity.WsCostCenterAndPoetDetail;
import in.oblaro.academia.common.wsentity.WsPoetMasterDetailsModel;
import in.oblaro.academia.server.entity.POETMasterDetails;

import java.util.List;

public interface POETMasterDetailsDAO extends GenericDAO<POETMasterDetails, Long>{

	List<WsPoetMasterDetailsModel> findPoetMasterDetails(DataListCriteria criteria, Long academyLocationId, Long poetMasterDetailsId);

	List<WSNameValue> findAllProjectNumber(String currentForm);

	List<WSFeeHead> findFeeHeadsOfPoetMasterDetail(Long poetMasterDetailId);

	/**
	 * The project number id is passed as a String here, while the neighbouring lookups take Long
	 * ids.
	 */
	List<WsCostCenterAndPoetDetail> findDetailsOfPoetMaster(String projectNumberId);

	/**
	 * The parameter is named costCentreId, although the method name speaks of a project number id.
	 */
	List<WsCostCenterAndPoetDetail> findAllPoetMasterTaskDetailByPojectNumberId(Long costCentreId);

	List<WsCostCenterAndPoetDetail> findAllPoetMasterContractDetailsByPojectNumberId(Long costCentreId);

	List<WsCostCenterAndPoetDetail> findAllPoetMasterFundSourceByContractId(Long projectNumberId);

	/**
	 * Returns a Long rather than a boolean, despite its Is prefix and capitalised name.
	 */
	Long IsProjectNumberExist(String projectNumber, Long academyLocationId);

	List<WSScholarshipAccountingCostCentrePoetDetails> getScholarshipAccountingPOETDetail(Long feeHeadId);


}
