/*
 * Reads and writes reference-data ("standard master") tables through Hibernate Criteria queries
 * run on the session bound to the current context. The generic methods take an entity class at run
 * time, left-join its entity-typed fields, and convert each result into a map of field values.
 * Only the first level of associations is kept, and dates are turned into formatted strings.
 * Dropdown queries project the id and one named property into WSNameValue pairs, and typed finders
 * return fixed lookup tables or single configuration flags. The empty methods only carry
 * @CacheEvict annotations, so calling them through the Spring bean clears the named caches.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AcademyType;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.StandardMastersDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AccessAndParticipationFlag;
import in.oblaro.academia.server.entity.ApplicantStudentDiscountMaster;
import in.oblaro.academia.server.entity.AttendanceMarkingType;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.BillLabel;
import in.oblaro.academia.server.entity.ByPassPromotionEligibilityRule;
import in.oblaro.academia.server.entity.CodeValueBaseEntity;
import in.oblaro.academia.server.entity.ConversionMaster;
import in.oblaro.academia.server.entity.CourseRemark;
import in.oblaro.academia.server.entity.DiscountMaster;
import in.oblaro.academia.server.entity.DocumentStatusCSM;
import in.oblaro.academia.server.entity.EquivalentOrLowerQualification;
import in.oblaro.academia.server.entity.FeeEligibility;
import in.oblaro.academia.server.entity.FinancialSupportType;
import in.oblaro.academia.server.entity.FundingBody;
import in.oblaro.academia.server.entity.FundingCompletion;
import in.oblaro.academia.server.entity.FundingLength;
import in.oblaro.academia.server.entity.HostelAgeRestrictionType;
import in.oblaro.academia.server.entity.ITTEntryRoute;
import in.oblaro.academia.server.entity.IdentityType;
import in.oblaro.academia.server.entity.InActiveStudentServiceRequestMaster;
import in.oblaro.academia.server.entity.IncomingExchange;
import in.oblaro.academia.server.entity.Industry;
import in.oblaro.academia.server.entity.ManageSectionCampusCode;
import in.oblaro.academia.server.entity.MandatoryCourseUnenrollmentMaster;
import in.oblaro.academia.server.entity.MaritalStatusCSM;
import in.oblaro.academia.server.entity.MultipleReasonStandardMaster;
import in.oblaro.academia.server.entity.NhsEmployer;
import in.oblaro.academia.server.entity.NonRegulatedFeeFlag;
import in.oblaro.academia.server.entity.ProgramSubjectMapping;
import in.oblaro.academia.server.entity.QualificationApprovalLevel;
import in.oblaro.academia.server.entity.QualificationCategory;
import in.oblaro.academia.server.entity.QualificationHEQFLevel;
import in.oblaro.academia.server.entity.QualificationInstitution;
import in.oblaro.academia.server.entity.QualificationMajor;
import in.oblaro.academia.server.entity.QualificationName;
import in.oblaro.academia.server.entity.QualificationType;
import in.oblaro.academia.server.entity.QualificationUsedInApproval;
import in.oblaro.academia.server.entity.QualifiedTeacherStatus;
import in.oblaro.academia.server.entity.ReadmissionOutcomeCSM;
import in.oblaro.academia.server.entity.ResearchActivityCSM;
import in.oblaro.academia.server.entity.ResearchCouncilStudent;
import in.oblaro.academia.server.entity.SMSGatewayConfiguration;
import in.oblaro.academia.server.entity.StandardMaster;
import in.oblaro.academia.server.entity.StudyIntention;
import in.oblaro.academia.server.entity.UnitOfAssessment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.WhatsappConfiguration;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.AttendanceMarkingTypeModel;
import in.oblaro.academia.server.model.TableMetadataModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StringType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name "standardMastersDAO".
 */
@Repository("standardMastersDAO")
public class StandardMastersDAOImpl implements StandardMastersDAO {

	/**
	 * Every query goes through getCurrentSession, so each call needs a session already bound to
	 * the calling context, such as an open transaction; if none is bound, getCrntSession wraps the
	 * HibernateException.
	 */
	@Autowired
	private SessionFactory sessionFactory;

