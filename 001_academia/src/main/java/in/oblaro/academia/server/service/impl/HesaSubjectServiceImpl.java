/*
 * Service for subject records that adds no methods of its own: all persistence comes from the
 * generic parent, which reaches the subject DAO through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HesaSubjectDAO;
import in.oblaro.academia.server.entity.HesaSubject;
import in.oblaro.academia.server.service.HesaSubjectService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("hesaSubjectService")
public class HesaSubjectServiceImpl extends GenericServiceImpl<HesaSubject> implements HesaSubjectService {
	
	@Autowired
	@Qualifier("hesaSubjectDAO")
	private HesaSubjectDAO hesaSubjectDAO;

	HesaSubjectServiceImpl() { }

	@Override
	public GenericDAO<HesaSubject, Long> getBaseDAO() {
		return hesaSubjectDAO;
	}

}
