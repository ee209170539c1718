/*
 * Manages links between sponsors and academy locations. Grid and per-sponsor listings are
 * read-only passes through to the DAO. mapAcademyLocation saves new links and removes old ones in
 * one writable transaction, using the inherited createAll and deleteAllInstance.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SponsorAcademyLocationDAO;
import in.oblaro.academia.server.entity.SponsorAcademyLocation;
import in.oblaro.academia.server.service.SponsorAcademyLocationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("sponsorAcademyLocationService")
public class SponsorAcademyLocationServiceImpl extends GenericServiceImpl<SponsorAcademyLocation> implements SponsorAcademyLocationService {

    @Autowired
    @Qualifier("sponsorAcademyLocationDAO")
    private SponsorAcademyLocationDAO sponsorAcademyLocationDAO;

    SponsorAcademyLocationServiceImpl() {
        super();
    }

    @Override
    public GenericDAO<SponsorAcademyLocation, Long> getBaseDAO() {
        return sponsorAcademyLocationDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<SponsorAcademyLocation> gridData(DataListCriteria dataListCriteria) {
        return sponsorAcademyLocationDAO.gridData(dataListCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<SponsorAcademyLocation> findBySponsor(Long sponsorId, DataListCriteria dataListCriteria) {
        return sponsorAcademyLocationDAO.findBySponsor(sponsorId, dataListCriteria);
    }

    /**
     * Both steps share one transaction, so under default Spring rules a runtime exception in
     * either step rolls back both. Deletion runs even when nothing is created.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void mapAcademyLocation(List<SponsorAcademyLocation> toPersist, List<SponsorAcademyLocation> toDelete) {
        // Creation is skipped when toPersist is empty, or when it holds exactly one link whose
        // academy location id is 0. Example: a single entry with location id 0 creates nothing,
        // while two entries are always created. A null toPersist throws before any deletion
        // happens.
        if ((toPersist.size() == 1 && toPersist.get(0).getAcademyLocation().getId() != 0) || toPersist.size() > 1) {
            createAll(toPersist);
        }
        deleteAllInstance(toDelete);
    }
}
