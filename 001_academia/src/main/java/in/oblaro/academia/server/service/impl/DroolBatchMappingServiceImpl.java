/*
 * Read-only service for mappings between rule sets and batches. Every query method opens or joins
 * a read-only transaction and delegates unchanged to the qualified DAO. Results come back either
 * as mapping entities for grid display or as name-value pairs. The lookups go by rule id, rule
 * code, batch and period, or an apply-for value with batch ids.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.DroolBatchMappingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DroolBatchMapping;
import in.oblaro.academia.server.service.DroolBatchMappingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("droolBatchMappingService")
public class DroolBatchMappingServiceImpl extends GenericServiceImpl<DroolBatchMapping> implements DroolBatchMappingService {

	@Autowired
	@Qualifier("droolBatchMappingDAO")
	private DroolBatchMappingDAO droolBatchMappingDAO;

	@Override
	public GenericDAO<DroolBatchMapping, Long> getBaseDAO() {
		// Supplies this qualified DAO to the inherited GenericServiceImpl operations.
		return droolBatchMappingDAO;
	}

	DroolBatchMappingServiceImpl(){

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<DroolBatchMapping> gridData(DataListCriteria dataListCriteria,
			Long droolId, Long academyLocationId, List<Long> programIds) {
		// The grid criteria and the three filters are handed to the DAO as given. How null filters
		// are treated is decided there.
		return droolBatchMappingDAO.gridData(dataListCriteria,droolId,academyLocationId,programIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findbyDroolId(Long droolId, List<Long> batches) {
		return droolBatchMappingDAO.findbyDroolId(droolId, batches);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findDroolByBatchId(Long batchId,Long periodId) {

		// This runs the opposite way from findbyDroolId. It starts from one batch and a period and
		// returns name-value pairs for the rules mapped to it.
		return droolBatchMappingDAO.findDroolByBatchId(batchId,periodId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<DroolBatchMapping> findByDroolCode(String droolCode) {
		return droolBatchMappingDAO.findByDroolCode(droolCode);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findByHostelApplicationRuleByDroolCode(String hostelDroolCode) {
		return droolBatchMappingDAO.findByHostelApplicationRuleByDroolCode(hostelDroolCode);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findAllMappingbyPBSTId(String applyFor, List<Long> batchIdsArray) {

		return droolBatchMappingDAO.findAllMappingbyPBSTId(applyFor, batchIdsArray);
	}

}
