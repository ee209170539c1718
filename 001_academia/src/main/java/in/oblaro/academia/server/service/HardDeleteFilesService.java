/*
 * Adds two things to the generic HardDeleteFiles service: an operation over a given list of
 * records, and a fetch whose size is capped by an Integer count.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.HardDeleteFiles;

import java.util.List;

public interface HardDeleteFilesService extends GenericService<HardDeleteFiles> {

	void hardDeleteAllFiles(List<HardDeleteFiles> hardDeleteFilesList);

	List<HardDeleteFiles> findAllWithMaxResult(Integer count);

}
