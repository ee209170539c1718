/*
 * Service for alumni gallery batch mappings that passes each call straight through to its DAO, in
 * a read-only transaction for the queries and a write transaction for the create method.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AlumniGalleryBatchMappingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AlumniGalleryBatchMapping;
import in.oblaro.academia.server.entity.Gallery;
import in.oblaro.academia.server.service.AlumniGalleryBatchMappingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("alumniGalleryBatchMappingService")
public class AlumniGalleryBatchMappingServiceImpl extends GenericServiceImpl<AlumniGalleryBatchMapping>
		implements AlumniGalleryBatchMappingService {

	@Autowired
	private AlumniGalleryBatchMappingDAO alumniGalleryBatchMappingDAO;

	AlumniGalleryBatchMappingServiceImpl() {
	}

	@Override
	public GenericDAO<AlumniGalleryBatchMapping, Long> getBaseDAO() {
		return alumniGalleryBatchMappingDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<AlumniGalleryBatchMapping> findByGalleryIdALProgAndBatchById(Long galleryId,
			List<Long> academyLocationList, List<Long> programList, List<Long> batchList) {
		// Returns the mappings of one gallery filtered by the given academy location, program and
		// batch id lists.
		return alumniGalleryBatchMappingDAO.findByGalleryIdALProgAndBatchById(galleryId, academyLocationList,
				programList, batchList);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void createAlumniBatchMapping(List<AlumniGalleryBatchMapping> alumniGalleryBatchMappingList,
			Gallery gallery) {
		// The whole list is saved through the DAO's updateAll in one write transaction.
		alumniGalleryBatchMappingDAO.updateAll(alumniGalleryBatchMappingList);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Object[]> gridDataAlumniMapping(DataListCriteria dataListCriteria, Long galleryId) {
		// Returns raw Object[] rows for the gallery's mapping grid, paged and sorted by the
		// criteria.
		return alumniGalleryBatchMappingDAO.gridDataAlumniMapping(dataListCriteria, galleryId);
	}

}
