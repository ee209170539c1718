/*
 * Keeps job application status records for a placement campus and stores them through its DAO,
 * which it hands to the generic base class. findJobAppStatusRecord turns web-service status
 * objects into entities with the Dozer mapper. It leaves out any object whose admission id is
 * already among those the DAO returns for the campus.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSPlacementManageJobApplicationStatus;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PlacementManageJobApplicationStatusDAO;
import in.oblaro.academia.server.entity.PlacementManageJobApplicationStatus;
import in.oblaro.academia.server.model.PlacementCampusStudentsModel;
import in.oblaro.academia.server.service.PlacementManageJobApplicationStatusService;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "placementManageJobApplicationStatusService")
public class PlacementManageJobApplicationStatusServiceImpl extends GenericServiceImpl<PlacementManageJobApplicationStatus>
		implements PlacementManageJobApplicationStatusService {

	/**
	 * Dozer mapper that builds a PlacementManageJobApplicationStatus entity from each web-service
	 * object accepted in findJobAppStatusRecord.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	PlacementManageJobApplicationStatusServiceImpl() {
		super();
	}

	@Autowired
	@Qualifier(value = "placementManageJobApplicationStatusDAO")
	private PlacementManageJobApplicationStatusDAO placementManageJobApplicationStatusDAO;

	@Override
	public GenericDAO<PlacementManageJobApplicationStatus, Long> getBaseDAO() {
		return placementManageJobApplicationStatusDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PlacementCampusStudentsModel> findRecordByPlacementCampusId(Long placementCampusId) {
		// Returns campus student models built by the DAO for the campus, rather than status
		// entities.
		return placementManageJobApplicationStatusDAO.findRecordByPlacementCampusId(placementCampusId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PlacementManageJobApplicationStatus> findJobAppStatusRecord(
			List<WSPlacementManageJobApplicationStatus> wSPlacementManageJobAppStatus) {

		List<PlacementManageJobApplicationStatus> wSPlacManageJobAppStatus = new ArrayList<>();

		// Starts as null and stays null when no input element carries a placement campus; the DAO
		// then receives null as the campus id.
		Long placementCampusId = null;

		for (WSPlacementManageJobApplicationStatus wSPlacementJobAppStatus : wSPlacementManageJobAppStatus) {
			// Each element with a non-null campus overwrites the id, so the last such element in
			// the list decides which campus is queried.
			if (wSPlacementJobAppStatus.getPlacementCampus() != null) {
				placementCampusId = wSPlacementJobAppStatus.getPlacementCampus().getId();
			}
		}

		List<Long> admissionIdsList = placementManageJobApplicationStatusDAO
				.findAdmissionIdsByPlacementCampusId(placementCampusId);

		// Admission ids already stored for the campus form an exclusion list: with stored ids [7,
		// 9] and inputs for admissions 7, 8 and 9, only the entity for admission 8 is returned.
		// Each input's admission must be non-null on this path, since its id is read.
		if (!admissionIdsList.isEmpty()) {
			wSPlacementManageJobAppStatus.forEach(record -> {
				if (!admissionIdsList.contains(record.getAdmission().getId())) {
					wSPlacManageJobAppStatus
							.add(mapper.map(record, PlacementManageJobApplicationStatus.class));
				}
			});
		} else {
			// With no stored ids, every input object is mapped and returned in input order.
			wSPlacementManageJobAppStatus.forEach(record -> {
				wSPlacManageJobAppStatus.add(mapper.map(record, PlacementManageJobApplicationStatus.class));
			});
		}

		return wSPlacManageJobAppStatus;
	}
}
