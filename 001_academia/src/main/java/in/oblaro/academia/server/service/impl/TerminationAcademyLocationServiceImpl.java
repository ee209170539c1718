/*
 * Keeps the set of academy locations linked to a termination reason, stored as one link row per
 * location. Reads turn the link rows into id/name pairs taken from each linked location. Saves
 * create one row per given location id. Updates compare the stored location ids with the requested
 * ones, then add only the new rows and delete only the dropped ones. Update reuses the save method
 * for its additions, so both run in one transaction, and the generic CRUD inherited from the base
 * class works through the DAO returned by getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.TerminationAcademyLocationDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.TerminationAcademyLocation;
import in.oblaro.academia.server.entity.TerminationReason;
import in.oblaro.academia.server.service.TerminationAcademyLocationService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("terminationAcademyLocationService")
public class TerminationAcademyLocationServiceImpl extends GenericServiceImpl<TerminationAcademyLocation> implements TerminationAcademyLocationService {

	@Autowired
	@Qualifier("terminationAcademyLocationDAO")
	private TerminationAcademyLocationDAO terminationAcademyLocationDAO;

	TerminationAcademyLocationServiceImpl() {
		super();
	}

	/**
	 * Supplies the DAO that the inherited generic service methods run against.
	 */
	@Override
	public GenericDAO<TerminationAcademyLocation, Long> getBaseDAO() {
		return terminationAcademyLocationDAO;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<WSNameValue> findByTerminationReasonId(Long terminationReasonId) {
		List<TerminationAcademyLocation> terminationAcademyLocation = terminationAcademyLocationDAO
				.findByTerminationReasonId(terminationReasonId);
		// A null or an empty DAO result both yield a new empty list rather than null, so callers
		// can iterate without a check.
		if (terminationAcademyLocation != null && !terminationAcademyLocation.isEmpty()) {
			List<WSNameValue> returnList = terminationAcademyLocation.stream().map(model -> {
				WSNameValue nameValue = new WSNameValue();
				// Id and value are taken from the linked academy location, not from the link row
				// itself.
				nameValue.setId(model.getAcademyLocation().getId());
				nameValue.setValue(model.getAcademyLocation().getAcademyLocationName());
				return nameValue;
			}).collect(Collectors.toList());
			return returnList;
		}
		return new ArrayList<>();
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public Long saveTerminationAcademyLocation(Long terminationReasonId, List<Long> academyLocationIds) {

		// An empty list returns 0 without touching the DAO; any non-empty list returns 1 after the
		// batch insert.
		if (academyLocationIds.isEmpty()) {
			return 0L;
		}

		List<TerminationAcademyLocation> terminationAcademyLocation = academyLocationIds.stream().map(academyLocationId -> {
			TerminationAcademyLocation model = new TerminationAcademyLocation();

			// The location and reason objects carry only their ids, which is enough to set the
			// references of the new row.
			AcademyLocation academyLocation = new AcademyLocation();
			TerminationReason terminationReason = new TerminationReason();

			academyLocation.setId(academyLocationId);
			terminationReason.setId(terminationReasonId);

			model.setAcademyLocation(academyLocation);
			model.setTerminationReason(terminationReason);

			return model;
		}).collect(Collectors.toList());
		terminationAcademyLocationDAO.createAll(terminationAcademyLocation);

		return 1L;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public Long updateTerminationAcademyLocation(Long terminationReasonId, List<Long> academyLocationIds) {

		List<TerminationAcademyLocation> terminationAcademyLocationList = terminationAcademyLocationDAO
				.findByTerminationReasonId(terminationReasonId);
		
		// Example: stored ids [1,2,3] and requested [2,3,4] give added [4] and deleted {1}, while
		// the rows for 2 and 3 are left untouched.
		List<Long> exitstingTerminationAcademyLocation = terminationAcademyLocationList.stream()
				.map(model -> model.getAcademyLocation().getId()).collect(Collectors.toList());

		// Duplicates in the requested list are kept here, so a new id given twice is saved twice.
		List<Long> TerminationAcademyLocationAdded = academyLocationIds.stream()
				.filter(academyLocationId -> !exitstingTerminationAcademyLocation.contains(academyLocationId))
				.collect(Collectors.toList());
		
		Set<Long> terminationAcademyLocationDeleted = exitstingTerminationAcademyLocation.stream()
				.filter(academyLocationId -> !academyLocationIds.contains(academyLocationId))
				.collect(Collectors.toSet());
		
		// Deletion needs the stored entities and not just their ids, so the stored rows whose
		// location id is in the deleted set are picked out again.
		List<TerminationAcademyLocation> roleDeletedObject = terminationAcademyLocationList.stream()
				.filter(rols -> terminationAcademyLocationDeleted.stream()
						.anyMatch(roleDeleted -> Objects.equals(roleDeleted, rols.getAcademyLocation().getId())))
				.collect(Collectors.toList());

		if (!TerminationAcademyLocationAdded.isEmpty()) {
			// Called directly on this instance, so it runs inside the transaction this method
			// already opened.
			saveTerminationAcademyLocation(terminationReasonId, TerminationAcademyLocationAdded);
		}
		if (!terminationAcademyLocationDeleted.isEmpty()) {
			terminationAcademyLocationDAO.deleteAllInstance(roleDeletedObject);
		}
		// Returns 0 whatever was added or removed.
		return 0L;
	}
}
