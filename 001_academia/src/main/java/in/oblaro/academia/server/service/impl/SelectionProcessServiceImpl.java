/*
 * Read-only query service for selection processes that passes each lookup straight to the injected
 * SelectionProcessDAO inside a Spring transaction, shaping only one result itself. Each query
 * method uses Propagation.REQUIRED, so it joins a caller's open transaction or starts a read-only
 * one of its own. findSelectionProcessByIds is the one method with its own logic: it turns the
 * DAO's list into a map keyed by ID, and it returns early on empty input without running a query.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SelectionProcessDAO;
import in.oblaro.academia.server.entity.SelectionProcess;
import in.oblaro.academia.server.entity.SelectionProcessQuotaType;
import in.oblaro.academia.server.service.SelectionProcessService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("selectionProcessService")
public class SelectionProcessServiceImpl extends GenericServiceImpl<SelectionProcess> implements SelectionProcessService {

	/**
	 * Injected by type after construction, so the field is null if the class is instantiated
	 * outside Spring.
	 */
	@Autowired
	private SelectionProcessDAO selectionProcessDAO;

	@Override
	public GenericDAO<SelectionProcess, Long> getBaseDAO() {
		return selectionProcessDAO;
	}

	/**
	 * The total and the list are separate DAO queries on the same search text; the count takes no
	 * DataListCriteria, so whatever that object changes in the list does not change the total.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Long findTotalSelectionProcess(String searchText) {
		return selectionProcessDAO.findTotalSelectionProcessCount(searchText);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<SelectionProcess> findSelectionProcess(String searchText, DataListCriteria dataListCriteria) {
		return selectionProcessDAO.findSelectionProcess(searchText, dataListCriteria);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<SelectionProcessQuotaType> findAllSPQTIds(Long id) {
		return selectionProcessDAO.findAllSPQTIds(id);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<SelectionProcess> findAllPlacementSelectionProcesses() {
		return this.selectionProcessDAO.findAllPlacementSelectionProcesses();
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Long findGradeTypeStageCount(Long selectionProcessId) {
		return this.selectionProcessDAO.findGradeTypeStageCount(selectionProcessId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSNameValue findSelectionProcessById(Long selectionProcessId) {
		return selectionProcessDAO.findSelectionProcessById(selectionProcessId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, WSNameValue> findSelectionProcessByIds(Set<Long> selectionProcessIds) {
	    // Null or empty input returns a new empty HashMap without calling the DAO. Every branch of
	    // this method returns a mutable HashMap, so callers can add to the result.
	    if(selectionProcessIds == null || selectionProcessIds.isEmpty()){
	       return new HashMap<Long, WSNameValue>();
	    }
	    List<WSNameValue> selectionProcessList= selectionProcessDAO.findSelectionProcessByIds(selectionProcessIds);
	    if(selectionProcessList.isEmpty())
	    {
	        return new HashMap<Long,WSNameValue>();
	    }
	    // Entries with a null ID are dropped, and on duplicate IDs the first list entry wins. For
	    // example, [(5,A),(5,B),(null,C)] becomes {5=A}. HashMap::new keeps the result mutable,
	    // like the empty branches.
	    return selectionProcessList.stream()
	            .filter(sp -> sp.getId() != null)
	            .collect(Collectors.toMap(
	                    WSBaseEntity::getId,
	                    Function.identity(),
	                    (existing,replacement) -> existing, // keep existing on conflict
	                    HashMap::new
	            ));
	}

}
