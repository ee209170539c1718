/*
 * Declares the PendingOfferLetterCSM service: a list of all entries, and a lookup that takes a
 * Long value and returns a Long.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.PendingOfferLetterCSM;

import java.util.List;

public interface PendingOfferLetterCSMService extends GenericService<PendingOfferLetterCSM> {
	
	List<PendingOfferLetterCSM> findAllPendingOfferLetter();

	Long findPendingOfferLetterByItemCodeValue(Long offerLetterValue);

}
