/*
 * Works through a table of pending file removals. findAllWithMaxResult reads a batch of records,
 * and hardDeleteAllFiles deletes each record's file from disk and then removes the record itself.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HardDeleteFilesDAO;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.service.HardDeleteFilesService;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hardDeleteFilesService")
@SuppressWarnings("unchecked")
public class HardDeleteFilesServiceImpl extends GenericServiceImpl<HardDeleteFiles> implements HardDeleteFilesService{

	@Autowired
	@Qualifier("hardDeleteFilesDAO")
	private HardDeleteFilesDAO hardDeleteFilesDAO;
	
	HardDeleteFilesServiceImpl() { }

	@Override
	public GenericDAO<HardDeleteFiles, Long> getBaseDAO() {
		return hardDeleteFilesDAO;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<HardDeleteFiles> findAllWithMaxResult(Integer maxResults) {
		return hardDeleteFilesDAO.findAllWithMaxResult(maxResults);
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void hardDeleteAllFiles(List<HardDeleteFiles> deleteFiles) {
		// For each record, the file is built as the stored directory path, then the platform
		// separator, then the file name.
		for (HardDeleteFiles hardDeleteFiles : deleteFiles) {
			try {
				File file = new File(hardDeleteFiles.getFilePath() + File.separatorChar + hardDeleteFiles.getFileName());
				if (file.exists()) {
						Path path = Paths.get(hardDeleteFiles.getFilePath() + File.separatorChar + hardDeleteFiles.getFileName());
						cleanUp(path);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The record is deleted even when the file was missing or could not be deleted. This
			// DAO delete is part of the write transaction, but the disk removals above are not
			// undone if that transaction rolls back.
			hardDeleteFilesDAO.delete(hardDeleteFiles);
		}
		
		
	}

	/**
	 * Files.delete throws if the path is gone or names a non-empty directory, and those exceptions
	 * reach the catch in the loop.
	 */
	public void cleanUp(Path path) throws NoSuchFileException, DirectoryNotEmptyException, IOException {
		Files.delete(path);
	}
}
