/*
 * Spring service for FileType that adds nothing of its own; the inherited generic operations all
 * work through the file-type DAO that getBaseDAO returns.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.FileTypeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FileType;
import in.oblaro.academia.server.service.FileTypeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("fileTypeService")
public class FileTypeServiceImpl extends GenericServiceImpl<FileType> implements FileTypeService{
	/**
	 * The qualifier selects the bean named fileTypeDAO by name.
	 */
	@Autowired
	@Qualifier("fileTypeDAO")
	FileTypeDAO fileTypeDAO;
	
	FileTypeServiceImpl(){
		super();
	}

	@Override
	public GenericDAO<FileType, Long> getBaseDAO() {
		return fileTypeDAO;
	}
}
