/*
 * Spring service for the links between a placement campus and recruiting organizations, keyed by
 * academy location. Grid and name-value lookups go straight to the DAO. updateList reconciles a
 * submitted list of mapping rows with the rows stored for one campus. It creates rows that are
 * newly marked mapped and deletes stored rows that are now marked unmapped, all within one write
 * transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PlacementCampusRecruitingOrganizationDAO;
import in.oblaro.academia.server.entity.PlacementCampusRecruitingOrganization;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.PlacementCampusRecruitingOrganizationService;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("placementCampusRecruitingOrganizationService")
public class PlacementCampusRecruitingOrganizationServiceImpl
		extends GenericServiceImpl<PlacementCampusRecruitingOrganization>
		implements PlacementCampusRecruitingOrganizationService {

	PlacementCampusRecruitingOrganizationServiceImpl() {
		super();
	}

	@Autowired
	@Qualifier("placementCampusRecruitingOrganizationDAO")
	private PlacementCampusRecruitingOrganizationDAO placementCampusRecruitingOrganizationDAO;

	@Override
	public GenericDAO<PlacementCampusRecruitingOrganization, Long> getBaseDAO() {
		return placementCampusRecruitingOrganizationDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PlacementCampusRecruitingOrganization> gridData(final DataListCriteria dataListCriteria,
			Long placementCampusId, Long academyLocationId) {
		return placementCampusRecruitingOrganizationDAO.gridData(dataListCriteria, placementCampusId,
				academyLocationId);
	}

	/**
	 * Example: stored locations {5, 7}; submitted rows are 5 mapped, 7 unmapped and 9 mapped; 9 is
	 * created, the stored row for 7 is deleted, 5 is left alone, and true is returned.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Object updateList(List<PlacementCampusRecruitingOrganization> mappingList) {
		boolean check = false;
		Long placementCampusId = null;
		Set<Long> alList = new HashSet<>();
		Set<Long> deleteALList = new HashSet<>();
		// The loop stops after the first element, so the campus id comes only from it and the
		// whole list is compared against that campus's stored rows; an empty list leaves the id
		// null.
		for (Iterator iterator = mappingList.iterator(); iterator.hasNext();) {
			PlacementCampusRecruitingOrganization data = (PlacementCampusRecruitingOrganization) iterator.next();
			placementCampusId = data.getPlacementCampus().getId();
			break;
		}

		// When no campus id is found, nothing is read or written and the method returns false.
		if (placementCampusId != null) {
			List<PlacementCampusRecruitingOrganization> dbList = placementCampusRecruitingOrganizationDAO
					.findByPlacementCampusId(placementCampusId);
			// alList holds the academy location ids already stored for this campus, so a row that
			// is already mapped is not inserted a second time.
			for (PlacementCampusRecruitingOrganization dbData : dbList) {
				alList.add(dbData.getAcademyLocation().getId());
			}

			// Rows whose isMapped is null are skipped. A mapped row is created only if its
			// location is not stored yet, and an unmapped row is queued for deletion only if its
			// location is stored.
			for (PlacementCampusRecruitingOrganization uiData : mappingList) {
				if (uiData.getIsMapped() != null && uiData.getIsMapped()
						&& !alList.contains(uiData.getAcademyLocation().getId())) {
					placementCampusRecruitingOrganizationDAO.create(uiData);
					check = true;
					continue;
				} else if (uiData.getIsMapped() != null && !uiData.getIsMapped()
						&& alList.contains(uiData.getAcademyLocation().getId())) {
					deleteALList.add(uiData.getAcademyLocation().getId());
					check = true;
				}
			}

			// Deletion acts on the stored entities from dbList, matched by location id, not on the
			// submitted rows; every stored row whose location was queued is removed.
			for (PlacementCampusRecruitingOrganization data : dbList) {
				if (deleteALList.contains(data.getAcademyLocation().getId())) {
					placementCampusRecruitingOrganizationDAO.delete(data);
				}
			}
	
		}
		// check is true once at least one create or delete has happened, and is returned boxed as
		// the Object result.
		return check;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllRecruitingOrgByPlacementCampusId(Long placementCampusId, String academyLocationName) {
		return placementCampusRecruitingOrganizationDAO.findAllRecruitingOrgByPlacementCampusId(placementCampusId, academyLocationName);
	}
}
