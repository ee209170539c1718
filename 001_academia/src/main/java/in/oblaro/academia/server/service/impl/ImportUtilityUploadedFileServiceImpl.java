/*
 * Tracks uploaded import files and their status strings. findPendingJob picks the next file for a
 * utility master, but only when none of that master's files is "In Progress".
 * updateImportJobStatus is the one method here that writes: it loads a record and saves a new
 * status. The other methods are read-only listings and counts; findAllPending filters its list in
 * memory.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ImportUtilityUploadedFIleDAO;
import in.oblaro.academia.server.entity.ImportUtilityUploadedFile;
import in.oblaro.academia.server.service.ImportUtilityUploadedFileService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("importUtilityUploadedFileService")
public class ImportUtilityUploadedFileServiceImpl extends GenericServiceImpl<ImportUtilityUploadedFile>
		implements ImportUtilityUploadedFileService {

	ImportUtilityUploadedFileServiceImpl() {
	}

	@Autowired
	@Qualifier("importUtilityUploadedFIleDAO")
	private ImportUtilityUploadedFIleDAO importUtilityUploadedFIleDAO;

	@Override
	public GenericDAO<ImportUtilityUploadedFile, Long> getBaseDAO() {
		return this.importUtilityUploadedFIleDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ImportUtilityUploadedFile findPendingJob(Long importUtilityMasterId) {

		// If a master has 1 file In Progress and 3 pending, the result is null. With 0 In Progress
		// and 3 pending, it is the first of the three in the order the DAO returns them. With none
		// pending, it is null.
		List<ImportUtilityUploadedFile> list;
		List<ImportUtilityUploadedFile> fileList = importUtilityUploadedFIleDAO.findAllByType(importUtilityMasterId,
				"In Progress");
		if (fileList != null && fileList.size() > 0) {
			return null;
		} else {
			list = importUtilityUploadedFIleDAO.findPendingJob(importUtilityMasterId);
			if (list != null && list.size() > 0)
				return list.get(0);
			else
				return null;
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ImportUtilityUploadedFile findById(Long id) {
		return importUtilityUploadedFIleDAO.findById(id);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateImportJobStatus(Long id, String status) {
		// The status is a free string; findPendingJob and findAllPending compare against "In
		// Progress" and "Pending", so values written here must match those spellings for those
		// methods to see them.
		ImportUtilityUploadedFile importUtilityUploadedFile = importUtilityUploadedFIleDAO.findById(id);
		importUtilityUploadedFile.setStatus(status);
		importUtilityUploadedFIleDAO.update(importUtilityUploadedFile);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ImportUtilityUploadedFile> gridData(final DataListCriteria dataListCriteria, final String moduleName,
			final Long uploadedBy) {
		return importUtilityUploadedFIleDAO.gridData(dataListCriteria, moduleName, uploadedBy);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalCount() {
		return importUtilityUploadedFIleDAO.findTotalCount();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ImportUtilityUploadedFile> findAllPending() {
		// Loads every uploaded-file record and keeps those whose status equals "Pending" ignoring
		// case, so "PENDING" also counts; with no records the result is an empty list.
		final List<ImportUtilityUploadedFile> iuufs = importUtilityUploadedFIleDAO.findAll();
		List<ImportUtilityUploadedFile> toReturnList = new ArrayList<>();
		for (final ImportUtilityUploadedFile iuf : iuufs) {
			if (iuf.getStatus().equalsIgnoreCase("Pending")) {
				toReturnList.add(iuf);
			}
		}
		return toReturnList;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ImportUtilityUploadedFile findOnePending() {
		return importUtilityUploadedFIleDAO.findOnePending();
	}
}
