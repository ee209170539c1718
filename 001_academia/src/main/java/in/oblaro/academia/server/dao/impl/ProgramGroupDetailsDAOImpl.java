/*
 * Builds Hibernate Criteria queries over ProgramGroupDetails rows, which tie a program group to an
 * academy location, and over related batch-period and service request configuration entities. Each
 * method starts a fresh Criteria, adds joins by alias, then adds a restriction only for a filter
 * argument that is non-null (and, for lists and names, non-empty), so a null argument widens the
 * result rather than matching nulls. Methods returning NameValueModel lists fill a map of query
 * path to result property name and pass it to DAOUtil before executeCriteria runs the query. The
 * entity-returning methods call list or uniqueResult directly, and no state is kept between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ProgramGroupDetailsDAO;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramGroupDetails;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("programGroupDetailsDao")
public class ProgramGroupDetailsDAOImpl extends GenericDAOImpl<ProgramGroupDetails, Long> implements ProgramGroupDetailsDAO {

	public ProgramGroupDetailsDAOImpl() {
		super(ProgramGroupDetails.class);
	}
	@Override
	public List<ProgramGroupDetails> gridData(Long programGroupId, Long academyLocationId,
			DataListCriteria dataListCriteria) {
		// Every association is left-outer-joined so details rows lacking a location, province,
		// address or principal still appear; the address aliases chain programGroupAddress, then
		// address, then addressType, so later restrictions can name them.
		Criteria criteria = getCriteria(ProgramGroupDetails.class);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("eMISProvince", "eMISProvince", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroupAddress", "programGroupAddress", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroupAddress.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("principal", "principal", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		// When a joined association holds several rows, the joins repeat the details row once per
		// joined row; this transformer collapses those repeats into one root entity per details
		// row.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// DataListCriteria is applied through DAOUtil only when given; with null, nothing is added
		// and every matching row is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}

	@Override
	public ProgramGroupDetails findBySchoolTypeCode(String schoolTypeCode) {
        Criteria criteria = getCriteria(ProgramGroupDetails.class);
        // With a null or empty code no filter is added, so the method returns whichever row the
        // database yields first, or null for an empty table.
        if (schoolTypeCode != null && !schoolTypeCode.isEmpty()) {
            criteria.add(Restrictions.eq("schoolTypeCode", schoolTypeCode));
        }
        // Limiting to one row keeps uniqueResult from throwing when several rows share the code.
        criteria.setMaxResults(1);
        return (ProgramGroupDetails) criteria.uniqueResult();
	}
	@Override
	public List<ProgramGroupDetails> findByAcademyLocationIdAndProgramGroupIds(Long academyLocationId, List<Long> programGroupIdList, List<Long> academyLocationIdList) {
		Criteria criteria = getCriteria(ProgramGroupDetails.class);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The single id and the id list are combined with AND, not merged: id 5 with list [1, 2]
		// requires a location id equal to 5 and in (1, 2), which matches nothing; with both null
		// or empty, every location passes.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}
		if (programGroupIdList != null && !programGroupIdList.isEmpty()) {
			criteria.add(Restrictions.in("programGroup.id", programGroupIdList));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<NameValueModel> findByAcademyLocationIdAndProgramGroupIdsOptimized(Long academyLocationId,
			Collection<Long> programGroupIdList, Collection<Long> academyLocationIdList) {
		Criteria criteria = getCriteria(ProgramGroupDetails.class)
				.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN)
				.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (programGroupIdList != null && !programGroupIdList.isEmpty()) {
			criteria.add(Restrictions.in("programGroup.id", programGroupIdList));
		}
		
		// Here the list takes precedence instead: list [1, 2] with id 5 gives in (1, 2) and
		// ignores 5, an empty list with id 5 gives in (5), and with neither no location filter is
		// added.
		if (CollectionUtils.isNotEmpty(academyLocationIdList) || academyLocationId != null) {
			criteria.add(Restrictions.in("academyLocation.id", 
					CollectionUtils.isEmpty(academyLocationIdList) ? Collections.singletonList(academyLocationId)
					: academyLocationIdList));
		}
		
		// Keys are query paths over the aliases above and values are the property names handed to
		// DAOUtil for the NameValueModel result; the empty ProjectionList goes along with the map.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("programGroup.id", "id");
        projections.put("programGroup.groupName", "value");
        projections.put("academyLocation.academyCode", "academyName");
        projections.put("academyLocation.locationName", "academyLocationName");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
	}

	@Override
	public ProgramGroupDetails findByAcademyLocationIdAndProgramGroupId(Long academyLocationId, Long programGroupId) {
		Criteria criteria = getCriteria(ProgramGroupDetails.class);
		// Only the address is joined; Hibernate resolves academyLocation.id and programGroup.id on
		// the root's associations without an alias.
		criteria.createAlias("programGroupAddress", "programGroupAddress", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		// One row at most: several matches return one of them instead of throwing, and with both
		// ids null any row may come back.
		criteria.setMaxResults(1);
		return (ProgramGroupDetails) criteria.uniqueResult();
	}

	@Override
	public List<NameValueModel> findProgramGroupByAcademyLocation(Long academyLocationId, String programGroupName,
			Long academicTermId, List<Long> programIDList, Long admissionId, Long facultyId) {
		// Without an academic term the query runs on details rows directly; with a term it runs on
		// batch-period configurations of that term and applies the details filters only through a
		// subquery of program group ids.
		if (academicTermId == null) {
			Criteria criteria = getCriteria(ProgramGroupDetails.class);
			criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			// programs is always joined here, so a group with several programs yields one result
			// row per program unless the program id filter narrows it.
			criteria.createAlias("programGroup.programs", "programs", JoinType.LEFT_OUTER_JOIN);

			if (programIDList != null && !programIDList.isEmpty()) {
				criteria.add(Restrictions.in("programs.id", programIDList));
			}
			
			if (academyLocationId != null) {
				criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
			}
			if(facultyId!=null)
			{
				// The faculty filter walks programs, batches, period configurations and sections
				// and keeps rows where that faculty is class teacher of a section; because the
				// restriction needs a non-null section, these left joins behave like inner joins
				// in this case.
				criteria.createAlias("programs.batches", "batches",JoinType.LEFT_OUTER_JOIN );
				criteria.createAlias("batches.progBatchPeriodConfigs", "period",JoinType.LEFT_OUTER_JOIN );
				criteria.createAlias("period.sectionses", "section",JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("section.classTeacher.id", facultyId));
			}
			Disjunction disjunction = Restrictions.disjunction();
			// The match ignores case and may fall anywhere in the name, so "sci" matches "Science
			// Group".
			if (programGroupName != null && !programGroupName.equalsIgnoreCase("")) {
				disjunction.add(Restrictions.ilike("programGroup.groupName", programGroupName, MatchMode.ANYWHERE));
				criteria.add(disjunction);
			}
			
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("programGroup.id", "id");
			projections.put("programGroup.groupName", "value");
			// isBoardingSchool is read from the details row itself; the term branch below does not
			// project it.
			projections.put("isBoardingSchool", "isBoardingSchool");
			ProjectionList proList = Projections.projectionList();
			
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
			return executeCriteria(criteria);
		} else {
			// Program group ids matching the location, programs and name filters
			DetachedCriteria subquery = DetachedCriteria.forClass(ProgramGroupDetails.class);
			subquery.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
			subquery.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			if (programIDList != null && !programIDList.isEmpty()) {
				subquery.createAlias("programGroup.programs", "programs", JoinType.LEFT_OUTER_JOIN);
				subquery.add(Restrictions.in("programs.id", programIDList));
			}
			if(academyLocationId!=null) {
				subquery.add(Restrictions.eq("academyLocation.id", academyLocationId));
			}
			Disjunction disjunction = Restrictions.disjunction();			
			if (programGroupName!=null && !programGroupName.equalsIgnoreCase("")) {
				disjunction.add(Restrictions.ilike("programGroup.groupName", programGroupName, MatchMode.ANYWHERE));
				subquery.add(disjunction);
				
			}
			// The outer query also joins programGroupDetails and academyLocation without
			// restricting them, so the location, program and name filters reach it only through
			// these ids.
			subquery.setProjection(Projections.property("programGroup.id"));
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			Criteria criteria3 = getCriteria(ProgramBatchPeriodConfiguration.class);
			criteria3.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria3.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria3.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
			criteria3.createAlias("programGroup.programGroupDetails", "programGroupDetails", JoinType.LEFT_OUTER_JOIN);
			criteria3.createAlias("programGroupDetails.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			// Sections are always left-joined so the optional class teacher restriction below can
			// name the section alias.
			criteria3.createAlias("sectionses", "section", JoinType.LEFT_OUTER_JOIN);
			// Only configurations of the requested term are read, and each result row comes from
			// one configuration, so a group with several batches in the term can appear several
			// times.
			criteria3.add(Restrictions.eq("academicTerm.id", academicTermId));
			if(facultyId!=null)
			{
				criteria3.add(Restrictions.eq("section.classTeacher.id", facultyId));
			}
			criteria3.add(Property.forName("programGroup.id").in(subquery));
			projections.put("programGroup.id", "id");
			projections.put("programGroup.groupName", "value");
			// This DAOUtil overload takes no ProjectionList.
			DAOUtil.transformResultListToBeanClass(criteria3, projections, NameValueModel.class);
			return executeCriteria(criteria3);
		}

	}

	@Override
	public List<NameValueModel> findProgramGroupByaccessibleProgram(List<Long> academyLocationList, List<Long> programIDList,String programGrpName) {
		Criteria criteria = getCriteria(ProgramGroupDetails.class);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup.programs", "programs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if(academyLocationList!=null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		if (programIDList != null && !programIDList.isEmpty()) {
			criteria.add(Restrictions.in("programs.id", programIDList));
		}
		// Any non-null name is applied, including an empty one, which ilike with ANYWHERE turns
		// into the pattern %% and so matches every name.
		if(programGrpName!=null )
		{
			criteria.add(Restrictions.or(Restrictions.ilike("programGroup.groupName", programGrpName, MatchMode.ANYWHERE)));
				
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programGroup.id", "id");
		projections.put("programGroup.groupName", "value");
		projections.put("programs.id", "secondId");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("programGroup.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllProgramGroupBymappedAcademyLocations(List<Long> academyLocationList,String programGrpName) {
		Criteria criteria = getCriteria(ProgramGroupDetails.class);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// academy and location are joined only to supply the names projected below.
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		if(academyLocationList!=null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		if(programGrpName!=null )
		{
			criteria.add(Restrictions.or(Restrictions.ilike("programGroup.groupName", programGrpName, MatchMode.ANYWHERE)));
				
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programGroup.id", "id");
		projections.put("programGroup.groupName", "value");
		projections.put("programGroup.programGroupNOLang", "otherLanguage");
		// The academy name, location name and location display name are carried in the
		// NameValueModel properties secondValue, sequenceNo and firstName.
		projections.put("academy.academyName", "secondValue");
		projections.put("location.locationName", "sequenceNo");
		projections.put("academyLocation.displayName", "firstName");
		ProjectionList proList = Projections.projectionList();
		// Grouping on both ids gives one row per program group and location pair, so a group
		// offered at three locations appears three times.
		proList.add(Projections.groupProperty("programGroup.id"));
		proList.add(Projections.groupProperty("academyLocation.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public ServiceRequestProgramGroupConfig findSrProgGrpCnfgBySRSIdAndPGDId(Long programGroupDetailsId,
			Long freeFormServiceRequestSettingId) {
		// Queries the service request configuration entity rather than ProgramGroupDetails; each
		// id filter applies only when that id is non-null.
		Criteria criteria = getCriteria(ServiceRequestProgramGroupConfig.class);
		criteria.createAlias("serviceRequestSetting", "serviceRequestSetting", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroupDetails", "programGroupDetails", JoinType.LEFT_OUTER_JOIN);
        if (programGroupDetailsId != null) {
            criteria.add(Restrictions.eq("programGroupDetails.id", programGroupDetailsId));
        }
        if (freeFormServiceRequestSettingId != null) {
            criteria.add(Restrictions.eq("serviceRequestSetting.id", freeFormServiceRequestSettingId));
        }
        // No row limit here: if several configurations match, for example when an id is null,
        // uniqueResult throws; no match gives null.
        return (ServiceRequestProgramGroupConfig) criteria.uniqueResult();
	}


}
