/*
 * Spring service bean for imported grade detail entities. It inherits its operations from
 * GenericServiceImpl and supplies only the DAO those operations run against, through getBaseDAO.
 */
package in.oblaro.academia.server.d2l.service.impl;

import in.oblaro.academia.server.d2l.dao.D2lImportedGradeDetailsDAO;
import in.oblaro.academia.server.d2l.service.D2lImportedGradeDetailsService;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.D2lImportedGradeDetails;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("d2lImportedGradeDetailsService")
public class D2lImportedGradeDetailsServiceImpl extends GenericServiceImpl<D2lImportedGradeDetails> implements D2lImportedGradeDetailsService{
	
	/**
	 * Set by Spring field injection after construction, so on an instance built outside the
	 * container this stays null and getBaseDAO returns null.
	 */
	@Autowired
	D2lImportedGradeDetailsDAO d2lImportedGradeDetailsDAO;

	@Override
	public GenericDAO<D2lImportedGradeDetails, Long> getBaseDAO() {
		return d2lImportedGradeDetailsDAO;
	}

}
