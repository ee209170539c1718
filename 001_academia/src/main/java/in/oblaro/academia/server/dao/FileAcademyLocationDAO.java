/*
 * Declares lookups for FileAcademyLocation records tied to a file info id. One lookup returns
 * entities and the other returns name/value pairs.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FileAcademyLocation;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface FileAcademyLocationDAO  extends GenericDAO<FileAcademyLocation, Long>{

	List<FileAcademyLocation> findByFileInfoId(Long fileInfoId);

	/**
	 * Returns NameValueModel pairs for the same file info id that findByFileInfoId resolves to
	 * entities.
	 */
	List<NameValueModel> findALNameByFileInfoId(Long fileInfoId);

}
