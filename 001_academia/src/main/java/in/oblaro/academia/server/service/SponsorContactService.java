/*
 * Declares the operations for SponsorContact entities on GenericService. findAll takes paging
 * criteria and findAllCount takes the same search text and sponsor id, so they pair up for a grid.
 * The other lookups fetch one contact, all contacts, bank details or a combined contact model for
 * a sponsor.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSSponsorContact;
import in.oblaro.academia.common.wsentity.WSSponsorContactModel;
import in.oblaro.academia.server.entity.SponsorContact;

import java.util.List;

public interface SponsorContactService extends  GenericService<SponsorContact>{

	public List<SponsorContact> findAll(String searchText, DataListCriteria criteria, Long sponsorId);

	public Long findAllCount(String searchText, Long sponsorId);

	public List<SponsorContact> gridSponsorContact(String searchText);

	public SponsorContact findBySponsorId(Long sponsorId);

	public List<WSSponsorContact> findBankDetailsBySponsorId(Long sponsorId);

	public List<SponsorContact> findAllContactBySponsorId(Long sponsorId);

	/**
	 * Takes the contact being checked along with its sponsor id and returns a Long count, not a
	 * boolean.
	 */
	public Long findCountOfEmailUsedForCommunication(Long sponsorId, WSSponsorContact sponsorContact);

	public WSSponsorContactModel findContactDetailsBySponsorId(Long sponsorId);
}
