/*
 * Registers the publication year service bean, whose only job is to give the generic base the DAO
 * qualified as publicationYearDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PublicationYearDAO;
import in.oblaro.academia.server.entity.PublicationYear;
import in.oblaro.academia.server.service.PublicationYearService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("publicationYearService")
public class PublicationYearServiceImpl extends GenericServiceImpl<PublicationYear> implements PublicationYearService {
	/**
	 * The qualifier selects the bean named publicationYearDAO when more than one DAO bean would
	 * match.
	 */
	@Autowired
	@Qualifier("publicationYearDAO")
	private PublicationYearDAO publicationYearDAO;

	PublicationYearServiceImpl() {
	}

	@Override
	public GenericDAO<PublicationYear, Long> getBaseDAO() {
		return publicationYearDAO;
	}

}
