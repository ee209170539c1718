/*
 * Spring repository named testServiceRequestDAO that adds nothing to the generic DAO and is bound
 * to the Document entity.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.TestServiceRequestDAO;
import in.oblaro.academia.server.entity.Document;

import org.springframework.stereotype.Repository;

@Repository("testServiceRequestDAO")
public class TestServiceRequestDAOImpl extends GenericDAOImpl<Document, Long> implements TestServiceRequestDAO {

	public TestServiceRequestDAOImpl() {
		super(Document.class);
	}

}
