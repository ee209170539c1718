/*
 * Lists the document links of one own-progress report, left-outer-joining each link's report, its
 * document (alias d) and that document's creator, and runs the query through the inherited
 * executeCriteria helper.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentOwnProgressReportDocumentDAO;
import in.oblaro.academia.server.entity.StudentOwnProgressReportDocument;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentOwnProgressReportDocumentDAO")
public class StudentOwnProgressReportDocumentDAOImpl extends GenericDAOImpl<StudentOwnProgressReportDocument, Long>
		implements StudentOwnProgressReportDocumentDAO {

	public StudentOwnProgressReportDocumentDAOImpl() {
		super(StudentOwnProgressReportDocument.class);
	}
	
	@Override
	public List<StudentOwnProgressReportDocument> findDocumentByStudentOwnProgressReportId(Long id, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(StudentOwnProgressReportDocument.class);
		criteria.createCriteria("studentOwnProgressReport","studentOwnProgressReport", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document","d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		// The report is matched by id through the studentOwnProgressReport join alias, and this
		// method adds no paging or ordering of its own.
		criteria.add(Restrictions.eq("studentOwnProgressReport.id", id));

		
		return executeCriteria(criteria);
	}

}
