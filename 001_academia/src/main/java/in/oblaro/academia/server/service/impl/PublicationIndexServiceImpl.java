/*
 * Registers the publication index service bean and gives GenericServiceImpl the DAO qualified as
 * publicationIndexDAO through getBaseDAO. The class adds no methods of its own, so all its
 * behaviour comes from the generic base working on that DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PublicationIndexDAO;
import in.oblaro.academia.server.entity.PublicationIndex;
import in.oblaro.academia.server.service.PublicationIndexService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Implementation of the publication index service interface.
 */
@Service("publicationIndexService")
public class PublicationIndexServiceImpl extends GenericServiceImpl<PublicationIndex> implements PublicationIndexService {

	/**
	 * Data Access Object for publication index.
	 */
	@Autowired
	@Qualifier("publicationIndexDAO")
	private PublicationIndexDAO publicationIndexDAO;

	/**
	 * Constructs a new PublicationIndexServiceImpl.
	 */
	PublicationIndexServiceImpl() {
		// Default constructor
	}

	/**
	 * Returns the injected DAO field as it is. The field is null only before Spring has injected
	 * it.
	 */
	@Override
	public GenericDAO<PublicationIndex, Long> getBaseDAO() {
		return publicationIndexDAO;
	}
}
