/*
 * Looks up sponsor-to-academy-location links with Hibernate Criteria in three ways: all links
 * paged, links of one sponsor paged, and links of a list of sponsors. The two sponsor lookups run
 * in a read-only transaction that joins an existing one. They outer-join the sponsor and the
 * academy location and collapse repeated root rows before returning through the inherited
 * executeCriteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.SponsorAcademyLocationDAO;
import in.oblaro.academia.server.entity.SponsorAcademyLocation;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Repository("sponsorAcademyLocationDAO")
public class SponsorAcademyLocationDAOImpl extends GenericDAOImpl<SponsorAcademyLocation, Long> implements SponsorAcademyLocationDAO {

	public SponsorAcademyLocationDAOImpl() {
		super(SponsorAcademyLocation.class);
	}
	
	/**
	 * Applies no filter, so it pages over every link.
	 */
	@Override
	public List<SponsorAcademyLocation> gridData(DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(SponsorAcademyLocation.class);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}
	/**
	 * The sponsor id is compared on the joined sponsor alias, so only links of that sponsor are
	 * returned. Paging is set before distinct collapsing, which happens in memory afterwards.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public List<SponsorAcademyLocation> findBySponsor(Long sponsorId,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("sponsor", "sponsor",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("sponsor.id", sponsorId));
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Returns every link whose sponsor id is in the list, with no paging, so the result size grows
	 * with the number of sponsors given.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public List<SponsorAcademyLocation> findBySponsorIds(List<Long> sponsorIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("sponsor", "sponsor",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("sponsor.id", sponsorIds));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

}
