/*
 * Reads the URLs attached to student academic topics. It returns them either as AcademicTopicUrl
 * entities for one topic, or projected into WSDocument beans for several topics, where each URL
 * fills the same fields a document would.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.server.dao.AcademicTopicUrlDao;
import in.oblaro.academia.server.entity.AcademicTopicUrl;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository(value = "academicTopicUrlDao")
public class AcademicTopicUrlDaoImpl extends GenericDAOImpl<AcademicTopicUrl, Long> implements AcademicTopicUrlDao {

	public AcademicTopicUrlDaoImpl() {
		super(AcademicTopicUrl.class);
	}

	@Override
	public List<AcademicTopicUrl> findAcademicTopicUrl(Long studentTopicId) {
		Criteria criteria = getCriteria(AcademicTopicUrl.class);
		// A null id adds no filter, and every URL row is returned.
		if(studentTopicId!=null) {
			criteria.add(Restrictions.eq("this.studentAcademicTopics.id", studentTopicId));
		}
		
		return executeCriteria(criteria);
	}

	@Override
	public List<WSDocument> findUrlsByAcademicTopicIds(List<Long> academicTopicIds) {
		Criteria criteria = getCriteria(AcademicTopicUrl.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		if (academicTopicIds != null) {
			criteria.add(Restrictions.in("this.studentAcademicTopics.id", academicTopicIds));
		}
		projections.put("id", "id");
		projections.put("name", "name");
		projections.put("path", "path");
		projections.put("submissionDate", "submissionDate");
		// The topic id goes into documentIdCount, matching the layout AcademicTopicDocumentDAOImpl
		// uses when projecting documents.
		projections.put("this.studentAcademicTopics.id", "documentIdCount");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSDocument.class);
		return executeCriteria(criteria);
	}

	
}
