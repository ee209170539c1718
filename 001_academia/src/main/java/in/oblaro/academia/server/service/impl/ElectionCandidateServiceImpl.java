/*
 * Lists the candidates of one election list as web-service objects and builds a PDF of a list's
 * candidates. findElectionListCandidate loads entities through the candidate DAO and copies their
 * fields. External candidates take their details from the entity itself, and all others from the
 * linked user. generatePDFReport reads names and ids from the export request's parameter map and
 * loads report rows for the list. It rebuilds each row with name, image path and vote-limit text
 * chosen by voting pool, then passes all rows as one subreport to the report template service.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.VotingPool;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSElectionCandidate;
import in.oblaro.academia.common.wsentity.WSElectionListCandidateModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ElectionCandidateDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.ElectionCandidate;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.ElectionCandidateService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("electionCandidateService")
public class ElectionCandidateServiceImpl extends GenericServiceImpl<ElectionCandidate> implements ElectionCandidateService {

	@Autowired
	private ElectionCandidateDAO electionCandidateDAO;

	@Autowired
	private ReportTemplateService reportTemplateService;
	
	/**
	 * Stored image paths are joined to this value with no separator added, so a directory of
	 * "/img/" and a stored path of "a.png" give "/img/a.png".
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;

	/**
	 * Package-private, so the class is built by Spring, and the autowired fields are filled only
	 * after this constructor runs.
	 */
	ElectionCandidateServiceImpl() {
	}

	/**
	 * Gives the inherited generic operations the candidate DAO, so they work on ElectionCandidate
	 * rows with Long ids.
	 */
	@Override
	public GenericDAO<ElectionCandidate, Long> getBaseDAO() {
		return electionCandidateDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSElectionCandidate> findElectionListCandidate(Long electionListId, DataListCriteria dataListCriteria) {
		List<ElectionCandidate> candidateList = electionCandidateDAO.findElectionListCandidate(electionListId,dataListCriteria);
		// Sized to the entity count, because exactly one output is added per entity, in DAO order.
		List<WSElectionCandidate> wsListCandidates =new ArrayList<WSElectionCandidate>(candidateList.size());
		for (ElectionCandidate candidate : candidateList) {
			WSElectionCandidate wsCandidate =new WSElectionCandidate();
			// A new value object per candidate, so program or department data is never shared
			// between outputs.
			WSNameValue value =new WSNameValue();
			wsCandidate.setId(candidate.getId());
			// EXTERNAL_USERS candidates keep their own name and contact on the entity. Any other
			// type reads them from the linked user, which must then be non-null, and only those
			// types get a userId.
			if (candidate.getCandidateType().equals(VotingPool.EXTERNAL_USERS)) {
				wsCandidate.setCandidateName(candidate.getCandidateName());
				wsCandidate.setEmailId(candidate.getEmailId());
				wsCandidate.setMobileCountryCode(candidate.getMobileCountryCode());
				wsCandidate.setMobileNumber(candidate.getMobileNumber());
				wsCandidate.setImageUrl(candidate.getImageUrl());

			} else {
				wsCandidate.setCandidateName(candidate.getCandidate().getPrintName());
				wsCandidate.setEmailId(candidate.getCandidate().getEmailId());
				wsCandidate.setMobileCountryCode(candidate.getCandidate().getMobileCountryCode());
				wsCandidate.setMobileNumber(candidate.getCandidate().getMobileNumber());
				wsCandidate.setUserId(candidate.getCandidate().getId());
				wsCandidate.setImageUrl(candidate.getImageUrl());
			}
			// Program takes precedence: a department is set only when there is no program. If both
			// are null, neither field is set.
			if (candidate.getProgram() != null) {
				value.setId(candidate.getProgram().getId());
				value.setValue(candidate.getProgram().getProgramName());
				wsCandidate.setProgram(value);
			}else if(candidate.getDepartment()!=null) {
				value.setId(candidate.getDepartment().getId());
				value.setValue(candidate.getDepartment().getDeptName());
				wsCandidate.setDepartment(value);
			}
			wsCandidate.setCandidateType(candidate.getCandidateType());
			wsCandidate.setCandidateStatement(candidate.getCandidateStatement());
			wsListCandidates.add(wsCandidate);
		}
		return wsListCandidates;
	}

	@SuppressWarnings("unchecked")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public byte[] generatePDFReport(ExportDocumentData exportDocumentData) throws CloneNotSupportedException {
		String electionName = null;
		String electionListName = null;
		Long electionId = null;
		Long electionListId = null;
		String isReferendumOne = null;
		// Each parameter is used only when present and not blank, and otherwise stays null. The id
		// values go through Long.parseLong, so non-numeric text throws NumberFormatException.
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
			if (exportDocumentData.getReportParams().get("electionName") != null && StringUtils
					.isNotBlank(exportDocumentData.getReportParams().get("electionName").toString()))
				electionName = exportDocumentData.getReportParams().get("electionName").toString();
			if (exportDocumentData.getReportParams().get("electionListName") != null && StringUtils
					.isNotBlank(exportDocumentData.getReportParams().get("electionListName").toString()))
				electionListName = exportDocumentData.getReportParams().get("electionListName").toString();

			if (exportDocumentData.getReportParams().get("electionId") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("electionId").toString()))
				electionId = Long.parseLong(exportDocumentData.getReportParams().get("electionId").toString());
			if (exportDocumentData.getReportParams().get("electionListId") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("electionListId").toString()))
				electionListId = Long.parseLong(exportDocumentData.getReportParams().get("electionListId").toString());

			if (exportDocumentData.getReportParams().get("electionListName") != null && StringUtils
					.isNotBlank(exportDocumentData.getReportParams().get("electionListName").toString()))
				isReferendumOne = exportDocumentData.getReportParams().get("electionListName").toString();
		}
		WSElectionListCandidateModel wselectionListCandidateModel = null;
		// When no electionListId parameter was given, null is passed to the DAO.
		List<WSElectionListCandidateModel> electionCandidateList = electionCandidateDAO.findElectionListcandidateInfoJasper(electionListId);
		List<WSElectionListCandidateModel> electionCandidateList1 = new ArrayList<WSElectionListCandidateModel>();
		
		String var = "You May Vote for a Maximum Number of ";
		// An empty candidate list stops the export with a validation error, so no PDF is produced.
		if (electionCandidateList.isEmpty()) {
			throw new AcademiaApplicationException("No Candidates Found in this Candidates List", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		
		// Fallback picture for candidates without an uploaded image
		String BLANK_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "avatar1.png";
		
		
		// Each DAO row is copied into a new model holding only the fields the template reads.
		for (WSElectionListCandidateModel electionListCandidateModel : electionCandidateList) {
			wselectionListCandidateModel =new WSElectionListCandidateModel();
			// Name source by pool: STAFF_USERS gives staff name and department, STUDENTS gives
			// student name and program, and any other pool gives candidate name and email.
			if (electionListCandidateModel.getVotingPool().equals(VotingPool.STAFF_USERS)) {
				wselectionListCandidateModel.setCandidateName(electionListCandidateModel.getStaffName());
				wselectionListCandidateModel.setCandidateDeprt(electionListCandidateModel.getCandidateDeprt());
				
			} else if (electionListCandidateModel.getVotingPool().equals(VotingPool.STUDENTS)) {
				wselectionListCandidateModel.setCandidateName(electionListCandidateModel.getStudentName());
				wselectionListCandidateModel.setProgramName(electionListCandidateModel.getProgramName());
				
			} else {
				wselectionListCandidateModel.setCandidateName(electionListCandidateModel.getCandidateName());
				wselectionListCandidateModel.setCandidateEmail(electionListCandidateModel.getCandidateEmail());
			}
			
			// A non-empty stored path is prefixed with imageDir. A null or empty one falls back to
			// the bundled avatar.
			if(electionListCandidateModel.getImageUrl() != null && !electionListCandidateModel.getImageUrl().isEmpty()) {
				wselectionListCandidateModel.setImageUrl(imageDir +electionListCandidateModel.getImageUrl());
				
			} else {
				wselectionListCandidateModel.setImageUrl(BLANK_LOGO);	
			}
			wselectionListCandidateModel.setMaximumVoteInList(electionListCandidateModel.getMaximumVoteInList());
			// The template gets the pool's code value, not the enum itself.
			wselectionListCandidateModel.setCandidateType(electionListCandidateModel.getVotingPool().getCodeValue());
			wselectionListCandidateModel.setMissionStatament(electionListCandidateModel.getMissionStatament());
			// For a maximum of 3 this yields "You May Vote for a Maximum Number of 3
			// Candidate(s)".
			wselectionListCandidateModel.setCandidateLimit(var + electionListCandidateModel.getMaximumVoteInList()+ " Candidate(s)");
			if (electionListCandidateModel.getIsReferendumtwo() != null) {
				wselectionListCandidateModel.setIsReferendumtwo(electionListCandidateModel.getIsReferendumtwo());
			}
			// Election and list names come from the request parameters, so they are identical on
			// every row and may be null.
			wselectionListCandidateModel.setElectionName(electionName);
			wselectionListCandidateModel.setElectionListName(electionListName);
			wselectionListCandidateModel.setIsReferendumOne(electionListCandidateModel.getIsReferendumOne());
			// An empty second-referendum value is turned into null, so the template only ever sees
			// null or non-empty text.
			if ("".equals(wselectionListCandidateModel.getIsReferendumtwo()) || wselectionListCandidateModel.getIsReferendumtwo() == null) {
				wselectionListCandidateModel.setIsReferendumtwo(null);
			}
			
			electionCandidateList1.add(wselectionListCandidateModel);
		}
		// All rows go into a single SubReport, which is passed in a list together with the
		// resource path and a null third argument.
		List<SubReport> listForCommonReport = new ArrayList<>();
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		temp.addAll(electionCandidateList1);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
	}

}
