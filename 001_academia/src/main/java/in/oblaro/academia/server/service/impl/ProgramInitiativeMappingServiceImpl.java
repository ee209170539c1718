/*
 * Replaces the initiative mappings of a program from a batch of request rows. It deletes the
 * program's existing mappings, then checks each row against the other rows and against stored data
 * before creating it, all in one transaction. Any failed check is returned as a message string and
 * marks the transaction rollback-only, so the deletion and any rows already created are undone.
 * findAllMappedProgram reads mappings back through the same DAO query.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSMappedProgramModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramInitiativeMappingDAO;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramInitiativeMapping;
import in.oblaro.academia.server.entity.ProgramSpecificInitiative;
import in.oblaro.academia.server.service.ProgramInitiativeMappingService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service("programInitiativeMappingService")
public class ProgramInitiativeMappingServiceImpl extends GenericServiceImpl<ProgramInitiativeMapping> implements ProgramInitiativeMappingService {

    /**
     * Shared named logger; in this class it only records delete failures.
     */
    private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");
    
    @Autowired
    @Qualifier("programInitiativeMappingDAO")
    private ProgramInitiativeMappingDAO programInitiativeMappingDAO;

    ProgramInitiativeMappingServiceImpl() {

    }

    @Override
    public GenericDAO<ProgramInitiativeMapping, Long> getBaseDAO() {
        return programInitiativeMappingDAO;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String saveProgramInitiativeMapping(List<WSMappedProgramModel> wsProgramModel) {
    	
    	// Requires a non-empty list, since get(0) throws on an empty one. Only the first row's
    	// program is used to find the mappings to delete, so rows for other programs do not clear
    	// their own mappings.
    	List<WSMappedProgramModel> programMappingList = programInitiativeMappingDAO.findProgramMapping(null, wsProgramModel.get(0).getProgramId(), null, null);
    	
    	List<Long> mappingIds = new ArrayList<Long>();
    	if(programMappingList != null && !programMappingList.isEmpty()) {
    		programMappingList.forEach(model -> mappingIds.add(model.getId()));
    		try {
				// A failed delete is logged and swallowed, and saving carries on with the old
				// mappings still present.
				programInitiativeMappingDAO.deleteAll(mappingIds);
			} catch (Exception e) {
				PROGRAMANDCOURSEMODULELOGGER.error(e);
			}
    	}
    	// Each returned message is a normal return, not an exception, so the transaction is
    	// marked rollback-only to undo the deletion and any rows created before it.
    	for (int i = 0; i < wsProgramModel.size(); i++) {
    	    WSMappedProgramModel current = wsProgramModel.get(i);
    	    // Rows without an initiative id are neither checked nor saved. Other rows never match
    	    // them, since equals against null is false.
    	    if (current.getProgramSpecificInitiativeId() == null) continue; // skipped, see below

    	    // Check for overlapping ranges within the request
    	    for (int j = 0; j < wsProgramModel.size(); j++) {
    	        if (i == j) continue; // Skip self-comparison
    	        WSMappedProgramModel other = wsProgramModel.get(j);
    	        // Only rows for the same initiative can clash; ranges on different initiatives may
    	        // overlap freely.
    	        if (current.getProgramSpecificInitiativeId().equals(other.getProgramSpecificInitiativeId()) && 
    	            datesOverlap(current.getStartDate(), current.getEndDate(), other.getStartDate(), other.getEndDate())) {
    	            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
    	            return "DATE RANGE OVERLAP IN REQUEST";
    	        }
    	    }

    	    // Database check for overlapping ranges
    	    boolean overlapExists = programInitiativeMappingDAO.doesProgramMappingExist(
    	        current.getProgramSpecificInitiativeId(), current.getProgramId(), current.getStartDate(), current.getEndDate());
    	    
    	    // The DAO returns true when no overlapping mapping is found.
    	    if (!overlapExists) {
    	        TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
    	        return "DATE RANGE ALREADY EXISTS FOR PROGRAM ID " + current.getProgramId();
    	    }
    	    
    	    if(wsProgramModel.get(i).getProgramSpecificInitiativeId() != null) {
        	    // Program and initiative are built holding only their ids, serving as references
        	    // for the new mapping row.
        	    ProgramInitiativeMapping entity = new ProgramInitiativeMapping();
        	    Program program = new Program();
        	    program.setId(current.getProgramId());
        	    ProgramSpecificInitiative programSpecificInitiative = new ProgramSpecificInitiative();
        	    programSpecificInitiative.setId(current.getProgramSpecificInitiativeId());
        	    entity.setProgram(program);
        	    entity.setProgramSpecificInitiative(programSpecificInitiative);
        	    entity.setStartDate(current.getStartDate());
        	    entity.setEndDate(current.getEndDate());
        	    programInitiativeMappingDAO.create(entity);
    	    }
    	}
    	
    	// Reached only when every row with an initiative id passed both checks and was created.
    	return "SUCCESS";
    }

    // Utility method to check if two date ranges overlap
    private boolean datesOverlap(Date start1, Date end1, Date start2, Date end2) {
        // End days count as inside the range. Day 1 to 10 and day 10 to 20 overlap, because day 10
        // is neither before day 10 nor after it, while day 1 to 9 and day 10 to 20 do not. Null
        // dates throw.
        return !(end1.before(start2) || start1.after(end2));
    }
    
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSMappedProgramModel> findAllMappedProgram(Long programId) {
		// Uses the same DAO query as the start of saving, filtered by program id only.
		return programInitiativeMappingDAO.findProgramMapping(null, programId, null, null);
	}
}
