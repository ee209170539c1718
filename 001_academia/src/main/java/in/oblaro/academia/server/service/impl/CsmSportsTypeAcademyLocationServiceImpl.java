/*
 * Keeps the links between one sports type and a set of academy locations, working only through the
 * injected link DAO. The read path loads a sports type's link rows and turns each into an id/name
 * pair taken from its location. Saving builds new link rows that carry only the two ids and writes
 * them in one batch. Updating compares the stored links with the requested ids, adds the new ones
 * through the save method and deletes the dropped ones, all in one transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CsmSportsTypeAcademyLocationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CsmSportsTypeAcademyLocation;
import in.oblaro.academia.server.entity.CsmSportsTypes;
import in.oblaro.academia.server.service.CsmSportsTypeAcademyLocationService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("csmSportsTypeAcademyLocationService")
public class CsmSportsTypeAcademyLocationServiceImpl extends GenericServiceImpl<CsmSportsTypeAcademyLocation> implements CsmSportsTypeAcademyLocationService {

    @Autowired
    @Qualifier("csmSportsTypeAcademyLocationDAO")
    private CsmSportsTypeAcademyLocationDAO csmSportsTypeAcademyLocationDAO;

    /**
     * Package-private no-argument constructor that Spring uses through reflection when it creates
     * the bean.
     */
    CsmSportsTypeAcademyLocationServiceImpl() {
        super();
    }

    /**
     * Gives the generic base class its DAO, so the inherited operations work on link rows.
     */
    @Override
    public GenericDAO<CsmSportsTypeAcademyLocation, Long> getBaseDAO() {
        return csmSportsTypeAcademyLocationDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSNameValue> findByCsmSportsTypesId(Long csmSportsTypeId) {
        // Each result row is mapped to its location's id and name, so the caller sees locations
        // rather than link rows.
        List<CsmSportsTypeAcademyLocation> list = this.csmSportsTypeAcademyLocationDAO.findByCsmSportsTypesId(csmSportsTypeId);
        // A null or empty DAO result gives an empty list, so callers never receive null.
        if (list != null && !list.isEmpty()) {
            return list.stream().map(model -> {
                WSNameValue w = new WSNameValue();
                w.setId(model.getAcademyLocation().getId());
                w.setValue(model.getAcademyLocation().getAcademyLocationName());
                return w;
            }).collect(Collectors.toList());
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long saveCsmSportsTypeAcademyLocation(Long csmSportsTypeId, List<Long> academyLocationIds) {

        // An empty id list returns 0 without calling the DAO. Any other list returns 1 after the
        // batch is written.
        if (academyLocationIds.isEmpty())
            return 0L;

        List<CsmSportsTypeAcademyLocation> list = academyLocationIds.stream().map(id -> {
            CsmSportsTypeAcademyLocation model = new CsmSportsTypeAcademyLocation();

            // The location and sports type objects are fresh instances with only their ids set.
            // They act as references for the link row, and none of their other fields are filled.
            AcademyLocation location = new AcademyLocation();
            location.setId(id);
            CsmSportsTypes sportsType = new CsmSportsTypes();
            sportsType.setId(csmSportsTypeId);

            model.setAcademyLocation(location);
            model.setCsmSportsType(sportsType);
            return model;
        }).collect(Collectors.toList());

        // All rows go to the DAO in a single createAll call inside this write transaction.
        this.csmSportsTypeAcademyLocationDAO.createAll(list);
        return 1L;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long updateCsmSportsTypeAcademyLocation(Long csmSportsTypeId, List<Long> academyLocationIds) {

        // Example: the stored links point to locations {1,2,3} and the request is [2,3,4]. Then
        // addedList is [4], deletedIds is {1}, and location 2 and location 3 are left untouched.
        List<CsmSportsTypeAcademyLocation> existing = this.csmSportsTypeAcademyLocationDAO.findByCsmSportsTypesId(csmSportsTypeId);
        List<Long> existingIds = existing.stream().map(e -> e.getAcademyLocation().getId()).collect(Collectors.toList());

        // Each request id is kept in order, so a new id that is repeated in the request appears
        // twice here.
        List<Long> addedList = academyLocationIds.stream().filter(id -> !existingIds.contains(id)).collect(Collectors.toList());

        Set<Long> deletedIds = existingIds.stream().filter(id -> !academyLocationIds.contains(id)).collect(Collectors.toSet());

        // The dropped ids are matched back to the loaded rows, because deleteAllInstance takes
        // entity objects, not ids.
        List<CsmSportsTypeAcademyLocation> deleteObjects = existing.stream().filter(m -> deletedIds.contains(m.getAcademyLocation().getId())).collect(Collectors.toList());

        // The save runs inside this method's REQUIRED transaction, so additions and deletions
        // commit or roll back together.
        if (!addedList.isEmpty())
            this.saveCsmSportsTypeAcademyLocation(csmSportsTypeId, addedList);
        if (!deletedIds.isEmpty())
            this.csmSportsTypeAcademyLocationDAO.deleteAllInstance(deleteObjects);

        // Returns 0 whatever was added or deleted.
        return 0L;
    }

}
