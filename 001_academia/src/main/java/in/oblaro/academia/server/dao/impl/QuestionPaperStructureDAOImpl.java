/*
 * Reads question paper structures. Its one query returns every structure attached to a given
 * evaluation sequence detail, with no joins, paging or ordering.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.QuestionPaperStructureDAO;
import in.oblaro.academia.server.entity.QuestionPaperStructure;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("questionPaperStructureDAO")
public class QuestionPaperStructureDAOImpl extends GenericDAOImpl<QuestionPaperStructure, Long>
		implements QuestionPaperStructureDAO {

	public QuestionPaperStructureDAOImpl() {
		super(QuestionPaperStructure.class);
	}

	@Override
	public List<QuestionPaperStructure> findQuestionPaperStructureDetail(Long id) {
		Criteria criteria = getCriteria(QuestionPaperStructure.class);
		// The detail's id is read from the structure's own foreign key column, so no alias is
		// created.
		criteria.add(Restrictions.eq("evaluationSequenceDetail.id", id));
		return criteria.list();
	}


}
