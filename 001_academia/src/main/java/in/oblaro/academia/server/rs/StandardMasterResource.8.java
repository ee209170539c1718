package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.FeeEligibility;
import in.oblaro.academia.server.entity.ITTEntryRoute;
import in.oblaro.academia.server.entity.IdentityType;
import in.oblaro.academia.server.entity.IncomingExchange;
import in.oblaro.academia.server.entity.NhsEmployer;
import in.oblaro.academia.server.entity.QualifiedTeacherStatus;
import in.oblaro.academia.server.entity.ResearchCouncilStudent;
import in.oblaro.academia.server.entity.StudyIntention;
import in.oblaro.academia.server.entity.UnitOfAssessment;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.StandardMasterService;
import java.util.ArrayList;
import java.util.List;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST endpoints that fetch master-data lists and convert each entry
 * into a name-value transfer object.
 */
@Component
@Path("/standardMaster")
public class StandardMasterResource {

	@Autowired
	private StandardMasterService standardMastersService;

	/**
	 * Returns every study intention as id, value and code. Every endpoint here is guarded by the
	 * COREERP authority, which is checked before the method body runs, so the service is never
	 * called for a caller without it.
	 */
	@GET
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllStudyIntention")
	public List<WSNameValue> findAllStudyIntention() throws ValidationException {
		List<StudyIntention> studyIntention = standardMastersService.findAllStudyIntention();
		// The service must return a non-null list, because size() is called on it. An empty list
		// yields an empty JSON array. The capacity matches the input because each entry produces
		// exactly one output element.
		List<WSNameValue> wsStudyIntention = new ArrayList<WSNameValue>(studyIntention.size());
		WSNameValue nameValue = null;
		for (StudyIntention data : studyIntention) {
			// A new object is needed for every entry. Reusing one instance would fill the list
			// with references to a single object that holds the last entry's values.
			nameValue = new WSNameValue();
			nameValue.setId(data.getId());
			nameValue.setValue(data.getValue());
			nameValue.setCode(data.getCode());
			// Output order follows the order the service returns, since nothing here sorts or
			// filters.
			wsStudyIntention.add(nameValue);
		}
		return wsStudyIntention;
	}

	/**
	 * Same mapping as findAllStudyIntention: id, value and code only.
	 */
	@GET
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllIttEntryRoute")
	public List<WSNameValue> findAllIttEntryRoute() throws ValidationException {
		List<ITTEntryRoute> ittEntryRoute = standardMastersService.findAllIttEntryRoute();
		List<WSNameValue> wsIttEntryRoute = new ArrayList<WSNameValue>(ittEntryRoute.size());
		WSNameValue nameValue = null;
		for (ITTEntryRoute data : ittEntryRoute) {
			nameValue = new WSNameValue();
			nameValue.setId(data.getId());
			nameValue.setValue(data.getValue());
			nameValue.setCode(data.getCode());
			wsIttEntryRoute.add(nameValue);
		}
		return wsIttEntryRoute;
	}

	@GET
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllFeeEligibility")
	public List<WSNameValue> findAllFeeEligibility() throws ValidationException {
		List<FeeEligibility> feeEligibility = standardMastersService.findAllFeeEligibility();
		List<WSNameValue> wsFeeEligibility = new ArrayList<WSNameValue>(feeEligibility.size());
		WSNameValue nameValue = null;
		for (FeeEligibility data : feeEligibility) {
			nameValue = new WSNameValue();
			nameValue.setId(data.getId());
			nameValue.setValue(data.getValue());
			nameValue.setCode(data.getCode());
			wsFeeEligibility.add(nameValue);
		}
		return wsFeeEligibility;
	}

	@GET
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllIncomingExchange")
	public List<WSNameValue> findAllIncomingExchange() throws ValidationException {
		List<IncomingExchange> incomingExchange = standardMastersService.findAllIncomingExchange();
		List<WSNameValue> wsIncomingExchange = new ArrayList<WSNameValue>(incomingExchange.size());
		WSNameValue nameValue = null;
		for (IncomingExchange data : incomingExchange) {
			nameValue = new WSNameValue();
			nameValue.setId(data.getId());
			nameValue.setValue(data.getValue());
			nameValue.setCode(data.getCode());
			wsIncomingExchange.add(nameValue);
		}
		return wsIncomingExchange;
	}

