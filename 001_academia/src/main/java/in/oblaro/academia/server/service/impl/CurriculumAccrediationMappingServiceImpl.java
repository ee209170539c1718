/*
 * Replaces all accreditation mappings of one program with the submitted set inside a single
 * transaction. The program id is taken from the first submitted item, and that program's existing
 * mappings are deleted. Each item is then checked against the others for overlapping date ranges
 * under the same accreditation and against a DAO query, and is saved when both checks pass. On a
 * failed check the transaction is marked rollback-only and a message string is returned instead of
 * an exception, so the deletions and any inserts already made are undone.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSMappedProgramModel;
import in.oblaro.academia.server.dao.CurriculumAccrediationMappingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CurriculumAccrediation;
import in.oblaro.academia.server.entity.CurriculumAccrediationMapping;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.service.CurriculumAccrediationMappingService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service("curriculumAccrediationMappingService")
public class CurriculumAccrediationMappingServiceImpl extends GenericServiceImpl<CurriculumAccrediationMapping>
		implements CurriculumAccrediationMappingService {
	
	@Autowired
	private CurriculumAccrediationMappingDAO curriculumAccrediationMappingDAO;
	
	CurriculumAccrediationMappingServiceImpl(){}

	@Override
	public GenericDAO<CurriculumAccrediationMapping, Long> getBaseDAO() {
		return curriculumAccrediationMappingDAO;
	}

	/**
	 * An empty list throws IndexOutOfBoundsException at get(0) before anything is deleted. Only
	 * the first item's program has its old mappings removed, even if later items name other
	 * programs.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String saveCurriculumAccrediationMapping(List<WSMappedProgramModel> wsProgramModel) {
		List<WSMappedProgramModel> programMappingList = curriculumAccrediationMappingDAO
				.findProgramMapping(wsProgramModel.get(0).getProgramId());
		
		List<Long> mappingIds = new ArrayList<>();
		if (programMappingList != null && !programMappingList.isEmpty()) {
			programMappingList.forEach(model -> mappingIds.add(model.getId()));
			try {
				curriculumAccrediationMappingDAO.deleteAll(mappingIds);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		for (int i = 0; i < wsProgramModel.size(); i++) {
	        WSMappedProgramModel current = wsProgramModel.get(i);
	        // Each pair is visited twice, i against j and j against i, but the first hit returns.
	        // Example: two items for the same accreditation, one covering a month and one starting
	        // on that month's last day, overlap because the ends are inclusive.
	        for (int j = 0; j < wsProgramModel.size(); j++) {
	            if (i != j) {
	                WSMappedProgramModel other = wsProgramModel.get(j);
	                if (current.getCurriculumAccrediationId().equals(other.getCurriculumAccrediationId())
	                        && datesOverlap(current.getStartDate(), current.getEndDate(), other.getStartDate(), other.getEndDate())) 
	                {
	                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
	                    return "DATE RANGE OVERLAP IN REQUEST";
	                }
	            }
	        }
	      
	        // A false result from the DAO rolls back and returns a message naming the program id;
	        // only a true result lets the item be saved.
	        boolean overlapExists = curriculumAccrediationMappingDAO.doesProgramMappingExist(current.getCurriculumAccrediationId(),
	        		current.getProgramId(), current.getStartDate(), current.getEndDate());
	        if (!overlapExists) {
	        	TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
	        	return "DATE RANGE ALREADY EXISTS FOR PROGRAM ID " + current.getProgramId();
	        }
	        else if(wsProgramModel.get(i).getCurriculumAccrediationId() != null) {
	        	CurriculumAccrediationMapping entity = new CurriculumAccrediationMapping();
				Program program = new Program();
				program.setId(current.getProgramId());
				CurriculumAccrediation curriculumAccrediation = new CurriculumAccrediation();
				curriculumAccrediation.setId(current.getCurriculumAccrediationId());
				entity.setProgram(program);
				entity.setCurriculumAccrediation(curriculumAccrediation);
				entity.setStartDate(current.getStartDate());
				entity.setEndDate(current.getEndDate());
				curriculumAccrediationMappingDAO.create(entity);
	        }
		}
		return "SUCCESS";
	}
	
	/**
	 * Treats ranges as closed: two ranges overlap unless one ends strictly before the other
	 * starts, so ranges that share a single day overlap. Null dates throw NullPointerException.
	 */
	private boolean datesOverlap(Date start1, Date end1, Date start2, Date end2) {
        return !(end1.before(start2) || start1.after(end2));
    }

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSMappedProgramModel> findAllMappedProgram(Long programId) {
		return curriculumAccrediationMappingDAO.findProgramMapping(programId);
	}
}
