/*
 * Declares a service over LearningAllowancesCSM entities, with a full listing and a Long lookup by
 * account code.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.LearningAllowancesCSM;

import java.util.List;

public interface LearningAllowancesCSMService extends GenericService<LearningAllowancesCSM> {

    List<LearningAllowancesCSM> findAllLearningAllowances();
    Long findByItemCodeAndValue(Long accountCode);
}
