/*
 * Spring service for LearningAllowance records covering lookup by person, bulk and link deletes,
 * and building web-service rows for a panel. Reads run in read-only transactions and deletes in
 * read-write ones. Every call goes to the qualified DAO, and the Dozer mapper is used only to turn
 * entities into WSLearningAllowance objects.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSLearningAllowance;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LearningAllowanceDAO;
import in.oblaro.academia.server.entity.LearningAllowance;
import in.oblaro.academia.server.service.LearningAllowanceService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("learningAllowanceService")
public class LearningAllowanceServiceImpl extends GenericServiceImpl<LearningAllowance> implements LearningAllowanceService {

	@Autowired
	@Qualifier("learningAllowanceDAO")
	private LearningAllowanceDAO learningAllowanceDAO;

	@Autowired
	private DozerBeanMapper mapper;

	LearningAllowanceServiceImpl() {}

	@Override
	public GenericDAO<LearningAllowance, Long> getBaseDAO() {
		return learningAllowanceDAO;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<LearningAllowance> findlearningAllowanceDetails(Long personId, DataListCriteria dataListCriteria) {
		return learningAllowanceDAO.findlearningAllowanceDetails(personId, dataListCriteria);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public void deleteAllByIds(String ids) {
		List<Long> idList = Arrays.asList(DAOUtil.toLongArray(ids));
		if (CollectionUtils.isNotEmpty(idList)) {
			learningAllowanceDAO.deleteAll(idList);
		}
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public void deleteLearningAllowanceCSMMapping(List<Long> learningCSMId, Long learningAllowanceId) {
		learningAllowanceDAO.deleteLearningAllowanceCSMMapping(learningCSMId, learningAllowanceId);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public void deleteLearningAllowanceAcademyLocation(List<Long> learningAcademyLocationIds, Long learningAllowanceId) {
		learningAllowanceDAO.deleteLearningAllowanceAcademyLocation(learningAcademyLocationIds, learningAllowanceId);
	}
	
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<WSLearningAllowance> learningAllowanceGridDataForPanel(Long personId) {

		// The criteria argument is null here, unlike the public lookup, and each returned
		// allowance becomes one output row.
		List<LearningAllowance> learningAllowanceList = learningAllowanceDAO.findlearningAllowanceDetails(personId, null);

		// Joins every appliesTo element of every allowance into one comma-separated string, so [A,
		// B] and [C] give "A, B, C"; each appliesTo must be non-null for Collection::stream.
		String concatenatedAppliesToValues = learningAllowanceList.stream()
	            .map(LearningAllowance::getAppliesTo)
	            .flatMap(Collection::stream)
	            .map(Object::toString) 
	            .collect(Collectors.joining(", "));
		
		List<WSLearningAllowance> wsLearningAllowanceList = new ArrayList<>(learningAllowanceList.size());
		Integer recordsFiltered = learningAllowanceList.size();

		for (LearningAllowance learningAllowance : learningAllowanceList) {
			// Each entity is mapped to WSLearningAllowance, and that result is mapped again into a
			// fresh WSLearningAllowance, so the list holds the second copies in DAO order.
			WSLearningAllowance wsPermitDetail = mapper.map(learningAllowance, WSLearningAllowance.class);
			wsLearningAllowanceList.add(mapper.map(wsPermitDetail, WSLearningAllowance.class));
		}

		return wsLearningAllowanceList;
	}

}
