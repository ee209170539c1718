package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSFeeHead;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WsCostCenterAndPoetDetail;
import in.oblaro.academia.common.wsentity.WsPoetMasterContractDetails;
import in.oblaro.academia.common.wsentity.WsPoetMasterContractFundSource;
import in.oblaro.academia.common.wsentity.WsPoetMasterDetailsModel;
import in.oblaro.academia.common.wsentity.WsPoetMasterTaskDetails;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.POETMasterContractDetailsDAO;
import in.oblaro.academia.server.dao.POETMasterContractFundSourceDAO;
import in.oblaro.academia.server.dao.POETMasterDetailsDAO;
import in.oblaro.academia.server.dao.POETMasterTaskDetailsDAO;
import in.oblaro.academia.server.entity.POETMasterContractDetails;
import in.oblaro.academia.server.entity.POETMasterContractFundSource;
import in.oblaro.academia.server.entity.POETMasterDetails;
import in.oblaro.academia.server.entity.POETMasterTaskDetails;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.POETMasterDetailsService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for POET master records and their task, contract and fund source children. Reads run in
 * read-only transactions, and the update runs in one read-write transaction. Propagation.REQUIRED
 * joins a caller's transaction when one is already open.
 */
@Service
public class POETMasterDetailsServiceImpl extends GenericServiceImpl<POETMasterDetails>
		implements POETMasterDetailsService {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private POETMasterDetailsDAO poetMasterDetailsDAO;

	@Autowired
	private POETMasterTaskDetailsDAO poetMasterTaskDetailsDAO;

	@Autowired
	private POETMasterContractDetailsDAO poetMasterContractDetailsDAO;

	@Autowired
	private POETMasterContractFundSourceDAO poetMasterContractFundSourceDAO;

	POETMasterDetailsServiceImpl() {
	}

	@Override
	public GenericDAO<POETMasterDetails, Long> getBaseDAO() {
		return poetMasterDetailsDAO;
	}

	/**
	 * Fetches POET details based on the provided project number or name.
	 * 
	 * @param projectNumberOrName The project number or name to search for.
	 * @return A list of WsCostCenterAndPoetDetail objects representing the fetched POET details.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WsCostCenterAndPoetDetail> findDetailsOfPoetMaster(String projectNumberOrName) {

		return this.poetMasterDetailsDAO.findDetailsOfPoetMaster(projectNumberOrName);
	}

	/**
	 * Retrieves all POET master task details based on the provided project number ID.
	 * 
	 * @param projectNumberId The ID of the project number for which task details are to be fetched.
	 * @return A list of WsCostCenterAndPoetDetail objects representing the fetched task details.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WsCostCenterAndPoetDetail> findAllPoetMasterTaskDetailByPojectNumberId(Long projectNumberId) {

		return this.poetMasterDetailsDAO.findAllPoetMasterTaskDetailByPojectNumberId(projectNumberId);
	}

	/**
	 * Retrieves all POET master contract details based on the provided project number ID.
	 * 
	 * @param projectNumberId The ID of the project number for which contract details are to be fetched.
	 * @return A list of WsCostCenterAndPoetDetail objects representing the fetched contract details.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WsCostCenterAndPoetDetail> findAllPoetMasterContractDetailsByPojectNumberId(Long projectNumberId) {

		return this.poetMasterDetailsDAO.findAllPoetMasterContractDetailsByPojectNumberId(projectNumberId);
	}

	/**
	 * Retrieves all POET master fund source details based on the provided contract ID.
	 * 
	 * @param contractNumberId The ID of the contract number for which fund source details are to be fetched.
	 * @return A list of WsCostCenterAndPoetDetail objects representing the fetched fund source details.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WsCostCenterAndPoetDetail> findAllPoetMasterFundSourceByContractId(Long contractNumberId) {

		return this.poetMasterDetailsDAO.findAllPoetMasterFundSourceByContractId(contractNumberId);
	}

	/**
	 * Retrieves POET master details based on the provided search criteria including project number, fee head ID, page number,
	 * limit, and sorting criteria.
	 * 
	 * @param projectNumber The project number for which details are to be fetched.
	 * @param feeHeadId     The ID of the fee head for which details are to be fetched.
	 * @param page          The page number for pagination.
	 * @param limit         The limit of records per page.
	 * @param sort          The sorting criteria.
	 * @return A GridData object containing the fetched POET master details.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public GridData<WsPoetMasterDetailsModel> findPoetMasterDetails(Long projectNumber, Long feeHeadId, Long page,
			int limit, String sort) {

		// Builds the paging and sort criteria used for the page of rows below.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<WsPoetMasterDetailsModel> wsPoetMasterDetailsList = this.poetMasterDetailsDAO.findPoetMasterDetails(
				dataListCriteria, projectNumber, feeHeadId);
		// The grid needs a total across all pages, so the same query runs again with null criteria
		// and its row count becomes the total. Paging and count only agree while both calls get
		// the same projectNumber and feeHeadId.
		Long totalCount = (long) poetMasterDetailsDAO.findPoetMasterDetails(null, projectNumber, feeHeadId).size();
		GridData<WsPoetMasterDetailsModel> gridData = new GridData<>(page, totalCount, wsPoetMasterDetailsList, limit);

		return gridData;
	}

	/**
	 * Retrieves all project numbers based on a search query.
	 * 
	 * @param projectNumber The search query for project numbers.
	 * @return A list of WSNameValue objects representing the matching project numbers.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllProjectNumber(String projectNumber) {

		return this.poetMasterDetailsDAO.findAllProjectNumber(projectNumber);
	}

	/**
	 * Retrieves all fee heads associated with a given POETMaster detail ID.
	 * 
	 * @param id The ID of the POETMaster detail for which fee heads are to be fetched.
	 * @return A list of WSFeeHead objects representing the fee heads associated with the POETMaster detail.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSFeeHead> findFeeHeadsOfPoetMasterDetail(Long id) {

		return this.poetMasterDetailsDAO.findFeeHeadsOfPoetMasterDetail(id);
	}

	/**
	 * Updates POETMasterDetails along with its associated task and contract details.
	 * 
	 * @param wsPoetMasterDetailsModel The model containing the updated details.
	 * @throws AcademiaApplicationException If the project number is not unique.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updatePoetMasterDetails(WsPoetMasterDetailsModel wsPoetMasterDetailsModel) {

		// The lookup runs before the id check and uses the incoming project number and id. When
		// the model is null the value stays null and the block below is skipped.
		Long isProjectNumberExist = wsPoetMasterDetailsModel != null
				? IsProjectNumberExist(wsPoetMasterDetailsModel.getProjectNumber(), wsPoetMasterDetailsModel.getId())
				: null;
		if (wsPoetMasterDetailsModel != null && wsPoetMasterDetailsModel.getId() != null) {

			POETMasterDetails poetMasterDetails = mapper.map(wsPoetMasterDetailsModel, POETMasterDetails.class);

			POETMasterDetails poetMasterDetail = this.poetMasterDetailsDAO.findById(poetMasterDetails.getId());

			// The uniqueness check only rejects a change of project number. If the incoming number
			// equals the stored one, a non-zero count is accepted, so saving a record without
			// renaming it does not fail here.
			if (isProjectNumberExist != 0
					&& !wsPoetMasterDetailsModel.getProjectNumber().equals(poetMasterDetail.getProjectNumber())) {
				throw new AcademiaApplicationException("Combination for the Project Number & ID should be unique",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}

			List<POETMasterTaskDetails> listOfPOETMasterTaskDetails = new ArrayList<POETMasterTaskDetails>(
					poetMasterDetail.getPoetMasterTaskDetails());

			// The entity's own set is read here, before any child is written, so it still holds
			// the stored contracts.
			Set<POETMasterContractDetails> listPOETMasterContractDetails = poetMasterDetail
					.getPoetMasterContractDetails();

			// Flattens the fund sources of every stored contract into one set, so they can be
			// compared by id against the incoming ones.
			Set<POETMasterContractFundSource> listPOETMasterContractFundSource = new HashSet<POETMasterContractFundSource>();
			listPOETMasterContractDetails
					.forEach(action -> listPOETMasterContractFundSource.addAll(action.getPoetMasterContractFundSource()));

			List<WsPoetMasterTaskDetails> wslistOfPOETMasterTaskDetails = new ArrayList<WsPoetMasterTaskDetails>(
					wsPoetMasterDetailsModel.getWsPoetMasterTaskDetails());

			Set<WsPoetMasterContractDetails> wslistPOETMasterContractDetails = new HashSet<WsPoetMasterContractDetails>(
					wsPoetMasterDetailsModel.getWsPoetMasterContractDetails());

			Set<WsPoetMasterContractFundSource> wslistPOETMasterContractFundSource = new HashSet<WsPoetMasterContractFundSource>();
			wslistPOETMasterContractDetails.forEach(
					action -> wslistPOETMasterContractFundSource.addAll(action.getWsPoetMasterContractFundSource()));

			// The deletion lists are built from the state loaded before any write in this method,
			// so rows inserted below are never among them.
			List<POETMasterTaskDetails> deleteListOfPOETMasterTaskDetails = new ArrayList<POETMasterTaskDetails>();
			List<POETMasterContractDetails> deleteListPOETMasterContractDetails = new ArrayList<POETMasterContractDetails>();
			List<POETMasterContractFundSource> deleteListPOETMasterContractFundSource = new ArrayList<POETMasterContractFundSource>();

			// Children are matched by id only. Any stored task whose id is absent from the request
			// is queued for deletion. Incoming items without an id add null to this list.
			List<Long> taskDetailsId = new ArrayList<Long>();
			wslistOfPOETMasterTaskDetails.forEach(a -> taskDetailsId.add(a.getId()));
			listOfPOETMasterTaskDetails.forEach(action -> {
				if (!taskDetailsId.contains(action.getId())) {
					deleteListOfPOETMasterTaskDetails.add(action);
				}
			});

			List<Long> contractDetailsId = new ArrayList<Long>();
			wslistPOETMasterContractDetails.forEach(a -> contractDetailsId.add(a.getId()));
			listPOETMasterContractDetails.forEach(action -> {
				if (!contractDetailsId.contains(action.getId())) {
					deleteListPOETMasterContractDetails.add(action);
				}
			});

			// Fund sources are compared across all contracts at once, not per contract. A stored
			// fund source survives as long as its id appears under any incoming contract.
			List<Long> contractFundDetailsId = new ArrayList<Long>();
			wslistPOETMasterContractFundSource.forEach(a -> contractFundDetailsId.add(a.getId()));
			listPOETMasterContractFundSource.forEach(action -> {
				if (!contractFundDetailsId.contains(action.getId())) {
					deleteListPOETMasterContractFundSource.add(action);
				}
			});

			// This is the merge rule for the parent and for every child below. A null field in the
			// request keeps the stored value, so this method cannot clear a field to null.
			if (poetMasterDetails != null && poetMasterDetails.getId() != null) {
				poetMasterDetail.setProjectName(poetMasterDetails.getProjectName() != null
						? poetMasterDetails.getProjectName()
						: poetMasterDetail.getProjectName());
				poetMasterDetail.setProjectNumber(poetMasterDetails.getProjectNumber() != null
						? poetMasterDetails.getProjectNumber()
						: poetMasterDetail.getProjectNumber());
				poetMasterDetail.setProjectId(poetMasterDetails.getProjectId() != null
						? poetMasterDetails.getProjectId()
						: poetMasterDetail.getProjectId());
				poetMasterDetail
						.setFeeHead(poetMasterDetails.getFeeHead() != null ? poetMasterDetails.getFeeHead()
								: poetMasterDetail.getFeeHead());
			}

			this.poetMasterDetailsDAO.update(poetMasterDetail);

			List<WsPoetMasterTaskDetails> wsPoetMasterTaskDetails = wsPoetMasterDetailsModel
					.getWsPoetMasterTaskDetails();
			List<POETMasterTaskDetails> poetMasterTaskDetailList = new ArrayList<POETMasterTaskDetails>();
			List<POETMasterTaskDetails> poetMasterTaskDetailListNewEntry = new ArrayList<POETMasterTaskDetails>();
			for (WsPoetMasterTaskDetails WsPoetMasterTaskDetail : wsPoetMasterTaskDetails) {
				// An incoming item whose id finds no row gets a fresh entity. Its id is not copied
				// over, so it is inserted as a new row under this parent rather than rejected.
				POETMasterTaskDetails poetMasterTaskDetail = poetMasterTaskDetailsDAO
						.findById(WsPoetMasterTaskDetail.getId());
				if(poetMasterTaskDetail==null)
					poetMasterTaskDetail = new POETMasterTaskDetails();
				poetMasterTaskDetail.setTaskId(WsPoetMasterTaskDetail.getTaskId() != null ? WsPoetMasterTaskDetail.getTaskId()
						: poetMasterTaskDetail.getTaskId());
				poetMasterTaskDetail.setTaskName(WsPoetMasterTaskDetail.getTaskName() != null ? WsPoetMasterTaskDetail.getTaskName()
						: poetMasterTaskDetail.getTaskName());
				poetMasterTaskDetail.setTaskNumber(
						WsPoetMasterTaskDetail.getTaskNumber() != null ? WsPoetMasterTaskDetail.getTaskNumber()
								: poetMasterTaskDetail.getTaskNumber());
				if (poetMasterTaskDetail.getId() != null) {
					poetMasterTaskDetailList.add(poetMasterTaskDetail);
				} else {
					// The parent link is set only on new tasks. Existing tasks keep their stored
					// parent.
					poetMasterTaskDetail.setPoetMasterDetails(poetMasterDetail);
					poetMasterTaskDetailListNewEntry.add(poetMasterTaskDetail);
				}

			}
			// Existing tasks are updated first, then new ones are inserted.
			this.poetMasterTaskDetailsDAO.updateAll(poetMasterTaskDetailList);
			this.poetMasterTaskDetailsDAO.createAll(poetMasterTaskDetailListNewEntry);
			List<WsPoetMasterContractDetails> wsPoetMasterContractDetails = wsPoetMasterDetailsModel
					.getWsPoetMasterContractDetails();
			List<POETMasterContractDetails> poetMasterContractDetailsList = new ArrayList<POETMasterContractDetails>();
			List<POETMasterContractFundSource> poetMasterContractFundSourceList = new ArrayList<POETMasterContractFundSource>();
			List<POETMasterContractDetails> poetMasterContractDetailsListNewEntry = new ArrayList<POETMasterContractDetails>();
			List<POETMasterContractFundSource> poetMasterContractFundSourceListNewEntry = new ArrayList<POETMasterContractFundSource>();
			for (WsPoetMasterContractDetails wsPoetMasterContractDetail : wsPoetMasterContractDetails) {
				POETMasterContractDetails poetMasterContractDetail = poetMasterContractDetailsDAO
						.findById(wsPoetMasterContractDetail.getId());
						if(poetMasterContractDetail==null)
							poetMasterContractDetail = new POETMasterContractDetails();
				poetMasterContractDetail.setContractId(wsPoetMasterContractDetail.getContractId() != null
						? wsPoetMasterContractDetail.getContractId()
						: poetMasterContractDetail.getContractId());
				poetMasterContractDetail.setContractName(wsPoetMasterContractDetail.getContractName() != null
						? wsPoetMasterContractDetail.getContractName()
						: poetMasterContractDetail.getContractName());
				poetMasterContractDetail.setContractNumber(wsPoetMasterContractDetail.getContractNumber() != null
						? wsPoetMasterContractDetail.getContractNumber()
						: poetMasterContractDetail.getContractNumber());

				if (poetMasterContractDetail.getId() != null) {
					poetMasterContractDetailsList.add(poetMasterContractDetail);
				} else {
					poetMasterContractDetail.setPoetMasterDetails(poetMasterDetail);
					poetMasterContractDetailsListNewEntry.add(poetMasterContractDetail);
				}
				List<WsPoetMasterContractFundSource> wsPoetMasterContractFundSources = wsPoetMasterContractDetail
						.getWsPoetMasterContractFundSource();
				for (WsPoetMasterContractFundSource wspoetMasterContractFundSource : wsPoetMasterContractFundSources) {
					POETMasterContractFundSource poetMasterContractFundSource = poetMasterContractFundSourceDAO
							.findById(wspoetMasterContractFundSource.getId());
							if(poetMasterContractFundSource==null)
								poetMasterContractFundSource= new POETMasterContractFundSource();
					poetMasterContractFundSource
							.setFundingSourceName(wspoetMasterContractFundSource.getFundingSourceName() != null
									? wspoetMasterContractFundSource.getFundingSourceName()
									: poetMasterContractFundSource.getFundingSourceName());
					poetMasterContractFundSource.setFundingSourceNumber(
							wspoetMasterContractFundSource.getFundingSourceNumber() != null
									? wspoetMasterContractFundSource.getFundingSourceNumber()
									: poetMasterContractFundSource.getFundingSourceNumber());

					if (poetMasterContractFundSource.getId() != null) {
						poetMasterContractFundSourceList.add(poetMasterContractFundSource);
					} else {
						// The contract link is set only on new fund sources. An existing fund
						// source keeps its stored contract even if the request lists it under
						// another contract.
						poetMasterContractFundSource.setPoetMasterContractDetails(poetMasterContractDetail);
						poetMasterContractFundSourceListNewEntry.add(poetMasterContractFundSource);
					}
				}
			}

			this.poetMasterContractDetailsDAO.updateAll(poetMasterContractDetailsList);
			// Contracts are created before fund sources, because a new fund source may point at a
			// contract that was itself new in this request.
			this.poetMasterContractDetailsDAO.createAll(poetMasterContractDetailsListNewEntry);
			this.poetMasterContractFundSourceDAO.updateAll(poetMasterContractFundSourceList);
			this.poetMasterContractFundSourceDAO.createAll(poetMasterContractFundSourceListNewEntry);

			// Deletes run last, after every update and insert, using the lists computed from the
			// state loaded at the start.
			this.poetMasterTaskDetailsDAO.deleteAllInstance(deleteListOfPOETMasterTaskDetails);
			this.poetMasterContractDetailsDAO.deleteAllInstance(deleteListPOETMasterContractDetails);
			this.poetMasterContractFundSourceDAO.deleteAllInstance(deleteListPOETMasterContractFundSource);
		}
	}

	/**
	 * Retrieves POETMaster details by ID.
	 * 
	 * @param poetMasterDetailId The ID of the POETMaster detail to retrieve.
	 * @return The WsPoetMasterDetailsModel representing the retrieved POETMaster detail.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WsPoetMasterDetailsModel findPoetMasterDetailsById(Long poetMasterDetailId) {

		POETMasterDetails poetMasterDetail = poetMasterDetailsDAO.findById(poetMasterDetailId);
		if (poetMasterDetail == null) {
			return null;
		}
		WsPoetMasterDetailsModel wsPoetMasterDetail = mapper.map(poetMasterDetail, WsPoetMasterDetailsModel.class);

		// The child lists in the returned model are replaced with what the DAOs return for this
		// id, not what the mapper produced from the entity.
		List<WsPoetMasterTaskDetails> poetMasterTaskDetails = poetMasterTaskDetailsDAO
				.findByPoetMasterDetailID(poetMasterDetailId);

		wsPoetMasterDetail.setWsPoetMasterTaskDetails(poetMasterTaskDetails);
		List<WsPoetMasterContractDetails> wsPoetMasterContractDetails = new ArrayList<WsPoetMasterContractDetails>();
		List<WsPoetMasterContractDetails> poetMasterContractDetailsList = poetMasterContractDetailsDAO
				.findByPoetMasterDetailID(poetMasterDetailId);
		// One fund source query runs per contract. Each contract gets the list returned for its
		// own id.
		for (WsPoetMasterContractDetails wsPoetMasterContractDetail : poetMasterContractDetailsList) {
			List<WsPoetMasterContractFundSource> wsPoetMasterContractFundSourceList = poetMasterContractFundSourceDAO
					.findByPoetMasterContractDetail(wsPoetMasterContractDetail.getId());
			wsPoetMasterContractDetail.setWsPoetMasterContractFundSource(wsPoetMasterContractFundSourceList);
			wsPoetMasterContractDetails.add(wsPoetMasterContractDetail);

		}
		wsPoetMasterDetail.setWsPoetMasterContractDetails(wsPoetMasterContractDetails);
		return wsPoetMasterDetail;
	}

	/**
	 * Checks if a project number exists.
	 * 
	 * @param projectNumber The project number to check.
	 * @param poetDetailId  The ID of the POETMaster detail associated with the project number.
	 * @return A non-zero value if the project number already exists, otherwise zero.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long IsProjectNumberExist(String projectNumber, Long poetDetailId) {

		// Per the contract above, zero means the project number is free. updatePoetMasterDetails
		// treats any non-zero value as a clash unless the number is unchanged.
		return poetMasterDetailsDAO.IsProjectNumberExist(projectNumber, poetDetailId);
	}
}
