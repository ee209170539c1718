/*
 * Declares ScholarshipAccountingSetup queries keyed by scholarship id, some narrowed by accounting
 * year id, returning either entities or WS model types. The cost-centre and POET detail lookups
 * both return WSScholarshipAccountingCostCentrePoetDetails lists rather than entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSScholarshipAccountingCostCentrePoetDetails;
import in.oblaro.academia.common.wsentity.WSScholarshipAccountingSetupModel;
import in.oblaro.academia.server.entity.ScholarshipAccountingSetup;

import java.util.List;

public interface ScholarshipAccountingSetupDAO extends GenericDAO<ScholarshipAccountingSetup, Long> {

	public ScholarshipAccountingSetup findAccountingSetupByScholarshipId(Long scholarshipId);

	public List<WSScholarshipAccountingCostCentrePoetDetails> getScholarshipAccountingCostcenterDetail(Long scholarshipId);

	public ScholarshipAccountingSetup findAccountingSetupByScholarshipIdAndAccountingYearId(Long scholarshipId,
			Long accountingYearId);

	public List<WSScholarshipAccountingCostCentrePoetDetails> getScholarshipAccountingPOETDetail(Long scholarshipId);

	public List<WSScholarshipAccountingSetupModel> findScholarshipAccountingSetupByScholarShip(DataListCriteria dataListCriteria, Long scholarshipId);

	/**
	 * The existence check for a scholarship and accounting year pair returns a String, not a
	 * Boolean.
	 */
	public String findAccoutingSetupAlreadyExist(Long scholarshipId, Long accountingYearId);

	public ScholarshipAccountingSetup findScholarShipAccountingSetupById(Long id);

	/**
	 * Batch form that takes a list of scholarship ids and returns a list rather than one setup.
	 */
	List<ScholarshipAccountingSetup> findByScholarshipIds(List<Long> scholarshipIds);
}
