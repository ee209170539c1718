/*
 * Spring repository for EmploymentStatusCSM entities. findAllEmploymentStatus builds a criteria
 * with no restrictions and hands it to the inherited executeCriteria, so every row comes back, in
 * no stated order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EmploymentStatusCSMDAO;
import in.oblaro.academia.server.entity.EmploymentStatusCSM;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository("employmentStatusCSMDAO")
public class EmploymentStatusCSMDAOImpl extends GenericDAOImpl<EmploymentStatusCSM, Long> 
							implements EmploymentStatusCSMDAO {

	public EmploymentStatusCSMDAOImpl() {
		super(EmploymentStatusCSM.class);
	}

	@Override
	public List<EmploymentStatusCSM> findAllEmploymentStatus() {
		Criteria criteria = getCriteria();
		return executeCriteria(criteria);
	}
}
