/*
 * Lists the remarks of one degree classification for a grid. The list can be narrowed by the
 * classification's degree type, and DAOUtil applies the paging.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.DegreeClassificationRemarkDAO;
import in.oblaro.academia.server.entity.DegreeClassificationRemark;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("degreeClassificationRemarkDAO")
public class DegreeClassificationRemarkDAOImpl extends GenericDAOImpl<DegreeClassificationRemark, Long>
		implements DegreeClassificationRemarkDAO {

	public DegreeClassificationRemarkDAOImpl() {
		super(DegreeClassificationRemark.class);

	}

	@Override
	public List<DegreeClassificationRemark> gridData(DataListCriteria dataListCriteria, Long classificationId, String type, String programMarkingType) {

		Criteria criteria = getCriteria(DegreeClassificationRemark.class);
		// This inner join provides the alias that both restrictions below rely on.
		criteria.createAlias("degreeClassification", "degreeClassification");

		criteria.add(Restrictions.eq("degreeClassification.id", classificationId));
		
		// Degree type narrows the list only when programMarkingType equals the GRADE code name,
		// ignoring case, and type is non-empty. With any other marking type, or a blank type,
		// every remark of the classification is returned.
		if (StringUtils.isNotEmpty(programMarkingType) && programMarkingType.equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toCodeName()) 
				&& StringUtils.isNotEmpty(type))
			criteria.add(Restrictions.eq("degreeClassification.degreeType", type));
		
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}
}
