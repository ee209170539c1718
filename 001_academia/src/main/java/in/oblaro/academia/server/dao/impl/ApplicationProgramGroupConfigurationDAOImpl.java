/*
 * Queries ApplicationProgramGroupConfiguration entities, which carry per-program-group form sale
 * and submission date windows, through Hibernate Criteria from the base class's getCriteria.
 * Lookups run by id, by one program group id or a list of them, by paging criteria, by a named
 * date property equal to yesterday, or by which windows include the current moment. One method
 * counts all rows and another lists their program group ids.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicationProgramGroupConfigurationDAO;
import in.oblaro.academia.server.entity.ApplicationProgramGroupConfiguration;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicationProgramGroupConfigurationDAO")
public class ApplicationProgramGroupConfigurationDAOImpl
		extends GenericDAOImpl<ApplicationProgramGroupConfiguration, Long>
		implements ApplicationProgramGroupConfigurationDAO {

	public ApplicationProgramGroupConfigurationDAOImpl() {
		super(ApplicationProgramGroupConfiguration.class);
	}

	/**
	 * Looks up one configuration by id with its program group left-joined; returns null when the
	 * id is absent.
	 */
	@Override
	public ApplicationProgramGroupConfiguration findById(Long id) {
		Criteria criteria = getCriteria(ApplicationProgramGroupConfiguration.class);
		criteria.add(Restrictions.eq("id", id));
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		return (ApplicationProgramGroupConfiguration) criteria.uniqueResult();
	}

	@Override
	public List<ApplicationProgramGroupConfiguration> findByCriteria(DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ApplicationProgramGroupConfiguration.class);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		// Repeated root entities are removed from the list in memory, after the query has run.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public Long findTotalApplicationProgramGroupConfigCount() {
		Criteria criteria = getCriteria(ApplicationProgramGroupConfiguration.class);
		// The row count arrives as a Number, is narrowed to int and then widened to Long, so a
		// count above Integer.MAX_VALUE would wrap.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return Long.valueOf(totalRecord.intValue());
	}

	@Override
	public List<Long> findAllProgramGroupIds() {
		// Returns one program group id per configuration row, with duplicates kept and no set
		// order.
		Criteria criteria = getCriteria(ApplicationProgramGroupConfiguration.class);
		criteria.setProjection(Projections.property("programGroup.id"));
		return criteria.list();
	}

	@Override
	public List<ApplicationProgramGroupConfiguration> findByEndDate(String endDate) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		// endDate names the date property to compare, not a value; it must equal now minus one
		// day, and addDays keeps the current time of day.
		criteria.add(Restrictions.eq(endDate, DateUtils.addDays(new Date(), -1)));
		return criteria.list();
	}

	@Override
	public ApplicationProgramGroupConfiguration loadProgramGroupConfiguration(long programGroupId) {
		Criteria criteria = this.getCriteria(ApplicationProgramGroupConfiguration.class);
		// A program group id of 0 adds no filter, so uniqueResult then spans all configurations
		// and Hibernate throws NonUniqueResultException if more than one exists.
		if (programGroupId != 0L) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		return (ApplicationProgramGroupConfiguration) criteria.uniqueResult();
	}

	@Override
	public List<ApplicationProgramGroupConfiguration> loadProgramGroupConfiguration(List<Long> programGroupIds) {
		Criteria criteria = this.getCriteria(ApplicationProgramGroupConfiguration.class);
		// A null or empty list returns every configuration.
		if (programGroupIds != null && programGroupIds.size() > 0) {
			criteria.add(Restrictions.in("programGroup.id", programGroupIds));
		}
		return criteria.list();
	}

	@Override
	public List<ApplicationProgramGroupConfiguration> findActiveProgramGroups(Boolean activeFormSale,
			Boolean activeFormSubmission, Long AcademyLocationId) {
		Criteria criteria = this.getCriteria(ApplicationProgramGroupConfiguration.class);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		// The location filter joins the group's details and keeps configurations that have a
		// detail at that location.
		if (AcademyLocationId != null) {
			criteria.createAlias("programGroup.programGroupDetails", "programGroupDetail", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programGroupDetail.academyLocation.id", AcademyLocationId));
		}
		// Both flags are unboxed, so they must be non-null; each true flag requires the current
		// time to fall inside its window, with both bounds included.
		if (activeFormSale) {

			criteria.add(Restrictions.le("appFormStartDate", new Date()));
			criteria.add(Restrictions.ge("appFormEndDate", new Date()));
		}
		if (activeFormSubmission) {
			criteria.add(Restrictions.le("appFormSubmitStartDate", new Date()));
			criteria.add(Restrictions.ge("appFormSubmitEndDate", new Date()));
		}
		return criteria.list();
	}

}
