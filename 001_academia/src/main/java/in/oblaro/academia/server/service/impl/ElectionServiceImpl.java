/*
 * Serves election data, mostly by forwarding queries to ElectionDAO inside read-only transactions
 * and reshaping entities into web-service objects. getBaseDAO hands electionDAO to the generic
 * base class, and this class calls the inherited create and findById. copyElection is the one
 * write path. It stores the election first, then its candidate lists, candidates and voter pools,
 * and only then builds each external voter's link, because the link needs ids that exist only
 * after those inserts. findElectionStatus compares the current clock with either the voting window
 * or the admin-capture window, chosen by how the vote is captured.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ElectionStatusEnum;
import in.oblaro.academia.common.enumeration.VoteCaptureByEnum;
import in.oblaro.academia.common.enumeration.VotingActionEnum;
import in.oblaro.academia.common.enumeration.VotingPool;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSElectionCandidateInfo;
import in.oblaro.academia.common.wsentity.WSElectionGrid;
import in.oblaro.academia.common.wsentity.WSElectionVoterPoolCandidateInfo;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ElectionCandidateDAO;
import in.oblaro.academia.server.dao.ElectionCandidateListDAO;
import in.oblaro.academia.server.dao.ElectionDAO;
import in.oblaro.academia.server.dao.ElectionVoterPoolDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.entity.Election;
import in.oblaro.academia.server.entity.ElectionCandidate;
import in.oblaro.academia.server.entity.ElectionCandidateList;
import in.oblaro.academia.server.entity.ElectionVoterPool;
import in.oblaro.academia.server.entity.ElectionVoterPoolCandidate;
import in.oblaro.academia.server.entity.ElectionVotingPool;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.VoterPoolExternalUser;
import in.oblaro.academia.server.service.ElectionService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.util.FigToWordsConverter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("electionService")
public class ElectionServiceImpl extends GenericIDGenServiceImpl<Election> implements ElectionService {

    /**
     * Serves the election-specific queries and is also what getBaseDAO returns.
     */
    @Autowired
    ElectionDAO electionDAO;
    /**
     * Stores the copied candidate lists in copyElection.
     */
    @Autowired
    private ElectionCandidateListDAO electionListDAO;
    /**
     * Stores, in copyElection, the candidates gathered from every candidate list.
     */
    @Autowired
    private ElectionCandidateDAO electionListCandidateDAO;
    /**
     * Inserts the copied voter pools in copyElection, then writes them again once their
     * external-user links are set.
     */
    @Autowired
    private ElectionVoterPoolDAO electionVoterPoolDAO;
    /**
     * Dozer mapper that fills the common fields of each WSElectionGrid from an Election before the
     * remaining fields are set by hand.
     */
    @Autowired
    private DozerBeanMapper mapper;
    /**
     * Supplies the organization whose election URL is the base of the links built for external
     * voters.
     */
    @Autowired
    OrganizationService organizationService;

    /**
     * Constructor
     */
    ElectionServiceImpl() {

    }

    /**
     * Supplies the DAO the generic base class works with.
     */
    @Override
    public GenericIDGenDAO<Election, Long> getBaseDAO() {
        return electionDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllElectionSearch(String codeOrName, Long academicTermId) {
        return electionDAO.findAllElectionSearch(codeOrName, academicTermId);
    }

    /**
     * Every filter goes straight to the DAO, which decides how null filters are treated.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Election> findElectionByCriteria(Long electionId, Long electionTypeId, Long academicTermId, Boolean isAdminCaptureVote, Date votingStartOnDate, Date votingEndOnDate, Boolean status, DataListCriteria dataListCriteria) {
        return electionDAO.findElectionByCriteria(electionId, electionTypeId, academicTermId, isAdminCaptureVote, votingStartOnDate, votingEndOnDate, status, dataListCriteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findElectionByVotingPool(String votingPool) {
        return electionDAO.findElectionByVotingPool(votingPool);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Election findElectionById(Long id) {
        return electionDAO.findElectionById(id);
    }

    /**
     * It copy election
     *
     * @param election copy
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void copyElection(Election election) {
        // Builds fresh voting-pool objects that keep only the pool kind and point at this
        // election, then replaces the set the election came with.
        Set<ElectionVotingPool> evpSet = new HashSet<>();
        for (ElectionVotingPool electionVotingPool : election.getElectionVotingPools()) {
            ElectionVotingPool evp = new ElectionVotingPool();
            evp.setElection(election);
            evp.setVotingPool(electionVotingPool.getVotingPool());
            evpSet.add(evp);
        }

        election.setElectionVotingPools(evpSet);

        Set<ElectionCandidateList> electionList = election.getElectionCandidateLists();
        Set<ElectionCandidate> electionCandidates = new HashSet<>();
        // Voter pools are reused with their ids cleared and every voting action reset to VOTE. Any
        // attached external voter record loses its id as well.
        Set<ElectionVoterPool> electionVoterPools = election.getElectionVoterPools();
        for (ElectionVoterPool electionVoterPool : electionVoterPools) {
            electionVoterPool.setId(null);
            electionVoterPool.setVotingAction(VotingActionEnum.VOTE);
            if (electionVoterPool.getVoterPoolExternalUser() != null)
                electionVoterPool.getVoterPoolExternalUser().setId(null);
        }
        // Flattens the candidates of every list into one set so they can be stored with a single
        // createAll call.
        for (ElectionCandidateList eList : electionList) {

            electionCandidates.addAll(eList.getElectionCandidates());
        }


        // The election is created first so that its id exists before the dependent rows and the
        // voter links below are written.
        create(election);
        if (electionList != null)
            electionListDAO.createAll(new ArrayList<ElectionCandidateList>(electionList));
        if (electionCandidates != null)
            electionListCandidateDAO.createAll(new ArrayList<ElectionCandidate>(electionCandidates));
        if (electionVoterPools != null)
            electionVoterPoolDAO.createAll(new ArrayList<ElectionVoterPool>(electionVoterPools));
        // Second pass, run once the election and external users are stored. Each external voter
        // gets a link of the form <electionUrl>?user=<email>&electionId=7&externalUserId=12, for
        // election id 7 and external user id 12.
        if (!electionVoterPools.isEmpty()) {
            // Looked up once, outside the loop, because every link shares the same base URL.
            Organization organizations = organizationService.findOrganization();
            for (ElectionVoterPool evp : electionVoterPools) {
                if(evp.getVoterPoolExternalUser() != null) {
                    VoterPoolExternalUser externalUser = evp.getVoterPoolExternalUser();
                    String electionUrl = organizations.getElectionUrl() + "?" +
                            "user=" + evp.getVoterPoolExternalUser().getEmailId() + "&" +
                            "electionId=" + election.getId() + "&" +
                            "externalUserId=" + externalUser.getId();
                    externalUser.setUrl(electionUrl);
                    evp.setVoterPoolExternalUser(externalUser);
                }
            }

            // Writes the links back; this happens only when the copy has at least one voter pool.
            electionVoterPoolDAO.updateAll(new ArrayList<ElectionVoterPool>(electionVoterPools));
        }


    }

    /**
     * Turns each election found for the person or external user into a grid row. Voting action and
     * capture mode come from the first voter pool the set's iterator yields. The voted-on time
     * comes from that pool's first candidate vote.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSElectionGrid> findByPersonOrExternalUserId(Long personId, Long externalUserId) {
        List<Election> elections = electionDAO.findByPersonOrExternalUserId(personId, externalUserId);
        List<WSElectionGrid> wsElections = new ArrayList<>(elections.size());
        for (Election election : elections) {
            WSElectionGrid wsElectionGrid = mapper.map(election, WSElectionGrid.class);
            // Only the first element is read; an election with no voter pool leaves these three
            // fields unset.
            Iterator iterator =  election.getElectionVoterPools().iterator();
            if(iterator.hasNext()){
                ElectionVoterPool evp = (ElectionVoterPool) iterator.next();
                wsElectionGrid.setVotingAction(evp.getVotingAction());
                wsElectionGrid.setVoteCaptureBy(evp.getVoteCaptureBy());

                if (evp.getElectionVoterPoolCandidate() != null) {
                    Iterator iterator1 = evp.getElectionVoterPoolCandidate().iterator();
                    if(iterator1.hasNext()){
                        ElectionVoterPoolCandidate evpCandidate = (ElectionVoterPoolCandidate) iterator1.next();
                        wsElectionGrid.setVotedOn(evpCandidate.getVotedOn());
                    }
                }
            }

            // Academic term and election type are flattened to their display values, so both must
            // be present on every election returned.
            wsElectionGrid.setAcademicTerm(election.getAcademicTerm().getValue());
            wsElectionGrid.setElectionType(election.getElectionTypeCSM().getValue());
            wsElections.add(wsElectionGrid);
        }
        return wsElections;
    }

    /**
     * Places the current moment in a window built from a date field plus the hour and minute of a
     * separate time field. ONLINE and SELF capture use the voting window; any other mode uses the
     * admin-capture window. voteCaptureBy must not be null. Example: start 10 March at 09:30 and
     * end 12 March at 17:00. Then 10 March 09:00 gives NOT_STARTED, 11 March noon gives STARTED,
     * and 12 March 17:00 or later gives FINISHED.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ElectionStatusEnum findElectionStatus(Long electionId, VoteCaptureByEnum voteCaptureBy) {
        Election election = findById(electionId);
        Calendar today = Calendar.getInstance();

        Calendar votingStartDate = Calendar.getInstance();
        Calendar votingStartTime = Calendar.getInstance();

        Calendar votingEndDate = Calendar.getInstance();
        Calendar votingEndTime = Calendar.getInstance();

        if (voteCaptureBy.equals(VoteCaptureByEnum.ONLINE) || voteCaptureBy.equals(VoteCaptureByEnum.SELF)) {
            votingStartDate.setTime(election.getVotingStartDate());
            votingStartTime.setTime(election.getVotingStartTime());

            votingEndDate.setTime(election.getVotingEndDate());
            votingEndTime.setTime(election.getVotingEndTime());

            // Only hour and minute are copied, so seconds and milliseconds stay as they were in
            // the date value.
            votingStartDate.set(Calendar.HOUR_OF_DAY, votingStartTime.get(Calendar.HOUR_OF_DAY));
            votingStartDate.set(Calendar.MINUTE, votingStartTime.get(Calendar.MINUTE));

            votingEndDate.set(Calendar.HOUR_OF_DAY, votingEndTime.get(Calendar.HOUR_OF_DAY));
            votingEndDate.set(Calendar.MINUTE, votingEndTime.get(Calendar.MINUTE));

            // A moment strictly before the start is NOT_STARTED; the end instant itself already
            // counts as FINISHED.
            if (today.getTime().compareTo(votingStartDate.getTime()) < 0)
                return ElectionStatusEnum.NOT_STARTED;
            else if (today.getTime().compareTo(votingEndDate.getTime()) < 0)
                return ElectionStatusEnum.STARTED;
            return ElectionStatusEnum.FINISHED;
        } else {
            // Same rule as above, applied to the admin-capture dates and times.
            votingStartDate.setTime(election.getAdminCaptureStartDate());
            votingStartTime.setTime(election.getAdminCaptureStartTime());

            votingEndDate.setTime(election.getAdminCaptureEndDate());
            votingEndTime.setTime(election.getAdminCaptureEndTime());

            votingStartDate.set(Calendar.HOUR_OF_DAY, votingStartTime.get(Calendar.HOUR_OF_DAY));
            votingStartDate.set(Calendar.MINUTE, votingStartTime.get(Calendar.MINUTE));

            votingEndDate.set(Calendar.HOUR_OF_DAY, votingEndTime.get(Calendar.HOUR_OF_DAY));
            votingEndDate.set(Calendar.MINUTE, votingEndTime.get(Calendar.MINUTE));

            if (today.getTime().compareTo(votingStartDate.getTime()) < 0)
                return ElectionStatusEnum.NOT_STARTED;
            else if (today.getTime().compareTo(votingEndDate.getTime()) < 0)
                return ElectionStatusEnum.STARTED;
            return ElectionStatusEnum.FINISHED;
        }

    }

    /**
     * Builds the ballot view for one candidate list and voter. The scalar fields are overwritten
     * on each pass over a set. So the voter-pool id, weightage and maximum-vote values come from
     * the last element iterated. The candidate entries in the result are those built for the last
     * candidate list.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSElectionVoterPoolCandidateInfo getElectionCandidateInfo(Long electionCandidateListId, Long personId, Long externalUserId) {
        Election election = electionDAO.getElectionCandidateInfo(electionCandidateListId, personId, externalUserId);
        WSElectionVoterPoolCandidateInfo evpCandidateInfo = new WSElectionVoterPoolCandidateInfo();
        evpCandidateInfo.setElectionName(election.getElectionName());
        evpCandidateInfo.setReferendumOneQuestionInEnglish(election.getReferendumOneQuestionInEnglish());
        evpCandidateInfo.setReferendumTwoQuestionInEnglish(election.getReferendumTwoQuestionInEnglish());

        Set<ElectionVoterPool> electionVoterPools = election.getElectionVoterPools();
        for (ElectionVoterPool electionVoterPool : electionVoterPools) {
            evpCandidateInfo.setElectionVoterPoolId(electionVoterPool.getId());
            evpCandidateInfo.setWeightage(electionVoterPool.getWeightage());
        }
        Set<ElectionCandidateList> candidateLists = election.getElectionCandidateLists();
        for (ElectionCandidateList candidateList : candidateLists) {
            evpCandidateInfo.setMaximumVoteInList(candidateList.getMaximumVoteInList());
            // The maximum is also given in words, so it must not be null, since longValue is
            // called on it.
            evpCandidateInfo.setMaximumVoteInWord(FigToWordsConverter.numToWordConvertor(candidateList.getMaximumVoteInList().longValue()));

            List<ElectionCandidate> candidates = candidateList.getElectionCandidates();

            List<WSElectionCandidateInfo> electionCandidateInfos = new ArrayList<>(candidates == null ? 0 : candidates.size());
            if (candidates != null) {
                // Tracks ids already added, so a candidate that appears more than once in the list
                // yields a single entry.
                Set<Long> candidateIdSet = new HashSet<>();
                for (ElectionCandidate electionCandidate : candidates) {
                    if (!candidateIdSet.contains(electionCandidate.getId())) {
                        WSElectionCandidateInfo electionCandidateInfo = new WSElectionCandidateInfo();
                        // External-user candidates carry their own name and email. Other
                        // candidates take the linked person's print name, plus the program name,
                        // or the department name when no program is set.
                        if (electionCandidate.getCandidateType().equals(VotingPool.EXTERNAL_USERS)) {
                            electionCandidateInfo.setCandidateName(electionCandidate.getCandidateName());
                            electionCandidateInfo.setEmailId(electionCandidate.getEmailId());
                            electionCandidateInfo.setProgramOrDepartmentName(electionCandidate.getEmailId());
                        } else {
                            electionCandidateInfo.setCandidateName(electionCandidate.getCandidate().getPrintName());
                            if (electionCandidate.getProgram() != null)
                                electionCandidateInfo.setProgramOrDepartmentName(electionCandidate.getProgram().getProgramName());
                            else
                                electionCandidateInfo.setProgramOrDepartmentName(electionCandidate.getDepartment().getDeptName());
                        }
                        // The entry is added before its remaining fields are set; this works
                        // because the list holds the same object that the following setters fill.
                        electionCandidateInfos.add(electionCandidateInfo);
                        electionCandidateInfo.setElectionCandidateId(electionCandidate.getId());
                        electionCandidateInfo.setImageUrl(electionCandidate.getImageUrl());
                        electionCandidateInfo.setMaximumVoteInList(candidateList.getMaximumVoteInList());
                        electionCandidateInfo.setMaximumVoteInWord(FigToWordsConverter.numToWordConvertor(candidateList.getMaximumVoteInList().longValue()));
                        electionCandidateInfo.setCandidateType(electionCandidate.getCandidateType());
                        electionCandidateInfo.setCandidateStatement(electionCandidate.getCandidateStatement());
                        candidateIdSet.add(electionCandidate.getId());
                    }
                }
            }
            evpCandidateInfo.setElectionCandidateInfos(electionCandidateInfos);

        }
        return evpCandidateInfo;
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Election findByCode(String electionCode) {
        return electionDAO.findByCode(electionCode);
    }

    /**
     * Merges STUDENTS and STAFF_USERS into one Students/Staff choice with code STAFF_STUDENTS;
     * every other pool string becomes the EXTERNAL_USERS value and code. The set drops repeats, so
     * pools STUDENTS, STAFF_USERS and EXTERNAL_USERS give two entries. Their order follows the
     * HashSet and is not fixed.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findVotingPoolByEletionId(Long electionId) {
        List<WSNameValue> list = new ArrayList<>();
        Set<String> setVotingPool = new HashSet<>();

        List<ElectionVotingPool> electionVotingPoolList = electionDAO.findVotingPoolByEletionId(electionId);
        for (ElectionVotingPool electionVotingPool : electionVotingPoolList) {
            if (electionVotingPool.getVotingPool().equals(VotingPool.STUDENTS) || electionVotingPool.getVotingPool().equals(VotingPool.STAFF_USERS))
                setVotingPool.add("Students/Staff");
            else
                setVotingPool.add(electionVotingPool.getVotingPool().getCodeValue());
        }

        for (String s : setVotingPool) {
            WSNameValue wsNameValue = new WSNameValue();
            if(s.equals("Students/Staff")) {
                wsNameValue.setValue("Students/Staff");
                wsNameValue.setCode("STAFF_STUDENTS");
            } else {
                wsNameValue.setValue(VotingPool.EXTERNAL_USERS.getCodeValue());
                wsNameValue.setCode(VotingPool.EXTERNAL_USERS.getCodeName());
            }

            list.add(wsNameValue);
        }
        return list;
    }

    /**
     * Keeps only the STUDENTS and STAFF_USERS pools of the election, giving one entry per matching
     * pool row. Rows of other kinds get neither field set here, and the check below skips entries
     * whose code or value is null.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findVotingPoolStudentOrStaffByEletionId(Long electionId){
        List<WSNameValue> list = new ArrayList<>();
        List<ElectionVotingPool> electionVotingPoolList = electionDAO.findVotingPoolByEletionId(electionId);
        for (ElectionVotingPool electionVotingPool : electionVotingPoolList) {
            WSNameValue wsNameValue = new WSNameValue();
            if(electionVotingPool.getVotingPool().equals(VotingPool.STUDENTS)) {
                wsNameValue.setValue(VotingPool.STUDENTS.getCodeValue());
                wsNameValue.setCode(VotingPool.STUDENTS.getCodeName());
            } else if(electionVotingPool.getVotingPool().equals(VotingPool.STAFF_USERS)) {
                wsNameValue.setValue(VotingPool.STAFF_USERS.getCodeValue());
                wsNameValue.setCode(VotingPool.STAFF_USERS.getCodeName());
            }
            if(wsNameValue.getCode()!= null && wsNameValue.getValue()!= null)
                list.add(wsNameValue);
        }
        return list;
    }

    /**
     * Returns every voting-pool row of the election with its own id, code and value, without
     * merging or dropping repeats.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findVotingPoolStatusByEletionId(Long electionId){
        List<WSNameValue> list = new ArrayList<>();
        List<ElectionVotingPool> electionVotingPoolList = electionDAO.findVotingPoolByEletionId(electionId);
        for (ElectionVotingPool evp : electionVotingPoolList) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setValue(evp.getVotingPool().getCodeValue());
            wsNameValue.setCode(evp.getVotingPool().getCodeName());
            wsNameValue.setId(evp.getId());
            list.add(wsNameValue);
        }
        return list;
    }


}
