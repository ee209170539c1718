/*
 * Declares the PenaltyCSM service, adding a lookup of one entity by a String value.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.PenaltyCSM;

public interface PenaltyCSMService extends GenericService<PenaltyCSM> {

    PenaltyCSM findPenaltyByValue(String value);

}
