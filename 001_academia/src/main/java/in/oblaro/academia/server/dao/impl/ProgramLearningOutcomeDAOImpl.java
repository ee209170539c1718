/*
 * Returns the active learning outcomes of a program by joining the program and filtering on ACTIVE
 * status.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.DublinDescriptorsActiveInactiveEnum;
import in.oblaro.academia.server.dao.ProgramLearningOutcomeDAO;
import in.oblaro.academia.server.entity.ProgramLearningOutcome;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("programLearningOutcomeDAO")
public class ProgramLearningOutcomeDAOImpl extends GenericDAOImpl<ProgramLearningOutcome, Long>  implements ProgramLearningOutcomeDAO {

	public ProgramLearningOutcomeDAOImpl() {
		super(ProgramLearningOutcome.class);
	}

	@Override
	public List<ProgramLearningOutcome> findPLOByProgramId(Long programId) {
		Criteria criteria = getCriteria();
		// Inner join, so outcomes without a program are excluded; with a null programId every
		// active outcome that has a program is returned.
		criteria.createAlias("program", "program");
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		// The status filter is added on every call, so inactive outcomes never come back whatever
		// the program id.
		criteria.add(Restrictions.eq("status", DublinDescriptorsActiveInactiveEnum.ACTIVE)); 
		return criteria.list();
	}

}
