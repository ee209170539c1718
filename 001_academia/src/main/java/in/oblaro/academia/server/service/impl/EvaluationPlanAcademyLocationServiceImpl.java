/*
 * Manages which academy locations are mapped to an evaluation plan. gridData builds a checklist
 * row for every academy location the DAO returns for the current user's location ids, search text
 * and paging criteria. It marks a row as mapped when a mapping row already exists for the plan.
 * mapUnmappedAcademyLocations takes such rows back and compares them with the stored mappings. It
 * inserts newly ticked rows and deletes newly unticked ones, all in one write transaction. The
 * remaining methods pass filters straight to the DAO, with findAllByplan restricted to the user's
 * academy location ids.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanAcademyLocation;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.EvaluationPlanAcademyLocationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanAcademyLocation;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationPlanAcademyLocationService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("evaluationPlanAcademyLocationService")
public class EvaluationPlanAcademyLocationServiceImpl extends GenericServiceImpl<EvaluationPlanAcademyLocation> implements EvaluationPlanAcademyLocationService {

	@Autowired
	@Qualifier("evaluationPlanAcademyLocationDAO")
	private EvaluationPlanAcademyLocationDAO evaluationPlanAcademyLocationDAO;
	
	@Autowired
	private AcademyLocationDAO academyLocationDAO;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	EvaluationPlanAcademyLocationServiceImpl() {
	}
	
	/**
	 * Supplies the mapping DAO as the base DAO used by GenericServiceImpl.
	 */
	@Override
	public GenericDAO<EvaluationPlanAcademyLocation, Long> getBaseDAO() {
		return evaluationPlanAcademyLocationDAO;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationPlanAcademyLocation> findByCriteria(Long academyLocationId, Long evaluationPlanId) {
		return evaluationPlanAcademyLocationDAO.findByCriteria(academyLocationId, evaluationPlanId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String mapUnmappedAcademyLocations(List<EvaluationPlanAcademyLocation> evaluationPlanAcademyLocations) {
		// Stays null unless at least one incoming row is processed, so an empty list returns null
		// rather than SUCCESS.
		String status = null;
		List<EvaluationPlanAcademyLocation> backendALs = new ArrayList<>();
		Set<Long> alList = new HashSet<>();
		Set<Long> deleteAlList = new HashSet<>();
		if (evaluationPlanAcademyLocations != null && !evaluationPlanAcademyLocations.isEmpty()) {
			// All incoming rows are expected to share one plan; the plan id of the first row
			// decides which stored mappings they are compared with.
			backendALs = evaluationPlanAcademyLocationDAO.findByCriteria(null, evaluationPlanAcademyLocations.get(0).getEvaluationPlan().getId());
		}
		// Collects the academy location ids already mapped to the plan, so each incoming row is
		// checked by id rather than by entity identity.
		for (EvaluationPlanAcademyLocation evaluationPlanAcademyLocation : backendALs) {
			alList.add(evaluationPlanAcademyLocation.getAcademyLocation().getId());
		}
		for (EvaluationPlanAcademyLocation evaluationPlanAcademyLocation : evaluationPlanAcademyLocations) {
			// Only changes of state act: a ticked row not yet stored is inserted, and an unticked
			// row that is stored queues a delete. Rows whose state already matches storage are
			// left alone. For example, stored {1, 2} with incoming 2 unticked and 3 ticked inserts
			// 3 and deletes 2.
			if (evaluationPlanAcademyLocation.getIsMapped() && !alList.contains(evaluationPlanAcademyLocation.getAcademyLocation().getId())) {
				// insert map
				evaluationPlanAcademyLocationDAO.create(evaluationPlanAcademyLocation);
			} else if (!evaluationPlanAcademyLocation.getIsMapped() && alList.contains(evaluationPlanAcademyLocation.getAcademyLocation().getId())) {
				// unmap
				deleteAlList.add(evaluationPlanAcademyLocation.getAcademyLocation().getId());
			}
			// Set on every pass of the loop, so any non-empty input ends as SUCCESS.
			status = "SUCCESS";
		}
		// Deletes go through the stored entities, matched by academy location id, rather than
		// through the incoming ones.
		for (EvaluationPlanAcademyLocation evaluationPlanAcademyLocation : backendALs) {
			if (deleteAlList.contains(evaluationPlanAcademyLocation.getAcademyLocation().getId())) {
				evaluationPlanAcademyLocationDAO.delete(evaluationPlanAcademyLocation);
			}
		}
		return status;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationPlanAcademyLocation> gridData(DataListCriteria dataListCriteria, Long evaluationPlanId, String searchText) {
		List<EvaluationPlanAcademyLocation> returnList = new ArrayList<>();
		EvaluationPlanAcademyLocation eLocation;
		EvaluationPlan evaluationPlan;
		List<Long> academyLocationIds = new ArrayList<>();
		// Stored mappings for the plan, reduced to academy location ids to drive the mapped flag.
		List<EvaluationPlanAcademyLocation> evaluationPlanAcademyLocations = evaluationPlanAcademyLocationDAO.findByCriteria(null, evaluationPlanId); 
		for (EvaluationPlanAcademyLocation evaluationPlanAcademyLocation : evaluationPlanAcademyLocations) {
			academyLocationIds.add(evaluationPlanAcademyLocation.getAcademyLocation().getId());
		}
		// Only locations among the user's academy location ids are listed, filtered by searchText
		// and paged by the criteria.
		List<AcademyLocation> allAcademyLocations = academyLocationDAO.findAcademyLocations(searchText, dataListCriteria, academiaHelper.getUserAcademyLocationIds(), true);
		for (AcademyLocation academyLocation : allAcademyLocations) {
			// Each row is a new, unsaved mapping that references the plan by id only, so it can be
			// sent back to mapUnmappedAcademyLocations as it is.
			eLocation = new EvaluationPlanAcademyLocation();
			evaluationPlan = new EvaluationPlan();
			evaluationPlan.setId(evaluationPlanId);
			eLocation.setEvaluationPlan(evaluationPlan);
			eLocation.setAcademyLocation(academyLocation);
			// A location is ticked when its id appears among the stored mappings; for example,
			// stored ids [4, 9] mark location 9 as mapped and location 5 as unmapped.
			if (academyLocationIds.contains(academyLocation.getId())) {
				eLocation.setIsMapped(true);
			} else {
				eLocation.setIsMapped(false);
			}
			returnList.add(eLocation);
		}
		return returnList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEvaluationPlanByAl(Long alId, List<Long> planIds) {
		return evaluationPlanAcademyLocationDAO.findAllEvaluationPlanByAl(alId, planIds);
		
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllPlanByAlAndName(Long alId, String code) {
		return evaluationPlanAcademyLocationDAO.findAllPlanByAlAndName(alId, code);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSEvaluationPlanAcademyLocation> findAllByplan(Long evaluationPlanId, String name) {
		// Scopes the lookup to the academy location ids that academiaHelper returns for the
		// current user.
		List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		return evaluationPlanAcademyLocationDAO.findAcademyLocationByplan(academyLocationIds, evaluationPlanId, name);
		
	}

}
