/*
 * Spring service for file academy locations whose only added code hands an injected DAO to the
 * generic service base class.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.FileAcademyLocationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FileAcademyLocation;
import in.oblaro.academia.server.service.FileAcademyLocationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Implementation for {@link FileAcademyLocationService}
 * 
 */
@Service("fileAcademyLocationService")
public class FileAcademyLocationServiceImpl extends GenericServiceImpl<FileAcademyLocation>
		implements FileAcademyLocationService {

	/**
	 * The field is package-private and field-injected, with the qualifier naming the bean that
	 * fills it.
	 */
	@Autowired
	@Qualifier("fileAcademyLocationDAO")
	FileAcademyLocationDAO fileAcademyLocationDAO;

	FileAcademyLocationServiceImpl() {
		super();
	}

	/**
	 * This DAO, typed with Long ids, is the one used for the inherited generic operations.
	 */
	@Override
	public GenericDAO<FileAcademyLocation, Long> getBaseDAO() {
		return this.fileAcademyLocationDAO;
	}

}
