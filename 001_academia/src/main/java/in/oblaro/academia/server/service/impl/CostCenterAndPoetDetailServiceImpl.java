/*
 * Serves CostCenterAndPoetDetail entities and adds two read-only queries, both delegated to
 * CostCenterAndPoetDetailDAO: a boolean check for one id and a list of POETDataModel records for a
 * date. getBaseDAO binds the inherited generic operations to the same DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CostCenterAndPoetDetailDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CostCenterAndPoetDetail;
import in.oblaro.academia.server.entity.POETDataModel;
import in.oblaro.academia.server.service.CostCenterAndPoetDetailService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("costCenterAndPoetDetailService")
public class CostCenterAndPoetDetailServiceImpl extends GenericServiceImpl<CostCenterAndPoetDetail> implements CostCenterAndPoetDetailService{

	
	@Autowired
	@Qualifier("costCenterAndPoetDetailDAO")
	private CostCenterAndPoetDetailDAO costCenterAndPoetDetailDAO;
 
	@Override
	public GenericDAO<CostCenterAndPoetDetail, Long> getBaseDAO() {
		return costCenterAndPoetDetailDAO;
	}

	CostCenterAndPoetDetailServiceImpl(){
		super();
	}

	/**
	 * Returns the DAO's answer for this id as a primitive boolean, with no checks added here.
	 */
	@Override
    @Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public boolean checkWhetherPoet(Long id) {
		return costCenterAndPoetDetailDAO.checkWhetherPoet(id);
	}

	/**
	 * The date arrives as a String and is forwarded without parsing, so its accepted format is
	 * whatever the DAO's query expects.
	 */
	@Override
    @Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<POETDataModel> getPOETRecords(String date) {
		return costCenterAndPoetDetailDAO.getPOETRecords(date);
	}
}
