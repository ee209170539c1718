/*
 * Adds one lookup that returns the OutcomeCSM matching an outcome String.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.OutcomeCSM;

public interface OutcomeCsmService extends GenericService<OutcomeCSM>{
    OutcomeCSM findOutcomeByValue(final String outcome);
}
