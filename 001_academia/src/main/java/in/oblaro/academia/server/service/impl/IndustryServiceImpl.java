/*
 * Spring service for Industry entities whose one method returns the DAO's industries as
 * WSNameValue pairs in a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.IndustryDAO;
import in.oblaro.academia.server.entity.Industry;
import in.oblaro.academia.server.service.IndustryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("industryService")
public class IndustryServiceImpl extends GenericServiceImpl<Industry> implements IndustryService {
	
	IndustryServiceImpl() {}

	@Autowired
	@Qualifier("industryDAO")
	private IndustryDAO industryDAO;

	/**
	 * No mapping happens here, because the DAO already returns WSNameValue objects, and the list
	 * is passed back as it comes.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllIndustry() {
		return industryDAO.findAllIndustry();
	}

}