	@Override
	public List<StandardMaster> findAll() throws AcademiaApplicationException {
		// No restriction, so every StandardMaster row is returned.
		Criteria criteria = getCriteria(StandardMaster.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<StandardMaster> findAllParentRecords(String masterName, String filterCode) throws AcademiaApplicationException {
		Criteria criteria = getCriteria(StandardMaster.class);
		// Only parent rows are listed; rows flagged as children are always excluded, whatever the
		// other arguments.
		criteria.add(Restrictions.eq("whetherChild", false));
		if (StringUtils.isNotBlank(masterName)) {
			// Spaces become underscores before matching, so "fee type" is searched as "fee_type".
			// In the SQL LIKE pattern built by ilike, the underscore also matches any single
			// character, so the same term still finds a displayValue such as "Fee Type".
			masterName = masterName.replace(" ", "_");
		    Disjunction nameDisjunction = Restrictions.disjunction();
		    // Case-insensitive substring match; a row qualifies when any one of moduleName,
		    // masterName or displayValue contains the term.
		    nameDisjunction.add(Restrictions.ilike("moduleName", masterName, MatchMode.ANYWHERE))
		                   .add(Restrictions.ilike("masterName", masterName, MatchMode.ANYWHERE))
		                   .add(Restrictions.ilike("displayValue", masterName, MatchMode.ANYWHERE));
		    criteria.add(nameDisjunction);
		}
		if (StringUtils.isNotBlank(filterCode)) {
			// Exact match, added only when filterCode is not blank; a blank code leaves the list
			// unfiltered.
			criteria.add(Restrictions.eq("filterCode", filterCode));
		}
 		return executeCriteria(criteria);
	}

	@Override
	public StandardMaster findById(Long id) {
		Criteria criteria = getCriteria(StandardMaster.class);
		criteria.add(Restrictions.eq("id", id));
		// The left join of the item collection repeats the master row once per item; without the
		// distinct transformer, uniqueResult would see duplicates of the same root and fail. A
		// master with no items is still found, and an unknown id gives null.
		criteria.createAlias("standardMasterItems", "standardMasterItems", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (StandardMaster) criteria.uniqueResult();
	}

	@Override
	public List<StandardMaster> findByFilterCode(String filterCode) {
		Criteria criteria = getCriteria(StandardMaster.class);
		// Exact match only; no wildcard or case folding is applied.
		criteria.add(Restrictions.eq("filterCode", filterCode));
		return executeCriteria(criteria);
	}

	@Override
	public Long findTotalStandardMastersCount() {
		Criteria criteria = getCriteria(StandardMaster.class);
		// rowCount comes back as a Number and is converted to int before being widened to the
		// returned Long.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	@Override
	public Long createStandardMasterData(Object object) {
		// Uses the shared contextual session; the caller's transaction decides when the insert is
		// committed.
		Session crntSession = getCrntSession();
		try {
			// save returns the generated identifier, which is cast to Long, so the entity's id
			// type must be Long.
			return (Long) crntSession.save(object);
		} catch (HibernateException e) {
			// Failures are classified by text in the Hibernate message: "Duplicate entry" becomes
			// a validation error and "Data truncation" a "Character exceeded" error. Only
			// exceptions thrown by save itself pass through this mapping; errors raised at a later
			// flush do not.
			if (e.getMessage().contains("Duplicate entry")) {
				throw new AcademiaApplicationException("Duplicate Entry", ErrorCodeEnum.VALIDATION_EXCEPTION);
			} else if (e.getMessage().contains("Data truncation")) {
				throw new RuntimeException("Character exceeded", e);
			} else {
				throw new RuntimeException("FAILED_TO_INSERT_OBJECT", e);
			}
		}
	}

	@Override
	public <T> List<HashMap<String, Object>> findStandardMasterData(Class<T> entityClass, DataListCriteria dataListCriteria) {
		Session crntSession = getCrntSession();
		Criteria criteria = crntSession.createCriteria(entityClass);
		// Each entity-typed field declared on the class gets a left-join alias named after the
		// field, so pagination or sort criteria can refer to association properties, and rows with
		// a null association are kept.
		for (String aliasName : getListOfAlias(entityClass)) {
			criteria.createAlias(aliasName, aliasName, JoinType.LEFT_OUTER_JOIN);
		}
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		List list = executeCriteria(criteria);
		// Each entity becomes a map of its field values, with associated entities reduced to one
		// nested level.
		return ListOfObjectToHashMap(list);
	}

	@Override
	public <T> Long findTotalStandardMasterDataCount(Class<T> entityClass) {
		// Counts every row of the class with no joins and none of the DataListCriteria filters, so
		// it is the table total rather than the size of a filtered listing.
		Criteria criteria = getCriteria(entityClass);
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	@Override
	public void updateStandardMasterData(Object object) {
		Session crntSession = getCrntSession();
		try {
			// Reattaches the given object to the session and schedules its update; any
			// HibernateException becomes a plain RuntimeException.
			crntSession.update(object);
		} catch (HibernateException e) {
			throw new RuntimeException("EXCEPTION_UPDATE_STANDARD_MASTER_RECORD", e);
		}
	}
	
	@Override
	public <T> void deleteStandardMasterData(Class<T> entityClass, Long id) {
		Session crntSession = getCrntSession();
		try {
			// load gives a reference for the id, and delete then needs the row itself. An id with
			// no row surfaces as a Hibernate exception, which is wrapped with BASE_DB_ERROR.
			T entity = (T) crntSession.load(entityClass, id);
			crntSession.delete(entity);
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("EXCEPTION_DELETE_STANDARD_MASTER_RECORD", ErrorCodeEnum.BASE_DB_ERROR, e);
		}
	}

	@Override
	public <T> Object findMasterDataById(Class<T> entityClass, Long id) {
		// Plain lookup by primary key; null when no row has the id.
		Criteria criteria = getCrntSession().createCriteria(entityClass);
		criteria.add(Restrictions.eq("id", id));
		return criteria.uniqueResult();
	}
	
	@Override
	public <T> List<WSNameValue> getStandardMasterDropDownList(Class<T> entityClass, String name) {
		Session crntSession = getCrntSession();
		Criteria criteria = crntSession.createCriteria(entityClass);
		
		BaseEntity baseEntity = null;
		try {
			// A throwaway instance is created only so the instanceof checks below can test the
			// entity's type; this needs a no-argument constructor. If creation fails, baseEntity
			// stays null, every check below is false, and only the plain id/name projection is
			// applied.
			baseEntity = (BaseEntity) Class.forName(entityClass.getName()).newInstance();
		} catch (Exception e) {
			e.getLocalizedMessage();
		}

		if (baseEntity instanceof CodeValueBaseEntity) {
			// map the item property names onto the code/value columns
			if (null != name && name.equals("itemValue")) {
				name = "value";
			}
			if (null != name && name.equals("itemCode")) {
				name = "code";
			}
		}
		if (baseEntity instanceof User) {
			List<String> userGroup = new ArrayList<String>();
			userGroup.add("Student");
			userGroup.add("Parent");
			// The left join keeps users without a group in the join, but NOT IN against their null
			// group name is not true in SQL, so those users are also left out. What remains are
			// active users outside the Student and Parent groups.
			criteria.createAlias("userGroup", "userGroup",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.not(Restrictions.in("userGroup.userGroupName", userGroup)));
			criteria.add(Restrictions.eq("status", true));
		} else if (baseEntity instanceof AcademyLocation) {
			// Both associations are joined, and locations whose academy has the
			// RECRUITING_ORGANIZATION type are excluded; the list is sorted by location name.
			criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.not(Restrictions.eq("academy.academicTypeCode", AcademyType.RECRUITING_ORGANIZATION)));
			 criteria.addOrder(Order.asc("academyLocationName"));
		} else if (null != name && name.equals("currencyCode")) {
			// Only the currency code property gets an explicit sort; other entities come back in
			// database order.
			criteria.addOrder(Order.asc(name));
		}
		// Each row becomes a WSNameValue, with the entity id as "id" and the chosen property as
		// "value". aliasToBean fills these by name, so WSNameValue needs matching settable
		// properties.
		criteria.setProjection(
				Projections.projectionList().add(Projections.property("id"), "id").add(Projections.property(name), "value"))
				.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return executeCriteria(criteria);
	}

	@Override
	public List<HashMap<String, Object>> getChildMasterData(Class<?> childClass, Long parentRecId, String aliasName, DataListCriteria dataListCriteria) {
		Session crntSession = getCrntSession();
		Criteria criteria = crntSession.createCriteria(childClass);
		// For the examination-remark link, only the course and examinationRemark fields are
		// joined, and as inner joins, so children with no course or remark drop out. Every other
		// child class left-joins all of its entity-typed fields.
		if (aliasName!=null && !aliasName.isEmpty() && aliasName.equals("examinationRemark")) {
			for (String alias : getListOfAlias(childClass)) {
				if (alias!=null && !alias.isEmpty() && (alias.equals("course") || alias.equals("examinationRemark"))) {
					criteria.createAlias(alias, alias);
				}
			}
		} else {
			for (String alias : getListOfAlias(childClass)) {
				criteria.createAlias(alias, alias, JoinType.LEFT_OUTER_JOIN);
			}
		}
		// "<alias>.id" is resolvable even when no alias of that name was created, because
		// Hibernate can read an association's identifier from the child's foreign key.
		criteria.add(Restrictions.eq(aliasName+".id", parentRecId));
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		List<Object> list = executeCriteria(criteria);
		return ListOfObjectToHashMap(list);
	}

	@Override
	public <T> Long findTotalChildMasterDataCount(Class<T> entityClass, Long parentRecId, String aliasName) {
		// No aliases are created; the "<alias>.id" path is read from the child's own foreign key.
		// Pagination filters are not applied, so this is the full child count for the parent.
		Criteria criteria = getCriteria(entityClass);
		criteria.add(Restrictions.eq(aliasName+".id", parentRecId));
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}


	private <T> List<String> getListOfAlias(Class<T> entityClass) {
		List<String> aliasList = new ArrayList<String>();
		// Only fields declared on this exact class are inspected; inherited associations get no
		// alias, unlike getFieldList, which walks superclasses.
		Field[] allFields = entityClass.getDeclaredFields();
		for (Field field : allFields) {
			Class<?> type = field.getType();
			// Single-valued associations qualify, whether typed as a BaseEntity subclass or as
			// User; collection fields do not.
			if (BaseEntity.class.isAssignableFrom(type) || User.class.equals(type)) {
				aliasList.add(field.getName());
			} else {
				continue;
			}
		}
		return aliasList;
	}

	/*
	 * all object field will convert into field attributes Map
	 */
	private List<HashMap<String, Object>> ListOfObjectToHashMap(List<Object> list) {
		// Each entity is converted with flag true, so its direct associations are expanded one
		// level.
		List<HashMap<String, Object>> hashMaps = new ArrayList<HashMap<String, Object>>();
		for (Object object : list) {
			hashMaps.add(objectToHashMap(object, true));
		}
		return hashMaps;
	}

	public HashMap<String, Object> objectToHashMap(Object object, Boolean flag) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// A null object yields null rather than an empty map; the top-level method uses this for
		// association fields that are null.
		if (object == null) {
			return null;
		}
		// Fields of the whole class hierarchy are read, subclass fields first.
		List<Field> allFields = getFieldList(object.getClass());
		for (Field field : allFields) {
			Class<?> type = field.getType();
			field.setAccessible(true);
			String fieldName = field.getName();
			try {
				// Set fields, lastUpdatedBy and serialVersionUID are skipped
				if (Set.class.isAssignableFrom(type) || (fieldName.equals("lastUpdatedBy") || fieldName.equals("serialVersionUID"))) {
					continue;
				} else if (BaseEntity.class.isAssignableFrom(type) || User.class.equals(type)) {
					// Top-level associations are converted again with flag false; in that nested
					// call, further associations are skipped. This keeps the output to two levels
					// and stops reference cycles between entities.
					if (flag) {
						map.put(fieldName, objectToHashMap(field.get(object), false));
					} else {
						continue;
					}

				} else if (Date.class.isAssignableFrom(type)) {
					// Dates become formatted strings instead of Date objects.
					map.put(fieldName, getDateValue(object, fieldName));
				} else {
					// Other values are read through the public getter rather than the field
					// itself.
					map.put(fieldName, getFieldValue(object, fieldName));
				}
			} catch (IllegalArgumentException e) {
				// Any failure, including the exception thrown by getFieldValue when no getter
				// exists, is only printed; that field is then missing from the map and the rest
				// are still converted.
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return map;
	}

	private List<Field> getFieldList(Class clazz) {
		List<Field> fieldList = new ArrayList<Field>();
		// Stops before Object, so Object's own members are never included.
		for (; clazz != java.lang.Object.class; clazz = clazz.getSuperclass()) {
			fieldList.addAll(Arrays.asList(clazz.getDeclaredFields()));
		}
		return fieldList;
	}

	/*
	 * getter method name generate dynamically and invoke to get field value
	 */
	private Object getFieldValue(Object object, String fieldName) {
		// Builds the accessor name by capitalising the first letter: "academyName" gives
		// "getAcademyName". Only "get" prefixes are tried, so a field exposed only through an "is"
		// accessor cannot be read here.
		fieldName = fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1, fieldName.length());
		String getterName = "get" + fieldName;
		Object valueObject = null;
		try {
			// getMethod finds only public methods, inherited ones included.
			Method method = object.getClass().getMethod(getterName);
			valueObject = method.invoke(object, (Object[]) null);
		} catch (Exception e) {
			throw new AcademiaApplicationException("EXCEPTION_MAPPING_STANDARD_MASTER_RECORD", ErrorCodeEnum.BASE_DB_ERROR, e);
		}
		return valueObject;
	}

	/*
	 * date type field, formatted with DateDeserializer's date format
	 */
	private Object getDateValue(Object object, String fieldName) {
		Object fieldValue = getFieldValue(object, fieldName);
		// A null date stays null rather than being formatted.
		if (fieldValue == null) {
			return null;
		}
		Date value = (Date) fieldValue;
		// Uses the same shared format as DateDeserializer, so dates in these maps have the form
		// that deserializer reads.
		return DateDeserializer.dateFormat.format(value);
	}
	
	protected Session getCrntSession() throws AcademiaApplicationException {
		try {
			// Returns the session bound to the current context, not a new one; callers never close
			// it.
			return sessionFactory.getCurrentSession();
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("EXCEPTION_STANDARD_MASTER_GET_SESSION", ErrorCodeEnum.BASE_DB_ERROR, e);
		}
	}

	public Criteria getCriteria(@SuppressWarnings("rawtypes") Class entityclass) throws AcademiaApplicationException {
		try {
			// Public so callers outside the class can build criteria on the same contextual
			// session.
			return getCrntSession().createCriteria(entityclass);
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("EXCEPTION_STANDARD_MASTER_GET_CRITERIA", ErrorCodeEnum.BASE_DB_ERROR, e);
		}
	}

	public List executeCriteria(Criteria criteria) throws AcademiaApplicationException {
		try {
			return criteria.list();
		} catch (HibernateException e) {
			// The criteria's string form is appended to the message code, so the failing query can
			// be seen in the error.
			throw new AcademiaApplicationException("EXCEPTION_STANDARD_MASTER_EXECUT_CRITERIA" + criteria, ErrorCodeEnum.BASE_DB_ERROR, e);
		}
	}

	@Override
	public List<DiscountMaster> findDiscountById(Long discountId) {
		Criteria criteria = getCriteria(DiscountMaster.class);
		// "discount.id" needs no alias because it reads the association's foreign key.
		criteria.add(Restrictions.eq("discount.id", discountId));
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantStudentDiscountMaster> findStudentDiscountMasterByDiscountId(Long discountId) {
		Criteria criteria = getCriteria(ApplicantStudentDiscountMaster.class);
		// The alias is needed because the restriction goes two levels deep, to the discount id of
		// the joined discountMaster.
		criteria.createAlias("discountMaster", "discountMaster",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("discountMaster.discount.id", discountId));
		return executeCriteria(criteria);
	}

	@Override
	public List<SMSGatewayConfiguration> findSMSGatewayConfigMasterByAcademyLocationId(Long academyLocationId) {
		Criteria criteria = getCriteria(SMSGatewayConfiguration.class);
		criteria.createAlias("academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		// A null location id lists configurations for every location.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		return executeCriteria(criteria);
	}
	
	@Override
	public List<TableMetadataModel> findTableMetadata(String tableName){		
		// the table name is concatenated into the SQL, so only plain identifiers are accepted
		if (tableName == null || !tableName.matches("[A-Za-z0-9_$.]+")) {
			throw new AcademiaApplicationException("Invalid table name", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// "show fields from" is MySQL syntax and returns one row per column, with Field, Type,
		// Null, Key, Default and Extra values.
		String sql="show fields from "+tableName;
		Query query=getCrntSession().createSQLQuery(sql);
		// aliasToBean sets TableMetadataModel properties by the scalar names given below, so those
		// exact names have to be resolvable as properties of the model.
		query.setResultTransformer(Transformers.aliasToBean(TableMetadataModel.class));				
		((SQLQuery) query).addScalar("field",StringType.INSTANCE);
		((SQLQuery) query).addScalar("type",StringType.INSTANCE);
		((SQLQuery) query).addScalar("Null",StringType.INSTANCE);
		((SQLQuery) query).addScalar("key",StringType.INSTANCE);
		((SQLQuery) query).addScalar("Default",StringType.INSTANCE);
		((SQLQuery) query).addScalar("extra",StringType.INSTANCE);
		return query.list();
		
	}

	@Override
	public List<ConversionMaster> findAllGrade(Long examBoardId, String assessmentLevel) {
		Criteria criteria = getCriteria(ConversionMaster.class);
		criteria.createAlias("examBoardMaster", "examBoardMaster", JoinType.LEFT_OUTER_JOIN);
		// Both filters are optional; with a null board id and an empty level, every grade row is
		// returned.
		if (examBoardId != null) {
			criteria.add(Restrictions.eq("examBoardMaster.id", examBoardId));
		}
		// isNotEmpty, unlike isNotBlank, treats a whitespace-only level as a filter value.
		if (StringUtils.isNotEmpty(assessmentLevel)) {
			criteria.add(Restrictions.eq("assessmentLevel", assessmentLevel));
		}
		
		return executeCriteria(criteria);
	}

	@Override
	public ConversionMaster findGradeMarkById(Long gradeId) {
		Criteria criteria = getCriteria(ConversionMaster.class);
		criteria.createAlias("examBoardMaster", "examBoardMaster", JoinType.LEFT_OUTER_JOIN);
		// With a null gradeId no restriction is added, and the first row the database returns
		// comes back.
		if (gradeId != null) {
			criteria.add(Restrictions.eq("id", gradeId));
		}
		// setMaxResults(1) means uniqueResult cannot fail on multiple matches.
		return (ConversionMaster) criteria.setMaxResults(1).uniqueResult();
		
	}

	@Override
	public boolean isProgramSubjectMappingExist(Long batchId, Long subjectId, Long id) {
		Criteria criteria = getCriteria(ProgramSubjectMapping.class);
		criteria.add(Restrictions.eq("subjectId.id", subjectId));
		criteria.add(Restrictions.eq("batchId.id", batchId));
		if (id != null) {
			// Excluding the record's own id lets an edit keep its batch and subject. Example:
			// saving mapping 7 unchanged does not find itself as a duplicate, but another mapping
			// with the same pair does.
			criteria.add(Restrictions.ne("id", id));
		}
		ProgramSubjectMapping po = (ProgramSubjectMapping) criteria.setMaxResults(1).uniqueResult();
		if (po != null) {
			return true;
		}
		return false;
	}
	
	@Override
	public List<MaritalStatusCSM> findAllMaritalStatus() {
		Criteria criteria = getCriteria(MaritalStatusCSM.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<DocumentStatusCSM> findAllDocumentStatus() {
		Criteria criteria = getCriteria(DocumentStatusCSM.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Industry> findAllIndustry() {
		Criteria criteria = getCriteria(Industry.class);
		// Sorted by value for display; the other lookup lists below add no ordering.
		criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
	}

	@Override
	public List<String> findAllAssessmentLevel(Long examBoardId, Long academyLocationId) {
		Criteria criteria = getCriteria(ConversionMaster.class);
		criteria.createAlias("examBoardMaster", "examBoardMaster", JoinType.LEFT_OUTER_JOIN);
		if (examBoardId != null) {
			criteria.add(Restrictions.eq("examBoardMaster.id", examBoardId));
		}
		if (academyLocationId != null) {
			// Filters on the location's foreign key directly; no alias for academyLocation is
			// created.
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.isNotNull("assessmentLevel"));
		// A single-property distinct projection makes each result a plain value, so the list holds
		// each non-null level once, sorted.
		criteria.setProjection(Projections.distinct(
				Projections.projectionList().add(Projections.property("assessmentLevel"),"assessmentLevel")));
		criteria.addOrder(Order.asc("assessmentLevel"));
		return executeCriteria(criteria);
	}

	@Override
	public boolean isCourseMappingExist(Long courseId, Long examinationRemarkId) {
		Criteria criteria = getCriteria(CourseRemark.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examinationRemark", "examinationRemark", JoinType.LEFT_OUTER_JOIN);
		// Each filter is optional; with both ids null, any CourseRemark row makes the method
		// return true.
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (examinationRemarkId != null) {
			criteria.add(Restrictions.eq("examinationRemark.id", examinationRemarkId));
		}
		CourseRemark co = (CourseRemark) criteria.setMaxResults(1).uniqueResult();
		if (co != null) {
			return true;
		}
		return false;
	}

	/**
	 * The body is empty; the annotation removes the "getMobileAppInfo" entry from
	 * findAllStaticCache. Spring applies it only when the method is called through the bean, not
	 * from inside this class.
	 */
	@CacheEvict(value = "findAllStaticCache", key = "'getMobileAppInfo'")
	@Override
	public void clearDropDownCache() {
		return;
	}

	@Override
	public List<ResearchActivityCSM> findAllResearchActivity() {
		Criteria criteria = getCriteria(ResearchActivityCSM.class);
		return executeCriteria(criteria);
	}

	@Override
	public StandardMaster findAllByMasterName() {
		Criteria criteria = getCriteria(StandardMaster.class);
		criteria.add(Restrictions.eq("masterName", "BANK_DRAWN_ON_MASTER"));
		return (StandardMaster) criteria.setMaxResults(1).uniqueResult();
	}

	@Override
	public Long updateStandardMaster(StandardMaster standardMaster) {
		Long id = -1L;
		Session crntSession = getCrntSession();
		try {
			// On success 1 is returned; any HibernateException is rethrown as an application
			// error, so callers never receive 0 or -1.
			crntSession.update(standardMaster);
			id = 1L;
		} catch (HibernateException e) {
			id = 0L;
			throw new AcademiaApplicationException("EXCEPTION_UPDATE_STANDARD_MASTER_RECORD", ErrorCodeEnum.BASE_DB_ERROR, e);
		}
		return id;
		
	}

	@Override
	public Boolean checkboxSelected() {
		Criteria criteria = getCriteria(StandardMaster.class);
		criteria.add(Restrictions.eq("masterName", "BANK_DRAWN_ON_MASTER"));
		criteria.add(Restrictions.eq("whetherDropdownCheckbox", true));
		StandardMaster po = (StandardMaster) criteria.setMaxResults(1).uniqueResult();
		if (po != null) {
			return true;
		}
		return false;
	}

	@Override
	public StandardMaster getStandardMasterName(String masterName) {
		Criteria criteria = getCriteria(StandardMaster.class);
		// Exact name match; the first matching row, or null.
		criteria.add(Restrictions.eq("masterName", masterName));
		return (StandardMaster) criteria.setMaxResults(1).uniqueResult();
	}

	@Override
	public List<HostelAgeRestrictionType> findAllHostelAgeRestrictionType() {
		Criteria criteria = getCriteria(HostelAgeRestrictionType.class);
		return executeCriteria(criteria);
	}

	/**
	 * Expects the table to hold at least one row; the first row's code is returned as the setting.
	 */
	@Override
	public Boolean getMultipleReason() {
		Criteria criteria = getCriteria(MultipleReasonStandardMaster.class);
		MultipleReasonStandardMaster multipleReasonStandardMaster = (MultipleReasonStandardMaster) criteria.setMaxResults(1).uniqueResult();
		return multipleReasonStandardMaster.getCode();
	}
	
	@Override
	public List<QualificationType> findAllQualification() {
		Criteria criteria = getCriteria(QualificationType.class);
		return executeCriteria(criteria);

	}

	@Override
	public List<QualificationCategory> findAllCategory() {
		Criteria criteria = getCriteria(QualificationCategory.class);
		return executeCriteria(criteria);

	}

	@Override
	public List<QualificationName> findAllName() {
		Criteria criteria = getCriteria(QualificationName.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<QualificationMajor> findAllMajor() {
		Criteria criteria = getCriteria(QualificationMajor.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<QualificationHEQFLevel> findAllHEQFLevel() {
		Criteria criteria = getCriteria(QualificationHEQFLevel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<QualificationInstitution> findAllInstitution() {
		Criteria criteria = getCriteria(QualificationInstitution.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<QualificationApprovalLevel> findAllApprovalLevel() {
		Criteria criteria = getCriteria(QualificationApprovalLevel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<QualificationUsedInApproval> findAllUsedInApprovalLevel() {
		Criteria criteria = getCriteria(QualificationUsedInApproval.class);
		return executeCriteria(criteria);
	}

	@Override
	public Boolean getInactiveStudentServiceRequest() {
		Criteria criteria = getCriteria(InActiveStudentServiceRequestMaster.class);
		InActiveStudentServiceRequestMaster inActiveStudentServiceRequestMaster = (InActiveStudentServiceRequestMaster) criteria.setMaxResults(1).uniqueResult();
		return inActiveStudentServiceRequestMaster.getCode();
	}

	@Override
	public Boolean getByPassPromotionEligibilityRule(String eligibilityRule) {
		Criteria criteria = getCriteria(ByPassPromotionEligibilityRule.class);
		// Exact match on the rule text; the conversion of the result is explained below.
		criteria.add(Restrictions.eq("promotionEligibilityRules", eligibilityRule));
		// The row's status is returned as a Boolean, or null when the rule has no row.
		ByPassPromotionEligibilityRule byPassPromotionEligibilityRule = (ByPassPromotionEligibilityRule) criteria.setMaxResults(1).uniqueResult();
		return byPassPromotionEligibilityRule == null ? null : Boolean.valueOf(byPassPromotionEligibilityRule.getStatus());
	}

	@Override
	public List<BillLabel> findAllLabelDetails() {
		Criteria criteria = getCriteria(BillLabel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Boolean getManageSectionCampusCode() {
		Criteria criteria = getCriteria(ManageSectionCampusCode.class);
		ManageSectionCampusCode manageSectionCampusCode = (ManageSectionCampusCode) criteria.setMaxResults(1).uniqueResult();
		return manageSectionCampusCode.getCode();
	}

	@Override
	public WhatsappConfiguration getWhatsappConfiguration(String templateName) {
		Criteria criteria = getCriteria(WhatsappConfiguration.class);
		// Exact template name; the first match or null.
		criteria.add(Restrictions.eq("templateName", templateName));
		return (WhatsappConfiguration) criteria.setMaxResults(1).uniqueResult();
	}

	@Override
	public List<ReadmissionOutcomeCSM> findAllReadmissionOutcomes(String readmissionOutcome, String readmissionOutcomeIds) {
		Criteria criteria = getCriteria(ReadmissionOutcomeCSM.class);
		// When ids are given, a row qualifies if its value contains the search text or its id is
		// in the list, so selected ids stay in the results alongside the matches. Example: search
		// "pass" with ids 3 and 9 gives value like %pass% OR id in (3, 9).
		if (!StringUtils.isEmpty(readmissionOutcomeIds)) {
			List<Long> readmissionOutcomeIdList = Arrays.asList(DAOUtil.toLongArray(readmissionOutcomeIds));
			if (readmissionOutcomeIdList != null) {
				Disjunction disjunctionData = Restrictions.disjunction();
				disjunctionData.add(
						Restrictions.ilike("value", readmissionOutcome, MatchMode.ANYWHERE)).add(
								Restrictions.in("id", readmissionOutcomeIdList));
				criteria.add(disjunctionData);

			}
		}
		// With no ids, only the text filter applies; with neither argument, every outcome is
		// returned.
		if (StringUtils.isEmpty(readmissionOutcomeIds) && !StringUtils.isEmpty(readmissionOutcome)) {
			criteria.add(Restrictions.ilike("value", readmissionOutcome, MatchMode.ANYWHERE));
		}
		return executeCriteria(criteria);
	}

	@Override
	public Boolean getMandatoryCourseUnenrollmentCheck() {
		Criteria criteria = getCriteria(MandatoryCourseUnenrollmentMaster.class);
		MandatoryCourseUnenrollmentMaster mandatoryCourseUnenrollmentMaster = (MandatoryCourseUnenrollmentMaster) criteria.setMaxResults(1).uniqueResult();
		return mandatoryCourseUnenrollmentMaster.getCode();
	}

	@Override
	public List<AttendanceMarkingTypeModel> getAttendanceMarkingType() {
		Criteria criteria = getCriteria(AttendanceMarkingType.class);
		// Each entry pairs an entity property with the model property of the same name. DAOUtil
		// applies these as the projection and result bean before the query runs, so the list holds
		// models, not entities.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("value", "value");
		projections.put("attendanceStatus", "attendanceStatus");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, AttendanceMarkingTypeModel.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<AccessAndParticipationFlag> findAllAccessAndParticipationFlag() {
		Criteria criteria = getCriteria(AccessAndParticipationFlag.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<EquivalentOrLowerQualification> findAllEquivalentOrLowerQualification() {
		Criteria criteria = getCriteria(EquivalentOrLowerQualification.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<FinancialSupportType> findAllFinancialSupportType() {
		Criteria criteria = getCriteria(FinancialSupportType.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<FundingBody> findAllFundingBody() {
		Criteria criteria = getCriteria(FundingBody.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<FundingCompletion> findAllFundingCompletion() {
		Criteria criteria = getCriteria(FundingCompletion.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<FundingLength> findAllFundingLength() {
		Criteria criteria = getCriteria(FundingLength.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NonRegulatedFeeFlag> findAllNonRegulatedFeeFlag() {
		Criteria criteria = getCriteria(NonRegulatedFeeFlag.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<StudyIntention> findAllStudyIntention() {
		Criteria criteria = getCriteria(StudyIntention.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ITTEntryRoute> findAllIttEntryRoute() {
		Criteria criteria = getCriteria(ITTEntryRoute.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<FeeEligibility> findAllFeeEligibility() {
		Criteria criteria = getCriteria(FeeEligibility.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<IncomingExchange> findAllIncomingExchange() {
		Criteria criteria = getCriteria(IncomingExchange.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NhsEmployer> findAllNhsEmployer() {
		Criteria criteria = getCriteria(NhsEmployer.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<QualifiedTeacherStatus> findAllQualifiedTeacherStatus() {
		Criteria criteria = getCriteria(QualifiedTeacherStatus.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ResearchCouncilStudent> findAllResearchCouncilStudent() {
		Criteria criteria = getCriteria(ResearchCouncilStudent.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<IdentityType> findAllIdentityTypes() {
		Criteria criteria = getCriteria(IdentityType.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<UnitOfAssessment> findAllUnitOfAssessment() {
		Criteria criteria = getCriteria(UnitOfAssessment.class);
		return executeCriteria(criteria);
	}
 
	/**
	 * Empty body; the annotation removes only the 'genderIdentity' key from the genderIdentity
	 * cache.
	 */
	@CacheEvict(value = "genderIdentity", key = "'genderIdentity'")
	@Override
	public void clearGenderIdentityCache() {
		return;
	}
	
	/**
	 * Empty body; eviction of the 'fee_payment_modes' key is done by the annotation.
	 */
	@CacheEvict(value = "feePaymentModes", key = "'fee_payment_modes'")
	@Override
	public void clearFeePaymentModesCache() {
		
	}

	/**
	 * allEntries clears the whole program-group cache rather than a single key.
	 */
	@Override
	@CacheEvict( value = "standardMaster_program_group", allEntries = true )
	public void clearProgramGroupCache() {
		return;
		
	}
	
	/**
	 * Clears every cached country-region entry.
	 */
	@CacheEvict( value = "countryRegions", allEntries = true )
	@Override
	public void clearCountryRegionCache() {
		return;
		
	}
	
	/**
	 * Clears every cached city list, whatever the country key.
	 */
	@CacheEvict( value = "citiesByCountry", allEntries = true)
	@Override
	public void clearCityByCountryCache() {
		return;
		
	}
	
	/**
	 * Clears every entry of the custom dropdown cache.
	 */
	@CacheEvict( value = "standardMaster_dropdown", allEntries = true)
	@Override
	public void clearCustomDropDownCache() {
		return;
	}
	
}
