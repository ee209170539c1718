/*
 * Spring repository, registered under the bean name EnquiryMultipleModeDAO, that removes all
 * EnquiryMultipleMode rows of one enquiry with a single HQL delete.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EnquiryMultipleModeDAO;
import in.oblaro.academia.server.entity.EnquiryMultipleMode;

import org.hibernate.Query;
import org.springframework.stereotype.Repository;

@Repository("EnquiryMultipleModeDAO")
public class EnquiryMultipleModeDAOImpl extends GenericDAOImpl<EnquiryMultipleMode, Long>
		implements EnquiryMultipleModeDAO {

	public EnquiryMultipleModeDAOImpl() {
		super(EnquiryMultipleMode.class);
	}

	/**
	 * @description Without display any message delete only
	 * @param enquiryId
	 */
	@Override
	public void deleteEnquiryMultipleModeByEnquiryId(Long enquiryId) {
		if (enquiryId != null) {
			// A bulk HQL delete runs directly against the database without loading the entities,
			// so entity cascades and objects already held in the session are not touched. A null
			// enquiryId does nothing.
			String hql = "DELETE FROM EnquiryMultipleMode E1  WHERE E1.enquiry.id =:enquiryId ";
			Query query = getCrntSession().createQuery(hql);
			query.setParameter("enquiryId", enquiryId);
			query.executeUpdate();
		}
	}

}
