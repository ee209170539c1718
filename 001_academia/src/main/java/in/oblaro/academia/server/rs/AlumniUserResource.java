/*
 * Exposes alumni lookups, deletion, a paged grid listing and password reset as JAX-RS endpoints
 * under /alumni, and Spring Security restricts each one to callers holding the COREERP authority.
 * Every method delegates to the injected AlumniUserService, so the resource itself only parses
 * request parameters and shapes responses. The grid endpoint builds one filter model that feeds
 * both the page query and the count query. The reset endpoint turns a comma-separated id string
 * into ids before it looks up and resets each user.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.AdmPasswordResetModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.alumni.model.WSAlumniPersonModel;
import in.oblaro.academia.server.service.AlumniUserService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/alumni")
public class AlumniUserResource {

    /**
     * Spring field injection; the service holds all lookup, persistence and reset logic, so none
     * of the endpoints below work without it.
     */
    @Autowired
    private AlumniUserService alumniUserService;


    /**
     * The five find-by endpoints below share one pattern: the raw query value, which JAX-RS leaves
     * null when the parameter is absent, goes unchanged to the matching service finder, and its
     * name/value pairs are returned as JSON.
     */
    @GET
    @Path("/findByAlumniName")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findByAlumniName(@QueryParam("name") String name) {
        return alumniUserService.findByAlumniName(name);
    }

    @GET
    @Path("/findByAlumniEmailId")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findByAlumniEmailId(@QueryParam("emailId") String emailId) {
        return alumniUserService.findByAlumniEmailId(emailId);
    }

    @GET
    @Path("/findByAlumniMobileNo")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findByAlumniMobileNo(@QueryParam("mobileNo") String mobileNo) {
        return alumniUserService.findByAlumniMobileNo(mobileNo);
    }

    @GET
    @Path("/findByAlumniCode")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findByAlumniCode(@QueryParam("alumniCode") String alumniCode) {
        return alumniUserService.findByAlumniCode(alumniCode);
    }

    @GET
    @Path("/findByStudentCode")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findByStudentCode(@QueryParam("studentCode") String studentCode) {
        return alumniUserService.findByStudentCode(studentCode);
    }

    /**
     * The ids arrive as one form field and are passed through unparsed, so any splitting and
     * validation of the list happen in the service; its string result becomes the response body.
     */
    @POST
    @Path("/deleteAlumni")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String deleteAlumni(@FormParam("alumniUserIds") String alumniUserIds) {
        return alumniUserService.deleteAlumni(alumniUserIds);
    }

    /**
     * limit is a primitive int, so a request without it gets 0 from JAX-RS, while a missing page
     * stays null; both go into the paging criteria and back into the GridData.
     */
    @GET
    @Path("/alumniDataGrid")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSAlumniPersonModel> alumniGridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
                                                        @QueryParam("sort") String sort,
                                                        @QueryParam("alumniCode") String alumniCode,
                                                        @QueryParam("studentCode") String studentCode,
                                                        @QueryParam("emailId") String emailId,
                                                        @QueryParam("alumniName") String alumniName,
                                                        @QueryParam("mobileNumber") String mobileNumber,
                                                        @QueryParam("academyLocationId") Long academyLocationId,
                                                        @QueryParam("program") Long program,
                                                        @QueryParam("batch") Long batch,
                                                        @QueryParam("status") String status) {
        // Paging and sorting become criteria kept apart from the filter fields, because only the
        // list query receives them and the count query does not.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

        // The same filter model goes to both queries, so the total reflects the filtered rows
        // rather than the current page or the whole table.
        WSAlumniPersonModel alumniGridModel = new WSAlumniPersonModel();
        alumniGridModel.setAcademyLocation(academyLocationId);
        alumniGridModel.setAlumniCode(alumniCode);
        alumniGridModel.setAlumniName(alumniName);
        alumniGridModel.setStudentCode(studentCode);
        alumniGridModel.setMobileNumber(mobileNumber);
        alumniGridModel.setEmailId(emailId);
        alumniGridModel.setProgram(program);
        alumniGridModel.setBatch(batch);
        alumniGridModel.setStatus(status);

        List<WSAlumniPersonModel> alumniDataList = alumniUserService.findAllAlumniData(dataListCriteria, alumniGridModel);
        Long totalCount = alumniUserService.findAllAlumniDataCount(alumniGridModel);

        return new GridData<>(page, totalCount, alumniDataList, limit);
    }

    @POST
    @Path("/alumniResetPassword")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean alumniResetPassword(AdmPasswordResetModel passwordResetModel) {
        // Parsing finishes before any reset: each comma-separated piece is trimmed and converted,
        // so "5, 7" gives [5, 7], while an empty or non-numeric piece such as in "5,,7" throws
        // NumberFormatException and no user is reset; a null id string throws NullPointerException
        // at split.
        List<Long> userIds = Arrays.stream(passwordResetModel.getUserIds().split(","))
                .map(String::trim).map(Long::valueOf).collect(Collectors.toList());

        // Ids with no matching user are skipped, and reduce consumes the whole stream, so every
        // found user is reset; the result is true when at least one user was reset and false when
        // none was found, e.g. [5, 7] with only 5 existing resets 5 and returns true.
        boolean isResetSuccessful = userIds.stream()
                .map(alumniUserService::findById)
                .filter(Objects::nonNull)
                .map(alumniUser -> {
                    alumniUserService.resetPassword(alumniUser, passwordResetModel);
                    return true;
                })
                .reduce(Boolean::logicalOr)
                .orElse(false);

        return isResetSuccessful;
    }

    /**
     * Free-text search whose matching rules live entirely in the service; the single search string
     * is forwarded as is.
     */
    @GET
    @Path("/findAlumniUserByCriteria")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSAlumniPersonModel> findAlumniUserByCriteria(@QueryParam("searchText") String searchText) {
        return alumniUserService.findByCriteria(searchText);
    }

    /**
     * The query parameter is named code, not alumniCodeName, so clients must send ?code=.
     */
    @GET
    @Path("/findByAlumniCodeName")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findByAlumniCodeName(@QueryParam("code") String alumniCodeName) {
        return alumniUserService.findByAlumniCodeName(alumniCodeName);
    }
}
