/*
 * Registers a Spring repository for TransServiceRouteDriverDetail whose operations all come from
 * GenericDAOImpl, typed by the entity class given to its constructor.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.TransServiceRouteDriverDetailDAO;
import in.oblaro.academia.server.entity.TransServiceRouteDriverDetail;

import org.springframework.stereotype.Repository;

@Repository("transServiceRouteDriverDetailDAO")
public class TransServiceRouteDriverDetailDAOImpl extends GenericDAOImpl<TransServiceRouteDriverDetail, Long> implements TransServiceRouteDriverDetailDAO {

	public TransServiceRouteDriverDetailDAOImpl() {
		super(TransServiceRouteDriverDetail.class);
	}

}
