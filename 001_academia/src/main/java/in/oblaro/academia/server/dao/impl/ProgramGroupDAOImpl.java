/*
 * Queries ProgramGroup rows with Hibernate Criteria and returns either entities or flat beans
 * built from projections through DAOUtil. Most lookups reach academy locations by joining the
 * group's programs, so a filter on location or program also narrows which groups come back. The
 * list methods that return entities over those joins set DISTINCT_ROOT_ENTITY so each group is
 * listed once. Wherever an order is set, it is sequenceNo and then groupName. findAllExecptForIds
 * and findTotalProgramGroupCount apply the same id exclusion, so a page and its total agree.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramGroupServiceRequest;
import in.oblaro.academia.server.dao.ProgramGroupDAO;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("programGroupDAO")
public class ProgramGroupDAOImpl extends GenericDAOImpl<ProgramGroup, Long>
    implements ProgramGroupDAO {

  public ProgramGroupDAOImpl() {
    super(ProgramGroup.class);
  }

  /**
   * A null or empty ids list excludes nothing, so every group is returned; otherwise groups whose
   * id is in the list are left out. The orders are added after DAOUtil's call but still take
   * effect, because Criteria applies them when list() runs.
   */
  @Override
  public List<ProgramGroup> findAllExecptForIds(DataListCriteria dataListCriteria, List<Long> ids) {
    Criteria criteria = getCriteria(ProgramGroup.class);
    if (ids != null && ids.size() > 0) {
      criteria.add(Restrictions.not(Restrictions.in("id", ids)));
    }
    DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
    criteria.addOrder(Order.asc("sequenceNo"));
    criteria.addOrder(Order.asc("groupName"));
    criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
    return criteria.list();
  }

  @Override
    public Long findTotalProgramGroupCount(List<Long> ids) {
    Criteria criteria = getCriteria(ProgramGroup.class);
    if (ids != null && ids.size() > 0) {
      criteria.add(Restrictions.not(Restrictions.in("id", ids)));
    }
        // Counts rows using the same exclusion as findAllExecptForIds. The count is narrowed to
        // int and then widened back to long.
        Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
    return (long) totalRecord;
  }

  @Override
  public ProgramGroup findProgramGroup(String progGroupFS) {
    Criteria criteria = getCriteria(ProgramGroup.class);
    criteria.add(Restrictions.eq("groupName", progGroupFS));

    // setMaxResults(1) makes uniqueResult return one of several groups that share the name instead
    // of throwing. No order is set, so which one comes back is not fixed. The result is null when
    // no group has that name.
    criteria.setMaxResults(1);
    return (ProgramGroup) criteria.uniqueResult();
  }

  @Override
  public ProgramGroup findProgramGroupById(Long progGroupId) {
    Criteria criteria = getCriteria(ProgramGroup.class);
    criteria.add(Restrictions.eq("id", progGroupId));
    // Applies the same one-row limit as findProgramGroup; the result is null when the id does not
    // exist.
    criteria.setMaxResults(1);
    return (ProgramGroup) criteria.uniqueResult();
  }

  @Override
  public List<ProgramGroup> findAll(String programGrpName) {
    Criteria criteria = getCriteria(ProgramGroup.class);

    // A blank or null name returns all groups. Otherwise the match is a case-insensitive
    // substring, so "sci" matches a group named "Life Science".
    if (StringUtils.isNotBlank(programGrpName)) {
      Disjunction disjunction = Restrictions.disjunction();
      disjunction.add(Restrictions.ilike("groupName", programGrpName, MatchMode.ANYWHERE));
      criteria.add(disjunction);
    }

    criteria.addOrder(Order.asc("sequenceNo"));
    criteria.addOrder(Order.asc("groupName"));
    return executeCriteria(criteria);
  }

  @Override
  public List<ProgramGroup> findAll() throws AcademiaApplicationException {
    // Returns every group, ordered by sequenceNo and then groupName.
    Criteria criteria = getCriteria(ProgramGroup.class);
    criteria.addOrder(Order.asc("sequenceNo"));
    criteria.addOrder(Order.asc("groupName"));
    
    return criteria.list();
  }


  @Override
  public List<ProgramGroup> findAllByAcademyLocation(Long academyLocationId, Boolean isAdmissionSetupConfigGroup, List<Long> academyLocationIdList) {
    Criteria criteria = getCriteria(ProgramGroup.class);
    criteria.createAlias("programs", "programs", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("programs.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
    // When the admission flag is true, only groups whose application config window contains the
    // current time are kept: the start date must be on or before now and the end date on or after
    // now.
    if (isAdmissionSetupConfigGroup != null && isAdmissionSetupConfigGroup) {
    	criteria.createAlias("applicationProgramGroupConfig", "applicationProgramGroupConfig", JoinType.LEFT_OUTER_JOIN);
    	criteria.add(Restrictions.le("applicationProgramGroupConfig.appFormStartDate",new Date()));
    	criteria.add(Restrictions.ge("applicationProgramGroupConfig.appFormEndDate",new Date()));
    }
    // When both the single id and the id list are given, both restrictions are ANDed, so a row
    // must satisfy each. These restrictions sit on the outer-joined location, so groups with no
    // programs drop out once either filter is set.
    if (academyLocationId != null) {
      criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
    }
    // find program groups by academy location
    if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
    	criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
    }
    criteria.addOrder(Order.asc("sequenceNo"));
    criteria.addOrder(Order.asc("groupName"));
    // A group row repeats once for each joined program; the transformer keeps one entity per
    // group.
    criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
    return criteria.list();
  }


@Override
public List<ProgramGroup> findAllByAcademyLocationIds(List<Long> academyLocationIdList, String qry, Long programGroupId, 
		List<Long> programIds, Long intakeYear) {
	
	// Every argument is optional, and each non-null, non-empty one adds an ANDed restriction on
	// the group, its programs or their batches. qry matches groupName case-insensitively anywhere
	// in the name.
	Criteria criteria = getCriteria(ProgramGroup.class);
    criteria.createAlias("programs", "programs", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("programs.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
    // find program groups by academy location
    if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
        criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
    }
    if (programGroupId != null) {
    	criteria.add(Restrictions.eq("id", programGroupId));
    }
    
    if (StringUtils.isNotBlank(qry)) {
		Disjunction nameDisjunction = Restrictions.disjunction();
		nameDisjunction.add(Restrictions.ilike("groupName", qry, MatchMode.ANYWHERE));
		criteria.add(nameDisjunction);
	}
    
	if (programIds != null && !programIds.isEmpty()) {
		criteria.add(Restrictions.in("programs.id", programIds));
	}

	if (intakeYear != null) {
		// The batches join is created only when an intake year is given, so without one no batch
		// rows enter the query. The restriction compares the batch's intake year id with
		// intakeYear.
		criteria.createAlias("programs.batches", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYear));
	}
    
    criteria.addOrder(Order.asc("sequenceNo"));
    criteria.addOrder(Order.asc("groupName"));
    criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
    return criteria.list();
}


/**
 * Returns one bean per joined group and program row, filtered by academy location, group id and
 * program name or code. Properties map to the bean fields named in the map.
 */
@Override
public List<WSProgramGroupServiceRequest> findProgramsByGroupId(Long programGrpId,
      String qry, Long academyLocation) {
    Criteria criteria = getCriteria(ProgramGroup.class);
    criteria.createAlias("programs", "programs", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("programs.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
    // With no location or qry filter, a group with no programs still yields one bean whose program
    // fields are null, because the programs join is outer.
    if (academyLocation != null) {
      criteria.add(Restrictions.eq("academyLocation.id", academyLocation));
    }
    if (programGrpId != null) {
      criteria.add(Restrictions.eq("id", programGrpId));
    }
    if (StringUtils.isNotBlank(qry)) {
      Disjunction nameDisjunction = Restrictions.disjunction();
      nameDisjunction.add(Restrictions.ilike("programs.programName", qry, MatchMode.ANYWHERE));
      nameDisjunction.add(Restrictions.ilike("programs.programCode", qry, MatchMode.ANYWHERE));
      criteria.add(nameDisjunction);
    }

    Map<String, String> projections = new HashMap<String, String>();
    projections.put("programs.id", "programId");
    projections.put("programs.programCode", "programCode");
    projections.put("programs.programName", "programName");

    projections.put("id", "groupId");
    projections.put("groupName", "groupName");
    DAOUtil.transformResultListToBeanClass(criteria, projections, WSProgramGroupServiceRequest.class);
    return executeCriteria(criteria);

}

@Override
@SuppressWarnings("unchecked")
public List<WSNameValue> findAllByProgramId(Long programId) {
    // Maps each matching group to a WSNameValue with groupName as the value. A null programId adds
    // no filter on the joined programs.
    Criteria criteria = getCriteria();
    criteria.createAlias("programs", "program", JoinType.LEFT_OUTER_JOIN);

    if (programId != null) {
    	criteria.add(Restrictions.eq("program.id", programId));
	}

    Map<String, String> projections = DAOUtil.getProjectionInstance();
    projections.put("id", "id");
    projections.put("groupName", "value");
    DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
    return executeCriteria(criteria);
}


@SuppressWarnings("unchecked")
@Override
public List<ProgramGroup> findProgramGroupsByLocation(Long locationId) {
  // Reaches the location through program, academy location and location. A null locationId skips
  // the filter, so groups with no programs are then kept too.
  Criteria criteria = getCriteria(ProgramGroup.class);
  criteria.createAlias("programs", "programs", JoinType.LEFT_OUTER_JOIN);
  criteria.createAlias("programs.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
  criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
  if (locationId != null) {
    criteria.add(Restrictions.eq("location.id", locationId));
  }
  criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
  return executeCriteria(criteria);
}


@Override
@SuppressWarnings("unchecked")
public List<IdValueOtherLangModel> findAllProgramGroupByName(String query) {
	// Uses the same name filter and order as findAll(String), but projects to
	// IdValueOtherLangModel and carries programGroupNOLang into otherLanguageValue.
	Criteria criteria = getCriteria(ProgramGroup.class);

	if (StringUtils.isNotBlank(query)) {
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.ilike("groupName", query, MatchMode.ANYWHERE));
		criteria.add(disjunction);
	}

	criteria.addOrder(Order.asc("sequenceNo"));
	criteria.addOrder(Order.asc("groupName"));

	Map<String, String> projections = DAOUtil.getProjectionInstance();
    projections.put("id", "id");
    projections.put("groupName", "value");
    projections.put("programGroupNOLang", "otherLanguageValue");
	DAOUtil.transformResultListToBeanClass(criteria, projections, IdValueOtherLangModel.class);
	return executeCriteria(criteria);
}

@Override
public ProgramGroup findProgramGroupIdByProgramId(Long programId) {
    Criteria criteria = getCriteria(ProgramGroup.class);
    // createAlias without a join type is an inner join, so groups with no programs never match.
    // uniqueResult returns null when no group holds the program and throws
    // NonUniqueResultException when more than one row comes back.
    criteria.createAlias("programs", "program");
    if (programId != null) {
    	criteria.add(Restrictions.eq("program.id", programId));
	}
    return (ProgramGroup) criteria.uniqueResult();
}

@SuppressWarnings("unchecked")
@Override
public List<NameValueModel> findAllByAcademyLocationOptimized(Long academyLocationId, Boolean isAdmissionSetupConfigGroup, List<Long> academyLocationIdList) {
    // Projects to NameValueModel and joins programs only when a location filter is requested,
    // unlike findAllByAcademyLocation, which always joins them.
    Criteria criteria = getCriteria(ProgramGroup.class);
    Map<String, String> projections = DAOUtil.getProjectionInstance();

    if (isAdmissionSetupConfigGroup != null && isAdmissionSetupConfigGroup) {
    	criteria.createAlias("applicationProgramGroupConfig", "applicationProgramGroupConfig", JoinType.LEFT_OUTER_JOIN);
        Date currentDate = new Date();
        // One currentDate serves both window bounds, so start and end are checked against the same
        // instant.
        criteria.add(Restrictions.le("applicationProgramGroupConfig.appFormStartDate", currentDate)).add(Restrictions.ge("applicationProgramGroupConfig.appFormEndDate", currentDate));
    }
    // join programs only when filtering by academy location
    if (CollectionUtils.isNotEmpty(academyLocationIdList) || academyLocationId != null) {
        criteria.createAlias("programs", "programs");
        // The list wins when it has entries; otherwise the single id is wrapped. For example, an
        // empty list with id 4 gives IN (4), and list [1, 2] with id 4 gives IN (1, 2). This join
        // is inner, so groups with no program at a matching location are excluded.
        criteria.add(Restrictions.in("programs.academyLocation.id", CollectionUtils.isEmpty(academyLocationIdList) ? Collections.singletonList(academyLocationId) : academyLocationIdList));
    }


    criteria.addOrder(Order.asc("sequenceNo")).addOrder(Order.asc("groupName"));


    projections.put("id", "id");
    projections.put("groupName", "value");
    projections.put("sequenceNo" , "sequenceNo");
    // programGroupNOLang goes to itemValue here, whereas findAllProgramGroupByName puts it in
    // otherLanguageValue.
    projections.put("programGroupNOLang", "itemValue");
    DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
    return executeCriteria(criteria);
}
}
