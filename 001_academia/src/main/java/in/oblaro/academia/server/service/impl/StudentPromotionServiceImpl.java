package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentPromotionDAO;
import in.oblaro.academia.server.entity.StudentPromotion;
import in.oblaro.academia.server.service.StudentPromotionService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * StudentPromotion Service Impl
 *
 */

@Service("studentPromotionService") //default value of name is same as classname but in first letter will lower case
public class StudentPromotionServiceImpl extends GenericServiceImpl<StudentPromotion> 
		   implements StudentPromotionService {

	 /**
	  * Injected by the bean name studentPromotionDAO. The class adds no methods of its own, so all
	  * its behaviour comes from GenericServiceImpl through this DAO.
	  */
	 @Autowired
	 @Qualifier("studentPromotionDAO")
	private StudentPromotionDAO  studentPromotionDAO;
	
	StudentPromotionServiceImpl() {
	}
	
	@Override
	public GenericDAO<StudentPromotion, Long> getBaseDAO() {
		return studentPromotionDAO;
	}
}
