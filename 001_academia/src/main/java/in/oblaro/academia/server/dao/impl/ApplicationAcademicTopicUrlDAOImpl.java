/*
 * Fetches the URL records of one application academic topic, or of all topics when no id is given.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ApplicationAcademicTopicUrlDAO;
import in.oblaro.academia.server.entity.ApplicationAcademicTopicUrl;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("applicationAcademicTopicUrlDAO")
public class ApplicationAcademicTopicUrlDAOImpl extends GenericDAOImpl<ApplicationAcademicTopicUrl, Long> implements ApplicationAcademicTopicUrlDAO {
	
	public ApplicationAcademicTopicUrlDAOImpl() {
		super(ApplicationAcademicTopicUrl.class);
	}
	
	
	@Override
	public List<ApplicationAcademicTopicUrl> findAcademicTopicUrl(Long applicationAcademicTopicId){
		Criteria criteria = getCriteria();
		// A null id adds no restriction, so every ApplicationAcademicTopicUrl row is returned; the
		// this. prefix names the root entity.
		if(applicationAcademicTopicId != null )
			criteria.add(Restrictions.eq("this.applicationAcademicTopic.id", applicationAcademicTopicId));
		return executeCriteria(criteria);
	}
}
