package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WsPoetMasterTaskDetails;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.POETMasterTaskDetailsDAO;
import in.oblaro.academia.server.entity.POETMasterTaskDetails;
import in.oblaro.academia.server.service.POETMasterTaskDetailsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for the task rows of a POET master record. The inherited generic operations use the DAO
 * returned by getBaseDAO.
 */
@Service
public class POETMasterTaskDetailsServiceImpl extends GenericServiceImpl<POETMasterTaskDetails> 
							implements POETMasterTaskDetailsService {

	@Autowired
	private POETMasterTaskDetailsDAO poetMasterTaskDetailsDAO;
	
	POETMasterTaskDetailsServiceImpl(){}
	
	@Override
	public GenericDAO<POETMasterTaskDetails, Long> getBaseDAO() {
		return poetMasterTaskDetailsDAO;
	}

	/**
	 * Retrieves POETMaster task details by POETMaster detail ID and query.
	 * 
	 * @param poetMasterDetailId The ID of the POETMaster detail.
	 * @param query              The query string for additional filtering.
	 * @return A list of WsPoetMasterTaskDetails representing the task details.
	 */
	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<WsPoetMasterTaskDetails> findPoetMasterTaskDetailsBypoetMasterDetailId(Long poetMasterDetailId,String query) {
		
		// Both arguments go unchanged to the DAO. The read runs in a read-only transaction and
		// joins the caller's transaction if one is open.
		return this.poetMasterTaskDetailsDAO.findPoetMasterTaskDetailsBypoetMasterDetailId(poetMasterDetailId,query);
	}

}
