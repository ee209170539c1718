/*
 * Declares the data-access contract for marks range brackets: listing the brackets of a grade
 * scheme and two uniqueness checks.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSMarksRangeBracket;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.MarksRangeBracket;

import java.util.List;

public interface MarksRangeBracketDAO extends GenericDAO<MarksRangeBracket, Long> {

	List<WSMarksRangeBracket> findAllMarksRange(Long gradeSchemeId);

	/**
	 * This check returns Grade entities rather than brackets, matched on code and a minimum and
	 * maximum mark.
	 */
	List<Grade> checkUniqueness(String code, Double minMarks, Double maxMarks, Long id);

	List<WSMarksRangeBracket> checkBracketUniqueness(String code, Long id);

}
