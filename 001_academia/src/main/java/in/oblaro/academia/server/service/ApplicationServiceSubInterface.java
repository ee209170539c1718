/*
 * Extends ApplicationService with application-level bulk operations: printing forms and profiles
 * to PDF, building form models, exam aggregate calculation, program, batch and seat configuration
 * lookups, a pre-eligibility report, a signup call, a consolidated form listing, and a duplicate
 * check. Most operations take lists of ids and return lists, maps or MultiMaps, so one call covers
 * many applications. The print methods return a JAX-RS Response and may throw IOException.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.ApplicationModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSAdmissionApplicationListingDetails;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpBuzzModel;
import in.oblaro.academia.common.wsentity.WSSignupNewBuzzResponseModel;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.model.ApplicationFormModel;
import in.oblaro.academia.server.model.CalculateExamAggregateModel;
import in.oblaro.academia.server.model.CheckDuplicateApplicationModel;
import in.oblaro.academia.server.model.CodeValueModel;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import org.apache.commons.collections.MultiMap;

public interface ApplicationServiceSubInterface extends ApplicationService {
    /**
     * Print application pdf
     *
     * @param applicationIds List<Long>
     */
    Response printApplicationForm(List<Long> applicationIds) throws IOException;

    /**
     * Application Form Model Details
     *
     * @param applicationIds List<Long>
     * @return List<ApplicationFormModel>
     */
    List<ApplicationFormModel> applicationProfileDetailModel(List<Long> applicationIds);

    /**
     * Returns void, so any result is reached only through side effects.
     */
    void calculateExamAggregate(CalculateExamAggregateModel calculateModel);

    /**
     * Old Method batch MultiMap
     *
     * @param programId List<Long>
     * @return MultiMap
     */
    MultiMap findConfigureBatchByProgramIds(List<Long> programId);

    /**
     * New Method batch MultiMap
     *
     * @param programId List<Long>
     * @return MultiMap
     */
    MultiMap findConfigureBatchByProgramIdsNew(List<Long> programId);

    /**
     * These three lookups can feed one another: program group ids for a user go to
     * findConfigureProgram with an academy location id, and batch schedule ids go to the seat
     * lookup.
     */
    List<Long> findConfigureProgramGroupIds(Long clgUserId);

    MultiMap findConfigureProgram(Long academyLocationId, List<Long> programGroupIds);

    MultiMap findConfigureSeatByBatchIds(List<Long> batchScheduleIds);

    /**
     * Returns the report as raw bytes, not as a Response like the print methods.
     */
    byte[] applicationPreEligibilityReport(ExportDocumentData exportDocumentData);

    WSSignupNewBuzzResponseModel applicantSignupFSB(WSApplicantNewSignUpBuzzModel signUpModel);

    /**
     * Takes both preloaded application rows as raw maps and the application ids, plus the sections
     * to print, a PDF name, a group flag and one id for printing.
     */
    Response printProfileOptimized(List<Map> applicationOptimizedData, List<Long> applicationIds, List<CodeValueModel> sectionsToPrint, String pdfName, Boolean groupPdf, ExportDocumentData exportDocumentData, Long applicationIdForPrint) throws IOException;

    List<WSAdmissionApplicationListingDetails> manageFormsConsolidated(AdmissionApplicationListingDetails listingDetails, DataListCriteria criteria);

    /**
     * Results are keyed by application id for direct lookup.
     */
    Map<Long, Application> findApplicationByIds(List<Long> applicationIds);
    
    public ApplicationModel checkDuplicateApplicationCoreErp(CheckDuplicateApplicationModel checkDuplicateApplicationModel);
}
