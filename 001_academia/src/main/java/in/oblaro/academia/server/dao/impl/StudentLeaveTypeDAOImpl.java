/*
 * Looks up student leave types, optionally narrowed to emergency ones.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentLeaveTypeDAO;
import in.oblaro.academia.server.entity.StudentLeaveType;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("studentLeaveTypeDAO")
public class StudentLeaveTypeDAOImpl extends GenericDAOImpl<StudentLeaveType, Long> implements StudentLeaveTypeDAO{

	public StudentLeaveTypeDAOImpl() {
		super(StudentLeaveType.class);
	}

	@Override
	public List<StudentLeaveType> findByLeaveType(Boolean isemergecny) {
		Criteria criteria = getCriteria();
		// Null and false both leave the query unfiltered and return every leave type. Only true
		// adds the whetherEmergency = true restriction.
		if(isemergecny==null){
			
		}else if(isemergecny){
			criteria.add(Restrictions.eq("whetherEmergency", isemergecny));
		}
		return criteria.list();
	}
	
	
}
