/*
 * Runs Hibernate Criteria queries over alumni users and their linked person records, returning
 * lookup lists, entity lists, a paged grid with its total, and a duplicate check. Most queries
 * inner-join the alumniPerson association and drop rows flagged whetherDeleted. They add a
 * location IN filter only when the caller's access list is non-empty. Projected results are built
 * by filling a property-to-alias map from DAOUtil and handing it to DAOUtil with a ProjectionList
 * and a target class (WSNameValue or WSAlumniPersonModel) before executeCriteria runs.
 * findAllAlumniData and findAllAlumniDataCount apply matching grid filters and must be changed
 * together.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.alumni.model.WSAlumniPersonModel;
import in.oblaro.academia.server.dao.AlumniUserDAO;
import in.oblaro.academia.server.entity.AlumniUser;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.stereotype.Repository;

@Repository("alumniUserDAO")
public class AlumniUserDAOImpl extends GenericDAOImpl<AlumniUser, Long> implements AlumniUserDAO {

	public AlumniUserDAOImpl() {
		super(AlumniUser.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<WSNameValue> findByAlumniName(String name, List<Long> academyLocationAccess) {

		Criteria criteria = getCriteria();
		
		// The inner join leaves out alumni users with no person record. The alias repeats the path
		// name, so later restrictions write alumniPerson.x.
		criteria.createAlias("alumniPerson", "alumniPerson", JoinType.INNER_JOIN);
		
		// A null or empty name adds no name filter, so every non-deleted user in the allowed
		// locations comes back. MatchMode.ANYWHERE wraps the text in % on both sides, so "ann"
		// matches the first name "Joanna".
		if (name != null && !name.isEmpty()) {
			criteria.add(Restrictions.or(
				    Restrictions.like("alumniPerson.firstName", name, MatchMode.ANYWHERE),
				    Restrictions.like("alumniPerson.lastName", name, MatchMode.ANYWHERE)
				));
		}
		
		// A null or empty access list means no location restriction at all, not an empty result.
		if (academyLocationAccess != null && !academyLocationAccess.isEmpty()) {
			criteria.add(Restrictions.in("alumniPerson.academyLocation.id", academyLocationAccess));
		}
		
		criteria.add(Restrictions.eq("whetherDeleted", false));
		
		criteria.addOrder(Order.asc("alumniPerson.printName"));
		
		// In the WSNameValue, id receives the person id rather than the alumni user id, value
		// receives the print name, and code receives the first name.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("alumniPerson.id", "id");
		projections.put("alumniPerson.printName", "value");
		projections.put("alumniPerson.firstName","code");
		
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

		return (List<WSNameValue>) executeCriteria(criteria);
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public List<WSNameValue> findByAlumniMobileNo(String mobileNo, List<Long> academyLocationAccess) {

		Criteria criteria = getCriteria();
		criteria.createAlias("alumniPerson", "alumniPerson", JoinType.INNER_JOIN);

		// This is a substring match, so "9876" finds any number containing it. Only the number is
		// projected and no order is set, so two users sharing a number give two identical entries.
		if (mobileNo != null && !mobileNo.isEmpty())
			criteria.add(Restrictions.like("alumniPerson.mobileNumber", mobileNo, MatchMode.ANYWHERE));

		if (academyLocationAccess != null && !academyLocationAccess.isEmpty())
			criteria.add(Restrictions.in("alumniPerson.academyLocation.id", academyLocationAccess));

		criteria.add(Restrictions.eq("whetherDeleted", false));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("alumniPerson.mobileNumber", "value");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

		return (List<WSNameValue>) executeCriteria(criteria);

	}

	@Override
	@SuppressWarnings("unchecked")
	public List<WSNameValue> findByAlumniEmailId(String emailId, List<Long> academyLocationAccess) {

		Criteria criteria = getCriteria();
		criteria.createAlias("alumniPerson", "alumniPerson", JoinType.INNER_JOIN);

		// emailId is read from the alumni user itself. The person join still drops users without a
		// person and supplies the path for the location filter.
		if (emailId != null && !emailId.isEmpty())
			criteria.add(Restrictions.like("emailId", emailId, MatchMode.ANYWHERE));

		if (academyLocationAccess != null && !academyLocationAccess.isEmpty())
			criteria.add(Restrictions.in("alumniPerson.academyLocation.id", academyLocationAccess));

		criteria.add(Restrictions.eq("whetherDeleted", false));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("emailId", "value");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

		return (List<WSNameValue>) executeCriteria(criteria);
	}


	@Override
	@SuppressWarnings("unchecked")
	public List<WSNameValue> findByAlumniCode(String alumniCode, List<Long> academyLocationAccess) {

		Criteria criteria = getCriteria();
		criteria.createAlias("alumniPerson", "alumniPerson", JoinType.INNER_JOIN);

		if (alumniCode != null && !alumniCode.isEmpty())
			criteria.add(Restrictions.like("alumniCode", alumniCode, MatchMode.ANYWHERE));

		if (academyLocationAccess != null && !academyLocationAccess.isEmpty())
			criteria.add(Restrictions.in("alumniPerson.academyLocation.id", academyLocationAccess));

		criteria.add(Restrictions.eq("whetherDeleted", false));
		
		// The list is sorted by the alumni code, which is also the only projected value.
		criteria.addOrder(Order.asc("alumniCode"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("alumniCode", "value");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

		return (List<WSNameValue>) executeCriteria(criteria);

	}
	
	@Override
	@SuppressWarnings("unchecked")
	public List<WSNameValue> findByStudentCode(String studentCode, List<Long> academyLocationAccess) {

		Criteria criteria = getCriteria();
		criteria.createAlias("alumniPerson", "alumniPerson", JoinType.INNER_JOIN);

		if (studentCode != null && !studentCode.isEmpty())
			criteria.add(Restrictions.like("studentCode", studentCode, MatchMode.ANYWHERE));

		if (academyLocationAccess != null && !academyLocationAccess.isEmpty())
			criteria.add(Restrictions.in("alumniPerson.academyLocation.id", academyLocationAccess));

		criteria.add(Restrictions.eq("whetherDeleted", false));
		
		// The list is sorted by the student code, which is also the only projected value.
		criteria.addOrder(Order.asc("studentCode"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("studentCode", "value");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

		return (List<WSNameValue>) executeCriteria(criteria);

	}
	
	@Override
	public AlumniUser findByAlumniCodeOrStudentCodeOrAdmissionCode(String code) {
		
		Criteria  criteria = getCriteria();
		
		// This is an exact match on any of the three codes, with no deleted or active filter.
		// uniqueResult gives null when nothing matches and throws NonUniqueResultException when
		// more than one row does, for example when the code is one user's alumniCode and another
		// user's studentCode.
		criteria.add(Restrictions.or(Restrictions.eq("alumniCode", code),Restrictions.eq("studentCode", code),Restrictions.eq("admissionCode", code)));
		
		return (AlumniUser) criteria.uniqueResult();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<AlumniUser> findAllAlumniUsersDetailsByIds(List<Long> alumniUsersIds){
		Criteria criteria = getCriteria();

		criteria.add(Restrictions.in("id", alumniUsersIds));
		// DISTINCT_ROOT_ENTITY removes repeated AlumniUser instances in memory. No deleted or
		// active filter is applied here.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public List<WSAlumniPersonModel> findAllAlumniData(DataListCriteria dataListCriteria,
			WSAlumniPersonModel alumniGridModel, List<Long> academyLocationAccess) {

		Criteria criteria = getCriteria();

		criteria.createAlias("alumniPerson", "alumniPerson", JoinType.INNER_JOIN);
		// The location join is inner, so users whose person has no location are left out of the
		// grid. Program and batch are outer-joined, so users without them still appear, with null
		// names.
		criteria.createAlias("alumniPerson.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("alumniPerson.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("alumniPerson.batch", "batch", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("whetherDeleted", false));

		if (academyLocationAccess != null && !academyLocationAccess.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationAccess));
		}

		// Grid text filters are exact matches, unlike the ANYWHERE lookups above.
		// StringUtils.isNotBlank skips null, empty and whitespace-only values.
		if (StringUtils.isNotBlank(alumniGridModel.getAlumniCode())) {
			criteria.add(Restrictions.eq("alumniCode", alumniGridModel.getAlumniCode()));
		}

		if (StringUtils.isNotBlank(alumniGridModel.getStudentCode())) {
			criteria.add(Restrictions.eq("studentCode", alumniGridModel.getStudentCode()));
		}

		if (StringUtils.isNotBlank(alumniGridModel.getMobileNumber())) {
			criteria.add(Restrictions.eq("alumniPerson.mobileNumber", alumniGridModel.getMobileNumber()));
		}

		if (StringUtils.isNotBlank(alumniGridModel.getEmailId())) {
			criteria.add(Restrictions.eq("emailId", alumniGridModel.getEmailId()));
		}

		if (alumniGridModel != null && alumniGridModel.getProgram() != null) {
			criteria.add(Restrictions.eq("program.id", alumniGridModel.getProgram()));
		}

		if (alumniGridModel != null && alumniGridModel.getBatch() != null) {
			criteria.add(Restrictions.eq("batch.id", alumniGridModel.getBatch()));
		}

		if (StringUtils.isNotBlank(alumniGridModel.getAlumniName())) {
			// The alumniName field carries the person id as text. A non-numeric value makes
			// Long.valueOf throw NumberFormatException.
			criteria.add(Restrictions.eq("alumniPerson.id", Long.valueOf(alumniGridModel.getAlumniName())));
		}

		// This stacks with the access-list IN filter above, so a chosen location outside the
		// access list yields no rows.
		if (alumniGridModel != null && alumniGridModel.getAcademyLocation() != null) {
			criteria.add(Restrictions.eq("academyLocation.id", alumniGridModel.getAcademyLocation()));
		}

		// Only "Active" or "Inactive" (case ignored) filter by status. Any other value, or null,
		// lists both.
		if (alumniGridModel != null && alumniGridModel.getStatus() != null
				&& alumniGridModel.getStatus().equalsIgnoreCase("Active")) {
			criteria.add(Restrictions.eq("whetherActive", true));
		} else if (alumniGridModel != null && alumniGridModel.getStatus() != null
				&& alumniGridModel.getStatus().equalsIgnoreCase("Inactive")) {
			criteria.add(Restrictions.eq("whetherActive", false));
		}

		// Keys are property paths or join aliases, and values are WSAlumniPersonModel property
		// names.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "alumniUserId");
		projections.put("alumniCode", "alumniCode");
		projections.put("studentCode", "studentCode");
		projections.put("alumniPerson.passoutYear", "passOutYear");
		projections.put("alumniPerson.birthDate", "dateOfBirth");
		projections.put("emailId", "emailId");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("alumniPerson.printName", "alumniName");
		projections.put("alumniPerson.gender", "gender");
		projections.put("alumniPerson.id", "alumniPersonId");

		// With a null dataListCriteria the whole filtered set comes back unpaged.
		if (dataListCriteria != null) {

			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		ProjectionList projectionList = Projections.projectionList();

		// The expression is raw SQL, so phoneCountryCode and mobileNumber are column names, not
		// entity properties. A country code 91 and number 9876543210 come out as "91-9876543210"
		// in the model's mobileNumber.
		projectionList.add(Projections.sqlProjection("CONCAT(phoneCountryCode, '-',mobileNumber) AS mobileNumber",
				new String[] { "mobileNumber" }, new org.hibernate.type.Type[] { StandardBasicTypes.STRING }));

		// Each mapped property is appended after the SQL projection, under its alias.
		projections.forEach((property, alias) -> projectionList.add(Projections.property(property), alias));

		criteria.setProjection(projectionList);

		// Rows are returned with the highest id first.
		criteria.addOrder(Order.desc("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSAlumniPersonModel.class);

		return (List<WSAlumniPersonModel>) executeCriteria(criteria);
	}


	@Override
	public Long findAllAlumniDataCount(WSAlumniPersonModel alumniGridModel, List<Long> academyLocationAccess) {

		// The count applies the same filters as findAllAlumniData but reaches program, batch and
		// location by path through alumniPerson instead of separate aliases. It returns one total
		// for the grid.
		Criteria criteria = getCriteria();

		criteria.createAlias("alumniPerson", "alumniPerson", JoinType.INNER_JOIN);

		if (academyLocationAccess != null && !academyLocationAccess.isEmpty()) {
			criteria.add(Restrictions.in("alumniPerson.academyLocation.id", academyLocationAccess));
		}

		criteria.add(Restrictions.eq("whetherDeleted", false));

		if (StringUtils.isNotBlank(alumniGridModel.getAlumniCode())) {
			criteria.add(Restrictions.eq("alumniCode", alumniGridModel.getAlumniCode()));
		}

		if (StringUtils.isNotBlank(alumniGridModel.getStudentCode())) {
			criteria.add(Restrictions.eq("studentCode", alumniGridModel.getStudentCode()));
		}
		if (StringUtils.isNotBlank(alumniGridModel.getMobileNumber())) {
			criteria.add(Restrictions.eq("alumniPerson.mobileNumber", alumniGridModel.getMobileNumber()));
		}

		if (StringUtils.isNotBlank(alumniGridModel.getEmailId())) {
			criteria.add(Restrictions.eq("emailId", alumniGridModel.getEmailId()));
		}
		
		if (alumniGridModel != null && alumniGridModel.getProgram() != null) {
			criteria.add(Restrictions.eq("alumniPerson.program.id", alumniGridModel.getProgram()));
		}
		
		if (alumniGridModel != null && alumniGridModel.getBatch() != null) {
			criteria.add(Restrictions.eq("alumniPerson.batch.id", alumniGridModel.getBatch()));
		}


		if (StringUtils.isNotBlank(alumniGridModel.getAlumniName())) {
			criteria.add(Restrictions.eq("alumniPerson.id", Long.valueOf(alumniGridModel.getAlumniName())));
		}

		if (alumniGridModel != null && alumniGridModel.getAcademyLocation() != null) {
			criteria.add(Restrictions.eq("alumniPerson.academyLocation.id", alumniGridModel.getAcademyLocation()));
		}

		if (alumniGridModel != null && alumniGridModel.getStatus() != null
				&& alumniGridModel.getStatus().equalsIgnoreCase("Active")) {
			criteria.add(Restrictions.eq("whetherActive", true));
		} else if (alumniGridModel != null && alumniGridModel.getStatus() != null
				&& alumniGridModel.getStatus().equalsIgnoreCase("Inactive")) {
			criteria.add(Restrictions.eq("whetherActive", false));
		}

		// rowCount replaces the entity selection, so uniqueResult yields a single Long.
		criteria.setProjection(Projections.rowCount());

		return (Long) criteria.uniqueResult();
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public List<AlumniUser> findAllById(List<Long> ids) {
		Criteria criteria = getCriteria();
		// No deleted or active filter is applied, and ids with no matching row are simply absent
		// from the result.
		criteria.add(Restrictions.in("id", ids));
		return (List<AlumniUser>) executeCriteria(criteria);
	}

	
	@Override
	@SuppressWarnings("unchecked")
	public List<AlumniUser> findByALProgramBatchIds(Long academyLocationList, Long programList, Long batchList) {
		Criteria criteria = getCriteria();
		
		criteria.createAlias("alumniPerson", "alumniPerson", JoinType.INNER_JOIN);
		// Each argument is a single id despite its name, and null skips that filter. The outer
		// joins keep users lacking a location, program or batch while that filter is off. Once an
		// id is given, the equality on the joined alias keeps only users with that match.
		criteria.createAlias("alumniPerson.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("alumniPerson.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("alumniPerson.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		
		if(academyLocationList!=null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationList));
		}
		
		if(programList!=null) {
			criteria.add(Restrictions.eq("program.id", programList));
		}
		if(batchList!=null) {
			criteria.add(Restrictions.eq("batch.id", batchList));
		}
		// Unlike the name and code lookups, this query excludes inactive users as well as deleted
		// ones.
		criteria.add(Restrictions.eq("whetherActive", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		
		return (List<AlumniUser>) executeCriteria(criteria);
	}

	/**
	 * Prefix match on any name part. A null or empty access list skips the location filter.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<WSAlumniPersonModel> findByCriteria(String searchText, List<Long> academyLocationAccess) {
		Criteria crit = getCriteria();
		
		crit.createAlias("alumniPerson", "alumniPerson", JoinType.INNER_JOIN);
		
		if (academyLocationAccess != null && !academyLocationAccess.isEmpty())
			crit.add(Restrictions.in("alumniPerson.academyLocation.id", academyLocationAccess));
		
		if (searchText != null && !searchText.isEmpty()) {
			crit.add(Restrictions.or(
				    Restrictions.like("alumniPerson.firstName", searchText, MatchMode.START),
				    Restrictions.like("alumniPerson.middleName", searchText, MatchMode.START),
				    Restrictions.like("alumniPerson.lastName", searchText, MatchMode.START),
				    Restrictions.like("alumniPerson.printName", searchText, MatchMode.START)
				));
		}
		
		// Both active and non-deleted are required. A person with the first name "Rahul" matches
		// "Ra", while "Karan Mehta" does not.
		crit.add(Restrictions.eq("whetherActive", true));
		crit.add(Restrictions.eq("whetherDeleted", false));
		crit.addOrder(Order.asc("alumniPerson.printName"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// id fills alumniUserId and alumniPerson.id fills alumniPersonId, so callers get both keys
		// for each match.
		projections.put("id", "alumniUserId");
		projections.put("alumniPerson.printName", "alumniName");
		projections.put("alumniPerson.id", "alumniPersonId");
		org.hibernate.criterion.ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(crit, projections, projectionList, WSAlumniPersonModel.class);
		return (List<WSAlumniPersonModel>) executeCriteria(crit);
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public List<WSNameValue> findByAlumniCodeName(String alumniCodeName, List<Long> academyLocationAccess) {

		Criteria criteria = getCriteria();
		criteria.createAlias("alumniPerson", "alumniPerson", JoinType.INNER_JOIN);

		// trimToNull turns "  ab " into "ab" and turns blank or null input into null, which skips
		// the filter. ilike makes both matches case-insensitive, so "AB" also finds the alumni
		// code "xab1".
		String searchTerm = StringUtils.trimToNull(alumniCodeName);
		if (searchTerm != null) {
			Disjunction orCondition = Restrictions.disjunction();
			orCondition.add(Restrictions.ilike("alumniCode", searchTerm, MatchMode.ANYWHERE));
			orCondition.add(Restrictions.ilike("alumniPerson.firstName", searchTerm, MatchMode.ANYWHERE));
			criteria.add(orCondition);
		}

		if (academyLocationAccess != null && !academyLocationAccess.isEmpty()) {
			criteria.add(Restrictions.in("alumniPerson.academyLocation.id", academyLocationAccess));
		}

		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.addOrder(Order.asc("alumniPerson.printName"));

		// code holds the alumni code and value holds the first name, while the order uses the
		// print name, which is not projected.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("alumniCode", "code");
		projections.put("alumniPerson.firstName", "value");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

		return (List<WSNameValue>) executeCriteria(criteria);
	}

	@Override
	public Boolean isEmailorMobileNumberDuplicate(String emailId, String mobileNumber) {

		Criteria criteria = getCriteria();

		criteria.createAlias("alumniPerson", "alumniPerson", JoinType.INNER_JOIN);

		// A match on either the person's mobile number or the user's email counts. There is no
		// deleted or active filter, so deleted and inactive users also count as duplicates.
		criteria.add(Restrictions.or(Restrictions.eq("alumniPerson.mobileNumber", mobileNumber),
				Restrictions.eq("emailId", emailId)));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// Only the id is projected, because the answer depends only on whether any row comes back.
		projections.put("id", "id");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

		List<WSNameValue> list = (List<WSNameValue>) executeCriteria(criteria);

		if (list != null && !list.isEmpty()) {
			return true;
		} else {
			return false;
		}

	}


	

}
