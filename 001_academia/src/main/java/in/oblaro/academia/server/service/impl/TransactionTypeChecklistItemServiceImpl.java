/*
 * Spring service that links checklist items to transaction types and mirrors the certificate-link
 * service. It offers lookups by type, or by type and item, and updateChecklistItems, which syncs a
 * type's stored links to a given list. The class-level annotation makes read-only REQUIRED
 * transactions the default for this class, and the sync method overrides that default with a
 * writable transaction. The sync creates each incoming item that is not already stored and then
 * deletes each stored item that is not in the incoming list.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.TransactionTypeChecklistItemDAO;
import in.oblaro.academia.server.entity.TransactionTypeChecklistItem;
import in.oblaro.academia.server.service.TransactionTypeChecklistItemService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
*
* TransactionTypeChecklistItem Service
*/
@Service("transactionTypeChecklistItemService")
@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
public class TransactionTypeChecklistItemServiceImpl extends GenericServiceImpl<TransactionTypeChecklistItem> implements TransactionTypeChecklistItemService { 

/**
 * Injected by bean name. It serves both the inherited operations and the methods below.
 */
@Autowired
@Qualifier(value="transactionTypeChecklistItemDAO")
private TransactionTypeChecklistItemDAO transactionTypeChecklistItemDAO;

TransactionTypeChecklistItemServiceImpl() {
super();
}

@Override
public GenericDAO<TransactionTypeChecklistItem, Long> getBaseDAO() {
return this.transactionTypeChecklistItemDAO;
}

@Override
@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
public List<TransactionTypeChecklistItem> findByTransactionType(Long id) {
	// Passes the type id to the DAO query and returns its list as is.
	return transactionTypeChecklistItemDAO.findByTransactionType(id);
}

@Override
@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
public TransactionTypeChecklistItem findByTransactionTypeAndChecklistItem(Long transactionTypeId, Long checklistItemId) {
	return transactionTypeChecklistItemDAO.findByTransactionTypeAndChecklistItem(transactionTypeId, checklistItemId);
}

@Override
@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
public void updateChecklistItems(Long transactionTypeId, List<TransactionTypeChecklistItem> checklistItems) {
	// Loaded once before any change. Both loops compare against this snapshot using the entity's
	// equals.
	List<TransactionTypeChecklistItem> existingChecklistItems = transactionTypeChecklistItemDAO.findByTransactionType(transactionTypeId);
	// For example, stored {X, Y} and incoming {Y, Z}: Z is created, Y is left alone and X is
	// deleted below.
	checklistItems.forEach(obj -> {
		if (!existingChecklistItems.contains(obj)) {
			transactionTypeChecklistItemDAO.create(obj);
		}
	});
	// An empty incoming list deletes every stored item for the type. Items created above are not
	// in the snapshot, so they stay.
	existingChecklistItems.forEach(obj -> {
		if (!checklistItems.contains(obj)) {
			transactionTypeChecklistItemDAO.delete(obj);
		}
	});
}

}
