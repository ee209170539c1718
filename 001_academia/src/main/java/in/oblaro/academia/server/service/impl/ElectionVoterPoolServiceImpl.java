/*
 * Serves election voter pools by handing ElectionVoterPoolDAO to the generic base and forwarding
 * each lookup to that DAO inside a read-only transaction. The student, staff and external-user
 * voter listings take the same election id, paging criteria and codeName arguments. Only
 * findNotVotedVoter does work of its own: it builds the current date and a time-of-day value
 * before querying.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSElectionVoterPoolGrid;
import in.oblaro.academia.common.wsentity.WSStaffElectionVoterPoolGrid;
import in.oblaro.academia.common.wsentity.WSVoterPoolExternalUser;
import in.oblaro.academia.server.dao.ElectionVoterPoolDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ElectionVoterPool;
import in.oblaro.academia.server.service.ElectionVoterPoolService;

import java.util.Calendar;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("electionVoterPoolService")
public class ElectionVoterPoolServiceImpl  extends GenericServiceImpl<ElectionVoterPool> implements ElectionVoterPoolService{
    @Autowired
    ElectionVoterPoolDAO electionVoterPoolDAO;
    /**
     * Constructor
     */
    ElectionVoterPoolServiceImpl(){
    }

    /**
     * Supplies the DAO the generic base class works with.
     */
    @Override
    public GenericDAO<ElectionVoterPool, Long> getBaseDAO() {
        return  electionVoterPoolDAO;
    }

    /**
     * Read-only transaction that joins the caller's transaction if one is open; the lookups below
     * follow the same rule.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findVoterIds(Long electionId) {
        return electionVoterPoolDAO.findVoterIds(electionId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSElectionVoterPoolGrid> findStudentVoter(Long electionId, DataListCriteria dataListCriteria, String codeName) {
        return electionVoterPoolDAO.findStudentVoter(electionId, dataListCriteria,codeName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSStaffElectionVoterPoolGrid> findStaffVoter(Long electionId, DataListCriteria dataListCriteria,String codeName) {
        return electionVoterPoolDAO.findStaffVoter(electionId, dataListCriteria,codeName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSVoterPoolExternalUser> findExternalUserVoter(Long electionId, DataListCriteria dataListCriteria,String codeName) {
        return electionVoterPoolDAO.findExternalUserVoter(electionId, dataListCriteria,codeName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSVoterPoolExternalUser findVotingStatus(Long externalUserId,String emailId,Long electionId) {
        return electionVoterPoolDAO.findVotingStatus(externalUserId,emailId,electionId);
    }

    /**
     * Passes two values built from the current moment: the full current date-time, and the current
     * time of day moved to 1 January 1970 with seconds and milliseconds zeroed. Example: at
     * 14:37:52.123 the second value is 1 January 1970, 14:37:00.000.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ElectionVoterPool> findNotVotedVoter() {
        Calendar electionEndDate = Calendar.getInstance();
        Calendar electionEndTime = Calendar.getInstance();
        // Month 0 is January in Calendar, and set(year, month, day) leaves hour and minute as they
        // were.
        electionEndTime.set(1970,0,1);
        electionEndTime.set(Calendar.SECOND, 0);
        electionEndTime.set(Calendar.MILLISECOND, 0);
        return electionVoterPoolDAO.findNotVotedVoter( electionEndDate, electionEndTime);
    }
}
