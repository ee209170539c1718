package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPathwaysRequestApprover;
import in.oblaro.academia.common.wsentity.WSProgramBatchPathwaysChild;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchPathwaysChildDAO;
import in.oblaro.academia.server.dao.ProgramBatchPathwaysDAO;
import in.oblaro.academia.server.dao.StudentPathwaysSpecializationEnrollmentDAO;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.PathwaysCSM;
import in.oblaro.academia.server.entity.ProgramBatchPathways;
import in.oblaro.academia.server.entity.ProgramBatchPathwaysChild;
import in.oblaro.academia.server.entity.StudentPathwaysSpecializationEnrollmentChild;
import in.oblaro.academia.server.service.ProgramBatchPathwaysService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Pathways set up for a program batch: one ProgramBatchPathways header per batch entry with its
 * ProgramBatchPathwaysChild rows (one per pathway).
 */
@Service("programBatchPathwaysService")
public class ProgramBatchPathwaysServiceImpl extends GenericServiceImpl<ProgramBatchPathways>
		implements ProgramBatchPathwaysService {

	@Autowired
	@Qualifier("programBatchPathwaysDAO")
	private ProgramBatchPathwaysDAO programBatchPathwaysDAO;

	@Autowired
	@Qualifier("programBatchPathwaysChildDAO")
	private ProgramBatchPathwaysChildDAO programBatchPathwaysChildDAO;

	@Autowired
	@Qualifier("studentPathwaysSpecializationEnrollmentDAO")
	private StudentPathwaysSpecializationEnrollmentDAO studentPathwaysSpecializationEnrollmentDAO;

	ProgramBatchPathwaysServiceImpl() { }

	@Override
	public GenericDAO<ProgramBatchPathways, Long> getBaseDAO() {
		return programBatchPathwaysDAO;
	}

	/**
	 * Loads the header with its batch and children.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchPathways findById(Long requestId) {
		return programBatchPathwaysDAO.findById(requestId);
	}

	/**
	 * One name-value pair per header of the batch: the header id and its print name.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findByBatchId(Long batchId) {
		List<WSNameValue> result = new ArrayList<>();
		for (ProgramBatchPathways programBatchPathways : programBatchPathwaysDAO.findByBatchId(batchId)) {
			result.add(new WSNameValue(programBatchPathways.getId(), programBatchPathways.getPathwaysPrintName()));
		}
		return result;
	}

	/**
	 * Updates the header named by the id sent (print name, batch) and brings its children in line
	 * with the child list: children matched by id take the pathway and group count sent, new
	 * entries are created, and stored children missing from the list are deleted.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void update(WSPathwaysRequestApprover wsPathwaysRequestApprover) {
		ProgramBatchPathways header = programBatchPathwaysDAO.findById(wsPathwaysRequestApprover.getId());
		if (header == null) {
			return;
		}
		header.setPathwaysPrintName(wsPathwaysRequestApprover.getPathwaysPrintName());
		if (wsPathwaysRequestApprover.getBatchId() != null) {
			Batch batch = new Batch();
			batch.setId(wsPathwaysRequestApprover.getBatchId());
			header.setBatch(batch);
		}
		Map<Long, ProgramBatchPathwaysChild> storedById = new HashMap<>();
		for (ProgramBatchPathwaysChild child : header.getChildren()) {
			storedById.put(child.getId(), child);
		}
		List<ProgramBatchPathwaysChild> toUpdate = new ArrayList<>();
		List<ProgramBatchPathwaysChild> toCreate = new ArrayList<>();
		List<WSProgramBatchPathwaysChild> wsChildren = wsPathwaysRequestApprover.getwSProgramBatchPathwaysChild();
		if (wsChildren != null) {
			for (WSProgramBatchPathwaysChild wsChild : wsChildren) {
				ProgramBatchPathwaysChild child = wsChild.getId() != null ? storedById.remove(wsChild.getId()) : null;
				boolean isNew = child == null;
				if (isNew) {
					child = new ProgramBatchPathwaysChild();
					child.setProgramBatchPathways(header);
				}
				if (wsChild.getPathwaysCSM() != null && wsChild.getPathwaysCSM().getId() != null) {
					PathwaysCSM pathwaysCSM = new PathwaysCSM();
					pathwaysCSM.setId(wsChild.getPathwaysCSM().getId());
					child.setPathwaysCSM(pathwaysCSM);
				}
				child.setGroupCount(wsChild.getGroupCount());
				if (isNew) {
					toCreate.add(child);
				} else {
					toUpdate.add(child);
				}
			}
		}
		header.getChildren().removeAll(storedById.values());
		programBatchPathwaysDAO.update(header);
		if (!storedById.isEmpty()) {
			programBatchPathwaysChildDAO.deleteAllInstance(new ArrayList<>(storedById.values()));
		}
		if (!toUpdate.isEmpty()) {
			programBatchPathwaysChildDAO.updateAll(toUpdate);
		}
		if (!toCreate.isEmpty()) {
			programBatchPathwaysChildDAO.createAll(toCreate);
		}
	}

	/**
	 * The caller (ProgramBatchPathwaysResource.findAllChildByBatchId) passes the batch id, the
	 * child type, the admission id and the enrollment request id, in that order. One row per
	 * pathways child of the batch; a child type, when given, keeps only pathways whose code or
	 * value equals it. When a request id is given, each row also carries the approval state of
	 * that request's child row for the same pathway (and admission, when given).
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSPathwaysRequestApprover> findAllChildByBatchId(Long batchId, String childType, Long admissionId,
			Long requestId) {
		List<StudentPathwaysSpecializationEnrollmentChild> requestChildren = requestId != null
				? studentPathwaysSpecializationEnrollmentDAO.findAllStudentPathwaysSpecializationEnrollmentChildRequestById(requestId)
				: new ArrayList<>();
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		List<WSPathwaysRequestApprover> result = new ArrayList<>();
		for (ProgramBatchPathways header : programBatchPathwaysDAO.findByBatchId(batchId)) {
			for (ProgramBatchPathwaysChild child : header.getChildren()) {
				PathwaysCSM pathwaysCSM = child.getPathwaysCSM();
				if (childType != null && !childType.isEmpty() && (pathwaysCSM == null
						|| !(childType.equalsIgnoreCase(pathwaysCSM.getCode()) || childType.equalsIgnoreCase(pathwaysCSM.getValue())))) {
					continue;
				}
				WSPathwaysRequestApprover ws = new WSPathwaysRequestApprover();
				ws.setId(child.getId());
				ws.setBatchId(header.getBatch() != null ? header.getBatch().getId() : batchId);
				ws.setBatchName(header.getBatch() != null ? header.getBatch().getPrintName() : null);
				ws.setPathwaysPrintName(header.getPathwaysPrintName());
				ws.setGroupCount(child.getGroupCount());
				if (pathwaysCSM != null) {
					ws.setPathwaysId(pathwaysCSM.getId());
					ws.setPathwaysCSMPrintName(pathwaysCSM.getValue());
				}
				for (StudentPathwaysSpecializationEnrollmentChild requestChild : requestChildren) {
					if (admissionId != null && (requestChild.getAdmission() == null
							|| !admissionId.equals(requestChild.getAdmission().getId()))) {
						continue;
					}
					String selected = requestChild.getSelectedPathwaysName();
					if (selected == null || pathwaysCSM == null || !selected.equalsIgnoreCase(pathwaysCSM.getValue())) {
						continue;
					}
					ws.setStatus(requestChild.getApproveStatus());
					ws.setRequestDate(format(dateFormat, requestChild.getRequestDate()));
					ws.setAssigneeDate(format(dateFormat, requestChild.getAssignedDate()));
					ws.setApprovedDate(format(dateFormat, requestChild.getApprovedDate()));
					if (requestChild.getCurrentAssignee() != null) {
						ws.setCurrentAssingeeId(requestChild.getCurrentAssignee().getId());
						ws.setCurrentAssigneeName(requestChild.getCurrentAssignee().getPrintName());
					}
					if (requestChild.getUser() != null) {
						ws.setApproverId(requestChild.getUser().getId());
						ws.setApproveBy(requestChild.getUser().getPrintName());
					}
				}
				result.add(ws);
			}
		}
		return result;
	}

	private static String format(SimpleDateFormat dateFormat, Date date) {
		return date != null ? dateFormat.format(date) : null;
	}
}
