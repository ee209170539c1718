/*
 * Data access for AutoLogOutTime entities, with only the operations inherited from GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AutoLogOutTimeDAO;
import in.oblaro.academia.server.entity.AutoLogOutTime;

import org.springframework.stereotype.Repository;

@Repository("autoLogOutTimeDao")
public class AutoLogOutTimeDAOImpl extends GenericDAOImpl<AutoLogOutTime, Long> implements AutoLogOutTimeDAO {

	public AutoLogOutTimeDAOImpl() {
		super(AutoLogOutTime.class);
	}
}
