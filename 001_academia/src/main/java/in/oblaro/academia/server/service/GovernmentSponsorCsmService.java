/*
 * Generic GovernmentSponsorCSM service plus a Long lookup by id and an entity lookup by an item
 * string.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.GovernmentSponsorCSM;

public interface GovernmentSponsorCsmService extends GenericService<GovernmentSponsorCSM> {
	Long findByPersonItemCodeAndValue(Long id);
	
	public GovernmentSponsorCSM findGovernmentSponsorCSM (String item);

}
