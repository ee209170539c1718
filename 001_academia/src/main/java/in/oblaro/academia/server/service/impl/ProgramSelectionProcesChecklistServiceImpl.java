/*
 * Serves the checklist entries of a program selection process as a Spring service. Reads go to the
 * checklist DAO inside read-only transactions and are filtered by process id and ApplicableAt
 * stage. Batch saves create each entry through the same DAO. getBaseDAO hands that DAO to
 * GenericServiceImpl, so the inherited generic operations work on the same store as the methods
 * here.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramSelectionProcesChecklistDAO;
import in.oblaro.academia.server.entity.ProgramSelectionProcesChecklist;
import in.oblaro.academia.server.service.ProgramSelectionProcesChecklistService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programSelectionProcesChecklistService")
public class ProgramSelectionProcesChecklistServiceImpl extends GenericServiceImpl<ProgramSelectionProcesChecklist> implements ProgramSelectionProcesChecklistService{

	
	
	ProgramSelectionProcesChecklistServiceImpl(){}
	
	@Autowired
	@Qualifier("programSelectionProcesChecklistDAO")
	private ProgramSelectionProcesChecklistDAO programSelectionProcesChecklistDAO;
	
	@Override
	public GenericDAO<ProgramSelectionProcesChecklist, Long> getBaseDAO() {
		return programSelectionProcesChecklistDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=true)
	public List<ProgramSelectionProcesChecklist> findByCriteria(DataListCriteria dataListCriteria, Long programSelectionProcessId, ApplicableAt applicableAt) {
		return programSelectionProcesChecklistDAO.findByCriteria(dataListCriteria, programSelectionProcessId, applicableAt);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=true)
	public Long findTotalProgramSelectionProcesChecklistCount(Long programSelectionProcessId, ApplicableAt applicableAt) {
		return programSelectionProcesChecklistDAO.findTotalProgramSelectionProcesChecklistCount(programSelectionProcessId, applicableAt);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=false)
	public void saveAll(List<ProgramSelectionProcesChecklist> programSelectionProcesChecklists) {
		// Every entry is created inside one read-write transaction, so a runtime failure on any
		// create rolls back the creates before it. An empty list creates nothing.
		for(ProgramSelectionProcesChecklist programSelectionProcesChecklist: programSelectionProcesChecklists) {
			programSelectionProcesChecklistDAO.create(programSelectionProcesChecklist);
		}
	}

}
