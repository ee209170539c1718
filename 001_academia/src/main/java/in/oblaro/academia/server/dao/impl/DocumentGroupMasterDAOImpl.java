/*
 * Queries DocumentGroupMaster records together with their required-document entries, their
 * locations and the per-person rows under each entry. It provides a status grid, a group loaded by
 * id, a group narrowed to chosen required entries that have a document attached, id and name pairs
 * for a location, and a case-insensitive name clash check. The grid and the pairs project aliased
 * columns onto beans through aliasToBean, so each alias must match a property of the target class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.BulkDocumentRequestForEnum;
import in.oblaro.academia.common.wsentity.WSDocumentGroupMasterGrid;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.DocumentGroupMasterDAO;
import in.oblaro.academia.server.entity.DocumentGroupMaster;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * The DAO implementation used for performing database operations related to
 * document group master.
 * 
 */
@Repository("documentGroupMasterDAO")
public class DocumentGroupMasterDAOImpl extends GenericDAOImpl<DocumentGroupMaster, Long> implements DocumentGroupMasterDAO {


	/**
	 * Default Constructor
	 */

	public DocumentGroupMasterDAOImpl() {
		super(DocumentGroupMaster.class);
	}

	@Override
	public List<WSDocumentGroupMasterGrid> getPendingSubmittedDocumentGroupMaster(List<Long> academyLocationIds,
			Long documentGroupMasterId, BulkDocumentRequestForEnum applicableTo, Boolean status, Date dueOnBefore, Date dueOnAfter, Long personId, Long applicantPersonId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("documentGroupMasterRequireds", "documentGroupMasterRequireds",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentGroupMasterLocations", "documentGroupMasterLocations",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("documentGroupMasterRequireds.personRequiredDocGroupMaster",
				"personRequiredDocGroupMaster", JoinType.LEFT_OUTER_JOIN);

		// The grid groups by group id and by per-person documentStatus, so it returns one row per
		// group and status. For example, a group whose person rows carry two distinct statuses
		// yields two grid rows. completedOn is the latest submittedOn within each such row.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"),"id");
		projectionList.add(Projections.property("groupName"),"groupName");
		projectionList.add(Projections.property("dueOn"),"dueOn");
		projectionList.add(Projections.property("personRequiredDocGroupMaster.requestedOn"),"requestedOn");
		projectionList.add(Projections.property("status"),"status");
		projectionList.add(Projections.property("applicableTo"),"applicableTo");
		projectionList.add(Projections.property("isDocumentRequested"),"isDocumentRequested");
		projectionList.add(Projections.property("personRequiredDocGroupMaster.documentStatus"),"documentStatus");
		projectionList.add(Projections.groupProperty("id"));
		projectionList.add(Projections.groupProperty("personRequiredDocGroupMaster.documentStatus"));
		projectionList.add(Projections.max("personRequiredDocGroupMaster.submittedOn"),"completedOn");
		
		// A null list turns off the location filter. An empty list is still passed to the IN
		// restriction.
		if (academyLocationIds != null) {
			criteria.add(Restrictions.in("documentGroupMasterLocations.academyLocation.id", academyLocationIds));
		}

		if (documentGroupMasterId != null) {
			criteria.add(Restrictions.eq("id", documentGroupMasterId));
		}
		
		if(applicableTo != null) {
			criteria.add(Restrictions.eq("applicableTo", applicableTo));
		}
		
		if(status != null) {
			criteria.add(Restrictions.eq("status", status));
		}
		
		// With both dates, the range dueOnAfter <= dueOn <= dueOnBefore is inclusive at each end.
		// With only one date, the range is open on the other side.
		if(dueOnAfter != null && dueOnBefore != null) {
			criteria.add(Restrictions.and(
					Restrictions.ge("dueOn", dueOnAfter),
					Restrictions.le("dueOn", dueOnBefore)
					));
		}else if(dueOnAfter != null) {
			criteria.add(Restrictions.ge("dueOn", dueOnAfter));
		}else if(dueOnBefore != null) {
			criteria.add(Restrictions.le("dueOn", dueOnBefore));
		}
		
		// personId takes precedence: when both ids are given, applicantPersonId is ignored.
		if(personId != null) {
			criteria.add(Restrictions.eq("personRequiredDocGroupMaster.person.id", personId));
		}else if(applicantPersonId != null) {
			criteria.add(Restrictions.eq("personRequiredDocGroupMaster.applicantPerson.id", applicantPersonId));
		}

		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSDocumentGroupMasterGrid.class));
		return criteria.list();
	}

	@Override
	public DocumentGroupMaster findById(Long documentGroupMasterId) {
		// The collection joins repeat the group row once per joined child. The distinct root
		// transformer folds these repeats into one DocumentGroupMaster before uniqueResult, which
		// returns null for an unknown id.
		Criteria criteria = getCriteria();

		criteria.createAlias("documentGroupMasterRequireds", "documentGroupMasterRequireds",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentGroupMasterLocations", "documentGroupMasterLocations",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("documentGroupMasterRequireds.referenceDocument", "referenceDocument",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("referenceDocument.createdBy", "createdBy",
				JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", documentGroupMasterId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (DocumentGroupMaster) criteria.uniqueResult();
	}

	@Override
	public DocumentGroupMaster findDocumentGroupMasterById(Long documentGroupMasterId, List<Long> docGrpMasterReqIds, String requestFor) {
		Criteria criteria = getCriteria();

		criteria.createAlias("documentGroupMasterRequireds", "documentGroupMasterRequireds",
				JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("documentGroupMasterRequireds.personRequiredDocGroupMaster","personRequiredDocGroupMaster",JoinType.LEFT_OUTER_JOIN);

		// A non-null id selects the group directly and ignores the other arguments. Otherwise
		// requestFor picks the branch and must be non-null, because equals is called on it.
		if (documentGroupMasterId != null) {
			criteria.add(Restrictions.eq("id", documentGroupMasterId));
		}else if(requestFor.equals("APPLICANT")){
			
			// The APPLICANT branch joins through the applicant person to the application.
			criteria.createAlias("personRequiredDocGroupMaster.applicantPerson", "applicantPerson",
					JoinType.LEFT_OUTER_JOIN);
			
			criteria.createAlias("applicantPerson.application", "application",
					JoinType.LEFT_OUTER_JOIN);
			
			criteria.add(Restrictions.in("documentGroupMasterRequireds.id", docGrpMasterReqIds));
			criteria.add(Restrictions.isNotNull("personRequiredDocGroupMaster.document.id"));
			
		}else {
			
			// Any other requestFor value joins the person. EMPLOYEE or STUDENT then also joins the
			// staff or student rows.
			criteria.createAlias("personRequiredDocGroupMaster.person",
					"person", JoinType.LEFT_OUTER_JOIN);
			
			if(requestFor.equals("EMPLOYEE")) {
				criteria.createAlias("person.staffs",
						"staffs", JoinType.LEFT_OUTER_JOIN);
			}else if(requestFor.equals("STUDENT")) {
				criteria.createAlias("person.students",
						"students", JoinType.LEFT_OUTER_JOIN);
			}
			
			// In both non-id branches, the only groups kept are those with a required entry among
			// docGrpMasterReqIds and a person row that has a document attached.
			criteria.add(Restrictions.in("documentGroupMasterRequireds.id", docGrpMasterReqIds));
			criteria.add(Restrictions.isNotNull("personRequiredDocGroupMaster.document.id"));

		}

		// Folds the rows repeated by the joins into one group before uniqueResult. If distinct
		// groups still remain, uniqueResult throws.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (DocumentGroupMaster) criteria.uniqueResult();
	}

	@Override
	public List<WSNameValue> findByAcademyLocationId(String groupName, Long academyLocationId, BulkDocumentRequestForEnum applicableTo) {
		Criteria criteria = getCriteria();

		// A null or empty name adds no filter. Otherwise the name is matched as a substring, so
		// "Admi" matches "Admission Docs".
		if (groupName != null && !groupName.equals("")) {
			criteria.add(Restrictions.like("groupName", "%" + groupName + "%"));
		}

		// The location filter also keeps only groups whose status is true. Without a location,
		// inactive groups are included as well. The inner join drops groups that have no location.
		if (academyLocationId != null) {
			criteria.createAlias("documentGroupMasterLocations", "documentGroupMasterLocations", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("documentGroupMasterLocations.academyLocation.id", academyLocationId));
			criteria.add(Restrictions.eq("status", true));
		}
		if(applicableTo != null) {
			criteria.add(Restrictions.eq("applicableTo", applicableTo));
		}

		// Grouping by id returns each group once even when the location join repeats it. groupName
		// is aliased to value so that it fills WSNameValue.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("groupName"), "value");
		projectionList.add(Projections.groupProperty("id"));
		criteria.setProjection(projectionList);

		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return criteria.list();
	}

	@Override
	public DocumentGroupMaster findByGroupName(Long id, String groupName) {
		Criteria criteria = getCriteria();
		
		// Matches groupName ignoring case. A non-null id excludes that group, so the result is
		// another group with the same name, or null when there is none.
		criteria.add(Restrictions.eq("groupName", groupName).ignoreCase());
		
		if (id != null) {
			criteria.add(Restrictions.not(Restrictions.eq("id", id)));
		}
		
		return (DocumentGroupMaster) criteria.uniqueResult();
	}
}
