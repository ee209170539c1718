/*
 * Reads and removes application required document rows through Hibernate Criteria, one HQL bulk
 * delete and one native SQL query. Most queries filter by the owning application's id, by document
 * status and applicableAt stage, and by program selection process. The search-request methods
 * build a chain of aliases from the document through its selection process to seat configuration,
 * batch, program and academy location, then call applyFilterCriteria. That method can only
 * restrict on aliases that were already created or that it creates itself. Count methods reuse the
 * same filters under a row count projection, and several lookups return maps keyed by strings
 * built from ids, so callers must rebuild keys in exactly the same format.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.SearchDocumentRequest;
import in.oblaro.academia.common.wsentity.WSApplicatinDocumentSearchCriteria;
import in.oblaro.academia.server.dao.ApplicationRequiredDocumentsDAO;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.ProgramSelectionProcessDocument;
import in.oblaro.academia.server.model.AdmissionApprovalAutomationJobModel;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.type.LongType;
import org.springframework.stereotype.Repository;
import org.springframework.util.Assert;

/**
 * Registered as a Spring repository bean under this name; the entity type for the inherited
 * generic operations is fixed by the constructor.
 */
@Repository("applicationRequiredDocumentsDAO")
public class ApplicationRequiredDocumentsDAOImpl
		extends GenericDAOImpl<ApplicationRequiredDocuments, Long>
		implements ApplicationRequiredDocumentsDAO {

	/**
	 * Alias given to the application association in the conditional document queries.
	 */
	private static final String APPLICATION = "application";
	/**
	 * Property path of the application association on the entity; appending ".id" gives the
	 * application key restriction used by the conditional queries.
	 */
	private static final String APPLICATION_ID = "applicationId";

	/**
	 * Passes the entity class so the inherited generic operations act on
	 * ApplicationRequiredDocuments.
	 */
	public ApplicationRequiredDocumentsDAOImpl() {
		super(ApplicationRequiredDocuments.class);
	}

	/**
	 * Returns one page of an application's documents. The three left outer joins keep documents
	 * that lack an extended document, document type or status CSM while still exposing those
	 * associations through their aliases. The filters come from filterCriteria, which the matching
	 * count method also uses, so the page and the total agree on which rows match.
	 */
	@Override
	public List<ApplicationRequiredDocuments> findByProgramGroupCriteria(WSApplicatinDocumentSearchCriteria applicatinDocumentSearchCriteria) {
		// The nested DataListCriteria carries the paging settings applied at the end.
		DataListCriteria dataListCriteria = applicatinDocumentSearchCriteria.getDataListCriteria();

		Criteria criteria = this.getCriteria(ApplicationRequiredDocuments.class);
		criteria.createAlias("extendedDocument", "extendedDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentStatusCSM", "documentStatusCSM", JoinType.LEFT_OUTER_JOIN);

		this.filterCriteria(applicatinDocumentSearchCriteria, criteria);
		// Collapses root entities repeated by the joins so each document appears once in the list.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		// Paging is added last, after filters and the distinct transformer are in place.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return criteria.list();
	}

	/**
	 * Counts the rows that the paged list above would match. No aliases are created, because
	 * filterCriteria only uses id paths of associations, which need no join alias.
	 */
	@Override
	public Long findTotalApplicationRequiredDocumentsCount(WSApplicatinDocumentSearchCriteria applicatinDocumentSearchCriteria) {
		Criteria criteria = this.getCriteria(ApplicationRequiredDocuments.class);

		this.filterCriteria(applicatinDocumentSearchCriteria, criteria);

		// The row count is narrowed with intValue and then boxed back into a Long.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return Long.valueOf(totalRecord);
	}

	/**
	 * Always restricts to the request's application id, then adds an equality for each of status,
	 * applicableAt, selection process stage id and program selection process id that is non-null;
	 * a null field adds no restriction. For example, a request with application 10 and status set
	 * but nothing else yields applicationId.id = 10 and status = that value.
	 */
	private void filterCriteria(WSApplicatinDocumentSearchCriteria applicatinDocumentSearchCriteria, Criteria criteria) {
		criteria.add(Restrictions.eq("applicationId.id", applicatinDocumentSearchCriteria.getApplicationId()));
		if (applicatinDocumentSearchCriteria != null) {
			if(applicatinDocumentSearchCriteria.getStatus() != null) {
				criteria.add(Restrictions.eq("status", applicatinDocumentSearchCriteria.getStatus()));
			}
			if(applicatinDocumentSearchCriteria.getApplicableAt() != null) {
				criteria.add(Restrictions.eq("applicableAt", applicatinDocumentSearchCriteria.getApplicableAt()));
			}
			if(applicatinDocumentSearchCriteria.getSelectionProcessStageId() != null) {
				criteria.add(Restrictions.eq("selectionProcessStageId.id", applicatinDocumentSearchCriteria.getSelectionProcessStageId()));
			}
			if(applicatinDocumentSearchCriteria.getProgramSelectionProcessId() != null) {
				criteria.add(Restrictions.eq("programSelectionProcessId.id", applicatinDocumentSearchCriteria.getProgramSelectionProcessId()));
			}
		}
	}

	/**
	 * Counts documents for a search request. Every join after extendedDocument is an inner join,
	 * so only documents with a document type and a full chain from selection process to academy
	 * location are counted. No seat type, file type or status CSM aliases are created here, unlike
	 * findAll.
	 */
	@Override
	public Long findTotalApplicationRequiredDocumentsCount(SearchDocumentRequest searchDocumentRequest) {
		Criteria criteria = this.getCriteria(ApplicationRequiredDocuments.class)
								.createAlias("extendedDocument", "extendedDocument", JoinType.LEFT_OUTER_JOIN)
								.createAlias("documentType", "documentType", JoinType.INNER_JOIN)
								.createAlias("programSelectionProcessId", "programSelectionProcess", JoinType.INNER_JOIN)
								.createAlias("programSelectionProcess.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN)
								.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN)
								.createAlias("batch.program", "program", JoinType.INNER_JOIN)
								.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		
		// False here, so a PENDING status filter counts only PENDING rows, whereas findAll and
		// findApplicationId pass true and also list PENDING_OPTIONAL rows.
		boolean isPendingOptional = false;
		// The programSelectionProcessDocument alias is created only when an applicability filter
		// is requested, because applyFilterCriteria restricts on that alias only in that case;
		// without the alias the restriction path could not be resolved.
		if (searchDocumentRequest != null && searchDocumentRequest.getProgSelProcessDocApplicability() != null) {
			// With joinWithConditionDocType true, the join also requires the selection process
			// document's type to equal the required document's type, so each document pairs only
			// with its own configuration row. Otherwise every configuration row of the selection
			// process is joined, and the applicability filter can match through any of them.
			if (searchDocumentRequest.getJoinWithConditionDocType() != null && searchDocumentRequest.getJoinWithConditionDocType()) {
				criteria.createAlias("programSelectionProcess.programSelectionProcessDocument",
						"programSelectionProcessDocument", JoinType.LEFT_OUTER_JOIN,
						Restrictions.eqProperty("programSelectionProcessDocument.documentType.id", "documentType.id"));
			} else {
				criteria.createAlias("programSelectionProcess.programSelectionProcessDocument",
						"programSelectionProcessDocument", JoinType.LEFT_OUTER_JOIN);
			}
		}
		// Filters are applied after all aliases exist, since several restrictions refer to
		// program, batch and academyLocation.
		this.applyFilterCriteria(searchDocumentRequest, criteria, isPendingOptional);

		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return Long.valueOf(totalRecord);
	}

	/**
	 * Lists documents for a search request with the widest join set. The selection process is
	 * outer joined, but the seat configuration, batch, program, batch seat configs, seat type and
	 * academy location that follow are inner joins, so a document without that chain is not
	 * returned. File type and status CSM joins are outer. searchDocumentRequest must not be null
	 * here, since it is read before the null check in applyFilterCriteria.
	 */
	@Override
	public List<ApplicationRequiredDocuments> findAll(SearchDocumentRequest searchDocumentRequest) {
		Criteria criteria = this.getCriteria(ApplicationRequiredDocuments.class)
				.createAlias("extendedDocument", "extendedDocument", JoinType.LEFT_OUTER_JOIN)
				.createAlias("documentType", "documentType", JoinType.INNER_JOIN)
				.createAlias("programSelectionProcessId", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN);		
		// Unlike the count method, the selection process document alias is always created here,
		// with or without the type match condition, so an applicability filter can be applied on
		// every call.
		if (searchDocumentRequest.getJoinWithConditionDocType() != null && searchDocumentRequest.getJoinWithConditionDocType()) {
			criteria.createAlias("programSelectionProcess.programSelectionProcessDocument",
					"programSelectionProcessDocument", JoinType.LEFT_OUTER_JOIN, 
					Restrictions.eqProperty(	"programSelectionProcessDocument.documentType.id", "documentType.id"));
		} else {
			criteria.createAlias("programSelectionProcess.programSelectionProcessDocument",
					"programSelectionProcessDocument", JoinType.LEFT_OUTER_JOIN);
		}
		criteria.createAlias("programSelectionProcess.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN)
				.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN)
				.createAlias("batch.program", "program", JoinType.INNER_JOIN)
				.createAlias("batch.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN)
				.createAlias("progBatchSeatConfigs.seatType", "seatType", JoinType.INNER_JOIN)
				.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN)
				.createAlias("documentType.documentMasterFileType","documentMasterFileType", JoinType.LEFT_OUTER_JOIN)
				.createAlias("documentMasterFileType.fileType", "fileType", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("documentStatusCSM", "documentStatusCSM", JoinType.LEFT_OUTER_JOIN);
		
		// True so that a PENDING request also returns PENDING_OPTIONAL documents.
		boolean isPendingOptional = true;
		this.applyFilterCriteria(searchDocumentRequest, criteria, isPendingOptional);
		
		// The academy location filter is added here rather than in applyFilterCriteria, so the
		// count method does not apply it.
		if (searchDocumentRequest.getAcademyLocationId() != null) {
			criteria.add(Restrictions.eq("academyLocation.id", searchDocumentRequest.getAcademyLocationId()));
		}

		return criteria.list();
	}

	/**
	 * Adds an equality or in-restriction for each field of the request that is set, and sets
	 * DISTINCT_ROOT_ENTITY on every call, even for a null request. It relies on aliases created by
	 * its callers (academyLocation, program, batch, programBatchSeatConfiguration,
	 * programSelectionProcessDocument, documentType) and, for a non-null request, creates the
	 * applicationId alias and, when id-list or status CSM filters are present, the person,
	 * applicantPersonDisability and nationality aliases.
	 */
	private void applyFilterCriteria(SearchDocumentRequest searchDocumentRequest, Criteria criteria, boolean isPendingOptional) {
		if(searchDocumentRequest != null) {
			if(searchDocumentRequest.getStatus() != null) {
				// With isPendingOptional true, a PENDING request also matches PENDING_OPTIONAL
				// rows, and any other status is matched exactly. With it false, a PENDING request
				// matches only PENDING rows, and any other status is matched exactly.
				if (isPendingOptional) {
					if(searchDocumentRequest.getStatus().equals(DocumentStatus.PENDING)) {
						criteria.add(Restrictions.disjunction()
								.add(Restrictions.eq("status", searchDocumentRequest.getStatus())) 
								.add(Restrictions.eq("status", DocumentStatus.PENDING_OPTIONAL)));
					} else {
						criteria.add(Restrictions.eq("status", searchDocumentRequest.getStatus()));
					}
				} else {
					if(searchDocumentRequest.getStatus().equals(DocumentStatus.PENDING)){
						criteria.add(Restrictions.eq("status", DocumentStatus.PENDING));
					} else {
						criteria.add(Restrictions.eq("status", searchDocumentRequest.getStatus()));
					}
				}
			}
			if(searchDocumentRequest.getApplicableAt() != null) {
				criteria.add(Restrictions.eq("applicableAt", searchDocumentRequest.getApplicableAt()));
			}
			if(searchDocumentRequest.getSelectionProcessStageId() != null) {
				// A stage id forces applicableAt = SELECTIONSTAGE in addition to the stage match,
				// so if applicableAt was also set to another value, both equalities cannot hold
				// and nothing matches.
				criteria.add(Restrictions.eq("applicableAt", ApplicableAt.SELECTIONSTAGE));
				criteria.add(Restrictions.eq("selectionProcessStageId.id", searchDocumentRequest.getSelectionProcessStageId()));
			}
			if(searchDocumentRequest.getAcademyId() != null) {
				// Academy and location ids are read through the academyLocation alias, so they
				// work only with callers that join academyLocation.
				criteria.add(Restrictions.eq("academyLocation.academy.id", searchDocumentRequest.getAcademyId()));
			}
			if(searchDocumentRequest.getLocationId() != null) {
				criteria.add(Restrictions.eq("academyLocation.location.id", searchDocumentRequest.getLocationId()));
			}
			if(searchDocumentRequest.getProgramId() != null) {
				criteria.add(Restrictions.eq("program.id", searchDocumentRequest.getProgramId()));
			}
			if(searchDocumentRequest.getBatchId() != null) {
				criteria.add(Restrictions.eq("batch.id", searchDocumentRequest.getBatchId()));
			}
			if(searchDocumentRequest.getSeatTypeId() != null) {
				// The seat type filter reads the seat configuration's own seat type, not the
				// seatType alias joined from the batch's seat configs.
				criteria.add(Restrictions.eq("programBatchSeatConfiguration.seatType.id", searchDocumentRequest.getSeatTypeId()));
			}
			if (searchDocumentRequest.getApplicationId() != null) {
				criteria.add(Restrictions.eq("applicationId.id", searchDocumentRequest.getApplicationId())); 
			}	
             // Criteria resolves alias paths when the query runs, so creating this alias after the
             // applicationId.id restriction above still works. Hibernate rejects a query that
             // aliases the same association path twice, so callers of this method must not alias
             // applicationId themselves.
             criteria.createAlias("applicationId", "applicationId", JoinType.INNER_JOIN);  
			// The person and related joins are needed only when filtering by an application id
			// list or a status CSM list; in other cases they are left out.
			if (CollectionUtils.isNotEmpty(searchDocumentRequest.getApplicationIdList())) {
				criteria.createAlias("applicationId.person", "person",JoinType.INNER_JOIN);
			    criteria.createAlias("person.applicantPersonDisability","applicantPersonDisability", JoinType.LEFT_OUTER_JOIN);
		        criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);   			
			    criteria.add(Restrictions.in("applicationId.id", searchDocumentRequest.getApplicationIdList()));			   
			}
			// When both lists are present, the person joins already exist from the branch above,
			// so only the CSM restriction is added. The else-if creates the person joins only when
			// the id list is empty, so the same path is never aliased twice.
			if (CollectionUtils.isNotEmpty(searchDocumentRequest.getDocumentCSMIdList())
					&& CollectionUtils.isNotEmpty(searchDocumentRequest.getApplicationIdList())) {
				criteria.add(Restrictions.in("documentStatusCSM.id", searchDocumentRequest.getDocumentCSMIdList()));
			} else if (CollectionUtils.isNotEmpty(searchDocumentRequest.getDocumentCSMIdList())) {
				criteria.createAlias("applicationId.person", "person",JoinType.INNER_JOIN);
			    criteria.createAlias("person.applicantPersonDisability","applicantPersonDisability", JoinType.LEFT_OUTER_JOIN);
		        criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);   			
		        criteria.add(Restrictions.in("documentStatusCSM.id", searchDocumentRequest.getDocumentCSMIdList()));	
			}
			if (searchDocumentRequest.getProgramBatchSeatConfId() != null) {
				criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", searchDocumentRequest.getProgramBatchSeatConfId()));
			}
			if (searchDocumentRequest.getProgramBatchSeatConfIdToExclude() != null) {
				// Excludes one seat configuration by id; it can be combined with the include
				// filter above.
				criteria.add(Restrictions.ne("programBatchSeatConfiguration.id", searchDocumentRequest.getProgramBatchSeatConfIdToExclude()));
			}			
			if(searchDocumentRequest.getProgSelProcessDocApplicability() != null) {
				// Needs the programSelectionProcessDocument alias, which the count method creates
				// only when this field is set and the list methods create on every call.
				criteria.add(Restrictions.eq("programSelectionProcessDocument.applicability", searchDocumentRequest.getProgSelProcessDocApplicability()));
			}
			// Only null skips this filter, unlike the id lists above, which are also skipped when
			// empty.
			if(searchDocumentRequest.getDocumentTypeIdList() != null) {
				criteria.add(Restrictions.in("documentType.id", searchDocumentRequest.getDocumentTypeIdList()));
			}			
		}		
		// Set on every call so that collection joins such as the batch's seat configs do not
		// return one entity per joined row.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
	}

	/**
	 * applicableAt must not be null, because Assert.notNull throws IllegalArgumentException
	 * otherwise. A null programSelectionProcessIds list means no selection process filter, so
	 * every selection process of the application is included.
	 */
	@Override
	public List<ApplicationRequiredDocuments> findApplicationRequiredDocuments(Long applicationId, List<Long> programSelectionProcessIds, ApplicableAt applicableAt) {
		Assert.notNull(applicableAt);
		Criteria criteria = this.getCriteria(ApplicationRequiredDocuments.class);
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("extendedDocument", "extendedDocument", JoinType.LEFT_OUTER_JOIN);
		
		if (programSelectionProcessIds != null) {
			criteria.add(Restrictions.in("programSelectionProcessId.id", programSelectionProcessIds));
		}
		
		criteria.add(Restrictions.eq("applicationId.id", applicationId));
		criteria.add(Restrictions.eq("applicableAt", applicableAt));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Counts with a rowCount projection. Unlike findApplicationRequiredDocuments,
	 * programSelectionProcessIds is always applied here, so it must be supplied. The result is
	 * cast directly to Long, which relies on the row count projection yielding a Long.
	 */
	@Override
	public long findApplicationRequiredDocumentsCount(Long applicationId,
			List<Long> programSelectionProcessIds, ApplicableAt applicableAt,
			DocumentStatus documentStatus) {
		Assert.notNull(applicableAt);
		Criteria criteria = this.getCriteria(ApplicationRequiredDocuments.class);
		criteria.setProjection(Projections.rowCount());
		criteria.add(Restrictions.in("programSelectionProcessId.id", programSelectionProcessIds));
		criteria.add(Restrictions.eq("applicationId.id", applicationId));
		criteria.add(Restrictions.eq("applicableAt", applicableAt));
		criteria.add(Restrictions.eq("status", documentStatus));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Loads documents of the given applications whose selection process belongs to any of the
	 * given seat configuration ids. The restriction through the programSelectionProcess alias
	 * drops documents with no selection process, even though the join itself is outer.
	 */
	@Override
	public List<ApplicationRequiredDocuments> findAllDocumentsByAllAdmissions(List<Long> allProgBatchSeatTypeIds, List<Long> allApplicationIds) {
		Criteria criteria = this.getCriteria(ApplicationRequiredDocuments.class);
		criteria.createAlias("extendedDocument", "extendedDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessId", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("programSelectionProcess.programBatchSeatConfiguration.id", allProgBatchSeatTypeIds));
		criteria.add(Restrictions.in("applicationId.id", allApplicationIds));
		return criteria.list();
	}

	@Override
	public List<ApplicationRequiredDocuments> findListOfRequiredDocumentByApplicationId(Long applicationId) {
		Criteria criteria = this.getCriteria(ApplicationRequiredDocuments.class);
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicationId.id", applicationId));		
		return criteria.list();
	}
	
	/**
	 * Reads the applicability string of the selection process document configured for one document
	 * type in one selection process. setMaxResults(1) keeps uniqueResult from failing when several
	 * rows match; with no ordering, which row is returned is not fixed. Null is returned when
	 * there is no row or when its applicability is null.
	 */
	@Override
	public String findDocmentApplicableType(Long docTypeId, Long programSelectionProcessId) {
		Criteria criteria = this.getCriteria(ProgramSelectionProcessDocument.class);
		criteria.add(Restrictions.eq("documentType.id", docTypeId));
		criteria.add(Restrictions.eq("programSelectionProcess.id", programSelectionProcessId));
		
		ProgramSelectionProcessDocument document = (ProgramSelectionProcessDocument) criteria.setMaxResults(1).uniqueResult();
		if(document != null) {
			if(document.getApplicability() != null) {
				return document.getApplicability();
			}
		}
		return null;
	}
	
	/**
	 * Builds a map from "documentTypeId#selectionProcessId" to applicability; for example, type 7
	 * in process 3 gives the key "7#3". A later row with the same pair replaces an earlier one. An
	 * empty result yields null rather than an empty map, so callers must check for null.
	 */
	@Override
	public Map<String, String> findDocmentApplicableTypeMap(List<Long> documentTypeIdList, List<Long> programSelectionProcessIdList) {
		Criteria criteria = this.getCriteria(ProgramSelectionProcessDocument.class);
		criteria.add(Restrictions.in("documentType.id", documentTypeIdList));
		criteria.add(Restrictions.in("programSelectionProcess.id", programSelectionProcessIdList));
		

		List<ProgramSelectionProcessDocument> applicationRequiredDocumentsList  = criteria.list();
		Map<String, String> docmentApplicableTypeMap = new HashMap<String, String>();  
		applicationRequiredDocumentsList.forEach(applicationRequiredDocument -> {
			String key = applicationRequiredDocument.getDocumentType().getId() + "#" + applicationRequiredDocument.getProgramSelectionProcess().getId();
			docmentApplicableTypeMap.put(key, applicationRequiredDocument.getApplicability());
		});
		if(MapUtils.isNotEmpty(docmentApplicableTypeMap)) {
			return docmentApplicableTypeMap;
		}
		return null;
	}
	
	/**
	 * Returns at most one document for the application and document type. Each null argument drops
	 * its filter, so with both arguments null the method returns some document of any application.
	 * setMaxResults(1) keeps uniqueResult from throwing when several rows match.
	 */
	@Override
	public ApplicationRequiredDocuments findByApplicationIdAndDocumentId(Long applicationId, Long documentTypeId) {
		Criteria criteria = this.getCriteria(ApplicationRequiredDocuments.class);
		criteria.createAlias("extendedDocument", "extendedDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentStatusCSM", "documentStatusCSM", JoinType.LEFT_OUTER_JOIN);
		if(applicationId != null) {
			criteria.add(Restrictions.eq("applicationId.id", applicationId));
		}
		if(documentTypeId != null) {
			criteria.add(Restrictions.eq("documentType.id", documentTypeId));
		}
		criteria.setMaxResults(1);
		return (ApplicationRequiredDocuments) criteria.uniqueResult();
	}

	/**
	 * Lists PENDING documents of one application, excluding those of documentTypeId when it is
	 * given; the parameter excludes rather than selects. PENDING_OPTIONAL rows are not included.
	 */
	@Override
	public List<ApplicationRequiredDocuments> findPendingDocument(Long applicationId, Long documentTypeId) {
		Criteria criteria = this.getCriteria(ApplicationRequiredDocuments.class);
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicationId.id", applicationId));
		criteria.add(Restrictions.eq("status", DocumentStatus.PENDING));
		if (documentTypeId != null) {
		criteria.add(Restrictions.ne("documentType.id", documentTypeId));
		}
		return criteria.list();
	}

	/**
	 * Returns the APPLICATION-stage documents of one application whose status is PENDING or
	 * PENDING_OPTIONAL. The association is aliased "application", but the id restriction uses the
	 * property path applicationId.id, which names the association's id directly.
	 */
	@Override
	public List<ApplicationRequiredDocuments> conditionalOfferLetterPendingDoc(Long applicationId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias(APPLICATION_ID, APPLICATION, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		List<DocumentStatus> docStatus = new ArrayList<DocumentStatus>(0);
		docStatus.add(DocumentStatus.PENDING);
		docStatus.add(DocumentStatus.PENDING_OPTIONAL);
		criteria.add(Restrictions.eq("applicableAt", ApplicableAt.APPLICATION));
		criteria.add(Restrictions.in("status", docStatus));
	 	criteria.add(Restrictions.eq(APPLICATION_ID + ".id", applicationId));
		return this.executeCriteria(criteria);
	}
	
	/**
	 * Same filters as conditionalOfferLetterPendingDoc, but keeps only documents linked to an
	 * application condition; the outer join combined with the isNotNull restriction behaves like
	 * an inner join on applicationCondition.
	 */
	@Override
	public List<ApplicationRequiredDocuments> conditionalDocOfPromotion(Long applicationId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias(APPLICATION_ID, APPLICATION, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationCondition", "applicationCondition", JoinType.LEFT_OUTER_JOIN);
		List<DocumentStatus> docStatus = new ArrayList<DocumentStatus>(0);
		docStatus.add(DocumentStatus.PENDING);
		docStatus.add(DocumentStatus.PENDING_OPTIONAL);
		criteria.add(Restrictions.eq("applicableAt", ApplicableAt.APPLICATION));
		criteria.add(Restrictions.in("status", docStatus));
		criteria.add(Restrictions.isNotNull("applicationCondition.id"));
	 	criteria.add(Restrictions.eq(APPLICATION_ID + ".id", applicationId));
		return this.executeCriteria(criteria);
	}

	/**
	 * Counts distinct document ids of one application whose selection process has a configuration
	 * row with the given applicability and applicableAt. The inner join repeats a document once
	 * per configuration row of its process, which countDistinct("id") absorbs. When documentTypeId
	 * is given, both the configuration row and the document must have that type; when it is null,
	 * a document counts if any configuration row of its process matches.
	 */
	@Override
	public long findApplicationRequiredDocumentsCountForAllPrograms(Long applicationId, ApplicableAt applicableAt,
			DocumentStatus documentStatus, Long documentTypeId, String documentApplicablity) {
		Assert.notNull(applicableAt);
		
		Criteria criteria = this.getCriteria(ApplicationRequiredDocuments.class);
		criteria.createAlias("programSelectionProcessId", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcess.programSelectionProcessDocument", "programSelectionProcessDocument", JoinType.INNER_JOIN);
		criteria.setProjection(Projections.countDistinct("id"));
		if(documentTypeId != null) {
			criteria.add(Restrictions.eq("programSelectionProcessDocument.documentType.id", documentTypeId));
		}
		criteria.add(Restrictions.eq("programSelectionProcessDocument.applicability", documentApplicablity));
		criteria.add(Restrictions.eq("programSelectionProcessDocument.applicableAt", applicableAt));
		criteria.add(Restrictions.eq("applicationId.id", applicationId));
		criteria.add(Restrictions.eq("applicableAt", applicableAt));
		criteria.add(Restrictions.eq("status", documentStatus));
		if(documentTypeId != null) {
		    criteria.add(Restrictions.eq("documentType.id", documentTypeId));
		}
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Lists an application's documents of one type whose status equals the value that
	 * DocumentStatus.fromCodeName returns for the given code. The selection process document join
	 * carries no type condition, so it pairs each document with every configuration row of its
	 * process.
	 */
	@Override
	public List<ApplicationRequiredDocuments> findApplicationRequiredDocumentByApplicationAndDocumentType(
			Long applicationId, Long documentTypeId, String currentDocumentStatus) {
		Criteria criteria = this.getCriteria(ApplicationRequiredDocuments.class);
       criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
       criteria.createAlias("extendedDocument", "extendedDocument", JoinType.LEFT_OUTER_JOIN);
	   criteria.createAlias("programSelectionProcessId", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN); 	  
	   criteria.createAlias("programSelectionProcess.programSelectionProcessDocument", "programSelectionProcessDocument",JoinType.LEFT_OUTER_JOIN);	   	   
	  criteria.add(Restrictions.eq("applicationId.id", applicationId));
	  criteria.add(Restrictions.eq("documentType.id", documentTypeId));
	  criteria.add(Restrictions.eq("status", DocumentStatus.fromCodeName(currentDocumentStatus)));

		return this.executeCriteria(criteria);
	}

	
	/**
	 * Projects program name, batch name and seat type name for each selection process in which the
	 * application has a document of the given type and that process also configures the type.
	 * DAOUtil maps the results onto ProgramBatchSeatModel using the property-to-field pairs placed
	 * in the projection map.
	 */
	@Override
	public List<ProgramBatchSeatModel> findProgramBatchSeatTypeForDocument(Long applicationId, Long documentTypeId,
			String documentApplicablity) {
		Criteria criteria = this.getCriteria(ApplicationRequiredDocuments.class);
		criteria.createAlias("programSelectionProcessId", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcess.programSelectionProcessDocument", "programSelectionProcessDocument", JoinType.INNER_JOIN);
		criteria.createAlias("programSelectionProcess.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
	    criteria.add(Restrictions.eq("programSelectionProcessDocument.documentType.id", documentTypeId));	    	    
		criteria.add(Restrictions.eq("applicationId.id", applicationId));
		criteria.add(Restrictions.eq("documentType.id", documentTypeId));		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatTypeName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Returns the documents of one application under one selection process, filtered by equality
	 * on both ids.
	 */
	@Override
	public List<ApplicationRequiredDocuments> findByProgramSelectionProcessId(Long programSelectionProcessId,Long applicationId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("programSelectionProcessId", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationId", "application", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("programSelectionProcess.id", programSelectionProcessId));
		criteria.add(Restrictions.eq("applicationId.id", applicationId));

		return this.executeCriteria(criteria);
	}

	/**
	 * Keys every document of the application, of any status, as
	 * applicationId_documentTypeId_selectionProcessId; the type and process filters are optional.
	 * Building the key reads each row's document type and selection process, so every matched row
	 * needs both. An empty result gives an empty map, not null.
	 */
	@Override
	public Map<String, ApplicationRequiredDocuments> findPendingDocumentMap(Long applicationId, Long documentTypeId, Long programSelectionProcessId) {
		Criteria criteria = this.getCriteria(ApplicationRequiredDocuments.class);
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessId", "programSelectionProcessId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicationId.id", applicationId));
		if (documentTypeId != null) {
			criteria.add(Restrictions.eq("documentType.id", documentTypeId));
		}
		if (programSelectionProcessId != null) {
			criteria.add(Restrictions.eq("programSelectionProcessId.id", programSelectionProcessId));
		}
		Map<String, ApplicationRequiredDocuments> pendingDocsMap = new HashMap<String, ApplicationRequiredDocuments>();
		List<ApplicationRequiredDocuments> applicationRequiredDocumentsList = this.executeCriteria(criteria);
		if (CollectionUtils.isNotEmpty(applicationRequiredDocumentsList)) {
			for (ApplicationRequiredDocuments applicationRequiredDocuments : applicationRequiredDocumentsList) {
				// For application 10, document type 7 and selection process 3, the key is
				// "10_7_3"; a second row with the same three ids replaces the first.
				String key = applicationId + "_" + applicationRequiredDocuments.getDocumentType().getId() + "_"
						+ applicationRequiredDocuments.getProgramSelectionProcessId().getId();
				pendingDocsMap.put(key, applicationRequiredDocuments);
			}
		}
		return pendingDocsMap;
	}


	/**
	 * Same optional filters as findPendingDocumentMap, with the extended document also joined,
	 * returned as a list; no status filter is applied.
	 */
	@Override
	public List<ApplicationRequiredDocuments> findPendingDocuments(Long applicationId, Long documentTypeId,
			Long programSelectionProcessId) {
		Criteria criteria = this.getCriteria(ApplicationRequiredDocuments.class);
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessId", "programSelectionProcessId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("extendedDocument", "extendedDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicationId.id", applicationId));
		if (documentTypeId != null) {
			criteria.add(Restrictions.eq("documentType.id", documentTypeId));
		}
		if (programSelectionProcessId != null) {
			criteria.add(Restrictions.eq("programSelectionProcessId.id", programSelectionProcessId));
		}
		return this.executeCriteria(criteria);
	}

	/**
	 * Lists an application's documents with the given status and applicableAt whose own document
	 * type has an APPLICANTBASED configuration row at the same applicableAt in its selection
	 * process. The join condition, with "this" naming the root entity, pairs each document only
	 * with the configuration row of its own type. A null or empty process id list skips the
	 * process filter.
	 */
	@Override
	public List<ApplicationRequiredDocuments> findRequiredDocumentsBasedOnApplicability(Long applicationId, List<Long> programSelectionProcessIds, ApplicableAt applicableAt, DocumentStatus documentStatus) {
		Criteria criteria=this.getCriteria(ApplicationRequiredDocuments.class);
		criteria.createAlias("programSelectionProcessId", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcess.programSelectionProcessDocument", "programSelectionProcessDocument",JoinType.LEFT_OUTER_JOIN
				,Restrictions.and(Restrictions.eqProperty("this.documentType.id", "programSelectionProcessDocument.documentType.id")));		
		if (programSelectionProcessIds != null && !programSelectionProcessIds.isEmpty()) {
			criteria.add(Restrictions.in("programSelectionProcess.id", programSelectionProcessIds));   
		}
		criteria.add(Restrictions.eq("applicationId.id", applicationId));
		criteria.add(Restrictions.eq("programSelectionProcessDocument.applicability", "APPLICANTBASED"));	
		criteria.add(Restrictions.eq("programSelectionProcessDocument.applicableAt", applicableAt));
		criteria.add(Restrictions.eq("applicableAt", applicableAt));
		criteria.add(Restrictions.eq("status", documentStatus));
		return this.executeCriteria(criteria);
	}

	
	/**
	 * Same filters as findApplicationRequiredDocumentByApplicationAndDocumentType, but pinned to
	 * one row id and joining the applicant person and correspondence language through outer joins.
	 */
	@Override
	public List<ApplicationRequiredDocuments> findApplicationRequiredDocumentByApplicantReqDocId(Long applicationId, Long documentTypeId,
			String currentDocumentStatus, Long applicantReqDocID) {
		Criteria criteria = this.getCriteria(ApplicationRequiredDocuments.class);
       criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
       criteria.createAlias("extendedDocument", "extendedDocument", JoinType.LEFT_OUTER_JOIN);
       criteria.createAlias("applicationId", "applicationId", JoinType.LEFT_OUTER_JOIN);
       criteria.createAlias("applicationId.person", "person", JoinType.LEFT_OUTER_JOIN);
       criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
	  criteria.add(Restrictions.eq("applicationId.id", applicationId));
	  criteria.add(Restrictions.eq("documentType.id", documentTypeId));
	  criteria.add(Restrictions.eq("id",applicantReqDocID));
	  criteria.add(Restrictions.eq("status", DocumentStatus.fromCodeName(currentDocumentStatus)));

		return this.executeCriteria(criteria);
	}
	
	
	/**
	 * The applicability string is converted with ApplicableAt.fromCodeName, so it names an
	 * applicableAt stage rather than a configuration applicability. The seat configuration
	 * restriction goes through the outer-joined selection process, so documents without one are
	 * excluded.
	 */
	@Override
	public List<ApplicationRequiredDocuments> findAdmissionDocuments(Long applicationId, Long programBatchSeatTypeId, String documentApplicablity) {
		Criteria criteria = this.getCriteria(ApplicationRequiredDocuments.class);
		criteria.createAlias("extendedDocument", "extendedDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessId", "programSelectionProcessId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programSelectionProcessId.programBatchSeatConfiguration.id",programBatchSeatTypeId));
		criteria.add(Restrictions.eq("applicationId.id", applicationId));
		criteria.add(Restrictions.eq("applicableAt", ApplicableAt.fromCodeName(documentApplicablity)));
		return criteria.list();
	}
	
	/**
	 * Maps the ADMISSION-stage documents of one application under keys in the same
	 * applicationId_documentTypeId_selectionProcessId format as findPendingDocumentMap, for
	 * example "10_7_3". An empty result gives an empty map.
	 */
	@Override
	public Map<String, ApplicationRequiredDocuments> findAdmissionDocument(Long applicationId) {
		Criteria criteria = this.getCriteria(ApplicationRequiredDocuments.class);
		criteria.add(Restrictions.eq("applicationId.id", applicationId));
		criteria.add(Restrictions.eq("applicableAt", ApplicableAt.ADMISSION));
		List<ApplicationRequiredDocuments> applicationRequiredDocumentsList = this.executeCriteria(criteria);
		Map<String, ApplicationRequiredDocuments> pendingDocsMap = new HashMap<String, ApplicationRequiredDocuments>();
		if(applicationRequiredDocumentsList != null && !applicationRequiredDocumentsList.isEmpty()) {
			for(ApplicationRequiredDocuments applicationRequiredDocuments: applicationRequiredDocumentsList) {
				String key = applicationId + "_" + applicationRequiredDocuments.getDocumentType().getId() + "_" + applicationRequiredDocuments.getProgramSelectionProcessId().getId();
				pendingDocsMap.put(key, applicationRequiredDocuments);
			}
		}
		return pendingDocsMap;
	}
	
	/**
	 * Returns the ADMISSION-stage documents of one application that belong to one application
	 * program, with duplicate root entities collapsed.
	 */
	@Override
	public List<ApplicationRequiredDocuments> findByApplicationProgramId(Long applicationId, Long applicationProgramId) {
		Criteria criteria = getCriteria(ApplicationRequiredDocuments.class);
		
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentStatusCSM", "documentStatusCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("extendedDocument", "extendedDocument", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("applicableAt", ApplicableAt.ADMISSION));
		criteria.add(Restrictions.eq("applicationId.id", applicationId));
		criteria.add(Restrictions.eq("applicationProgram.id", applicationProgramId));
		
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
	    return criteria.list();
    }

	/**
	 * Returns every document of one application, with duplicates from the document type join
	 * collapsed.
	 */
	@Override
	public List<ApplicationRequiredDocuments> findDocumentByApplicationId(Long applicationId) {
		Criteria criteria=getCriteria(ApplicationRequiredDocuments.class);
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicationId.id", applicationId));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return this.executeCriteria(criteria);
	}

	/**
	 * Returns the applicationId column of rows whose status column holds one of the numeric ids in
	 * the comma-separated string. For example, " 4, 9,x" keeps 4 and 9 and drops x. A blank
	 * string, or one with no numeric entry, returns an empty list without running a query.
	 * Duplicates are not removed, so an application appears once per matching row.
	 */
	@Override
	public List<Long> findApplicationIdByDocumentStatusCSM(String documentStatusCSMIds) {
		StringBuilder sql = new StringBuilder("select applicationId as value from application_required_documents ");
		if(StringUtils.isNotBlank(documentStatusCSMIds)) {
		  // Only numeric ids from the comma separated list are kept and bound as query parameters
		  List<Long> statusIds = new ArrayList<>();
		  for (String statusId : documentStatusCSMIds.split(",")) {
			  String trimmedStatusId = statusId.trim();
			  // Allowing at most 18 digits keeps Long.valueOf from overflowing, since
			  // Long.MAX_VALUE has 19 digits; signs, inner spaces and empty entries fail the
			  // match.
			  if (trimmedStatusId.matches("\\d{1,18}")) {
				  statusIds.add(Long.valueOf(trimmedStatusId));
			  }
		  }
		  if (statusIds.isEmpty()) {
			  return new ArrayList<>();
		  }
		  sql.append("where status in(:statusIds)");
		  Query query = this.getCrntSession().createSQLQuery(sql.toString());
		  query=this.getCrntSession().createSQLQuery(sql.toString());
		  ((SQLQuery) query).addScalar("value", LongType.INSTANCE);
		  // setParameterList expands the named parameter into one bound placeholder per id.
		  query.setParameterList("statusIds", statusIds);

		  return query.list();
		}
		return new ArrayList<>();
	}

	/**
	 * Loads all documents of the given applications and groups them in a MultiValueMap keyed by
	 * application id, so get returns the collection of that application's documents. As a side
	 * effect, it adds each row's document type id to docTypeIds and, when present, its selection
	 * process id to programSelctionProcessIds. Both sets must therefore be non-null and mutable.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public MultiMap applicationRequiredDocuments(List<Long>applicationIds, Set<Long>docTypeIds, Set<Long> programSelctionProcessIds) {
		Criteria criteria = this.getCriteria(ApplicationRequiredDocuments.class);
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentStatusCSM", "documentStatusCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("extendedDocument", "extendedDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("applicationId.id", applicationIds));
		List<ApplicationRequiredDocuments> list = this.executeCriteria(criteria);
		MultiMap map = new MultiValueMap();
		list.forEach(requiredDocument ->{
			map.put(requiredDocument.getApplicationId().getId(), requiredDocument);
			// Set semantics drop repeated ids, so each document type id is collected once.
			docTypeIds.add(requiredDocument.getDocumentType().getId());
			if(requiredDocument.getProgramSelectionProcessId()!=null) {
				programSelctionProcessIds.add(requiredDocument.getProgramSelectionProcessId().getId());
			}
		});
		
		return map;
	}

	/**
	 * Same lookup as findDocmentApplicableTypeMap, but keyed as documentTypeId_selectionProcessId,
	 * for example "7_3", and returning an empty map rather than null when nothing matches. Callers
	 * must use the underscore format when reading it.
	 */
	@Override
	public Map<String, String> findDocmentApplicableType(Set<Long> docTypeId, Set<Long> programSelectionProcessId) {
		Criteria criteria = this.getCriteria(ProgramSelectionProcessDocument.class);
		criteria.add(Restrictions.in("documentType.id", docTypeId));
		criteria.add(Restrictions.in("programSelectionProcess.id", programSelectionProcessId));
		
		List<ProgramSelectionProcessDocument> documents=criteria.list();
		Map<String, String> map = new HashMap<>();
		for (ProgramSelectionProcessDocument programSelectionProcessDocument : documents) {
			String key=programSelectionProcessDocument.getDocumentType().getId().toString()+"_"+programSelectionProcessDocument.getProgramSelectionProcess().getId().toString();
			map.put( key,  programSelectionProcessDocument.getApplicability());
		}
		return map;
	}

	/**
	 * Multi-application form of findRequiredDocumentsBasedOnApplicability. It uses the same
	 * type-matched APPLICANTBASED join and filters and groups the results per application id in a
	 * MultiValueMap.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public MultiMap findRequiredDocumentsBasedOnApplicabilityByApplicationIds(List<Long> applicationId, List<Long> programSelectionProcessIds,
			ApplicableAt applicableAt, DocumentStatus documentStatus) {
		Criteria criteria=this.getCriteria(ApplicationRequiredDocuments.class);
		criteria.createAlias("programSelectionProcessId", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcess.programSelectionProcessDocument", "programSelectionProcessDocument",JoinType.LEFT_OUTER_JOIN
				,Restrictions.and(Restrictions.eqProperty("this.documentType.id", "programSelectionProcessDocument.documentType.id")));		
		if (programSelectionProcessIds != null && !programSelectionProcessIds.isEmpty()) {
			criteria.add(Restrictions.in("programSelectionProcess.id", programSelectionProcessIds));   
		}
		criteria.add(Restrictions.in("applicationId.id", applicationId));
		criteria.add(Restrictions.eq("programSelectionProcessDocument.applicability", "APPLICANTBASED"));	
		criteria.add(Restrictions.eq("programSelectionProcessDocument.applicableAt", applicableAt));
		criteria.add(Restrictions.eq("applicableAt", applicableAt));
		criteria.add(Restrictions.eq("status", documentStatus));
		List<ApplicationRequiredDocuments> list=this.executeCriteria(criteria);
		
		MultiMap map = new MultiValueMap();
		for (ApplicationRequiredDocuments documents : list) {
			map.put(documents.getApplicationId().getId(), documents);
		}
		return map;
	}
	
	/**
	 * Counts documents per application for the given processes, stage and status with a grouped
	 * projection: rowCount goes into IdValueModel.secondId and the grouped application id into id.
	 * An application with no matching document gets no map entry, so a missing key means a count
	 * of zero. Both id lists are always applied.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map<Long, Integer> findApplicationRequiredDocumentsCountByApplicationIds(List<Long> applicationIds,
			List<Long> programSelectionProcessIds, ApplicableAt applicableAt, DocumentStatus documentStatus) {
		Assert.notNull(applicableAt);
		Criteria criteria = this.getCriteria(ApplicationRequiredDocuments.class);
		criteria.add(Restrictions.in("programSelectionProcessId.id", programSelectionProcessIds));
		criteria.add(Restrictions.in("applicationId.id", applicationIds));
		criteria.add(Restrictions.eq("applicableAt", applicableAt));
		criteria.add(Restrictions.eq("status", documentStatus));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.rowCount(),"secondId");
        projectionList.add(Projections.groupProperty("applicationId.id"),"id");
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, IdValueModel.class);
		List<IdValueModel> list2 = this.executeCriteria(criteria);
		Map<Long, Integer> map = new HashMap<Long,Integer>();
	   for(IdValueModel model: list2) {
		   // secondId holds the row count and is narrowed to int.
		   map.put(model.getId(), model.getSecondId().intValue());
	   }
		return map;
	}
	
	/**
	 * Runs the same joins and filters as findAll, including the academy location filter, but hands
	 * DAOUtil.createProjection a single projection of applicationId.id under the alias
	 * applicationId instead of returning whole entities.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public List<Map> findApplicationId(SearchDocumentRequest searchDocumentRequest) {
		Criteria criteria = this.getCriteria(ApplicationRequiredDocuments.class)
				.createAlias("extendedDocument", "extendedDocument", JoinType.LEFT_OUTER_JOIN)
				.createAlias("documentType", "documentType", JoinType.INNER_JOIN)
				.createAlias("programSelectionProcessId", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN);		
		if (searchDocumentRequest.getJoinWithConditionDocType() != null && searchDocumentRequest.getJoinWithConditionDocType()) {
			criteria.createAlias("programSelectionProcess.programSelectionProcessDocument",
					"programSelectionProcessDocument", JoinType.LEFT_OUTER_JOIN, 
					Restrictions.eqProperty(	"programSelectionProcessDocument.documentType.id", "documentType.id"));
		} else {
			criteria.createAlias("programSelectionProcess.programSelectionProcessDocument",
					"programSelectionProcessDocument", JoinType.LEFT_OUTER_JOIN);
		}
		criteria.createAlias("programSelectionProcess.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN)
				.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN)
				.createAlias("batch.program", "program", JoinType.INNER_JOIN)
				.createAlias("batch.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN)
				.createAlias("progBatchSeatConfigs.seatType", "seatType", JoinType.INNER_JOIN)
				.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN)
				.createAlias("documentType.documentMasterFileType","documentMasterFileType", JoinType.LEFT_OUTER_JOIN)
				.createAlias("documentMasterFileType.fileType", "fileType", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("documentStatusCSM", "documentStatusCSM", JoinType.LEFT_OUTER_JOIN);
		
		boolean isPendingOptional = true;
		this.applyFilterCriteria(searchDocumentRequest, criteria, isPendingOptional);
		
		if (searchDocumentRequest.getAcademyLocationId() != null) {
			criteria.add(Restrictions.eq("academyLocation.id", searchDocumentRequest.getAcademyLocationId()));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("applicationId.id", "applicationId");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		return this.executeCriteria(criteria);
	}

	/**
	 * Bulk HQL delete of the ADMISSION-stage PENDING documents of one application program. It runs
	 * directly in the database, so it bypasses entity cascades and does not change entities
	 * already loaded in the session.
	 */
	@Override
	public void deleteApplicationDocumentOnResend(Long applicationProgramId) {
		String hql = "DELETE FROM ApplicationRequiredDocuments E1  " + "WHERE E1.applicationProgram.id =:applicationProgramId and E1.applicableAt =:applicableAt and E1.status =:status";
		Query query = this.getCrntSession().createQuery(hql);
		query.setParameter("applicationProgramId", applicationProgramId);
		query.setString("applicableAt", "ADMISSION");
		query.setString("status", "PENDING");
		query.executeUpdate();
	}

	/**
	 * Lists GENERAL-stage documents; a null application id drops the application filter and
	 * returns the general documents of every application.
	 */
	@Override
	public List<ApplicationRequiredDocuments> findAllGeneralTypeDocument(Long applicationId) {
		Criteria criteria = this.getCriteria(ApplicationRequiredDocuments.class);
		
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentType.documentMasterFileType", "documentMasterFileType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("extendedDocument", "extendedDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentStatusCSM", "documentStatusCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicableAt", ApplicableAt.GENERAL));
		if(applicationId != null) {
			criteria.add(Restrictions.eq("applicationId.id", applicationId));
		}
		return criteria.list();
	}
	
	/**
	 * Returns true when the application already has any document row of the given type, at any
	 * stage or status.
	 */
	@Override
	public boolean validateGeneralDocType(Long documentTypeId, Long applicationId, String generalDocType) {
		Criteria criteria = this.getCriteria(ApplicationRequiredDocuments.class);
	     criteria.add(Restrictions.eq("documentType.id", documentTypeId));
	     criteria.add(Restrictions.eq("applicationId.id", applicationId));
	     List<ApplicationRequiredDocuments> list = this.executeCriteria(criteria);
	     if(list!=null && list.size()>0) {
	    	 return true;
	     }else {
	    	 return false;
	     }
		
	}

	/**
	 * Orders by the extended document's last update, newest first. With the outer join, rows
	 * without an extended document have a null sort key, and where those rows appear depends on
	 * the database's null ordering.
	 */
	@Override
	public List<ApplicationRequiredDocuments> findAllDocumentByApplicationId(Long applicationId) {
		Criteria criteria = this.getCriteria(ApplicationRequiredDocuments.class);
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessId", "programSelectionProcessId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("extendedDocument", "extendedDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.addOrder(Order.desc("extendedDocument.lastUpdate"));
	 	criteria.add(Restrictions.eq("applicationId.id", applicationId));
	 	criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return this.executeCriteria(criteria);
	}

	/**
	 * Projects the application id, application code and status of PENDING documents with status
	 * CSM id 1 for the given applications into AdmissionApprovalAutomationJobModel beans through
	 * DAOUtil. The documentStatusCSM.id path names the association's id, so no alias is needed for
	 * it.
	 */
	@Override
	public List<AdmissionApprovalAutomationJobModel> findPendingDocumentByApplicatonIds(List<Long> applicationIds) {
		Criteria criteria = this.getCriteria(ApplicationRequiredDocuments.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationId", "applicationId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("applicationId.id", applicationIds));
		criteria.add(Restrictions.eq("status", DocumentStatus.PENDING));
		criteria.add(Restrictions.eq("documentStatusCSM.id", 1L));
		ProjectionList proList = Projections.projectionList();
		projections.put("applicationId.id", "applicationId");
		projections.put("applicationId.code", "applicationCode");
		projections.put("status", "documentStatus");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AdmissionApprovalAutomationJobModel.class);
		return criteria.list();
	}

	/**
	 * Counts the PENDING documents of one application; PENDING_OPTIONAL rows are not counted. The
	 * count is narrowed to int and then boxed back into a Long.
	 */
	@Override
	public Long findApplicationRequiredDocumentCount(Long applicationId) {
		Criteria criteria = this.getCriteria(ApplicationRequiredDocuments.class);
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicationId.id", applicationId));
		criteria.add(Restrictions.eq("status", DocumentStatus.PENDING));
		Integer totalRecords = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return Long.valueOf(totalRecords);

	}
	
	/**
	 * Finds documents linked to one extended document; a null id drops the filter and returns all
	 * documents. The outer join to every selection process document can repeat rows, which
	 * DISTINCT_ROOT_ENTITY folds back into one entity per document.
	 */
	@Override
	public List<ApplicationRequiredDocuments> findByDocumentId(Long documentId) {
		Criteria criteria = this.getCriteria(ApplicationRequiredDocuments.class)
				.createAlias("extendedDocument", "extendedDocument", JoinType.LEFT_OUTER_JOIN)
				.createAlias("programSelectionProcessId", "programSelectionProcessId", JoinType.LEFT_OUTER_JOIN)
				.createAlias("programSelectionProcessId.programSelectionProcessDocument", "programSelectionProcessDocument", JoinType.LEFT_OUTER_JOIN);
		
		 if(documentId!=null) {
	     criteria.add(Restrictions.eq("extendedDocument.id", documentId));
	 }
		 criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

		 return criteria.list();
	 }

}
