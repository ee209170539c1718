/*
 * Links a hostel application setup to program-batch seat configurations, with storage handled by
 * the mapping DAO. The read methods pass their arguments straight to the DAO. Saving first finds
 * which requested seat configuration ids are not yet linked to the setup, then bulk-creates one
 * mapping for each new id. Each mapping points to the setup and to the seat configuration through
 * new objects that carry only an id, so neither record is loaded here.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSBulkHostelApplicantStatusUpdateModel;
import in.oblaro.academia.common.wsentity.WSHostelApplicationSetupMapping;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HostelApplicationSetupMappingDAO;
import in.oblaro.academia.server.entity.HostelApplicationSetup;
import in.oblaro.academia.server.entity.HostelApplicationSetupMapping;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.service.HostelApplicationSetupMappingService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * getBaseDAO gives the injected mapping DAO to the generic base class, so the inherited operations
 * work on mapping rows.
 */
@Service("hostelApplicationSetupMappingService")
public class HostelApplicationSetupMappingServiceImpl extends GenericServiceImpl<HostelApplicationSetupMapping>
		implements HostelApplicationSetupMappingService {

	@Autowired
	HostelApplicationSetupMappingDAO hostelApplicationSetupMappingDAO;

	HostelApplicationSetupMappingServiceImpl() {

	}

	@Override
	public GenericDAO<HostelApplicationSetupMapping, Long> getBaseDAO() {
		return hostelApplicationSetupMappingDAO;
	}
	
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<HostelApplicationSetupMapping> findAllMapping(WSBulkHostelApplicantStatusUpdateModel hostelApplicantUpdateStatus) {
		return this.hostelApplicationSetupMappingDAO.findAllMapping(hostelApplicantUpdateStatus);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<HostelApplicationSetupMapping> findAllMappingBySetupId(Long id) {
		return this.hostelApplicationSetupMappingDAO.findAllMappingBySetupId(id);
	}
	
	/**
	 * Runs read-only, and the DAO shapes the result as web-service objects filtered by the given
	 * list criteria.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSHostelApplicationSetupMapping> findAllMappingByHostelSetupId(final Long hostelApplicationSetupId,
			final DataListCriteria dataListCriteria) {
		return this.hostelApplicationSetupMappingDAO.findAllMappingByHostelSetupId(hostelApplicationSetupId, dataListCriteria);
	}
	
	/**
	 * Returns "SUCCESS" whenever no exception is thrown, including when nothing is written because
	 * the setup id is absent or every requested id is already mapped.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public String saveHostelApplicationSetupMapping(WSHostelApplicationSetupMapping wsHostelApplicationSetupMapping) {
		// Copies the array into an ArrayList, so the later filtering and reassignment work on a
		// list that does not depend on the array.
		List<Long> progBatchSeatConfigIds = new ArrayList<>(Arrays.asList(DAOUtil.toLongArray(wsHostelApplicationSetupMapping.getProgBatchSeatConfigIds())));
		// A missing setup or setup id skips the whole save.
		Long hostelApplicationSetupId = wsHostelApplicationSetupMapping != null && wsHostelApplicationSetupMapping.getHostelApplicationSetup() != null?
				wsHostelApplicationSetupMapping.getHostelApplicationSetup().getId():null;
		if(hostelApplicationSetupId != null) {
			List<HostelApplicationSetupMapping> hostelApplicationSetupMappingListTemp = hostelApplicationSetupMappingDAO.findAllMappingBySetupId(hostelApplicationSetupId);
			// skip seat configurations already mapped to this setup
			if (hostelApplicationSetupMappingListTemp != null && !hostelApplicationSetupMappingListTemp.isEmpty()) {
				// Existing mappings that have no seat configuration are left out of the lookup
				// set.
				Set<Long> existingIds = hostelApplicationSetupMappingListTemp.stream().map(mapping -> (mapping != null && mapping.getProgBatchSeatConfig() != null)?mapping.getProgBatchSeatConfig().getId():null)
						.filter(Objects::nonNull).collect(Collectors.toSet());
				// Keeps only new, non-null ids. Repeats within the request are kept here (dropped
				// below), so [1, 3, 3, 4] with {4} already mapped gives [1, 3, 3].
				progBatchSeatConfigIds = progBatchSeatConfigIds.stream().filter(Objects::nonNull).filter(id -> !existingIds.contains(id)).collect(Collectors.toList());
			}
			// Skips the insert when filtering leaves no new ids.
			if (!progBatchSeatConfigIds.isEmpty()) {
				// One id-only setup object is shared by every new mapping.
				HostelApplicationSetup hostelApplicationSetup=new HostelApplicationSetup();
				hostelApplicationSetup.setId(hostelApplicationSetupId);
				List<HostelApplicationSetupMapping> hostelApplicationSetupMappingList = progBatchSeatConfigIds
						.stream().filter(Objects::nonNull).distinct().map(id -> {
							HostelApplicationSetupMapping mapping = new HostelApplicationSetupMapping();
							mapping.setHostelApplicationSetup(hostelApplicationSetup);
							ProgramBatchSeatConfiguration programBatchSeatConfig = new ProgramBatchSeatConfiguration();
							programBatchSeatConfig.setId(id);
							mapping.setProgBatchSeatConfig(programBatchSeatConfig);
							return mapping;
						}).collect(Collectors.toList());
				// All new mappings are inserted in one call inside this method's write
				// transaction.
				this.hostelApplicationSetupMappingDAO.createAll(hostelApplicationSetupMappingList);
			}
		}
		return "SUCCESS";
	}

	

}
