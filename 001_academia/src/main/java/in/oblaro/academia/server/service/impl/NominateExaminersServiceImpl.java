/*
 * Service for NominateExaminers records that forwards each query to the injected
 * NominateExaminersDao, inside a read-only transaction that joins any open one. Two queries return
 * NominateExaminersModel lists and one returns entities. The DAO is also given to the generic
 * superclass as its base DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.NominateExaminersDao;
import in.oblaro.academia.server.entity.NominateExaminers;
import in.oblaro.academia.server.model.NominateExaminersModel;
import in.oblaro.academia.server.service.NominateExaminersService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "nominateExaminersService")
public class NominateExaminersServiceImpl extends GenericServiceImpl<NominateExaminers> implements NominateExaminersService {

	
	@Autowired
	@Qualifier(value = "nominateExaminersDao")
	private NominateExaminersDao nominateExaminersDao;
	
   	
	NominateExaminersServiceImpl() {
	}
	
	@Override
	public GenericDAO<NominateExaminers, Long> getBaseDAO() {
		return nominateExaminersDao;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NominateExaminersModel> findNominateExaminersDetails(Long Id) {
		// A null id returns a new empty list without calling the DAO. Any other id is passed
		// through, so callers get a list whenever the DAO returns one.
		if(Id != null) {
			return nominateExaminersDao.findNominateExaminersDetails(Id);
		}else {
			return new ArrayList<NominateExaminersModel>();
		}
	   
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NominateExaminers> findNominateExaminersDetailsRecord(Long personId, Long examinerTypeId, Long examinerId) {
		return nominateExaminersDao.findNominateExaminersDetailsRecord(personId,examinerTypeId,examinerId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NominateExaminersModel>  findNominateExaminersByPersonId(Long personId) {
		return nominateExaminersDao.findNominateExaminersByPersonId(personId);
	}

	

}
