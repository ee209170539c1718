/*
 * Loads the document links attached to one AcademyLocationPurpose, looked up by that purpose's id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AcademyLocationPurposeDocumentDAO;
import in.oblaro.academia.server.entity.AcademyLocationPurposeDocument;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("academyLocationPurposeDocument")
public class AcademylocationPurposeDocumentDAOImpl extends GenericDAOImpl<AcademyLocationPurposeDocument, Long>
		implements AcademyLocationPurposeDocumentDAO {

	public AcademylocationPurposeDocumentDAOImpl() {
		super(AcademyLocationPurposeDocument.class);
	}

	@Override
	public List<AcademyLocationPurposeDocument> findByALPId(Long acadLocPurposeId) {
		// A null id returns this empty list without running a query.
		List<AcademyLocationPurposeDocument> result = new ArrayList<>();
		if (acadLocPurposeId != null) {
			Criteria ctr = getCriteria();
			// createAlias without a JoinType is an inner join, so links that have no purpose or no
			// document are left out of the result.
			ctr.createAlias("academyLocationPurpose", "academyLocationPurpose");
			ctr.createAlias("document", "document");

			ctr.add(Restrictions.eq("academyLocationPurpose.id", acadLocPurposeId));
			result = ctr.list();
		}

		return result;
	}
}
