/*
 * Lists the document links of one independent non-examining chair person. Each row is joined to
 * the owning chair person, to the document under alias d, and to that document's creator.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.IndependentNonExaminingChairPersonDocDAO;
import in.oblaro.academia.server.entity.IndependentNonExaminingChairPersonDoc;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("independentNonExaminingChairPersonDocDAO")
public class IndependentNonExaminingChairPersonDocDAOImpl extends GenericDAOImpl<IndependentNonExaminingChairPersonDoc, Long>
		implements IndependentNonExaminingChairPersonDocDAO {

	public IndependentNonExaminingChairPersonDocDAOImpl() {
		super(IndependentNonExaminingChairPersonDoc.class);
	}
	
	@Override
	public List<IndependentNonExaminingChairPersonDoc> findDocumentByIndependentNonExaminingChairPersonId(Long id, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("independentNonExaminingChairPerson", "independentNonExaminingChairPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		// The creator join has no alias of its own and is reached through the alias d set on the
		// line above.
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		// Filtering through the chair person alias keeps only the documents of that one chair
		// person.
		criteria.add(Restrictions.eq("independentNonExaminingChairPerson.id", id));
		return executeCriteria(criteria);
	}
	
}
