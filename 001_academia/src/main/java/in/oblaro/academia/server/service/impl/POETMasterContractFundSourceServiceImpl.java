/*
 * Serves POETMasterContractFundSource entities through the generic CRUD base. It adds a read-only
 * search that returns fund source rows for a master contract id and a query string. The DAO builds
 * the WsPoetMasterContractFundSource objects; the service copies every row with a name or number
 * into a new list in the DAO's order.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WsPoetMasterContractFundSource;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.POETMasterContractFundSourceDAO;
import in.oblaro.academia.server.entity.POETMasterContractFundSource;
import in.oblaro.academia.server.service.POETMasterContractFundSourceService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class POETMasterContractFundSourceServiceImpl extends GenericServiceImpl<POETMasterContractFundSource> implements POETMasterContractFundSourceService{

	@Autowired
	private POETMasterContractFundSourceDAO poetMasterContractFundSourceDAO;
	
	POETMasterContractFundSourceServiceImpl() {
	}
	
	@Override
	public GenericDAO<POETMasterContractFundSource, Long> getBaseDAO() {
		return this.poetMasterContractFundSourceDAO;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WsPoetMasterContractFundSource> findPoetMasterContractFundSourceBypoetMasterDetailId(Long poetMasterContractId, String query) {
		List<WsPoetMasterContractFundSource> finalList = new ArrayList<WsPoetMasterContractFundSource>();
		List<WsPoetMasterContractFundSource> data = poetMasterContractFundSourceDAO.findPoetMasterContractFundSourceBypoetMasterDetailId(poetMasterContractId,query);
		for(WsPoetMasterContractFundSource data1:data)
		{
		// Skips a row only when both name and number are empty strings. For example, name "" with
		// number "F1" is kept. Unlike the contract details search, no id field takes part in the
		// check.
		if(data1.getFundingSourceName().isEmpty()&&data1.getFundingSourceNumber().isEmpty())
			continue;
		
		finalList.add(data1);
		}
	return finalList;
	}

}
