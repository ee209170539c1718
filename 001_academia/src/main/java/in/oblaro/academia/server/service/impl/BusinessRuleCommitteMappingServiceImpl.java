/*
 * Finds committees for a business rule within given academy locations, either those not mapped to
 * the rule or those already mapped to it. Both lookups run in read-only transactions: they get a
 * committee list through the mapping DAO, then make one participant query per committee. The
 * unmapped path removes mapped ids in memory and also loads each committee's academy locations.
 * Mapping rows themselves go through the generic service, which works on the DAO returned as the
 * base DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.exam.flag.dao.BusinessRuleCommitteMappingDAO;
import in.oblaro.academia.server.dao.CommitteeAcademyLocationDAO;
import in.oblaro.academia.server.dao.CommitteeParticipantDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BusinessRuleCommitteMapping;
import in.oblaro.academia.server.model.CommitteeModel;
import in.oblaro.academia.server.service.BusinessRuleCommitteMappingService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("businessRuleCommitteMappingService")
public class BusinessRuleCommitteMappingServiceImpl extends GenericServiceImpl<BusinessRuleCommitteMapping>
		implements BusinessRuleCommitteMappingService {
	/**
	 * Selected by bean name; serves as the generic base DAO and runs the mapped-id, by-location
	 * and mapped-committee queries.
	 */
	@Autowired
	@Qualifier("businessRuleCommitteMappingDAO")
	BusinessRuleCommitteMappingDAO businessRuleCommitteMappingDAO;

	/**
	 * Loads one committee's academy locations; only the unmapped path uses it.
	 */
	@Autowired
	private CommitteeAcademyLocationDAO committeeAcademyLocationDAO;

	/**
	 * Loads one committee's participants; both lookups call it once per committee.
	 */
	@Autowired
	private CommitteeParticipantDAO committeeParticipantDAO;

	/**
	 * The generic base class obtains its DAO here, so its inherited operations act on mapping
	 * rows.
	 */
	@Override
	public GenericDAO<BusinessRuleCommitteMapping, Long> getBaseDAO() {
		return businessRuleCommitteMappingDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CommitteeModel> findAllNotMappedCommittee(DataListCriteria dataListCriteria, Long BusinessRuleId,
			String academyLocationIds) {

		// get acadeLocationIds.
		List<Long> academyLocationIdList = new ArrayList<>();
		// Null, empty or blank input leaves the location list empty, so the DAO gets an empty list
		// instead of a parse of blank text.
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		// get already mapped committee ids based on BusinessRuleId.
		List<Long> mappedCommitteeIds = businessRuleCommitteMappingDAO.findByBusinessRuleId(BusinessRuleId);

		// find all committe based on acadeLocationIds.
		List<CommitteeModel> committeeModels = businessRuleCommitteMappingDAO
				.findAllCommitteeByAcademyLocationId(dataListCriteria, academyLocationIdList);

		// filter already mapped committee id from all committeeModels.
		List<CommitteeModel> collect = committeeModels.stream().filter(c -> !mappedCommitteeIds.contains(c.getId()))
				.collect(Collectors.toList());

		// The list now holds only committees whose id is not among the mapped ids; with mapped ids
		// 3 and 7 and query results 3, 5 and 7, only 5 remains. Mapped ids are dropped after the
		// DAO has applied the criteria, so if those criteria page the results, a page can hold
		// fewer rows than its size. Each remaining committee then costs two more queries.
		for (CommitteeModel committeeModel : collect) {
			// add CommitteeAcademyLocations for each committee.
			committeeModel.setCommitteeAcademyLocations(
					committeeAcademyLocationDAO.findAcademyLocationByCommitteeId(committeeModel.getId()));

			// add CommitteeParticipants for each committee.
			committeeModel.setCommitteeParticipants(
					committeeParticipantDAO.findAllParticipantByCommitteeId(committeeModel.getId()));

		}

		// The returned models are the objects the DAO produced, now filled with locations and
		// participants.
		return collect;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CommitteeModel> findAllMappedCommittee(DataListCriteria dataListCriteria, Long businessRuleId,
			List<Long> acadeLocationIds) {

		// The location list goes straight to the DAO without parsing and ahead of the rule id;
		// committee locations are not loaded on this path.
		List<CommitteeModel> committeeModels = businessRuleCommitteMappingDAO.findAllMappedCommittee(dataListCriteria,
				acadeLocationIds, businessRuleId);

		// Each model is filled in place; an empty query result skips the loop and returns the
		// empty list.
		for (CommitteeModel committeeModel : committeeModels) {
			// add CommitteeParticipants for each committee.
			committeeModel.setCommitteeParticipants(
					committeeParticipantDAO.findAllParticipantByCommitteeId(committeeModel.getId()));

		}
		return committeeModels;
	}
}
