/*
 * Lists the document links of one education history detail, joining the stored document and its
 * creator through sub-criteria, and pages the result only when a DataListCriteria is given.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantEducationHistoryDetailDocumentDao;
import in.oblaro.academia.server.entity.ApplicantEducationHistoryDetailDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicantEducationHistoryDetailDocumentDao")
public class ApplicantEducationHistoryDetailDocumentDaoImpl 
	extends GenericDAOImpl<ApplicantEducationHistoryDetailDocument, Long> implements ApplicantEducationHistoryDetailDocumentDao {

	public ApplicantEducationHistoryDetailDocumentDaoImpl() {		
		super(ApplicantEducationHistoryDetailDocument.class);
	}

	@Override
	public List<ApplicantEducationHistoryDetailDocument> findDocumentByApplicantEducationHistoryDetail(Long id,DataListCriteria dataListCriteria) {
		Criteria criteria = this.getCriteria(ApplicantEducationHistoryDetailDocument.class);		
		criteria.createCriteria("applicantEducationHistoryDetail", "applicantEducationHistoryDetail",JoinType.LEFT_OUTER_JOIN);	
					
		// The document is aliased d so that the next join can reach its createdBy.
		criteria.createCriteria("document", "d",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);

		// Filters on the detail's id through the alias from the first join.
		criteria.add(Restrictions.eq("applicantEducationHistoryDetail.id",id));
		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
				
		return this.executeCriteria(criteria);
	}
}
