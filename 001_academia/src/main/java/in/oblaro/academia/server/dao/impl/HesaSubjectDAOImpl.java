/*
 * Spring bean hesaSubjectDAO with no queries of its own; the constructor hands HesaSubject.class
 * to GenericDAOImpl, which supplies every operation.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.HesaSubjectDAO;
import in.oblaro.academia.server.entity.HesaSubject;

import org.springframework.stereotype.Repository;

/**
 * HESA subjects; only the inherited generic operations.
 */
@Repository("hesaSubjectDAO")
public class HesaSubjectDAOImpl extends GenericDAOImpl<HesaSubject, Long> implements HesaSubjectDAO {

	public HesaSubjectDAOImpl() {
		super(HesaSubject.class);
	}

}
