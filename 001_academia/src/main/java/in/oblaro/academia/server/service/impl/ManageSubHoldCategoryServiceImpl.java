/*
 * Read-only Spring service for sub-hold categories that draws on two DAOs:
 * ManageSubHoldCategoryDAO backs getBaseDAO and most queries, and ManageHoldCategoryMappingDAO
 * serves only the batch-based lookup. Most methods forward their arguments and return the DAO
 * result unchanged inside a read-only transaction. Two methods reshape data:
 * findApplyAtBySubHoldId turns the apply-at value of one sub-hold into a WSNameValue, and
 * findAllSubHoldCategoryByBatchId copies NameValueModel rows into new WSNameValue objects.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ManageHoldANdSubHoldCategoryModel;
import in.oblaro.academia.common.wsentity.ManageHoldModelForLoader;
import in.oblaro.academia.common.wsentity.ManageSubHoldCategoryGridModel;
import in.oblaro.academia.common.wsentity.ManageSubHoldCategoryModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ManageHoldCategoryMappingDAO;
import in.oblaro.academia.server.dao.ManageSubHoldCategoryDAO;
import in.oblaro.academia.server.entity.ManageSubHoldCategory;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ManageSubHoldCategoryService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("manageSubHoldCategoryService")
public class ManageSubHoldCategoryServiceImpl extends GenericServiceImpl<ManageSubHoldCategory> implements ManageSubHoldCategoryService {
	
	@Autowired
	ManageSubHoldCategoryDAO manageSubHoldCategoryDAO;
	
	/**
	 * Second injected DAO, used only by findAllSubHoldCategoryByBatchId; getBaseDAO never returns
	 * it, so inherited generic operations do not touch it.
	 */
	@Autowired
	ManageHoldCategoryMappingDAO manageHoldCategoryMappingDAO;
	
	ManageSubHoldCategoryServiceImpl(){}
	
	@Override
	public GenericDAO<ManageSubHoldCategory, Long> getBaseDAO() {
		return manageSubHoldCategoryDAO;
	}

	/**
	 * Every method below carries a readOnly REQUIRED transaction, so it joins a caller's
	 * transaction or starts a read-only one, effective only for calls through the Spring proxy.
	 */
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<ManageSubHoldCategory> findHoldCatByCriteria(Long holdCategoryId, Boolean status, DataListCriteria dataListCriteria) {
		return manageSubHoldCategoryDAO.findHoldCatByCriteria(holdCategoryId, status, dataListCriteria); 
	}
	
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<WSNameValue> findAllSubHoldCategorySearch(String codeOrName) {
		return manageSubHoldCategoryDAO.findAllSubHoldCategorySearch(codeOrName); 
	}
	
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<ManageSubHoldCategoryGridModel> findSubHoldCategory(Long holdCategoryId, Boolean status, DataListCriteria dataListCriteria) {
		return manageSubHoldCategoryDAO.findSubHoldCategory(holdCategoryId, status, dataListCriteria); 
	}

	/**
	 * Takes the same holdCategoryId, status and criteria as findSubHoldCategory but calls a
	 * different DAO query, returning the same grid model type.
	 */
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<ManageSubHoldCategoryGridModel> findMappedProgramHoldCount(Long holdCategoryId, Boolean status, DataListCriteria dataListCriteria) {
		return manageSubHoldCategoryDAO.findMappedProgramHoldCount(holdCategoryId, status, dataListCriteria);
		
	}

	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<ManageSubHoldCategoryModel> findBySubHoldCatRecord(
			Long subHoldCategoryId) {
		return manageSubHoldCategoryDAO.findBySubHoldCatRecord(subHoldCategoryId);
	
	}

	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<ManageSubHoldCategory> findBySubHoldCatRecords(
			Long subHoldCategoryId) {
		return manageSubHoldCategoryDAO.findBySubHoldCatRecords(subHoldCategoryId);
	}
	
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<WSNameValue> findAllSubHoldCategoryByHoldId(Long holdCategoryId) {
		return manageSubHoldCategoryDAO.findAllSubHoldCategoryByHoldId(holdCategoryId); 
	}

	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<WSNameValue> findBySubHoldUsersRecord(Long subHoldCategoryId) {
		return manageSubHoldCategoryDAO.findBySubHoldUsersRecord(subHoldCategoryId);
	}

	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<WSNameValue> findAllSubHoldCategoryForLoader(String codeOrName) {
		return manageSubHoldCategoryDAO.findAllSubHoldCategoryForLoader(codeOrName);
	}


	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<WSNameValue> findBySubHoldUsersRecordByRoles(Long subHoldCategoryId) {
		return manageSubHoldCategoryDAO.findBySubHoldUsersRecordByRoles(subHoldCategoryId);
	}

	/**
	 * Builds the result by hand: value gets the apply-at code value, code gets its code name and
	 * id gets the sub-hold model id. The DAO must return a model whose applyHoldAt is set; a null
	 * model or null applyHoldAt makes this throw NullPointerException, and the transaction rolls
	 * back for that runtime exception.
	 */
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public WSNameValue findApplyAtBySubHoldId(Long subHoldCategoryId) {
		WSNameValue value = new WSNameValue();
		ManageSubHoldCategoryModel model = manageSubHoldCategoryDAO.findApplyAtBySubHoldId(subHoldCategoryId);
		value.setValue(model.getApplyHoldAt().getCodeValue());
		value.setCode(model.getApplyHoldAt().getCodeName());
		value.setId(model.getId());
		return value;
	}
	
	/**
	 * Looks up by sub-hold name alone and returns the DAO's single model as is, with no
	 * conversion.
	 */
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public ManageHoldANdSubHoldCategoryModel findHoldBySubHoldNameAndApplyAt(String subHoldName) {
		return manageSubHoldCategoryDAO.findHoldBySubHoldNameAndApplyAt(subHoldName);
	}

	/**
	 * Asks the mapping DAO for rows of this batch with null as the second argument, then copies
	 * each row's id and value into a fresh WSNameValue in the DAO's order; code is left unset. An
	 * empty DAO list yields an empty result, never null.
	 */
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<WSNameValue> findAllSubHoldCategoryByBatchId(Long batchId) {
		
		List<WSNameValue> nameValues = new ArrayList<>();
		List<NameValueModel> models = manageHoldCategoryMappingDAO.findAllSubHoldCategoryByBatchId(batchId, null);
		models.forEach(model -> {
			WSNameValue nameValue = new WSNameValue();
			nameValue.setId(model.getId());
			nameValue.setValue(model.getValue());
			nameValues.add(nameValue);
		});
		return nameValues;
	}

	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<ManageHoldModelForLoader> findAllSubHoldCategoryByHoldIds(Set<Long> holdCategoryIds) {
		return manageSubHoldCategoryDAO.findAllSubHoldCategoryByHoldIds(holdCategoryIds);
	}

	/**
	 * Takes a list of sub-hold ids and a set of academy location ids and forwards both unchanged;
	 * findBySubHoldsUsersRecordByRoles below has the same inputs but calls the DAO's role-based
	 * query.
	 */
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<WSNameValue> findBySubHoldsUsersRecord(List<Long> subHoldCategoryIds,Set<Long> academyLocationIds) {
		return manageSubHoldCategoryDAO.findBySubHoldsUsersRecord(subHoldCategoryIds,academyLocationIds);
	}

	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<WSNameValue> findBySubHoldsUsersRecordByRoles(List<Long> subHoldCategoryIds,Set<Long> academyLocationIds) {
		return manageSubHoldCategoryDAO.findBySubHoldsUsersRecordByRoles(subHoldCategoryIds,academyLocationIds);
	}


}
