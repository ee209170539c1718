/*
 * Runs Hibernate Criteria queries that find Service entities, or project Service and
 * PersonServiceOpted data into report and costing models. Most methods join the same path,
 * serviceLocations → programBatchSeatConfiguration → batch → program → academyLocation, and then
 * add a filter for each optional argument that is not null. Methods that return model objects fill
 * a map of property path to bean property from DAOUtil.getProjectionInstance. They then hand it,
 * with a ProjectionList, to DAOUtil.transformResultListToBeanClass, so each result row becomes a
 * model instance. Entity queries that join collections set DISTINCT_ROOT_ENTITY so that several
 * joined rows of one service come back as a single Service.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.LecturerCostingServiceDefModel;
import in.oblaro.academia.common.wsentity.WSLecturerCostingDefModel;
import in.oblaro.academia.server.dao.ServiceDAO;
import in.oblaro.academia.server.entity.PersonServiceOpted;
import in.oblaro.academia.server.entity.Service;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentServiceOptInReportModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Registered as the Spring bean "serviceDAO"; getCriteria and executeCriteria are inherited from
 * GenericDAOImpl.
 */
@Repository("serviceDAO")
public class ServiceDAOImpl extends GenericDAOImpl<Service, Long> implements ServiceDAO {

	/**
	 * Hands Service.class to the generic base as this DAO's entity type.
	 */
	public ServiceDAOImpl() {
		super(Service.class);
	}

