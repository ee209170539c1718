/*
 * Maintains the links between a debarment reason and academy locations. findByDebarmentReasonId
 * reads the links back as id and name pairs, and saveDebarmentAcademyLocation creates one link per
 * location id. updateDebarmentAcademyLocation compares the stored links with a requested id list,
 * saves the new ones through saveDebarmentAcademyLocation and deletes the ones no longer
 * requested. Each method runs in a Spring transaction, and only the lookup's transaction is
 * read-only.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.DebarmentAcademyLocationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.DebarmentAcademyLocation;
import in.oblaro.academia.server.entity.DebarmentReason;
import in.oblaro.academia.server.service.DebarmentAcademyLocationService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("debarmentAcademyLocationService")
public class DebarmentAcademyLocationServiceImpl extends GenericServiceImpl<DebarmentAcademyLocation> implements DebarmentAcademyLocationService {

	@Autowired
	private DebarmentAcademyLocationDAO debarmentAcademyLocationDAO;
	
	@Override
	public GenericDAO<DebarmentAcademyLocation, Long> getBaseDAO() {
		return debarmentAcademyLocationDAO;
	}

	/**
	 * Each link becomes a WSNameValue carrying the location id and location name; a null or empty
	 * DAO result gives a new empty list rather than null.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public List<WSNameValue> findByDebarmentReasonId(Long debarmentReasonId) {
		List<DebarmentAcademyLocation> debarmentAcademyLocation=debarmentAcademyLocationDAO.findByDebarmentReasonId(debarmentReasonId);
		if (debarmentAcademyLocation != null && !debarmentAcademyLocation.isEmpty()) {
			List<WSNameValue> returnList=debarmentAcademyLocation.stream().map(model -> {
				WSNameValue nameValue = new WSNameValue();
				nameValue.setId(model.getAcademyLocation().getId());
				nameValue.setValue(model.getAcademyLocation().getAcademyLocationName());
				return nameValue;
			}).collect(Collectors.toList());
			return returnList;
		}
		return new ArrayList<>();
	}

	/**
	 * Returns 0 for an empty id list without calling the DAO, otherwise 1 once createAll has run.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=false)
	public Long saveDebarmentAcademyLocation(Long debarmentReasonId, List<Long> academyLocationIds) {
		if(academyLocationIds.isEmpty()) {
			return (long)0;
		}
		List<DebarmentAcademyLocation> debarmentAcademyLocation=academyLocationIds.stream().map(academyLocationId->{
			// Each link gets new AcademyLocation and DebarmentReason objects holding only their
			// ids; no other field is set on them.
			DebarmentAcademyLocation model=new DebarmentAcademyLocation();
			AcademyLocation academyLocation=new AcademyLocation();
			DebarmentReason debarmentReason=new DebarmentReason();
			academyLocation.setId(academyLocationId);
			debarmentReason.setId(debarmentReasonId);
			model.setAcademyLocation(academyLocation);
			model.setDebarmentReason(debarmentReason);
			return model;
		}).collect(Collectors.toList());
		debarmentAcademyLocationDAO.createAll(debarmentAcademyLocation);
		return (long)1;
	}

	/**
	 * Makes the stored location set for the reason match academyLocationIds. Example: stored 1, 2,
	 * 3 and requested 2, 3, 4 give added [4] and deleted {1}, so one link is created and the link
	 * for location 1 is removed. Returns 0 in every case.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=false)
	public Long updateDebarmentAcademyLocation(Long debarmentReasonId, List<Long> academyLocationIds) {
		List<DebarmentAcademyLocation> DebarmentAcademyLocationList=debarmentAcademyLocationDAO.findByDebarmentReasonId(debarmentReasonId);
		List<Long> exitstingDebarmentAcademyLocation=DebarmentAcademyLocationList.stream().map(model->{
			return model.getAcademyLocation().getId();
		}).collect(Collectors.toList());
		// An id requested twice and not yet stored stays twice in this list and is saved each
		// time.
		List<Long> DebarmentAcademyLocationAdded=academyLocationIds.stream().filter(academyLocationId-> !exitstingDebarmentAcademyLocation.contains(academyLocationId)).collect(Collectors.toList());
		Set<Long> DebarmentAcademyLocationDeleted=exitstingDebarmentAcademyLocation.stream().filter(academyLocationId-> !academyLocationIds.contains(academyLocationId)).collect(Collectors.toSet());
		// Deletion needs the stored entities, not just their ids, so the loaded links are filtered
		// to those whose location id is in the deleted set.
		List<DebarmentAcademyLocation> roleDeletedObject = DebarmentAcademyLocationList.stream().filter(rols -> DebarmentAcademyLocationDeleted.stream()
				.anyMatch(roleDeleted -> Objects.equals(rols.getAcademyLocation().getId(), roleDeleted))).collect(Collectors.toList());
		// This self-call does not go through the Spring proxy, so it runs inside this method's
		// transaction.
		if(!DebarmentAcademyLocationAdded.isEmpty()) {
			saveDebarmentAcademyLocation(debarmentReasonId,DebarmentAcademyLocationAdded);
		}
		if(!DebarmentAcademyLocationDeleted.isEmpty()) {
			debarmentAcademyLocationDAO.deleteAllInstance(roleDeletedObject);
		}
		return (long)0;
	}

}
