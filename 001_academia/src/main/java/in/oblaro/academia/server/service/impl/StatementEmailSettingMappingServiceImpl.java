/*
 * Serves statement email setting mappings, each keyed by an academy location and a program batch
 * seat configuration. Reads go straight to the mapping DAO in read-only transactions. The one
 * write, createStatementEmailSettingMappingDetails, first looks for an existing mapping on the
 * same pair of ids and inserts a new one, marked as mapped, only when none is found.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStatementEmailSettingGrid;
import in.oblaro.academia.common.wsentity.WSStatementEmailSettingMapping;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StatementEmailSettingMappingDAO;
import in.oblaro.academia.server.entity.StatementEmailSettingMapping;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.StatementEmailSettingMappingService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("statementEmailSettingMappingService")
public class StatementEmailSettingMappingServiceImpl extends GenericServiceImpl<StatementEmailSettingMapping>
		implements StatementEmailSettingMappingService {

	@Autowired
	@Qualifier("statementEmailSettingMappingDAO")
	@Lazy
	private StatementEmailSettingMappingDAO statementEmailSettingMappingDAO;

	StatementEmailSettingMappingServiceImpl() {
	}

	@Override
	public GenericDAO<StatementEmailSettingMapping, Long> getBaseDAO() {
		return this.statementEmailSettingMappingDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSStatementEmailSettingGrid> findAllStatementEmailSetting(DataListCriteria dataListCriteria) {

		return statementEmailSettingMappingDAO.findAllStatementEmailSetting(dataListCriteria);
	}

	/**
	 * On a duplicate this returns a status string instead of throwing. It returns "success" after
	 * an insert, and "Duplicate records" when a mapping already exists for the same academy
	 * location id and configuration id, in which case nothing is written. Both related objects
	 * must be set, because their ids are read before the lookup, and callers must check the
	 * returned string.
	 */
	@Override
	@Transactional
	public String createStatementEmailSettingMappingDetails(StatementEmailSettingMapping statementEmailSettingMapping)
			throws ValidationException {
		String message = "success";
		StatementEmailSettingMapping checkAlreadyExists = statementEmailSettingMappingDAO
				.getStatementEmailSettingMappingByALAndPBST(statementEmailSettingMapping.getAcademyLocation().getId(),
						statementEmailSettingMapping.getProgramBatchSeatConfiguration().getId());
		if (checkAlreadyExists != null) {
			message = "Duplicate records";
		} else {
			// New rows are always stored with MAPPED status, whatever status the caller set.
			statementEmailSettingMapping.setMappingStatus(MappingStatus.MAPPED);
			// Inserts through the DAO directly rather than through the inherited create.
			statementEmailSettingMappingDAO.create(statementEmailSettingMapping);
		}
		return message;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StatementEmailSettingMapping> findAllStatementEmailSettingMapping() {
		return statementEmailSettingMappingDAO.findAllStatementEmailSettingMapping();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map<String, Long>> findAllAcademyLocationAndPbst() {
		return statementEmailSettingMappingDAO.findAllAcademyLocationAndPbst();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSStatementEmailSettingMapping> findAllStatementEmailAcademyLocation() {
		return statementEmailSettingMappingDAO.findAllStatementEmailAcademyLocation();
	}

	/**
	 * Passes the five id filter lists to the DAO in the same order they were received.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSStatementEmailSettingMapping> findAllStatementEmailProgramGroupByAcademyLocation(
			List<Long> academyLocationsIds, List<Long> programGroupIds, List<Long> programId, List<Long> batchIds,
			List<Long> periodIds) {
		return statementEmailSettingMappingDAO.findAllStatementEmailProgramGroupByAcademyLocation(academyLocationsIds,
				programGroupIds, programId, batchIds, periodIds);
	}

}
