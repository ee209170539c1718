/*
 * Registers the service bean for qualification ITT specialism records and gives GenericServiceImpl
 * the DAO qualified as qualificationIttSpecialismDAO through getBaseDAO. It declares no other
 * operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.QualificationIttSpecialismDAO;
import in.oblaro.academia.server.entity.QualificationIttSpecialism;
import in.oblaro.academia.server.service.QualificationIttSpecialismService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("qualificationIttSpecialismService")
public class QualificationIttSpecialismServiceImpl extends GenericServiceImpl<QualificationIttSpecialism> implements QualificationIttSpecialismService{
	/**
	 * The qualifier selects the bean named qualificationIttSpecialismDAO. getBaseDAO returns that
	 * field unchanged.
	 */
	@Autowired
	@Qualifier("qualificationIttSpecialismDAO")
	private QualificationIttSpecialismDAO qualificationIttSpecialismDAO;
	
	QualificationIttSpecialismServiceImpl(){
		
	}

	 @Override
	    public GenericDAO<QualificationIttSpecialism, Long> getBaseDAO() {
	        return qualificationIttSpecialismDAO;
	    }

}
