/*
 * Queries MarksRangeBracket rows for a listing and for duplicate checks. Each method can leave out
 * the row with the given Id, so an existing bracket can be checked against all the others while it
 * is being edited.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSMarksRangeBracket;
import in.oblaro.academia.server.dao.MarksRangeBracketDAO;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.MarksRangeBracket;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("marksRangeBracketDAO")
public class MarksRangeBracketDAOImpl extends GenericDAOImpl<MarksRangeBracket, Long> implements MarksRangeBracketDAO {

	public MarksRangeBracketDAOImpl() {
		super(MarksRangeBracket.class);
	}

	@Override
	public List<WSMarksRangeBracket> findAllMarksRange(Long Id) {
		Criteria criteria = getCriteria(MarksRangeBracket.class);
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		if(Id != null ) {
			criteria.add(Restrictions.ne("id", Id));
		}
		// The highest upper bound comes first. For example, brackets 0–40, 41–70 and 71–100 come
		// back as 71–100, 41–70, 0–40.
		criteria.addOrder(Order.desc("marksRangeTo"));

		projections.put("bracketName", "bracketName");
		projections.put("marksRangeFrom", "marksRangeFrom");
		projections.put("marksRangeTo", "marksRangeTo");
		// Only the name and the two bounds are projected into each WSMarksRangeBracket.
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSMarksRangeBracket.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Grade> checkUniqueness(String bracketName, Double marksRangeFrom, Double marksRangeTo, Long Id) {
		Criteria criteria = getCriteria(MarksRangeBracket.class);

		// Any single shared value counts as a clash: a row matches if its lower bound, its upper
		// bound or its name equals the input. If either bound is null, no clash filter is added
		// and every row other than Id matches.
		if(marksRangeFrom != null && marksRangeTo != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.eq(("marksRangeFrom"), marksRangeFrom)) 
			.add(Restrictions.eq(("marksRangeTo"), marksRangeTo))
			.add(Restrictions.eq(("bracketName"), bracketName));
			criteria.add(nameDisjunction);
		}
		if(Id != null ) {
			// Leaves out the bracket being edited so it is not reported as clashing with itself.
			criteria.add(Restrictions.ne("id", Id));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<WSMarksRangeBracket> checkBracketUniqueness(String bracketName, Long Id) {
		Criteria criteria = getCriteria(MarksRangeBracket.class);

		// A null or empty name adds no filter, so the result is every bracket other than Id. The
		// one-term disjunction acts as a plain equality.
		if(bracketName != null && !bracketName.isEmpty()) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.eq(("bracketName"), bracketName));
			criteria.add(nameDisjunction);
		}
		if(Id != null ) {
			criteria.add(Restrictions.ne("id", Id));
		}
		return executeCriteria(criteria);
	}

}
