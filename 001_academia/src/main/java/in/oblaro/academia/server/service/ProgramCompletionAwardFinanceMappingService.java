/*
 * Declares how a program completion award type id maps to a list of finance ids: one read
 * returning WSNameValue pairs, plus save and update methods that each return a Long. It does not
 * extend GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.List;

public interface ProgramCompletionAwardFinanceMappingService {

    List<WSNameValue> findByprogramCompletionAwardTypeId(Long programCompletionAwardTypeId);

    Long saveProgramCompletionAwardFinanceMapping(Long programCompletionAwardTypeId, List<Long> financeIds);
    
    Long updateProgramCompletionAwardFinanceMapping(Long programCompletionAwardTypeId, List<Long> financeIds);

}
