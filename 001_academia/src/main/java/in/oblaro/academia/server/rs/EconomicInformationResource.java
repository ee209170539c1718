/*
 * Manages economic information records over REST for COREERP, APPLICANT and PUBLIC callers:
 * listing, creating, updating, deleting and single lookups, plus fixed option lists taken from
 * enums. Records convert between the entity and WSEconomicInformation through
 * MappingUtil.includeCustomData; findById is the exception and uses the Dozer mapper directly. A
 * record can be linked to an applicant person, a person or both. When both links are present,
 * delete detaches only one of them. Create and delete evict the 'EconomicInformation' entry of
 * findAllStaticCache.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.AcademicQualificationParentEnum;
import in.oblaro.academia.common.enumeration.ParentCombinedAnnualIncomeEnum;
import in.oblaro.academia.common.enumeration.PayForStudyEnum;
import in.oblaro.academia.common.enumeration.SchoolFeePerYearEnum;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSEconomicInformation;
import in.oblaro.academia.server.entity.EconomicInformation;
import in.oblaro.academia.server.service.EconomicInformationService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/economicInformation")
@Api(value = "Economic Information")
public class EconomicInformationResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private EconomicInformationService economicInformationService;

	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public GridData<WSEconomicInformation> gridData(@QueryParam("page") Long page, @QueryParam("applicantPersonId") Long applicantPersonId, @QueryParam("personId") Long personId, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		// Fetches every matching record for the person and applicant person ids, passing null as
		// the first argument. Paging then happens in memory below.
		List<EconomicInformation> economicInformationList = this.economicInformationService.gridData(null, personId, applicantPersonId);
		// Sized to the entity list because each entity yields exactly one mapped item.
		List<WSEconomicInformation> wsEconomicInformationList = new ArrayList<>(economicInformationList.size());
		for(EconomicInformation economicInformation : economicInformationList) {
			WSEconomicInformation wsEconomicInformation = MappingUtil.includeCustomData(mapper, economicInformation, WSEconomicInformation.class);
			wsEconomicInformationList.add(wsEconomicInformation);
		}

		// The total is the size of the full unpaged list, so it counts every matching record, not
		// only the page returned.
		Long totalCount = (long) economicInformationList.size();

		GridData<WSEconomicInformation> gridData = new GridData<>();
		// The page parameter must be supplied, because intValue is called on it. The limit is a
		// primitive int, so JAX-RS binds 0 when the query omits it.
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsEconomicInformationList, limit);
		return gridData;
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@CacheEvict(value = "findAllStaticCache", key = "'EconomicInformation'")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long save(@ApiParam(value = "Economic Information") WSEconomicInformation wsEconomicInformation) {
		// Maps the incoming object, custom data included, onto a new entity, then returns the id
		// that the service's create produces.
		EconomicInformation economicInformation = MappingUtil.includeCustomData(mapper, wsEconomicInformation, EconomicInformation.class);
		return this.economicInformationService.create(economicInformation);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public void update(WSEconomicInformation wsEconomicInformation) {
		EconomicInformation economicInformation = MappingUtil.includeCustomData(mapper, wsEconomicInformation, EconomicInformation.class);
		this.economicInformationService.update(economicInformation);
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@CacheEvict(value = "findAllStaticCache", key = "'EconomicInformation'")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@ApiParam(value = "Id") @QueryParam("id") Long id, @ApiParam(value = "Applicant Person Id") @QueryParam("applicantPersonId") Long applicantPersonId, @ApiParam(value = "Person Id") @QueryParam("personId") Long personId) {
		// The result is dereferenced at once, so the id must name an existing record.
		EconomicInformation economicInformation = this.economicInformationService.findById(id);
		// When both an applicant person and a person share the record, only one link is removed
		// and the record is kept. For example, with both links set and applicantPersonId=7, the
		// applicant link is cleared and the record stays tied to the person. Without
		// applicantPersonId, the person link is cleared instead.
		if(economicInformation.getApplicantPerson() != null && economicInformation.getPerson() != null) {
			if(applicantPersonId != null) {
				economicInformation.setApplicantPerson(null);
			} else {
				economicInformation.setPerson(null);
			}
			this.economicInformationService.update(economicInformation);
		} else {
			// A record with at most one link is removed outright, whichever ids the caller sent.
			this.economicInformationService.delete(id);
		}
		// The requested id is returned whether the record was detached or deleted.
		return id;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public WSEconomicInformation findById(@QueryParam("id") Long id) {
		EconomicInformation economicInformation = economicInformationService.findById(id);
		return mapper.map(economicInformation, WSEconomicInformation.class);
	}

	@GET
	@Path("/findAllParentQualification")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")	
	public List<AcademicQualificationParentEnum> findAllParentQualification(){    	
    	// This and the three option-list endpoints below return static lists held on the enums,
    	// with no service or database call.
    	return AcademicQualificationParentEnum.academicQualificationParent;
    }
	
	@GET
	@Path("/findAllSchoolFeePerYear")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")	
	public List<SchoolFeePerYearEnum> findAllSchoolFeePerYear(){    	
    	return SchoolFeePerYearEnum.schoolFeePerYear;
    }	
	
	@GET
	@Path("/findAllPayForStudy")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")	
	public List<PayForStudyEnum> findAllPayForStudy(){    	
    	return PayForStudyEnum.PayForStudy;
    }
	
	@GET
	@Path("/findAllParentAnualIncome")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")	
	public List<ParentCombinedAnnualIncomeEnum> findAllParentAnualIncome(){    	
    	return ParentCombinedAnnualIncomeEnum.parentCombinedAnnualIncome;
    }

	@GET
	@Path("/findByPersonId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")	
	public WSEconomicInformation findByPersonId(@QueryParam("personId") Long personId, @QueryParam("applicantPersonId") Long applicantPersonId) {
		EconomicInformation economicInformation = this.economicInformationService.findByPersonId(personId, applicantPersonId);
		if(economicInformation != null) {
			// Returns null when the service finds no record, so under JAX-RS the caller gets an
			// empty response rather than an error.
			return MappingUtil.includeCustomData(mapper, economicInformation, WSEconomicInformation.class);
		}
		return null;
	}
}
