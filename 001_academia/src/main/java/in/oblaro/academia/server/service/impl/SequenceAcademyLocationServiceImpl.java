/*
 * Stores the links between sequence headers and an academy location, batch and evaluation type,
 * with one row per header, and passes its lookups straight to its DAO. Both create and update walk
 * the header id list on the incoming entity and build a fresh record for each id through
 * createSeqAcademyLocation, so every header in one call gets the same batch, location and
 * evaluation type. The DUPLICATE_RECORD error is thrown from a method with no throws clause, so it
 * is unchecked, and Spring's default rule rolls back the enclosing transaction, including records
 * written earlier in the same call.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAssessmentSequenceModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SequenceAcademyLocationDAO;
import in.oblaro.academia.server.dao.SequenceHeaderDAO;
import in.oblaro.academia.server.entity.SequenceAcademyLocation;
import in.oblaro.academia.server.entity.SequenceHeader;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.SequenceAcademyLocationService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("sequenceAcademyLocationService")
public class SequenceAcademyLocationServiceImpl extends  GenericServiceImpl<SequenceAcademyLocation> implements SequenceAcademyLocationService {

    /**
     * getBaseDAO returns this DAO, so the inherited generic operations and this class's own
     * queries use the same instance.
     */
    @Autowired
    @Qualifier("sequenceAcademyLocationDAO")
    private SequenceAcademyLocationDAO sequenceAcademyLocationDAO;
    /**
     * Used only to load the SequenceHeader for each id before a link record is built.
     */
    @Autowired
    private SequenceHeaderDAO sequenceHeaderDAO;

    /**
     * Package-private no-argument constructor; Spring creates the bean and fills the autowired
     * fields afterwards.
     */
    SequenceAcademyLocationServiceImpl() {
    }

    @Override
    public GenericDAO<SequenceAcademyLocation, Long> getBaseDAO() {
        return sequenceAcademyLocationDAO;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long create(SequenceAcademyLocation sequenceAcademyLocation) throws ValidationException {
        // Stays null when the header list is empty, so an empty list returns null rather than an
        // id.
        Long check = null;
        for (Long sequenceHeaderId : sequenceAcademyLocation.getSequenceHeadersList()) {
            check = createSeqAcademyLocation(sequenceAcademyLocation, sequenceHeaderId);// create new SequenceAcademyLocation Data
            // The Long is unboxed for the comparison with 0; a created id of 0 ends the loop and
            // the remaining headers get no record.
            if(check == 0) {
                break;// stop creating the remaining sequences
            }
        }
        // Returns the id of the last record created, e.g. headers [5, 9] give the id created for
        // header 9.
        return check;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public SequenceAcademyLocation update(SequenceAcademyLocation sequenceAcademyLocation) throws ValidationException {   // update SequenceAcademyLocation data
        Long chk = null;
        for (Long sequenceHeaderId : sequenceAcademyLocation.getSequenceHeadersList()) {
            chk = createSeqAcademyLocation(sequenceAcademyLocation, sequenceHeaderId);
            if(chk == 0) {
                // A created id of 0 returns null at once, leaving later headers in the list
                // without records.
                return null;
            }
        }
        // On success the caller's own object comes back; the ids of the new records are not
        // written onto it.
        return sequenceAcademyLocation;
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void deleteTheExistingIds(List<Long> ids) {
        // Each id is loaded and then deleted one at a time, so n ids cost n lookups and n deletes
        // in one transaction.
        for(Long id: ids){
            SequenceAcademyLocation seqAcademyLocation = sequenceAcademyLocationDAO.findById(id);
            sequenceAcademyLocationDAO.delete(seqAcademyLocation);
        }
    }

    /**
     * This method is used to create new SequenceAcademyLocation Data for the given sequence header
     *
     * @param sequenceAcademyLocation
     * @param sequenceHeaderId
     * @return the id of the created record; a failed create is reported as DUPLICATE_RECORD
     */
    private Long createSeqAcademyLocation(SequenceAcademyLocation sequenceAcademyLocation, Long sequenceHeaderId) {
        SequenceHeader sequenceHeader = sequenceHeaderDAO.findById(sequenceHeaderId);
        // A new entity is built for each header, so the caller's template object is never
        // persisted itself; only batch, location, evaluation type and id are copied from it.
        SequenceAcademyLocation sequAcademyLocation = new SequenceAcademyLocation();
        sequAcademyLocation.setSequenceHeader(sequenceHeader);
        sequAcademyLocation.setBatch(sequenceAcademyLocation.getBatch());
        sequAcademyLocation.setAcademyLocation(sequenceAcademyLocation.getAcademyLocation());
        sequAcademyLocation.setEvaluationType(sequenceAcademyLocation.getEvaluationType());
        // The template's id is copied to every record built from it, so all headers in one call
        // carry the same id value into create.
        sequAcademyLocation.setId(sequenceAcademyLocation.getId());
        Long createId = null;
        try {
            createId = sequenceAcademyLocationDAO.create(sequAcademyLocation);
        } catch (AcademiaApplicationException e) {
                throw new AcademiaApplicationException("DUPLICATE_RECORD", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        return createId;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<Map> findSequenceAcademyLocationById(Long academyLocationId, Long batchId, String evaluationType) {
        // Filters by academy location, batch and evaluation type, not by a single id, and returns
        // the maps exactly as the DAO builds them.
        return sequenceAcademyLocationDAO.findSequenceAcademyLocationById(academyLocationId, batchId, evaluationType);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void deleteAll(List list) {
        sequenceAcademyLocationDAO.deleteAll(list);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Boolean isSequenceAssign(Long sequenceId) {
        return sequenceAcademyLocationDAO.isSequenceAssign(sequenceId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSAssessmentSequenceModel> findAssesmentSequenceGridData(Long academyLocationId, Long programBatchId, String evaluationType, DataListCriteria dataListCriteria) {
        // dataListCriteria is handed to the DAO untouched; the service adds no paging or sorting
        // of its own.
        return sequenceAcademyLocationDAO.findAssesmentSequenceGridData(academyLocationId, programBatchId, evaluationType, dataListCriteria);
    }

}
