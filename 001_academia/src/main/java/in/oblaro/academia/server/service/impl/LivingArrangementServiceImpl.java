/*
 * Reads living arrangement records for a person through one DAO, each method running in a
 * read-only transaction that joins any caller transaction. Most methods pass their arguments
 * straight to a DAO method of the same name. The availability check is the exception: it turns the
 * two dates into day strings and reduces the DAO's answer to a yes or no.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LivingArrangementDAO;
import in.oblaro.academia.server.entity.LivingArrangement;
import in.oblaro.academia.server.service.LivingArrangementService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(" livingArrangementService")
public class LivingArrangementServiceImpl extends GenericServiceImpl<LivingArrangement> implements LivingArrangementService {

	/**
	 * The qualifier pins the injection to the bean named livingArrangementDAO.
	 */
	@Autowired
	@Qualifier("livingArrangementDAO")
	private LivingArrangementDAO livingArrangementDAO;

	/**
	 * Package-private constructor; Spring creates the bean by reflection.
	 */
	LivingArrangementServiceImpl() {
	}

	@Override
	public GenericDAO<LivingArrangement, Long> getBaseDAO() {
		return livingArrangementDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public LivingArrangement findLivingArrangementById(Long livingArrangementId) {
		return livingArrangementDAO.findLivingArrangementById(livingArrangementId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean isLivingArrangementAllow(Long personId , Date startMonth , Date endMonth) {
		
		// A fresh formatter per call keeps SimpleDateFormat, which is not thread-safe, out of
		// shared state; the pattern keeps only the calendar day, so the time of both dates is
		// dropped before the query.
		SimpleDateFormat  dmyFormat = new SimpleDateFormat("yyyy-MM-dd");
		String startDate = dmyFormat.format(startMonth);
		String endDate = dmyFormat.format(endMonth);
		
		LivingArrangement livingArrangement = livingArrangementDAO.isLivingArrangementAllow(personId , startDate ,endDate);
		
		// Any record the DAO finds for the person and range gives false, and null gives true.
		if(livingArrangement != null) {
			return false;
		}
		return true;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<LivingArrangement> findLivingArragementDetails(Long personId,DataListCriteria dataListCriteria) {
		return livingArrangementDAO.findLivingArragementDetails(personId,dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	 public List<WSNameValue> findAccommodationProviderByPersonId(Long personId){
	 return livingArrangementDAO.findAccommodationProviderByPersonId( personId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public LivingArrangement findLivingArrangmentByAllotmentId(Long allotmentId){
		return livingArrangementDAO.findLivingArrangmentByAllotmentId( allotmentId);
	}
	
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<String,Object> findLivingArragementByDateAndPersonId(Long personId, Date date){
		return livingArrangementDAO.findLivingArragementByDateAndPersonId( personId, date);
	}
}
