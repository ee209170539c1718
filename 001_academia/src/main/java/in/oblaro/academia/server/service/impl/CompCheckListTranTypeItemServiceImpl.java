/*
 * Spring service for checklist items per completion checklist and transaction type. Lookups pass
 * to the DAO in read-only transactions. findApplicantCheckListDetails first turns an id string
 * into a list of Long ids. updateStatusAndRemark copies status and remark from web entities onto
 * stored items by id within one write transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSCompCheckListTranTypeItem;
import in.oblaro.academia.server.dao.CompCheckListTranTypeItemDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CompCheckListTranTypeItem;
import in.oblaro.academia.server.model.ApplicationCheckListModel;
import in.oblaro.academia.server.service.CompCheckListTranTypeItemService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("compCheckListTranTypeItemService")
public class CompCheckListTranTypeItemServiceImpl extends GenericServiceImpl<CompCheckListTranTypeItem> implements CompCheckListTranTypeItemService{

	CompCheckListTranTypeItemServiceImpl() {

	}

	/**
	 * Injected by qualifier name, so another DAO bean of this type does not make the match
	 * ambiguous.
	 */
	@Autowired
	@Qualifier("compCheckListTranTypeItemDAO")
	private CompCheckListTranTypeItemDAO compCheckListTranTypeItemDAO;
	
	@Override
	public GenericDAO<CompCheckListTranTypeItem, Long> getBaseDAO() {
		return compCheckListTranTypeItemDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CompCheckListTranTypeItem> findByTransactionTypeId(Long transactionTypeId) {
		return compCheckListTranTypeItemDAO.findByTransactionTypeId(transactionTypeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CompCheckListTranTypeItem> findByCompletionCheckListId(Long completionId) {
		return compCheckListTranTypeItemDAO.findByCompletionCheckListId(completionId);
	}

	/**
	 * Delegates to the DAO method findByCompletionCheckListAndTransactionType, whose name differs
	 * from this one.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CompCheckListTranTypeItem> findByCompletionChecklistAndTransactionTypeId(Long completionCheckListId, Long transactionTypeId) {
		return compCheckListTranTypeItemDAO.findByCompletionCheckListAndTransactionType(completionCheckListId, transactionTypeId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CompCheckListTranTypeItem> findCheckListByTransactionType(Long progBatchConfigId, Long transactionTypeId) {
		return compCheckListTranTypeItemDAO.findCheckListByTransactionType(progBatchConfigId, transactionTypeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicationCheckListModel> findApplicantCheckListDetails(String progBatchSeatConfigId) {
		// A null, empty or whitespace-only string returns a new empty list without querying.
		// Otherwise DAOUtil converts the string into Long ids for the DAO.
		if(StringUtils.isNotBlank(progBatchSeatConfigId)) {
			List<Long> progBatchSeatConfigIds = DAOUtil.StringConvertToListValues(progBatchSeatConfigId);
			return compCheckListTranTypeItemDAO.findApplicantCheckListDetails(progBatchSeatConfigIds);
		}else {
			return new ArrayList<>();
		}
		
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Boolean updateStatusAndRemark(List<WSCompCheckListTranTypeItem> wsCompCheckListTranTypeItem) {
		
		CompCheckListTranTypeItem checkListStatusAndRemark = new CompCheckListTranTypeItem();
		// Null or empty input returns false and changes nothing.
		if(!CollectionUtils.isEmpty(wsCompCheckListTranTypeItem)) {
			for (int i=0; i<=wsCompCheckListTranTypeItem.size()-1; i++) {
				// Each entry is looked up by its id, and an id with no stored item is skipped
				// without error. With three entries and one unknown id, two items are updated and
				// the result is still true.
				checkListStatusAndRemark = findById(wsCompCheckListTranTypeItem.get(i).getId());
				
				if(checkListStatusAndRemark!=null) {
					checkListStatusAndRemark.setStatus(wsCompCheckListTranTypeItem.get(i).getStatus());
					checkListStatusAndRemark.setRemark(wsCompCheckListTranTypeItem.get(i).getRemark());
					
					// Status and remark are the only fields copied, and every update runs inside
					// this method's write transaction.
					update(checkListStatusAndRemark);
				}
			}
			return true;
		}else {
			return false;
		}
	}
}
