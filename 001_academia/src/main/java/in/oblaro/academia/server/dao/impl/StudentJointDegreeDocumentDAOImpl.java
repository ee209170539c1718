/*
 * Reads the rows that link a student joint degree to its stored documents. One method lists every
 * link for a joint degree; the other loads a single link by its own id, with its document joined.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentJointDegreeDocumentDAO;
import in.oblaro.academia.server.entity.StudentJointDegreeDocument;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentJointDegreeDocumentDAO")
public class StudentJointDegreeDocumentDAOImpl extends GenericDAOImpl<StudentJointDegreeDocument, Long> implements StudentJointDegreeDocumentDAO
{

	public StudentJointDegreeDocumentDAOImpl()
	{
		super(StudentJointDegreeDocument.class);
	}

	@Override
	public List<StudentJointDegreeDocument> findDocumentByStudentJointDegreeId(Long id,
			DataListCriteria dataListCriteria)
	{
		Criteria criteria = getCriteria(StudentJointDegreeDocument.class);
		// The subcriteria aliases studentJointDegree and d let the restriction and the creator
		// join name those paths.
		criteria.createCriteria("studentJointDegree","studentJointDegree",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document","d",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.createdBy",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("studentJointDegree.id",id));
		// Returns every link row for the joint degree, in database order.
		return executeCriteria(criteria);
	}

	@Override
	public StudentJointDegreeDocument findStudentJointDegreeDocument(Long id) 
	{
		// The filter is on the link row's own id. The document join is there so the document is
		// part of the same query.
		Criteria c = getCriteria();
		c.createCriteria("document","d",JoinType.LEFT_OUTER_JOIN);
		c.add(Restrictions.eq("id",id));
		// An unknown id makes uniqueResult return null.
		c.setMaxResults(1);
		return (StudentJointDegreeDocument)c.uniqueResult();
	}
	
	
	
}
