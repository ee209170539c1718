/*
 * Declares two PendingOfferLetterCSM queries: one returns all records, the other returns a single
 * Long for an item code value id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.PendingOfferLetterCSM;

import java.util.List;

/**
 * DAO Interface for model handler object PendingOfferLetterCSM
 *
 */
public interface PendingOfferLetterCSMDao extends GenericDAO<PendingOfferLetterCSM, Long> {

    public List<PendingOfferLetterCSM> findAllPendingOfferLetter();

    public Long findPendingOfferLetterByItemCodeValue(Long itemCodeValueId);

}
