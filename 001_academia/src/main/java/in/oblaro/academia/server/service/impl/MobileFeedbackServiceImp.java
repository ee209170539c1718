/*
 * Looks up a single mobile feedback record by feedback id and academy id, delegating to the DAO
 * bean qualified as mobilefeedbackdao inside a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.MobileFeedbackDAO;
import in.oblaro.academia.server.entity.MobileFeedBack;
import in.oblaro.academia.server.service.MobileFeedbackService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("mobilefeedbackservice")
public  class  MobileFeedbackServiceImp  extends   GenericServiceImpl<MobileFeedBack> implements MobileFeedbackService {

	/**
	 * The qualifier selects the DAO bean by its name, mobilefeedbackdao.
	 */
	@Autowired
	@Qualifier("mobilefeedbackdao")
	private MobileFeedbackDAO mobileFeedbackDAO;
	
	MobileFeedbackServiceImp(){
		//do nothing
	}
	
	/**
	 * Passes both ids through unchanged and returns the DAO's result directly.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public MobileFeedBack findByFeedBackIdALoactiontId(Long id ,Long academyId) {

		return mobileFeedbackDAO.findByFeedBackIdALoactiontId(id,academyId);
	}
	
	
}
