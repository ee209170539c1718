/*
 * Declares data access for ProgramCompletionAwardFinanceMapping records keyed by Long, with one
 * lookup by a single master id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgramCompletionAwardFinanceMapping;

import java.util.List;

public interface ProgramCompletionAwardFinanceMappingDAO extends GenericDAO<ProgramCompletionAwardFinanceMapping, Long> {

	List<ProgramCompletionAwardFinanceMapping> findByprogramCompletionAwardTypeId(Long masterId);

	

}
