/*
 * Gives read-only access to the candidate lists of one election, either as a page of
 * WSElectionCandidateList rows shaped by DataListCriteria or as id-value pairs. Both lookups are
 * delegated to the candidate list DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSElectionCandidateList;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ElectionCandidateListDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ElectionCandidateList;
import in.oblaro.academia.server.service.ElectionCandidateListService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("electionCandidateListService")
public class ElectionCandidateListServiceImpl extends GenericServiceImpl<ElectionCandidateList> implements ElectionCandidateListService {

    /**
     * Package-private constructor; Spring creates the bean and then injects the DAO field.
     */
    ElectionCandidateListServiceImpl() {
    }

    /**
     * The field is package-private rather than private, unlike in the other services here;
     * Qualifier selects the bean named electionCandidateListDAO.
     */
    @Autowired
    @Qualifier("electionCandidateListDAO")
    ElectionCandidateListDAO electionCandidateListDAO;

    /**
     * Inherited GenericServiceImpl operations reach storage through this DAO.
     */
    @Override
    public GenericDAO<ElectionCandidateList, Long> getBaseDAO() {
        return this.electionCandidateListDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSElectionCandidateList> findElectionList(Long electionId, DataListCriteria dataListCriteria) {
        return this.electionCandidateListDAO.findElectionList(electionId, dataListCriteria);
    }

    /**
     * Both lookups key on electionId and run in a read-only transaction that joins any transaction
     * the caller already has.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findByElectionId(Long electionId) {

        return this.electionCandidateListDAO.findByElectionId(electionId);
    }

}
