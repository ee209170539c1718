/*
 * Reads ScholarshipTransaction records: one by id with its awardee and scholarship, and a
 * filtered, paged search of direct disbursement receipts together with a count of the same search.
 * The search and the count build the same inner joins from the transaction through the awardee to
 * admission, academy location, scholarship, organization, student and person. They then apply the
 * same optional filters, so a transaction missing any link in that chain appears in neither. The
 * search pages its rows and projects them into ScholarshipReceiptDetailModel; the count returns
 * the size of the unprojected, unpaged list.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.ScholarshipRecieptsSearchCriteria;
import in.oblaro.academia.server.dao.ScholarshipTransactionDAO;
import in.oblaro.academia.server.entity.ScholarshipTransaction;
import in.oblaro.academia.server.model.ScholarshipReceiptDetailModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.springframework.stereotype.Repository;

@Repository("scholarshipTransactionDAO")
public class ScholarshipTransactionDAOImpl extends GenericDAOImpl<ScholarshipTransaction, Long> implements ScholarshipTransactionDAO {

    public ScholarshipTransactionDAOImpl() {
        super(ScholarshipTransaction.class);
    }

    @Override
    public ScholarshipTransaction findById(Long id) {
        Criteria criteria = getCriteria();
        criteria.createAlias("scholarshipAwardee", "scholarshipAwardee", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("scholarshipAwardee.scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.idEq(id));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (ScholarshipTransaction) criteria.uniqueResult();
    }

	@Override
	public List<ScholarshipReceiptDetailModel> findDirectDisbursementScholarshipReceipts(ScholarshipRecieptsSearchCriteria searchCriteria) {
		Criteria criteria = getCriteria();
        criteria.createAlias("scholarshipAwardee", "awardees", JoinType.INNER_JOIN);
        criteria.createAlias("awardees.admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createAlias("awardees.scholarship", "scholarship", JoinType.INNER_JOIN);
        criteria.createAlias("scholarship.scholarshipOrganization", "organization", JoinType.INNER_JOIN);
        criteria.createAlias("awardees.student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);

        

        if (StringUtils.isNotBlank(searchCriteria.getScholarshipId())) {
            criteria.add(Restrictions.eq("scholarship.scholarshipCode", searchCriteria.getScholarshipId()));
        }

        if (StringUtils.isNotBlank(searchCriteria.getStudentCode())) {
            criteria.add(Restrictions.eq("student.code", searchCriteria.getStudentCode()));
        }

        if (StringUtils.isNotBlank(searchCriteria.getStudentName())) {
            criteria.add(Restrictions.eq("person.printName", searchCriteria.getStudentName()));
        }

        // organizationName carries an organization id as text. A blank value, or ALL in any letter
        // case, skips the filter. A value of 12 filters on organization id 12, and non-numeric
        // text makes Long.parseLong throw NumberFormatException.
        if (StringUtils.isNotBlank(searchCriteria.getOrganizationName()) && !searchCriteria.getOrganizationName().equalsIgnoreCase("ALL")) {
        	criteria.add(Restrictions.eq("organization.id", Long.parseLong(searchCriteria.getOrganizationName())));
        }

        if (searchCriteria.getTransactionType() != null) {
            criteria.add(Restrictions.eq("transactionType", searchCriteria.getTransactionType()));
        }

        // Both date bounds are inclusive (ge and le), so a transaction dated exactly on either
        // bound is kept. Either bound may be given alone.
        if (searchCriteria.getTransactionFromDate() != null) {
            criteria.add(Restrictions.ge("transactionDate", searchCriteria.getTransactionFromDate()));
        }

        if (searchCriteria.getTransactionToDate() != null) {
            criteria.add(Restrictions.le("transactionDate", searchCriteria.getTransactionToDate()));
        }

        // getAcademyIds and getLocationIds are each compared with eq, a single-value equality,
        // against the academy of the admission's location and the location itself.
        if(searchCriteria.getAcademyIds() != null) {
            criteria.add(Restrictions.eq("academyLocation.academy.id", searchCriteria.getAcademyIds()));
        }
        if(searchCriteria.getLocationIds() != null) {
            criteria.add(Restrictions.eq("academyLocation.id", searchCriteria.getLocationIds()));
        }

        // Each alias must match a property of ScholarshipReceiptDetailModel for
        // AliasToBeanResultTransformer to set it. voucherReference becomes voucherReferenceNumber,
        // instrumentNo becomes instrumentNumber, and the student id fills userId.
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.property("id").as("id"));
        // scholarship details
        proList.add(Projections.property("scholarship.id").as("scholarshipId"));
        proList.add(Projections.property("scholarship.scholarshipCode").as("scholarshipCode"));

        // user basic details
        proList.add(Projections.property("student.id").as("userId"));
        proList.add(Projections.property("student.code").as("studentCode"));
        proList.add(Projections.property("student.person.id").as("personId"));
        proList.add(Projections.property("admission.programBatchSeatConfiguration.id").as("programBatchSeatConfigId"));
        proList.add(Projections.property("academyLocation.academyName").as("academyName"));
        proList.add(Projections.property("academyLocation.locationName").as("locationName"));
        proList.add(Projections.property("person.printName").as("studentName"));
        proList.add(Projections.property("organization.organizationName").as("organizationName"));
        proList.add(Projections.property("transactionType").as("transactionType"));
        proList.add(Projections.property("transactionDate").as("transactionDate"));
        proList.add(Projections.property("transactionAmount").as("transactionAmount"));
        proList.add(Projections.property("voucherReference").as("voucherReferenceNumber"));
        proList.add(Projections.property("instrumentNo").as("instrumentNumber"));
        proList.add(Projections.property("instrumentDate").as("instrumentDate"));
        proList.add(Projections.property("instrumentDrawnOn").as("instrumentDrawnOn"));

		// Paging comes from the search criteria's DataListCriteria. The count method skips this
		// step, so its total covers all matching rows, not one page.
		DAOUtil.populatePaginationCriteria(searchCriteria.getDataListCriteria(), criteria);
        criteria.setProjection(proList).setResultTransformer(new AliasToBeanResultTransformer(ScholarshipReceiptDetailModel.class));
		return executeCriteria(criteria);
	}

	@Override
	public Long countDirectDisbursementReceipts(ScholarshipRecieptsSearchCriteria searchCriteria) {
		Criteria criteria = getCriteria();
        criteria.createAlias("scholarshipAwardee", "awardees", JoinType.INNER_JOIN);
        criteria.createAlias("awardees.admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createAlias("awardees.scholarship", "scholarship", JoinType.INNER_JOIN);
        criteria.createAlias("scholarship.scholarshipOrganization", "organization", JoinType.INNER_JOIN);
        criteria.createAlias("awardees.student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);

        if (StringUtils.isNotBlank(searchCriteria.getScholarshipId())) {
            criteria.add(Restrictions.eq("scholarship.scholarshipCode", searchCriteria.getScholarshipId()));
        }

        if (StringUtils.isNotBlank(searchCriteria.getStudentCode())) {
            criteria.add(Restrictions.eq("student.code", searchCriteria.getStudentCode()));
        }

        if (StringUtils.isNotBlank(searchCriteria.getStudentName())) {
            criteria.add(Restrictions.eq("person.printName", searchCriteria.getStudentName()));
        }

        // same organization filter as the receipt search, so the count matches its rows
        if (StringUtils.isNotBlank(searchCriteria.getOrganizationName()) && !searchCriteria.getOrganizationName().equalsIgnoreCase("ALL")) {
        	criteria.add(Restrictions.eq("organization.id", Long.parseLong(searchCriteria.getOrganizationName())));
        }

        if (searchCriteria.getTransactionType() != null) {
            criteria.add(Restrictions.eq("transactionType", searchCriteria.getTransactionType()));
        }

        if (searchCriteria.getTransactionFromDate() != null) {
            criteria.add(Restrictions.ge("transactionDate", searchCriteria.getTransactionFromDate()));
        }

        if (searchCriteria.getTransactionToDate() != null) {
            criteria.add(Restrictions.le("transactionDate", searchCriteria.getTransactionToDate()));
        }
		

        if(searchCriteria.getAcademyIds() != null) {
            criteria.add(Restrictions.eq("academyLocation.academy.id", searchCriteria.getAcademyIds()));
        }
        if(searchCriteria.getLocationIds() != null) {
            criteria.add(Restrictions.eq("academyLocation.id", searchCriteria.getLocationIds()));
        }
		List<ScholarshipReceiptDetailModel> resultList =  executeCriteria(criteria);
		return new Long(resultList.size());
	}

}
