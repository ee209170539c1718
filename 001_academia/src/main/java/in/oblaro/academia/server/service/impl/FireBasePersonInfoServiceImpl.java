/*
 * Token records for people are stored and read through the DAO returned by getBaseDAO. Creation is
 * passed up to the generic base class inside a write transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.FireBasePersonInfoDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FireBasePersonInfo;
import in.oblaro.academia.server.service.FireBasePersonInfoService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("fireBasePersonInfoService")
public class FireBasePersonInfoServiceImpl extends GenericServiceImpl<FireBasePersonInfo> implements FireBasePersonInfoService{

	@Autowired
	@Qualifier("fireBasePersonInfoDAO")
	private FireBasePersonInfoDAO fireBasePersonInfoDAO;

	FireBasePersonInfoServiceImpl() {
	}

	@Override
	public GenericDAO<FireBasePersonInfo, Long> getBaseDAO() {
		return this.fireBasePersonInfoDAO;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long create(FireBasePersonInfo fireBasePersonInfo) {
		// Delegates to the inherited create, adding only the read-write transaction around it.
		return super.create(fireBasePersonInfo);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<FireBasePersonInfo> finaAllTokensByUserId(Long personId) {
		// Returns whatever list the DAO yields for the person id, inside a read-write transaction
		// that joins the caller's if one is open.
		return fireBasePersonInfoDAO.finaAllTokensByUserId(personId);
	}
}
