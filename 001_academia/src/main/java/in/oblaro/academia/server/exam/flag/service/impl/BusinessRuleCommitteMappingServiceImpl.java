/*
 * Lists committees relative to a business rule: those in the given academy locations that are not
 * yet mapped to the rule, and those already mapped. Both methods run in read-only transactions.
 * Each first queries the mapping DAO, then fills each returned committee model with per-committee
 * lookups. getBaseDAO hands the mapping DAO to the generic parent class.
 */
package in.oblaro.academia.server.exam.flag.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CommitteeAcademyLocationDAO;
import in.oblaro.academia.server.dao.CommitteeParticipantDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BusinessRuleCommitteMapping;
import in.oblaro.academia.server.exam.flag.dao.BusinessRuleCommitteMappingDAO;
import in.oblaro.academia.server.exam.flag.service.BusinessRuleCommitteMappingService;
import in.oblaro.academia.server.model.CommitteeModel;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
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
public class BusinessRuleCommitteMappingServiceImpl extends GenericServiceImpl<BusinessRuleCommitteMapping> implements BusinessRuleCommitteMappingService{
	
	@Autowired
	@Qualifier(value="businessRuleCommitteMappingDAO")
	BusinessRuleCommitteMappingDAO businessRuleCommitteMappingDAO;
	

	@Autowired
	private CommitteeAcademyLocationDAO committeeAcademyLocationDAO;
	
	@Autowired
	private CommitteeParticipantDAO committeeParticipantDAO;
	
	
	@Override
	public GenericDAO<BusinessRuleCommitteMapping, Long> getBaseDAO() {
		return businessRuleCommitteMappingDAO;
	}
	
	

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CommitteeModel> findAllNotMappedCommittee(DataListCriteria dataListCriteria,Long BusinessRuleId,String academyLocationIds) {
		// Starts as an empty list, so a null or blank id string still gives the DAO a list rather
		// than null.
		List<Long> academyLocationIdList = new ArrayList<Long>();
		if(academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			// Arrays.asList wraps the parsed array in a fixed-size list, so later code must not
			// add to or remove from it.
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		// These ids are the committees already mapped to the rule; the filter below checks each
		// candidate against them with a linear contains.
		List<Long> mappedCommitteeIds = businessRuleCommitteMappingDAO.findByBusinessRuleId(BusinessRuleId);
		List<CommitteeModel> committeeModels = businessRuleCommitteMappingDAO.findAllCommitteeByAcademyLocationId(dataListCriteria, academyLocationIdList);
		
		// keep only committees not yet mapped to the business rule
		List<CommitteeModel> collect = committeeModels.stream().filter(c -> !mappedCommitteeIds.contains(c.getId())).collect(Collectors.toList());
		// Runs after filtering, so only unmapped committees cost the two extra lookups. For
		// example, 10 candidates with 4 already mapped leads to 6 location queries and 6
		// participant queries.
		for (CommitteeModel committeeModel : collect) {
			committeeModel.setCommitteeAcademyLocations(committeeAcademyLocationDAO.findAcademyLocationByCommitteeId(committeeModel.getId()));
			committeeModel.setCommitteeParticipants(committeeParticipantDAO.findAllParticipantByCommitteeId(committeeModel.getId()));
		}
		
		return collect;
	}



	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CommitteeModel> findAllMappedCommittee(DataListCriteria dataListCriteria, Long businessRuleId,
			List<Long> acadeLocationIds) {
		// The DAO takes the location ids before the rule id, unlike this method's parameter order.
		List<CommitteeModel> committeeModels = businessRuleCommitteMappingDAO.findAllMappedCommittee(dataListCriteria, acadeLocationIds, businessRuleId);
		// Only participants are filled here; committee academy locations are left as the DAO
		// returned them.
		for (CommitteeModel committeeModel : committeeModels) {
			committeeModel.setCommitteeParticipants(committeeParticipantDAO.findAllParticipantByCommitteeId(committeeModel.getId()));
		}
		return committeeModels;
	}

}
