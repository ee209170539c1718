/*
 * Serves POETMasterContractDetails entities through the generic CRUD base. It adds a read-only
 * search that returns contract detail rows for a master detail id and a query string. The DAO
 * builds the WsPoetMasterContractDetails objects; this service only drops rows that carry no
 * contract data and keeps the rest in the DAO's order.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WsPoetMasterContractDetails;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.POETMasterContractDetailsDAO;
import in.oblaro.academia.server.entity.POETMasterContractDetails;
import in.oblaro.academia.server.service.POETMasterContractDetailsService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class POETMasterContractDetailsServiceImpl extends GenericServiceImpl<POETMasterContractDetails> implements POETMasterContractDetailsService{

	@Autowired
	private POETMasterContractDetailsDAO poetMasterContractDetailsDAO;
	
	POETMasterContractDetailsServiceImpl() {
		
	}
	
	@Override
	public GenericDAO<POETMasterContractDetails, Long> getBaseDAO() {
		
		return poetMasterContractDetailsDAO;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WsPoetMasterContractDetails> findPoetMasterContractDetailsBypoetMasterDetailId(Long poetMasterDetailId, String query) {
		List<WsPoetMasterContractDetails> finalList = new ArrayList<WsPoetMasterContractDetails>();
		List<WsPoetMasterContractDetails> data = poetMasterContractDetailsDAO.findPoetMasterContractDetailsBypoetMasterDetailId(poetMasterDetailId, query);
		// A row is dropped only when all three contract fields are blank. For example, name ""
		// with number null and contract id null is dropped, while the same row with contract id 7
		// is kept.
		for(WsPoetMasterContractDetails data1:data)
		{
		// A null name or number is treated as empty; a
		// null contract id counts as empty.
		if((data1.getContractName() == null || data1.getContractName().isEmpty())&&(data1.getContractNumber() == null || data1.getContractNumber().isEmpty())&&data1.getContractId() == null)
			continue;
		
		
		finalList.add(data1);
		}
	return finalList;
		
	}

}
