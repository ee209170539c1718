/*
 * Spring repository for CareLeaverCSM entities that adds no queries of its own, relying on what
 * GenericDAOImpl provides.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CareLeaverCSMDAO;
import in.oblaro.academia.server.entity.CareLeaverCSM;

import org.springframework.stereotype.Repository;

@Repository("careLeaverCSMDAO")
public class CareLeaverCSMDAOImpl extends GenericDAOImpl<CareLeaverCSM, Long> implements CareLeaverCSMDAO {

	public CareLeaverCSMDAOImpl() {
		super(CareLeaverCSM.class);
	}

}
