/*
 * Declares POETMasterDetails operations: a paged grid, project-number and detail searches,
 * drill-downs from a project to its tasks, contracts and fund sources, a fee-head lookup, an
 * update, a single fetch and an existence check.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSFeeHead;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WsCostCenterAndPoetDetail;
import in.oblaro.academia.common.wsentity.WsPoetMasterDetailsModel;
import in.oblaro.academia.server.entity.POETMasterDetails;

import java.util.List;

public interface POETMasterDetailsService extends GenericService<POETMasterDetails> {
    /**
     * page is a primitive int, so it cannot be null, and results come wrapped in GridData.
     */
    public GridData<WsPoetMasterDetailsModel> findPoetMasterDetails(Long organizationId, Long academyLocationId, Long programId, int page, String searchText);
	
    public List<WSNameValue> findAllProjectNumber(String search);

    public List<WsCostCenterAndPoetDetail>  findDetailsOfPoetMaster(String searchText);

    public List<WsCostCenterAndPoetDetail>  findAllPoetMasterTaskDetailByPojectNumberId(Long poetMasterDetailId);

    /**
     * The fund-source lookup below is keyed by a contract details id rather than the project id
     * used here.
     */
    public List<WsCostCenterAndPoetDetail>  findAllPoetMasterContractDetailsByPojectNumberId(Long poetMasterDetailId);

    public List<WsCostCenterAndPoetDetail>  findAllPoetMasterFundSourceByContractId(Long PoetMasterContractDetailsId);

	public List<WSFeeHead> findFeeHeadsOfPoetMasterDetail(Long feeHeadId);

	public void updatePoetMasterDetails(WsPoetMasterDetailsModel wsPoetMasterDetailsModel);

	public WsPoetMasterDetailsModel findPoetMasterDetailsById(Long id);

	/**
	 * Returns a Long rather than a Boolean, and takes the id alongside the project number.
	 */
	public Long IsProjectNumberExist(String projectNumber, Long id);
}
