/*
 * Service methods for leave types that read and write through the leave-type DAO, plus DAOs for
 * document links, document masters and employee credit settings. Creating a type adds one link per
 * document master id. Updating a type compares its stored links with the requested ids, deletes
 * the dropped links and attaches new ones. The per-user listing walks the user's current credit
 * settings, keeps types that are active and gives each one a period start date. When no usable
 * start date applies, that date comes from the database's current date, read in a separately
 * opened Hibernate session. The query and update methods run in Spring transactions with REQUIRED
 * propagation, so they join a transaction that is already open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSHrLeaveType;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HREmpLeaveCreditSettingDAO;
import in.oblaro.academia.server.dao.HrLeaveDocumentMasterDAO;
import in.oblaro.academia.server.dao.HrLeaveTypeDAO;
import in.oblaro.academia.server.dao.HrLeaveTypeDocumentDAO;
import in.oblaro.academia.server.entity.HREmpLeaveCreditSetting;
import in.oblaro.academia.server.entity.HrLeaveType;
import in.oblaro.academia.server.entity.HrLeaveTypeDocument;
import in.oblaro.academia.server.service.HrLeaveTypeService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hrLeaveTypeService")
public class HrLeaveTypeServiceImpl extends GenericServiceImpl<HrLeaveType> implements HrLeaveTypeService {

	/**
	 * Injected by bean name and handed to the inherited generic service through getBaseDAO.
	 */
	@Autowired
	@Qualifier("hrLeaveTypeDAO")
	private HrLeaveTypeDAO hrLeaveTypeDao;

	@Autowired
	private HrLeaveTypeDocumentDAO hrLeaveTypeDocumentDAO;

	@Autowired
	private HrLeaveDocumentMasterDAO hrLeaveDocumentMasterDAO;

	@Autowired
	private HREmpLeaveCreditSettingDAO hrEmpLeaveCreditSettingDAO;
	
	/**
	 * Used only by addLeaveTypeWithTodayDate, which opens its own session here rather than using
	 * the Spring-bound one.
	 */
	@Autowired
	private SessionFactory sessionFactory;
	
	HrLeaveTypeServiceImpl() {
		super();
	}
	@Override
	public GenericDAO<HrLeaveType, Long> getBaseDAO() {
		return hrLeaveTypeDao;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<HrLeaveType> findLeaveTypes(DataListCriteria criteria,Long leaveTypeId,String eligibilityCriteria, String status) {
		return hrLeaveTypeDao.findLeaveTypes(criteria,leaveTypeId, eligibilityCriteria, status);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long createLeaveType(HrLeaveType hrLeaveType, List<Long> masterIds) {
		// The type is persisted first so that its generated id exists before any document link
		// refers to it.
		Long id = hrLeaveTypeDao.create(hrLeaveType);

		// Each element of masterIds, repeated ones included, gets its own create call; an empty
		// list saves the type with no links.
		for (Long masterId : masterIds) {
			HrLeaveTypeDocument document = new HrLeaveTypeDocument();
			// The type is looked up again by its new id for every link, rather than the passed
			// object being used.
			document.setHrLeaveType(hrLeaveTypeDao.findById(id));
			document.setHrLeaveDocumentMaster(hrLeaveDocumentMasterDAO.findById(masterId));
			hrLeaveTypeDocumentDAO.create(document);
		}
		return id;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long updateType(HrLeaveType hrLeaveType, List<Long> masterIds) {
		// With no id there are no stored links to compare, so every requested master id becomes a
		// new link below.
		if(hrLeaveType.getId()!=null) {
			// Example: stored masters 1, 2 and 3 with masterIds [2, 4] put 1 and 3 in deleteList
			// and leave masterIds as [4], so only master 4 gets a new link.
			List<HrLeaveTypeDocument> list = hrLeaveTypeDocumentDAO.findMappedLeaveDocsByType(hrLeaveType.getId());
			List<Long> deleteList=new ArrayList<>();
			for(HrLeaveTypeDocument hrLeaveTypeDocument:list) {
				// A null masterIds drops every stored link.
				if(masterIds==null) {
					deleteList.add(hrLeaveTypeDocument.getHrLeaveDocumentMaster().getId());
				}else {
					if(!masterIds.contains(hrLeaveTypeDocument.getHrLeaveDocumentMaster().getId()))
						deleteList.add(hrLeaveTypeDocument.getHrLeaveDocumentMaster().getId());
				}
				
				if(masterIds!=null) {
					// A Long argument selects List.remove(Object), so this removes the value, not
					// an index; the passed-in list itself shrinks to the ids that still need a
					// link.
					masterIds.remove(hrLeaveTypeDocument.getHrLeaveDocumentMaster().getId());
				}
			}
			if(!deleteList.isEmpty()) {
				for(Long deteleMasterId:deleteList) {
					// Only this type's links to the dropped document master id are deleted.
					List<HrLeaveTypeDocument> typeDocs = new ArrayList<>();
					// Every stored link with this master id is gathered, so duplicate links to one
					// master are deleted together.
					for(HrLeaveTypeDocument typeDoc:list) {
						if(deteleMasterId.equals(typeDoc.getHrLeaveDocumentMaster().getId())) {
							typeDocs.add(typeDoc);
						}
					}
					hrLeaveTypeDocumentDAO.deleteAllInstance(typeDocs);
				}
			}
		}
		// Built fresh, so the collection set on the type holds only the links created in this
		// call, not the ones kept above.
		Set<HrLeaveTypeDocument> typeDocumentList = new HashSet<>();
		if(masterIds!=null && !masterIds.isEmpty()) {
			for (Long masterId : masterIds) {
				HrLeaveTypeDocument typeDocument = new HrLeaveTypeDocument();
				// New links point at the passed object, not at a reloaded copy.
				typeDocument.setHrLeaveType(hrLeaveType);
				typeDocument.setHrLeaveDocumentMaster(hrLeaveDocumentMasterDAO.findById(masterId));
				typeDocumentList.add(typeDocument);
			}
		}
		
		hrLeaveType.setHrLeaveTypeDocuments(typeDocumentList);
		hrLeaveTypeDao.update(hrLeaveType);
		return hrLeaveType.getId();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<HrLeaveType> findTypeByCriteira(String eligibilityCriteria) {

		return hrLeaveTypeDao.findTypeByCriteira(eligibilityCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public HrLeaveType findLeaveTypeById(Long leaveTypeId) {
		return hrLeaveTypeDao.findLeaveTypeById(leaveTypeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSHrLeaveType> findAllLeaveTypeByUserId(String eligibilityCriteria, Long UserId, Long portalId) {
		// Each setting yields at most one entry and nothing is merged, so a type reached through
		// two settings appears twice.
		List<HREmpLeaveCreditSetting> empLeaveCreditSettings = hrEmpLeaveCreditSettingDAO.findCurrentLeaveCreditSettingByUserIds(UserId,null);
		List<WSHrLeaveType> wsHRLeaveTypeList = new ArrayList<>();
		WSHrLeaveType wsHrLeaveType = null;
		// These two are declared outside the loop and reset at the start of each iteration.
		Date startDate = null;
	
		for (HREmpLeaveCreditSetting empLeaveCreditSetting : empLeaveCreditSettings) {
			wsHrLeaveType = null;
			startDate = null;
			if (empLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getLeaveStatus().equals(Status.ACTIVE)) {
				wsHrLeaveType = new WSHrLeaveType();
				wsHrLeaveType.setLeaveType(empLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getLeaveType());
				wsHrLeaveType.setLeaveCode(empLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getLeaveCode());
				wsHrLeaveType.setId(empLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getId());
				wsHrLeaveType.setEligibilityCriteria(empLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getEligibilityCriteria());
				wsHrLeaveType.setValidWithinDays(empLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getValidWithinDays());
				// The previous-type flag comes from the employee's own setting, not from the leave
				// type.
				wsHrLeaveType.setIsPreviousTypeLeave(empLeaveCreditSetting.getIsPreviousTypeLeave());
				Date joiningDate = empLeaveCreditSetting.getStaff().getJoiningDate();
				Date creditDate = empLeaveCreditSetting.getHrLeaveCreditSetting().getPeriodStartDate();
				// The later of joining date and credit period start wins. Someone who joined after
				// the period began starts at the joining date; equal dates pick the period start.
				// If only one date is known it is used, and if neither is known startDate stays
				// null.
				if(joiningDate!=null && creditDate!=null) {
					if(joiningDate.after(creditDate)) {
						startDate = joiningDate;
					}else {
						startDate = creditDate;
					}
				}else if(joiningDate!=null) {
					startDate = joiningDate;
				}else if(creditDate!=null) {
					startDate = creditDate;
				}
				// The branches below may replace this value with the database's current date.
				wsHrLeaveType.setPeriodStartDate(startDate);
			}
			// This runs for every setting; an inactive one leaves wsHrLeaveType null and adds nothing.
			// A null portalId, or backdating allowed or portalId 1 with a start date, adds the entry
			// with startDate. Otherwise
			// it is added with the database's current date.
			if(portalId == null && wsHrLeaveType != null) {
			wsHrLeaveType.setPeriodStartDate(startDate);
			wsHRLeaveTypeList.add(wsHrLeaveType);
			}else if(empLeaveCreditSetting != null && wsHrLeaveType != null && empLeaveCreditSetting.getHrLeaveCreditSetting() != null && empLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType() != null && (empLeaveCreditSetting.getHrLeaveCreditSetting()
					.getHrLeaveType().getAllowBackdateleave() || portalId == 1L) && startDate != null){				wsHrLeaveType.setPeriodStartDate(startDate);
				// This branch is tried only after the first failed with wsHrLeaveType non-null, so
				// portalId is non-null here and its comparison with 1L never unboxes null.
				wsHRLeaveTypeList.add(wsHrLeaveType);
				}else {
				if(wsHrLeaveType != null) {
					// Reached for a non-null portalId when the start date is null, or when
					// backdating is off and portalId is not 1.
					addLeaveTypeWithTodayDate(wsHRLeaveTypeList,wsHrLeaveType);
				}
				
			}
	}

		return wsHRLeaveTypeList;
	}

	// Uses the database's current date as the period start date
	private void addLeaveTypeWithTodayDate(List<WSHrLeaveType> wsHRLeaveTypeList, WSHrLeaveType wsHrLeaveType) {
		// This session and transaction are separate from the read-only Spring transaction around
		// the caller, and they commit or roll back on their own.
		Session session = sessionFactory.openSession();
		Transaction tx = session.beginTransaction();
		try {
		String sql ="select curdate()";
		// curdate() gives the database server's current date, so the server's clock, not the
		// JVM's, sets the value.
		Date startDate = (Date) session.createSQLQuery(sql).uniqueResult();
		wsHrLeaveType.setPeriodStartDate(startDate);
		wsHRLeaveTypeList.add(wsHrLeaveType);
		tx.commit();
		}
		catch (Exception e) {
			// If the query throws, the entry is never added and the exception is not rethrown, so
			// the caller simply gets a shorter list.
			if (tx != null) {
				tx.rollback();
			}
		} finally {
			// Closed in every case, since this session is not managed by Spring.
			session.close();
		}
	}
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean isCodeExists(String leaveCode, Long id) {
		// The DAO receives the record's own id along with the code.
		List<HrLeaveType> resultList = hrLeaveTypeDao.findByLeaveCode(leaveCode, id);
		// Returns true when the DAO returns at least one row, and false when the list is null or
		// empty.
		return (resultList != null && resultList.size() > 0)?true:false;
	}

}
