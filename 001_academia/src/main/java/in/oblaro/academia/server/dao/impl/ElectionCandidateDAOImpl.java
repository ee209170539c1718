/*
 * Reads the candidates of one election list in two forms. One is paged entities with person,
 * program and department joined; the other is flat report rows projected into
 * WSElectionListCandidateModel. Each method builds a fresh criteria and filters on the election
 * list id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSElectionListCandidateModel;
import in.oblaro.academia.server.dao.ElectionCandidateDAO;
import in.oblaro.academia.server.entity.ElectionCandidate;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("electionCandidateDAO")
public class ElectionCandidateDAOImpl extends GenericDAOImpl<ElectionCandidate, Long> implements ElectionCandidateDAO
{
    public ElectionCandidateDAOImpl()
    {
        super(ElectionCandidate.class);
    }

    @Override
    public List<ElectionCandidate> findElectionListCandidate(Long electionListId, DataListCriteria dataListCriteria)
    {
        Criteria criteria = getCriteria();
        // Left joins keep candidates that lack a person, program or department. Results are
        // limited to one list and shaped by dataListCriteria.
        criteria.createAlias("candidate", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("electionCandidateList.id", electionListId));
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return criteria.list();
    }

    @Override
    public List<WSElectionListCandidateModel> findElectionListcandidateInfoJasper(Long electionListId) {
        Criteria criteria = getCriteria();
        // The candidate association is aliased as "person", so the staff and student paths below
        // start from the candidate's person record.
        criteria.createAlias("candidate", "person", JoinType.LEFT_OUTER_JOIN);
		// Left joins to the person's staff and student records mean a candidate who is only a
		// student gets a null staffName. A person with two student records yields two rows.
		criteria.createCriteria("person.staffs", "employee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("electionCandidateList", "electionList", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("electionList.election", "election", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("person.students", "students", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
        
        // Each alias names the WSElectionListCandidateModel property it fills; for example,
        // candidateStatement goes to missionStatament. aliasToBean matches these names to the
        // model's setters, so renaming either side breaks the mapping.
        ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("students.printName"), "studentName");
		projectionList.add(Projections.property("program.programNameToBePrint"), "programName");
		projectionList.add(Projections.property("employee.printName"), "staffName");
		projectionList.add(Projections.property("candidateName"), "candidateName");
		projectionList.add(Projections.property("candidateType"), "votingPool");
		projectionList.add(Projections.property("department.deptName"), "candidateDeprt");
		projectionList.add(Projections.property("imageUrl"), "imageUrl");
		projectionList.add(Projections.property("candidateStatement"), "missionStatament");
		// List-level and election-level values repeat on every row, so a report can read the
		// list's vote limit and both referendum questions from any candidate row.
		projectionList.add(Projections.property("electionList.maximumVoteInList"), "maximumVoteInList");
		projectionList.add(Projections.property("election.referendumOneQuestionInEnglish"), "isReferendumOne");
		projectionList.add(Projections.property("election.referendumTwoQuestionInEnglish"), "isReferendumtwo");
		projectionList.add(Projections.property("emailId"), "candidateEmail");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSElectionListCandidateModel.class));
		// The filter goes through the electionList alias of electionCandidateList and applies even
		// though it is added after the projection.
		criteria.add(Restrictions.eq("electionList.id", electionListId));
		
		return criteria.list();
    }
}
