/*
 * Manages exam detail records that belong to an enquiry, each carrying a set of subject marks,
 * behind JAX-RS endpoints under /examDetails. Entities and WS objects are converted with Dozer
 * through MappingUtil in both directions. Reads return one page of records with marks flagged as
 * deleted dropped and the rest sorted. Creation is allowed only when validateExamPassed agrees.
 * Updates flag every stored mark as deleted and then save the submitted marks, so a mark stays
 * active only if it is resent.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSApplicantEducationHistory;
import in.oblaro.academia.common.wsentity.WSEnquiryExamDetails;
import in.oblaro.academia.common.wsentity.WSSubjectMarkInfo;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.EnquiryExamsDetail;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.ApplicantSubjectMarkInfoService;
import in.oblaro.academia.server.service.EnquiryExamDetailsService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/examDetails")
public class EnquiryExamDetailsResource {

	@Autowired
	DozerBeanMapper mapper;

	@Autowired
	private EnquiryExamDetailsService enquiryExamDetailsService;

	@Autowired
	private ApplicantSubjectMarkInfoService applicantSubjectMarkInfoService;

	/**
	 * Here "id" is the enquiry id. The result holds the page of education-history rows plus the
	 * total count.
	 */
	@GET
	@Path("/findById")
	@Consumes("text/plain")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public GridData<WSApplicantEducationHistory> findById(@QueryParam("id") Long id,
			@QueryParam("page") Long page, @QueryParam("start") int start,
			@QueryParam("limit") Integer limit, @QueryParam("sort") String sort) {
		List<WSApplicantEducationHistory> wsEducationHistories = new ArrayList<WSApplicantEducationHistory>();
		DataListCriteria dataListCriteria = new DataListCriteria();
		WSApplicantEducationHistory ws;

		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// The limit must be supplied, because a null Integer fails on unboxing here.
		dataListCriteria.setRecordPerPage(new Long(limit));

		// Called twice: with criteria it returns only the ids for the requested page, and on the
		// later call with null criteria it returns all ids for the total. For example, 25 records
		// with limit 10 and page 2 give at most 10 rows but a count of 25.
		List<Long> ids = enquiryExamDetailsService.findEducationHistoryIdsByEnquiryId(id,dataListCriteria,null);

		List<EnquiryExamsDetail> educationHistories = enquiryExamDetailsService.findByEducationHistoryIds(ids);
		Long count = (long) enquiryExamDetailsService.findEducationHistoryIdsByEnquiryId(id, null, null).size();

		for (EnquiryExamsDetail applicantEducationHistory : educationHistories) {
			// keep only subject marks that are not flagged as deleted
			if(applicantEducationHistory.getSubjectMarkInfo() != null) {
				Set<ApplicantSubjectMarkInfo> filtered = new HashSet<ApplicantSubjectMarkInfo>();
				for (ApplicantSubjectMarkInfo sm : applicantEducationHistory.getSubjectMarkInfo()) {
					if(!sm.getIsDeleted()) {
						filtered.add(sm);
					}				
				}
				applicantEducationHistory.setSubjectMarkInfo(filtered);
			}

			ws = MappingUtil.includeCustomData(mapper, applicantEducationHistory,
					WSApplicantEducationHistory.class);
			// WSSubjectMarkInfo serves as the comparator, and the mapped list must be non-null for
			// the sort.
			Collections.sort(ws.getSubjectMarkInfo(), new WSSubjectMarkInfo());
			wsEducationHistories.add(ws);
		}

		// Passes the page and limit back unchanged alongside the full count for the client's
		// pager.
		return new GridData(page, count, wsEducationHistories, limit);
	}

	@POST
	@Path("/create")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(WSEnquiryExamDetails wsEnquiryExamDetails) {
		EnquiryExamsDetail enquiryExamDetails = MappingUtil.includeCustomData(mapper,wsEnquiryExamDetails, EnquiryExamsDetail.class);
		enquiryExamDetails.setWhetherDeleted(false);
		// When validation fails nothing is stored and the caller gets "FAILURE" rather than an
		// error.
		if(enquiryExamDetailsService.validateExamPassed(wsEnquiryExamDetails.getEnquiry().getId(),wsEnquiryExamDetails.getExamPassed().getId())) {

			Set<ApplicantSubjectMarkInfo> subjectMarkInfos=enquiryExamDetails.getSubjectMarkInfo();

			// Sets each mark's back-reference to the new parent before create, and the mark set
			// must not be null.
			for (ApplicantSubjectMarkInfo subjectMarkInfo : subjectMarkInfos) {
				subjectMarkInfo.setEnquiryExamsDetail(enquiryExamDetails);;
			}
			enquiryExamDetailsService.create(enquiryExamDetails);

			return "SUCCESS";

		}else {
			return "FAILURE";
		}

	}

	@POST
	@Path("/update")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSEnquiryExamDetails wsEnquiryExamDetails) throws ValidationException {		
		EnquiryExamsDetail enquiryExamDetails = MappingUtil.includeCustomData(mapper,wsEnquiryExamDetails, EnquiryExamsDetail.class);
		enquiryExamDetails.setWhetherDeleted(false);

		Set<ApplicantSubjectMarkInfo> subjectMarkInfos=enquiryExamDetails.getSubjectMarkInfo();		
		// Loads the stored record by the payload's id so its existing marks can be flagged.
		EnquiryExamsDetail enquiryExamsDetailfromDB = enquiryExamDetailsService.findByEnquiryExamDetailId(wsEnquiryExamDetails.getId());

		Set<ApplicantSubjectMarkInfo> subjectMarkInfoFromDBs = enquiryExamsDetailfromDB.getSubjectMarkInfo();

		// flag the stored subject marks as deleted before saving the submitted ones
		for (ApplicantSubjectMarkInfo subjectMarkInfoFromDB : subjectMarkInfoFromDBs) {
			subjectMarkInfoFromDB.setIsDeleted(true);
			subjectMarkInfoFromDB.setEnquiryExamsDetail(enquiryExamDetails);
			
		}	
		// Persists the flagged stored marks before the submitted record is saved.
		enquiryExamDetailsService.update(enquiryExamsDetailfromDB);
		
		for (ApplicantSubjectMarkInfo subjectMarkInfo : subjectMarkInfos) {
			// Clears the flag so a mark flagged in the loop above stays active when it is
			// resubmitted.
			subjectMarkInfo.setIsDeleted(false);
			subjectMarkInfo.setEnquiryExamsDetail(enquiryExamDetails);			

			// Marks with a positive id are existing rows, so they take the stored row's version
			// instead of the client's. Marks with a null or non-positive id are saved as new.
			if(subjectMarkInfo.getId() != null && subjectMarkInfo.getId() > 0) {
				ApplicantSubjectMarkInfo applicantSubject = applicantSubjectMarkInfoService.findSubjectById(subjectMarkInfo.getId());
				subjectMarkInfo.setVersion(applicantSubject.getVersion());
			}			
		}
		enquiryExamDetailsService.update(enquiryExamDetails);
		return "SUCCESS";
	}

	@DELETE
	@Path("/delete")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		EnquiryExamsDetail enquiryExamsDetail = enquiryExamDetailsService.findByEnquiryExamDetailId(id);
		// The service's returned id is passed through, and null becomes 0.
		Long EnqExamid = enquiryExamDetailsService.deleteEnquiryExamDetail(enquiryExamsDetail);
		if (EnqExamid != null)
			return EnqExamid;
		else
			return 0l;
	}

}
