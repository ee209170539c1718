/*
 * Projects ProgramQualificationMapping rows into WSMappedProgramModel beans holding the mapping id
 * and the ids of its subject, program and qualification specialism, plus the role proportion. A
 * null programId returns the mappings of all programs.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSMappedProgramModel;
import in.oblaro.academia.server.dao.ProgramQualificationMappingDAO;
import in.oblaro.academia.server.entity.ProgramQualificationMapping;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("programQualificationMappingDAO")
public class ProgramQualificationMappingDAOImpl extends GenericDAOImpl<ProgramQualificationMapping, Long>  implements ProgramQualificationMappingDAO {

	public ProgramQualificationMappingDAOImpl() {
		super(ProgramQualificationMapping.class);
	}

	@Override
	public List<WSMappedProgramModel> findProgramQualificationMapping(Long programId) {
	
		Criteria criteria = getCriteria(ProgramQualificationMapping.class);
		// createAlias without a join type is an inner join, so a mapping missing any of the three
		// associations is left out of the result.
		criteria.createAlias("hesaSubject", "hesaSubject");
		criteria.createAlias("program", "program");
		criteria.createAlias("qualificationIttSpecialism", "qualificationIttSpecialism");
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		
		// Keys are entity paths and values are the WSMappedProgramModel properties that DAOUtil
		// fills from them.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("this.id", "id");
		projections.put("hesaSubject.id", "hesaSubjectId");
		projections.put("program.id", "programId");
		projections.put("qualificationIttSpecialism.id", "qualificationIttSpecialismId");
		projections.put("programRoleProportion", "programRoleProportion");
		
		ProjectionList proList = Projections.projectionList();
		// The group-by on the mapping's own id keeps the result to one bean per mapping row.
		proList.add(Projections.groupProperty("this.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				WSMappedProgramModel.class);
	
		return executeCriteria(criteria);
	}
}
