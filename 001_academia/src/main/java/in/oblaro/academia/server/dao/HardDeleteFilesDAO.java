/*
 * Declares a GenericDAO for HardDeleteFiles plus one query that takes an Integer file count and
 * returns a list.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.HardDeleteFiles;

import java.util.List;

public interface HardDeleteFilesDAO extends GenericDAO<HardDeleteFiles, Long> {

	List<HardDeleteFiles> findAllWithMaxResult(Integer fileCount);

}
