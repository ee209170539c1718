/*
 * Spring service for completion checklists selected by academy location, program, batch and seat
 * type. The class-level annotation puts every public method in a read-only transaction, and only
 * deleteByChecklistAndTransactionType overrides it with a write transaction.
 * findCheckListsAndCertificates fills a checklist with its items and certificates through two
 * DAOs, while the delete method works through the item and certificate services.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CompCheckListTranTypeCertificateDAO;
import in.oblaro.academia.server.dao.CompCheckListTranTypeItemDAO;
import in.oblaro.academia.server.dao.CompletionCheckListDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CompCheckListTranTypeCertificate;
import in.oblaro.academia.server.entity.CompCheckListTranTypeItem;
import in.oblaro.academia.server.entity.CompletionCheckList;
import in.oblaro.academia.server.service.CompCheckListTranTypeCertificateService;
import in.oblaro.academia.server.service.CompCheckListTranTypeItemService;
import in.oblaro.academia.server.service.CompletionCheckListService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Applies to each public method that has no transaction annotation of its own.
 */
@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
@Service("completionCheckListService")
public class CompletionCheckListServiceImpl extends GenericServiceImpl<CompletionCheckList> implements CompletionCheckListService {

	CompletionCheckListServiceImpl() {
		
	}
	
	@Autowired
	@Qualifier("completionCheckListDAO")
	private CompletionCheckListDAO completionCheckListDAO;
	
	/**
	 * DAO used only to load checklist items when filling a checklist. Deletions go through the
	 * item service instead.
	 */
	@Autowired
	private CompCheckListTranTypeItemDAO compCheckListTranTypeItemDAO;
	
	/**
	 * DAO used only to load certificates when filling a checklist. Deletions go through the
	 * certificate service instead.
	 */
	@Autowired
	private CompCheckListTranTypeCertificateDAO compCheckListTranTypeCertificateDAO;

	@Autowired
	private CompCheckListTranTypeCertificateService compCheckListTranTypeCertService;
	
	@Autowired
	private CompCheckListTranTypeItemService compCheckListTranTypeItemService;
		
	@Override
	public GenericDAO<CompletionCheckList, Long> getBaseDAO() {
		return completionCheckListDAO;
	}
	
	/**
	 * Also takes the seat type and returns one checklist, while findByCriteria below leaves seat
	 * type out and returns a list.
	 */
	@Override
	public CompletionCheckList findAllByCriteria(Long academyLocationId, Long programId, Long batchId, Long seatTypeId) {
		return completionCheckListDAO.findAllByCriteria(academyLocationId, programId, batchId, seatTypeId);
	}
	
	@Override
	public List<CompletionCheckList> findByCriteria(Long academyLocationId, Long programId, Long batchId) {
		return completionCheckListDAO.findByCriteria(academyLocationId, programId, batchId);
	}

	/**
	 * Both lookups pass the checklist id and transaction type id unchanged. They differ only in
	 * which DAO query runs, one for items and one for certificates.
	 */
	@Override
	public CompletionCheckList getForCheckListItems(Long completionChecklistId, Long transactionTypeId) {
		return completionCheckListDAO.getForCheckListItems(completionChecklistId,transactionTypeId);
	}

	@Override
	public CompletionCheckList getForCertificates(Long completionChecklistId, Long transactionTypeId) {
		return completionCheckListDAO.getForCertificates(completionChecklistId,transactionTypeId);
	}
	

	@Override
	public CompletionCheckList findCompletionCheckListById(Long id) {
		return completionCheckListDAO.findCompletionCheckListById(id);
	}

	@Override
	public CompletionCheckList findCheckListsAndCertificates(CompletionCheckList completionCheckList) {

    	// Reads the id of the checklist passed in, so the checklist must not be null. Items and
    	// certificates are copied into HashSets, which drop entries that are equal by their equals
    	// method. These sets replace whatever sets the checklist held, and the same instance is
    	// returned.
    	Set<CompCheckListTranTypeItem> checkListSet= new HashSet<CompCheckListTranTypeItem>(compCheckListTranTypeItemDAO.findCompletionCheckListItems(completionCheckList.getId()));
    	completionCheckList.setTransactionTypeChecklistItems(checkListSet);
    	Set<CompCheckListTranTypeCertificate> certificates=new HashSet<CompCheckListTranTypeCertificate>(compCheckListTranTypeCertificateDAO.findCompletionCertificates(completionCheckList.getId()));
    	completionCheckList.setTransactionTypeCertificates(certificates);
    	return completionCheckList;

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteByChecklistAndTransactionType(List<CompCheckListTranTypeCertificate> compCheckListTranTypeCertificates,
			List<CompCheckListTranTypeItem> compCheckListTranTypeItems) 
	{
		// Certificates are removed before items. Both calls run while this method's write
		// transaction is open, which overrides the class-level read-only setting.
		compCheckListTranTypeCertService.deleteAllInstance(compCheckListTranTypeCertificates);
		compCheckListTranTypeItemService.deleteAllInstance(compCheckListTranTypeItems);
	}

}
