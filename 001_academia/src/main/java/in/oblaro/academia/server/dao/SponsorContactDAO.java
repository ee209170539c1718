/*
 * Declares data access for SponsorContact entities with Long keys, with grid search and lookups by
 * sponsor id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSSponsorContact;
import in.oblaro.academia.common.wsentity.WSSponsorContactModel;
import in.oblaro.academia.server.entity.SponsorContact;

import java.util.List;

public interface SponsorContactDAO extends GenericDAO<SponsorContact, Long> {

	public List<SponsorContact> findAll(String search, DataListCriteria dataListCriteria, Long sponsorId);

	/**
	 * Takes the same search text and sponsor id as findAll, without DataListCriteria, and returns
	 * a Long.
	 */
	public Long findAllCount(String search, Long sponsorId);

	public List<SponsorContact> gridSponsorContact(String searchText);

	/**
	 * Returns a single contact for a sponsor id, while findAllContactBySponsorId returns a list.
	 */
	public SponsorContact findBySponsorId(Long sponsorId);

	/**
	 * Returns WSSponsorContact models rather than entities.
	 */
	public List<WSSponsorContact> findBankDetailsBySponsorId(Long sponsorId);

	public List<SponsorContact> findAllContactBySponsorId(Long sponsorId);

	WSSponsorContactModel findContactDetailsBySponsorId(Long sponsorId);

}
