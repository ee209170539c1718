/*
 * Reads sponsor contacts for listings, lookups and bank or contact detail views, mostly as direct
 * DAO calls in read-only transactions. findCountOfEmailUsedForCommunication goes further: it loads
 * all of a sponsor's contacts through findAllContactBySponsorId and adds the flags of a contact
 * being saved. It totals how many email addresses are marked for communication across stored
 * contacts plus that incoming contact.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSSponsorContact;
import in.oblaro.academia.common.wsentity.WSSponsorContactModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SponsorContactDAO;
import in.oblaro.academia.server.entity.SponsorContact;
import in.oblaro.academia.server.service.SponsorContactService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("sponsorContactService")
public class SponsorContactServiceImpl extends GenericServiceImpl<SponsorContact> implements SponsorContactService {

    @Autowired
    @Qualifier("sponsorContactDAO")
    SponsorContactDAO sponsorContactDAO;

    SponsorContactServiceImpl() {
        super();
    }

    @Override
    public GenericDAO<SponsorContact, Long> getBaseDAO() {
        return sponsorContactDAO;
    }

    /**
     * Passes the search text, paging and sorting criteria, and the sponsor id to the DAO.
     * findAllCount takes the same filter without paging, for the grid total.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<SponsorContact> findAll(final String searchText, final DataListCriteria dataListCriteria, Long sponsorId) {
        return sponsorContactDAO.findAll(searchText, dataListCriteria, sponsorId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findAllCount(final String searchText, Long sponsorId) {
        return sponsorContactDAO.findAllCount(searchText, sponsorId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<SponsorContact> gridSponsorContact(String sponsorshipCode) {
        return sponsorContactDAO.gridSponsorContact(sponsorshipCode);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public SponsorContact findBySponsorId(Long sponsorId) {
        return sponsorContactDAO.findBySponsorId(sponsorId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSSponsorContact> findBankDetailsBySponsorId(Long sponsorId) {
        return sponsorContactDAO.findBankDetailsBySponsorId(sponsorId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<SponsorContact> findAllContactBySponsorId(Long sponsorId) {
        return sponsorContactDAO.findAllContactBySponsorId(sponsorId);
    }

    /**
     * Counts each primary and alternate email flagged for communication. A flag that is null
     * counts as false, and contacts without an address are skipped. Example: the stored contacts
     * are A (id 1, both flags true) and B (id 2, primary true). Editing contact 1 with only
     * primary set excludes the stored A, counts 1 for B and adds 1, giving 2. A new contact with
     * the same flags gives 3 + 1 = 4.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findCountOfEmailUsedForCommunication(Long sponsorId, WSSponsorContact wsSponsorContact) {
        Long count = 0L;
        List<SponsorContact> listOfSponsorContacts = findAllContactBySponsorId(sponsorId);
        // A null id marks a contact not yet saved, so every stored contact is counted.
        if (wsSponsorContact.getId() == null) {
            for (SponsorContact sponsorContact : listOfSponsorContacts) {
                if (sponsorContact.getAddress() != null) {
                    if (sponsorContact.getAddress().getPrimaryeEmailUseForComm() != null && sponsorContact.getAddress()
                            .getPrimaryeEmailUseForComm()) {
                        count++;
                    }
                    if (sponsorContact.getAddress().getAlternateEmailUseForComm() != null && sponsorContact.getAddress().getAlternateEmailUseForComm()) {
                        count++;
                    }
                }
            }

        } else {
            for (SponsorContact sponsorContact : listOfSponsorContacts) {
                // When editing, the stored copy of the same contact is excluded so its old flags
                // do not count alongside the incoming ones.
                if (sponsorContact.getAddress() != null && !wsSponsorContact.getId().equals(sponsorContact.getId())) {
                    if (sponsorContact.getAddress().getPrimaryeEmailUseForComm() != null && sponsorContact.getAddress()
                            .getPrimaryeEmailUseForComm()) {
                        count++;
                    }
                    if (sponsorContact.getAddress().getAlternateEmailUseForComm() != null && sponsorContact.getAddress().getAlternateEmailUseForComm()) {
                        count++;
                    }
                }
            }
        }
        // The incoming contact's own flags are always added, whether it is new or being edited.
        if (wsSponsorContact.getAddress() != null) {

            if (wsSponsorContact.getAddress().getPrimaryeEmailUseForComm() != null && wsSponsorContact.getAddress()
                    .getPrimaryeEmailUseForComm()) {
                count++;
            }
            if (wsSponsorContact.getAddress().getAlternateEmailUseForComm() != null && wsSponsorContact.getAddress().getAlternateEmailUseForComm()) {
                count++;
            }
        }
        return count;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSSponsorContactModel findContactDetailsBySponsorId(Long sponsorId) {
        return sponsorContactDAO.findContactDetailsBySponsorId(sponsorId);
    }
}
