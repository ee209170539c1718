/*
 * Service for the stages of a selection process. Most methods forward to the injected
 * SelectionProcessStageDAO inside a read-only Spring transaction, while two batch methods write
 * lists of stages. updateDisplayOrder and saveAll loop over the list and call the DAO once per
 * stage, all in one read-write transaction, so under Spring's default rules a runtime failure
 * part-way rolls back the whole batch. The query methods use Propagation.REQUIRED, so they join a
 * caller's open transaction rather than opening a separate one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SelectionProcessStageDAO;
import in.oblaro.academia.server.entity.SelectionProcessStage;
import in.oblaro.academia.server.service.SelectionProcessStageService;

import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the name processStageService rather than a name derived from the class, so
 * lookups by name must use that exact string.
 */
@Service("processStageService")
public class SelectionProcessStageServiceImpl extends GenericServiceImpl<SelectionProcessStage>
		implements SelectionProcessStageService {

	@Autowired
	@Qualifier("selectionProcessStageDAO")
	private SelectionProcessStageDAO selectionProcessStageDAO;

	/**
	 * Spring instantiates the bean through this constructor and injects selectionProcessStageDAO
	 * afterwards, so the field must not be used here.
	 */
	SelectionProcessStageServiceImpl() {
		// Do nothing.
	}

	@Override
	public GenericDAO<SelectionProcessStage, Long> getBaseDAO() {
		return this.selectionProcessStageDAO;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<SelectionProcessStage> findAllSelectionProcess() {
		return selectionProcessStageDAO.findAllSelectionProcess();
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<SelectionProcessStage> findAllActive() {
		return this.selectionProcessStageDAO.findAllActive();
	}

	/**
	 * Takes the same search text and process ID as findselectionProcessStage but no
	 * DataListCriteria, so that criteria object does not shape the total.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Long findTotalselectionProcessStageCount(String searchText, Long processId) {

		return selectionProcessStageDAO.findTotalselectionProcessStageCount(searchText, processId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<SelectionProcessStage> findselectionProcessStage(String searchText, DataListCriteria dataListCriteria,
			Long processId) {

		return selectionProcessStageDAO.findselectionProcessStage(searchText, dataListCriteria, processId);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public Long findMaxStageOrder(Long selectionProcessId) {
		return this.selectionProcessStageDAO.findMaxStageOrder(selectionProcessId);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<SelectionProcessStage> findByPrimaryKeyList(Set<Long> selectionProcessStageIds) {
		return this.selectionProcessStageDAO.findByPrimaryKeyList(selectionProcessStageIds);
	}

	/**
	 * The transaction is read-write because each stage is written with update. A null list throws
	 * NullPointerException before any write, and an empty list performs no writes.
	 */
	@Transactional(propagation = Propagation.REQUIRED,readOnly = false)
	@Override
	public void updateDisplayOrder(List<SelectionProcessStage> selectionProcessStages) {

		for (SelectionProcessStage stage : selectionProcessStages) {
			selectionProcessStageDAO.update(stage);
		}

	}

	/**
	 * Each stage goes to create in list order within the one transaction. A null list throws
	 * NullPointerException before any write, and an empty list writes nothing.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public void saveAll(List<SelectionProcessStage> selectionProcessStages) {
		for (SelectionProcessStage selectionProcessStage : selectionProcessStages) {
			this.selectionProcessStageDAO.create(selectionProcessStage);
		}

	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<SelectionProcessStage> findPreviousStages(Long selectionProcessId) {
		return this.selectionProcessStageDAO.findPreviousStages(selectionProcessId);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<SelectionProcessStage> findAllExpired() {
		return this.selectionProcessStageDAO.findAllExpired();
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public SelectionProcessStage findNextSelectionProcessStage(Long selectionProcessStageId, Long selectionProcessId) {
		return this.selectionProcessStageDAO.findNextSelectionProcessStage(selectionProcessStageId, selectionProcessId);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public SelectionProcessStage findFirstSelectionProcessStage(Long selectionProcessId) {
		return selectionProcessStageDAO.findFirstSelectionProcessStage(selectionProcessId);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public SelectionProcessStage findByIdWithParam(Long id) {
		return this.selectionProcessStageDAO.findByIdWithParam(id);
	}
	
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<SelectionProcessStage> findAllPlacementSelectionProcessStage(Long selectionProcessId) {
        return this.selectionProcessStageDAO.findAllPlacementSelectionProcessStage(selectionProcessId);
    }

}
