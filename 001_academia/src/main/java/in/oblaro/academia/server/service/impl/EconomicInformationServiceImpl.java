/*
 * Serves economic information records, selected by person and applicant person, through a Spring
 * service that delegates storage to the economic information DAO. gridData and findById load every
 * record via findAll and filter in memory, while findByPersonId defers to a DAO query. update
 * writes through the DAO and clears the cached 'EconomicInformation' entry.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EconomicInformationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EconomicInformation;
import in.oblaro.academia.server.service.EconomicInformationService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("economicInformationService")
public class EconomicInformationServiceImpl extends GenericServiceImpl<EconomicInformation> implements EconomicInformationService {

    /**
     * Field injection picks the bean named economicInformationDAO, and that one instance backs
     * getBaseDAO and every method here.
     */
    @Autowired
    @Qualifier("economicInformationDAO")
    private EconomicInformationDAO economicInformationDAO;

    EconomicInformationServiceImpl() {
    }

    /**
     * Inherited GenericServiceImpl operations reach storage through this override, so they share
     * the DAO injected above.
     */
    @Override
    public GenericDAO<EconomicInformation, Long> getBaseDAO() {
        return this.economicInformationDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<EconomicInformation> gridData(DataListCriteria dataListCriteria, Long personId, Long applicantPersonId) {
        List<EconomicInformation> list = this.economicInformationDAO.findAll();

        List<EconomicInformation> returnList = new ArrayList<EconomicInformation>();
        // Which filter applies depends only on which ids are non-null. With both ids, both sides
        // must match; with one id, only that side is checked; with neither, every record is kept.
        // For example, personId 5 with a null applicantPersonId keeps records whose person id is
        // 5, whatever their applicant. In the filtered branches, records whose related person is
        // null are skipped.
        for (EconomicInformation economicInformation : list) {
            if (personId != null && applicantPersonId != null) {
                if (economicInformation.getPerson() != null && economicInformation.getPerson().getId().equals(personId) && economicInformation.getApplicantPerson() != null
                        && economicInformation.getApplicantPerson().getId().equals(applicantPersonId)) {
                    returnList.add(economicInformation);
                }
            } else if (personId != null) {
                if ((economicInformation.getPerson() != null) && (economicInformation.getPerson().getId().equals(personId))) {
                    returnList.add(economicInformation);
                }
            } else if (applicantPersonId != null) {
                if ((economicInformation.getApplicantPerson() != null) && (economicInformation.getApplicantPerson().getId().equals(applicantPersonId))) {
                    returnList.add(economicInformation);
                }
            } else {
                returnList.add(economicInformation);
            }

        }
        return returnList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public EconomicInformation findByPersonId(Long personId, Long applicantPersonId) {
        return this.economicInformationDAO.findByPersonId(personId, applicantPersonId);

    }


    /**
     * Drops the 'EconomicInformation' entry of findAllStaticCache, so a later read of that entry
     * is rebuilt instead of being served from before this change.
     */
    @Override
    @CacheEvict(value = "findAllStaticCache", key = "'EconomicInformation'")
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public EconomicInformation update(EconomicInformation economicInformation) {
        return this.economicInformationDAO.update(economicInformation);
    }


    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public EconomicInformation findById(Long id) {
        // Looks the record up among all loaded entries; an empty instance is returned when none matches
        List<EconomicInformation> list = this.economicInformationDAO.findAll();

        // Callers always get a non-null result. A null id matches no record, because the
        // comparison calls equals on each record's own id, so it also yields the empty instance;
        // each record's id must be non-null.
        return list.stream().filter(eco -> eco.getId().equals(id)).findFirst().orElse(new EconomicInformation());
    }


}
