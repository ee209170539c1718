/*
 * Runs Hibernate Criteria queries over the mapping rows that tie a payment plan to an academy
 * location and a program-batch-seat configuration, plus one count over student enrollments. Most
 * methods alias the seat configuration, its batch, its program and its seat type. They then return
 * either entities or chosen paths projected into web-service beans through DAOUtil, where each map
 * entry pairs a property path with the bean property or alias it fills. Methods that pass a
 * JoinType use left outer joins and keep rows with missing associations. Those that call
 * createAlias without one get Hibernate's default inner join and drop such rows.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EnrollmentStatus;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.PaymentPlanStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPaymentPlanAcadLocation;
import in.oblaro.academia.server.dao.PaymentPlanAcadLocationDAO;
import in.oblaro.academia.server.entity.PaymentPlanAcadLocation;
import in.oblaro.academia.server.entity.StudentPaymentPlanEnrollment;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("paymentPlanAcadLocationDAO")
public class PaymentPlanAcadLocationDAOImpl extends GenericDAOImpl<PaymentPlanAcadLocation, Long> implements PaymentPlanAcadLocationDAO {

	public PaymentPlanAcadLocationDAOImpl() {
		super(PaymentPlanAcadLocation.class);
	}

	@Override
	public List<PaymentPlanAcadLocation> gridData(DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(PaymentPlanAcadLocation.class);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}

	@Override
	public List<Map> getAllProgramBatchSeatConfigDetails(Long paymentPlanId) {
		Criteria criteria = getCriteria(PaymentPlanAcadLocation.class);
		// Left joins keep mapping rows whose seat configuration or seat type is absent, with nulls
		// in the projected values.
		criteria.createAlias("programBatchSeatConfiguration", "seatConfig", JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("seatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);	
		criteria.add((Restrictions.eq("paymentPlan.id", paymentPlanId)));
		
		Map<String, String> projections = new LinkedHashMap<>();
		projections.put("programBatchSeatConfiguration.id","id");
		projections.put("seatType.seatName","seatName");
		DAOUtil.createProjection(criteria, projections);
		
		return executeCriteria(criteria);
	}

	@Override
	public List<WSPaymentPlanAcadLocation> getExistingMappinOfPaymentPlan(Long paymentPlanId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(PaymentPlanAcadLocation.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		if(paymentPlanId != null)
			criteria.add(Restrictions.eq("paymentPlan.id", paymentPlanId));
		if(dataListCriteria!=null && !dataListCriteria.getList().isEmpty()) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Each entry maps an entity path to the WSPaymentPlanAcadLocation property it fills, so
		// paymentPlan.planStatus lands in approvalStatus and program.programShortName in
		// programName.
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("academy.academyName","academy");
		projections.put("location.locationName", "location");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("program.programShortName", "programName");
		projections.put("batch.printName", "batchName");
		projections.put("seatType.seatName", "seatTypeName");
		projections.put("paymentPlan.paymentPlanName", "paymentPlanName");
		projections.put("paymentPlan.planStatus", "approvalStatus");
		projections.put("mappingStatus", "mappingStatus");
		projections.put("whetherDefault", "whetherDefault");		
		
		
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSPaymentPlanAcadLocation.class);	
		return executeCriteria(criteria);
	}

	@Override
	public Long findEnrolledStudentsCount(Long paymentPlanId, Long pbstId) {
		Criteria criteria = getCriteria(StudentPaymentPlanEnrollment.class);
		criteria.createAlias("paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig", "progBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("paymentPlan.id", paymentPlanId));
		criteria.add(Restrictions.eq("progBatchSeatConfig.id", pbstId));
		List<EnrollmentStatus> enrollmentStatus = new ArrayList<>(0);
		enrollmentStatus.add(EnrollmentStatus.ENROLLED);
		enrollmentStatus.add(EnrollmentStatus.APPROVED);
		enrollmentStatus.add(EnrollmentStatus.STUDENT_ENROLLED);
		criteria.add(Restrictions.in("enrollmentStatus", enrollmentStatus));
		// A row-count projection always returns one row, so count is never null and is zero when
		// nothing matches.
		criteria.setProjection(Projections.rowCount());
		Number count = (Number) criteria.uniqueResult();
		return count.longValue();
	}

	@Override
	public PaymentPlanAcadLocation findById(Long id) {
		Criteria criteria = getCriteria();
		criteria.add((Restrictions.eq("id", id)));
		return (PaymentPlanAcadLocation) criteria.uniqueResult();
	}

	@Override
	public List<WSPaymentPlanAcadLocation> findDefaultPaymentPlanAcademyLocationsByPBSTIds(List<Long> pbstIds) {
	     Criteria criteria = getCriteria();
	     criteria.createAlias("academyLocation", "academyLocation");
	     criteria.createAlias("paymentPlan", "paymentPlan");
	     criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
	     criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType");
	     criteria.createAlias("programBatchSeatConfiguration.batch", "batch");
	     criteria.createAlias("batch.program", "program");
	        criteria.add(Restrictions.in("programBatchSeatConfiguration.id", pbstIds));
	        criteria.add(Restrictions.eq("whetherDefault", Boolean.TRUE));
	        
	    	Map<String, String> projections = new HashMap<>();

			 ProjectionList proList = Projections.projectionList();
			  // Each entry pairs an entity path with the bean property it fills; for example, the
			  // root id becomes ppalId and the seat configuration id becomes pbstId.
			  projections.put("id", "ppalId");
			  projections.put("academyLocation.id", "academyLocationId");
			  projections.put("paymentPlan.id", "paymentPlanId");
			  projections.put("paymentPlan.paymentPlanName", "paymentPlanName");
			  projections.put("program.id", "programId");
			  projections.put("program.programName", "programName");
			  projections.put("batch.batchName", "batchName");
			  projections.put("seatType.seatName", "seatTypeName");
			  projections.put("programBatchSeatConfiguration.id", "pbstId");
	        criteria.setProjection(proList);
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSPaymentPlanAcadLocation.class);

	        return executeCriteria(criteria);
	}
	
	@Override
	public List<PaymentPlanAcadLocation> findDefaultPaymentPlanAcademyLocationsByPBSTIdsForUpdate(List<Long> pbstIds) {
	     Criteria criteria = getCriteria();
	    criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
	        criteria.add(Restrictions.in("programBatchSeatConfiguration.id", pbstIds));
	        criteria.add(Restrictions.eq("whetherDefault", Boolean.TRUE));
	        return executeCriteria(criteria);
	}

	@Override
	public Map<Long, PaymentPlanAcadLocation> findAllDefaultPaymentPlanAcadLocation() {
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentPlan", "paymentPlan");
	    criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.add(Restrictions.eq("whetherDefault", Boolean.TRUE));
		
		// Mappings whose plan has any status other than ACTIVE are excluded even when marked
		// default.
		criteria.add(Restrictions.eq("paymentPlan.planStatus", PaymentPlanStatus.ACTIVE));


		
		List<PaymentPlanAcadLocation> listOfMap = executeCriteria(criteria);
		
		Map<Long, PaymentPlanAcadLocation> defaultPaymentPlanAcadLocation = new HashMap<>(0);
		for (PaymentPlanAcadLocation map : listOfMap) {
			defaultPaymentPlanAcadLocation.put(map.getProgramBatchSeatConfiguration().getId(), map);			
		}
		
		return defaultPaymentPlanAcadLocation;

	}

	@Override
	public WSPaymentPlanAcadLocation findAllBatchSeatTypeNameByPPALId(Long id) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("id", id));
		
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
       
		Map<String, String> projections = new HashMap<>();

	    ProjectionList proList = Projections.projectionList();
		  projections.put("academyLocation.id", "academyLocationId");
		  projections.put("program.id", "programId");
		  projections.put("program.programName", "programName");
	    // Groups on program.id, which collapses rows that share the same program into one.
	    proList.add(Projections.groupProperty("program.id"));
       criteria.setProjection(proList);

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSPaymentPlanAcadLocation.class);
		
		return (WSPaymentPlanAcadLocation) criteria.uniqueResult();
	}

	@Override
	public List<WSNameValue> findPaymentPlanMappingByPBSTIdAndPPId(List<Long> pbstIdList, Long id) {
		 Criteria criteria = getCriteria();
		 criteria.createAlias("academyLocation", "academyLocation");
	     criteria.createAlias("paymentPlan", "paymentPlan");
	     criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
	        criteria.add(Restrictions.in("programBatchSeatConfiguration.id", pbstIdList));
	        criteria.add(Restrictions.eq("paymentPlan.id", id));

	    	Map<String, String> projections = new HashMap<>();

			 ProjectionList proList = Projections.projectionList();
			  projections.put("programBatchSeatConfiguration.id", "id");
	        criteria.setProjection(proList);
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

	        return executeCriteria(criteria);
	}

	@Override
	public List<Long> getAllMappedProgBatchSeatTypeIds(Long paymentPlanId) {
		 Criteria criteria = getCriteria();
		 criteria.createAlias("academyLocation", "academyLocation");
	     criteria.createAlias("paymentPlan", "paymentPlan");
	     criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
	     criteria.add(Restrictions.eq("paymentPlan.id", paymentPlanId));
	     criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
	    	ProjectionList proList = Projections.projectionList();
			proList.add(Projections.groupProperty("programBatchSeatConfiguration.id"));
            criteria.setProjection(proList);
	     
	     return criteria.list();
	}
}