	/**
	 * Every join here is a left outer join, so with only a name or status filter, services with no
	 * location chain still match. Any filter on academyLocation, program, batch or seatType needs
	 * a non-null joined row, so such services drop out once one of those arguments is given.
	 */
	@Override
	public List<Service> findServices(String searchText, DataListCriteria dataListCriteria, Long academyLocationId,
			Long programId, Long batchId, Long seatTypeId, Boolean status, Long serviceId) {
		Criteria criteria = getCriteria(Service.class);
		criteria.createAlias("serviceLocations", "serviceLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		// Case-insensitive prefix match: "ma" matches "Maths" but not "Summary"; an empty string
		// becomes "%" and matches every name.
		if (searchText != null) {
			criteria.add(Restrictions.ilike("serviceName", searchText+"%"));
		}
		
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}
		
		if (status != null) {
			criteria.add(Restrictions.eq("active", status));
		}
		
		if (serviceId != null) {
			criteria.add(Restrictions.eq("id", serviceId));
		}
		
		// Paging and sorting from DataListCriteria are added only when it is supplied; otherwise
		// every matching service is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Counts with a contains match ("%text%"), not the prefix match of findServices, and applies
	 * no location, status or id filters.
	 */
	@Override
	public Long findTotalServicesCount(String searchText) {
		Criteria criteria = getCriteria(Service.class);
		if(searchText != null) {
			criteria.add(Restrictions.ilike("serviceName", "%"+searchText+"%"));
		}
		// The row-count projection yields a Number, which is narrowed to int and then boxed as a
		// Long.
		Integer totalRecord =((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return Long.valueOf(totalRecord);
	}

	/**
	 * Returns services whose id is outside the given list, sorted by name.
	 */
	@Override
	public List<Service> findServicesNotIn(List<Long> servicesId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.not(Restrictions.in("id", servicesId)));
		criteria.addOrder(Order.asc("serviceName"));
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Service> findAllServicesByAcademyLoaction(Long academeyLocationId) {
		
		// The distinct transformer merges the rows of a service linked through several locations
		// into one Service.
		Criteria criteria = getCriteria(Service.class);
		criteria.createAlias("serviceLocations", "serviceLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		
		// The equality on the left-joined academyLocation alias rejects rows whose chain ends in
		// null, so only services reaching this location are returned.
		criteria.add(Restrictions.eq("academyLocation.id", academeyLocationId));
		criteria.addOrder(Order.asc("serviceName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Both filters are optional; with both null, every service is returned once, sorted by name.
	 * The name filter is a case-insensitive prefix match.
	 */
	@Override
	public List<Service> findAllByServiceName(Long academeyLocationId, String serviceName) {
		Criteria criteria = getCriteria(Service.class);
		criteria.createAlias("serviceLocations", "serviceLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (academeyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academeyLocationId));
		}
		if (serviceName != null) {
			criteria.add(Restrictions.ilike("serviceName", serviceName+"%"));
		}
		criteria.addOrder(Order.asc("serviceName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Loads every service sorted by name, with no joins, so there are no duplicate rows to merge.
	 */
	@Override
	public List<Service> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria(Service.class);
		criteria.addOrder(Order.asc("serviceName"));
		return criteria.list();
	}
	/**
	 * Starts from PersonServiceOpted and uses inner joins throughout, so an opt-in is reported
	 * only when it has a person, student, admission, location, period, section, seat type and
	 * program. It is further limited to the student's current period and current section and to
	 * admissions that are active with no inactive reason code.
	 */
	@Override
	public List<StudentServiceOptInReportModel> getServiceOptInReport(Long serviceId, Long studentId, Long programId,
			Long batchId, Long seatTypeId, Long pbsId, Long periodId, Long sectionId, Long pbPeriodId, Long academyLocationId,  DataListCriteria dataListCriteria) {
		
		Criteria criteria = getCriteria(PersonServiceOpted.class);
		
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.students", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.admissions", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("service", "service", JoinType.INNER_JOIN);
		criteria.createAlias("service.personService", "personService", JoinType.INNER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		
		
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
		
		criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		criteria.add(Restrictions.isNull("admission.inactiveReasonCode"));
		
		if (serviceId != null) {
			criteria.add(Restrictions.eq("service.id", serviceId));
		}
		
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		if (pbsId != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbsId));
		}
		// pbPeriodId filters on the joined programBatchPeriodConfiguration, aliased as "period".
		if (pbPeriodId != null) {
			criteria.add(Restrictions.eq("period.id", pbPeriodId));
		}
		
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		
		// isDeleted belongs to the root PersonServiceOpted row, so soft-deleted opt-ins are left
		// out.
		criteria.add(Restrictions.eq("isDeleted", false));
		// Keys are property paths from the joins, and values are StudentServiceOptInReportModel
		// properties; for example "student.printName" fills studentName and "fromDate" fills
		// serviceOptInDate.
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("seatType.seatName", "seatTypeName");
		projections.put("service.serviceName", "serviceName");
		projections.put("fromDate", "serviceOptInDate");
		projections.put("tillDate", "serviceOptEndDate");
		
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList,StudentServiceOptInReportModel.class);
	
		if (dataListCriteria != null) {
			  DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
			}
		// Adds grouping on the opt-in id to the same ProjectionList object given to DAOUtil above,
		// so the repeated join rows of one opt-in fall into one group.
		proList.add(Projections.groupProperty("id"));
		// Results are sorted by service name.
		criteria.addOrder(Order.asc("service.serviceName"));
		
	      
		return executeCriteria(criteria);
	}
	
	/**
	 * Contains match, case-insensitive: "th" matches both "Maths" and "Athletics". With a null
	 * name, every service is returned sorted by name.
	 */
	@Override
	public List<Service> findAllByServiceNameSmart(String serviceName) {
		Criteria criteria = getCriteria(Service.class);
		if (serviceName != null) {
			criteria.add(Restrictions.ilike("serviceName", "%"+serviceName+"%"));
		}
		criteria.addOrder(Order.asc("serviceName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	
	/**
	 * Matches on the primary key, so there is at most one row; uniqueResult gives null when none
	 * exists.
	 */
	@Override
	public Service findServicesByServiceId(Long id) {
		Criteria criteria = getCriteria(Service.class);
		criteria.add(Restrictions.eq("id", id));
		return (Service)criteria.uniqueResult();
	}

	/**
	 * Exact equality on serviceName rather than a pattern; a null name returns every service,
	 * unsorted.
	 */
	@Override
	public List<Service> findAllService(String serviceName){
		Criteria criteria = getCriteria(Service.class);
		if(serviceName != null) {
			criteria.add(Restrictions.eq("serviceName", serviceName));
		}
		return (List<Service>)criteria.list();
	}

	/**
	 * serviceLocations is left-joined, but programBatchSeatConfiguration and batch are
	 * inner-joined, so only services linked to a batch configuration appear. With no distinct
	 * transformer, a service appears once for each matching join row.
	 */
	@Override
	public List<Service> findAllByServiceNameForLoader(Long academeyLocationId, String serviceName, Long batchId) {
		Criteria criteria = getCriteria(Service.class);
		criteria.createAlias("serviceLocations", "serviceLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		if (serviceName != null) {
			criteria.add(Restrictions.ilike("serviceName", serviceName+"%"));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		criteria.addOrder(Order.asc("serviceName"));
		return executeCriteria(criteria);
	}

	/**
	 * Returns one row per serviceStaff entry, since its id becomes the model id, and only for
	 * active services. The inner join on serviceStaff leaves out services with no staff. The left
	 * join on coordinator keeps staff without one, with null coordinatorId and coordinatorName.
	 */
	@Override
	public List<WSLecturerCostingDefModel> findServiceLecturerCostDefGridData(Long alId, List<Long> serviceIdList,
			List<Long> coordinatorIdList) {
		Criteria criteria=getCriteria(Service.class);
		

		criteria.createAlias("serviceLocations", "serviceLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("serviceStaff", "serviceStaff" , JoinType.INNER_JOIN);
		criteria.createAlias("serviceStaff.coordinator", "coordinator", JoinType.LEFT_OUTER_JOIN);
		
		if(alId!=null) {
			criteria.add(Restrictions.eq("academyLocation.id",alId));
		}
		// An empty id list is treated like null: no id restriction is added.
		if(serviceIdList!=null && !serviceIdList.isEmpty()) {
			criteria.add(Restrictions.in("id", serviceIdList));
		}
		if(coordinatorIdList!=null && !coordinatorIdList.isEmpty()) {
			criteria.add(Restrictions.in("coordinator.id", coordinatorIdList));
			
		}
		criteria.add(Restrictions.eq("active", Boolean.TRUE));
		
		criteria.addOrder(Order.asc("serviceName"));

		// Maps serviceStaff.id to id, the service's own id to serviceId, and coordinator fields to
		// coordinatorId and coordinatorName on WSLecturerCostingDefModel.
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("serviceStaff.id","id");
		projections.put("id", "serviceId");
		projections.put("serviceName", "serviceName");
		projections.put("coordinator.id", "coordinatorId");
		projections.put("coordinator.printName", "coordinatorName");
		
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList,WSLecturerCostingDefModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Inner joins require the full chain down to an academy location, so services without one
	 * never appear, even when academeyLocationId is null.
	 */
	@Override
	public List<Service> findAllActiveServices(Long academeyLocationId, String serviceName) {
		Criteria criteria=getCriteria(Service.class);
		criteria.createAlias("serviceLocations", "serviceLocations", JoinType.INNER_JOIN);
		criteria.createAlias("serviceLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		
		
		if (academeyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academeyLocationId));
		}
		if (serviceName != null) {

		    // The disjunction holds a single like, so it restricts exactly as that like would.
		    // MatchMode.ANYWHERE wraps the name as "%name%"; like, unlike ilike, leaves case
		    // handling to the database.
		    Disjunction nameDisjunction = Restrictions.disjunction();
		    nameDisjunction.add(
		    		Restrictions.like("serviceName", serviceName, MatchMode.ANYWHERE)
		    		);

		    criteria.add(nameDisjunction);
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.eq("active", Boolean.TRUE));
		
		criteria.addOrder(Order.asc("serviceName"));
		return executeCriteria(criteria);
	}

	/**
	 * Both ids are added as equality restrictions without null checks, and only active services
	 * match.
	 */
	@Override
	public List<NameValueModel> findServicesByCoordinator(Long academeyLocationId, Long coordinatorId) {
		Criteria criteria=getCriteria(Service.class);
		criteria.createAlias("serviceLocations", "serviceLocations",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceStaff", "serviceStaff", JoinType.INNER_JOIN);
		criteria.createAlias("serviceStaff.coordinator", "coordinator", JoinType.INNER_JOIN);
		
		criteria.createAlias("serviceLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("academyLocation.id", academeyLocationId));
		criteria.add(Restrictions.eq("coordinator.id", coordinatorId));
		criteria.add(Restrictions.eq("active", Boolean.TRUE));
		
		criteria.addOrder(Order.asc("serviceName"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// Grouping on the service id yields one NameValueModel per service, even if it has several
		// locations or staff rows; id fills id and serviceName fills value.
		proList.add(Projections.groupProperty("id"));
		projections.put("serviceName", "value");
		projections.put("id", "id");
		
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList,NameValueModel.class);
		
		return executeCriteria(criteria);
	}

	/**
	 * Same projection as findServiceLecturerCostDefGridData, but the location chain is
	 * inner-joined, so a service needs a full path to an academy location. Ids not listed are
	 * skipped only when the list is non-empty.
	 */
	@Override
	public List<LecturerCostingServiceDefModel> findBulkDataForServiceCosting(Long academeyLocationId,
			List<Long> serviceIdList) {
		Criteria criteria=getCriteria(Service.class);
		
		criteria.createAlias("serviceLocations", "serviceLocations", JoinType.INNER_JOIN);
		criteria.createAlias("serviceLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		
		criteria.createAlias("serviceStaff", "serviceStaff",JoinType.INNER_JOIN);
		criteria.createAlias("serviceStaff.coordinator", "coordinator", JoinType.LEFT_OUTER_JOIN);
		
		if (academeyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academeyLocationId));
		}
		if(serviceIdList!=null && !serviceIdList.isEmpty()) {
			criteria.add(Restrictions.in("id", serviceIdList));
		}

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		criteria.add(Restrictions.eq("active", Boolean.TRUE));
		
		criteria.addOrder(Order.asc("serviceName"));
		
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("serviceStaff.id","id");
		projections.put("id", "serviceId");
		projections.put("serviceName", "serviceName");
		projections.put("coordinator.id", "coordinatorId");
		projections.put("coordinator.printName", "coordinatorName");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList,LecturerCostingServiceDefModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Looks up one active service for loading by exact service name and coordinator print name;
	 * null or empty strings leave a filter out.
	 */
	@Override
	public LecturerCostingServiceDefModel getServiceDataForLoader(Long alId, String serviceName,
			String coordinatorName) {
		Criteria criteria=getCriteria(Service.class);
		
		criteria.createAlias("serviceLocations", "serviceLocations", JoinType.INNER_JOIN);
		criteria.createAlias("serviceLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		
		criteria.createAlias("serviceStaff","serviceStaff",JoinType.INNER_JOIN);
		criteria.createAlias("serviceStaff.coordinator", "coordinator", JoinType.LEFT_OUTER_JOIN);
		
		if (alId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", alId));
		}
		if(serviceName!=null && !serviceName.isEmpty()) {
			criteria.add(Restrictions.eq("serviceName", serviceName));
		}
		if(coordinatorName!=null && !coordinatorName.isEmpty()) {
			criteria.add(Restrictions.eq("coordinator.printName", coordinatorName));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		criteria.add(Restrictions.eq("active", Boolean.TRUE));
		
		criteria.addOrder(Order.asc("serviceName"));
		
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("serviceStaff.id","id");
		projections.put("id", "serviceId");
		projections.put("serviceName", "serviceName");
		projections.put("coordinator.id", "coordinatorId");
		projections.put("coordinator.printName", "coordinatorName");

		ProjectionList proList = Projections.projectionList();
		// Groups on the service id so that several location rows of one service collapse into one
		// row.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList,LecturerCostingServiceDefModel.class);

		// uniqueResult returns null when nothing matches and throws Hibernate's
		// NonUniqueResultException when more than one row remains, for example when one service
		// has several staff rows.
		return (LecturerCostingServiceDefModel)criteria.uniqueResult();
	}
}
