/*
 * Projects ProgramRolesMapping rows into WSMappedProgramModel beans holding the mapping id, role
 * type id, program id, role id and role proportion. A null programId returns the mappings of all
 * programs.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSMappedProgramModel;
import in.oblaro.academia.server.dao.ProgramRolesMappingDAO;
import in.oblaro.academia.server.entity.ProgramRolesMapping;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("programRolesMappingDAO")
public class ProgramRolesMappingDAOImpl extends GenericDAOImpl<ProgramRolesMapping, Long>  implements ProgramRolesMappingDAO {

	public ProgramRolesMappingDAOImpl() {
		super(ProgramRolesMapping.class);
	}

	@Override
	public List<WSMappedProgramModel> findProgramRolesMapping(Long programId) {
	
		Criteria criteria = getCriteria(ProgramRolesMapping.class);
		// These aliases are inner joins, so a mapping without a role type, program or role is left
		// out of the result.
		criteria.createAlias("programRolesType", "programRolesType");
		criteria.createAlias("program", "program");
		criteria.createAlias("programRoles", "programRoles");
		
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		
		// Keys are entity paths and values are the WSMappedProgramModel properties they fill.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("this.id", "id");
		projections.put("programRolesType.id", "programRoleTypeId");
		projections.put("program.id", "programId");
		projections.put("programRoles.id", "programRoleId");
		projections.put("programRoleProportion", "programRoleProportion");
		
		ProjectionList proList = Projections.projectionList();
		// The group-by on the mapping id yields one bean per mapping row.
		proList.add(Projections.groupProperty("this.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				WSMappedProgramModel.class);
	
		return executeCriteria(criteria);
	}
}
