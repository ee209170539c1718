/*
 * Adds two lookups: a Long from a person item id, and one GovernmentSponsorCSM entity from a code
 * String.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.GovernmentSponsorCSM;

public interface GovernmentSponsorCsmDAO extends GenericDAO<GovernmentSponsorCSM, Long> {


    Long findByPersonItemCodeAndValue(Long personItemId);

    GovernmentSponsorCSM findGovernmentSponsorCSM(String code);

}
