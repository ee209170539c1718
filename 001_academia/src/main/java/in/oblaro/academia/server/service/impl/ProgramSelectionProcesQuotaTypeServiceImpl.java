/*
 * Keeps the quota types of a program selection process, together with the process's link to its
 * mandatory quota type. When a quota type is flagged whetherMandatory, the type previously found
 * by findMandatory for that process is unflagged and the process link moves to the new one. Single
 * updates go through update, which adjusts that link before saving. Batch updates go through
 * updateAll, which handles the first flagged entry and then saves the rest through the generic
 * update. Link changes reload the process by id and write it back through the process DAO in the
 * same transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramSelectionProcesQuotaTypeDAO;
import in.oblaro.academia.server.dao.ProgramSelectionProcessDAO;
import in.oblaro.academia.server.entity.ProgramSelectionProcesQuotaType;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.ProgramSelectionProcesQuotaTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programSelectionProcesQuotaTypeService")
public class ProgramSelectionProcesQuotaTypeServiceImpl extends GenericServiceImpl<ProgramSelectionProcesQuotaType> implements ProgramSelectionProcesQuotaTypeService{

	ProgramSelectionProcesQuotaTypeServiceImpl(){}
	
	@Autowired
	@Qualifier("programSelectionProcesQuotaTypeDAO")
	private ProgramSelectionProcesQuotaTypeDAO programSelectionProcesQuotaTypeDAO;
	
	/**
	 * Used only to reload and save the parent process when its mandatory quota type link changes.
	 */
	@Autowired
	private ProgramSelectionProcessDAO programSelectionProcessDAO;	
	
	@Override
	public GenericDAO<ProgramSelectionProcesQuotaType, Long> getBaseDAO() {
		return programSelectionProcesQuotaTypeDAO;
	}

	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=true)
	public List<ProgramSelectionProcesQuotaType> findByProgramSelectionProcessId(Long programSelectionProcessId) {
		return programSelectionProcesQuotaTypeDAO.findByProgramSelectionProcessId(programSelectionProcessId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void updateAll(List<ProgramSelectionProcesQuotaType> programSelectionProcesQuotaTypes) {
		
		// Get Mandatory Quota
		ProgramSelectionProcesQuotaType mandatoryQuotaType = null;
		// An empty list skips the lookup, and both loops then do nothing. The process id comes
		// from the first element, so all elements are expected to belong to that same process.
		if(programSelectionProcesQuotaTypes.size()>0) {
			mandatoryQuotaType = programSelectionProcesQuotaTypeDAO.findMandatory(programSelectionProcesQuotaTypes.get(0).getProgramSelectionProcess().getId());
		}
		
		// The first mandatory Quota Type found is saved first and taken out of the list
		Boolean mandatoryFlag= false;
		
		// Only the first element flagged mandatory is handled here. Example: the stored mandatory
		// type is id 5 and the list is [5 unflagged, 6 flagged]. Since 6 differs from 5, the
		// process now points to 6, 5 is unflagged and saved, and 6 is saved. The second loop then
		// saves 5 as it was passed in.
		for(ProgramSelectionProcesQuotaType programSelectionProcesQuotaType: programSelectionProcesQuotaTypes) {
			if(programSelectionProcesQuotaType.getWhetherMandatory()) {
				// With no current mandatory type, the code only points the process at this one. If
				// this element is already the mandatory type, nothing on the process changes.
				if(mandatoryQuotaType==null) {
					addMandatoryQuotaType(programSelectionProcesQuotaType);
				}else if(!mandatoryQuotaType.getId().equals(programSelectionProcesQuotaType.getId())) {
					addMandatoryQuotaType(programSelectionProcesQuotaType);
					mandatoryQuotaType.setWhetherMandatory(false);
					programSelectionProcesQuotaTypeDAO.update(mandatoryQuotaType);
				}
				// Removing during the for-each works only because the loop breaks right away, so
				// the iterator is never advanced after the removal. The caller's list loses this
				// element.
				programSelectionProcesQuotaTypes.remove(programSelectionProcesQuotaType);
				// super.update goes straight to GenericServiceImpl and skips this class's update
				// override, so the mandatory checks are not run a second time.
				super.update(programSelectionProcesQuotaType);
				mandatoryFlag=true;
				break;
			}
		}
		
		for(ProgramSelectionProcesQuotaType programSelectionProcesQuotaType: programSelectionProcesQuotaTypes) {
			// This runs only when no element was flagged mandatory. If the stored mandatory type
			// appears in the list, the process's link to it is cleared before the element is
			// saved.
			if(!mandatoryFlag && mandatoryQuotaType!=null && mandatoryQuotaType.getId().equals(programSelectionProcesQuotaType.getId())) {
				unsetMandatoryWithMandatory(programSelectionProcesQuotaType);
			}
			super.update(programSelectionProcesQuotaType);
		}
		
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public ProgramSelectionProcesQuotaType update(ProgramSelectionProcesQuotaType programSelectionProcesQuotaType) throws ValidationException {
		
		// The process link is adjusted before the save, so both changes land in the same
		// transaction.
		if(programSelectionProcesQuotaType.getWhetherMandatory()) {
			setMandatory(programSelectionProcesQuotaType);
		}else {
			unsetMandatory(programSelectionProcesQuotaType);
		}
		return super.update(programSelectionProcesQuotaType);
	}
	
	private void setMandatory(ProgramSelectionProcesQuotaType programSelectionProcesQuotaType) {
		ProgramSelectionProcesQuotaType mandatoryQuotaType = programSelectionProcesQuotaTypeDAO.findMandatory(programSelectionProcesQuotaType.getProgramSelectionProcess().getId());
		// If another type holds the mandatory slot, the process link moves to this one and the old
		// type is unflagged. If the found type is this same one, neither branch acts.
		if(mandatoryQuotaType!= null && !mandatoryQuotaType.getId().equals(programSelectionProcesQuotaType.getId())) {
			addMandatoryQuotaType(programSelectionProcesQuotaType);
			mandatoryQuotaType.setWhetherMandatory(false);
			programSelectionProcesQuotaTypeDAO.update(mandatoryQuotaType);
		}
		if(mandatoryQuotaType==null) {
			addMandatoryQuotaType(programSelectionProcesQuotaType);
		}
	}
	
	private void addMandatoryQuotaType(ProgramSelectionProcesQuotaType programSelectionProcesQuotaType) {
		// The process is reloaded by id rather than taken from the reference on the quota type,
		// then written back through its own DAO.
		ProgramSelectionProcess programSelectionProcess = programSelectionProcessDAO.findById(programSelectionProcesQuotaType.getProgramSelectionProcess().getId());
		programSelectionProcess.setMandatoryQuotaType(programSelectionProcesQuotaType);
		programSelectionProcessDAO.update(programSelectionProcess);
	}
	
	private void unsetMandatory(ProgramSelectionProcesQuotaType programSelectionProcesQuotaType) {
		ProgramSelectionProcesQuotaType mandatoryQuotaType = programSelectionProcesQuotaTypeDAO.findMandatory(programSelectionProcesQuotaType.getProgramSelectionProcess().getId());
		// The process link is cleared only when this type is the current mandatory one. Unflagging
		// any other type leaves the process untouched.
		if(mandatoryQuotaType != null && mandatoryQuotaType.getId().equals(programSelectionProcesQuotaType.getId())) {
			unsetMandatoryWithMandatory(programSelectionProcesQuotaType);
		}
	}
	
	private void unsetMandatoryWithMandatory(ProgramSelectionProcesQuotaType programSelectionProcesQuotaType) {
		ProgramSelectionProcess programSelectionProcess = programSelectionProcessDAO.findById(programSelectionProcesQuotaType.getProgramSelectionProcess().getId());
		// This clears only the process link. The quota type's own flag stays as the caller set it.
		programSelectionProcess.setMandatoryQuotaType(null);
		programSelectionProcessDAO.update(programSelectionProcess);
	}
	
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=true)
	public List<ProgramSelectionProcesQuotaType> findByCriteria(DataListCriteria dataListCriteria, Long programSelectionProcessId) {
		return programSelectionProcesQuotaTypeDAO.findByCriteria(dataListCriteria, programSelectionProcessId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=true)
	public Long findTotalProgramSelectionProcessQuotaTypeCount(Long programSelectionProcessId) {
		return programSelectionProcesQuotaTypeDAO.findTotalProgramSelectionProcessQuotaTypeCount(programSelectionProcessId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=false)
	public void saveAll(List<ProgramSelectionProcesQuotaType> programSelectionProcessQuotaTypes) {
		// Each entry is created directly through the DAO within one transaction, with no mandatory
		// handling and no change to the process link.
		for(ProgramSelectionProcesQuotaType programSelectionProcesQuotaType: programSelectionProcessQuotaTypes) {
			programSelectionProcesQuotaTypeDAO.create(programSelectionProcesQuotaType);
		}
	}
}