	@GET
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllNhsEmployer")
	public List<WSNameValue> findAllNhsEmployer() throws ValidationException {
		List<NhsEmployer> nhsEmployer = standardMastersService.findAllNhsEmployer();
		List<WSNameValue> wsNhsEmployer = new ArrayList<WSNameValue>(nhsEmployer.size());
		WSNameValue nameValue = null;
		for (NhsEmployer data : nhsEmployer) {
			nameValue = new WSNameValue();
			nameValue.setId(data.getId());
			nameValue.setValue(data.getValue());
			nameValue.setCode(data.getCode());
			wsNhsEmployer.add(nameValue);
		}
		return wsNhsEmployer;
	}

	@GET
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllQualifiedTeacherStatus")
	public List<WSNameValue> findAllQualifiedTeacherStatus() throws ValidationException {
		List<QualifiedTeacherStatus> qualifiedTeacherStatus = standardMastersService.findAllQualifiedTeacherStatus();
		List<WSNameValue> wsQualifiedTeacherStatus = new ArrayList<WSNameValue>(qualifiedTeacherStatus.size());
		WSNameValue nameValue = null;
		for (QualifiedTeacherStatus data : qualifiedTeacherStatus) {
			nameValue = new WSNameValue();
			nameValue.setId(data.getId());
			nameValue.setValue(data.getValue());
			nameValue.setCode(data.getCode());
			wsQualifiedTeacherStatus.add(nameValue);
		}
		return wsQualifiedTeacherStatus;
	}

	@GET
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllResearchCouncilStudent")
	public List<WSNameValue> findAllResearchCouncilStudent() throws ValidationException {
		List<ResearchCouncilStudent> researchCouncilStudent = standardMastersService.findAllResearchCouncilStudent();
		List<WSNameValue> wsResearchCouncilStudent = new ArrayList<WSNameValue>(researchCouncilStudent.size());
		WSNameValue nameValue = null;
		for (ResearchCouncilStudent data : researchCouncilStudent) {
			nameValue = new WSNameValue();
			nameValue.setId(data.getId());
			nameValue.setValue(data.getValue());
			nameValue.setCode(data.getCode());
			wsResearchCouncilStudent.add(nameValue);
		}
		return wsResearchCouncilStudent;
	}

	/**
	 * Unlike the other endpoints, this one also exposes masking details per identity type, mapped
	 * onto fields below.
	 */
	@GET
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllIdentityTypes")
	public List<WSNameValue> findAllIdentityTypes() throws ValidationException {
		List<IdentityType> identityTypeList = standardMastersService.findAllIdentityTypes();
		List<WSNameValue> wsIdentityTypeList = new ArrayList<>(identityTypeList.size());
		WSNameValue wsNameValue = null;
		for (IdentityType identityType : identityTypeList) {
			wsNameValue = new WSNameValue();
			wsNameValue.setId(identityType.getId());
			wsNameValue.setValue(identityType.getValue());
			wsNameValue.setCode(identityType.getCode());
			// Identity types reuse the generic fields of WSNameValue: activeStatus carries whether
			// masking is needed and itemValue carries the masking pattern. Clients of this
			// endpoint must read those two fields with that meaning, and other endpoints leave
			// them unset.
			wsNameValue.setActiveStatus(identityType.getIsMaskingNeeded());
			wsNameValue.setItemValue(identityType.getMaskingPattern());
			wsIdentityTypeList.add(wsNameValue);
		}
		return wsIdentityTypeList;
	}

	/**
	 * Same id, value and code mapping. Any extra attributes of the unit are not exposed.
	 */
	@GET
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllUnitOfAssessment")
	public List<WSNameValue> findAllUnitOfAssessment() throws ValidationException {
		List<UnitOfAssessment> unitOfAssessmentLst = standardMastersService.findAllUnitOfAssessment();
		List<WSNameValue> wsUnitOfAssessmentLst = new ArrayList<>(unitOfAssessmentLst.size());
		WSNameValue nameValue = null;
		for (UnitOfAssessment model : unitOfAssessmentLst) {
			nameValue = new WSNameValue();
			nameValue.setId(model.getId());
			nameValue.setValue(model.getValue());
			nameValue.setCode(model.getCode());
			wsUnitOfAssessmentLst.add(nameValue);
		}
		return wsUnitOfAssessmentLst;
	}

}
